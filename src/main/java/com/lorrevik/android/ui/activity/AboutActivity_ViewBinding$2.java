/*
 * The about binding sets this debouncing listener on the contact view; a click that passes the
 * butterknife debounce calls sendEmail on the activity.
 */
package com.lorrevik.android.ui.activity;

import android.view.View;

class AboutActivity_ViewBinding$2 extends butterknife.internal.DebouncingOnClickListener {
  final AboutActivity_ViewBinding binding;

  final AboutActivity target;

  AboutActivity_ViewBinding$2(AboutActivity_ViewBinding binding, AboutActivity target) {
    this.binding = binding;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    this.target.sendEmail();
  }
}
