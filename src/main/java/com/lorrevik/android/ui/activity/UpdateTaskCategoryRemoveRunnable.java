/*
 * Holds an UpdateTask and a Category so that a later run calls onCategoryDeleted with that
 * category. The constructor is private, so create is the only factory.
 */
package com.lorrevik.android.ui.activity;

import com.lorrevik.android.model.realm.entities.Category;

final class UpdateTaskCategoryRemoveRunnable implements Runnable {
  private final UpdateTask task;

  private final Category category;

  private UpdateTaskCategoryRemoveRunnable(UpdateTask task, Category category) {
    this.task = task;
    this.category = category;
  }

  @Override
  public void run() {
    task.onCategoryDeleted(category);
  }

  public static Runnable create(UpdateTask task, Category category) {
    return new UpdateTaskCategoryRemoveRunnable(task, category);
  }
}
