/*
 * Tests the row popup menus of the three task lists on ListActivity by calling each row holder's
 * onMenuItemClick with a RoboMenuItem and then advancing the main looper past the undo delay. Rows
 * are found by adapter position, so every test opens the screen through open or openSynced first,
 * which lays out the list. After the delay, the tests check the list contents as lists() prints
 * them and the ids the funnel still shows. Through until(), they also check the updates the server
 * recorded and the tasks left in the repository.
 */
package com.lorrevik.android.ui.list.adapter;

import static com.lorrevik.android.ui.list.ListActivityTest.funnel;
import static com.lorrevik.android.ui.list.ListActivityTest.lists;
import static com.lorrevik.android.ui.list.ListActivityTest.open;
import static com.lorrevik.android.ui.list.ListActivityTest.openSynced;
import static com.lorrevik.android.ui.list.ListActivityTest.task;
import static com.lorrevik.android.ui.list.ListActivityTest.until;
import static com.lorrevik.android.ui.list.ListActivityTest.updates;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lorrevik.android.R;
import com.lorrevik.android.ServerTest;
import com.lorrevik.android.model.realm.TaskCategoryRepository;
import com.lorrevik.android.ui.list.ListActivity;
import com.lorrevik.android.ui.list.ListActivityTest;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

/**
 * The row menus of the three lists on ListActivity: each action is committed after the undo time
 * (stored, funnel, server stand-in), unless undone.
 */
@RunWith(RobolectricTestRunner.class)
public class ListAdaptersTest extends ServerTest {

    /**
     * Built on the Robolectric application; it seeds tasks before a screen opens and is read
     * afterwards to count the tasks still stored.
     */
    private final TaskCategoryRepository repository = new TaskCategoryRepository(RuntimeEnvironment.getApplication());

    /**
     * findViewHolderForAdapterPosition gives null when no holder is laid out at that position, so
     * the callers' casts only work once the list shows at least position + 1 rows.
     */
    private static RecyclerView.ViewHolder row(ListActivity activity, int position) {
        return ListActivityTest.list(activity).findViewHolderForAdapterPosition(position);
    }

    /** The undo time, then the funnel's next frames. */
    private static void waitOutUndo() {
        // Runs every main-looper task due within the next 1600 ms of looper time; if the undo
        // delay grew close to this span, the committed states asserted after this call would not
        // be reached yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
    }

    /** Binds the row's holder to the task at the position, as the list does when rows scroll. */
    @SuppressWarnings("unchecked")
    private static void rebind(ListActivity activity, RecyclerView.ViewHolder row, int position) {
        // Binding directly reuses the same holder for another task without scrolling; the adapter
        // comes back as a raw type, hence the suppressed unchecked warning.
        ListActivityTest.list(activity).getAdapter().bindViewHolder(row, position);
    }

    @Test
    public void aRowReboundToATaskWithNothingPendingHidesTheBar() {
        // Ids 10 * list + 1 and + 2 give 1, 2 / 11, 12 / 21, 22, so the two tasks in each of the
        // lists 0, 1 and 2 never share an id.
        for (int list = 0; list < 3; list++) {
            repository.addRealmObject(task(10 * list + 1, "a", list));
            repository.addRealmObject(task(10 * list + 2, "b", list));
        }
        ListActivity done = open(1);
        DoneTasksAsListAdapter$DoneTasksViewHolder doneRow = (DoneTasksAsListAdapter$DoneTasksViewHolder) row(done, 0);
        // The delete leaves task 0 pending with its bar shown; rebinding the holder to position 1,
        // which has nothing pending, must hide the bar, or the bar would follow the recycled
        // holder to the wrong task.
        doneRow.onMenuItemClick(doneRow.task, new RoboMenuItem(R.id.popup_menu_delete));
        rebind(done, doneRow, 1);
        assertEquals(View.GONE, doneRow.bottomContainer.getVisibility());

        ListActivity active = open(2);
        TasksAsListAdapter.TasksViewHolder activeRow = (TasksAsListAdapter.TasksViewHolder) row(active, 0);
        activeRow.onMenuItemClick(activeRow.task, new RoboMenuItem(R.id.popup_menu_done));
        rebind(active, activeRow, 1);
        assertEquals(View.GONE, activeRow.bottomContainer.getVisibility());

        ListActivity postponed = open(3);
        PostponeTasksAsListAdapter.PostponeTasksViewHolder postponedRow = (PostponeTasksAsListAdapter.PostponeTasksViewHolder) row(postponed, 0);
        postponedRow.onMenuItemClick(postponedRow.task, new RoboMenuItem(R.id.popup_menu_return));
        rebind(postponed, postponedRow, 1);
        assertEquals(View.GONE, postponedRow.bottomContainer.getVisibility());
        // Rebinding back to position 0, whose return is still inside the undo time, must show the
        // bar again, so the pending state has to follow the task rather than the holder.
        rebind(postponed, postponedRow, 0);
        assertEquals(View.VISIBLE, postponedRow.bottomContainer.getVisibility());
    }

    @Test
    public void funnelListDeletesAndCompletes() throws Exception {
        // The ids are read from the bound tasks below instead of reusing -1 and -2.
        ListActivity activity = openSynced(2, task(-1, "call", 0), task(-2, "pay", 0));
        TasksAsListAdapter.TasksViewHolder call = (TasksAsListAdapter.TasksViewHolder) row(activity, 0);
        TasksAsListAdapter.TasksViewHolder pay = (TasksAsListAdapter.TasksViewHolder) row(activity, 1);
        List<Long> ids = List.of(call.task.getId(), pay.task.getId());
        // 100 ms of looper time lets the funnel show both tasks before any action is taken.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(funnel().containsAll(ids));
        call.onMenuItemClick(call.task, new RoboMenuItem(R.id.popup_menu_delete));
        pay.onMenuItemClick(pay.task, new RoboMenuItem(R.id.popup_menu_done));
        // Inside the undo time, both tasks still sit in the second list; after the delay, pay is
        // in the first list and the deleted call is gone.
        assertEquals("[] [call, pay] []", lists(activity));
        waitOutUndo();
        assertEquals("[pay] [] []", lists(activity));
        // Neither id may stay in the funnel: one task is deleted and the other has left the active
        // list.
        assertTrue(Collections.disjoint(funnel(), ids));
        // The upload and the stored deletion may finish off the main looper, so the test polls
        // until the server has the "pay: 1" update and exactly one task remains.
        until(() -> updates.contains("pay: 1") && repository.getAllTasks().size() == 1);
    }

    @Test
    public void postponedListReturnsCompletesAndDeletesUnlessUndone() throws Exception {
        ListActivity activity = openSynced(3, task(-1, "a", 2), task(-2, "b", 2), task(-3, "c", 2));
        List<PostponeTasksAsListAdapter.PostponeTasksViewHolder> rows = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            rows.add((PostponeTasksAsListAdapter.PostponeTasksViewHolder) row(activity, i));
        }
        rows.get(0).onMenuItemClick(rows.get(0).task, new RoboMenuItem(R.id.popup_menu_delete));
        // Undo cancels the pending delete on row 0, so the same row can take a second action, a
        // return, inside the same undo time.
        rows.get(0).undoView.performClick();
        rows.get(0).onMenuItemClick(rows.get(0).task, new RoboMenuItem(R.id.popup_menu_return));
        rows.get(1).onMenuItemClick(rows.get(1).task, new RoboMenuItem(R.id.popup_menu_done));
        rows.get(2).onMenuItemClick(rows.get(2).task, new RoboMenuItem(R.id.popup_menu_delete));
        waitOutUndo();
        // The returned a lands in the second list, the completed b in the first, and the deleted c
        // disappears.
        assertEquals("[b] [a] []", lists(activity));
        // The first task of the screen's list after the commits is the returned one, and it must
        // now be shown in the funnel.
        assertTrue(funnel().contains(activity.getTasks().get(0).getId()));
        // The updates carry each task's new list index: 0 for a, which is active again, and 1 for
        // b, which is done; the deleted c leaves two stored tasks.
        until(() -> updates.containsAll(List.of("a: 0", "b: 1")) && repository.getAllTasks().size() == 2);
    }

    @Test
    public void doneListDeletesAndReturnsUnlessUndone() throws Exception {
        ListActivity activity = openSynced(1, task(-1, "a", 1), task(-2, "b", 1), task(-3, "c", 1));
        List<DoneTasksAsListAdapter$DoneTasksViewHolder> rows = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            rows.add((DoneTasksAsListAdapter$DoneTasksViewHolder) row(activity, i));
        }
        rows.get(0).onMenuItemClick(rows.get(0).task, new RoboMenuItem(R.id.popup_menu_delete));
        rows.get(1).onMenuItemClick(rows.get(1).task, new RoboMenuItem(R.id.popup_menu_return));
        rows.get(2).onMenuItemClick(rows.get(2).task, new RoboMenuItem(R.id.popup_menu_delete));
        // Undoing c's delete keeps it in the done list, so only a is actually deleted.
        rows.get(2).undoView.performClick();
        waitOutUndo();
        assertEquals("[c] [b] []", lists(activity));
        assertTrue(funnel().contains(activity.getTasks().get(0).getId()));
        // The exact list shows that neither the delete of a nor the undone delete of c adds an
        // update entry; only b's return to list 0 does.
        until(() -> updates.equals(List.of("b: 0")) && repository.getAllTasks().size() == 2);
    }
}
