/*
 * Click listener for a task row's action control that keeps the task and holder given to create
 * and, on each click, calls the holder's onActionClick with them and the clicked view.
 */
package com.lorrevik.android.ui.list.adapter;

import android.view.View;

import com.lorrevik.android.model.realm.entities.Tasks;

final class TasksActionClickListener implements View.OnClickListener {
	
	private final TasksAsListAdapter.TasksViewHolder holder;
	private final Tasks tasks;
	
	private TasksActionClickListener(TasksAsListAdapter.TasksViewHolder holder, Tasks tasks) {
		this.holder = holder;
		this.tasks = tasks;
	}

	public static View.OnClickListener create(TasksAsListAdapter.TasksViewHolder holder, Tasks tasks) {
		return new TasksActionClickListener(holder, tasks);
	}
	
	@Override
	public void onClick(View v) {
		holder.onActionClick(tasks, v);
	}

}
