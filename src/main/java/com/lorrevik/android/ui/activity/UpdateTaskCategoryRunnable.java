package com.lorrevik.android.ui.activity;

import com.lorrevik.android.model.realm.entities.Category;

/**
 * Runnable that reports an edited category to UpdateTask, holding the category given at creation.
 */
final class UpdateTaskCategoryRunnable implements Runnable {
  private final UpdateTask task;

  private final Category category;

  private UpdateTaskCategoryRunnable(UpdateTask task, Category category) {
    this.task = task;
    this.category = category;
  }

  @Override
  public void run() {
    task.onCategoryEdited(category);
  }

  public static Runnable create(UpdateTask task, Category category) {
    return new UpdateTaskCategoryRunnable(task, category);
  }
}
