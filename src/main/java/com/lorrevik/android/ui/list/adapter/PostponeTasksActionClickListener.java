/*
 * Click listener for the action control on a postponed-task row: it pairs one task with one holder
 * at creation and on each click calls the holder's onActionClick with them and the clicked view.
 */
package com.lorrevik.android.ui.list.adapter;

import android.view.View;

import com.lorrevik.android.model.realm.entities.Tasks;

final class PostponeTasksActionClickListener implements View.OnClickListener {
	
	private final PostponeTasksAsListAdapter.PostponeTasksViewHolder holder;
	private final Tasks tasks;
	
	private PostponeTasksActionClickListener(PostponeTasksAsListAdapter.PostponeTasksViewHolder holder, Tasks tasks) {
		this.holder = holder;
		this.tasks = tasks;
	}

	public static View.OnClickListener create(PostponeTasksAsListAdapter.PostponeTasksViewHolder holder, Tasks tasks) {
		return new PostponeTasksActionClickListener(holder, tasks);
	}
	
	@Override
	public void onClick(View v) {
		holder.onActionClick(tasks, v);
	}

}
