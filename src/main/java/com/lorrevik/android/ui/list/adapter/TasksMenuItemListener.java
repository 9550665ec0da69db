/*
 * Pairs one task with one row holder at creation, and on each popup menu selection calls the
 * holder's onMenuItemClick with that task and the chosen item.
 */
package com.lorrevik.android.ui.list.adapter;

import android.support.v7.widget.PopupMenu.OnMenuItemClickListener;
import android.view.MenuItem;

import com.lorrevik.android.model.realm.entities.Tasks;

/**
 * Menu item callback, built on PopupMenu.OnMenuItemClickListener, that routes selections to the
 * task row holder.
 */
final class TasksMenuItemListener implements OnMenuItemClickListener {
	
	private final TasksAsListAdapter.TasksViewHolder holder;
	private final Tasks tasks;
	
	private TasksMenuItemListener(TasksAsListAdapter.TasksViewHolder holder, Tasks tasks) {
		this.holder = holder;
		this.tasks = tasks;
	}

	public static OnMenuItemClickListener create(TasksAsListAdapter.TasksViewHolder holder, Tasks tasks) {
		return new TasksMenuItemListener(holder, tasks);
	}
	
	@Override
	public boolean onMenuItemClick(MenuItem item) {
		// Returns the holder's result unchanged; PopupMenu reads true as the selection being
		// handled.
		return holder.onMenuItemClick(tasks, item);
	}

}
