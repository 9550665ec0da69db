package com.lorrevik.android.ui.activity;

import android.support.v7.widget.da;
import android.view.MenuItem;

/**
 * Menu item listener for the update menu; a is the callback name of the da interface.
 */
final class UpdateTaskMenuListener implements da {
  private final UpdateTask task;

  private UpdateTaskMenuListener(UpdateTask task) {
    this.task = task;
  }

  @Override
  public boolean a(MenuItem menuItem) {
    // The result says whether the click was handled.
    return task.onUpdateMenuItemClick(menuItem);
  }

  public static da create(UpdateTask task) {
    return new UpdateTaskMenuListener(task);
  }
}
