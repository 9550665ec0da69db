/*
 * Forwards each CalendarView day-selection event to the DateFragment it was created for, passing
 * the view, year, zero-based month and day unchanged.
 */
package com.lorrevik.android.ui.time;

import android.widget.CalendarView;

final class DateChangeListener implements CalendarView.OnDateChangeListener {
  private final DateFragment fragment;

  private DateChangeListener(DateFragment fragment) {
    this.fragment = fragment;
  }

  public static CalendarView.OnDateChangeListener create(DateFragment fragment) {
    return new DateChangeListener(fragment);
  }

  @Override
  public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
    fragment.onDateSelected(view,year,month,dayOfMonth);
  }
}
