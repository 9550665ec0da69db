/*
 * Callback the list presenter uses to ask its view to reload the task lists.
 */
package com.lorrevik.android.ui.list;

public interface TasksListView {

    void refreshTasks();
}
