/*
 * Click listener that calls the adapter's undoPendingAction with the position, task and holder
 * captured at creation plus the clicked view.
 */
package com.lorrevik.android.ui.list.adapter;

import android.view.View;

import com.lorrevik.android.model.realm.entities.Tasks;

final class TasksClickListener implements View.OnClickListener {

  private final TasksAsListAdapter adapter;
  /**
   * Fixed when create runs and not refreshed on click, so a listener must be rebuilt when the row
   * is rebound to another position.
   */
  private final int position;
  private final Tasks tasks;
  private final TasksAsListAdapter.TasksViewHolder holder;

  private TasksClickListener(TasksAsListAdapter adapter, int position, Tasks tasks, TasksAsListAdapter.TasksViewHolder holder) {
    this.adapter = adapter;
    this.position = position;
    this.tasks = tasks;
    this.holder = holder;
  }

  public static View.OnClickListener create(TasksAsListAdapter adapter, int position, Tasks tasks, TasksAsListAdapter.TasksViewHolder holder) {

    return new TasksClickListener(
      adapter, position, tasks, holder);

  }

  @Override
  public void onClick(View v) {

    adapter.undoPendingAction(position, tasks, holder, v);

  }
}
