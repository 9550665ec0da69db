package com.lorrevik.android.ui.callback;

import com.lorrevik.android.model.realm.entities.Category;

/**
 * Position is the list index; on add, the color is passed as a string, but on change it is an int.
 */
public interface CategoryChangeCallback {
    public void onCategoryAdded(int position, String name, String color);

    void onCategoryIdChanged(int oldId, int newId);

    void onCategoryUpdated(Category category);

    void onCategoryRemoved(Category category);

}
