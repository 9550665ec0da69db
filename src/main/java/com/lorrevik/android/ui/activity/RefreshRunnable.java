/*
 * Runnable tied to one BaseActivity2; each run calls the static BaseActivity2.refreshData with
 * that owner as its argument.
 */
package com.lorrevik.android.ui.activity;

final class RefreshRunnable implements Runnable {
    private final BaseActivity2 owner;


    private RefreshRunnable(final BaseActivity2 owner) {
        this.owner = owner;
    }

    public static Runnable create(final BaseActivity2 owner) {
        return new RefreshRunnable(owner);
    }

    @Override
    public void run() {
        BaseActivity2.refreshData(this.owner);
    }
}
