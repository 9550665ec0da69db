package com.lorrevik.android.ui.adapter;

import com.lorrevik.android.model.realm.entities.Category;

/**
 * Deferred action that calls the category adapter's commitDelete for the captured category, holder
 * and position.
 */
final class CategoryRefreshTask implements Runnable {

  private final CategoryAdapter adapter;
  private final Category category;
  private final CategoryAdapter.CategoryViewHelper holder;
  private final int position;

  private CategoryRefreshTask(CategoryAdapter adapter, Category category, CategoryAdapter.CategoryViewHelper holder, int position) {
    this.adapter = adapter;
    this.category = category;
    this.holder = holder;
    this.position = position;
  }

  public static Runnable create(CategoryAdapter adapter, Category category, CategoryAdapter.CategoryViewHelper holder, int position) {
    return new CategoryRefreshTask(adapter, category, holder, position);
  }

  @Override
  public void run() {
    adapter.commitDelete(category, holder, position);
  }
}
