/*
 * ButterKnife binding for the done-task row holder. The constructor looks up the nine row views by
 * id in the item view and assigns them to the holder's fields. unbind sets every field back to
 * null and drops the holder reference.
 */
package com.lorrevik.android.ui.list.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrevik.android.R;

public class DoneTasksAsListAdapter$DoneTasksViewHolder_ViewBinding<T extends DoneTasksAsListAdapter$DoneTasksViewHolder> implements Unbinder {
  /**
   * The holder being bound; it is null after unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  public DoneTasksAsListAdapter$DoneTasksViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a wrong view class in the item layout fails here
    // at construction, before bind can use the fields.
    target.containerOfTask = Utils.findRequiredViewAsType(source, R.id.container_of_done_task, "field 'containerOfTask'", RelativeLayout.class);
    target.titleOfTaskView = Utils.findRequiredViewAsType(source, R.id.title_of_item, "field 'titleOfTaskView'", TextView.class);
    target.categoryOfTaskView = Utils.findRequiredViewAsType(source, R.id.category_of_item, "field 'categoryOfTaskView'", TextView.class);
    target.dateDoneOfTaskView = Utils.findRequiredViewAsType(source, R.id.date_text_of_item, "field 'dateDoneOfTaskView'", TextView.class);
    target.popUpMenu = Utils.findRequiredViewAsType(source, R.id.menu_in_task_list, "field 'popUpMenu'", ImageView.class);
    // These four views make up the undo overlay that the adapter shows over the row while a delete
    // or return is pending.
    target.bottomContainer = Utils.findRequiredViewAsType(source, R.id.bottom_layer_in_item_of_done_task, "field 'bottomContainer'", RelativeLayout.class);
    target.titleInBottomContainer = Utils.findRequiredViewAsType(source, R.id.title_of_done_task_in_bottom_layout, "field 'titleInBottomContainer'", TextView.class);
    target.imageOfBottomContainer = Utils.findRequiredViewAsType(source, R.id.image_of_bottom_layer_in_done_tasks, "field 'imageOfBottomContainer'", ImageView.class);
    target.undoView = Utils.findRequiredViewAsType(source, R.id.undo_button_in_bottom_of_done_tasks, "field 'undoView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws IllegalStateException rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.containerOfTask = null;
    target.titleOfTaskView = null;
    target.categoryOfTaskView = null;
    target.dateDoneOfTaskView = null;
    target.popUpMenu = null;
    target.bottomContainer = null;
    target.titleInBottomContainer = null;
    target.imageOfBottomContainer = null;
    target.undoView = null;

    this.target = null;
  }
}
