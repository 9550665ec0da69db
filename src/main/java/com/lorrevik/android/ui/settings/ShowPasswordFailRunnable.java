/*
 * Runnable that makes the given SettingsFragment show its password-change failure toast when run.
 */
package com.lorrevik.android.ui.settings;

final class ShowPasswordFailRunnable implements Runnable {
	private final SettingsFragment fragment;

	private ShowPasswordFailRunnable(SettingsFragment fragment) {
		this.fragment = fragment;
	}

	public static Runnable create(SettingsFragment fragment) {
		return new ShowPasswordFailRunnable(fragment);
	}

	@Override public void run() {
		fragment.showPasswordChangeFail();
	}
}
