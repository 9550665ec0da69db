/*
 * Shows a form for a new task (title, description, size, category, date and reminder) and sends it
 * to the server as an "addball" message. onCreate binds the views, clears the static date and time
 * fields of both time dialog activities, opens Realm, attaches listener objects that each get this
 * activity, and derives the next negative local id from stored tasks. The time dialogs leave their
 * choices in those static fields, and onResume reads them back into the labels, dateTime and
 * reminderDateTime. sendAddBallMessage reads the same static fields plus this activity's fields.
 * Realm is opened in onCreate and closed in onDestroy.
 */
package com.lorrevik.android;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.CardView;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lorrevik.android.model.BallItem;
import com.lorrevik.android.model.Task;
import com.lorrevik.android.network.ServerConnection;
import com.lorrevik.android.time.TimeDialogActivity;
import com.lorrevik.android.time.TimeDialogActivityReminder;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import io.realm.Realm;
import io.realm.RealmResults;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateNewTask extends android.support.v7.app.AppCompatActivity {
    LinedEditText titleEdit, descriptionEdit;
    SeekBar sizeBar;
    LinearLayout rootLayout;
    Button addButton;
    FrameLayout categoryLayout;
    Animation animation;
    Dialog dialog;
    public static ListView taskListView;

    LinearLayout timeLayout, reminderLayout;
    TextView timeText, reminderText, categoryText;
    ImageView clearTimeImage, clearReminderImage, calendarImage, reminderImage;
    String title;
    String comment = "";
    float size;
    int categoryId;
    String categoryName;
    /**
     * Default tint for the seek bar and the two icons; onCreate strips quotes and backslashes
     * before passing it to applyColor.
     */
    String color = "#DADADA";
    String dateTime = "";
    String reminderDateTime = "";
    Realm realm = null;
    Intent intent = null;
    boolean isSaving = false;
    boolean isEditing = false;
    boolean isRegistration = false;
    boolean isEnabled = true;
    /**
     * Set to 1 by onResume when a date and clock were chosen in TimeDialogActivity, 0 otherwise.
     */
    int timeSetState = 0;
    boolean hasReminder;
    RealmResults<BallItem> tagResults;

    List<Task> tasks;
    /**
     * Static, so it is shared by every instance and is only lowered by the loop in onCreate, never
     * reset there.
     */
    static long lastLocalId = -1;

    CardView cardView;

    View.OnClickListener addTaskListener = new AddTaskClickListener(this);
    View.OnClickListener timeListener = new TimeClickListener(this);
    View.OnClickListener reminderListener = new ReminderClickListener(this);
    View.OnClickListener categoryListener = new CategoryClickListener(this);
    TextWatcher titleWatcher = new TitleTextWatcher(this);
    TextWatcher descriptionWatcher = new DescriptionTextWatcher(this);
    private SeekBar.OnSeekBarChangeListener sizeChangeListener = new SizeSeekBarListener(this);
    TextView.OnEditorActionListener editorActionListener = new TaskEditorActionListener(this);
    View.OnClickListener clearTimeListener = new ClearTimeClickListener(this);
    View.OnClickListener clearReminderListener = new ClearReminderClickListener(this);

    /**
     * Turns a "yyyy-LL-dd HH:mm:SS" string, after dropping double quotes, into "EE, dd MMMM,
     * HH:mm" text for timeText and reminderText, giving the weekday and month names of the default
     * locale.
     */
    private static String formatDate(String date) {
        String dateToServer = null;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-LL-dd HH:mm:SS");
        Date d = null;
        try {
            d = formatter.parse(date.replace("\"", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        SimpleDateFormat formatterOut = new SimpleDateFormat("EE, dd MMMM, HH:mm");
        dateToServer = formatterOut.format(d);
        return dateToServer;
    }

    // Builds the "addball" operation for the new task and sends it to the server
    static void sendAddBallMessage(CreateNewTask task) {
        JSONObject message = new JSONObject();
        try {
            JSONObject parameters = new JSONObject();
            // Uses the current lastLocalId as the local id; this method does not lower it.
            parameters.put("androidId", lastLocalId);
            parameters.put("x", "0");
            parameters.put("y", "0");
            // maps the seek bar value onto the ball radius
            parameters.put("radius", (int) (task.size / 1.8 + 45.0));
            parameters.put("color", task.color);
            parameters.put("catid", task.categoryId);
            parameters.put("text", task.title);
            parameters.put("comment", task.comment);
            // A null category still sends the key, as an empty string.
            if (task.categoryName != null) {
                parameters.put("catname", task.categoryName);
            } else {
                parameters.put("catname", "");
            }
            parameters.put("awake", "0");
            // Sends savedTime, not the savedClock that onResume shows; both date and time must be
            // set, else the field is empty.
            if (TimeDialogActivity.savedDate != null && TimeDialogActivity.savedTime != null) {
                parameters.put("dateadd", TimeDialogActivity.savedDate + " " + TimeDialogActivity.savedTime);
            } else {
                parameters.put("dateadd", "");
            }
            parameters.put("datedone", "");
            // The reminder dialog's choice becomes the deadline, under the same both-or-empty
            // rule.
            if (TimeDialogActivityReminder.savedDate != null && TimeDialogActivityReminder.savedTime != null) {
                parameters.put("deadline", TimeDialogActivityReminder.savedDate + " " + TimeDialogActivityReminder.savedTime);
            } else {
                parameters.put("deadline", "");
            }
            parameters.put("dateremember", "");
            parameters.put("remembertype", "");
            parameters.put("lists", "");
            message.put("clientid", AndroidLauncher.clientId);
            message.put("operation", "addball");
            message.put("parameters", parameters);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Initialises the connection with the application context before each send.
        ServerConnection.init(task.getApplicationContext());
        ServerConnection.send("message", message.toString());
        Log.i("MY_TAG", "CREATE BALL objAddBall = " + message);
    }

    /**
     * Tints the seek bar's progress layer and thumb and the calendar and reminder icon backgrounds
     * with one color; calendarImage and reminderImage must already be bound, so onCreate calls
     * this after findViewById. Color.parseColor throws IllegalArgumentException on text it cannot
     * parse.
     */
    public final void applyColor(SeekBar seekBar, String color) {
        LayerDrawable layerDrawable = (LayerDrawable) seekBar.getProgressDrawable();
        ClipDrawable clipDrawable = (ClipDrawable) layerDrawable.findDrawableByLayerId(R.id.progress_of_custom_seekbar);
        // SRC_IN keeps the drawable's shape and alpha and replaces its color.
        clipDrawable.setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);

        // SeekBar.getThumb exists only from API 16 on, so older devices keep the default thumb
        // color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            Drawable thumb = seekBar.getThumb();
            thumb.setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
        }
        calendarImage.setBackgroundColor(Color.parseColor(color));
        calendarImage.setPadding(-3, -5, -2, -5);
        reminderImage.setBackgroundColor(Color.parseColor(color));
        reminderImage.setPadding(-3, -5, -2, -5);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_new_task_activity);
        titleEdit = (LinedEditText) findViewById(R.id.task_title);
        descriptionEdit = (LinedEditText) findViewById(R.id.task_description);
        sizeBar = (SeekBar) findViewById(R.id.task_size);
        addButton = (Button) findViewById(R.id.addTaskToRound);
        categoryLayout = (FrameLayout) findViewById(R.id.show_category);
        categoryText = (TextView) findViewById(R.id.category_text);
        timeLayout = (LinearLayout) findViewById(R.id.show_time_layout);
        reminderLayout = (LinearLayout) findViewById(R.id.show_remind_time_layout);
        timeText = (TextView) findViewById(R.id.show_time_text);
        reminderText = (TextView) findViewById(R.id.show_remind_time_text);
        clearTimeImage = (ImageView) findViewById(R.id.clear_time_data);
        clearReminderImage = (ImageView) findViewById(R.id.clear_remind_time_data);
        calendarImage = (ImageView) findViewById(R.id.calendar_image);
        reminderImage = (ImageView) findViewById(R.id.reminder_image);
        cardView = (CardView) findViewById(R.id.card_view_in_create_task);
        cardView.setCardBackgroundColor(getResources().getColor(R.color.white));

        // Clears choices a previous form left in the static fields, so onResume starts with no
        // date and no reminder.
        TimeDialogActivity.displayDate = null;
        TimeDialogActivity.savedClock = null;
        TimeDialogActivity.savedDate = null;
        TimeDialogActivity.savedTime = null;
        TimeDialogActivityReminder.displayDate = null;
        TimeDialogActivityReminder.savedClock = null;
        TimeDialogActivityReminder.savedDate = null;
        TimeDialogActivityReminder.savedTime = null;
        try {
            realm = Realm.getDefaultInstance();
        } catch (Exception ex) {
            Log.i("MY_TAG", "REALM EXCEPTION CREATE NEW TASK = " + ex);
        }


        // Label shown for a task with no category until one is chosen.
        categoryName = getResources().getString(R.string.task_without_tag);

        titleEdit.addTextChangedListener(titleWatcher);
        descriptionEdit.addTextChangedListener(descriptionWatcher);
        sizeBar.setOnSeekBarChangeListener(sizeChangeListener);
        addButton.setOnClickListener(addTaskListener);



        // If Realm.getDefaultInstance() threw above, realm is still null and this line throws.
        tasks = realm.allObjects(Task.class);

        // Local tasks have negative ids. lastLocalId ends up one below the smallest negative id,
        // whatever the order of iteration. For example, ids -1, -3, -2 give -4. If there are no
        // negative tasks, or its previous static value is lower, it keeps that value.
        for (Task i : tasks) {
            if (i.getId() <= lastLocalId) {
                lastLocalId = i.getId();
                lastLocalId--;
                Log.i("MY_TAG", "LAST ID = " + lastLocalId);
            }
        }


        titleEdit.setOnEditorActionListener(editorActionListener);
        descriptionEdit.setOnEditorActionListener(editorActionListener);
        categoryLayout.setBackgroundColor(getResources().getColor(R.color.gray_button));
        categoryLayout.setOnClickListener(categoryListener);
        timeLayout.setOnClickListener(timeListener);
        reminderLayout.setOnClickListener(reminderListener);
        clearTimeImage.setVisibility(View.GONE);
        clearTimeImage.setOnClickListener(clearTimeListener);
        clearReminderImage.setVisibility(View.GONE);
        clearReminderImage.setOnClickListener(clearReminderListener);
        intent = getIntent();

        View activityRootView = findViewById(R.id.create_new_task_root_view);
        // RootLayoutListener is told about every layout pass of the root view.
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(
                new RootLayoutListener(this, activityRootView));


        // Tags are the BallItems with temporary != 2 and catId != 0; EditTag uses the same query.
        tagResults = realm.where(BallItem.class).notEqualTo("temporary", 2).notEqualTo("catId", 0).findAll();
        applyColor(sizeBar, color.replace("\"", "").replace("\\", ""));
        // A "registration" extra set to true schedules RegistrationRunnable to run 5000 ms later
        // on this thread's handler.
        isRegistration = intent.getBooleanExtra("registration", false);

        if (isRegistration) {
            Handler handler = new Handler();
            handler.postDelayed(new RegistrationRunnable(this, handler), 5000);

        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the Realm opened in onCreate.
        realm.close();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with markResumed in onResume.
        AnalyticsApplication.markPaused();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("MY_TAG", "ON RESUME CNT");
        AnalyticsApplication.markResumed();


        // Needs both the date and the clock text; the label shows the clock, while dateTime keeps
        // savedTime.
        if ((TimeDialogActivity.savedDate != null) && (TimeDialogActivity.savedClock != null)) {

            Log.i("MY_TAG", "dateToServer = " + TimeDialogActivity.savedDate + TimeDialogActivity.savedClock);

            timeText.setText(formatDate(TimeDialogActivity.savedDate + " " + TimeDialogActivity.savedClock));
            timeSetState = 1;
            dateTime = TimeDialogActivity.savedDate + " " + TimeDialogActivity.savedTime;
            // The calendar icon is the same drawable in both branches.
            calendarImage.setImageDrawable(getResources().getDrawable(R.drawable.small_calendar));
            clearTimeImage.setVisibility(View.VISIBLE);

        } else {
            timeText.setText(getString(R.string.postpone_text));
            calendarImage.setImageDrawable(getResources().getDrawable(R.drawable.small_calendar));
            // Back to 0 when no time is chosen, even if an earlier resume set 1.
            timeSetState = 0;
            // With no chosen time, dateTime defaults to the current moment in UTC, formatted as
            // "yyyy-MM-dd HH:mm:00".
            Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));


            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);

            int hours = calendar.get(Calendar.HOUR_OF_DAY);
            int minutes = calendar.get(Calendar.MINUTE);


            String monthLocal;
            // Calendar.MONTH counts from 0, so index 2 becomes 3.
            month++;
            if (month < 10) {
                // Adding 0 to a String concatenates, so month 3 gives "03".
                monthLocal = 0 + String.valueOf(month);
            } else {
                monthLocal = String.valueOf(month);
            }


            String dayLocal;
            if (day < 10) {
                dayLocal = 0 + String.valueOf(day);
            } else {
                dayLocal = String.valueOf(day);
            }

            String hoursLocalStr, minutesLocalStr;

            // the calendar is in UTC, so its date and hour need no time zone shift
            int hoursLocal = hours;



            if (hoursLocal < 10) {
                hoursLocalStr = 0 + String.valueOf(hoursLocal);
            } else {
                hoursLocalStr = String.valueOf(hoursLocal);
            }


            if (minutes < 10) {
                minutesLocalStr = 0 + String.valueOf(minutes);
            } else {
                minutesLocalStr = String.valueOf(minutes);
            }

            // For example month 3, day 7, hour 9 and minute 5 give "-03-07 09:05:00" after the
            // year; seconds are always "00".
            dateTime = year + "-" + monthLocal + "-" + dayLocal + " " + hoursLocalStr + ":" + minutesLocalStr + ":00";


            clearTimeImage.setVisibility(View.GONE);
        }
        // Same both-fields rule as above, using the reminder dialog's static fields.
        if ((TimeDialogActivityReminder.savedDate != null) && (TimeDialogActivityReminder.savedClock != null)) {

            reminderText.setText(formatDate(TimeDialogActivityReminder.savedDate + " " + TimeDialogActivityReminder.savedClock));
            reminderDateTime = TimeDialogActivityReminder.savedDate + " " + TimeDialogActivityReminder.savedTime;
            reminderImage.setImageDrawable(getResources().getDrawable(R.drawable.reminder_small));
            clearReminderImage.setVisibility(View.VISIBLE);
            // hasReminder follows the reminder fields on each resume.
            hasReminder = true;
        } else {
            reminderText.setText(getString(R.string.reminder_text));
            calendarImage.setImageDrawable(getResources().getDrawable(R.drawable.small_calendar));
            hasReminder = false;
            // Clears any earlier reminder value when the dialog's fields are empty.
            reminderDateTime = "";


            clearReminderImage.setVisibility(View.GONE);
        }

    }


}
