/*
 * Looks up the dialog's views, assigns them to TimeDialog fields and wires the save and cancel
 * buttons to saveTime and onCancel. Debouncing listeners ignore rapid repeat clicks. Each required
 * lookup throws if the view is missing or has the wrong type. unbind nulls the fields, detaches
 * both click listeners and drops the target; a second call throws IllegalStateException.
 */
package com.lorrevik.android.ui.time;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrevik.android.R;

public class TimeDialog_ViewBinding<T extends TimeDialog> implements Unbinder {
  protected T target;

  private View saveButtonView;
  private View cancelButtonView;

  public TimeDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.time_tabs, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.time_pager, "field 'viewPager'", ViewPager.class);
    target.displayTime = Utils.findRequiredViewAsType(source, R.id.postpone_time_text, "field 'displayTime'", TextView.class);
    // The save button is looked up once and serves both the saveButton field and the click
    // handler; the reference is kept so unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.save_time_button, "field 'saveButton' and method 'saveTime'");
    target.saveButton = Utils.castView(view, R.id.save_time_button, "field 'saveButton'", Button.class);
    saveButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveTime();
      }
    });
    target.titleOfDialog = Utils.findRequiredViewAsType(source, R.id.time_title_dialog, "field 'titleOfDialog'", TextView.class);
    target.dateImage = Utils.findRequiredViewAsType(source, R.id.date_image, "field 'dateImage'", ImageView.class);
    // TimeDialog has no field for the cancel button, so cancelButtonView is the only reference
    // through which its listener can later be removed.
    view = Utils.findRequiredView(source, R.id.cancel_time_button, "method 'onCancel'");
    cancelButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancel();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabLayout = null;
    target.viewPager = null;
    target.displayTime = null;
    target.saveButton = null;
    target.titleOfDialog = null;
    target.dateImage = null;

    // Removing the listeners drops the anonymous listeners' reference to target, so the views no
    // longer keep the dialog reachable.
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;

    this.target = null;
  }
}
