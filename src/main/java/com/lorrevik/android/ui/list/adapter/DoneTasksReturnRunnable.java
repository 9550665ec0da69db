/*
 * Defers the return step for a done task: create captures the adapter, task and holder, and only a
 * later call to run invokes the adapter's finalizeReturn with them, so whoever schedules this
 * runnable decides when that step takes place.
 */
package com.lorrevik.android.ui.list.adapter;

import com.lorrevik.android.model.realm.entities.Tasks;

final class DoneTasksReturnRunnable implements Runnable {

  private final DoneTasksAsListAdapter adapter;
  private final Tasks tasks;
  private final DoneTasksAsListAdapter$DoneTasksViewHolder holder;

  private DoneTasksReturnRunnable(DoneTasksAsListAdapter adapter, Tasks tasks, DoneTasksAsListAdapter$DoneTasksViewHolder holder) {
    this.adapter = adapter;
    this.tasks = tasks;
    this.holder = holder;
  }

  public static Runnable create(DoneTasksAsListAdapter adapter, Tasks tasks, DoneTasksAsListAdapter$DoneTasksViewHolder holder) {

    return new DoneTasksReturnRunnable(
      adapter, tasks, holder);

  }

  @Override
  public void run() {

    adapter.finalizeReturn(tasks, holder);

  }
}
