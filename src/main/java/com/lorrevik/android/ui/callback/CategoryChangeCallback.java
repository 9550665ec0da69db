package com.lorrevik.android.ui.callback;

import com.lorrevik.android.model.realm.entities.Category;

/**
 * onCategoryIdChanged passes a category's old local id and its new id from the server.
 */
public interface CategoryChangeCallback {
    public void onCategoryAdded(int position, String name, String color);

    void onCategoryIdChanged(int oldId, int newId);

    void onCategoryUpdated(Category category);

    void onCategoryRemoved(Category category);

}
