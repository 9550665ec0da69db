/*
 * Popup menu item listener for a postponed-task row: the task and holder are captured at creation,
 * and each selection is passed with the chosen item to the holder's onMenuItemClick.
 */
package com.lorrevik.android.ui.list.adapter;

import android.support.v7.widget.PopupMenu.OnMenuItemClickListener;
import android.view.MenuItem;

import com.lorrevik.android.model.realm.entities.Tasks;

final class PostponeTasksMenuItemListener implements OnMenuItemClickListener {
	
	private final PostponeTasksAsListAdapter.PostponeTasksViewHolder holder;
	private final Tasks tasks;
	
	private PostponeTasksMenuItemListener(PostponeTasksAsListAdapter.PostponeTasksViewHolder holder, Tasks tasks) {
		this.holder = holder;
		this.tasks = tasks;
	}

	public static OnMenuItemClickListener create(PostponeTasksAsListAdapter.PostponeTasksViewHolder holder, Tasks tasks) {
		return new PostponeTasksMenuItemListener(holder, tasks);
	}
	
	@Override
	public boolean onMenuItemClick(MenuItem item) {
		// Returns the holder's result unchanged; true tells PopupMenu the click was handled.
		return holder.onMenuItemClick(tasks, item);
	}

}
