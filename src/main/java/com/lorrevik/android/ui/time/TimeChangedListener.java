/*
 * Forwards each TimePicker change to the TimeFragment it was created for, passing the picker, the
 * 0 to 23 hour and the minute unchanged.
 */
package com.lorrevik.android.ui.time;

import android.widget.TimePicker;

final class TimeChangedListener implements TimePicker.OnTimeChangedListener {
  private final TimeFragment fragment;

  private TimeChangedListener(TimeFragment fragment) {
    this.fragment = fragment;
  }

  public static TimePicker.OnTimeChangedListener create(TimeFragment fragment) {
    return new TimeChangedListener(fragment);
  }

  @Override
  public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
    fragment.onPickerTimeChanged(view,hourOfDay,minute);
  }
}
