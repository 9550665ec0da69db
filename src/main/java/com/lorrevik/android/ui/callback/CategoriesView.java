/*
 * Contract a presenter uses to show categories, report a chosen category and refresh one.
 */
package com.lorrevik.android.ui.callback;

import com.lorrevik.android.model.realm.entities.Category;

import java.util.List;

public interface CategoriesView {
    void showCategories(List<Category> categories);

    void onCategorySelected(Category category);

    void updateCategory(Category category);
}
