/*
 * Shows a CalendarView for picking the date in the time dialog. On the first view creation it
 * reads the shared "date_argument" and "time_argument" strings, blocks days before today and moves
 * the calendar to the parsed date. Each selected day becomes a server date "yyyy-MM-dd" and a
 * display label, and both are pushed to the host through TimeSelectionCallback. After that, save
 * is enabled only if the date and time lie in the future. The dialog feeds later time picks in
 * through setTimeArgument, so that check uses the latest time.
 */
package com.lorrevik.android.ui.time;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorrevik.android.R;
import com.lorrevik.android.ui.callback.TimeSelectionCallback;
import com.lorrevik.android.util.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DateFragment extends Fragment {
    TimeSelectionCallback callback;
    /**
     * selectedDate holds the server form; dateArgument starts as the dialog's label and is
     * replaced on each selection; timeArgument is appended to it with a space before parsing.
     */
    String selectedDate, dateArgument, timeArgument;
    @BindView(R.id.calendar_view)
    CalendarView calendarView;
    View rootView;
    CalendarView.OnDateChangeListener dateChangeListener = DateChangeListener.create(this);

    /**
     * ButterKnife Unbinder
     */
    Unbinder unbinder;

    public void setTimeArgument(String timeArgument) {
        this.timeArgument = timeArgument;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Later calls return the cached view, so the arguments are read and the calendar is set up
        // only on the first call.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_date, container, false);
            unbinder = ButterKnife.bind(this, rootView);
            dateArgument = getArguments().getString("date_argument");
            timeArgument = getArguments().getString("time_argument");
            Calendar calendar = Calendar.getInstance();
            // Setting hour, minute, second and millisecond to their minimums gives midnight today,
            // so today stays selectable as the minimum date.
            calendar.set(Calendar.HOUR_OF_DAY, calendar.getMinimum(Calendar.HOUR_OF_DAY));
            calendar.set(Calendar.MINUTE, calendar.getMinimum(Calendar.MINUTE));
            calendar.set(Calendar.SECOND, calendar.getMinimum(Calendar.SECOND));
            calendar.set(Calendar.MILLISECOND, calendar.getMinimum(Calendar.MILLISECOND));
            calendarView.setMinDate(calendar.getTimeInMillis());
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(DateUtils.toMillisFromTime(dateArgument + " " + timeArgument));
            calendarView.setDate(calendarView.getMaxDate(), false, true);
            calendarView.setDate(DateUtils.toMillisFromTime(dateArgument + " " + timeArgument), false, true);
            calendarView.setOnDateChangeListener(dateChangeListener);
            // Runs the save check once with the initial arguments, so the button state is right
            // before any selection.
            updateSaveEnabled();
        }
        return rootView;

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The callback is set only when the host is a TimeDialog; under any other host it stays
        // null and the callback calls in onDateSelected would throw NullPointerException.
        if (context instanceof TimeDialog)
            callback = (TimeSelectionCallback) context;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof TimeDialog)
            callback = (TimeSelectionCallback) activity;
    }


    final void onDateSelected(CalendarView view, int year, int month, int dayOfMonth) {
        Calendar cal = Calendar.getInstance();
        // The month here is still zero-based, as CalendarView reports it, which is what
        // Calendar.set expects.
        cal.set(year, month, dayOfMonth);
        SimpleDateFormat dayFormat = new SimpleDateFormat("EE");
        String day = dayFormat.format(cal.getTime());
        // The increment is only for the text; for example, a reported month of 2 becomes 3, padded
        // to "03", and day 5 is padded to "05".
        ++month;
        String monthStr = month < 10 ? "0" + month : month + "";
        String dateStr = dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth + "";
        selectedDate = year + "-" + monthStr + "-" + dateStr;
        callback.onServerDateChanged(selectedDate);
        SimpleDateFormat monthFormat = new SimpleDateFormat("MMMM");
        String monthName = monthFormat.format(cal.getTime());
        // The label is the default-locale short weekday, the two-digit day and the full month
        // name, the same form the dialog shows in its summary.
        dateArgument = day + ", " + dateStr + " " + monthName;
        callback.onDateChanged(dateArgument);
        updateSaveEnabled();
    }

    /**
     * Parses dateArgument and timeArgument together and enables save only if the result is
     * strictly later than now; a time equal to now disables it.
     */
    public void updateSaveEnabled() {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(DateUtils.toMillisFromTime(dateArgument + " " + timeArgument));
        if (DateUtils.toMillisFromTime(dateArgument + " " + timeArgument) > Calendar.getInstance().getTimeInMillis())
            callback.setSaveEnabled(true);
        else
            callback.setSaveEnabled(false);
    }

    // =============================================================================================
    // Lifecycle
    // =============================================================================================

    @Override
    public void onDestroy() {
        // Unbinding clears calendarView so the fragment no longer references the destroyed view.
        unbinder.unbind();
        super.onDestroy();
    }

}
