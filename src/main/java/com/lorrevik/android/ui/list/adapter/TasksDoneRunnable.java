/*
 * Deferred done step for a task row: create stores the adapter, task and holder, and run later
 * calls the adapter's commitDone with them; nothing is done until run is invoked.
 */
package com.lorrevik.android.ui.list.adapter;

import com.lorrevik.android.model.realm.entities.Tasks;

final class TasksDoneRunnable implements Runnable {

  private final TasksAsListAdapter adapter;
  private final Tasks tasks;
  private final TasksAsListAdapter.TasksViewHolder holder;

  private TasksDoneRunnable(TasksAsListAdapter adapter, Tasks tasks, TasksAsListAdapter.TasksViewHolder holder) {
    this.adapter = adapter;
    this.tasks = tasks;
    this.holder = holder;
  }

  public static Runnable create(TasksAsListAdapter adapter, Tasks tasks, TasksAsListAdapter.TasksViewHolder holder) {

    return new TasksDoneRunnable(
      adapter, tasks, holder);

  }

  @Override
  public void run() {

    adapter.commitDone(tasks, holder);

  }
}
