/*
 * Looks up the time_picker TimePicker and assigns it to TimeFragment.timePicker, throwing at bind
 * time if it is missing or has another type. unbind clears the field and the target, and a second
 * unbind throws IllegalStateException.
 */
package com.lorrevik.android.ui.time;

import android.view.View;
import android.widget.TimePicker;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrevik.android.R;

public class TimeFragment_ViewBinding<T extends TimeFragment> implements Unbinder {
  protected T target;

  public TimeFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.timePicker = Utils.findRequiredViewAsType(source, R.id.time_picker, "field 'timePicker'", TimePicker.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.timePicker = null;

    this.target = null;
  }
}
