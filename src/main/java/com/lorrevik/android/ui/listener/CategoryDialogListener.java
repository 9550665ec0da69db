/*
 * A callback that passes a picked category back to its listener.
 */
package com.lorrevik.android.ui.listener;

import com.lorrevik.android.model.realm.entities.Category;

public interface CategoryDialogListener {
    void onCategorySelected(Category category);
}
