/*
 * Runnable holding a MainActivity; running it calls that activity's startMain, so posting it
 * defers startMain until the runnable is run.
 */
package com.lorrevik.android.ui.activity;

final class MainActivityStartRunnable implements Runnable {
    private final MainActivity activity;

    private MainActivityStartRunnable(final MainActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(final MainActivity activity) {
        return new MainActivityStartRunnable(activity);
    }

    @Override
    public void run() {
        this.activity.startMain();
    }
}
