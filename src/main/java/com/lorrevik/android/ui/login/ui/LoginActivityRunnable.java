/*
 * Holds a LoginActivity and an int code so that running this Runnable hands that code to the
 * activity's forwardResultToFragment.
 */
package com.lorrevik.android.ui.login.ui;

final class LoginActivityRunnable implements Runnable {
	private final LoginActivity activity;
	private final int code;

	private LoginActivityRunnable(LoginActivity activity, int code) {
		this.activity = activity;
		this.code = code;
	}

	public static Runnable create(LoginActivity activity, int code) {
		return new LoginActivityRunnable(activity, code);
	}


	@Override public void run() {
		activity.forwardResultToFragment(code);
	}
}
