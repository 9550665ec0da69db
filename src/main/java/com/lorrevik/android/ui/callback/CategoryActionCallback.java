/*
 * Callback told when a category action finishes or a category changes.
 */
package com.lorrevik.android.ui.callback;

import com.lorrevik.android.model.realm.entities.Category;

public interface CategoryActionCallback {
    void onDone();

    void onCategoryChanged(Category category);
}
