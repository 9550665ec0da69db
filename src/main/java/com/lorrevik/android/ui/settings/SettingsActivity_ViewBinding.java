/*
 * Binds SettingsActivity's toolbar field to the view with the settings toolbar id, and clears it
 * again on unbind.
 */
package com.lorrevik.android.ui.settings;

import android.support.annotation.CallSuper;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrevik.android.R;

public class SettingsActivity_ViewBinding<T extends SettingsActivity> implements Unbinder {
	protected T target;

	public SettingsActivity_ViewBinding(T target, View view) {
		this.target = target;
		target.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar_in_settings, "field 'toolbar'", Toolbar.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T t = this.target;
		// A null target means unbind already ran, so a second call throws instead of clearing
		// anything twice.
		if (t == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		t.toolbar = null;
		this.target = null;
	}
}
