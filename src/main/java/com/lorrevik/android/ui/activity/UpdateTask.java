/*
 * Edits one existing task. onCreate binds the views, injects the presenter and preferences, and
 * reads the task id from the launching intent. It then asks the presenter to load that task and to
 * stream time-dialog results and category changes back through the callback methods. The task's
 * editable state lives in plain fields (title, description, dates, flags, category), which the
 * listeners and callbacks keep current; applyCategoryColor and updateTimeLabels repaint the views
 * from those fields. The back text, the back key and the done button all save through updateTask,
 * which first checks that the title is non-empty; the popup menu instead marks the task temporary
 * and closes.
 */
package com.lorrevik.android.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.PopupMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.OnTouch;
import butterknife.Unbinder;

import com.lorrevik.android.R;
import com.lorrevik.android.ToRoundApp;
import com.lorrevik.android.model.realm.entities.Category;
import com.lorrevik.android.model.realm.entities.Tasks;
import com.lorrevik.android.ui.callback.CategoryTaskCallback;
import com.lorrevik.android.ui.custom.LinedEditText;
import com.lorrevik.android.ui.custom.RoundedCategory;
import com.lorrevik.android.ui.dialog.CategoriesDialog;
import com.lorrevik.android.ui.listener.CategoryDialogListener;
import com.lorrevik.android.ui.presenter.UpdateTaskPresenter;
import com.lorrevik.android.ui.time.TimeDialog;
import com.lorrevik.android.util.AppConfig;
import com.lorrevik.android.util.DateUtils;

public class UpdateTask extends BaseActivity
        implements CategoryDialogListener, CategoryTaskCallback {

    @Inject UpdateTaskPresenter presenter;
    @Inject SharedPreferences preferences;

    @BindView(R.id.detailIcon) ImageView imageOfDescription;
    @BindView(R.id.postponeIcon) ImageView imageOfPostpone;
    @BindView(R.id.reminderIcon) ImageView imageOfReminder;
    @BindView(R.id.remindTimeHint) TextView remindTimeText;
    @BindView(R.id.postponeTimeHint) TextView postponeTimeText;
    @BindView(R.id.done_task_fab) FloatingActionButton taskDoneFAB;
    @BindView(R.id.update_popup_menu) LinearLayout updateMenuView;
    @BindView(R.id.update_scroll_view) ScrollView scrollView;
    @BindView(R.id.backButtonTextView) TextView backButton;
    @BindView(R.id.detailsClearButton) ImageView detailsClearView;
    @BindView(R.id.postponeClearButton) ImageView postponeClearView;
    @BindView(R.id.remindClearButton) ImageView remindClearView;
    @BindView(R.id.taskSizeBar) SeekBar taskSizeBar;
    @BindView(R.id.taskSizeText) TextView taskSizeHint;
    @BindView(R.id.taskTitleView) LinedEditText taskTitleView;
    @BindView(R.id.taskDescriptionView) EditText taskDescriptionView;
    @BindView(R.id.categoryText) RoundedCategory roundedCategoryText;
    @BindView(R.id.category_app_bar) AppBarLayout categoryAppBarLayout;

    String title = "", description = "";
    /**
     * "now" and "0000-00-00 00:00:00" mean no postpone date and no reminder. onTaskCategoryChanged
     * tests for exactly these strings, and onItemAdded restores them when a date is cleared.
     */
    String postponeDate = "now", remindDate = "0000-00-00 00:00:00";
    /**
     * The *Text fields hold local-time display strings and are only used for the labels. doneDate
     * stays empty until setDoneTask fills it.
     */
    String postponeDateText = "", remindDateText = "", doneDate = "";
    /**
     * Starts as a category built from the default string resources and is replaced when the loaded
     * task arrives through onTaskCategoryChanged.
     */
    Category category;
    float radius;
    long taskId;
    /**
     * 0/1 flags. reminded and postponed drive both the clear buttons and the label colours; done
     * is only written into the saved task.
     */
    int postponed = 0, reminded = 0, done = 0;
    Unbinder unbinder;

    @Override protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        timber.log.Timber.d("onCreate");
        setContentView(R.layout.activity_update_task);
        getWindow().setSoftInputMode(6);

        // Binding runs before the presenter calls below, because the callbacks they lead to write
        // into the bound views.
        unbinder = ButterKnife.bind(this);
        injectDependencies();

        Intent intent = getIntent();
        // A launch without this extra gives id 0, which is then passed to loadTask.
        taskId = intent.getLongExtra("id_of_task_intent", 0);
        category = new Category(getString(R.string.default_tag_name), getString(R.string.default_tag_color));

        // The view is attached before the subscriptions and the load, so that results coming back
        // through the callback methods have a target.
        presenter.attachView(this);
        presenter.subscribeTimeResults();
        presenter.loadTask(taskId);
        presenter.subscribeCategoryUpdates();

        // Besides user drags, this listener also fires for the setProgress call made when a task
        // is loaded.
        taskSizeBar.setOnSeekBarChangeListener(sizeChangeListener);
    }

    @Override protected void injectDependencies()
    {
        ToRoundApp.from(this).getAppComponent().injectUpdateTask(this);
    }

    /**
     * title is trimmed by onTitleChanged, so a title made only of spaces counts as empty here and
     * is rejected with a toast.
     */
    @OnClick(R.id.backButtonTextView) void updateTask()
    {
        if (title.length() > 0) {
            timber.log.Timber.d("updateTask");
            // Slider progress is halved, then scaled by AppConfig.radiusFactor. For example,
            // progress 50 gives 25 * radiusFactor. onTaskCategoryChanged undoes this when a task is loaded.
            radius = ((float)taskSizeBar.getProgress() / 2) * AppConfig.radiusFactor;
            // The category id, name and colour are copied from whichever category is current,
            // including one remapped or reset by the category callbacks.
            Tasks task = new Tasks(taskId, title, description, radius, category.getCatId(),
                    category.getCatName(), category.getColor(), postponeDate, doneDate, remindDate,
                    done, postponed);
            presenter.saveTask(task);
            finish();
        } else {
            String emptyFieldComplaint = getResources().getString(R.string.createNewTask_title_empty);
            Toast.makeText(this, emptyFieldComplaint, Toast.LENGTH_LONG).show();
        }
    }

    @Override public void onBackPressed()
    {
        updateTask();
        // With an empty title nothing was saved and the screen stays open.
        if (title.length() > 0) super.onBackPressed();
    }

    /**
     * done and doneDate are set before updateTask so the saved task carries them. With an empty
     * title nothing is saved, but both fields stay set.
     */
    @OnClick(R.id.done_task_fab) void setDoneTask()
    {
        done = 1;
        doneDate = DateUtils.currentDateTime(false);
        updateTask();
    }

    /**
     * Any dialog already shown under the same tag is removed first, so only one is on screen.
     * addToBackStack lets the back key pop the dialog.
     */
    @OnClick(R.id.categoryText) void chooseCategory()
    {
        timber.log.Timber.d("chooseCategory");
        android.support.v4.app.FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment categoriesDialog = getSupportFragmentManager().findFragmentByTag("category_dialog");
        if (categoriesDialog != null) ft.remove(categoriesDialog);
        ft.addToBackStack(null);

        // Create and show the dialog.
        CategoriesDialog newFragment = new CategoriesDialog();
        newFragment.show(ft, "category_dialog");
    }

    /**
     * Every menu item goes to deleteFromMenu, which does not check which item was clicked.
     */
    @OnClick(R.id.update_popup_menu) void showUpdateMenu()
    {
        PopupMenu popupMenu = new PopupMenu(this, updateMenuView);
        MenuInflater inflater = popupMenu.getMenuInflater();
        inflater.inflate(R.menu.popup_menu, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(this::deleteFromMenu);
        popupMenu.show();
    }

    /**
     * Closes without calling updateTask, so edits made on this screen are not saved.
     */
    boolean deleteFromMenu(MenuItem item)
    {
        presenter.markTaskTemporary(taskId);
        finish();
        return true;
    }

    /**
     * Flag 302 marks a reminder request. onItemAdded treats the same value as a reminder result.
     * The current remindDate is sent along, even when it is still the "no reminder" sentinel.
     */
    @OnClick(R.id.reminderClock) void showRemindTimeDialog()
    {
        Intent intent = new Intent(this, TimeDialog.class);
        intent.putExtra("time_dialog_flag", 302);
        intent.putExtra("time_intent", remindDate);
        startActivity(intent);
    }

    /**
     * Flag 301 is the postpone counterpart of 302 and sends postponeDate, which may still be
     * "now".
     */
    @OnClick(R.id.postponeClock) void showPostponeTimeDialog()
    {
        Intent intent = new Intent(this, TimeDialog.class);
        intent.putExtra("time_dialog_flag", 301);
        intent.putExtra("time_intent", postponeDate);
        startActivity(intent);
    }
    /*-------------------------------- Listener methods -----------------------------------------*/
    @OnTextChanged(R.id.taskTitleView) void onTitleChanged()
    {
        title = taskTitleView.getText().toString().trim();
    }

    /**
     * Both this method and onDescriptionStartChanged are bound to the same view, so every change
     * updates the field, the clear button and the text colour.
     */
    @OnTextChanged(R.id.taskDescriptionView) void onDescriptionChanged()
    {
        description = taskDescriptionView.getText().toString().trim();
        updateDetailsClear();
    }

    @OnTextChanged(R.id.taskDescriptionView)
        void onDescriptionStartChanged()
    {
        // Turns the text black on any change, even to empty; applyCategoryColor turns it gray
        // again when the description is empty.
        taskDescriptionView.setTextColor(ContextCompat.getColor(this, R.color.black));
    }

    @SuppressWarnings("unused")
    @OnTouch(R.id.taskDescriptionView)
            boolean onDescriptionViewTouch()
    {
        // The scroll is posted rather than run directly. Returning false leaves the touch to the
        // EditText, so it still takes focus and places the cursor.
        postScrollToDescription();
        scrollView.computeScroll();
        return false;
    }

    SeekBar.OnSeekBarChangeListener sizeChangeListener = new SeekBar.OnSeekBarChangeListener() {

        @Override public void onProgressChanged(SeekBar _seekBar, int progress, boolean fromUser)
        {
            updateSizeHint(progress);
        }

        @Override public void onStartTrackingTouch(SeekBar _seekBar)
        {
        }

        // When the user lets go, the size hint fades out over 750 ms and its text is cleared once
        // the fade ends.
        @Override public void onStopTrackingTouch(SeekBar _seekBar)
        {
            AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
            animation.setInterpolator(new AccelerateInterpolator());
            animation.setDuration(750L);
            taskSizeHint.startAnimation(animation);

            // The listener is attached after startAnimation; this still works because
            // onAnimationEnd only fires when the fade finishes.
            animation.setAnimationListener(new Animation.AnimationListener() {

                @Override public void onAnimationStart(Animation _animation)
                {
                }

                @Override public void onAnimationEnd(Animation _animation)
                {
                    taskSizeHint.setText(getString(R.string.empty_string));
                }

                @Override public void onAnimationRepeat(Animation _animation)
                {
                }
            });
        }
    };

    /*------------------------------------ Callbacks --------------------------------------------*/

    @Override public void onCategorySelected(Category _category)
    {
        category = _category;
        timber.log.Timber.d("onDismissCategory color = %s", _category.getColor());
        applyCategoryColor(Color.parseColor(_category.getColor()));
        saveLastCategoryId(_category.getCatId());
    }

    private void saveLastCategoryId(int id)
    {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("id_of_last_used_category", id);
        editor.apply();
    }

    /**
     * Flags 301/302 store a chosen date and set the matching flag. 303/304 restore the sentinel
     * and clear the flag, ignoring the date arguments. For example, 304 sets remindDate back to
     * "0000-00-00 00:00:00" and reminded to 0. Any other flag changes nothing, but the views are
     * still repainted.
     */
    @Override public void onItemAdded(int flag, String adapterDate, String date)
    {
        // Remind event call
        if (flag == 302) {
            remindDateText = adapterDate;
            remindDate = date;
            reminded = 1;
        }
        // Postpone event call
        if (flag == 301) {
            postponeDateText = adapterDate;
            postponeDate = date;
            postponed = 1;
        }
        // Clear postpone date
        if (flag == 303) {
            postponeDateText = "";
            postponeDate = "now";
            postponed = 0;
        }
        // Clear remind date
        if (flag == 304) {
            remindDateText = "";
            remindDate = "0000-00-00 00:00:00";
            reminded = 0;
        }

        updateReminderClear();
        refreshViews();
    }

    @Override public void onTaskCategoryChanged(Tasks task, Category _category)
    {
        title = task.getTitle();
        description = task.getDescription();
        postponeDate = task.getDateAdd();
        remindDate = task.getDateRemind();
        // Stored dates are converted from UTC to local time only for display, and only when they
        // are not the sentinel or empty.
        if (!postponeDate.equals("now") && !postponeDate.equals(""))
            postponeDateText = DateUtils.utcToLocal(postponeDate);
        if (!remindDate.equals("0000-00-00 00:00:00") && !remindDate.equals("")) {
            remindDateText = DateUtils.utcToLocal(remindDate);
            reminded = 1;
        }
        timber.log.Timber.d("dateRemind = %s + dateAdd = %s",
                remindDateText, postponeDateText);
        radius = task.getRadius();
        category = _category;

        // Reverses the mapping used in updateTask. For example, a radius of 25 × radiusFactor
        // becomes progress 50.
        taskSizeBar.setProgress((int)((radius / AppConfig.radiusFactor) * 2));
        // setText fires the text-changed listeners, which derive title and description again,
        // trimmed.
        taskTitleView.setText(title);
        taskDescriptionView.setText(description);
        // postponed comes from the task's isLatter value, not from the date; reminded was derived
        // from remindDate above.
        postponed = task.getIsLatter();
        // Replays the loaded dates through onItemAdded so the clear buttons and labels match them.
        if (reminded == 1) onItemAdded(302,
                remindDateText, remindDate);
        if (postponed == 1) onItemAdded(301,
                postponeDateText, postponeDate);

        // Painting the category colour also refreshes the labels, which covers a task with neither
        // date set.
        onCategorySelected(_category);
    }

    @Override public void onCategoryIdChanged(int oldId, int newId)
    {
        // The three category callbacks all hand their work to the UI thread, because it changes
        // the fields and repaints views.
        runOnUiThread(() -> remapCategoryId(oldId, newId));
    }

    private void remapCategoryId(int oldId, int newId)
    {
        // Only the current category is remapped, so the id in the saved task stays valid after the
        // category's id changes.
        if (category.getCatId() == oldId)
            category.setCatId(newId);
    }

    @Override public void onCategoryEdited(Category editedCategory)
    {
        runOnUiThread(() -> refreshIfCurrentCategory(editedCategory));
    }

    private void refreshIfCurrentCategory(Category editedCategory)
    {
        // Only the category shown on this screen is replaced and repainted; edits to other
        // categories are ignored here.
        if (category.getCatId() == editedCategory.getCatId()) {
            category = editedCategory;
            applyCategoryColor(Color.parseColor(editedCategory.getColor()));
        }
    }

    @Override public void onCategoryDeleted(Category removedCategory)
    {
        runOnUiThread(() -> resetIfDeleted(removedCategory));
    }

    private void resetIfDeleted(Category removedCategory)
    {
        // When the current category is deleted, the screen falls back to the default tag loaded
        // through the presenter.
        if (category.getCatId() == removedCategory.getCatId()) {
            category = presenter.getCategory(Category.DEFAULT_TAG_ID);
            applyCategoryColor(Color.parseColor(category.getColor()));
        }

        // The preference reads 0 when the key is missing. It is reset to 0 when it points at the
        // deleted category.
        if (preferences.getInt("id_of_last_used_category", 0) == removedCategory.getCatId())
            saveLastCategoryId(0);
    }

    @Override public void onClosed()
    {
        finish();
    }

    /*--------------------------- Color methods --------------------------------*/

    @SuppressWarnings("deprecation")
    public void applyCategoryColor(int color)
    {
        categoryAppBarLayout.setBackgroundColor(color);
        roundedCategoryText.setText(category.getCatName());
        roundedCategoryText.setColor(color);
        int gray = Color.parseColor(getString(R.string.default_tag_color));
        // The cast requires the seek bar's progress drawable to be a LayerDrawable whose layer
        // with this id is a ClipDrawable.
        ClipDrawable clipDrawable = (ClipDrawable) ((LayerDrawable) taskSizeBar.getProgressDrawable())
                .findDrawableByLayerId(R.id.progress_of_custom_seekbar);
        clipDrawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) taskSizeBar.getThumb()
                .setColorFilter(color, PorterDuff.Mode.SRC_IN);
        if (description.length() > 0) {
            imageOfDescription.setBackgroundColor(color);
            taskDescriptionView.setTextColor(ContextCompat.getColor(this, R.color.black));
        } else {
            imageOfDescription.setBackgroundColor(gray);
            taskDescriptionView.setTextColor(ContextCompat.getColor(this, R.color.gray_text_color));
        }
        taskDoneFAB.setBackgroundTintList(ColorStateList.valueOf(color));
        // bringToFront keeps the done button drawn above its sibling views.
        taskDoneFAB.bringToFront();
        updateDetailsClear();
        refreshViews();
    }

    private void updateDetailsClear()
    {
        if (description.length() > 0)
            detailsClearView.setVisibility(View.VISIBLE);
        else
            detailsClearView.setVisibility(View.INVISIBLE);
    }

    private void updateReminderClear()
    {
        if (reminded == 1)
            remindClearView.setVisibility(View.VISIBLE);
        else
            remindClearView.setVisibility(View.INVISIBLE);

        if (postponed == 1)
            postponeClearView.setVisibility(View.VISIBLE);
        else
            postponeClearView.setVisibility(View.INVISIBLE);
    }

    private void refreshViews()
    {
        // runOnUiThread runs the update at once when already on the UI thread, and posts it
        // otherwise.
        runOnUiThread(this::updateTimeLabels);
    }

    @SuppressWarnings("deprecation")
    final void updateTimeLabels()
    {
        // Icons for dates that are set take the category colour and their labels show the
        // formatted display date; unset ones are gray with the default prompt.
        int color = Color.parseColor(category.getColor());
        int gray = Color.parseColor(getString(R.string.default_tag_color));
        if (postponed == 1) {
            imageOfPostpone.setBackgroundColor(color);
            postponeTimeText.setTextColor(ContextCompat.getColor(this, R.color.black));
            postponeTimeText.setText(getString(R.string.text_postponed_to) + " "
                    + DateUtils.convertDate(postponeDateText, false));
        } else {
            imageOfPostpone.setBackgroundColor(gray);
            postponeTimeText.setTextColor(ContextCompat.getColor(this, R.color.gray_text_color));
            postponeTimeText.setText(getString(R.string.postpone_text));
        }
        if (reminded == 1) {
            imageOfReminder.setBackgroundColor(color);
            remindTimeText.setTextColor(ContextCompat.getColor(this, R.color.black));
            remindTimeText.setText(getString(R.string.text_remind_on) + " "
                    + DateUtils.convertDate(remindDateText, false));
        } else {
            imageOfReminder.setBackgroundColor(gray);
            remindTimeText.setTextColor(ContextCompat.getColor(this, R.color.gray_text_color));
            remindTimeText.setText(getString(R.string.reminder_text));
        }
    }

    @OnClick(R.id.detailsClearButton) void setDescriptionClear()
    {
        description = "";
        // Clearing the text fires the description listeners; applyCategoryColor then repaints the
        // icon and text gray.
        taskDescriptionView.setText("");
        taskDescriptionView.setHint(getString(R.string.new_task_description_hint));
        applyCategoryColor(Color.parseColor(category.getColor()));
    }

    @OnClick(R.id.remindClearButton) void setRemindClear()
    {
        // Flag 304 resets the reminder fields and repaints.
        onItemAdded(304, "", "0000-00-00 00:00:00");
        remindTimeText.setText(getString(R.string.reminder_text));
    }

    @OnClick(R.id.postponeClearButton) void setPostponeClear()
    {
        // Flag 303 resets the postpone fields and repaints.
        onItemAdded(303, "", "now");
        postponeTimeText.setText(getString(R.string.postpone_text));
    }

    @Override public void onDestroy()
    {
        timber.log.Timber.d("onDestroy");
        // The presenter is unsubscribed and detached after unbinding, so it stops calling back
        // into this activity.
        unbinder.unbind();
        presenter.unsubscribe();
        presenter.detachView(this);
        super.onDestroy();
    }

    /**
     * Five bands of 20. For example, progress 45 shows the medium hint, 80 or more shows giant,
     * and anything under 20 shows tiny.
     */
    final void updateSizeHint(int progress)
    {
        if (progress < 20)
            taskSizeHint.setText(getString(R.string.progress_hint_tiny));
        else if (progress >= 20 && progress < 40)
            taskSizeHint.setText(getString(R.string.progress_hint_small));
        else if (progress >= 40 && progress < 60)
            taskSizeHint.setText(getString(R.string.progress_hint_medium));
        else if (progress >= 60 && progress < 80)
            taskSizeHint.setText(getString(R.string.progress_hint_big));
        else if (progress >= 80) taskSizeHint.setText(getString(R.string.progress_hint_giant));
    }

    private void postScrollToDescription()
    {
        // Posting through a Handler runs the scroll after the current touch has been handled.
        new Handler().post(this::scrollToDescription);
    }

    final void scrollToDescription()
    {
        taskDescriptionView.requestFocus();
        // Scrolls to the bottom edge of the description so the whole field is visible above the
        // keyboard.
        scrollView.smoothScrollTo(0, taskDescriptionView.getBottom());
    }
}
