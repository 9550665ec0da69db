/*
 * Click listener for the sign-up container that calls SignUpFragment.signUp; the debouncing base
 * class decides which taps reach doClick.
 */
package com.lorrevik.android.ui.login.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SignUpClickListener extends DebouncingOnClickListener {
	final SignUpFragment_ViewBinding binding;
	final SignUpFragment fragment;

	SignUpClickListener(SignUpFragment_ViewBinding binding, SignUpFragment fragment) {
		this.binding = binding;
		this.fragment = fragment;
	}

	@Override
	public void doClick(View view) {
		fragment.signUp();
	}
}
