/*
 * Keeps a SignInFragment and an int code so that running this Runnable passes the code to the
 * fragment's handleResultCode.
 */
package com.lorrevik.android.ui.login.ui;

final class SignInFragmentRunnable implements Runnable {
	private final SignInFragment fragment;
	private final int code;

	private SignInFragmentRunnable(SignInFragment fragment, int code) {
		this.fragment = fragment;
		this.code = code;
	}


	public static Runnable create(SignInFragment fragment, int code) {
		return new SignInFragmentRunnable(fragment, code);
	}

	@Override public void run() {
		fragment.handleResultCode(code);
	}
}
