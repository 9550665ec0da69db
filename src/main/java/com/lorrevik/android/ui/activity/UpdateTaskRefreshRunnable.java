package com.lorrevik.android.ui.activity;

/**
 * Runnable that updates the time labels of UpdateTask when run.
 */
final class UpdateTaskRefreshRunnable implements Runnable {
  private final UpdateTask task;

  private UpdateTaskRefreshRunnable(UpdateTask task) {
    this.task = task;
  }

  @Override
  public void run() {
    task.updateTimeLabels();
  }

  public static Runnable create(UpdateTask task) {
    return new UpdateTaskRefreshRunnable(task);
  }
}
