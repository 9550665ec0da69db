/*
 * Click listener tied to one BaseActivity2; each click is passed, with the clicked view, to the
 * static BaseActivity2.saveClicked with the owner as first argument.
 */
package com.lorrevik.android.ui.activity;

import android.view.View;

final class SaveClickListener implements View.OnClickListener {

    private final BaseActivity2 owner;

    private SaveClickListener(final BaseActivity2 owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(final BaseActivity2 owner) {
        return new SaveClickListener(owner);
    }

    @Override
    public void onClick(final View v) {
        BaseActivity2.saveClicked(this.owner, v);
    }
}
