/*
 * Click listener that keeps the BaseActivity2 it was made for and hands every click, with the
 * clicked view, to that owner's onActionClicked method.
 */
package com.lorrevik.android.ui.activity;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {
    private final BaseActivity2 owner;

    private ActionClickListener(final BaseActivity2 owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(final BaseActivity2 owner) {
        return new ActionClickListener(owner);
    }

    @Override
    public void onClick(final View v) {
        this.owner.onActionClicked(v);
    }
}
