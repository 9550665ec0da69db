/*
 * Click listener tied to one BaseActivity2; each click is passed, with the clicked view, to the
 * static BaseActivity2.sortClicked with the owner as first argument.
 */
package com.lorrevik.android.ui.activity;

import android.view.View;

final class SortClickListener implements View.OnClickListener {
    private final BaseActivity2 owner;

    private SortClickListener(final BaseActivity2 owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(final BaseActivity2 owner) {
        return new SortClickListener(owner);
    }

    @Override
    public void onClick(final View v) {
        BaseActivity2.sortClicked(this.owner, v);
    }
}
