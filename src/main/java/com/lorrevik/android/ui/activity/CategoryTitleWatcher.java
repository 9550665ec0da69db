/*
 * A text watcher the category binding puts on the name field. Only afterTextChanged acts: it calls
 * onTitleChanged, which reads the bound field rather than the editable passed in.
 */
package com.lorrevik.android.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

class CategoryTitleWatcher implements TextWatcher {
  final CategoryActivity_ViewBinding binding;

  final CategoryActivity target;

  CategoryTitleWatcher(CategoryActivity_ViewBinding binding, CategoryActivity target) {
    this.binding = binding;
    this.target = target;
  }

  @Override
  public void onTextChanged(CharSequence sequence, int start, int before, int count) {}

  @Override
  public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}

  @Override
  public void afterTextChanged(Editable editable) {
    this.target.onTitleChanged();
  }
}
