/*
 * Text watcher on the sign-up email field. It ignores the before and during callbacks and calls
 * SignUpFragment.onEmailChanged only after each edit has been applied.
 */
package com.lorrevik.android.ui.login.ui;

import android.text.Editable;
import android.text.TextWatcher;

class SignUpEmailWatcher implements TextWatcher {
	final SignUpFragment_ViewBinding binding;
	final SignUpFragment fragment;

	SignUpEmailWatcher(SignUpFragment_ViewBinding binding, SignUpFragment fragment) {
		this.binding = binding;
		this.fragment = fragment;
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void afterTextChanged(Editable s) {
		fragment.onEmailChanged();
	}
}
