/*
 * Holds one task and one row holder, captured when the listener is made, and on each click hands
 * them with the clicked view to the holder's showPopupMenu.
 */
package com.lorrevik.android.ui.list.adapter;

import android.view.View;

import com.lorrevik.android.model.realm.entities.Tasks;

final class DoneTasksActionClickListener implements View.OnClickListener {
	
	private final DoneTasksAsListAdapter$DoneTasksViewHolder holder;
	private final Tasks tasks;
	
	private DoneTasksActionClickListener(DoneTasksAsListAdapter$DoneTasksViewHolder holder, Tasks tasks) {
		this.holder = holder;
		this.tasks = tasks;
	}

	/**
	 * Make a new listener whenever the holder is bound to a different task, since the task here
	 * never changes.
	 */
	public static View.OnClickListener create(DoneTasksAsListAdapter$DoneTasksViewHolder holder, Tasks tasks) {
		return new DoneTasksActionClickListener(holder, tasks);
	}
	
	@Override
	public void onClick(View v) {
		holder.showPopupMenu(tasks, v);
	}

}
