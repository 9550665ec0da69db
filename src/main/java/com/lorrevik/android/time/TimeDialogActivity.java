package com.lorrevik.android.time;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrevik.android.AnalyticsApplication;
import com.lorrevik.android.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeDialogActivity extends AppCompatActivity {

    io.realm.Realm realm;
    ViewPager pager;
    TabLayout tabs;

    public static TextView timeText;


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

    View.OnClickListener saveListener = new SaveListener(this);
    View.OnClickListener cancelListener = new CancelListener(this);
    View.OnClickListener clearListener = new ClearListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        d().i();
        this.setContentView(R.layout.time_dialog);

        realm = io.realm.Realm.getDefaultInstance();

        pager = (ViewPager) findViewById(R.id.time_pager);

        // create viewpageradapter and add fragments
        final DatePagerAdapter adapter = new DatePagerAdapter(this, getFragmentManager());
        adapter.addFragment(new DateFragment(), "Date");
        adapter.addFragment(new TimeFragment(), "Time");
        pager.setAdapter(adapter);

        tabs = (TabLayout) findViewById(R.id.time_tabs);
        // link with viewpager to show tabs
        tabs.setupWithViewPager(pager);
        tabs.a(0).a(getString(R.string.date_tab_name));
        tabs.a(1).a(getString(R.string.time_tab_name));

        // get to initialize other buttons and views
        timeText = (TextView) findViewById(R.id.show_time_text);
        saveButton = (Button) findViewById(R.id.save_time_button);
        cancelButton = (Button) findViewById(R.id.cancel_time_button);

        // set onClick listener for buttons
        saveButton.setOnClickListener(saveListener);
        cancelButton.setOnClickListener(cancelListener);

        // layout for clearing the time data
        clearLayout = (LinearLayout) findViewById(R.id.clear_time_data);
        clearLayout.setOnClickListener(clearListener);

        // if no time and date is set, then use tomorrow
        if (savedDate == null && savedTime == null){

            Calendar c = Calendar.getInstance();
            // Adding to DAY_OF_YEAR rolls over month and year ends, so the last day of a year
            // becomes the first day of the next.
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
            // Integer division truncates partial-hour zones. An offset of +5:30 gives 5, and -3:30
            // gives -3.
            int offsetHours = offsetMillis / (60 * 60 * 1000);

            // 9:00 local time expressed in UTC hours, wrapped by 24 when it would be negative
            int hour;
            // Examples: an offset of +3 gives 6, +10 gives 33-10=23, and -5 gives 14. When the hour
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
            // savedClock and displayTime keep the local 9 o'clock unpadded ("9:00:00"), while
            // savedTime holds the zero-padded UTC hour.
            savedClock = 9 + ":" + "00" + ":" + "00";
            displayTime = 9 + ":" + "00" ;
            savedDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(c.getTime());

            // In the display string only the month is zero-padded. The day and year are printed as
            // plain numbers.
            displayDate = dayOfWeek.toUpperCase() + ", " + day + "." + monthFinal + "." + year;
        } else {
            // if at least time or date is set, then set 'previous' variables
            this.previousDate = savedDate;
            this.previousTime = savedTime;
            this.previousDisplayDate = displayDate;
            this.previousClock = savedClock;
            this.previousDisplayTime = displayTime;
        }
        timeText.setText(getString(R.string.show_time_text) + "\n"
                + displayDate + " " + getString(R.string.at_time)
                + " " + displayTime );
    }

    @Override
    public void onBackPressed() {
        // restore previous data on back button, or clear it if there was none
        if (previousDate != null){
            // Writing back to the static fields means the next opening of the dialog sees the
            // restored values, or null if there were none before.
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
        TimeDialogActivity.this.finish();
        super.onBackPressed();
    }

    // onDestroy, close Realm db
    @Override
    public void onDestroy() {
        super.onDestroy();
        // This closes the instance obtained in onCreate, one close for each open.
        realm.close();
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
