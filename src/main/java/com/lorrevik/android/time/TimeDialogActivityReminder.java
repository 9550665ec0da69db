package com.lorrevik.android.time;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrevik.android.AnalyticsApplication;
import com.lorrevik.android.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeDialogActivityReminder extends AppCompatActivity {

    ViewPager pager;
    TabLayout tabs;

    public static TextView reminderText;
    ImageView calendarImage;

    // strings to show date and time
    public static String displayDate;
    public static String displayTime;

    // date and time values to save
    public static String savedDate;
    public static String savedTime;
    public static String savedClock;

    // previous date and time for date and time dialog
    String previousDate;
    String previousTime;
    String previousDisplayDate;
    String previousDisplayTime;
    String previousClock;

    Button saveButton;
    Button cancelButton;

    LinearLayout clearLayout;

    View.OnClickListener saveListener = new ReminderSaveListener(this);
    View.OnClickListener cancelListener = new ReminderCancelListener(this);
    View.OnClickListener clearListener = new ReminderClearListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        d().i();
        this.setContentView(R.layout.time_dialog);


        pager = (ViewPager) findViewById(R.id.time_pager);

        // create viewpageradapter and add fragments
        final ReminderPagerAdapter adapter = new ReminderPagerAdapter(this, getFragmentManager());
        adapter.addFragment(new ReminderDateFragment(), "Date");
        adapter.addFragment(new ReminderTimeFragment(), "Time");
        pager.setAdapter(adapter);

        tabs = (TabLayout) findViewById(R.id.time_tabs);

        // link with viewpager to show tabs
        tabs.setupWithViewPager(pager);
        tabs.a(0).a(getString(R.string.date_tab_name));
        tabs.a(1).a(getString(R.string.time_tab_name));

        // get to initialize other buttons and views
        reminderText = (TextView) findViewById(R.id.show_time_text);
        saveButton = (Button) findViewById(R.id.save_time_button);
        cancelButton = (Button) findViewById(R.id.cancel_time_button);

        // set onClick listener for buttons
        saveButton.setOnClickListener(saveListener);
        cancelButton.setOnClickListener(cancelListener);

        // layout for clearing the time data
        clearLayout = (LinearLayout) findViewById(R.id.clear_time_data);
        clearLayout.setOnClickListener(clearListener);

        // set image
        calendarImage = (ImageView) findViewById(R.id.calendar_image);
        calendarImage.setImageDrawable(getResources().getDrawable(R.drawable.reminder_small_green));

        // if no time and date is set, then use tomorrow
        if (savedDate == null && savedTime == null){

            Calendar c = Calendar.getInstance();
            // Adding to DAY_OF_YEAR carries over month and year boundaries.
            c.add(Calendar.DAY_OF_YEAR, 1);

            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            // add 1 to a month, because month starts from 0, not 1,
            // and take care that month will be 01 for January, not 1
            month++;
            String monthFinal;
            if (month < 10){
                monthFinal = "0" + month;
            } else {
                monthFinal = String.valueOf(month);
            }

            String dayFinal;
            if (day < 10){
                dayFinal = "0" + day;
            } else{
                dayFinal = String.valueOf(day);
            }

            SimpleDateFormat formatter = new SimpleDateFormat("EE");
            String dayOfWeek = formatter.format(c.getTime());

            // get device time zone offset
            TimeZone tz = TimeZone.getDefault();
            int offsetMillis = tz.getOffset(new Date().getTime());
            // Integer division drops partial hours. For example, +5:30 becomes 5.
            int offsetHours = offsetMillis / (60 * 60 * 1000);

            // 9:00 local time expressed in UTC hours, wrapped by 24 when it would be negative
            int hour;
            // Examples: an offset of +2 gives 7, +11 gives 33-11=22, and -4 gives 13. When the hour
            // wraps, savedDate moves back a day with it to the UTC date.
            if (9 < 0 + offsetHours){
                hour = 33 - offsetHours;
                c.add(Calendar.DAY_OF_YEAR, -1);
            } else {
                hour = 9 - offsetHours;
            }

            String hourFinal;
            if (hour < 10){
                hourFinal = "0" + hour;
            } else {
                hourFinal = String.valueOf(hour);
            }

            savedTime = hourFinal + ":" + "00" + ":" + "00";
            // savedClock is the local 9 o'clock and stays unpadded. savedTime carries the padded
            // UTC hour.
            savedClock = 9 + ":" + "00" + ":" + "00";
            displayTime = 9 + ":" + "00" ;
            savedDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(c.getTime());

            // The day number is not padded here, unlike the day in savedDate.
            displayDate = dayOfWeek.toUpperCase() + ", " + day + "." + monthFinal + "." + year;
        } else {
            // if at least time or date is set, then set 'previous' variables
            this.previousDate = savedDate;
            this.previousTime = savedTime;
            this.previousDisplayDate = displayDate;
            this.previousClock = savedClock;
            this.previousDisplayTime = displayTime;
        }
        reminderText.setText(
                getString(R.string.reminder_text) + "\n" + displayDate + " "
                        +  getString(R.string.at_time) + " " + displayTime );
    }

    @Override
    public void onBackPressed() {
        // restore previous data on back button, or clear it if there was none
        if (previousDate != null){
            // The static fields are restored so the next reminder dialog starts from the last
            // saved state, or from null when nothing was saved.
            savedDate = previousDate;
            savedTime = previousTime;
            displayDate = previousDisplayDate;
            savedClock = previousClock;
            displayTime = previousDisplayTime;
        } else {
            savedDate = null;
            savedTime = null;
            displayDate = null;
            savedClock = null;
            displayTime = null;
            }
            TimeDialogActivityReminder.this.finish();
            super.onBackPressed();
        }

    // analytics lifecycle tracking
    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsApplication.markPaused();
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsApplication.markResumed();
    }
}
