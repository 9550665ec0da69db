/*
 * Hosts SettingsFragment in a PreferenceActivity that gets an app-compat toolbar through a lazily
 * created AppCompatDelegate. onCreate binds the toolbar view, installs it as the support action
 * bar with an up arrow, and then puts a new SettingsFragment into the frame container. Pressing
 * home finishes the activity.
 */
package com.lorrevik.android.ui.settings;

import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorrevik.android.R;

public class SettingsActivity extends PreferenceActivity  {

	@BindView(R.id.toolbar_in_settings) Toolbar toolbar;
	/**
	 * Created on first use by getActionBarDelegate; code should go through that getter and not
	 * read this field directly.
	 */
	private AppCompatDelegate actionBarDelegate;
	Unbinder unbinder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The delegate's view factory and onCreate run before super.onCreate, as AppCompatDelegate
		// needs when it is hosted in an activity that does not extend AppCompatActivity.
		getActionBarDelegate().installViewFactory();
		getActionBarDelegate().onCreate(savedInstanceState);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		// Binding must come after setContentView, because toolbar is looked up in the inflated
		// layout.
		unbinder = ButterKnife.bind(this);

		setupToolbar();

		// replace puts a fresh SettingsFragment in the frame each time onCreate runs.
		getFragmentManager().beginTransaction()
							.replace(R.id.frame, new SettingsFragment())
							.commit();
	}

	private void setupToolbar() {
		setActionBarToolbar(toolbar);
		// getSupportActionBar depends on setActionBarToolbar having run just before it.
		getActionBarDelegate().getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBarDelegate().getSupportActionBar().setDisplayShowHomeEnabled(true);
		toolbar.setTitle(getString(R.string.settings_title));
	}

	private void setActionBarToolbar(Toolbar toolbar) {
		getActionBarDelegate().setSupportActionBar(toolbar);
	}


	private AppCompatDelegate getActionBarDelegate(){
		if (actionBarDelegate == null){
			// A null callback is passed; the same delegate is then reused for this activity's
			// lifetime.
			actionBarDelegate = AppCompatDelegate.create(this,null);
		}
		return actionBarDelegate;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onDestroy() {
		timber.log.Timber.d("onDestroy");
		// Releases the toolbar binding made in onCreate.
		this.unbinder.unbind();
		super.onDestroy();
	}

	@Override protected void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

}
