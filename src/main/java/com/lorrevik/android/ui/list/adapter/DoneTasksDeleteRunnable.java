/*
 * Defers a delete of a done task: create captures the adapter, task and holder, and nothing
 * happens until run is called, which then calls the adapter's finalizeDelete with that task and
 * holder.
 */
package com.lorrevik.android.ui.list.adapter;

import com.lorrevik.android.model.realm.entities.Tasks;

final class DoneTasksDeleteRunnable implements Runnable {

  private final DoneTasksAsListAdapter adapter;
  private final Tasks tasks;
  private final DoneTasksAsListAdapter$DoneTasksViewHolder holder;

  private DoneTasksDeleteRunnable(DoneTasksAsListAdapter adapter, Tasks tasks, DoneTasksAsListAdapter$DoneTasksViewHolder holder) {
    this.adapter = adapter;
    this.tasks = tasks;
    this.holder = holder;
  }

  public static Runnable create(DoneTasksAsListAdapter adapter, Tasks tasks, DoneTasksAsListAdapter$DoneTasksViewHolder holder) {

    return new DoneTasksDeleteRunnable(
      adapter, tasks, holder);

  }

  @Override
  public void run() {

    adapter.finalizeDelete(tasks, holder);

  }
}
