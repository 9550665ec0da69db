/*
 * Dialog fragment that shows one task with a button to mark it done. onCreateDialog injects the
 * presenter, binds the views and asks the presenter to load the task whose id is in the arguments.
 * The presenter answers through showTask, which binds the task on the UI thread and keeps it for
 * the done button. The presenter can also close the dialog through onDismissRequest.
 */
package com.lorrevik.android.ui.dialog;

import android.app.Dialog;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorrevik.android.R;
import com.lorrevik.android.ToRoundApp;
import com.lorrevik.android.model.realm.entities.Tasks;
import com.lorrevik.android.ui.callback.TaskDialogCallback;
import com.lorrevik.android.ui.presenter.TaskDonePresenter;

/**
 * Dialog that updates task's done status
 */
public class UpdateTaskDialog extends DialogFragment implements TaskDialogCallback {

    @BindView(R.id.layout_with_background_in_edit_dialog)
    RelativeLayout backgroundView;
    @BindView(R.id.title_of_short_dialog)
    TextView titleOfTaskView;
    @BindView(R.id.title_of_category_in_short_dialog)
    TextView titleOfCategoryView;
    @BindView(R.id.button_short_done_task)
    FloatingActionButton doneTaskView;

    Dialog dialog;

    View view;

    Unbinder unbinder;

    // presenter
    TaskDonePresenter presenter;
    // task to change
    Tasks task;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ToRoundApp.from(getActivity())
                .getAppComponent()
                .injectUpdateTaskDialog(this);

        dialog = new Dialog(getActivity(), R.style.TransparentDialog);
        // Must come before setContentView, because Android rejects window features requested after
        // the content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        view = View.inflate(getActivity(), R.layout.dialog_update_task, null);
        unbinder = ButterKnife.bind(this, view);
        dialog.setContentView(view);

        presenter.attachView(this);

        // Arguments are required: the caller must put the task id as a long under this key.
        long id = getArguments().getLong("id_of_task_intent");
        presenter.loadTask(id);

        return dialog;
    }


    @Override
    public void onDestroy() {
        timber.log.Timber.d("onDestroy");
        presenter.detachView(this);
        unbinder.unbind();
        super.onDestroy();
    }

    @Override
    public void showTask(Tasks task) {
        // showing task on UI thread
        getActivity().runOnUiThread(() -> bindTask(task));
    }

    void bindTask(Tasks task) {
        this.task = task;

        // Color strings go through Color.parseColor, for example "#FF5722"; a malformed string
        // throws IllegalArgumentException.
        backgroundView.setBackgroundColor(Color.parseColor(task.getColor()));
        titleOfTaskView.setText(task.getTitle());

        titleOfCategoryView.setText(task.getCatName());

        doneTaskView
                .setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(task.getColor())));

        // Raises the button above its siblings so they don't hide it.
        doneTaskView.bringToFront();
    }

    @Override
    public void onDismissRequest() {
        dialog.dismiss();
    }

    @OnClick(R.id.button_short_done_task)
    void setDoneTask() {
        // Marks the task last given to bindTask as done, then closes without waiting for the
        // presenter.
        presenter.markTaskDone(task);

        dialog.dismiss();
    }
}
