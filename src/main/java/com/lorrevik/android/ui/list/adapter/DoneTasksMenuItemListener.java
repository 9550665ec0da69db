package com.lorrevik.android.ui.list.adapter;

import android.support.v7.widget.PopupMenu.OnMenuItemClickListener;
import android.view.MenuItem;

import com.lorrevik.android.model.realm.entities.Tasks;

/**
 * Menu item callback for a done-task row, built on PopupMenu.OnMenuItemClickListener, that routes
 * selections to the holder with the bound task.
 */
final class DoneTasksMenuItemListener implements OnMenuItemClickListener {
	
	private final DoneTasksAsListAdapter$DoneTasksViewHolder holder;
	private final Tasks tasks;
	
	private DoneTasksMenuItemListener(DoneTasksAsListAdapter$DoneTasksViewHolder holder, Tasks tasks) {
		this.holder = holder;
		this.tasks = tasks;
	}

	public static OnMenuItemClickListener create(DoneTasksAsListAdapter$DoneTasksViewHolder holder, Tasks tasks) {
		return new DoneTasksMenuItemListener(holder, tasks);
	}
	
	@Override
	public boolean onMenuItemClick(MenuItem item) {
		// The holder's result is returned unchanged, so it decides whether the menu click counts
		// as handled.
		return holder.onMenuItemClick(tasks, item);
	}

}
