/*
 * Row click listener for a done task: the task and holder are fixed when create is called, and
 * each click passes them with the clicked view to the holder's openTask.
 */
package com.lorrevik.android.ui.list.adapter;

import android.view.View;

import com.lorrevik.android.model.realm.entities.Tasks;

final class DoneTasksItemClickListener implements View.OnClickListener {
	
	private final DoneTasksAsListAdapter$DoneTasksViewHolder holder;
	private final Tasks tasks;
	
	private DoneTasksItemClickListener(DoneTasksAsListAdapter$DoneTasksViewHolder holder, Tasks tasks) {
		this.holder = holder;
		this.tasks = tasks;
	}

	public static View.OnClickListener create(DoneTasksAsListAdapter$DoneTasksViewHolder holder, Tasks tasks) {
		return new DoneTasksItemClickListener(holder, tasks);
	}
	
	@Override
	public void onClick(View v) {
		holder.openTask(tasks, v);
	}

}
