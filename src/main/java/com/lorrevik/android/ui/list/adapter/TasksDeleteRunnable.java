/*
 * Deferred delete step for a task row: create stores the adapter, task and holder, and run later
 * calls the adapter's commitDelete with them; nothing is done until run is invoked.
 */
package com.lorrevik.android.ui.list.adapter;

import com.lorrevik.android.model.realm.entities.Tasks;

final class TasksDeleteRunnable implements Runnable {

  private final TasksAsListAdapter adapter;
  private final Tasks tasks;
  private final TasksAsListAdapter.TasksViewHolder holder;

  private TasksDeleteRunnable(TasksAsListAdapter adapter, Tasks tasks, TasksAsListAdapter.TasksViewHolder holder) {
    this.adapter = adapter;
    this.tasks = tasks;
    this.holder = holder;
  }

  public static Runnable create(TasksAsListAdapter adapter, Tasks tasks, TasksAsListAdapter.TasksViewHolder holder) {

    return new TasksDeleteRunnable(
      adapter, tasks, holder);

  }

  @Override
  public void run() {

    adapter.commitDelete(tasks, holder);

  }
}
