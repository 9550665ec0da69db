/*
 * Connects a DoneTaskActivity to its layout. The constructor looks up seven display views by id
 * and stores them in the target's fields. It then attaches debounced click listeners to three
 * controls that call onBackViewPressed, deleteTask and activeTask. Those three views are kept
 * privately because they have no target field, and unbind needs them to detach the listeners.
 * unbind clears fields and listeners once; calling it again throws IllegalStateException.
 */
package com.lorrevik.android.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrevik.android.R;

public class DoneTaskActivity_ViewBinding<T extends DoneTaskActivity> implements Unbinder {
  protected T target;

  private View viewBackButton;

  private View viewDeleteTask;

  private View viewReturnTask;

  public DoneTaskActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType combines lookup and cast. If a view is missing or of another type,
    // binding fails with the quoted description in the error.
    View view;
    target.titleOfTaskView = Utils.findRequiredViewAsType(source, R.id.title_of_done_task, "field 'titleOfTaskView'", TextView.class);
    target.catNameView = Utils.findRequiredViewAsType(source, R.id.category_text_of_done_task, "field 'catNameView'", TextView.class);
    target.descriptionOfTaskView = Utils.findRequiredViewAsType(source, R.id.description_of_done_task, "field 'descriptionOfTaskView'", TextView.class);
    target.dateAddView = Utils.findRequiredViewAsType(source, R.id.show_date_add, "field 'dateAddView'", TextView.class);
    target.dateDoneView = Utils.findRequiredViewAsType(source, R.id.show_date_done, "field 'dateDoneView'", TextView.class);
    target.categoryContainer = Utils.findRequiredViewAsType(source, R.id.show_category_of_done_task, "field 'categoryContainer'", RelativeLayout.class);
    target.hintOfDescriptionView = Utils.findRequiredViewAsType(source, R.id.hint_description_of_done_task, "field 'hintOfDescriptionView'", TextView.class);
    // Click-only controls get no target field, so the view is saved here for unbind to reach.
    view = Utils.findRequiredView(source, R.id.back_button_in_show_done_tasks, "method 'onBackViewPressed'");
    viewBackButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onBackViewPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_done_task_layout, "method 'deleteTask'");
    viewDeleteTask = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.deleteTask();
      }
    });
    view = Utils.findRequiredView(source, R.id.return_done_task_layout, "method 'activeTask'");
    viewReturnTask = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.activeTask();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after a completed unbind, so this check rejects a repeat call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleOfTaskView = null;
    target.catNameView = null;
    target.descriptionOfTaskView = null;
    target.dateAddView = null;
    target.dateDoneView = null;
    target.categoryContainer = null;
    target.hintOfDescriptionView = null;
    // Setting the click listener to null drops the anonymous listener, which holds the final
    // target captured by the constructor.
    viewBackButton.setOnClickListener(null);
    viewBackButton = null;
    viewDeleteTask.setOnClickListener(null);
    viewDeleteTask = null;
    viewReturnTask.setOnClickListener(null);
    viewReturnTask = null;

    this.target = null;
  }
}
