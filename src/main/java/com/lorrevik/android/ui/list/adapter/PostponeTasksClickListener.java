/*
 * Click listener that asks the adapter to undo a pending action on a postponed-task row, passing
 * the list position, task and holder captured at creation along with the clicked view.
 */
package com.lorrevik.android.ui.list.adapter;

import android.view.View;

import com.lorrevik.android.model.realm.entities.Tasks;

final class PostponeTasksClickListener implements View.OnClickListener {

  private final PostponeTasksAsListAdapter adapter;
  /**
   * Position at create time; it is not recomputed on click, so rebuild the listener when the row
   * is rebound.
   */
  private final int position;
  private final Tasks tasks;
  private final PostponeTasksAsListAdapter.PostponeTasksViewHolder holder;

  private PostponeTasksClickListener(PostponeTasksAsListAdapter adapter, int position, Tasks tasks, PostponeTasksAsListAdapter.PostponeTasksViewHolder holder) {
    this.adapter = adapter;
    this.position = position;
    this.tasks = tasks;
    this.holder = holder;
  }

  public static View.OnClickListener create(PostponeTasksAsListAdapter adapter, int position, Tasks tasks, PostponeTasksAsListAdapter.PostponeTasksViewHolder holder) {

    return new PostponeTasksClickListener(
      adapter, position, tasks, holder);

  }

  @Override
  public void onClick(View v) {

    adapter.undoPendingAction(position, tasks, holder, v);

  }
}
