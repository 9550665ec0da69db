/*
 * Runnable that holds a FeedbackActivity and an int captured at creation, and on each run passes
 * that int to the activity's showSendResult method.
 */
package com.lorrevik.android.ui.activity;

final class ShowErrorRunnable implements Runnable {
    private final FeedbackActivity activity;
    private final int position;

    private ShowErrorRunnable(final FeedbackActivity activity, final int position) {
        this.activity = activity;
        this.position = position;
    }

    public static Runnable create(final FeedbackActivity activity, final int position) {
        return new ShowErrorRunnable(activity, position);
    }

    @Override
    public void run() {
        this.activity.showSendResult(this.position);
    }
}
