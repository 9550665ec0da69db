/*
 * Drives TimeDialog under Robolectric, opened directly as an editor would open it for an unset
 * reminder, or started from a real CreateTask. Days go straight into the date fragment's listener
 * and hours into the time fragment's picker. The checks compare dateValue and timeOfDay with the
 * UTC text that utc builds, and also read the label, the save button, the rx bus and the saved
 * task. The main looper is idled after each start or click so that posted work has run before
 * fields are read.
 */
package com.lorrevik.android.ui.time;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.lorrevik.android.R;
import com.lorrevik.android.model.realm.TaskCategoryRepository;
import com.lorrevik.android.model.realm.entities.Category;
import com.lorrevik.android.ui.activity.CreateTask;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Picking a date and time (job 10): from the editor's reminder label to the editor's reminder. */
@RunWith(RobolectricTestRunner.class)
public class TimeDialogTest {

    private static void pickDay(DateFragment date, Calendar day) {
        // Calls the listener as a tap on the calendar would. Calendar.MONTH is zero-based, as
        // CalendarView's callback expects, so no shift is needed.
        date.dateChangeListener.onSelectedDayChange(date.calendarView, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
    }

    /** The dialog as an editor opens it for a reminder not set yet. */
    private static TimeDialog open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TimeDialog.class)
                .putExtra("time_dialog_flag", 302).putExtra("time_intent", "0000-00-00 00:00:00");
        TimeDialog dialog = Robolectric.buildActivity(TimeDialog.class, intent).setup().get();
        // Runs the work the activity posted during setup, so its fields hold their defaults before
        // the test reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    /** The day's local time, as the server takes it: in UTC. */
    private static String utc(Calendar day, int hour) {
        // Changes the caller's calendar too, so later day.add calls keep this hour. The pattern
        // writes 00 for seconds, so leftover seconds never show: tomorrow 9:00 in Darwin
        // (UTC+9:30) gives today's date at 23:30.
        day.set(Calendar.HOUR_OF_DAY, hour);
        day.set(Calendar.MINUTE, 0);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:00");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(day.getTime());
    }

    @Test
    public void theServerGetsThePickedLocalTimeInUtc() {
        // The default zone is process-wide, so it is saved here and put back in finally; otherwise
        // later tests would run in Bogota time.
        TimeZone zone = TimeZone.getDefault();
        try {
            // Neither zone has daylight saving, so the offsets in the comments hold on any day.
            TimeZone.setDefault(TimeZone.getTimeZone("Australia/Darwin"));
            TimeDialog dialog = open();
            Calendar day = Calendar.getInstance();
            day.add(Calendar.DAY_OF_MONTH, 1);
            // +9:30: tomorrow's 9:00 is 23:30 UTC of today
            assertEquals(utc(day, 9), dialog.dateValue + " " + dialog.timeOfDay);

            TimeZone.setDefault(TimeZone.getTimeZone("America/Bogota"));
            dialog = open();
            day = Calendar.getInstance();
            day.add(Calendar.DAY_OF_MONTH, 1);
            List<List<String>> saved = new ArrayList<>();
            // Subscribed before saving, so the list the dialog sends under key 302 is caught as
            // saved.get(0).
            dialog.rxBus.getTimesObservable().subscribe(map -> saved.add(map.get(302)));
            pickDay((DateFragment) dialog.pagerAdapter.getItem(0), day);
            TimeFragment time = (TimeFragment) dialog.pagerAdapter.getItem(1);
            time.timePicker.setHour(20);
            time.timePicker.setMinute(0);
            // -5: 20:00 is 1:00 UTC of the next day
            assertEquals(utc(day, 20), dialog.dateValue + " " + dialog.timeOfDay);
            // Picking a day after the hour must keep 20:00, so the UTC date moves by one day with
            // it.
            day.add(Calendar.DAY_OF_MONTH, 1);
            pickDay((DateFragment) dialog.pagerAdapter.getItem(0), day);
            assertEquals(utc(day, 20), dialog.dateValue + " " + dialog.timeOfDay);
            dialog.saveButton.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The saved pair is the local time, formatted in the default zone, followed by the
            // same moment in UTC.
            assertEquals(List.of(new SimpleDateFormat("yyyy-MM-dd 20:00:00").format(day.getTime()), utc(day, 20)), saved.get(0));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void aPickedNineOClockStaysWhenTheDateChanges() {
        TimeDialog dialog = open();
        TimeFragment time = (TimeFragment) dialog.pagerAdapter.getItem(1);
        // Going through 10 makes setting 9 a real change of the hour, whatever hour the picker
        // started at.
        time.timePicker.setHour(10);
        time.timePicker.setHour(9);
        time.timePicker.setMinute(0);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 2);
        pickDay((DateFragment) dialog.pagerAdapter.getItem(0), day);
        assertEquals("09:00:00", dialog.timeWithSeconds);
        assertTrue(dialog.displayTime.getText().toString().endsWith(" 09:00"));
    }

    @Test
    public void refusesAPastMomentAndReturnsAFutureOneToTheEditor() {
        TaskCategoryRepository repo = new TaskCategoryRepository(RuntimeEnvironment.getApplication());
        repo.addRealmObject(new Category("No category", "#9e9e9e"));
        CreateTask editor = Robolectric.buildActivity(CreateTask.class).setup().get();
        editor.findViewById(R.id.remind_time_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Built from the intent that the editor's click actually started, so the dialog carries
        // the editor's own extras.
        TimeDialog dialog = Robolectric.buildActivity(TimeDialog.class, shadowOf(editor).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        DateFragment date = (DateFragment) dialog.pagerAdapter.getItem(0);
        TimeFragment time = (TimeFragment) dialog.pagerAdapter.getItem(1);

        Calendar day = Calendar.getInstance();
        pickDay(date, day);
        // Hour 0 today lies before now, so saving is refused; the same hour tomorrow is in the
        // future and enables it.
        time.timePicker.setHour(0);
        assertFalse(dialog.saveButton.isEnabled());
        day.add(Calendar.DAY_OF_MONTH, 1);
        pickDay(date, day);
        assertTrue(dialog.saveButton.isEnabled());

        dialog.saveButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isFinishing());
        String label = ((TextView) editor.findViewById(R.id.remind_time_text)).getText().toString();
        assertTrue(label, label.startsWith(editor.getString(R.string.text_remind_on)));
        ((TextView) editor.findViewById(R.id.task_title)).setText("Call mum");
        editor.findViewById(R.id.add_new_task_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The stored reminder must begin with the picked day's local date.
        assertTrue(repo.getAllTasks().get(0).getDateRemind().startsWith(new SimpleDateFormat("yyyy-MM-dd").format(day.getTime())));
    }
}
