/*
 * Click listener tied to one BaseActivity2; each click is passed, with the clicked view, to the
 * static BaseActivity2.shareClicked with the owner as first argument.
 */
package com.lorrevik.android.ui.activity;

import android.view.View;

final class ShareClickListener implements View.OnClickListener {
    private final BaseActivity2 owner;

    private ShareClickListener(final BaseActivity2 owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(final BaseActivity2 owner) {
        return new ShareClickListener(owner);
    }

    @Override
    public void onClick(final View v) {
        BaseActivity2.shareClicked(this.owner, v);
    }
}
