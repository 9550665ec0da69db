/*
 * Stores a SignUpFragment and an int code so that running this Runnable hands the code to the
 * fragment's handleResultCode.
 */
package com.lorrevik.android.ui.login.ui;

final class SignUpFragmentRunnable implements Runnable {
	private final SignUpFragment fragment;
	private final int code;

	private SignUpFragmentRunnable(SignUpFragment fragment, int code) {
		this.fragment = fragment;
		this.code = code;
	}

	public static Runnable create(SignUpFragment fragment, int code) {
		return new SignUpFragmentRunnable(fragment, code);
	}

	@Override public void run() {
		fragment.handleResultCode(code);
	}
}
