package com.lorrevik.android.ui.list.adapter;

import android.view.View;

import com.lorrevik.android.model.realm.entities.Tasks;

/**
 * Row click handler for a postponed task; it goes to the holder's openTask, which opens
 * the task.
 */
final class PostponeTasksItemClickListener implements View.OnClickListener {
	
	private final PostponeTasksAsListAdapter.PostponeTasksViewHolder holder;
	private final Tasks tasks;
	
	private PostponeTasksItemClickListener(PostponeTasksAsListAdapter.PostponeTasksViewHolder holder, Tasks tasks) {
		this.holder = holder;
		this.tasks = tasks;
	}

	public static View.OnClickListener create(PostponeTasksAsListAdapter.PostponeTasksViewHolder holder, Tasks tasks) {
		return new PostponeTasksItemClickListener(holder, tasks);
	}
	
	@Override
	public void onClick(View v) {
		// The view is passed so the holder can tell which element was tapped.
		holder.openTask(tasks, v);
	}

}
