package com.lorrevik.android.ui.activity;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.lorrevik.android.R;
import com.lorrevik.android.ToRoundApp;
import com.lorrevik.android.engine.FunnelScreen;
import com.lorrevik.android.model.receiver.DailyReminderReceiver;
import com.lorrevik.android.model.receiver.PostponeTaskReceiver;
import com.lorrevik.android.model.receiver.RemindTaskReceiver;
import com.lorrevik.android.model.realm.entities.Category;
import com.lorrevik.android.model.realm.entities.Tasks;
import com.lorrevik.android.ui.adapter.CategoryDrawerAdapter;
import com.lorrevik.android.ui.callback.TaskListCallback;
import com.lorrevik.android.ui.fragment.FunnelFragment;
import com.lorrevik.android.ui.listener.TaskActionListener;
import com.lorrevik.android.ui.list.ListActivity;
import com.lorrevik.android.ui.presenter.MainPresenter;
import com.lorrevik.android.ui.settings.SettingsActivity;
import com.lorrevik.android.util.AppConfig;
import com.lorrevik.android.util.DateUtils;

import io.realm.Realm;

/**
 * MainActivity
 *
 * The main screen: the funnel of tasks, with the drawer of categories and the ways to the other
 * screens. Started by SplashActivity and by the notifications ("reminder_intent",
 * "postpone_intent").
 */
public class MainActivity extends BaseActivity2 implements TaskListCallback,
        TaskActionListener<Category>, AndroidFragmentApplication.Callbacks {

    /**
     * How long a delete, done or postpone waits for its undo before it is committed and synced.
     */
    static final long UNDO_MILLIS = 3500;

    MainPresenter presenter;

    DrawerLayout drawer;
    Realm realm;

    /**
     * Built while the activity is constructed on the main thread, so deferredAction always runs on
     * the main thread.
     */
    final Handler handler = new Handler();
    /**
     * Only one change waits for its undo at a time: pendingCode and pendingTask hold it, and
     * pendingTask null means none.
     */
    final Runnable deferredAction = MainActivityRunnable.create(this);
    // the change that waits for its undo: its bus code (205, 207 or 208) and task
    int pendingCode;
    Tasks pendingTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must run before attachView, since presenter is one of the injected fields.
        injectDependencies();
        presenter.attachView(this);
        // On recreation the fragment manager restores FunnelFragment itself; replacing it again
        // would rebuild the funnel.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.funnel_container, new FunnelFragment())
                    .commit();
        }
        initDrawer();
        // a tap on a task notification: the funnel shows what the alarms changed, their notices go
        if (getIntent().getBooleanExtra("reminder_intent", false)
                || getIntent().getBooleanExtra("postpone_intent", false)) {
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancelAll();
        }
    }

    @Override
    protected void onDestroy() {
        // Commits a change still waiting for its undo, so leaving the screen within 3.5 s does not
        // lose it. It must run before the presenter is detached and the Realm closed.
        runDeferredAction();
        presenter.unsubscribe();
        presenter.detachView(this);
        realm.close();
        super.onDestroy();
    }

    @Override
    protected void injectDependencies() {
        ToRoundApp.from(this).getAppComponent().injectMainActivity(this);
    }

    private void initDrawer() {
        drawer = (DrawerLayout) findViewById(R.id.drawer);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer,
                (Toolbar) findViewById(R.id.toolbar), R.string.drawer_open, R.string.drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        ((TextView) findViewById(R.id.login_name)).setText(presenter.getUserDisplayName());

        // The drawer adapter reads live query results from this Realm, so it stays open until
        // onDestroy.
        realm = repository.getRealm();
        RecyclerView categories = (RecyclerView) findViewById(R.id.categories_drawer_list);
        categories.setAdapter(new CategoryDrawerAdapter(this, repository.queryCategories(realm), 2));

        onEntryClick(R.id.show_create_task, new Intent(this, CreateTask.class));
        onEntryClick(R.id.show_done_tasks, listIntent(1, R.string.text_show_done_tasks));
        onEntryClick(R.id.show_tasks_as_list, listIntent(2, R.string.text_show_list_tasks));
        onEntryClick(R.id.show_latter_task, listIntent(3, R.string.text_show_later_tasks));
        onEntryClick(R.id.show_categories, new Intent(this, CategoryAsListActivity.class));
        onEntryClick(R.id.show_settings, new Intent(this, SettingsActivity.class));
        onEntryClick(R.id.show_feedback, new Intent(this, FeedbackActivity.class));
        onEntryClick(R.id.show_about, new Intent(this, AboutActivity.class));
    }

    private Intent listIntent(int page, int title) {
        Intent intent = new Intent(this, ListActivity.class);
        intent.putExtra("number_of_list_page", page);
        intent.putExtra("title_of_list_page", getString(title));
        return intent;
    }

    private void onEntryClick(int id, Intent intent) {
        // The intent is built once in initDrawer and the same one is started on every tap.
        findViewById(id).setOnClickListener(v -> {
            drawer.closeDrawers();
            startActivity(intent);
        });
    }

    /**
     * Called by FunnelFragment once the funnel is drawn; the tasks are loaded on the main thread.
     */
    public void onFunnelLoaded() {
        runOnUiThread(MainActivityStartRunnable.create(this));
    }

    /**
     * The stored user's id is the client id of the sync requests and push channel, and the user id
     * of new tasks; the daily notification is armed when its setting is on.
     */
    void startMain() {
        // Set before the subscriptions and loadData, so the requests they start carry this user's
        // id.
        AppConfig.clientId = presenter.getUserId();
        AppConfig.userId = AppConfig.clientId;
        presenter.subscribeTaskChanges();
        presenter.subscribeTaskCodes();
        presenter.subscribeTaskSync();
        presenter.subscribeTaskFunnel();
        presenter.loadData();
        // Defaults to true, so the daily alarm is armed when the setting was never stored.
        if (preferences.getBoolean("pref_notification_everyday_flag", true)) {
            onEverydayNotificationsOn();
        }
    }

    //----------------------------  undo  ----------------------------

    /**
     * Commits the change that waits for its undo, if any: the delete, done or postpone is stored and
     * sent to the server.
     */
    void runDeferredAction() {
        // The timer is removed first so it cannot commit the same change again after this call.
        handler.removeCallbacks(deferredAction);
        Tasks task = pendingTask;
        // Cleared before the presenter runs, so a nested call finds nothing to commit.
        pendingTask = null;
        if (task == null) {
            return;
        }
        // A pendingCode other than 205, 207 or 208 is dropped without a commit.
        if (pendingCode == 205) {
            presenter.deleteTask(task);
        } else if (pendingCode == 207) {
            presenter.completeTask(task);
        } else if (pendingCode == 208) {
            presenter.insertTask(task);
        }
    }

    private void offerUndo(int code, Tasks task, int text, View.OnClickListener undo) {
        // A new change ends the previous one's undo window. Delete at 0 s, then done at 1 s: the
        // delete commits at 1 s and the done at 4.5 s.
        runDeferredAction();
        pendingCode = code;
        pendingTask = task;
        Snackbar.make(findViewById(R.id.funnel_container), text, Snackbar.LENGTH_LONG)
                .setAction(R.string.undo, undo)
                .show();
        handler.postDelayed(deferredAction, UNDO_MILLIS);
    }

    private void cancelDeferredAction() {
        handler.removeCallbacks(deferredAction);
        // pendingCode is left as it is; with pendingTask null, runDeferredAction ignores it.
        pendingTask = null;
    }

    // undo of a delete: the task is back in the funnel, stored as changed
    void onPendingTasksClick(Tasks task, Tasks oldTask, View view) {
        cancelDeferredAction();
        presenter.updateTemporary(task, 1);
    }

    // undo of done
    void handleTasksClick(Tasks task, Tasks oldTask, View view) {
        cancelDeferredAction();
        presenter.restoreTask(task, 1);
    }

    // undo of a postpone: the task is back in the funnel (a new one has no old value)
    void handleOtherTasksClick(Tasks task, Tasks oldTask, View view) {
        cancelDeferredAction();
        presenter.saveTask(task, oldTask);
    }

    //----------------------------  TaskListCallback  ----------------------------

    // 110: the daily notification is switched on
    @Override
    public void onEverydayNotificationsOn() {
        Intent intent = new Intent(this, DailyReminderReceiver.class);
        // Request code 3 with the same intent gives an equal PendingIntent, so arming again
        // replaces the alarm rather than adding one. The first one fires a day from now; on API
        // 19+ repeating alarms are inexact.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 3, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        ((AlarmManager) getSystemService(ALARM_SERVICE)).setRepeating(AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis() + AlarmManager.INTERVAL_DAY, AlarmManager.INTERVAL_DAY, pendingIntent);
    }

    // 109: switched off
    @Override
    public void onEverydayNotificationsOff() {
        Intent intent = new Intent(this, DailyReminderReceiver.class);
        // Must match the intent and request code 3 used when arming, or cancel matches no alarm.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 3, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        ((AlarmManager) getSystemService(ALARM_SERVICE)).cancel(pendingIntent);
    }

    /**
     * 217: the next reminder, 218: the next postponed task; each arms its alarm as the services
     * arm the ones after it (request codes 1 and 2, 30 s after the task's time).
     */
    @Override
    public void onTaskAdded(int code, Tasks task) {
        // Any code other than 217 is treated as a postponed task.
        boolean reminder = code == 217;
        Intent intent = new Intent(this, reminder ? RemindTaskReceiver.class : PostponeTaskReceiver.class);
        // Separate request codes keep the two kinds apart, while a new reminder replaces the
        // previous reminder alarm.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), reminder ? 1 : 2, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Stored times are UTC and converted to local before toMillis. A task at 10:00:00 local
        // fires at 10:00:30.
        String taskTime = DateUtils.utcToLocal(reminder ? task.getDateRemind() : task.getDateAdd());
        ((AlarmManager) getSystemService(ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP, DateUtils.toMillis(taskTime) + 30000, pendingIntent);
    }

    // 205: deleted in the editor
    @Override
    public void onTaskReplaced(Tasks task, Tasks oldValue) {
        offerUndo(205, task, R.string.snackbar_task_deleted, MainActivityClickListener.create(this, task, oldValue));
    }

    // 207: done, 208: postponed
    @Override
    public void onTaskChanged(int code, Tasks oldTask, Tasks newTask) {
        // Any code other than 207 is treated as a postpone. In both cases the old task is the one
        // committed later.
        if (code == 207) {
            offerUndo(207, oldTask, R.string.snackbar_task_done, MainActivityTasksClickListener.create(this, oldTask, newTask));
        } else {
            offerUndo(208, oldTask, R.string.snackbar_task_postponed, MainActivityOtherTasksClickListener.create(this, oldTask, newTask));
        }
    }

    //----------------------------  drawer categories  ----------------------------

    /**
     * A tap on a category shows its tasks in the funnel or hides them.
     */
    @Override
    public void onTaskClick(Category category) {
        // The category flag and its tasks' flags are stored before the funnel changes, so the loop
        // below reads the new state.
        boolean show = !category.isShowInFunnel();
        repository.setCategoryShowInFunnel(category, show);
        repository.setTasksShowInFunnel(repository.queryTasksByCategory(realm, category), show);
        for (Tasks task : repository.getVisibleTasksByCategory(category)) {
            // When showing, done or postponed tasks are still removed from the funnel; when
            // hiding, every task is removed.
            if (show && task.getIsDone() == 0 && task.getIsLatter() == 0) {
                FunnelScreen.placeTask(task, 0);
            } else {
                FunnelScreen.removeBall(task.getId());
            }
        }
    }

    @Override
    public void onTaskAction(Category category, int actionMarker) {
    }

    //----------------------------  libGDX  ----------------------------

    @Override
    public void exit() {
        // libGDX asks the host to exit; finishing the activity also runs onDestroy, which commits
        // any pending change.
        finish();
    }
}
