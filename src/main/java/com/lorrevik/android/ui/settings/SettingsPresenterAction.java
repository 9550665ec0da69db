/*
 * Adapts a bus message to the presenter: each Object it receives is cast to Integer and passed to
 * handleResult.
 */
package com.lorrevik.android.ui.settings;

import rx.functions.Action1;

final class SettingsPresenterAction implements Action1 {
	private final SettingsPresenter presenter;

	private SettingsPresenterAction(SettingsPresenter presenter) {
		this.presenter = presenter;
	}

	public static Action1 create(SettingsPresenter presenter) {
		return new SettingsPresenterAction(presenter);
	}


	@Override public void call(Object resultCode) {
		presenter.handleResult((Integer) resultCode);
	}
}
