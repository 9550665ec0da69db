package com.lorrevik.android.ui.adapter;

import com.lorrevik.android.model.realm.entities.Category;

/**
 * Deferred action that calls the category adapter's commitDelete for the captured category and
 * holder.
 */
final class CategoryRefreshTask implements Runnable {

  private final CategoryAdapter adapter;
  private final Category category;
  private final CategoryAdapter.CategoryViewHelper holder;

  private CategoryRefreshTask(CategoryAdapter adapter, Category category, CategoryAdapter.CategoryViewHelper holder) {
    this.adapter = adapter;
    this.category = category;
    this.holder = holder;
  }

  /**
   * Category and holder are fixed when this is created. A holder rebound before run still receives
   * this category.
   */
  public static Runnable create(CategoryAdapter adapter, Category category, CategoryAdapter.CategoryViewHelper holder) {
    return new CategoryRefreshTask(adapter, category, holder);
  }

  @Override
  public void run() {
    // Nothing is checked before this call.
    adapter.commitDelete(category, holder);
  }
}
