/*
 * Preference click listener that forwards each click to SettingsFragment.onChangePasswordClicked
 * and returns its boolean, which tells the preference framework whether the click was handled.
 */
package com.lorrevik.android.ui.settings;

import android.preference.Preference;

final class ChangePasswordClickListener implements Preference.OnPreferenceClickListener {
	private final SettingsFragment fragment;

	private ChangePasswordClickListener(SettingsFragment fragment) {
		this.fragment = fragment;
	}

	public static Preference.OnPreferenceClickListener create(SettingsFragment fragment) {
		return new ChangePasswordClickListener(fragment);
	}

	@Override public boolean onPreferenceClick(Preference preference) {
		return fragment.onChangePasswordClicked(preference);
	}
}
