package com.lorrevik.android.ui.list.adapter;

import android.view.View;

import com.lorrevik.android.model.realm.entities.Tasks;

/**
 * Row click handler that calls the holder's openTask with the bound task and the clicked view.
 */
final class TasksItemClickListener implements View.OnClickListener {
	
	private final TasksAsListAdapter.TasksViewHolder holder;
	private final Tasks tasks;
	
	private TasksItemClickListener(TasksAsListAdapter.TasksViewHolder holder, Tasks tasks) {
		this.holder = holder;
		this.tasks = tasks;
	}

	public static View.OnClickListener create(TasksAsListAdapter.TasksViewHolder holder, Tasks tasks) {
		return new TasksItemClickListener(holder, tasks);
	}
	
	@Override
	public void onClick(View v) {
		holder.openTask(tasks, v);
	}

}
