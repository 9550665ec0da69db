/*
 * Exercises CreateTask and UpdateTask through the Editors helper, whose main screen opens the
 * editors. Tests type and pick values, then press save, back or done. They check the repository,
 * the funnel and the server's copy, which onServer reads by table and title. until() waits for the
 * socket replies. edit() opens UpdateTask directly with the task id.
 */
package com.lorrevik.android;

import static com.lorrevik.android.Editors.click;
import static com.lorrevik.android.Editors.inFunnel;
import static com.lorrevik.android.Editors.open;
import static com.lorrevik.android.Editors.pick;
import static com.lorrevik.android.Editors.type;
import static com.lorrevik.android.MainScreenTest.frames;
import static com.lorrevik.android.MainScreenTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lorrevik.android.model.realm.entities.Tasks;
import com.lorrevik.android.ui.activity.CreateTask;
import com.lorrevik.android.ui.activity.UpdateTask;
import com.lorrevik.android.util.AppConfig;

import java.time.Duration;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Create and edit a task (jobs 8, 9), from the main screen of a signed-in user, with the server stand-in
 * (the quick done dialog and the editor menu's delete run in MainScreenTest, the date and time picker in TimeDialogTest).
 */
@RunWith(RobolectricTestRunner.class)
public class TaskEditorsTest extends ServerTest {

    /** The editor of the task, as a tap on its ball opens it. */
    static UpdateTask edit(Editors app, Tasks task) {
        // The id goes under the same extra the main screen's ball tap uses.
        Intent intent = new Intent(app.main, UpdateTask.class).putExtra("id_of_task_intent", task.getId());
        return Robolectric.buildActivity(UpdateTask.class, intent).setup().get();
    }

    @Test
    public void createdTaskIsStoredPlacedOrNotAndSent() throws Exception {
        Editors app = new Editors(server);
        CreateTask editor = (CreateTask) open(app.main, R.id.show_create_task);
        // The spaces around the title are trimmed, so the task is found as "Buy milk".
        type(editor, R.id.task_title, " Buy milk ");
        type(editor, R.id.description_of_new_task, "Two litres");
        ((SeekBar) editor.findViewById(R.id.task_size)).setProgress(80);
        pick(editor, "Home");
        // Each time dialog is opened and saved with the time it shows, giving the task both a
        // postpone date and a reminder.
        click(open(editor, R.id.postpone_time_text), R.id.save_time_button);
        click(open(editor, R.id.remind_time_text), R.id.save_time_button);
        click(editor, R.id.add_new_task_button);
        // Saving closes the editor.
        assertTrue(editor.isFinishing());

        Tasks task = app.task("Buy milk");
        assertEquals("Two litres", task.getDescription());
        assertEquals(40 * AppConfig.TASK_SIZE_FACTOR, task.getRadius(), 0.01);
        assertEquals(app.category("Home").getCatId(), task.getCatId());
        assertEquals(1, task.getIsLatter());
        assertNotEquals("0000-00-00 00:00:00", task.getDateRemind());
        frames(300);
        // Being postponed, the task stays out of the funnel even after 4.8 s of frames.
        assertFalse(inFunnel("Buy milk"));
        until(() -> app.onServer("tasks", "Buy milk") != null);
        // The server files the postponed task in list 2, the open task below in list 0, and a done
        // task in list 1.
        assertEquals(2, app.onServer("tasks", "Buy milk").get("list").getAsInt());

        // the next one: the category is remembered; not postponed, it falls into the funnel
        Tasks next = app.add("Call mum", null);
        assertEquals(app.category("Home").getCatId(), next.getCatId());
        assertTrue(inFunnel("Call mum"));
        assertEquals(0, app.onServer("tasks", "Call mum").get("list").getAsInt());
    }

    @Test
    public void emptyTitleIsRefused() throws Exception {
        Editors app = new Editors(server);
        CreateTask editor = (CreateTask) open(app.main, R.id.show_create_task);
        type(editor, R.id.task_title, "  ");
        click(editor, R.id.add_new_task_button);
        // A blank title shows the refusal toast, keeps the editor open and stores nothing.
        assertEquals(editor.getString(R.string.createNewTask_title_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
        assertEquals(0, app.repo.getAllTasks().size());
    }

    @Test
    public void editedTaskIsSavedWithBackAndSent() throws Exception {
        Editors app = new Editors(server);
        Tasks task = app.add("Buy milk", "Home");
        UpdateTask editor = edit(app, task);
        type(editor, R.id.task_title, "Buy oat milk");
        pick(editor, "Work");
        ((SeekBar) editor.findViewById(R.id.task_size)).setProgress(50);
        // Back saves the changes; it does not discard them.
        click(editor, R.id.back_button_edit_task);
        assertTrue(editor.isFinishing());

        Tasks edited = app.repo.getTask(task.getId());
        assertEquals("Buy oat milk", edited.getTitle());
        assertEquals(app.category("Work").getCatId(), edited.getCatId());
        until(() -> app.onServer("tasks", "Buy oat milk") != null);
        // The server's copy carries the new category id.
        assertEquals(edited.getCatId(), app.onServer("tasks", "Buy oat milk").get("catid").getAsInt());
        // the server's confirmation is stored at the size the editor stored
        until(() -> app.repo.getTask(task.getId()).getTemporary() == 0);
        assertEquals(25 * AppConfig.radiusFactor, app.repo.getTask(task.getId()).getRadius(), 0.01);
    }

    @Test
    public void doneFabMarksTheTaskDoneAndItIsSent() throws Exception {
        Editors app = new Editors(server);
        Tasks task = app.add("Buy milk", "Home");
        UpdateTask editor = edit(app, task);
        // The done button closes the editor and marks the task at once.
        click(editor, R.id.task_done_fab);
        assertTrue(editor.isFinishing());
        assertEquals(1, app.repo.getTask(task.getId()).getIsDone());
        // sent once the main screen's undo time is over
        frames(300);
        until(() -> app.onServer("tasks", "Buy milk").get("list").getAsInt() == 1);
    }

    @Test
    public void editorClosedRightAfterATouchOnTheDescription() throws Exception {
        Editors app = new Editors(server);
        // The click starts the editor from the main screen, and Editors.start builds the activity
        // it started.
        click(app.main, R.id.show_create_task);
        ActivityController<? extends Activity> editor = Editors.start(app.main);
        // A touch on the description is followed by an immediate destroy. 600 ms of looper time
        // then run whatever the touch left pending, and the test passes if nothing throws.
        editor.get().findViewById(R.id.description_of_new_task).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        editor.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    @Test
    public void postponedTaskWithoutAReminderShowsItsDate() throws Exception {
        Editors app = new Editors(server);
        // Postponed to a fixed date with an empty reminder, and stored directly.
        Tasks task = new Tasks(5, "Renew passport", "", 20f, app.category("Home").getCatId(), "Home", "#00A47B", "2030-05-06 07:00:00", "", 1, true, "", 0);
        app.repo.addRealmObject(task);
        TimeZone zone = TimeZone.getDefault();
        // shown in the device's zone, half hours included
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            UpdateTask editor = edit(app, task);
            assertEquals(editor.getString(R.string.text_postponed_to) + " Mon, 06 May, 12:30", ((TextView) editor.findViewById(R.id.postpone_time_text)).getText().toString());
        } finally {
            // The previous default zone is restored so later tests see it.
            TimeZone.setDefault(zone);
        }
    }
}
