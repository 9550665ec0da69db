/*
 * Deferred return step for a postponed task: create captures the adapter, task and holder, and the
 * adapter's commitReturn is called with them only when run is invoked, so the code that schedules
 * this runnable controls when commitReturn runs.
 */
package com.lorrevik.android.ui.list.adapter;

import com.lorrevik.android.model.realm.entities.Tasks;

final class PostponeTasksReturnRunnable implements Runnable {

  private final PostponeTasksAsListAdapter adapter;
  private final Tasks tasks;
  private final PostponeTasksAsListAdapter.PostponeTasksViewHolder holder;

  private PostponeTasksReturnRunnable(PostponeTasksAsListAdapter adapter, Tasks tasks, PostponeTasksAsListAdapter.PostponeTasksViewHolder holder) {
    this.adapter = adapter;
    this.tasks = tasks;
    this.holder = holder;
  }

  public static Runnable create(PostponeTasksAsListAdapter adapter, Tasks tasks, PostponeTasksAsListAdapter.PostponeTasksViewHolder holder) {

    return new PostponeTasksReturnRunnable(
      adapter, tasks, holder);

  }

  @Override
  public void run() {

    adapter.commitReturn(tasks, holder);

  }
}
