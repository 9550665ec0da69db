package com.lorrevik.android.ui.callback;

/**
 * Receives what the date and time tabs pick: the labels to show, the values for the server, and
 * whether the picked moment may be saved.
 */
public interface TimeSelectionCallback {
    void onTimeChanged(String timeToShow, String timeWithSeconds);

    void onDateChanged(String dateToShow);

    void onServerDateChanged(String date);

    void onServerTimeChanged(String time);

    void setSaveEnabled(boolean enable);
}
