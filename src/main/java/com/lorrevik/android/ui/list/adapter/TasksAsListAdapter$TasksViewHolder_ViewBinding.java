/*
 * Connects a TasksViewHolder to its item view: the constructor assigns each of its eight view
 * fields, and unbind clears them again. Calls must come in that order, and a second unbind throws
 * because target is already null.
 */
package com.lorrevik.android.ui.list.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrevik.android.R;

public class TasksAsListAdapter$TasksViewHolder_ViewBinding<T extends TasksAsListAdapter.TasksViewHolder> implements Unbinder {
	/**
	 * Non-null from construction until unbind; null marks the bindings as cleared.
	 */
	protected T target;

	public TasksAsListAdapter$TasksViewHolder_ViewBinding(T target, View source) {
		this.target = target;

		// A missing id or a view of another class makes the lookup throw, with the quoted field
		// name in the message; fields are assigned directly, so they cannot be private in the
		// holder.
		target.containerOfTask = Utils.findRequiredViewAsType(source, R.id.container_of_task, "field 'containerOfTask'", RelativeLayout.class);
		target.titleOfTaskView = Utils.findRequiredViewAsType(source, R.id.title_of_item, "field 'titleOfTaskView'", TextView.class);
		target.categoryOfTaskView = Utils.findRequiredViewAsType(source, R.id.category_of_item, "field 'categoryOfTaskView'", TextView.class);
		target.popUpMenu = Utils.findRequiredViewAsType(source, R.id.menu_in_task_list, "field 'popUpMenu'", ImageView.class);
		target.bottomContainer = Utils.findRequiredViewAsType(source, R.id.bottom_container_of_task, "field 'bottomContainer'", RelativeLayout.class);
		target.imageOfBottomContainer = Utils.findRequiredViewAsType(source, R.id.image_of_bottom_container_in_tasks, "field 'imageOfBottomContainer'", ImageView.class);
		target.undoView = Utils.findRequiredViewAsType(source, R.id.undo_button_in_bottom_of_tasks, "field 'undoView'", TextView.class);
		target.titleInBottomContainer = Utils.findRequiredViewAsType(source, R.id.title_of_task_in_bottom_layout, "field 'titleInBottomContainer'", TextView.class);
	}

	@Override
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// After these lines the holder keeps no reference to its views.
		target.containerOfTask = null;
		target.titleOfTaskView = null;
		target.categoryOfTaskView = null;
		target.popUpMenu = null;
		target.bottomContainer = null;
		target.imageOfBottomContainer = null;
		target.undoView = null;
		target.titleInBottomContainer = null;

		this.target = null;
	}
}
