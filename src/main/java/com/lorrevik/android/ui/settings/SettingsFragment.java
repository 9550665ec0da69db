/*
 * Runs the settings preference screen. After the presenter is injected, it loads the user to
 * decide which account preferences stay visible and what the logout title says. It reacts to
 * changes of two shared preferences and drives a change-password dialog and a logout confirmation
 * dialog. The three password strings are state shared by the dialog's watchers, updateSaveButton
 * and onSavePasswordClicked. Password-change results come back through UserDataCallback and are
 * shown as toasts on the UI thread.
 */
package com.lorrevik.android.ui.settings;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lorrevik.android.R;
import com.lorrevik.android.ToRoundApp;
import com.lorrevik.android.engine.FunnelScreen;
import com.lorrevik.android.model.realm.entities.UserData;
import com.lorrevik.android.ui.callback.UserDataCallback;
import com.lorrevik.android.ui.login.ui.LoginActivity;

public class SettingsFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener, UserDataCallback {

	/**
	 * Set by the injector called in onCreate; it must be non-null before onViewCreated uses it.
	 */
	SettingsPresenter presenter;
	/**
	 * The latest text of the three dialog fields, updated by the watchers and read by
	 * updateSaveButton and onSavePasswordClicked.
	 */
	String oldPassword = "", newPassword = "", retryPassword = "";
	/**
	 * Holds the save button of the most recently shown password dialog.
	 */
	Button savePasswordButton;

	/**
	 * Both listeners are built when the fields are initialised, so the same instances are attached
	 * each time the view is created.
	 */
	Preference.OnPreferenceClickListener changePasswordListener = ChangePasswordClickListener.create(this);
	Preference.OnPreferenceClickListener logoutListener = LogoutClickListener.create(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		timber.log.Timber.d("onCreate");
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences_settings);

		// Injection happens here, before onViewCreated needs presenter.
		ToRoundApp.from(getActivity()).getAppComponent().injectSettingsFragment(this);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
		// Registered here; onDestroy unregisters it.
		prefs.registerOnSharedPreferenceChangeListener(this);
	}

	@Override public void onViewCreated(View view, Bundle savedInstanceState) {
		timber.log.Timber.d("onViewCreated");
		// The view is attached before loadUser, because loadUser delivers its result only to an
		// attached view.
		presenter.attachView(this);
		presenter.loadUser();
		presenter.subscribeToSettingsEvents();
		// Looked up by key; the null checks leave the listener unset when a key is absent from the
		// preference XML.
		Preference changePasswordPreference = findPreference("pref_change_password");
		Preference logoutPreference = findPreference("pref_user_flag");
		if (changePasswordPreference != null){
			changePasswordPreference.setOnPreferenceClickListener(changePasswordListener);
		}
		if (logoutPreference != null){
			logoutPreference.setOnPreferenceClickListener(logoutListener);
		}
	}

	@Override
	public void onUserDataLoaded(UserData user) {
		Preference userTitle = getPreferenceManager().findPreference("pref_user_title");
		Preference logoutPreference = getPreferenceManager().findPreference("pref_user_flag");
		Preference changePasswordPreference = getPreferenceManager().findPreference("pref_security_title");
		// With no user, the security and user-title preferences are removed from the screen.
		// Otherwise the logout title shows the display name, and the security entry is removed
		// when sType is one of the three listed strings.
		if (user == null) {
			getPreferenceScreen().removePreference(changePasswordPreference);
			getPreferenceScreen().removePreference(userTitle);
		} else {
			// The pref_logout string is used as a format pattern with displayName(user) as its
			// argument.
			logoutPreference.setTitle(String.format(getString(R.string.pref_logout), displayName(user)));
			if (user.getsType().equals("fb") || user.getsType().equals("vk") || user.getsType().equals("twitter")) {
				getPreferenceScreen().removePreference(changePasswordPreference);
			}
		}
	}

	@Override
	public void onPasswordChangeResult(int id) {
		// Only 460 and 461 lead to a toast, 460 for success and 461 for failure; any other id is
		// ignored. Both are posted to the UI thread, so the toast runs there whatever thread
		// delivered the result.
		if (id == 460) {
			getActivity().runOnUiThread(ShowPasswordSuccessRunnable.create(this));
		}
		if (id == 461){
			getActivity().runOnUiThread(ShowPasswordFailRunnable.create(this));
		}
	}

	final void showPasswordChangeSuccess(){
		Toast.makeText(getActivity(), getResources().getString(R.string.message_password_change_success), Toast.LENGTH_LONG).show();
	}

	final void showPasswordChangeFail(){
		Toast.makeText(getActivity(), getResources().getString(R.string.message_password_change_fail), Toast.LENGTH_LONG).show();
	}

	/**
	 * Picks the first non-empty value among name, login and email. Login is skipped when sType is
	 * "fb": for example, with an empty name, login "u1", sType "fb" and email "a@b" the result is
	 * "a@b". With nothing usable it returns "".
	 */
	private String displayName(UserData user) {
		if (user.getName() != null && user.getName().length() > 0) {
			return user.getName();
		} else if (user.getLogin() != null && user.getLogin().length() > 0 && !user.getsType().equals("fb")) {
			return user.getLogin();
		} else if (user.getEmail() != null && user.getEmail().length() > 0) {
			return user.getEmail();
		} else {
			return "";
		}
	}

	public void onDestroyView() {
		timber.log.Timber.d("onDestroyView");
		// Detaching lets the presenter drop this view and clear its subscriptions while the
		// fragment object itself lives on.
		presenter.detachView(this);
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		timber.log.Timber.d("onDestroy");
		// Removes the listener registered in onCreate.
		PreferenceManager.getDefaultSharedPreferences(getActivity()).unregisterOnSharedPreferenceChangeListener(this);
		super.onDestroy();
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		// Each key is read with its own default: true for the everyday flag, false for the
		// accelerometer flag. The accelerometer value goes straight to the static FunnelScreen
		// setting and not through the presenter.
		if (key.equals("pref_notification_everyday_flag")) {
			boolean everydayNotifications = sharedPreferences.getBoolean("pref_notification_everyday_flag", true);
			presenter.setEverydayNotifications(everydayNotifications);
		}
		if (key.equals("pref_accelerometer_flag")){
			boolean gravityOff = sharedPreferences.getBoolean("pref_accelerometer_flag", false);
			FunnelScreen.setGravityOff(gravityOff);
		}
	}

	@SuppressLint("LongLogTag")
	boolean onChangePasswordClicked(Preference preference) {
		// The dialog opens only when the preference's title equals the change-password title
		// string. Returning false reports the click as not handled.
		if (preference.getTitle().equals(getResources().getString(R.string.settings_change_password_title))) {
			showChangePasswordDialog();
		}
		return false;
	}

	public void showChangePasswordDialog() {
		// Each call builds a new dialog with the soft keyboard shown, and savePasswordButton is
		// re-pointed to that dialog's button.
		Dialog dialogSignIn = new Dialog(getActivity(), R.style.dialog);
		dialogSignIn.setContentView(R.layout.dialog_change_password);
		dialogSignIn.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		dialogSignIn.show();

		final EditText oldPasswordEdit = (EditText) dialogSignIn.findViewById(R.id.old_password_text);
		final EditText newPasswordEdit = (EditText) dialogSignIn.findViewById(R.id.new_password_text);
		final EditText retryPasswordEdit = (EditText) dialogSignIn.findViewById(R.id.retry_new_password_text);
		savePasswordButton = (Button) dialogSignIn.findViewById(R.id.save_password_button);
		// A new dialog starts with empty fields, so the passwords typed into an earlier one go.
		oldPassword = newPassword = retryPassword = "";

		oldPasswordEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Each watcher copies its field's whole text into the shared string and then
				// re-evaluates the save button; the other two watchers below work the same way.
				oldPassword = oldPasswordEdit.getText().toString();
				updateSaveButton();
			}
		});

		newPasswordEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				newPassword = newPasswordEdit.getText().toString();
				updateSaveButton();
			}
		});

		retryPasswordEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				retryPassword = retryPasswordEdit.getText().toString();
				updateSaveButton();
			}
		});


		// The dialog is handed to the listener so the save handler can dismiss it.
		savePasswordButton.setOnClickListener(SavePasswordClickListener.create(this, dialogSignIn));
	}

	final void onSavePasswordClicked(Dialog dialogSignIn, View v) {
		// Only the old and new passwords are sent; retryPassword serves only to enable the button.
		// The dialog closes straight away, and the outcome arrives later through
		// onPasswordChangeResult.
		presenter.changePassword(oldPassword, newPassword);
		if (dialogSignIn != null){
			dialogSignIn.dismiss();
		}
	}

	final void updateSaveButton() {
		// Enabled only when all three fields are non-empty and the new and retry values match. For
		// example, old "a", new "bc", retry "bc" enables it; retry "b" or an empty old field
		// disables it.
		if (oldPassword.length() > 0 && newPassword.length() > 0 && retryPassword.length() > 0 && newPassword.equals(retryPassword)) {
			savePasswordButton.setEnabled(true);
		} else {
			savePasswordButton.setEnabled(false);
		}
	}

	@SuppressLint("LongLogTag")
	boolean onLogoutClicked(Preference preference) {
		timber.log.Timber.d("logoutUserPressed");
		showLogoutDialog();
		return false;
	}

	private void showLogoutDialog() {
		timber.log.Timber.d("createLogoutDialog");
		Dialog dialogLogout = new Dialog(getActivity(), R.style.dialog);
		dialogLogout.setContentView(R.layout.dialog_logout_confirm);
		dialogLogout.show();

		TextView positiveButton = (TextView) dialogLogout.findViewById(R.id.positive_text);
		TextView negativeButton = (TextView) dialogLogout.findViewById(R.id.negative_text);

		// Positive confirms logout through the fragment; negative only closes the dialog.
		positiveButton.setOnClickListener(LogoutConfirmClickListener.create(this, dialogLogout));
		negativeButton.setOnClickListener(DismissDialogClickListener.create(dialogLogout));
	}

	final void onLogoutConfirmed(Dialog dialog, View v) {
		// The presenter clears the stored user data and the token before LoginActivity starts. The
		// NEW_TASK and CLEAR_TASK flags replace the current task, so the settings screens are not
		// left behind it.
		presenter.logout();
		Intent intent = new Intent(getActivity(), LoginActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
		dialog.dismiss();
	}

	/**
	 * Static because dismissing needs nothing from the fragment; the view argument is not read.
	 */
	static void dismissDialog(Dialog dialogLogout, View v) {
		dialogLogout.dismiss();
	}

}
