/*
 * ButterKnife binding for UpdateTaskDialog. The constructor finds the background, the two title
 * views and the done button in the inflated view and sends button clicks to setDoneTask; unbind
 * clears them all.
 */
package com.lorrevik.android.ui.dialog;

import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrevik.android.R;

public class UpdateTaskDialog_ViewBinding<T extends UpdateTaskDialog> implements Unbinder {
  protected T target;

  private View doneTaskButton;

  public UpdateTaskDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.backgroundView = Utils.findRequiredViewAsType(source, R.id.layout_with_background_in_edit_dialog, "field 'backgroundView'", RelativeLayout.class);
    target.titleOfTaskView = Utils.findRequiredViewAsType(source, R.id.title_of_short_dialog, "field 'titleOfTaskView'", TextView.class);
    target.titleOfCategoryView = Utils.findRequiredViewAsType(source, R.id.title_of_category_in_short_dialog, "field 'titleOfCategoryView'", TextView.class);
    // The done button is both a field and a click target, so it is looked up once as a plain View
    // and then cast to FloatingActionButton.
    view = Utils.findRequiredView(source, R.id.button_short_done_task, "field 'doneTaskView' and method 'setDoneTask'");
    target.doneTaskView = Utils.castView(view, R.id.button_short_done_task, "field 'doneTaskView'", FloatingActionButton.class);
    // The plain View is kept so unbind can remove the click listener.
    doneTaskButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Debounced, so a quick double tap marks the task done once.
        target.setDoneTask();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, since target is set to null at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backgroundView = null;
    target.titleOfTaskView = null;
    target.titleOfCategoryView = null;
    target.doneTaskView = null;

    doneTaskButton.setOnClickListener(null);
    doneTaskButton = null;

    this.target = null;
  }
}
