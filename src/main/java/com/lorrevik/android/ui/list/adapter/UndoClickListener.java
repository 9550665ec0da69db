/*
 * Click handler that passes an undo click on to a DoneTasksAsListAdapter: create stores the
 * adapter, position, task and holder, and onClick forwards them with the clicked view to the
 * adapter's undo.
 */
package com.lorrevik.android.ui.list.adapter;

import android.view.View;

import com.lorrevik.android.model.realm.entities.Tasks;

final class UndoClickListener implements View.OnClickListener {
    private final DoneTasksAsListAdapter adapter;
    private final int position;
    private final Tasks tasks;
    private final DoneTasksAsListAdapter$DoneTasksViewHolder holder;

    /**
     * Private, so instances come only from create.
     */
    private UndoClickListener(DoneTasksAsListAdapter adapter, int position, Tasks tasks, DoneTasksAsListAdapter$DoneTasksViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.tasks = tasks;
        this.holder = holder;
    }

    public static View.OnClickListener create(DoneTasksAsListAdapter adapter, int position, Tasks tasks, DoneTasksAsListAdapter$DoneTasksViewHolder holder) {
        return new UndoClickListener(adapter, position, tasks, holder);
    }

    @Override
    public void onClick(View v) {
        // Passes the values fixed at creation, not whatever the holder shows now.
        adapter.undo(position, tasks, holder, v);
    }
}
