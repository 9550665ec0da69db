/*
 * Runnable that fixes a BaseActivity2 and a position when it is made and, on each run, calls
 * BaseActivity2.scrollToPosition with both, so the position is the one from creation time.
 */
package com.lorrevik.android.ui.activity;

final class ScrollToPositionRunnable implements Runnable {
    private final BaseActivity2 owner;
    private final int position;

    private ScrollToPositionRunnable(final BaseActivity2 owner, final int position) {
        this.owner = owner;
        this.position = position;

    }

    public static Runnable create(final BaseActivity2 owner, final int position) {
        return new ScrollToPositionRunnable(owner, position);
    }

    @Override
    public void run() {
        BaseActivity2.scrollToPosition(this.owner, this.position);
    }


}
