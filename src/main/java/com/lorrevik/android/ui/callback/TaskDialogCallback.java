/*
 * Lets a task dialog be handed a task or asked to close.
 */
package com.lorrevik.android.ui.callback;

import com.lorrevik.android.model.realm.entities.Tasks;

public interface TaskDialogCallback {
    void showTask(Tasks task);

    void onDismissRequest();
}
