/*
 * Captures a ResetPasswordActivity and an int code so that running this Runnable passes the code
 * to the activity's forwardResultToView.
 */
package com.lorrevik.android.ui.login.ui;

final class ResetPasswordActivityRunnable implements Runnable {
	private final ResetPasswordActivity activity;
	private final int code;

	private ResetPasswordActivityRunnable(ResetPasswordActivity activity, int code) {
		this.activity = activity;
		this.code = code;
	}

	public static Runnable create(ResetPasswordActivity activity, int code) {
		return new ResetPasswordActivityRunnable(activity, code);
	}


	@Override public void run() {
		activity.forwardResultToView(code);
	}
}
