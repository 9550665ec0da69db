/*
 * Displays one task record and lets the user delete it or return it to active. onCreate binds
 * views, injects and attaches the presenter, calls openRealm and asks the presenter to load the
 * task whose id came in the intent. onTaskLoaded caches the delivered task and fills the views.
 * The delete and return handlers pass that cached task to the presenter and then finish. onDestroy
 * undoes onCreate: it unbinds views, calls closeRealm and detaches the presenter.
 */
package com.lorrevik.android.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;
import javax.inject.Inject;

import com.lorrevik.android.R;
import com.lorrevik.android.ToRoundApp;
import com.lorrevik.android.model.realm.entities.Tasks;
import com.lorrevik.android.ui.callback.TaskCallback;
import com.lorrevik.android.ui.presenter.TaskDetailPresenter;
import com.lorrevik.android.util.DateUtils;

public class DoneTaskActivity extends BaseActivity implements TaskCallback {
  @Inject TaskDetailPresenter presenter;
  @BindView(R.id.title_of_done_task)
  TextView titleOfTaskView;
  @BindView(R.id.description_of_done_task)
  TextView descriptionOfTaskView;
  @BindView(R.id.category_text_of_done_task)
  TextView catNameView;
  @BindView(R.id.show_date_add)
  TextView dateAddView;
  @BindView(R.id.show_date_done)
  TextView dateDoneView;
  @BindView(R.id.show_category_of_done_task)
  RelativeLayout categoryContainer;
  @BindView(R.id.hint_description_of_done_task)
  TextView hintOfDescriptionView;
  Unbinder unbinder;
  Tasks task;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    timber.log.Timber.d("onCreate");
    setContentView(R.layout.activity_done_task);
    unbinder = ButterKnife.bind(this);
    injectDependencies();
    // The presenter is injected by injectDependencies, so this call must come after it.
    presenter.attachView(this);
    presenter.openRealm();
    // getLongExtra returns the 0L default when the intent has no id extra, so loadTask then
    // receives 0.
    long id = getIntent().getLongExtra("id_of_task_intent", 0L);
    presenter.loadTask(id);
  }

  @Override
  public void onDestroy() {
    timber.log.Timber.d("onDestroy");
    unbinder.unbind();
    presenter.closeRealm();
    presenter.detachView(this);
    super.onDestroy();
  }

  @Override
  protected void injectDependencies() {
    ToRoundApp.from(this)
              .getAppComponent()
              .injectDoneTaskActivity(this);
  }

  @Override
  public void onTaskLoaded(Tasks task) {
    this.task = task;
    titleOfTaskView.setText(task.getTitle());
    descriptionOfTaskView.setText(task.getDescription());
    catNameView.setText(task.getCatName());
    dateAddView.setText(formatDate(task.getDateAdd()));
    dateDoneView.setText(formatDate(task.getDateDone()));
    // Color.parseColor throws IllegalArgumentException if the stored color string is not in a
    // format it accepts, such as #RRGGBB.
    categoryContainer.setBackgroundColor(Color.parseColor(task.getColor()));
    // An empty description hides the hint, and nothing in this class makes it visible again.
    if (task.getDescription()
            .length() == 0) {
      hintOfDescriptionView.setVisibility(View.INVISIBLE);
    }
  }

  // Replaces the relative-day keys with their localized strings
  private String formatDate(String date) {
    String data = DateUtils.toRelativeDay(date);
    // For example, if toRelativeDay yields "yesterday", the string R.string.yesterday is returned;
    // any other value comes back unchanged.
    switch (data) {
      case "today":
      data = getString(R.string.today);
      break;
      case "yesterday":
      data = getString(R.string.yesterday);
      break;
      default:
      break;
    }
    return data;
  }

  @OnClick(R.id.back_button_in_show_done_tasks)
  void onBackViewPressed() {
    finish();
  }

  @OnClick(R.id.delete_done_task_layout)
  void deleteTask() {
    // Both action handlers rely on onTaskLoaded having set task. They finish right after the
    // presenter call without waiting for a result.
    presenter.deleteTask(task);
    finish();
  }

  @OnClick(R.id.return_done_task_layout)
  void activeTask() {
    presenter.makeTaskActive(task);
    finish();
  }
}
