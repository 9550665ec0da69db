/*
 * Shows a stored task for editing and writes the edits back. onCreate finds the task in Realm by
 * the "id" extra, fills the widgets and copies its postponed and reminder times into static fields
 * of TimeDialogActivity and TimeDialogActivityReminder, which the time pickers share. onResume
 * reads those fields each time the screen returns and redraws the two time rows from them. The
 * done, back and category controls and the back key all go through saveTask, which rebuilds the
 * Task, stores it with TaskSaver, creates or removes the task's ball through BallManager and, when
 * online, sends an updateball message through ApiClient. convertDate turns stored time strings
 * into the weekday, day and month text the rows display.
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
import android.speech.RecognizerIntent;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.lorrevik.BallManager;
import com.lorrevik.android.model.BallItem;
import com.lorrevik.android.model.Task;
import com.lorrevik.android.database.TaskSaver;
import com.lorrevik.android.network.ApiClient;
import com.lorrevik.android.time.TimeDialogActivity;
import com.lorrevik.android.time.TimeDialogActivityReminder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class EditTask extends android.support.v7.app.AppCompatActivity
{
    LinedEditText taskTitleEdit, taskDescriptionEdit;
    SeekBar taskSizeSeekBar;
    Button addTaskButton;
    LinearLayout categoryLayout, doneLayout, reminderLayout, calendarCard, container;
    RelativeLayout colorLayout;
    TextView categoryText;
    LinearLayout backButton, editMenu;
    io.realm.Realm realm;
    /**
     * taskSize is in seek-bar units between onCreate and saveTask (stored size times 1.5) and back
     * in stored units after saveTask divides it. taskX, taskY and taskRatio come straight from the
     * intent and are only passed on, to the server message and the calendar screen.
     */
    float taskSize, taskX, taskY, taskRatio;
    /**
     * Taken from the "id" extra, 0 when absent; with 0 no task is loaded, taskTitle stays null and
     * onCreate closes the screen.
     */
    long taskId;
    Dialog dialog;
    /**
     * Assigned only in onCreate, true when the stored reminder is longer than one character and
     * not the all-zero placeholder; onResume uses it to keep showing that stored reminder when no
     * new one was picked.
     */
    boolean hasReminder;
    /**
     * 1 when the task is postponed to a set time, 0 otherwise. It starts from the intent, is
     * replaced by the stored task's value, and saveTask recomputes it from whether timeLayout is
     * showing.
     */
    int categoryId, isLatterTask;
    String taskTitle, taskDescription, colorHex, categoryName;
    /**
     * Starts true; saveTask may replace it with a matching tag's flag before building the Task.
     */
    boolean isActive = true;
    io.realm.RealmResults<BallItem> tagResults;
    TextView timeText, remindTimeText;
    LinearLayout timeLayout, remindTimeLayout;
    ImageView clearTimeImage, clearRemindImage, calendarImage, calendarBigImage, reminderSmallImage, reminderBigImage,
            doneImage, reminderBannerImage;
    /**
     * Stored times with the date and the time separated by one space, with double quotes removed
     * on load; convertDate reads their start as year-month-day hours:minutes. reminderDate may
     * hold the all-zero placeholder until onCreate blanks it.
     */
    String ballDate, reminderDate;
    CardView taskSizeCard, doneTaskCard;

    public static ListView taskList;

    /**
     * Calls saveTask only; saveTask finishes the activity itself when the title is non-empty, and
     * with an empty title the screen stays open behind the toast.
     */
    OnClickListener doneClickListener = new OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            saveTask();
        }
    };

    /**
     * Reformats a stored time for display. Double quotes are stripped, then the text is parsed as
     * year-month-day hours:minutes, and parse ignores anything after the minutes, such as ":00"
     * seconds. With newTimeZone the device's current offset from UTC is added in whole hours
     * (offset / 3600000 drops minutes), and hours past 23 roll into the next day, so "22:30" in a
     * +3 zone becomes 01:30 of the following day. The result is "weekday,dd month HH:mm" in the
     * default locale, which callers split on spaces into three parts. If parsing fails, the input
     * comes back unchanged.
     */
    private static String convertDate(String oldFormat, boolean newTimeZone)
    {
        Log.i("MY_TAG", "OLD FORMAT = " + oldFormat);
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-LL-dd HH:mm");
        try
        {
            Date date = format1.parse(oldFormat.replace("\"", ""));
            if (newTimeZone)
            {
                int offset = TimeZone.getDefault().getOffset((new Date()).getTime());
                int offset1 = offset / 3600000;
                int hours = date.getHours() + offset1;
                date.setHours(hours);
            }
            SimpleDateFormat sdf = new SimpleDateFormat("EE,dd MMMM HH:mm");
            oldFormat = sdf.format(date);
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
            Log.i("MY_TAG", "EXCEPTION IN CONVERT DATE = " + ex);
        }

        Log.i("MY_TAG", "NEW FORMAT = " + oldFormat);
        return oldFormat;
    }

    /**
     * Builds the current UTC time as "yyyy-MM-dd HH:mm:00", with month, day, hour and minute
     * zero-padded to two digits and seconds always zero; 9:05 UTC on day 7 of month 3 gives
     * "-03-07 09:05:00" after the year.
     */
    public static String currentDateString()
    {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        int year = calendar.get(Calendar.YEAR);
        int monthInt = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        // Calendar.MONTH counts from 0, so January comes out as 0 and is shifted to 1 before
        // padding.
        monthInt++;
        String month;
        if (monthInt < 10)
            month = "0" + monthInt;
        else
            month = String.valueOf(monthInt);

        String dayString;
        if (day < 10)
            dayString = "0" + day;
        else
            dayString = String.valueOf(day);

        int newHour;
        // The calendar is in UTC, so date and hour are already the UTC ones (03:00 in a +5 zone
        // gives 22:00 of the day before).
        newHour = hour;
        String hourString;
        if (newHour < 10)
            hourString = "0" + newHour;
        else
            hourString = String.valueOf(newHour);

        String minuteString;
        if (minute < 10)
            minuteString = "0" + minute;
        else
            minuteString = String.valueOf(minute);

        String clock = hourString + ":" + minuteString;
        return String.valueOf(year) + "-" + month + "-" + dayString + " " + clock + ":00";
    }

    /**
     * Tints the seek bar's progress layer, its thumb and the backgrounds of the calendar, reminder
     * and done icons with one color. The progress drawable must be a LayerDrawable whose layer
     * R.id.progress_of_custom_seekbar is a ClipDrawable, or the casts throw ClassCastException.
     * Color.parseColor throws IllegalArgumentException on text it cannot read, such as a color
     * still wrapped in quotes. onCreate catches either and retries with "#DADADA".
     */
    public final void setSeekBarColor(SeekBar seek, String mColor)
    {
        Drawable draw = seek.getProgressDrawable();
        LayerDrawable ld = (LayerDrawable) draw;
        Drawable progressDrawable = ld.findDrawableByLayerId(R.id.progress_of_custom_seekbar);
        ClipDrawable progressClip = (ClipDrawable) progressDrawable;
        progressClip.setColorFilter(Color.parseColor(mColor), PorterDuff.Mode.SRC_IN);
        // getThumb exists only from API 16, so older devices keep the default thumb color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            seek.getThumb().setColorFilter(Color.parseColor(mColor), PorterDuff.Mode.SRC_IN);
        calendarImage.setBackgroundColor(Color.parseColor(mColor));
        calendarBigImage.setBackgroundColor(Color.parseColor(mColor));
        doneImage.setBackgroundColor(Color.parseColor(mColor));
        reminderSmallImage.setBackgroundColor(Color.parseColor(mColor));
        reminderBannerImage.setBackgroundColor(Color.parseColor(mColor));

        calendarBigImage.setPadding(-2, -5, -2, -5);
        calendarImage.setPadding(-3, -5, -2, -5);
        reminderSmallImage.setPadding(-3, -5, -2, -5);
        doneImage.setPadding(-2, -5, -2, -5);
        reminderBannerImage.setPadding(-2, -5, -2, -5);
    }

    /**
     * Collects the edit boxes, seek bar and time row into a new Task and saves it, then updates
     * the ball and, when online, the server. It needs onCreate to have filled categoryId,
     * colorHex, ballDate and tagResults, and it reads the picked times from the static fields of
     * the two dialog classes. On success it finishes the activity; with an empty title it only
     * shows a toast.
     */
    final void saveTask()
    {
        // length() is the character count of the title box, so a title of only spaces still counts
        // as non-empty.
        if (taskTitleEdit.length() > 0)
        {
            taskTitle = taskTitleEdit.getText().toString();
            taskDescription = taskDescriptionEdit.getText().toString();
            // Takes the active flag from the tag of the same category. If several
            // match, the last one wins; if none match, the previous value is kept.
            for (BallItem ballItem : tagResults)
            {
                if (ballItem.getCatId() == categoryId)
                {
                    isActive = ballItem.isActive();
                }
            }
            // Inverse of the ×1.5 applied in onCreate: a stored size of 40 shows as progress 60
            // and saves as 60 / 1.5 = 40 again. Progress values that are not multiples of 1.5 give
            // fractional sizes, so 61 gives about 40.67.
            taskSize = (float) taskSizeSeekBar.getProgress() / 1.5f;

            // The time row is shown only while a postpone time is set, so its visibility decides
            // the postponed flag; clearing the time hides the row and makes this 0.
            if(timeLayout.getVisibility() == View.GONE)
                isLatterTask = 0;
            else
                isLatterTask = 1;
            Log.i("MY_TAG", "isLatter in update = " + isLatterTask);

            Task task;
            ApiClient.init(getApplicationContext());
            // The two constructions differ only in the seventeenth argument, 0 when ApiClient
            // reports a connection and 1 when it does not.
            if(ApiClient.isConnected())
            {
                task = new Task(taskId, taskTitle, taskDescription,
                        taskSize, categoryId, categoryName, colorHex, 0,
                        0, ballDate, "", reminderDate, 0, isLatterTask, isActive, 0, 0, false, 0);
            }
            else
            {
                task = new Task(taskId, taskTitle, taskDescription,
                        taskSize, categoryId, categoryName, colorHex, 0,
                        0, ballDate, "", reminderDate, 0, isLatterTask, isActive, 0, 1, false, 0);
            }

            // The record is stored first; the ball calls below receive the same title,
            // description, size and color as arguments.
            TaskSaver.save(realm, task);

            // A task that is not postponed gets a ball created; a postponed task has its ball
            // removed by taskId.
            if(isLatterTask == 0)
            {
                // With no BallItem in Realm at all the loop body never runs, so not even a task
                // without category gets a ball; with a category set, a ball is made only if some
                // active item shares it.
                for (BallItem item : realm.allObjects(BallItem.class))
                {
                    // && binds tighter than ||, so a task with no category (catId 0) always gets a
                    // ball. The break below then stops further balls being created for the task.
                    if (item.getCatId() == task.getCatId() && item.isActive() || task.getCatId() == 0)
                    {
                        // One ball per task, however many active items match its category.
                        BallManager.createBall(taskId, taskTitle, taskDescription, taskSize, colorHex, categoryName, categoryId, 0, 0, 3);

                        break;
                    }
                }
            }
            else
                BallManager.removeBall(taskId);

            // The postponed and description events are sent inside try blocks whose empty catch
            // swallows any exception, so a failing tracker does not stop the save.
            if(isLatterTask == 1)
            {
                try
                {
                    AnalyticsApplication application = (AnalyticsApplication) getApplication();
                    application.getTracker().a(
                            new com.google.android.gms.analytics.n()
                                    .a(getString(R.string.track_postpone_task))
                                    .b(getString(R.string.track_action))
                                    .a());
                } catch (Exception e)
                {
                }
            }

            try
            {
                // Counts only descriptions of two or more characters; a one-character description
                // is not reported.
                if(taskDescription.length() > 1)
                {
                    AnalyticsApplication application = (AnalyticsApplication) getApplication();
                    application.getTracker().a(
                            new com.google.android.gms.analytics.n()
                                    .a(getString(R.string.track_use_description))
                                    .b(getString(R.string.track_action))
                                    .a());
                }
            } catch (Exception e)
            {
            }

            ApiClient.init(getApplicationContext());
            // The server update is built and sent only while connected; offline, the save ends
            // with the stored Task and the ball change.
            if(ApiClient.isConnected())
            {
                JSONObject objUpdateBall = new JSONObject();
                try
                {
                    // Sends the position from the intent, a radius from the size, color, category
                    // id and name, title and description, plus the chosen ball date and the
                    // reminder deadline.
                    JSONObject params = new JSONObject();
                    params.put("ballid", taskId);
                    params.put("x", taskX);
                    params.put("y", taskY);
                    // The radius comes from the stored size: taskSize 40 gives 40 / 1.8 + 45 ≈
                    // 67.2, cast to 67.
                    params.put("radius", (int) ((taskSize / 1.8) + 45));
                    params.put("color", colorHex);
                    params.put("cat", categoryId);
                    params.put("btext", taskTitle);
                    params.put("bcomment", taskDescription);
                    params.put("selection", true);
                    if (categoryName != null)
                        params.put("cattext", categoryName);
                    else
                        params.put("cattext", "");
                    params.put("awake", 0);

                    Log.i("MY_TAG", "isLatterTask = " + isLatterTask);
                    Log.i("MY_TAG", "TimeDialogActivity.dateToServer = " + TimeDialogActivity.savedDate);
                    Log.i("MY_TAG", "TimeDialogActivity.timeToServer = " + TimeDialogActivity.savedTime);

                    // Picks the ball date from whether the task is postponed and whether a picker
                    // left a date and time: not postponed with a pick sends the pick; postponed
                    // without a pick resends the stored ballDate; postponed with a pick sends the
                    // pick; every other case sends an empty date with "tonow" set to "yes".
                    if(TimeDialogActivity.savedDate != null && TimeDialogActivity.savedTime != null
                            && isLatterTask == 0)
                    {
                        String currentDate = TimeDialogActivity.savedDate + " " + TimeDialogActivity.savedTime;
                        params.put("newballdate", currentDate);
                    }
                    else if(isLatterTask == 1 && TimeDialogActivity.savedDate == null && TimeDialogActivity.savedTime == null)
                    {
                        // Quotes and backslashes are removed from the stored date before sending,
                        // and the cleaned value is also kept in the ballDate field.
                        ballDate = ballDate.replace("\"", "");
                        ballDate = ballDate.replace("\\", "");
                        params.put("newballdate", ballDate);
                    }
                    else if(isLatterTask == 1 && TimeDialogActivity.savedDate != null && TimeDialogActivity.savedTime != null)
                    {
                        // Both parts are joined with one space, then quotes and backslashes are
                        // removed, as in the stored-date branch.
                        String currentDate = TimeDialogActivity.savedDate + " " + TimeDialogActivity.savedTime;
                        currentDate = currentDate.replace("\"", "");
                        currentDate = currentDate.replace("\\", "");
                        params.put("newballdate", currentDate);
                    }
                    else
                    {
                        params.put("newballdate", "");
                        params.put("tonow", "yes");
                    }

                    params.put("dateremember", "");

                    // The deadline comes only from the reminder picker's static fields, which
                    // onCreate fills from the stored reminder and clearRemindClickListener sets to
                    // null; without them the all-zero placeholder is sent, the same value onCreate
                    // treats as no reminder.
                    if(TimeDialogActivityReminder.savedDate != null && TimeDialogActivityReminder.savedTime != null)
                    {
                        params.put("deadline", TimeDialogActivityReminder.savedDate + " " + TimeDialogActivityReminder.savedTime);
                    }
                    else
                    {
                        params.put("deadline", "0000-00-00 00:00:00");
                    }
                    params.put("remembertype", "");
                    params.put("replayperiod", "");
                    params.put("lists", "");

                    // Wraps params with the client id from AndroidLauncher and the operation name;
                    // a JSONException is only printed, and whatever was added before it is still
                    // sent below.
                    objUpdateBall.put("clientid", AndroidLauncher.clientId);
                    objUpdateBall.put("operation", "updateball");
                    objUpdateBall.put("parameters", params);
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }

                ApiClient.init(getApplicationContext());
                ApiClient.send("message", objUpdateBall.toString());
                Log.i("MY_TAG", "objUpdateBall = " + objUpdateBall);
            }
            // Closes the screen after a successful save, online or not.
            finish();
        }
        else
        {
            String titleEmpty = getResources().getString(R.string.createNewTask_title_empty);
            Toast toast = Toast.makeText(EditTask.this, titleEmpty, Toast.LENGTH_LONG);
            toast.show();
        }
    }

    /**
     * Hides the add button as soon as the title has text; only editorActionListener shows it
     * again. beforeTextChanged and afterTextChanged do nothing.
     */
    TextWatcher titleWatcher = new TextWatcher()
    {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
            if(taskTitleEdit.length() > 0)
            {
                addTaskButton.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable s)
        {

        }
    };

    /**
     * Same rule as titleWatcher, applied to the description box.
     */
    TextWatcher descriptionWatcher = new TextWatcher()
    {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
            if(taskDescriptionEdit.length() > 0)
            {
                addTaskButton.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable s)
        {

        }
    };

    /**
     * All three callbacks are empty; the size is read from the seek bar only when saveTask runs.
     */
    private OnSeekBarChangeListener seekBarListener = new OnSeekBarChangeListener()
    {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
        {

        }
        @Override
        public void onStartTrackingTouch(SeekBar seekBar)
        {

        }
        @Override
        public void onStopTrackingTouch(SeekBar seekBar)
        {

        }
    };

    /**
     * Shared by both edit boxes: on the keyboard's "next" action with non-empty text it shows the
     * add button, but only while the time row is visible. Other actions and empty text change
     * nothing.
     */
    TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener()
    {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
        {
            if (actionId == EditorInfo.IME_ACTION_NEXT)
            {
                if (!v.getText().toString().equals(""))
                {
                    switch (v.getId())
                    {
                        case R.id.task_title:
                            if(timeLayout.getVisibility() == View.VISIBLE)
                                addTaskButton.setVisibility(View.VISIBLE);
                            break;
                        case R.id.task_description:
                            if(timeLayout.getVisibility() == View.VISIBLE)
                                addTaskButton.setVisibility(View.VISIBLE);
                            break;
                    }
                }
            }
            // Returning false leaves the action unconsumed, so the keyboard's default handling of
            // "next" still runs.
            return false;
        }
    };

    /**
     * saveTask finishes the activity after a successful save; the extra finish() also closes the
     * screen when the title is empty, in which case nothing is stored.
     */
    OnClickListener backClickListener = new OnClickListener()
    {
        @Override
        public void onClick(View viw)
        {
            saveTask();
            finish();
        }
    };

    /**
     * Opens the edit menu anchored to editMenu with share and delete entries; every item click
     * returns true to mark it handled.
     */
    OnClickListener editMenuClickListener = new OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            PopupMenu popup = new PopupMenu(EditTask.this, editMenu);
            popup.getMenuInflater().inflate(R.menu.edit_task_menu,
                    popup.getMenu());

            popup.setOnMenuItemClickListener(new PopupMenu
                    .OnMenuItemClickListener()
            {
                @Override
                public boolean onMenuItemClick(MenuItem item)
                {
                    int i = item.getItemId();
                    // Shares the title, the description when present and, for a postponed task,
                    // its date as plain text through a chooser, placed in EXTRA_SUBJECT. taskTitle
                    // and taskDescription hold the values loaded in onCreate or written by the
                    // last saveTask, not unsaved text in the boxes.
                    if (i == R.id.share_task)
                    {
                        //share task title
                        if(isLatterTask == 1)
                        {
                            // Backslashes are removed from the ballDate field itself, so the
                            // cleaned value stays for later saves.
                            ballDate = ballDate.replace("\\", "");
                            ConverterDateTime converter = new ConverterDateTime();
                            // This local reminderDate shadows the field and holds the converted
                            // ball date, not the reminder.
                            String reminderDate = converter.getCurrentDate(ballDate);
                            Log.i("MY_TAG", "Current date to share = " + reminderDate);
                            Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                            intent.setType("text/plain");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            String subject;
                            if(taskDescription.length() > 0)
                            {
                                subject = taskTitle + "\n" + taskDescription + "\n" + reminderDate + " \"Cerchio\"";
                            }
                            else
                            {
                                subject = taskTitle + "\n" + reminderDate + " \"Cerchio\"";
                            }
                            intent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
                            startActivity(Intent.createChooser(intent, getString(R.string.share_string)));
                        }
                        else
                        {
                            Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                            intent.setType("text/plain");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            String subject;
                            if(taskDescription.length() > 0)
                            {
                                subject = taskTitle + "\n" + taskDescription + " \"Cerchio\"";
                            }
                            else
                            {
                                // Without a description only the bare title is shared, without the
                                // quoted suffix the other cases append.
                                subject = taskTitle;
                            }
                            intent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
                            startActivity(Intent.createChooser(intent, getString(R.string.share_string)));
                        }
                    }
                    else if (i == R.id.delete_task)
                    {
                        // Removes the ball and closes without calling saveTask; the stored Task
                        // record is not touched here.
                        BallManager.removeBall(taskId);
                        finish();
                    }
                    return true;
                }
            });
            popup.show();
        }
    };

    /**
     * Tapping the category row saves and closes the screen like the back button; with an empty
     * title it closes without saving.
     */
    OnClickListener categoryClickListener = new OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            saveTask();
            finish();
        }
    };

    // shows the dialog with the voice and calendar options
    OnClickListener reminderClickListener = new OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // This local dialog shadows the field of the same name.
            final Dialog dialog = new Dialog(EditTask.this, R.style.cust_dialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.time_dialog_layout);

            final ListView menuList = (ListView) dialog.findViewById(R.id.menu_list);

            String[] menuNames = getResources().getStringArray(R.array.voice_adding_task);
            String[] menuFirstIcons = getResources().getStringArray(R.array.menu_first_icons);
            // Row labels and icons come from the voice_adding_task and menu_first_icons arrays;
            // the click positions below follow their order.
            menuList.setAdapter(new VoiceTaskAdapter(menuNames, menuFirstIcons, null, EditTask.this));

            menuList.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                {
                    // Each row closes the dialog before acting, so row 0 does nothing beyond that.
                    dialog.dismiss();
                    switch (position)
                    {
                        case 0:

                            break;
                        case 1:
                            {
                                // checkInternet returning 3 gets the no-internet toast; any other
                                // value starts the voice screen.
                                int hasInternet = test.checkInternet();
                                if (hasInternet == 3)
                                {
                                    Toast.makeText(EditTask.this, R.string.error_has_no_internet, Toast.LENGTH_LONG).show();
                                }
                                else
                                {
                                    // The intent that started this screen is reused and
                                    // retargeted, so whatever extras it carries, such as id, x, y,
                                    // ratio and isLatterTask, go along with editTaskId.
                                    Intent i = getIntent();
                                    i.setClass(EditTask.this, AddingTaskVoice.class);
                                    i.putExtra("editTaskId", taskId);
                                    startActivity(i);

                                }
                            }
                            break;
                        case 2:
                            // Hands the task's field values to the calendar screen in edit mode;
                            // title and description are those from onCreate or the last save, not
                            // unsaved text.
                            final Intent intent = new Intent(EditTask.this, ShowCalendarTimeActivity.class);
                            intent.putExtra("isEdit", true);
                            intent.putExtra("id", taskId);
                            intent.putExtra("x", taskX);
                            intent.putExtra("y", taskY);
                            intent.putExtra("ratio", taskRatio);
                            intent.putExtra("title", taskTitle);
                            intent.putExtra("description", taskDescription);
                            intent.putExtra("color", colorHex);
                            intent.putExtra("catId", categoryId);
                            intent.putExtra("catName", categoryName);
                            startActivity(intent);
                            break;
                    }
                }
            });

            // The dialog covers the whole window, and tapping the background text closes it
            // without a choice.
            TextView backgroundText = (TextView) dialog.findViewById(R.id.background_text);
            backgroundText.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    dialog.dismiss();
                }
            });

            dialog.show();
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT);
        }
    };

    /**
     * Opens the date-time picker: TimeDialogActivity on API 18 and up, HoloTimeDialogActivity on
     * API 14 to 17, and nothing below 14. onResume reads the shared static fields when this screen
     * returns.
     */
    OnClickListener timeClickListener = new OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
            {
                Intent i = new Intent(EditTask.this, TimeDialogActivity.class);
                startActivity(i);
            }
            else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
            {
                final Intent intent = new Intent(EditTask.this, HoloTimeDialogActivity.class);
                startActivity(intent);
            }
        }
    };

    /**
     * Drops the picked date and time from TimeDialogActivity's static fields; for a postponed task
     * it also hides the time row and resets isLatterTask, so saveTask creates a ball instead of
     * removing it.
     */
    OnClickListener clearTimeClickListener = new OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            clearTimeImage.setVisibility(View.INVISIBLE);
            TimeDialogActivity.savedDate = null;
            TimeDialogActivity.savedTime = null;
            if(isLatterTask == 1)
            {
                timeLayout.setVisibility(View.GONE);
                isLatterTask = 0;
            }
        }
    };

    /**
     * Drops the reminder pick so saveTask sends the all-zero deadline. The row is hidden only for
     * a task loaded with a reminder; hasReminder stays true, so onResume takes its hasReminder
     * branch, which only sets the text of the hidden row.
     */
    OnClickListener clearRemindClickListener = new OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            clearRemindImage.setVisibility(View.INVISIBLE);
            TimeDialogActivityReminder.savedDate = null;
            TimeDialogActivityReminder.savedTime = null;

            if(hasReminder)
                remindTimeLayout.setVisibility(View.GONE);
        }
    };

    /**
     * Builds the screen, loads the task named by the "id" extra and fills every widget from it.
     * The static time fields of both dialog classes are cleared first and refilled from the task,
     * because onResume, which runs right after, reads them to pick its branch. When no task with
     * that id exists the ball is removed and the screen closes before any listener is wired.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        getWindow().setSoftInputMode(6);
        getWindow().setSoftInputMode(128);

        setContentView(R.layout.edit_task_activity);

        // Both pickers' shared statics are reset so a time picked while editing another task does
        // not show up here.
        TimeDialogActivity.displayDate = null;
        TimeDialogActivity.savedClock = null;
        TimeDialogActivity.savedDate = null;
        TimeDialogActivity.savedTime = null;
        TimeDialogActivity.displayTime = null;

        TimeDialogActivityReminder.displayDate = null;
        TimeDialogActivityReminder.savedClock = null;
        TimeDialogActivityReminder.savedDate = null;
        TimeDialogActivityReminder.savedTime = null;
        TimeDialogActivityReminder.displayTime = null;

        taskTitleEdit = (LinedEditText) findViewById(R.id.task_title);
        taskDescriptionEdit = (LinedEditText) findViewById(R.id.task_description);
        taskSizeSeekBar = (SeekBar) findViewById(R.id.task_size);
        addTaskButton = (Button) findViewById(R.id.addTaskToRound);
        categoryLayout = (LinearLayout) findViewById(R.id.show_category);
        colorLayout = (RelativeLayout) findViewById(R.id.show_color);
        categoryText = (TextView) findViewById(R.id.category_text);
        backButton = (LinearLayout) findViewById(R.id.back_button);
        editMenu = (LinearLayout) findViewById(R.id.edit_menu);

        doneLayout = (LinearLayout) findViewById(R.id.task_done);
        reminderLayout = (LinearLayout) findViewById(R.id.task_reminder);
        timeLayout = (LinearLayout) findViewById(R.id.show_time_layout);
        remindTimeLayout = (LinearLayout) findViewById(R.id.show_remind_time_layout);

        timeText = (TextView) findViewById(R.id.show_time_text);
        remindTimeText = (TextView) findViewById(R.id.show_remind_time_text);

        clearTimeImage = (ImageView) findViewById(R.id.clear_time_data);
        clearRemindImage = (ImageView) findViewById(R.id.clear_remind_time_data);
        calendarImage = (ImageView) findViewById(R.id.calendar_image);
        calendarBigImage = (ImageView) findViewById(R.id.calendar_big_image);
        reminderSmallImage = (ImageView) findViewById(R.id.reminder_small_image);
        reminderBigImage = (ImageView) findViewById(R.id.reminder_big_image);
        doneImage = (ImageView) findViewById(R.id.image_done);
        reminderBannerImage = (ImageView) findViewById(R.id.reminder_big_image);

        // Both rows start hidden; the code below shows them only for a postponed task or a stored
        // reminder.
        remindTimeLayout.setVisibility(View.GONE);
        timeLayout.setVisibility(View.GONE);

        calendarCard = (LinearLayout) findViewById(R.id.calendar_card);

        doneTaskCard = (CardView) findViewById(R.id.done_task_card);
        doneTaskCard.setCardBackgroundColor(getResources().getColor(R.color.white));
        taskSizeCard = (CardView) findViewById(R.id.card_view_task_size);
        taskSizeCard.setCardBackgroundColor(getResources().getColor(R.color.white));

        taskTitleEdit.addTextChangedListener(titleWatcher);
        taskDescriptionEdit.addTextChangedListener(descriptionWatcher);

        taskSizeSeekBar.setOnSeekBarChangeListener(seekBarListener);

        doneLayout.setOnClickListener(doneClickListener);
        reminderLayout.setOnClickListener(reminderClickListener);

        taskTitleEdit.setOnEditorActionListener(editorActionListener);
        taskDescriptionEdit.setOnEditorActionListener(editorActionListener);

        // Opened before the early return below, so onDestroy always has an instance to close.
        realm = io.realm.Realm.getDefaultInstance();

        Intent intent = getIntent();
        // Only a default; a task found below replaces it with its stored value.
        isLatterTask = intent.getIntExtra("isLatterTask", 0);
        taskId = intent.getLongExtra("id", 0);
        taskX = intent.getFloatExtra("x", 0);
        taskY = intent.getFloatExtra("y", 0);
        taskRatio = intent.getFloatExtra("ratio", 0);

        Log.i("MY_TAG", "task id = " + taskId);
        if(taskId != 0)
        {
            // Linear scan of every stored Task for a matching id; if several match, the last one's
            // values win.
            for(Task task : realm.allObjects(Task.class))
            {
                if(task.getId() == taskId)
                {
                    // Double quotes are removed from every loaded string before display.
                    taskTitle = task.getTitle().replace("\"", "");
                    try
                    {
                        categoryId = task.getCatId();
                    }
                    catch(Exception ex)
                    {
                        categoryId = 0;
                    }

                    try
                    {
                        // A null category name throws inside replace and falls back to the no-tag
                        // string; the same pattern guards the color below.
                        categoryName = task.getCatName().replace("\"", "");
                    }
                    catch(Exception ex)
                    {
                        categoryName = getString(R.string.task_without_tag);
                    }

                    try
                    {
                        // Backslashes are removed from the color as well as quotes, so
                        // Color.parseColor sees a plain value such as #AABBCC.
                        colorHex = task.getColor().replace("\"", "").replace("\\", "");
                    }
                    catch(Exception ex)
                    {
                        colorHex = getString(R.string.color_of_task_without_tag);
                    }
                    Log.i("MY_TAG", "COLOR ============= " + colorHex);

                    try
                    {
                        taskDescription = task.getDescription().replace("\"", "");
                        // The seek bar works in 1.5× units: a stored size of 40 becomes progress
                        // 60, and saveTask divides by 1.5 again.
                        taskSize = task.getSize() * 1.5f;
                        ballDate = task.getBallDate().replace("\"", "");
                        reminderDate = task.getReminderDate().replace("\"", "");
                        isLatterTask = task.getIsLatterTask();
                    }
                    catch(Exception ex)
                    {
                        // If any of these fields is null, the ball is removed and finish() is
                        // requested, but onCreate keeps running with the empty defaults below,
                        // since finish() only schedules the close.
                        BallManager.removeBall(taskId);
                        finish();
                        Toast.makeText(EditTask.this, "Exception Title null", Toast.LENGTH_LONG);
                        Log.i("MY_TAG", "Exception Title null");

                        taskDescription = "";
                        taskSize = 0;
                        ballDate = "";
                        reminderDate = "";
                        isLatterTask = 0;
                    }

                    taskTitleEdit.setText(taskTitle);
                    taskDescriptionEdit.setText(taskDescription);
                    // The cast truncates: a stored size of 33 gives 49.5 and progress 49.
                    taskSizeSeekBar.setProgress((int) taskSize);

                    // A color Color.parseColor cannot read falls back to #DADADA, which is also
                    // kept in colorHex for saving.
                    try
                    {
                        colorLayout.setBackgroundColor(Color.parseColor(colorHex));
                    } catch (Exception e)
                    {
                        colorHex = "#DADADA";
                        colorLayout.setBackgroundColor(Color.parseColor(colorHex));
                    }

                    // Category 0 or an empty name shows the no-tag string.
                    if(categoryId == 0 || categoryName == null || categoryName.length() == 0)
                        categoryName = getResources().getString(R.string.task_without_tag);
                    categoryText.setText(categoryName);
                }
            }
        }

        Log.i("MY_TAG", "title = " + taskTitle);
        // taskTitle stays null when the id is 0 or no task matched; the ball for that id is
        // removed and onCreate stops before wiring listeners or coloring the seek bar.
        if(taskTitle == null)
        {
            BallManager.removeBall(taskId);
            finish();
            Log.i("MY_TAG", "Title null");
            return;
        }

        Log.i("MY_TAG", "catName = " + categoryName);

        //set time layout
        if(isLatterTask == 1)
        {
            // Requires ballDate to be "date time" with a date convertDate can parse, since date[1]
            // and the three display parts are read without checks. The stored date goes to
            // savedDate and the stored time to savedTime unchanged, while the zone-shifted
            // "weekday,dd month HH:mm" gives displayDate "weekday,dd month" and savedClock and
            // displayTime "HH:mm".
            String datePlusTime = EditTask.convertDate(ballDate, true);
            String date[] = ballDate.split("\\s");
            // savedTime keeps the stored time while savedClock holds the shifted display time;
            // onResume formats savedClock without shifting again and rebuilds ballDate from
            // savedTime.
            TimeDialogActivity.savedDate = date[0];
            TimeDialogActivity.savedTime = date[1];
            date = datePlusTime.split("\\s");
            TimeDialogActivity.displayDate = date[0] + " " + date[1];
            TimeDialogActivity.savedClock = date[2];
            TimeDialogActivity.displayTime = date[2];
            String[] stringWeek = date[0].split(",");
            // The text becomes "weekday, dd month, HH:mm": weekday and day are split at the comma
            // and rejoined with a space after it.
            timeText.setText(stringWeek[0] + ", " + stringWeek[1] + " " + date[1] + ", " + date[2]);
            timeLayout.setVisibility(View.VISIBLE);
        }

        //set reminder layout
        Log.i("MY_TAG", "DATE REMIND IN EDIT TASK = " + reminderDate);
        try
        {
            // An empty, one-character or all-zero reminder counts as none and is blanked; a null
            // reminderDate throws inside the try and leaves hasReminder false.
            if (reminderDate.length() > 1 && !reminderDate.equals("0000-00-00 00:00:00"))
            {
                hasReminder = true;
            }
            else
            {
                reminderDate = "";
            }
        }
        catch(Exception ex)
        {

        }
        if(hasReminder)
        {
            // Same unpacking as the postponed time, into TimeDialogActivityReminder's static
            // fields.
            String datePlusTime = EditTask.convertDate(reminderDate, true);
            String date[] = reminderDate.split("\\s");
            TimeDialogActivityReminder.savedDate = date[0];
            TimeDialogActivityReminder.savedTime = date[1];
            date = datePlusTime.split("\\s");
            TimeDialogActivityReminder.displayDate = date[0] + " " + date[1];
            TimeDialogActivityReminder.savedClock = date[2];
            TimeDialogActivityReminder.displayTime = date[2];
            String[] stringWeek = date[0].split(",");
            remindTimeText.setText(stringWeek[0] + ", " + stringWeek[1] + " " + date[1] + ", " + date[2]);
            remindTimeLayout.setVisibility(View.VISIBLE);
        }

        backButton.setOnClickListener(backClickListener);
        editMenu.setOnClickListener(editMenuClickListener);
        categoryLayout.setOnClickListener(categoryClickListener);

        //time and date listener
        timeLayout.setOnClickListener(timeClickListener);
        // Tapping the reminder row opens the same voice-and-calendar dialog as the reminder
        // button.
        remindTimeLayout.setOnClickListener(reminderClickListener);
        // The calendar card opens the time picker like the time row.
        calendarCard.setOnClickListener(timeClickListener);

        //listener for clear time pick data
        clearTimeImage.setOnClickListener(clearTimeClickListener);
        clearRemindImage.setOnClickListener(clearRemindClickListener);

        // Tags (temporary != 2, catId != 0) are used by saveTask to look up the active
        // flag.
        tagResults = realm.where(BallItem.class).notEqualTo("temporary", 2).notEqualTo("catId", 0).findAll();

        try
        {
            // Quotes and backslashes are removed again before coloring; on any exception the color
            // falls back to #DADADA, which also replaces colorHex.
            setSeekBarColor(taskSizeSeekBar, colorHex.replace("\"", "").replace("\\", ""));
        } catch (Exception ex)
        {
            Log.i("MY_TAG", "setProgressBarColor exception color = " + colorHex);
            colorHex = "#DADADA";
            setSeekBarColor(taskSizeSeekBar, colorHex.replace("\"", "").replace("\\", ""));
        }
    }

    /**
     * Saves (or toasts on an empty title), then closes; super.onBackPressed also finishes the
     * activity.
     */
    @Override
    public void onBackPressed()
    {
        saveTask();
        finish();
        super.onBackPressed();
    }

    /**
     * For request code 0 with RESULT_OK (-1), the first recognized phrase in the speech result
     * replaces the description text; every result also goes on to the superclass.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (requestCode == 0)
        {
            if (resultCode == -1)
            {
                ArrayList<String> thingsYouSaid
                        = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                String recognizeText = thingsYouSaid.get(0);
                Log.i("MY_TAG", "Spoken text = " + recognizeText);
                taskDescriptionEdit.setText(recognizeText);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Closes the Realm instance opened in onCreate, which tagResults was queried from.
        realm.close();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        AnalyticsApplication.markPaused();
    }

    /**
     * Redraws the two time rows from the static fields of the dialog classes, which onCreate seeds
     * and the pickers share. Each row has three cases: a pick is present, a stored value applies,
     * or the row is hidden.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        Log.i("MY_TAG", "ON RESUME EDIT TASK");
        AnalyticsApplication.markResumed();

        //set time layout
        Log.i("MY_TAG", "IS LATTER TASK = " + isLatterTask);
        Log.i("MY_TAG", "DATE TO SERVER = " + TimeDialogActivity.savedDate);
        Log.i("MY_TAG", "TIME TO SERVER = " + TimeDialogActivity.savedClock);

        // A pick is present: savedClock is already local display time, so convertDate runs without
        // the zone shift.
        if(TimeDialogActivity.savedDate != null && TimeDialogActivity.savedClock != null)
        {
            Log.i("MY_TAG", "dateToServer = " + TimeDialogActivity.savedDate + TimeDialogActivity.savedClock);
            String datePlusTime = EditTask.convertDate(TimeDialogActivity.savedDate + " " + TimeDialogActivity.savedClock, false);
            String date[] = datePlusTime.split("\\s");
            Log.i("MY_TAG", "date[0] = " + date[0]);
            Log.i("MY_TAG", "date[1] = " + date[1]);
            Log.i("MY_TAG", "date[2] = " + date[2]);
            String[] stringWeek = date[0].split(",");
            timeText.setText(stringWeek[0] + ", " + stringWeek[1] + " " + date[1] + ", " + date[2]);
            // ballDate is rebuilt from savedDate and savedTime, the unshifted form that saveTask
            // sends, rather than from the display clock.
            ballDate = TimeDialogActivity.savedDate + " " + TimeDialogActivity.savedTime;
            clearTimeImage.setVisibility(View.VISIBLE);
            timeLayout.setVisibility(View.VISIBLE);
        }
        else if(isLatterTask == 1)
        {
            // Postponed with no pick in the statics: the stored ballDate is shown with the zone
            // shift applied.
            String datePlusTime = EditTask.convertDate(ballDate, true);
            String date[] = datePlusTime.split("\\s");
            String[] stringWeek = date[0].split(",");
            timeText.setText(stringWeek[0] + ", " + stringWeek[1] + " " + date[1] + ", " + date[2]);
        }
        else
        {
            // Not postponed and nothing picked: the row shows the default postpone text, the
            // calendar icon is reset and the time row and its clear button are hidden.
            timeText.setText(getString(R.string.postpone_text));
            calendarImage.setImageDrawable(getResources().getDrawable(R.drawable.small_calendar));
            clearTimeImage.setVisibility(View.GONE);
            timeLayout.setVisibility(View.GONE);
        }

        //set reminder layout
        if(TimeDialogActivityReminder.savedDate != null && TimeDialogActivityReminder.savedClock != null)
        {
            // A reminder pick is present; it is formatted without the zone shift, as for the time
            // row.
            String datePlusTime = EditTask.convertDate(TimeDialogActivityReminder.savedDate + " " + TimeDialogActivityReminder.savedClock, false);
            String date[] = datePlusTime.split("\\s");
            String[] stringWeek = date[0].split(",");
            remindTimeText.setText(stringWeek[0] + ", " + stringWeek[1] + " " + date[1] + ", " + date[2]);
            // reminderDate gets the unshifted savedDate and savedTime form that saveTask's
            // deadline also uses.
            reminderDate = TimeDialogActivityReminder.savedDate + " " + TimeDialogActivityReminder.savedTime;
            clearRemindImage.setVisibility(View.VISIBLE);
            remindTimeLayout.setVisibility(View.VISIBLE);
        }
        else if(hasReminder)
        {
            // No pick but a stored reminder: its text is refreshed with the zone shift, and the
            // row's visibility is left as it is.
            String datePlusTime = EditTask.convertDate(reminderDate, true);
            String date[] = datePlusTime.split("\\s");
            String[] stringWeek = date[0].split(",");
            remindTimeText.setText(stringWeek[0] + ", " + stringWeek[1] + " " + date[1] + ", " + date[2]);
        }
        else
        {
            // No reminder at all: the row and its clear button are hidden.
            clearRemindImage.setVisibility(View.GONE);
            remindTimeLayout.setVisibility(View.GONE);
        }

    }
}
