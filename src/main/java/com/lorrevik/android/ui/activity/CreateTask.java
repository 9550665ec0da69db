/*
 * Screen for composing a new task: a title, a description, a size set with a seek bar, optional
 * postpone and reminder times, and a category whose color tints the app bar, the seek bar and the
 * row icons. onCreate binds the views, injects the preferences and the presenter, starts the
 * presenter's subscriptions, then restores and applies the last used category. The time dialogs
 * are opened with flag 301 (postpone) or 302 (remind), and onCategoryAdded takes time values
 * tagged with a flag; 303 and 304 clear them. Category change callbacks go through runOnUiThread
 * and only act when they match the current category. onTaskAdd builds a Tasks record from this
 * state, saves it and closes the screen.
 */
package com.lorrevik.android.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.OnTouch;
import butterknife.Unbinder;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.lorrevik.android.R;
import com.lorrevik.android.ToRoundApp;
import com.lorrevik.android.model.realm.entities.Category;
import com.lorrevik.android.model.realm.entities.Tasks;
import com.lorrevik.android.ui.callback.CategoryChangeCallback;
import com.lorrevik.android.ui.custom.LinedEditText;
import com.lorrevik.android.ui.custom.RoundedCategory;
import com.lorrevik.android.ui.dialog.CategoriesDialog;
import com.lorrevik.android.ui.presenter.TaskPresenter;
import com.lorrevik.android.ui.time.TimeDialog;
import com.lorrevik.android.ui.listener.CategoryDialogListener;
import com.lorrevik.android.util.AppConfig;
import com.lorrevik.android.util.DateUtils;

public class CreateTask extends BaseActivity implements CategoryDialogListener, CategoryChangeCallback {

  @BindView(R.id.scroll_view)
  ScrollView scrollView;

  @BindView(R.id.b_add_new_task)
  Button addNewTaskButton;

  @BindView(R.id.linedEditText)
  LinedEditText taskTitleView;

  @BindView(R.id.editTextTextOfTask)
  EditText taskDescriptionView;

  @BindView(R.id.task_size_hint)
  TextView taskSizeHint;

  @BindView(R.id.task_size)
  SeekBar taskSizeBar;

  @BindView(R.id.remindTimeText)
  TextView remindTimeText;

  @BindView(R.id.postponeTimeText)
  TextView postponeTimeText;

  @BindView(R.id.iv_task_postpone_time)
  ImageView postponeClearView;

  @BindView(R.id.iv_task_remind_time)
  ImageView remindClearView;

  @BindView(R.id.iv_task_clear_details)
  ImageView detailsClearView;

  @BindView(R.id.tv_rounded_category_icon)
  RoundedCategory roundedCategoryText;

  @BindView(R.id.img_color_of_task)
  ImageView imageOfDescription;

  @BindView(R.id.img_postpone_time_check)
  ImageView imageOfPostpone;

  @BindView(R.id.img_remind_time_check)
  ImageView imageOfReminder;

  @BindView(R.id.app_bar_layout_category)
  AppBarLayout categoryAppBarLayout;

  SharedPreferences preferences;

  TaskPresenter presenter;

  Unbinder unbinder;
  /**
   * Delays focusing the description after a touch; onDestroy drops any focus that is still
   * pending.
   */
  private final Handler focusHandler = new Handler();

  /**
   * Most methods read this without a null check, so it has to be set during onCreate before any
   * click or callback uses it.
   */
  Category currentCategory;

  String taskTitle = "";

  String taskDescription = "";

  /**
   * "now" stands for no postpone, and flag 303 restores it; it stays paired with postponeFlag.
   */
  String postponeTime = "now";

  /**
   * This value stands for no reminder, and flag 304 restores it; it stays paired with remindFlag.
   */
  String remindTime = "0000-00-00 00:00:00";

  String postponeTimeDisplay = "";

  String remindTimeDisplay = "";

  /**
   * 1 once a postpone time is chosen, otherwise 0. It drives the clear icon, the row colors and
   * the analytics event.
   */
  int postponeFlag = 0;

  int remindFlag = 0;

  float taskSize;

  /**
   * While dragging, the hint label follows the progress; on release the hint fades out.
   */
  SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
      updateSizeHint(i);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
      final Animation animation = new AlphaAnimation(1, 0);
      animation.setInterpolator(new AccelerateInterpolator());
      animation.setDuration(750);
      taskSizeHint.startAnimation(animation);
      animation.setAnimationListener(new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
          // Without fillAfter the view returns to full opacity once the animation ends, so
          // emptying the text here is what keeps the hint hidden.
          taskSizeHint.setText(getString(R.string.empty_string));
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
      });
    }

  };

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    timber.log.Timber.d("onCreate");
    setContentView(R.layout.activity_create_task);
    // Must come before anything that touches the bound views.
    unbinder = ButterKnife.bind(this);

    // Fills preferences and presenter, which the next lines use.
    injectDependencies();

    presenter.attachView(this);
    presenter.subscribeTimeResults();
    presenter.subscribeChanges();

    // Needs preferences and the presenter, so it must follow injectDependencies;
    // onCategorySelected then paints the screen and stores the id again.
    loadLastCategory();

    onCategorySelected(currentCategory);

    taskSizeBar.setOnSeekBarChangeListener(seekBarListener);
  }

  private void loadLastCategory() {
    // 0 is used when no id has been stored yet.
    int lastCategoryId = preferences.getInt("id_of_last_used_category", 0);
    currentCategory = presenter.getCategory(lastCategoryId);
  }

  private void saveLastCategoryId(int categoryId) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putInt("id_of_last_used_category", categoryId);
    // apply writes to disk in the background, so the UI thread does not block.
    editor.apply();
  }

  @Override
  public void onDestroy() {
    timber.log.Timber.d("onDestroy");
    unbinder.unbind();
    // A focus still waiting would reach the unbound views.
    focusHandler.removeCallbacksAndMessages(null);
    presenter.unsubscribe();
    presenter.detachView(this);
    super.onDestroy();
  }

  @Override
  protected void injectDependencies() {
    ToRoundApp.from(this)
      .getAppComponent()
      .injectCreateTask(this);
  }

  @OnClick(R.id.add_color_to_task)
  void chooseCategory() {
    timber.log.Timber.d("chooseCategory");
    // Any category dialog still shown is removed in the same transaction, so repeated taps leave
    // only one dialog; the back stack entry lets back undo it.
    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
    Fragment prev = getSupportFragmentManager().findFragmentByTag("category_dialog");
    if (null != prev) {
      fragmentTransaction.remove(prev);
    }
    fragmentTransaction.addToBackStack(null);

    CategoriesDialog categoriesDialog = new CategoriesDialog();
    categoriesDialog.show(fragmentTransaction, "category_dialog");
  }

  @OnClick(R.id.b_add_new_task)
  void onTaskAdd() {
    timber.log.Timber.d("onTaskAdd");
    // The title is trimmed when it is stored, so a title of only spaces is rejected with the
    // toast.
    if (taskTitle.length() > 0) {
      // Dividing by 2f keeps the half step; for example, progress 45 gives 22.5 times
      // TASK_SIZE_FACTOR, where integer division would give 22.
      taskSize = (taskSizeBar.getProgress() / 2f) * AppConfig.TASK_SIZE_FACTOR;
      // Category id, name, color and funnel setting are copied from the current category at save
      // time.
      Tasks tasks = new Tasks(taskTitle, taskDescription, taskSize, currentCategory.getCatId(), currentCategory.getCatName(), currentCategory.getColor(), postponeTime, remindTime, postponeFlag, currentCategory.isShowInFunnel());
      presenter.saveTask(tasks);
      trackTaskCreated();
      finish();
    } else {
      Toast.makeText(this, getResources().getString(R.string.createNewTask_title_empty), Toast.LENGTH_LONG).show();
    }
  }

  @OnClick(R.id.chooseRemindTime)
  void showRemindTimeDialog() {
    Intent intent = new Intent(this, TimeDialog.class);
    // 302 marks the reminder; the current value goes along so the dialog can start from it.
    intent.putExtra("time_dialog_flag", 302);
    intent.putExtra("time_intent", remindTime);
    startActivity(intent);
  }

  @OnClick(R.id.choosePostponeTime)
  void showPostponeTimeDialog() {
    Intent intent = new Intent(CreateTask.this, TimeDialog.class);
    // 301 marks the postpone time.
    intent.putExtra("time_dialog_flag", 301);
    intent.putExtra("time_intent", postponeTime);
    startActivity(intent);
  }

  @OnTextChanged(R.id.linedEditText)
  void onTitleChanged() {
    taskTitle = taskTitleView.getText().toString().trim();
  }

  @OnTextChanged(R.id.editTextTextOfTask)
  void onDescriptionChanged() {
    taskDescription = taskDescriptionView.getText().toString().trim();
    updateDescriptionClear();
  }

  /**
   * Both text-change handlers on this view run on every edit; this one turns the text black as
   * soon as it changes.
   */
  @OnTextChanged(R.id.editTextTextOfTask)
  void onDescriptionStartChanged() {
    taskDescriptionView.setTextColor(ContextCompat.getColor(this, R.color.black));
  }

  @OnTouch(R.id.editTextTextOfTask)
  boolean onDescriptionViewTouch() {
    // Returning false leaves the touch unconsumed, so the EditText still handles it normally.
    scrollToDescription();
    scrollView.computeScroll();
    return false;
  }

  @Override
  public void onCategorySelected(Category category) {
    currentCategory = category;
    timber.log.Timber.d("onDismissCategory color = %s", category.getColor());
    // Color.parseColor throws IllegalArgumentException if the stored color string is not a valid
    // color.
    applyCategoryColor(Color.parseColor(category.getColor()));
    saveLastCategoryId(category.getCatId());
  }

  public void applyCategoryColor(int categoryColor) {
    categoryAppBarLayout.setBackgroundColor(categoryColor);
    // Reads the name from currentCategory, so callers must update that field before calling.
    roundedCategoryText.setText(currentCategory.getCatName());
    roundedCategoryText.setColor(categoryColor);
    int defaultColor = Color.parseColor(getString(R.string.default_tag_color));

    LayerDrawable progressDrawable = (LayerDrawable) taskSizeBar.getProgressDrawable();
    // Assumes the progress drawable is a LayerDrawable holding a ClipDrawable under this layer id;
    // otherwise the casts throw ClassCastException.
    ClipDrawable inProgress = (ClipDrawable) progressDrawable.findDrawableByLayerId(R.id.progress_of_custom_seekbar);
    inProgress.setColorFilter(categoryColor, PorterDuff.Mode.SRC_IN);
    // SeekBar.getThumb exists only from API 16 on, so older devices keep the default thumb color.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      taskSizeBar.getThumb().setColorFilter(categoryColor, PorterDuff.Mode.SRC_IN);
    }

    // The description icon takes the category color only when there is text; otherwise it and the
    // text are grayed.
    if (taskDescription.length() > 0) {
      imageOfDescription.setBackgroundColor(categoryColor);
      taskDescriptionView.setTextColor(ContextCompat.getColor(this, R.color.black));
    } else {
      imageOfDescription.setBackgroundColor(defaultColor);
      taskDescriptionView.setTextColor(ContextCompat.getColor(this, R.color.gray_text_color));
    }

    updateDescriptionClear();
    // The time rows also use the category color, so they are repainted too.
    refreshTimeViews();
  }

  private void updateDescriptionClear() {
    if (taskDescription.length() > 0) {
      detailsClearView.setVisibility(View.VISIBLE);
    } else {
      // INVISIBLE rather than GONE keeps the icon's space, so the row does not shift.
      detailsClearView.setVisibility(View.INVISIBLE);
    }
  }

  private void updateClearViews() {
    if (remindFlag == 1) {
      remindClearView.setVisibility(View.VISIBLE);
    } else {
      remindClearView.setVisibility(View.INVISIBLE);
    }

    if (postponeFlag == 1) {
      postponeClearView.setVisibility(View.VISIBLE);
    } else {
      postponeClearView.setVisibility(View.INVISIBLE);
    }
  }

  @Override
  public void onCategoryAdded(int currentTimeDialogFlag, String timeTextForView, String timeTextForDatabase) {
    // 302 and 301 store a chosen reminder or postpone time; 303 and 304 ignore the passed texts
    // and restore the sentinels. Any other flag only refreshes the views.
    if (currentTimeDialogFlag == 302) {
      remindTimeDisplay = timeTextForView;
      remindTime = timeTextForDatabase;
      remindFlag = 1;
    }

    if (currentTimeDialogFlag == 301) {
      postponeTimeDisplay = timeTextForView;
      postponeTime = timeTextForDatabase;
      postponeFlag = 1;
    }

    if (currentTimeDialogFlag == 303) {
      postponeTimeDisplay = "";
      postponeTime = "now";
      postponeFlag = 0;
    }

    if (currentTimeDialogFlag == 304) {
      remindTimeDisplay = "";
      remindTime = "0000-00-00 00:00:00";
      remindFlag = 0;
    }

    updateClearViews();
    refreshTimeViews();
  }

  @Override
  public void onCategoryIdChanged(int oldColorId, int newColorId) {
    // runOnUiThread runs the lambda at once on the main thread and posts it otherwise.
    runOnUiThread(() -> remapCategoryId(oldColorId, newColorId));
  }

  private void remapCategoryId(int oldColorId, int newColorId) {
    // Only the current category's id is rewritten; for example, with old 5 and new 9 a current id
    // of 5 becomes 9. The stored preference id is left alone.
    if (currentCategory.getCatId() == oldColorId) {
      currentCategory.setCatId(newColorId);
    }
  }

  @Override
  public void onCategoryUpdated(Category updatedCategory) {
    runOnUiThread(() -> syncCategory(updatedCategory));
  }

  private void syncCategory(Category updatedCategory) {
    // Matched by id; the whole object is replaced and the screen repainted with its color.
    if (currentCategory.getCatId() == updatedCategory.getCatId()) {
      currentCategory = updatedCategory;
      applyCategoryColor(Color.parseColor(updatedCategory.getColor()));
    }
  }

  @Override
  public void onCategoryRemoved(Category deletedCategory) {
    runOnUiThread(() -> resetDeletedCategory(deletedCategory));
  }

  private void resetDeletedCategory(Category deletedCategory) {
    // When the shown category is deleted, the screen switches to the default category.
    if (currentCategory.getCatId() == deletedCategory.getCatId()) {
      // fall back to the category with id 0
      currentCategory = presenter.getCategory(Category.DEFAULT_TAG_ID);
      applyCategoryColor(Color.parseColor(currentCategory.getColor()));
    }

    // Checked apart from the current category: the stored id falls back to 0 whenever it pointed
    // at the deleted one.
    if (preferences.getInt("id_of_last_used_category", 0) == deletedCategory.getCatId()) {
      saveLastCategoryId(0);
    }
  }

  private void refreshTimeViews() {
    runOnUiThread(() -> updateTimeTexts());
  }

  final void updateTimeTexts() {
    int categoryActiveColor = Color.parseColor(currentCategory.getColor());
    int defaultColor = Color.parseColor(getString(R.string.default_tag_color));
    if (postponeFlag == 1) {
      imageOfPostpone.setBackgroundColor(categoryActiveColor);
      postponeTimeText.setTextColor(ContextCompat.getColor(this, R.color.black));
      // The display text, not the stored value, is formatted for the label.
      postponeTimeText.setText(getString(R.string.text_postponed_to) + " " + DateUtils.convertDate(postponeTimeDisplay, false));
    } else {
      imageOfPostpone.setBackgroundColor(defaultColor);
      postponeTimeText.setTextColor(ContextCompat.getColor(this, R.color.gray_text_color));
      postponeTimeText.setText(getString(R.string.postpone_text));
    }
    if (remindFlag == 1) {
      imageOfReminder.setBackgroundColor(categoryActiveColor);
      remindTimeText.setTextColor(ContextCompat.getColor(this, R.color.black));
      remindTimeText.setText(getString(R.string.text_remind_on) + " " + DateUtils.convertDate(remindTimeDisplay, false));
    } else {
      imageOfReminder.setBackgroundColor(defaultColor);
      remindTimeText.setTextColor(ContextCompat.getColor(this, R.color.gray_text_color));
      remindTimeText.setText(getString(R.string.reminder_text));
    }
  }

  @OnClick(R.id.iv_task_clear_details)
  void setDescriptionClear() {
    // setText fires both text-change handlers, and one turns the text black; applyCategoryColor
    // runs after them to gray it again and hide the clear icon, so it must stay last.
    taskDescription = "";
    taskDescriptionView.setText("");
    taskDescriptionView.setHint(getString(R.string.new_task_description_hint));
    applyCategoryColor(Color.parseColor(currentCategory.getColor()));
  }

  @OnClick(R.id.iv_task_remind_time)
  void setRemindClear() {
    // Reuses the 304 path to restore the sentinel, reset the flag and hide the clear icon.
    onCategoryAdded(304, "", "0000-00-00 00:00:00");
    remindTimeText.setText(getString(R.string.reminder_text));
  }

  @OnClick(R.id.iv_task_postpone_time)
  void setPostponeClear() {
    // Reuses the 303 path in the same way for the postpone time.
    onCategoryAdded(303, "", "now");
    postponeTimeText.setText(getString(R.string.postpone_text));
  }

  @OnClick(R.id.action_close)
  void onClose() {
    finish();
  }

  /**
   * Change seek bar label in runtime
   *
   * @param progress current progress value
   */
  final void updateSizeHint(int progress) {
    // Bands of 20; for example, 45 shows the medium hint, and 80 and above show giant.
    if (progress < 20) {
      taskSizeHint.setText(getString(R.string.progress_hint_tiny));
    } else if (progress >= 20 && progress < 40) {
      taskSizeHint.setText(getString(R.string.progress_hint_small));
    } else if (progress >= 40 && progress < 60) {
      taskSizeHint.setText(getString(R.string.progress_hint_medium));
    } else if (progress >= 60 && progress < 80) {
      taskSizeHint.setText(getString(R.string.progress_hint_big));
    } else if (progress >= 80) {
      taskSizeHint.setText(getString(R.string.progress_hint_giant));
    }
  }

  private void scrollToDescription() {
    // Waits 500 ms; onDestroy drops this if it has not run yet.
    focusHandler.postDelayed(() -> focusDescription(), 500);
  }

  final void focusDescription() {
    taskDescriptionView.requestFocus();
    // Scrolls past the description's bottom by the button's height; for example, a bottom at 800
    // and a 120-pixel button give 920.
    scrollView.smoothScrollTo(0, taskDescriptionView.getBottom() + addNewTaskButton.getHeight());
  }

  private void trackTaskCreated() {
    try {
      Tracker tracker = ((ToRoundApp) getApplication()).getTracker();
      // Events go out only for postponed tasks and for descriptions longer than one character.
      if (postponeFlag != 0) {
        tracker.send(new HitBuilders.EventBuilder().setCategory(getString(R.string.track_postpone_task)).setAction(getString(R.string.track_action)).build());
      }
      if (taskDescription.length() > 1) {
        tracker.send(new HitBuilders.EventBuilder().setCategory(getString(R.string.track_use_description)).setAction(getString(R.string.track_action)).build());
      }
    } catch (Exception exception) {
      // Errors are only logged, so onTaskAdd still reaches finish.
      timber.log.Timber.e("exception = %s", exception);
    }
  }
}
