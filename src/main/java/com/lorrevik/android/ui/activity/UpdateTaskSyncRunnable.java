package com.lorrevik.android.ui.activity;

/**
 * Runnable that scrolls the given UpdateTask to its description when run.
 */
final class UpdateTaskSyncRunnable implements Runnable {
  private final UpdateTask task;

  private UpdateTaskSyncRunnable(UpdateTask task) {
    this.task = task;
  }

  @Override
  public void run() {
    task.scrollToDescription();
  }

  public static Runnable create(UpdateTask task) {
    return new UpdateTaskSyncRunnable(task);
  }
}
