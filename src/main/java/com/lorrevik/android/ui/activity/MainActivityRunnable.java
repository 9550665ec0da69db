/*
 * Runnable holding a MainActivity; each run calls its runDeferredAction. Instances come only from
 * create.
 */
package com.lorrevik.android.ui.activity;

final class MainActivityRunnable implements Runnable {
  private final MainActivity activity;

  private MainActivityRunnable(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.runDeferredAction();
  }

  public static Runnable create(MainActivity activity) {
    return new MainActivityRunnable(activity);
  }
}
