/*
 * Binds the views of an UpdateTask layout to the activity's fields and routes their events to its
 * methods, using Butter Knife. The constructor looks up each view by id in source and stores it on
 * target. It then attaches text watchers, a touch listener or click listeners, and keeps every
 * view that got a listener in a private field. A single unbind call clears the target's fields,
 * removes those listeners and drops the target, so a second call throws.
 */
package com.lorrevik.android.ui.activity;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrevik.android.R;
import com.lorrevik.android.ui.custom.LinedEditText;
import com.lorrevik.android.ui.custom.RoundedCategory;

public class UpdateTask_ViewBinding<T extends UpdateTask> implements Unbinder {
  /**
   * The activity being bound. It becomes null after unbind, which is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * These view and watcher fields exist only so unbind can detach exactly the listeners added
   * here. Views that are just looked up need no entry.
   */
  private View taskTitleBinding;
  private TextWatcher taskTitleWatcher;
  private View categoryBinding;
  private View taskDescriptionBinding;
  private TextWatcher taskDescriptionWatcher;
  private View postponeTimeBinding;
  private View remindTimeBinding;
  private View detailsClearBinding;
  private View remindClearBinding;
  private View postponeClearBinding;
  private View doneFabBinding;
  private View backButtonBinding;
  private View updateMenuBinding;

  public UpdateTask_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description when the id is not in source. castView
    // fails when the view is not a LinedEditText. A layout mismatch therefore fails here rather
    // than leaving a null field.
    view = Utils.findRequiredView(source, R.id.task_title, "field 'taskTitleView' and method 'onTitleChanged'");
    target.taskTitleView = Utils.castView(view, R.id.task_title, "field 'taskTitleView'", LinedEditText.class);
    taskTitleBinding = view;
    // Only afterTextChanged reacts, so onTitleChanged runs once per edit, after the text has been
    // updated.
    taskTitleWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) { }
      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) { }
      @Override
      public void afterTextChanged(Editable editable) {
        target.onTitleChanged();
      }
    };
    ((TextView) view).addTextChangedListener(taskTitleWatcher);
    // Views without listeners are looked up and cast in one call and need no cleanup beyond
    // nulling the field in unbind.
    target.categoryAppBarLayout = Utils.findRequiredViewAsType(source, R.id.category_app_bar_layout, "field 'categoryAppBarLayout'", AppBarLayout.class);
    view = Utils.findRequiredView(source, R.id.rounded_category_text, "field 'roundedCategoryText' and method 'chooseCategory'");
    target.roundedCategoryText = Utils.castView(view, R.id.rounded_category_text, "field 'roundedCategoryText'", RoundedCategory.class);
    categoryBinding = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap calls
    // chooseCategory only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.chooseCategory();
      }
    });
    target.taskSizeBar = Utils.findRequiredViewAsType(source, R.id.task_size, "field 'taskSizeBar'", SeekBar.class);
    target.taskSizeHint = Utils.findRequiredViewAsType(source, R.id.task_size_hint_text, "field 'taskSizeHint'", TextView.class);
    // The description view gets three hooks: two from its text watcher and one from a touch
    // listener, all calling into the target.
    view = Utils.findRequiredView(source, R.id.description_of_edit_task, "field 'taskDescriptionView', method 'onDescriptionChanged', method 'onDescriptionStartChanged', and method 'onDescriptionViewTouch'");
    target.taskDescriptionView = Utils.castView(view, R.id.description_of_edit_task, "field 'taskDescriptionView'", EditText.class);
    taskDescriptionBinding = view;
    // Both ends of an edit are reported. onDescriptionStartChanged runs while the text is
    // changing, and onDescriptionChanged runs after the change has been applied.
    taskDescriptionWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
        target.onDescriptionStartChanged();
      }
      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) { }
      @Override
      public void afterTextChanged(Editable editable) {
        target.onDescriptionChanged();
      }
    };
    ((TextView) view).addTextChangedListener(taskDescriptionWatcher);
    // The returned boolean goes back to Android. True consumes the touch so the EditText does not
    // handle it, and false lets it process the event as usual.
    view.setOnTouchListener(new android.view.View.OnTouchListener() {
      @Override
      public boolean onTouch(View touchedView, MotionEvent event) {
        return target.onDescriptionViewTouch();
      }
    });
    // Each clickable view from here on follows the same steps: look it up, cast it, keep it for
    // unbind, and attach a debounced click that calls one target method.
    view = Utils.findRequiredView(source, R.id.postpone_time_text, "field 'postponeTimeText' and method 'showPostponeTimeDialog'");
    target.postponeTimeText = Utils.castView(view, R.id.postpone_time_text, "field 'postponeTimeText'", TextView.class);
    postponeTimeBinding = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.showPostponeTimeDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.remind_time_text, "field 'remindTimeText' and method 'showRemindTimeDialog'");
    target.remindTimeText = Utils.castView(view, R.id.remind_time_text, "field 'remindTimeText'", TextView.class);
    remindTimeBinding = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.showRemindTimeDialog();
      }
    });
    // These three images are only stored on the target and have no listeners.
    target.imageOfDescription = Utils.findRequiredViewAsType(source, R.id.details_image, "field 'imageOfDescription'", ImageView.class);
    target.imageOfReminder = Utils.findRequiredViewAsType(source, R.id.reminder_image, "field 'imageOfReminder'", ImageView.class);
    target.imageOfPostpone = Utils.findRequiredViewAsType(source, R.id.postpone_image, "field 'imageOfPostpone'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.clear_details_data, "field 'detailsClearView' and method 'setDescriptionClear'");
    target.detailsClearView = Utils.castView(view, R.id.clear_details_data, "field 'detailsClearView'", ImageView.class);
    detailsClearBinding = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.setDescriptionClear();
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_remind_time_data, "field 'remindClearView' and method 'setRemindClear'");
    target.remindClearView = Utils.castView(view, R.id.clear_remind_time_data, "field 'remindClearView'", ImageView.class);
    remindClearBinding = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.setRemindClear();
      }
    });
    view = Utils.findRequiredView(source, R.id.postpone_clear_image_vew, "field 'postponeClearView' and method 'setPostponeClear'");
    target.postponeClearView = Utils.castView(view, R.id.postpone_clear_image_vew, "field 'postponeClearView'", ImageView.class);
    postponeClearBinding = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.setPostponeClear();
      }
    });
    // The done button is cast to FloatingActionButton; the cast fails if the layout uses another
    // view type for this id.
    view = Utils.findRequiredView(source, R.id.task_done_fab, "field 'taskDoneFAB' and method 'setDoneTask'");
    target.taskDoneFAB = Utils.castView(view, R.id.task_done_fab, "field 'taskDoneFAB'", FloatingActionButton.class);
    doneFabBinding = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.setDoneTask();
      }
    });
    view = Utils.findRequiredView(source, R.id.back_button_edit_task, "field 'backButton' and method 'updateTask'");
    target.backButton = Utils.castView(view, R.id.back_button_edit_task, "field 'backButton'", TextView.class);
    backButtonBinding = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.updateTask();
      }
    });
    // The whole update menu area is a LinearLayout, and clicking it calls showUpdateMenu on the
    // target.
    view = Utils.findRequiredView(source, R.id.update_menu, "field 'updateMenuView' and method 'showUpdateMenu'");
    target.updateMenuView = Utils.castView(view, R.id.update_menu, "field 'updateMenuView'", LinearLayout.class);
    updateMenuBinding = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.showUpdateMenu();
      }
    });
    // The scroll view is looked up last and only stored, so unbind just clears the field.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_elements, "field 'scrollView'", ScrollView.class);
  }

  @Override
  public void unbind() {
    // A local copy lets the null check and the field clearing below work on the same reference.
    T target = this.target;
    // A second unbind finds target null and throws, because the last step of the first call clears
    // it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // All bound fields are cleared so the activity no longer references the views once unbound.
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
    target.taskDoneFAB = null;
    target.backButton = null;
    target.updateMenuView = null;
    target.scrollView = null;

    ((TextView) taskTitleBinding).removeTextChangedListener(taskTitleWatcher);
    taskTitleWatcher = null;
    taskTitleBinding = null;
    // Each kept view has its listener removed before its reference is dropped. Otherwise a view
    // still on screen would keep calling the target after unbind.
    categoryBinding.setOnClickListener(null);
    categoryBinding = null;
    ((TextView) taskDescriptionBinding).removeTextChangedListener(taskDescriptionWatcher);
    taskDescriptionWatcher = null;
    // The description view also has a touch listener, so it needs both its watcher removed and
    // setOnTouchListener(null).
    taskDescriptionBinding.setOnTouchListener(null);
    taskDescriptionBinding = null;
    postponeTimeBinding.setOnClickListener(null);
    postponeTimeBinding = null;
    remindTimeBinding.setOnClickListener(null);
    remindTimeBinding = null;
    detailsClearBinding.setOnClickListener(null);
    detailsClearBinding = null;
    remindClearBinding.setOnClickListener(null);
    remindClearBinding = null;
    postponeClearBinding.setOnClickListener(null);
    postponeClearBinding = null;
    doneFabBinding.setOnClickListener(null);
    doneFabBinding = null;
    backButtonBinding.setOnClickListener(null);
    backButtonBinding = null;
    updateMenuBinding.setOnClickListener(null);
    updateMenuBinding = null;

    // Cleared only at the end, which is what makes the next unbind call throw.
    this.target = null;
  }
}
