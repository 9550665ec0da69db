package com.lorrevik.android.ui.callback2;

import com.lorrevik.android.model.realm.entities.Category;

/**
 * Receives the category chosen by the user.
 */
public interface CategoryDialogListener {
    void onCategorySelected(Category category);
}
