/*
 * The category binding sets this debouncing listener on the check view, and it forwards an
 * accepted click to saveCategory on the bound activity.
 */
package com.lorrevik.android.ui.activity;

import android.view.View;

class CategorySaveClickListener extends butterknife.internal.DebouncingOnClickListener {
  final CategoryActivity_ViewBinding binding;

  final CategoryActivity target;

  CategorySaveClickListener(CategoryActivity_ViewBinding binding, CategoryActivity target) {
    this.binding = binding;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    this.target.saveCategory();
  }
}
