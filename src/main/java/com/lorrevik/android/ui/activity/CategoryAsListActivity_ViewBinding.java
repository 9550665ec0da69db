/*
 * Connects a CategoryAsListActivity to its layout by assigning its toolbar and category list
 * fields from views found under a source view, and sends clicks on the floating action button to
 * the target's addNewColor through a debouncing click listener. Calling unbind clears those fields
 * and the listener, so it can run only once per binding.
 */
package com.lorrevik.android.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrevik.android.R;

public class CategoryAsListActivity_ViewBinding<T extends com.lorrevik.android.ui.activity.CategoryAsListActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the click listener it set up.
   */
  private View addNewColorView;

  public CategoryAsListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_category_as_list, "field 'toolbar'", Toolbar.class);
    target.categoriesList = Utils.findRequiredViewAsType(source, R.id.categories_list, "field 'categoriesList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.fab_categories, "method 'addNewColor'");
    addNewColorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        target.addNewColor();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end of unbind, so a second call ends up here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.categoriesList = null;

    addNewColorView.setOnClickListener(null);
    addNewColorView = null;

    this.target = null;
  }
}
