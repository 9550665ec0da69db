/*
 * A debouncing click listener that the about binding attaches to the about title view; the
 * butterknife base class drops rapid repeat clicks before they reach doClick.
 */
package com.lorrevik.android.ui.activity;

import android.view.View;

class AboutActivity_ViewBinding$1 extends butterknife.internal.DebouncingOnClickListener {
  final AboutActivity_ViewBinding binding;

  final AboutActivity target;

  AboutActivity_ViewBinding$1(AboutActivity_ViewBinding binding, AboutActivity target) {
    this.binding = binding;
    this.target = target;
  }

  /**
   * Forwards a click on the about title to openWebPage.
   */
  @Override
  public void doClick(View view) {
    this.target.openWebPage();
  }
}
