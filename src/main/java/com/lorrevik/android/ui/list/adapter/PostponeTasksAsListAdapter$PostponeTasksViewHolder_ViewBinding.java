/*
 * Connects a PostponeTasksViewHolder to its item view: the constructor fills each of the holder's
 * view fields, and unbind later clears them. The constructor must run first, and unbind may run
 * only once, because a second call finds target already null and throws.
 */
package com.lorrevik.android.ui.list.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrevik.android.R;

public class PostponeTasksAsListAdapter$PostponeTasksViewHolder_ViewBinding<T extends PostponeTasksAsListAdapter.PostponeTasksViewHolder> implements Unbinder {
	/**
	 * Holder being filled; unbind sets this to null, which is how a repeated unbind is detected.
	 */
	protected T target;

	public PostponeTasksAsListAdapter$PostponeTasksViewHolder_ViewBinding(T target, View source) {
		this.target = target;

		// Each lookup throws, with the quoted field name in the message, if the id is missing or
		// the view has another class, so the layout must hold all nine ids with these types.
		// Fields are written directly, so they cannot be private in the holder.
		target.containerOfTask = Utils.findRequiredViewAsType(source, R.id.container_of_postpone_task, "field 'containerOfTask'", RelativeLayout.class);
		target.titleOfTaskView = Utils.findRequiredViewAsType(source, R.id.title_of_item, "field 'titleOfTaskView'", TextView.class);
		target.categoryOfTaskView = Utils.findRequiredViewAsType(source, R.id.category_of_item, "field 'categoryOfTaskView'", TextView.class);
		target.datePostponeOfTaskView = Utils.findRequiredViewAsType(source, R.id.date_text_of_item, "field 'datePostponeOfTaskView'", TextView.class);
		target.popUpMenu = Utils.findRequiredViewAsType(source, R.id.menu_in_postpone_task, "field 'popUpMenu'", ImageView.class);
		target.bottomContainer = Utils.findRequiredViewAsType(source, R.id.bottom_container_of_postpone_task, "field 'bottomContainer'", RelativeLayout.class);
		target.titleInBottomContainer = Utils.findRequiredViewAsType(source, R.id.title_of_postpone_task_in_bottom_container, "field 'titleInBottomContainer'", TextView.class);
		target.imageOfBottomContainer = Utils.findRequiredViewAsType(source, R.id.image_of_bottom_layer_in_postpone_tasks, "field 'imageOfBottomContainer'", ImageView.class);
		target.undoView = Utils.findRequiredViewAsType(source, R.id.undo_button_in_bottom_of_postpone_tasks, "field 'undoView'", TextView.class);
	}

	@Override
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// After this the holder no longer refers to any of its views.
		target.containerOfTask = null;
		target.titleOfTaskView = null;
		target.categoryOfTaskView = null;
		target.datePostponeOfTaskView = null;
		target.popUpMenu = null;
		target.bottomContainer = null;
		target.titleInBottomContainer = null;
		target.imageOfBottomContainer = null;
		target.undoView = null;

		this.target = null;
	}
}
