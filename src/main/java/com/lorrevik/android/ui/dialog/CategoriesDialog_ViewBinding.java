/*
 * ButterKnife binding for CategoriesDialog. The constructor looks up the list and the add-color
 * row in the inflated view and wires the row's click to addNewColor; unbind reverses all of it.
 */
package com.lorrevik.android.ui.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrevik.android.R;

public class CategoriesDialog_ViewBinding<T extends CategoriesDialog> implements Unbinder {
  protected T target;

  private View addColorView;

  public CategoriesDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.categoriesList = Utils.findRequiredViewAsType(source, R.id.list_of_items, "field 'categoriesList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.add_new_color_layout, "method 'addNewColor'");
    addColorView = view;
    // The debouncing listener means repeated taps in quick succession call addNewColor once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addNewColor();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.categoriesList = null;

    addColorView.setOnClickListener(null);
    addColorView = null;

    this.target = null;
  }
}
