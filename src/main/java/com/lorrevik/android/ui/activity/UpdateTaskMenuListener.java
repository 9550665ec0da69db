package com.lorrevik.android.ui.activity;

import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

/**
 * Menu item listener for the update menu; forwards the item to UpdateTask.deleteFromMenu.
 */
final class UpdateTaskMenuListener implements PopupMenu.OnMenuItemClickListener {
  private final UpdateTask task;

  private UpdateTaskMenuListener(UpdateTask task) {
    this.task = task;
  }

  @Override
  public boolean onMenuItemClick(MenuItem menuItem) {
    // The result says whether the click was handled.
    return task.deleteFromMenu(menuItem);
  }

  public static PopupMenu.OnMenuItemClickListener create(UpdateTask task) {
    return new UpdateTaskMenuListener(task);
  }
}
