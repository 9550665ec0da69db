/*
 * Click listener that keeps a SettingsFragment and the password dialog and, on click, calls
 * onSavePasswordClicked with that dialog and the clicked view.
 */
package com.lorrevik.android.ui.settings;

import android.app.Dialog;
import android.view.View;

final class SavePasswordClickListener implements View.OnClickListener {
	private final SettingsFragment fragment;
	private final Dialog dialog;

	private SavePasswordClickListener(SettingsFragment fragment, Dialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	public static View.OnClickListener create(SettingsFragment fragment, Dialog dialog) {
		return new SavePasswordClickListener(fragment, dialog);
	}


	@Override public void onClick(View v) {
		fragment.onSavePasswordClicked(dialog, v);
	}
}
