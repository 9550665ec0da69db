/*
 * Preference click listener that passes each click to SettingsFragment.onLogoutClicked and returns
 * its result to the preference framework as the handled flag.
 */
package com.lorrevik.android.ui.settings;

import android.preference.Preference;

final class LogoutClickListener implements Preference.OnPreferenceClickListener {
	private final SettingsFragment fragment;

	private LogoutClickListener(SettingsFragment fragment) {
		this.fragment = fragment;
	}

	public static Preference.OnPreferenceClickListener create(SettingsFragment fragment) {
		return new LogoutClickListener(fragment);
	}

	@Override public boolean onPreferenceClick(Preference preference) {
		return fragment.onLogoutClicked(preference);
	}
}
