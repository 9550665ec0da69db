/*
 * Click listener that holds a MainActivity and two Tasks values captured when it is made, and
 * passes them with the clicked view to handleTasksClick on each click.
 */
package com.lorrevik.android.ui.activity;

import android.view.View;

import com.lorrevik.android.model.realm.entities.Tasks;

final class MainActivityTasksClickListener implements View.OnClickListener {
    private final MainActivity activity;
    private final Tasks tasks;
    private final Tasks otherTasks;

    private MainActivityTasksClickListener(MainActivity activity, Tasks tasks, Tasks otherTasks ) { //NOPMD
        this.activity = activity;
        this.tasks = tasks;
        this.otherTasks = otherTasks;
    }

    public static View.OnClickListener create(MainActivity activity, Tasks tasks, Tasks otherTasks) {
        return new MainActivityTasksClickListener(activity, tasks, otherTasks);
    }

    @Override
    public void onClick(final View v) {
        // The values are fixed at creation; a listener made earlier keeps passing the Tasks it was
        // built with.
        this.activity.handleTasksClick(this.tasks, this.otherTasks, v);
    }
}
