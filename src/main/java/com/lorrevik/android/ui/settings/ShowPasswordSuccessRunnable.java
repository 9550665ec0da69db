/*
 * Runnable that calls the given SettingsFragment's showPasswordChangeSuccess, which shows the
 * success toast, when run.
 */
package com.lorrevik.android.ui.settings;

final class ShowPasswordSuccessRunnable implements Runnable {
	private final SettingsFragment fragment;

	private ShowPasswordSuccessRunnable(SettingsFragment fragment) {
		this.fragment = fragment;
	}


	public static Runnable create(SettingsFragment fragment) {
		return new ShowPasswordSuccessRunnable(fragment);
	}

	@Override public void run() {
		fragment.showPasswordChangeSuccess();
	}
}
