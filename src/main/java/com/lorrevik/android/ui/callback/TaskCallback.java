/*
 * Callback that receives a task once it has been loaded.
 */
package com.lorrevik.android.ui.callback;

import com.lorrevik.android.model.realm.entities.Tasks;

public interface TaskCallback {
    void onTaskLoaded(Tasks task);
}
