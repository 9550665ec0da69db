package com.lorrevik.android.ui.time;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorrevik.android.R;
import com.lorrevik.android.ui.callback.TimeSelectionCallback;
import com.lorrevik.android.util.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Shows the time tab as a 24 hour picker and reports both local and UTC times.
 */
public class TimeFragment extends Fragment {
    TimeSelectionCallback callback;
    @BindView(R.id.time_picker)
    TimePicker timePicker;
    String shortTime, timeArgument, dateArgument, utcTimeWithSeconds;
    TimePicker.OnTimeChangedListener timeChangedListener = TimeChangedListener.create(this);

    View rootView;

    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_time, container, false);
            unbinder = ButterKnife.bind(this, rootView);
            dateArgument = getArguments().getString("date_argument");
            timeArgument = getArguments().getString("time_argument");
            timePicker.setIs24HourView(true);
            Calendar calendar = Calendar.getInstance();
            // The initial picker position is the parsed local date and time from the shared
            // arguments; it is placed before the listener, so the dialog's own values stand.
            calendar.setTimeInMillis(DateUtils.toMillisFromTime(dateArgument + " " + timeArgument));
            setPickerTime(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
            timePicker.setOnTimeChangedListener(timeChangedListener);
        }
        return rootView;
    }

    private void setPickerTime(int hour, int minute) {
        // From API 23 the hour and minute setters replace the deprecated current variants.
        if (Build.VERSION.SDK_INT > 22
                ) {
            timePicker.setHour(hour);
            timePicker.setMinute(minute);
        } else {
            timePicker.setCurrentHour(hour);
            timePicker.setCurrentMinute(minute);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The callback is only set under TimeDialog; otherwise picker changes throw on the null
        // callback.
        if (context instanceof TimeDialog)
            callback = (TimeDialog) context;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof TimeDialog)
            callback = (TimeDialog) activity;
    }


    public void setDateArgument(String dateArgument) {
        this.dateArgument = dateArgument;
        // The UTC date and time are those of the picked time on the new date.
        onPickerTimeChanged(timePicker, timePicker.getCurrentHour(), timePicker.getCurrentMinute());
    }

    /**
     * dateArgument must already be set, because the parse joins the date and time strings.
     */
    public void setTime(String timeArgument) {
        this.timeArgument = timeArgument;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(DateUtils.toMillisFromTime(dateArgument + " " + timeArgument));
        setPickerTime(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));

    }

    final void onPickerTimeChanged(TimePicker view, int hour, int minute) {
        // The picked time on the tab's date in UTC, by the zone's real offset; its UTC date may be
        // the day before or after, for example 2:00 at +3 gives 23:00 of the day before.
        SimpleDateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:00");
        utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        String hourStr = hour < 10 ? 0 + "" + hour : hour + "";
        String minuteStr = minute < 10 ? 0 + "" + minute : minute + "";
        String[] utc = utcFormat.format(new Date(DateUtils.toMillisFromTime(dateArgument + " " + hourStr + ":" + minuteStr))).split(" ");
        utcTimeWithSeconds = utc[1];
        shortTime = hourStr + ":" + minuteStr;
        timeArgument = hourStr + ":" + minuteStr + ":00";
        // The local time is reported before the UTC date and time, and the save check uses the
        // local date and time.
        callback.onTimeChanged(shortTime, timeArgument);
        callback.onServerDateChanged(utc[0]);
        callback.onServerTimeChanged(utcTimeWithSeconds);
        if (DateUtils.toMillisFromTime(dateArgument + " " + timeArgument) > Calendar.getInstance().getTimeInMillis())
            callback.setSaveEnabled(true);
        else
            callback.setSaveEnabled(false);
    }

}
