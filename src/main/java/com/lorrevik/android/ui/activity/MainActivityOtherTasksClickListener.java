/*
 * Click listener that holds a MainActivity and two Tasks values captured when it is made, and
 * passes them with the clicked view to handleOtherTasksClick on each click.
 */
package com.lorrevik.android.ui.activity;

import android.view.View;

import com.lorrevik.android.model.realm.entities.Tasks;

final class MainActivityOtherTasksClickListener implements View.OnClickListener {
    private final MainActivity activity;
    private final Tasks tasks;
    private final Tasks otherTasks;

    private MainActivityOtherTasksClickListener(MainActivity activity, Tasks tasks, Tasks otherTasks ) { //NOPMD
        this.activity = activity;
        this.tasks = tasks;
        this.otherTasks = otherTasks;
    }

    public static View.OnClickListener create(MainActivity activity, Tasks tasks, Tasks otherTasks) {
        return new MainActivityOtherTasksClickListener(activity, tasks, otherTasks);
    }

    @Override
    public void onClick(final View v) {
        // The two Tasks go in the same order they were given to create.
        this.activity.handleOtherTasksClick(this.tasks, this.otherTasks, v);
    }
}
