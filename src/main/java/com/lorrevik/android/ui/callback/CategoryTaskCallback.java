package com.lorrevik.android.ui.callback;

import com.lorrevik.android.model.realm.entities.Category;
import com.lorrevik.android.model.realm.entities.Tasks;

/**
 * Category actions raised from a task's category editor; onCategoryIdChanged gets old and new ids.
 */
public interface CategoryTaskCallback {
    void onTaskCategoryChanged(Tasks task, Category newCategory);

    void onCategoryDeleted(Category category);

    void onCategoryEdited(Category category);

    void onItemAdded(int position, String name, String color);

    void onCategoryIdChanged(int oldId, int newId);

    void onClosed();
}
