/*
 * Looks up the calendar_view CalendarView and assigns it to DateFragment.calendarView, throwing at
 * bind time if the view is missing or has another type. unbind clears the field and the target,
 * and a second unbind throws IllegalStateException.
 */
package com.lorrevik.android.ui.time;

import android.view.View;
import android.widget.CalendarView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrevik.android.R;

public class DateFragment_ViewBinding<T extends DateFragment> implements Unbinder {
  protected T target;

  public DateFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendar_view, "field 'calendarView'", CalendarView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.calendarView = null;

    this.target = null;
  }
}
