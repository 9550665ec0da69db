/*
 * Click listener that keeps a MainActivity and two Tasks values. On each click it passes both
 * values and the clicked view to onPendingTasksClick. The constructor is private, which leaves
 * create as the only factory.
 */
package com.lorrevik.android.ui.activity;

import android.view.View;

import com.lorrevik.android.model.realm.entities.Tasks;

final class MainActivityClickListener implements View.OnClickListener {
  private final MainActivity activity;

  private final Tasks tasks;

  private final Tasks otherTasks;

  private MainActivityClickListener(MainActivity activity, Tasks tasks, Tasks otherTasks) {
    this.activity = activity;
    this.tasks = tasks;
    this.otherTasks = otherTasks;
  }

  @Override
  public void onClick(View view) {
    activity.onPendingTasksClick(tasks, otherTasks, view);
  }

  public static View.OnClickListener create(MainActivity activity, Tasks tasks, Tasks otherTasks) {
    return new MainActivityClickListener(activity, tasks, otherTasks);
  }
}
