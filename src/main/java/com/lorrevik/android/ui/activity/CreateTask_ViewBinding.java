/*
 * Connects a CreateTask screen to its layout. The constructor finds each required view by id in
 * source, casts it to the declared widget type and stores it in the matching target field. It also
 * attaches listeners that forward text, touch and click events to target methods. Each view that
 * got a listener is kept in a private field so unbind can detach that same listener later. unbind
 * must run at most once after construction: it nulls every target field, removes every listener
 * and then clears target, and a second call throws IllegalStateException.
 */
package com.lorrevik.android.ui.activity;

import android.support.design.widget.AppBarLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrevik.android.R;
import com.lorrevik.android.ui.custom.LinedEditText;
import com.lorrevik.android.ui.custom.RoundedCategory;

/**
 * T is bounded by CreateTask, so the same binding can fill the fields of a subclass; target is set
 * in the constructor and becomes null only in unbind.
 */
public class CreateTask_ViewBinding<T extends CreateTask> implements Unbinder {
  protected T target;

  /**
   * Views that received a listener are held here rather than read back from target, because unbind
   * nulls the target fields before it detaches the listeners.
   */
  private View viewTaskTitle;

  /**
   * This is the exact watcher instance added to the title view; removeTextChangedListener matches
   * by object, so a new watcher could not remove it.
   */
  private TextWatcher taskTitleWatcher;

  private View viewRoundedCategory;

  private View viewDescription;

  private TextWatcher descriptionWatcher;

  private View viewPostponeTime;

  private View viewRemindTime;

  private View viewClearDetails;

  private View viewClearRemindTime;

  private View viewPostponeClear;

  private View viewAddNewTask;

  private View viewCloseCreateNewTask;

  public CreateTask_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The quoted text describes the field and method being bound. It appears in the error
    // ButterKnife raises if the id is absent from source or the view has the wrong type.
    view = Utils.findRequiredView(source, R.id.task_title, "field 'taskTitleView' and method 'onTitleChanged'");
    target.taskTitleView = Utils.castView(view, R.id.task_title, "field 'taskTitleView'",
        LinedEditText.class);
    viewTaskTitle = view;
    // Only afterTextChanged forwards, so onTitleChanged runs once per edit, after the new text is
    // already in the view.
    taskTitleWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.onTitleChanged();
      }
    };
    ((TextView) view).addTextChangedListener(taskTitleWatcher);
    // Views bound only to a field, with no handler, are not kept in a private field, since unbind
    // has no listener to remove from them.
    target.categoryAppBarLayout = Utils.findRequiredViewAsType(source, R.id.category_app_bar_layout, "field 'categoryAppBarLayout'", AppBarLayout.class);
    view = Utils.findRequiredView(source, R.id.rounded_category_text, "field 'roundedCategoryText' and method 'chooseCategory'");
    target.roundedCategoryText = Utils.castView(view, R.id.rounded_category_text, "field 'roundedCategoryText'", RoundedCategory.class);
    viewRoundedCategory = view;
    // The debouncing listener suppresses rapid repeat clicks before they reach chooseCategory.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.chooseCategory();
      }
    });
    target.taskSizeBar = Utils.findRequiredViewAsType(source, R.id.task_size, "field 'taskSizeBar'", SeekBar.class);
    target.taskSizeHint = Utils.findRequiredViewAsType(source, R.id.task_size_hint_text, "field 'taskSizeHint'", TextView.class);
    // This one view carries three handlers: both text callbacks below plus a touch listener, all
    // forwarding to target.
    view = Utils.findRequiredView(source, R.id.description_of_new_task, "field 'taskDescriptionView', method 'onDescriptionChanged', method 'onDescriptionStartChanged', and method 'onDescriptionViewTouch'");
    target.taskDescriptionView = Utils.castView(view, R.id.description_of_new_task, "field 'taskDescriptionView'", EditText.class);
    viewDescription = view;
    // Per the TextWatcher contract, onTextChanged fires before afterTextChanged for each edit, so
    // onDescriptionStartChanged runs ahead of onDescriptionChanged for the same change.
    descriptionWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onDescriptionStartChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.onDescriptionChanged();
      }
    };
    ((TextView) view).addTextChangedListener(descriptionWatcher);
    // The boolean from onDescriptionViewTouch is passed straight back. True consumes the event, so
    // the EditText's own touch handling is skipped; false lets it run.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onDescriptionViewTouch();
      }
    });
    view = Utils.findRequiredView(source, R.id.postpone_time_text, "field 'postponeTimeText' and method 'showPostponeTimeDialog'");
    target.postponeTimeText = Utils.castView(view, R.id.postpone_time_text, "field 'postponeTimeText'", TextView.class);
    viewPostponeTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.showPostponeTimeDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.remind_time_text, "field 'remindTimeText' and method 'showRemindTimeDialog'");
    target.remindTimeText = Utils.castView(view, R.id.remind_time_text, "field 'remindTimeText'", TextView.class);
    viewRemindTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.showRemindTimeDialog();
      }
    });
    target.imageOfDescription = Utils.findRequiredViewAsType(source, R.id.details_image, "field 'imageOfDescription'", ImageView.class);
    target.imageOfReminder = Utils.findRequiredViewAsType(source, R.id.reminder_image, "field 'imageOfReminder'", ImageView.class);
    target.imageOfPostpone = Utils.findRequiredViewAsType(source, R.id.postpone_image, "field 'imageOfPostpone'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.clear_details_data, "field 'detailsClearView' and method 'setDescriptionClear'");
    target.detailsClearView = Utils.castView(view, R.id.clear_details_data, "field 'detailsClearView'", ImageView.class);
    viewClearDetails = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.setDescriptionClear();
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_remind_time_data, "field 'remindClearView' and method 'setRemindClear'");
    target.remindClearView = Utils.castView(view, R.id.clear_remind_time_data, "field 'remindClearView'", ImageView.class);
    viewClearRemindTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.setRemindClear();
      }
    });
    view = Utils.findRequiredView(source, R.id.postpone_clear_image_vew, "field 'postponeClearView' and method 'setPostponeClear'");
    target.postponeClearView = Utils.castView(view, R.id.postpone_clear_image_vew, "field 'postponeClearView'", ImageView.class);
    viewPostponeClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.setPostponeClear();
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_elements, "field 'scrollView'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.add_new_task_button, "field 'addNewTaskButton' and method 'onTaskAdd'");
    target.addNewTaskButton = Utils.castView(view, R.id.add_new_task_button, "field 'addNewTaskButton'", Button.class);
    viewAddNewTask = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onTaskAdd();
      }
    });
    // The close control is bound only to a handler, so no target field is set here or nulled in
    // unbind.
    view = Utils.findRequiredView(source, R.id.close_create_new_task, "method 'onClose'");
    viewCloseCreateNewTask = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClose();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The guard makes a second unbind fail fast instead of running on null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Target fields are cleared first so the screen stops referring to views. Listeners are then
    // removed through the private copies.
    target.taskTitleView = null;
    target.categoryAppBarLayout = null;
    target.roundedCategoryText = null;
    target.taskSizeBar = null;
    target.taskSizeHint = null;
    target.taskDescriptionView = null;
    target.postponeTimeText = null;
    target.remindTimeText = null;
    target.imageOfDescription = null;
    target.imageOfReminder = null;
    target.imageOfPostpone = null;
    target.detailsClearView = null;
    target.remindClearView = null;
    target.postponeClearView = null;
    target.scrollView = null;
    target.addNewTaskButton = null;
    ((TextView) viewTaskTitle).removeTextChangedListener(taskTitleWatcher);
    // Removing the title watcher in the statement above needed the stored instance, so only now
    // can that reference and the view be dropped.
    taskTitleWatcher = null;
    viewTaskTitle = null;
    viewRoundedCategory.setOnClickListener(null);
    viewRoundedCategory = null;
    ((TextView) viewDescription).removeTextChangedListener(descriptionWatcher);
    descriptionWatcher = null;
    // The description view had both a watcher and a touch listener, and both are detached before
    // the reference is dropped.
    viewDescription.setOnTouchListener(null);
    viewDescription = null;
    viewPostponeTime.setOnClickListener(null);
    viewPostponeTime = null;
    viewRemindTime.setOnClickListener(null);
    viewRemindTime = null;
    viewClearDetails.setOnClickListener(null);
    viewClearDetails = null;
    viewClearRemindTime.setOnClickListener(null);
    viewClearRemindTime = null;
    viewPostponeClear.setOnClickListener(null);
    viewPostponeClear = null;
    viewAddNewTask.setOnClickListener(null);
    viewAddNewTask = null;
    viewCloseCreateNewTask.setOnClickListener(null);
    viewCloseCreateNewTask = null;

    // Clearing target last is what arms the guard at the top of this method for any later call.
    this.target = null;
  }
}
