package com.lorrevik.android.ui.time;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.lorrevik.android.R;
import com.lorrevik.android.model.realm.TaskCategoryRepository;
import com.lorrevik.android.model.realm.entities.Category;
import com.lorrevik.android.ui.activity.CreateTask;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Picking a date and time (job 10): from the editor's reminder label to the editor's reminder. */
@RunWith(RobolectricTestRunner.class)
public class TimeDialogTest {

    private static void pickDay(DateFragment date, Calendar day) {
        date.dateChangeListener.onSelectedDayChange(date.calendarView, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
    }

    @Test
    public void refusesAPastMomentAndReturnsAFutureOneToTheEditor() {
        TaskCategoryRepository repo = new TaskCategoryRepository(RuntimeEnvironment.getApplication());
        repo.addRealmObject(new Category("No category", "#9e9e9e"));
        CreateTask editor = Robolectric.buildActivity(CreateTask.class).setup().get();
        editor.findViewById(R.id.remind_time_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TimeDialog dialog = Robolectric.buildActivity(TimeDialog.class, shadowOf(editor).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        DateFragment date = (DateFragment) dialog.pagerAdapter.getItem(0);
        TimeFragment time = (TimeFragment) dialog.pagerAdapter.getItem(1);

        Calendar day = Calendar.getInstance();
        pickDay(date, day);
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
        assertTrue(repo.getAllTasks().get(0).getDateRemind().startsWith(new SimpleDateFormat("yyyy-MM-dd").format(day.getTime())));
    }
}
