/*
 * Click listener tied to one BaseActivity2; each click is passed, with the clicked view, to the
 * static BaseActivity2.deleteClicked with the owner as first argument.
 */
package com.lorrevik.android.ui.activity;

import android.view.View;

final class DeleteClickListener implements View.OnClickListener {

    private final BaseActivity2 owner;

    private DeleteClickListener(final BaseActivity2 owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(final BaseActivity2 owner) {
        return new DeleteClickListener(owner);
    }

    @Override
    public void onClick(final View v) {
        BaseActivity2.deleteClicked(this.owner, v);
    }
}
