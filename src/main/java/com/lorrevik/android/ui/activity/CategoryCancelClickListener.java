/*
 * A debouncing click listener set by the category binding on the cancel view; a click that passes
 * the debounce calls onCancel, which finishes the activity.
 */
package com.lorrevik.android.ui.activity;

import android.view.View;

class CategoryCancelClickListener extends butterknife.internal.DebouncingOnClickListener {
  final CategoryActivity_ViewBinding binding;

  final CategoryActivity target;

  CategoryCancelClickListener(CategoryActivity_ViewBinding binding, CategoryActivity target) {
    this.binding = binding;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    this.target.onCancel();
  }
}
