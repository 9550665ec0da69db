/*
 * Runs an activity dialog for choosing a date and time in the mode given by "time_dialog_flag".
 * onCreate turns the incoming "time_intent" string into UTC server fields (dateValue, timeOfDay)
 * and local display fields (dateText, timeValue, timeWithSeconds). When no usable value is given
 * it falls back to tomorrow at 9:00. Those display strings then seed a DateFragment and a
 * TimeFragment in a two-tab pager. The fragments call back through TimeSelectionCallback to update
 * these fields and the summary text and to toggle the save button. Saving publishes the local and
 * server strings on RxSocketBus, keyed by the flag, and closes the dialog.
 */
package com.lorrevik.android.ui.time;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorrevik.android.R;
import com.lorrevik.android.ToRoundApp;
import com.lorrevik.android.model.RxSocketBus;
import com.lorrevik.android.ui.activity.BaseActivity;
import com.lorrevik.android.ui.callback.TimeSelectionCallback;
import com.lorrevik.android.util.DateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.TimeZone;

public class TimeDialog extends BaseActivity implements TimeSelectionCallback {


    /**
     * The adapter holds the date fragment at position 0 and the time fragment at position 1; the
     * callbacks cast by these positions.
     */
    TimePagerAdapter pagerAdapter;
    @BindView(R.id.time_tabs)
    TabLayout tabLayout;
    @BindView(R.id.time_pager)
    ViewPager viewPager;
    /**
     * dateValue and timeOfDay are the UTC server date and time; dateText and timeValue are the
     * local labels; timeWithSeconds is the local time with seconds.
     */
    String dateText, timeValue, timeOfDay, dateValue, timeWithSeconds;
    @BindView(R.id.postpone_time_text)
    TextView displayTime;
    @BindView(R.id.save_time_button)
    Button saveButton;
    /**
     * Defaults to 0 when the extra is missing, and 0 takes the same path as 302 except for the
     * title and image.
     */
    int timeDialogFlag;
    @BindView(R.id.time_title_dialog)
    TextView titleOfDialog;
    @BindView(R.id.date_image)
    ImageView dateImage;

    /**
     * Filled during injectDependencies and needed by saveTime.
     */
    RxSocketBus rxBus;

    Unbinder unbinder;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_time);
        // Binding needs setContentView first, because the views are looked up in the inflated
        // layout.
        unbinder = ButterKnife.bind(this);
        injectDependencies();
        timeDialogFlag = getIntent().getIntExtra("time_dialog_flag", 0);
        String timeAndDateToServer = getIntent().getStringExtra("time_intent");
        timber.log.Timber.d("timeAndDateToServer = %s", timeAndDateToServer);
        // flag 301: show time of a task, 302: reminder time
        if (timeAndDateToServer != null && !timeAndDateToServer.equals("now") && !timeAndDateToServer.equals("0000-00-00 00:00:00") && !timeAndDateToServer.equals("") && timeDialogFlag != 301) {
           // For modes other than 301, any value except null, "now", the all-zero timestamp or
           // empty is applied, even one in the past.
           applyStoredTime(timeAndDateToServer);
        } else if (timeDialogFlag != 301)
            setDefaultTime();

        // For mode 301 a stored value is applied only if it parses to a time after now; otherwise
        // the default of tomorrow at 9:00 is used.
        if (timeDialogFlag == 301 && timeAndDateToServer != null && !timeAndDateToServer.equals("now")
                && DateUtils.toMillis(timeAndDateToServer) > Calendar.getInstance().getTimeInMillis())
            applyStoredTime(timeAndDateToServer);
        else if (timeDialogFlag == 301)
            setDefaultTime();

        // The pager is built only after the fields above are filled, because setupPager copies
        // dateText and timeValue into the fragments' arguments; tab titles come after
        // setupWithViewPager because the tabs exist only from then on.
        setupPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);
        setTabTitles();

        if (timeDialogFlag == 301) {
            titleOfDialog.setText(getResources().getString(R.string.show_time_text));
            dateImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.calendar_green));
        } else if (timeDialogFlag == 302) {
            titleOfDialog.setText(getResources().getString(R.string.reminder_text));
            dateImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.reminder_small_green));
        }
        displayTime.setText(dateText + " " + getString(R.string.at_time) + " " + timeValue);
    }

    /**
     * The server date and time come straight from the input; the labels come from the converted
     * form given by DateUtils.convertDate, and timeWithSeconds appends ":00" to the label, so
     * "14:30" becomes "14:30:00".
     */
    private void applyStoredTime(String dateTimeString) {
        dateValue = DateUtils.toServerDate(dateTimeString);
        timeOfDay = DateUtils.toServerTime(dateTimeString, true);
        String utcDateTimeToDisplay = DateUtils.convertDate(dateTimeString, true);
        timeValue = DateUtils.toTimeLabel(utcDateTimeToDisplay);
        timeWithSeconds = timeValue + ":00";
        dateText = DateUtils.toDateLabel(utcDateTimeToDisplay);
    }

    private void setTabTitles() {
        // getTabAt(0) and getTabAt(1) rely on exactly the two pages added in setupPager, in that
        // order.
        tabLayout.getTabAt(0).setText(getString(R.string.date_tab_name));
        tabLayout.getTabAt(1).setText(getString(R.string.time_tab_name));
    }

    private void setupPager(ViewPager pager) {
        pagerAdapter = new TimePagerAdapter(this, getSupportFragmentManager());

        // Both fragments share one Bundle, so they start from the same date label and time label.
        DateFragment dateFragment = new DateFragment();
        Bundle dateArguments = new Bundle();
        dateArguments.putString("date_argument", dateText);
        dateArguments.putString("time_argument", timeValue);
        dateFragment.setArguments(dateArguments);
        TimeFragment timeFragment = new TimeFragment();
        timeFragment.setArguments(dateArguments);
        // The order of these two calls fixes positions 0 and 1, which onTimeChanged and
        // onDateChanged cast by.
        pagerAdapter.addFragment(dateFragment, "Date");
        pagerAdapter.addFragment(timeFragment, "Time");
        pager.setAdapter(pagerAdapter);
    }

    @Override
    public void onTimeChanged(String timeToShow, String timeWithSec) {
        // Passing the seconds form to DateFragment keeps its future check in step with the new
        // time; the summary keeps the current dateText.
        timeValue = timeToShow;
        timeWithSeconds = timeWithSec;
        // getItem returns the stored instance, so this reaches the fragment shown in the pager,
        // not a new one.
        DateFragment dateFragment = (DateFragment) pagerAdapter.getItem(0);
        if (dateFragment != null) {
            dateFragment.setTimeArgument(timeWithSeconds);
        }
        displayTime.setText(dateText + " " + getString(R.string.at_time) + " " + timeToShow);
    }

    @Override
    public void onDateChanged(String dateToShow) {
        dateText = dateToShow;
        timber.log.Timber.d("timeToShow = "+timeValue);
        TimeFragment timeFragment = (TimeFragment) pagerAdapter.getItem(1);
        if (timeFragment != null) {
            // The default label "9:00" is replaced by the current time when the date changes; a
            // picked time, 09:00 too, is labelled "09:00" and kept.
            if (timeValue.equals("9:00")) {
                timeValue = DateUtils.toServerTime(DateUtils.utcToLocal(DateUtils.currentDateTime(false)), false);
                timeFragment.setTime(timeValue);

            }
            // setDateArgument makes TimeFragment recompute the UTC pair for the picked time on the
            // new date and report it back. Because DateFragment sends onServerDateChanged before
            // onDateChanged, this later report is the one left in dateValue and timeOfDay.
            timeFragment.setDateArgument(dateToShow);

        }
        displayTime.setText(dateToShow + " " + getString(R.string.at_time) + " " + timeValue);

    }

    @Override
    public void onServerDateChanged(String date) {
        dateValue = date;
    }

    @Override
    public void onServerTimeChanged(String time) {
        timeOfDay = time;
    }

    @Override
    public void setSaveEnabled(boolean enable) {
        saveButton.setEnabled(enable);
    }

    /**
     * Calendar is lenient by default, so adding one to the last day of a month rolls into the next
     * month; for example, day 31 becomes day 1.
     */
    public void setDefaultTime() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH)+1);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        // 9:00 of that day in UTC, by the zone's real offset: UTC+5:30 gives 3:30, and an offset
        // above 9 gives the previous UTC date, for example +10 gives 23:00 of today.
        cal.set(Calendar.HOUR_OF_DAY, 9);
        cal.set(Calendar.MINUTE, 0);
        SimpleDateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:00");
        utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        String[] utc = utcFormat.format(cal.getTime()).split(" ");

        int minute = 0;
        String minuteStr = 0 + "" + minute;
        // Only the server fields take the UTC parts; dateText is built from the local fields of
        // cal.
        timeOfDay = utc[1];
        SimpleDateFormat dayFormat = new SimpleDateFormat("EE");
        String dayOfTheWeek = dayFormat.format(cal.getTime());
        String dayStr = day < 10 ? "0" + day : day + "";
        dateValue = utc[0];
        SimpleDateFormat monthFormat = new SimpleDateFormat("MMMM");
        dateText = dayOfTheWeek + ", " + dayStr + " " + monthFormat.format(cal.getTime());
        timeWithSeconds = "9" + ":" + minuteStr + ":00";
        // The labels stay unpadded as "9:00" and "9:00:00", unlike the padded forms the fragments
        // produce.
        timeValue = "9" + ":" + minuteStr;
    }


    @OnClick(R.id.save_time_button)
    void saveTime() {
        // The list keys by the dialog flag and holds the local date and time with seconds first,
        // then the UTC server date and time.
        HashMap<Integer, ArrayList<String>> hashMapTimeValues = new HashMap<>();
        // The first entry converts the UTC pair back to local time, keeps only its date and
        // appends the local time with seconds; the second entry is the UTC pair unchanged.
        String timeAndDateWthSec = DateUtils.toServerDate(DateUtils.utcToLocal(dateValue + " " + timeOfDay)) + " " + timeWithSeconds;
        String timeAndDateToServer = dateValue + " " + timeOfDay;
        ArrayList<String> timeValues = new ArrayList<>();
        timeValues.add(timeAndDateWthSec);
        timeValues.add(timeAndDateToServer);
        hashMapTimeValues.put(timeDialogFlag, timeValues);
        // The values are published before the dialog closes, so subscribers receive them while
        // this activity still holds them.
        rxBus.publishTimes(hashMapTimeValues);
        finish();
    }

    @OnClick(R.id.cancel_time_button)
    void onCancel() {
        finish();
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        timber.log.Timber.d("onDestroy");
        // Unbinding clears the view fields and removes the save and cancel click listeners.
        unbinder.unbind();
        super.onDestroy();
    }

    @Override
    protected void injectDependencies() {
        // Member injection through the app component fills rxBus and the BaseActivity fields.
        ToRoundApp.from(this).getAppComponent().injectTimeDialog(this);
    }


}
