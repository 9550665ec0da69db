/*
 * Runnable tied to one BaseActivity2; each run calls the static BaseActivity2.reloadData with that
 * owner as its argument.
 */
package com.lorrevik.android.ui.activity;

final class ReloadRunnable implements Runnable {
    private final BaseActivity2 owner;

    private ReloadRunnable(final BaseActivity2 owner) {
        this.owner = owner;
    }

    public static Runnable create(final BaseActivity2 owner) {
        return new ReloadRunnable(owner);
    }

    @Override
    public void run() {
        BaseActivity2.reloadData(this.owner);
    }
}
