/*
 * Tests the task list screens and the done-task screen. The public static helpers build tasks,
 * open a list page, read its rows or its lists and read the funnel's ball ids. openSynced also
 * registers a new account on the test server, has a second handler add the given tasks there and
 * then loads the content. Each test taps or changes tasks and then reads back the rows, the
 * started Intent or the lists.
 */
package com.lorrevik.android.ui.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrevik.android.R;
import com.lorrevik.android.ServerTest;
import com.lorrevik.android.engine.BodyEntity;
import com.lorrevik.android.engine.FunnelScreen;
import com.lorrevik.android.engine.FunnelScreenTest;
import com.lorrevik.android.model.RxSocketBus;
import com.lorrevik.android.model.TaskSyncManager;
import com.lorrevik.android.model.network.entity.UpdateTaskHelper;
import com.lorrevik.android.model.network.socket.SocketEventHandler;
import com.lorrevik.android.model.network.socket.SocketRequests;
import com.lorrevik.android.model.realm.TaskCategoryRepository;
import com.lorrevik.android.model.realm.entities.Tasks;
import com.lorrevik.android.ui.activity.DoneTaskActivity;
import com.lorrevik.android.ui.activity.UpdateTask;
import com.lorrevik.android.util.AppConfig;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The task lists (job 15) as the drawer opens them, and the done-task screen (job 16). */
@RunWith(RobolectricTestRunner.class)
public class ListActivityTest extends ServerTest {

    private static int accounts;
    /** The server's confirmations of task updates that reached the app's bus: "title: list". */
    public static final List<String> updates = new CopyOnWriteArrayList<>();

    /** A task in the funnel (list 0), done (1) or postponed (2), not synced yet. */
    public static Tasks task(long id, String title, int list) {
        // List 1 gets a dateDone and a done flag of 1; list 2 gets the 2099 dateAdd and a
        // postponed flag of 1; list 0 gets neither. For example, task(2, "done", 1) has done flag
        // 1 and dateDone 2017-01-02 10:00:00.
        return new Tasks(id, title, "", 10f, 0, "", "#ff0000", 0f, 0f, list == 2 ? "2099-01-01 10:00:00" : "2017-01-01 10:00:00", list == 1 ? "2017-01-02 10:00:00" : "", "0000-00-00 00:00:00", list == 1 ? 1 : 0, list == 2 ? 1 : 0, true, "user", 1, false, 0L);
    }

    public static ListActivity open(int page) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListActivity.class)
                .putExtra("number_of_list_page", page).putExtra("title_of_list_page", "Lists");
        ListActivity activity = Robolectric.buildActivity(ListActivity.class, intent).setup().get();
        // Runs the loading that setup posted, so the rows exist before the caller reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Opens the list on a page once the main screen (its funnel, TaskSyncManager.loadContent) has
     * synced a new account on the server stand-in, which holds the tasks another device added.
     */
    public static ListActivity openSynced(int page, Tasks... tasks) throws Exception {
        AppConfig.serverUrl = server.url();
        AppConfig.clientId = "";
        AppConfig.imei = "imei";
        AppConfig.locale = "en";
        // Building Host creates the funnel, which loadContent places tasks into.
        Robolectric.buildActivity(FunnelScreenTest.Host.class).setup();
        ListActivity activity = open(page);
        List<Integer> codes = new CopyOnWriteArrayList<>();
        activity.presenter.rxBus.getMessageObservable().subscribe(codes::add);
        updates.clear();
        // Records each 204 confirmation as the task's title and its helper's filter, for example
        // "paid: 0".
        activity.presenter.rxBus.getNestedHelpersObservable().subscribe(map -> map.getOrDefault(204, new HashMap<>())
                .forEach((task, other) -> updates.add(task.getTitle() + ": " + ((UpdateTaskHelper) other).getFilter())));
        TaskSyncManager sync = activity.presenter.tasksRepository;
        sync.onResume();
        sync.syncAfterRegister("list" + ++accounts + "@example.com", "secret");
        until(() -> codes.contains(452));

        TaskCategoryRepository repository = new TaskCategoryRepository(RuntimeEnvironment.getApplication());
        RxSocketBus otherBus = new RxSocketBus();
        // Counts the bus events on the second device, one for each confirmed addBall.
        List<Object> added = new CopyOnWriteArrayList<>();
        otherBus.getNestedHelpersObservable().subscribe(added::add);
        SocketRequests requests = new SocketRequests();
        SocketEventHandler otherDevice = new SocketEventHandler(otherBus, repository, requests);
        otherDevice.connect();
        until(otherDevice::isConnected);
        for (Tasks task : tasks) {
            requests.addBall(task, otherDevice);
        }
        // Waits for one event per task, then disconnects that device.
        until(() -> added.size() == tasks.length);
        otherDevice.disconnect();

        sync.loadContent();
        // Ready once every task is stored and the load has posted 103.
        until(() -> repository.getAllTasks().size() == tasks.length && codes.contains(103));
        return activity;
    }

    /** The list of the page in view. */
    public static RecyclerView list(ListActivity activity) {
        // The page's list is the first child of the current fragment's root view.
        return (RecyclerView) ((ViewGroup) activity.fragments.get(activity.viewPager.getCurrentItem()).getView()).getChildAt(0);
    }

    /** The titles on each list (done, funnel, postponed) as the screen's presenter reads them. */
    public static String lists(ListActivity activity) {
        List<String> lists = new ArrayList<>();
        // Done, funnel and postponed lists are joined with spaces, for example "[paid] [] []".
        for (List<Tasks> tasks : List.of(activity.getDoneTasks(), activity.getTasks(), activity.getPostponedTasks())) {
            lists.add(tasks.stream().map(Tasks::getTitle).toList().toString());
        }
        return String.join(" ", lists);
    }

    /** The task ids of the balls in the funnel. */
    public static List<Long> funnel() {
        List<Long> ids = new ArrayList<>();
        for (BodyEntity ball : FunnelScreen.balls) {
            ids.add(ball.getId());
        }
        return ids;
    }

    private static List<String> rows(ListActivity activity) {
        RecyclerView list = list(activity);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = (TextView) list.getChildAt(i).findViewById(R.id.title_of_item);
            // The empty-text row has no title_of_item view, so the row itself is read as the
            // TextView.
            rows.add((title != null ? title : (TextView) list.getChildAt(i)).getText().toString());
        }
        return rows;
    }

    /** Taps the first row of the page in view and returns the screen it starts. */
    private static Intent tap(ListActivity activity) {
        ((View) list(activity).getChildAt(0).findViewById(R.id.title_of_item).getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the Intent of the activity the click started.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void eachPageShowsItsOwnTasksOrTheEmptyText() {
        TaskCategoryRepository repository = new TaskCategoryRepository(RuntimeEnvironment.getApplication());
        repository.addRealmObject(task(1, "active", 0));
        repository.addRealmObject(task(2, "done", 1));
        // Page 1 shows done tasks, page 2 active tasks and page 3 postponed tasks; each list ends
        // with its empty-text row.
        assertEquals("[done, No done tasks yet]", rows(open(1)).toString());
        assertEquals("[active, No active tasks]", rows(open(2)).toString());
        ListActivity postponed = open(3);
        assertEquals(postponed.getString(R.string.text_show_later_tasks), postponed.toolbar.getTitle());
        assertEquals("[No postponed tasks]", rows(postponed).toString());
        // The postponed page shows the new task after one idle, without being reopened.
        repository.addRealmObject(task(3, "later", 2));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[later, No postponed tasks]", rows(postponed).toString());
    }

    @Test
    public void rowTapOpensTheTask() {
        TaskCategoryRepository repository = new TaskCategoryRepository(RuntimeEnvironment.getApplication());
        repository.addRealmObject(task(1, "active", 0));
        repository.addRealmObject(task(2, "done", 1));
        ListActivity active = open(2);
        Intent next = tap(active);
        assertEquals(UpdateTask.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getLongExtra("id_of_task_intent", 0));
        // Opening a task also finishes the list screen.
        assertTrue(active.isFinishing());

        next = tap(open(1));
        assertEquals(DoneTaskActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getLongExtra("id_of_task_intent", 0));
    }

    @Test
    public void doneTaskScreenShowsTheTaskThenDeletesOrReturnsIt() throws Exception {
        // A later dateDone puts called first in the done list, so tap opens it.
        Tasks called = task(-2, "called", 1);
        called.setDateDone("2017-01-03 10:00:00");
        ListActivity list = openSynced(1, task(-1, "paid", 1), called);
        TaskCategoryRepository repository = new TaskCategoryRepository(RuntimeEnvironment.getApplication());
        DoneTaskActivity screen = Robolectric.buildActivity(DoneTaskActivity.class, tap(list)).setup().get();
        assertEquals("called", ((TextView) screen.findViewById(R.id.title_of_done_task)).getText().toString());
        screen.findViewById(R.id.delete_done_task_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The list drops called at once; the stored row goes only when the server confirms.
        assertTrue(screen.isFinishing());
        assertEquals("[paid] [] []", lists(list));
        // the server's confirmation removes the row
        until(() -> repository.getAllTasks().size() == 1);

        // paid is now the first row.
        screen = Robolectric.buildActivity(DoneTaskActivity.class, tap(list)).setup().get();
        screen.findViewById(R.id.return_done_task_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Advances the looper clock by a further 100 ms before the lists are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("[] [paid] []", lists(list));
        // The returned task is back in the funnel as a ball.
        assertTrue(funnel().contains(list.getTasks().get(0).getId()));
        // Waits for the server's confirmation that paid was updated with filter 0.
        until(() -> updates.contains("paid: 0"));
    }
}
