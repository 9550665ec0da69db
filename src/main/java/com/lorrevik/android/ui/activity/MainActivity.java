package com.lorrevik.android.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.lorrevik.android.R;
import com.lorrevik.android.ToRoundApp;
import com.lorrevik.android.model.realm.entities.Category;
import com.lorrevik.android.model.realm.entities.Tasks;
import com.lorrevik.android.ui.callback.TaskListCallback;
import com.lorrevik.android.ui.fragment.FunnelFragment;
import com.lorrevik.android.ui.listener.TaskActionListener;
import com.lorrevik.android.ui.presenter.TaskPresenter2;

/**
 * MainActivity
 *
 * The main screen: the funnel of tasks, with the drawer of categories and the ways to the other
 * screens. Started by SplashActivity and by the notifications ("reminder_intent",
 * "postpone_intent").
 */
public class MainActivity extends BaseActivity2 implements TaskListCallback,
        TaskActionListener<Category>, AndroidFragmentApplication.Callbacks {

    TaskPresenter2 presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        injectDependencies();
        presenter.attachView(this);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.funnel_container, new FunnelFragment())
                    .commit();
        }
    }

    @Override
    protected void onDestroy() {
        presenter.unsubscribe();
        presenter.detachView(this);
        super.onDestroy();
    }

    @Override
    protected void injectDependencies() {
        ToRoundApp.from(this).getAppComponent().injectMainActivity(this);
    }

    /**
     * Called by FunnelFragment once the funnel is drawn; the tasks are loaded on the main thread.
     */
    public void onFunnelLoaded() {
        runOnUiThread(MainActivityStartRunnable.create(this));
    }

    void startMain() {
        presenter.loadData();
    }

    void runDeferredAction() {
    }

    void onPendingTasksClick(Tasks task, Tasks oldTask, View view) {
    }

    void handleTasksClick(Tasks task, Tasks oldTask, View view) {
    }

    void handleOtherTasksClick(Tasks task, Tasks oldTask, View view) {
    }

    //----------------------------  TaskListCallback  ----------------------------

    @Override
    public void onTasksLoaded() {
    }

    @Override
    public void onTasksCleared() {
    }

    @Override
    public void onTaskAdded(int position, Tasks task) {
    }

    @Override
    public void onTaskReplaced(Tasks task, Tasks oldValue) {
    }

    @Override
    public void onTaskChanged(int taskId, Tasks oldTask, Tasks newTask) {
    }

    //----------------------------  drawer categories  ----------------------------

    @Override
    public void onTaskClick(Category category) {
    }

    @Override
    public void onTaskAction(Category category, int actionMarker) {
    }

    //----------------------------  libGDX  ----------------------------

    @Override
    public void exit() {
        finish();
    }
}
