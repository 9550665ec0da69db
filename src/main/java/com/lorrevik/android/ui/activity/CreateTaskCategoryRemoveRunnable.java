/*
 * Holds a CreateTask and a Category so that a later run calls onCategoryRemoved with that same
 * category. The constructor is private, so create is the only way to build one.
 */
package com.lorrevik.android.ui.activity;

import com.lorrevik.android.model.realm.entities.Category;

final class CreateTaskCategoryRemoveRunnable implements Runnable {
  private final CreateTask task;

  private final Category category;

  private CreateTaskCategoryRemoveRunnable(CreateTask task, Category category) {
    this.task = task;
    this.category = category;
  }

  @Override
  public void run() {
    task.onCategoryRemoved(category);
  }

  public static Runnable create(CreateTask task, Category category) {
    return new CreateTaskCategoryRemoveRunnable(task, category);
  }
}
