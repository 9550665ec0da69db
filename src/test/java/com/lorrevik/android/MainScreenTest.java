/*
 * Drives MainActivity under Robolectric against the app's TaskCategoryRepository. Tests seed tasks
 * with task() and open the app through the manifest's launcher with start(). They then read the
 * funnel's live balls from the static FunnelScreen.balls and act on them with touch events.
 * Network tests point AppConfig.serverUrl at the class's SyncServer, register a user with signUp()
 * and wait on the main looper with until() for the socket replies. Alarm tests look up the alarm
 * armed for a receiver class, fire it, run any service it starts and read the posted notification
 * titles.
 */
package com.lorrevik.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.badlogic.gdx.math.Vector2;
import com.lorrevik.android.engine.BodyEntity;
import com.lorrevik.android.engine.FunnelScreen;
import com.lorrevik.android.model.RxSocketBus;
import com.lorrevik.android.model.TaskSyncManager;
import com.lorrevik.android.model.network.socket.SocketEventHandler;
import com.lorrevik.android.model.network.socket.SocketRequestsProvider;
import com.lorrevik.android.model.receiver.DailyReminderReceiver;
import com.lorrevik.android.model.receiver.PostponeTaskReceiver;
import com.lorrevik.android.model.receiver.RemindTaskReceiver;
import com.lorrevik.android.model.realm.TaskCategoryRepository;
import com.lorrevik.android.model.realm.entities.Category;
import com.lorrevik.android.model.realm.entities.Tasks;
import com.lorrevik.android.model.realm.entities.UserData;
import com.lorrevik.android.ui.activity.AboutActivity;
import com.lorrevik.android.ui.activity.CategoryAsListActivity;
import com.lorrevik.android.ui.activity.CreateTask;
import com.lorrevik.android.ui.activity.FeedbackActivity;
import com.lorrevik.android.ui.activity.MainActivity;
import com.lorrevik.android.ui.activity.UpdateTask;
import com.lorrevik.android.ui.list.ListActivity;
import com.lorrevik.android.ui.settings.SettingsActivity;
import com.lorrevik.android.util.AppConfig;
import com.lorrevik.android.util.DateUtils;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/** The main screen (jobs 2-7) as the launcher opens it for a stored user, and the alarms it arms (jobs 26-28). */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends ServerTest {

    /**
     * Date value used for an unset date: task() always stores it as the done date and, where
     * asked, as the reminder date. The reminder test expects a fired reminder to be reset to it.
     */
    static final String NO_DATE = "0000-00-00 00:00:00";

    /**
     * Built fresh in setUp on the test application; it seeds tasks and users and reads back what
     * the app stored.
     */
    TaskCategoryRepository repo;
    /**
     * Null until start() runs, so tearDown only shuts an activity down when one was built. Tests
     * that rebuild MainActivity reassign it, so the last one built is the one torn down.
     */
    ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        // offline unless a test signs up: nothing listens on port 1
        AppConfig.serverUrl = "http://127.0.0.1:1/";
        repo = new TaskCategoryRepository(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** A local date string, minutes from now. */
    static String inMinutes(int minutes) {
        // Seconds are fixed at 00, so inMinutes(-60) at 10:15:42 gives 09:15:00. The multiplier is
        // a long, so the minute count is widened before multiplying.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:00").format(new Date(System.currentTimeMillis() + minutes * 60000L));
    }

    /**
     * Stores a task with the given done and postponed flags and dates, always with the same size,
     * category name and colour. The last constructor argument is 1 only for a negative id. The
     * task is saved before returning, so a later start() finds it.
     */
    Tasks task(long id, String title, int catId, int isDone, int isLatter, String dateAdd, String dateRemind) {
        Tasks task = new Tasks(id, title, "", 20f, catId, "Work", "#1e88e5", dateAdd, dateRemind, isLatter, true, "", id < 0 ? 1 : 0);
        task.setIsDone(isDone);
        task.setDateDone(NO_DATE);
        repo.addRealmObject(task);
        return task;
    }

    Tasks task(long id, int catId) {
        // An open task: not done, not postponed, added an hour ago and with no reminder.
        return task(id, "Task " + id, catId, 0, 0, inMinutes(-60), NO_DATE);
    }

    /** Opens the app from its launcher with the stored user, and lets the funnel load and settle. */
    MainActivity start() throws Exception {
        // A user is stored only when none exists, so a test that signed up keeps the user the
        // server created.
        if (repo.getUserData() == null) {
            repo.addRealmObject(new UserData("7", "ann@example.com", "ann@example.com", "", "Ann", ""));
        }
        // The intent is the one the launcher activity routed to, so the main screen starts as
        // after a real launch.
        controller = Robolectric.buildActivity(MainActivity.class, StartTest.launch()).setup();
        // 300 frames of 16 ms advance the main looper by 4.8 s for the funnel to load and settle.
        frames(300);
        return controller.get();
    }

    static void frames(int n) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16L * n));
    }

    static Set<Long> balls() {
        // A TreeSet sorts the ids, so toString gives a stable form such as [1, 2].
        Set<Long> ids = new TreeSet<>();
        for (BodyEntity ball : FunnelScreen.balls) {
            // Balls taken off the funnel but still listed are skipped.
            if (!ball.isRemoved()) {
                ids.add(ball.getId());
            }
        }
        return ids;
    }

    /** Presses the ball of the task, as a finger on the funnel does; a long press holds it down. */
    void press(long id, boolean longPress) throws InterruptedException {
        // The touch goes to the funnel fragment's view, found through its container.
        View view = controller.get().getSupportFragmentManager().findFragmentById(R.id.funnel_container).getView();
        Vector2 at = null;
        // The ball with that id must be in the funnel; if several share the id, the last one's
        // position is used.
        for (BodyEntity ball : FunnelScreen.balls) {
            if (ball.getId() == id) {
                at = ball.getBody().getPosition();
            }
        }
        long now = SystemClock.uptimeMillis();
        // The body's position is divided by 0.02, and its y is measured down from the view's
        // height, to give the touch point. The release uses the same point.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at.x / 0.02f, view.getHeight() - at.y / 0.02f, 0));
        // For a long press the finger stays down for up to 150 rounds of a 10 ms real sleep plus
        // one frame. It ends early once the quick dialog is shown. A short press goes straight to
        // the release.
        for (int i = 0; longPress && i < 150 && dialog() == null; i++) {
            Thread.sleep(10);
            frames(1);
        }
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, at.x / 0.02f, view.getHeight() - at.y / 0.02f, 0));
        // One frame lets the release be handled before the caller checks what it started.
        frames(1);
    }

    DialogFragment dialog() {
        // Null until a long press has shown the dialog.
        return (DialogFragment) controller.get().getSupportFragmentManager().findFragmentByTag("update_task_dialog");
    }

    @Test
    public void everyFunnelTaskIsABall() throws Exception {
        task(1, 0);
        task(2, 0);
        task(3, "Done", 0, 1, 0, inMinutes(-60), NO_DATE);
        task(4, "Later", 0, 0, 1, inMinutes(60), NO_DATE);
        start();
        // Task 3 is done and task 4 postponed, so only the two open tasks become balls.
        assertEquals("[1, 2]", balls().toString());
    }

    @Test
    public void tapOpensTheEditorOfItsTask() throws Exception {
        task(5, 0);
        MainActivity main = start();
        press(5, false);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(UpdateTask.class.getName(), next.getComponent().getClassName());
        // The editor must receive the pressed task's id under the extra it reads.
        assertEquals(5, next.getLongExtra("id_of_task_intent", 0));
    }

    @Test
    public void newTasksConfirmedWhileTheFunnelIsStoppedKeepTheirOwnBalls() throws Exception {
        startSynced("ivy@example.com");
        MainActivity main = controller.get();
        // two tasks saved in the editor in front, and confirmed by the server, before the funnel resumes
        controller.pause().stop();
        String[] titles = {"Ferns", "Passport"};
        for (String title : titles) {
            ActivityController<CreateTask> editor = Robolectric.buildActivity(CreateTask.class, new Intent(main, CreateTask.class)).setup();
            ((TextView) editor.get().findViewById(R.id.task_title)).setText(title);
            editor.get().findViewById(R.id.add_new_task_button).performClick();
            // Waits, per title, until the stored task has a positive id, so both tasks are in the
            // repository before the main screen comes back.
            until(() -> repo.getAllTasks().stream().anyMatch(task -> task.getTitle().equals(title) && task.getId() > 0));
            editor.pause().stop().destroy();
        }
        // Only now does the main screen restart and resume, with both tasks already stored.
        controller.restart().resume();
        frames(2);
        Set<String> tasks = new TreeSet<>();
        Set<String> shown = new TreeSet<>();
        repo.getAllTasks().forEach(task -> tasks.add(task.getId() + ":" + task.getTitle()));
        FunnelScreen.balls.forEach(ball -> shown.add(ball.getId() + ":" + ball.getName()));
        // Comparing id:title pairs catches both a missing ball and a ball that carries another id
        // or title than its task.
        assertEquals(tasks, shown);
        for (Tasks task : repo.getAllTasks()) {
            // Each ball must open its own task, which ties every ball's id to the stored one.
            press(task.getId(), false);
            assertEquals(task.getId(), shadowOf(main).getNextStartedActivity().getLongExtra("id_of_task_intent", 0));
        }
    }

    /** Opens the app, as after a restart, for a user of the server stand-in who has one task there. */
    long startSynced(String email) throws Exception {
        // Unlike setUp's unreachable address, this points the app at the class's SyncServer.
        AppConfig.serverUrl = server.url();
        // The task goes up with id -1 and last argument 1, and the server then holds it for the
        // new user.
        signUp(email, new Tasks(-1, "Task", "", 20f, 0, "Work", "#1e88e5", inMinutes(-60), NO_DATE, 0, true, "", 1));
        AppConfig.clientId = "";
        start();
        // Waits until the sync has brought the one server task into the repository.
        until(() -> repo.getAllTasks().size() == 1);
        frames(2);
        // The id read back is the one the repository holds after the sync, not -1.
        long id = repo.getAllTasks().get(0).getId();
        assertTrue(balls().contains(id));
        return id;
    }

    @Test
    public void quickDoneMarksTheTaskDoneAndSendsIt() throws Exception {
        long id = startSynced("eve@example.com");
        // The long press opens the quick dialog, whose short done button marks the task.
        press(id, true);
        dialog().getDialog().findViewById(R.id.button_short_done_task).performClick();
        // After 4.8 s of looper time the task must be done and gone from the funnel.
        frames(300);
        assertEquals(1, repo.getTask(id).getIsDone());
        assertFalse(balls().contains(id));
        // after the time for undo, the server confirms it
        until(() -> repo.getTask(id).getTemporary() == 0);
    }

    @Test
    public void deleteWaitsForUndoThenIsSent() throws Exception {
        long id = startSynced("dora@example.com");
        deleteInEditor(id);
        assertFalse(balls().contains(id));
        // The snackbar's action undoes the delete the editor started.
        controller.get().findViewById(android.support.design.R.id.snackbar_action).performClick();
        frames(300);
        // After the undo, the task's temporary value must not be 2, and its ball is back.
        assertNotEquals(2, repo.getTask(id).getTemporary());
        assertTrue(balls().contains(id));

        // The second delete is not undone; once the frames have run, the task must disappear from
        // the repository.
        deleteInEditor(id);
        frames(300);
        until(() -> repo.getTask(id) == null);
        assertFalse(balls().contains(id));
    }

    void deleteInEditor(long id) {
        // Opens the editor the way a ball tap does.
        Intent edit = new Intent(controller.get(), UpdateTask.class).putExtra("id_of_task_intent", id);
        UpdateTask editor = Robolectric.buildActivity(UpdateTask.class, edit).setup().get();
        editor.findViewById(R.id.update_menu).performClick();
        // Idling lets the popup menu be shown before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The item at position 0 is taken as delete.
        menu.performItemClick(menu.getChildAt(0), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signs the user up on the server stand-in, as the sign-up screen's sync manager does, and adds the tasks there. */
    static void signUp(String email, Tasks... tasks) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // Builds its own repository, socket bus, handler and sync manager on the test application,
        // separate from the ones MainActivity creates later.
        TaskCategoryRepository repo = new TaskCategoryRepository(app);
        RxSocketBus bus = new RxSocketBus();
        SocketEventHandler handler = new SocketEventHandler(bus, repo, SocketRequestsProvider.provide().get());
        TaskSyncManager sync = new TaskSyncManager(handler, bus, repo, SocketRequestsProvider.provide().get(), PreferenceManager.getDefaultSharedPreferences(app));
        // onResume comes before the sign-up request. onDestroy and both disconnects come after the
        // last reply, so nothing from this sign-up outlives the call.
        sync.onResume();
        sync.syncAfterRegister(email, "secret");
        // A stored user marks the registration as finished.
        until(() -> repo.getUserData() != null);
        // Replies arrive on socket threads, so a CopyOnWriteArrayList collects them. The
        // subscription is made before connect so no reply is missed.
        List<Object> added = new CopyOnWriteArrayList<>();
        bus.getNestedHelpersObservable().subscribe(added::add);
        handler.connect();
        until(handler::isConnected);
        for (Tasks task : tasks) {
            sync.createTask(task);
        }
        // One event is awaited per created task; with no tasks the wait ends at once.
        until(() -> added.size() == tasks.length);
        sync.onDestroy();
        handler.disconnect();
        handler.disconnectRequests();
    }

    @Test
    public void drawerCategoryTapHidesItsTasksAndShowsThemAgain() throws Exception {
        // Task 7 goes in Work and task 8 in Home.
        repo.addRealmObject(new Category(1, "Work", "#1e88e5"));
        repo.addRealmObject(new Category(2, "Home", "#43a047"));
        task(7, 1);
        task(8, 2);
        MainActivity main = start();
        // The drawer's header shows the stored user's name.
        assertEquals("Ann", ((TextView) main.findViewById(R.id.login_name)).getText().toString());
        View work = row(main, "Work");

        // Tapping a category hides its tasks and clears its check mark; a second tap restores
        // both.
        work.performClick();
        frames(2);
        assertEquals("[8]", balls().toString());
        assertEquals(View.INVISIBLE, work.findViewById(R.id.checked_mark).getVisibility());
        work.performClick();
        frames(2);
        assertEquals("[7, 8]", balls().toString());
        assertEquals(View.VISIBLE, work.findViewById(R.id.checked_mark).getVisibility());
    }

    static View row(MainActivity main, String name) {
        RecyclerView list = (RecyclerView) main.findViewById(R.id.categories_drawer_list);
        // Only rows attached to the RecyclerView are searched, so the category must be on screen;
        // a missing one fails the test.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.name_of_category)).getText().toString().equals(name)) {
                return row;
            }
        }
        throw new AssertionError(name + " is not in the drawer");
    }

    @Test
    public void drawerEntriesOpenTheirScreens() throws Exception {
        MainActivity main = start();
        // entries and screens are parallel: a click on entries[i] must start screens[i].
        int[] entries = {R.id.show_create_task, R.id.show_done_tasks, R.id.show_tasks_as_list, R.id.show_latter_task,
                R.id.show_categories, R.id.show_settings, R.id.show_feedback, R.id.show_about};
        Class<?>[] screens = {CreateTask.class, ListActivity.class, ListActivity.class, ListActivity.class,
                CategoryAsListActivity.class, SettingsActivity.class, FeedbackActivity.class, AboutActivity.class};
        for (int i = 0; i < entries.length; i++) {
            main.findViewById(entries[i]).performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            if (screens[i] == ListActivity.class) {
                // The three list entries sit at indexes 1, 2 and 3, and each must pass its own
                // index as the page number; for example, show_latter_task passes 3.
                assertEquals(i, next.getIntExtra("number_of_list_page", 0));
                assertNotNull(next.getStringExtra("title_of_list_page"));
            }
        }
    }

    //---------------- the background jobs (26-28) and the notification taps (7) ----------------

    static <T> T service(String name) {
        // Unchecked cast to whatever type the caller assigns.
        return (T) RuntimeEnvironment.getApplication().getSystemService(name);
    }

    /** The alarm armed for the receiver, or null. */
    public static ScheduledAlarm alarm(Class<?> receiver) {
        for (ScheduledAlarm alarm : shadowOf((AlarmManager) service(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            // An alarm is matched by the receiver class in the intent its PendingIntent carries;
            // the first match is returned.
            if (shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName().equals(receiver.getName())) {
                return alarm;
            }
        }
        return null;
    }

    static long at(String date) {
        // Expected trigger time: the date string converted from UTC to local time, in millis, plus
        // 30000 ms.
        return DateUtils.toMillis(DateUtils.utcToLocal(date)) + 30000;
    }

    /** Fires the alarm as AlarmManager does, and runs the service that its receiver starts. */
    @SuppressWarnings("unchecked")
    static void fire(ScheduledAlarm alarm) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Firing delivers the broadcast, and idling lets the receiver run and start its service.
        shadowOf((AlarmManager) service(Context.ALARM_SERVICE)).fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        // Only the next started service is run: it is created and given one start command with
        // start id 1. A receiver that starts no service is left as is.
        if (started != null) {
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(started.getComponent().getClassName());
            Robolectric.buildService(type, started).create().startCommand(0, 1);
        }
    }

    /** The titles of the posted notifications. */
    static String notifications() {
        List<String> titles = new ArrayList<>();
        for (Notification notification : shadowOf((NotificationManager) service(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            // String.valueOf turns a missing title into "null" rather than failing.
            titles.add(String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE)));
        }
        // Sorted, so the result does not depend on posting order.
        Collections.sort(titles);
        return titles.toString();
    }

    @Test
    public void reminderAlarmNotifiesTheDueTaskAndArmsTheNext() throws Exception {
        // Reminders fall at -2, -1, +2 minutes and +1 day: the first two are due, +2 comes next,
        // and +1 day is untouched.
        Tasks overdue = task(1, "Call Bob", 0, 0, 0, inMinutes(-60), inMinutes(-2));
        task(6, "Water plants", 0, 0, 0, inMinutes(-60), inMinutes(-1));
        Tasks next = task(2, "Pay rent", 0, 0, 0, inMinutes(-60), inMinutes(2));
        task(3, "Later", 0, 0, 0, inMinutes(-60), inMinutes(60 * 24));
        start();
        // the earliest, overdue: its alarm fires at once
        assertEquals(at(overdue.getDateRemind()), alarm(RemindTaskReceiver.class).triggerAtTime);

        fire(alarm(RemindTaskReceiver.class));
        // Both due reminders are posted by one firing, and their reminder dates are cleared.
        assertEquals("[Call Bob, Water plants]", notifications());
        assertEquals(NO_DATE, repo.getTask(1).getDateRemind());
        assertEquals(NO_DATE, repo.getTask(6).getDateRemind());
        // The alarm is rearmed for the nearest reminder still ahead, the one 2 minutes out.
        assertEquals(at(next.getDateRemind()), alarm(RemindTaskReceiver.class).triggerAtTime);
    }

    @Test
    public void postponedTaskComesBackAndItsNotificationOpensTheFunnel() throws Exception {
        // Postponed tasks return at their add date: -2 and -1 minutes are due, and +2 comes next.
        Tasks due = task(4, "Due", 0, 0, 1, inMinutes(-2), NO_DATE);
        task(6, "Due too", 0, 0, 1, inMinutes(-1), NO_DATE);
        Tasks next = task(5, "Ahead", 0, 0, 1, inMinutes(2), NO_DATE);
        start();
        // the earliest, due: its alarm fires at once
        assertEquals(at(due.getDateAdd()), alarm(PostponeTaskReceiver.class).triggerAtTime);
        // Postponed tasks have no balls before the alarm fires.
        assertEquals("[]", balls().toString());

        fire(alarm(PostponeTaskReceiver.class));
        assertEquals("[Due, Due too]", notifications());
        // Firing takes both due tasks out of the postponed state.
        assertEquals(0, repo.getTask(4).getIsLatter());
        assertEquals(0, repo.getTask(6).getIsLatter());
        assertEquals(at(next.getDateAdd()), alarm(PostponeTaskReceiver.class).triggerAtTime);

        Notification notification = shadowOf((NotificationManager) service(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        // The last saved intent of the notification starts the new MainActivity. The old screen is
        // torn down first, so only one funnel runs.
        Intent[] tap = shadowOf(notification.contentIntent).getSavedIntents();
        controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(MainActivity.class, tap[tap.length - 1]).setup();
        frames(300);
        // Opening from the tap shows both returned tasks and clears the notifications.
        assertEquals("[4, 6]", balls().toString());
        assertEquals("[]", notifications());
    }

    @Test
    public void dailyAlarmIsArmedAndCountsTheFunnel() throws Exception {
        task(1, 0);
        MainActivity main = start();
        // The daily alarm repeats every AlarmManager.INTERVAL_DAY.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm(DailyReminderReceiver.class).interval);

        // the settings' switches (the daily alarm, the reminders' notifications): SettingsTest
        fire(alarm(DailyReminderReceiver.class));
        // Firing posts exactly one notification, titled with the everyday text resource.
        assertEquals("[" + main.getString(R.string.notification_everyday_title_text) + "]", notifications());
    }
}
