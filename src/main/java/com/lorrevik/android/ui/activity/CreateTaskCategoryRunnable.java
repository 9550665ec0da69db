package com.lorrevik.android.ui.activity;

import com.lorrevik.android.model.realm.entities.Category;

/**
 * Runnable that reports an updated category to CreateTask, holding the category given at creation.
 */
final class CreateTaskCategoryRunnable implements Runnable {
  private final CreateTask task;

  private final Category category;

  private CreateTaskCategoryRunnable(CreateTask task, Category category) {
    this.task = task;
    this.category = category;
  }

  @Override
  public void run() {
    task.onCategoryUpdated(category);
  }

  public static Runnable create(CreateTask task, Category category) {
    return new CreateTaskCategoryRunnable(task, category);
  }
}
