/*
 * Task-list callback for switching everyday notifications on or off and reporting added, replaced
 * or changed tasks.
 */
package com.lorrevik.android.ui.callback;

import com.lorrevik.android.model.realm.entities.Tasks;

public interface TaskListCallback {

    void onEverydayNotificationsOn();

    void onEverydayNotificationsOff();

    void onTaskAdded(int code, Tasks task);

    void onTaskReplaced(Tasks task, Tasks oldValue);

    void onTaskChanged(int code, Tasks oldTask, Tasks newTask);
}
