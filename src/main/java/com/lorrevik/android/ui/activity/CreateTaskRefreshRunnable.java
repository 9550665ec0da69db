package com.lorrevik.android.ui.activity;

/**
 * Runnable that updates the time labels of CreateTask when run.
 */
final class CreateTaskRefreshRunnable implements Runnable {
  private final CreateTask task;

  private CreateTaskRefreshRunnable(CreateTask task) {
    this.task = task;
  }

  @Override
  public void run() {
    task.updateTimeTexts();
  }

  public static Runnable create(CreateTask task) {
    return new CreateTaskRefreshRunnable(task);
  }
}
