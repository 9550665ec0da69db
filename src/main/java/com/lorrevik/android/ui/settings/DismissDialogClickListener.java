/*
 * Click listener that closes the given dialog by calling the static SettingsFragment.dismissDialog
 * with it and the clicked view.
 */
package com.lorrevik.android.ui.settings;

import android.app.Dialog;
import android.view.View;

final class DismissDialogClickListener implements View.OnClickListener {
	private final Dialog dialog;

	private DismissDialogClickListener(Dialog dialog) {
		this.dialog = dialog;
	}

	public static View.OnClickListener create(Dialog dialog) {
		return new DismissDialogClickListener(dialog);
	}

	@Override public void onClick(View v) {
		SettingsFragment.dismissDialog(dialog, v);
	}
}
