/*
 * Adapts handleTaskEvents to an RxJava Action1. subscribeTaskEvents subscribes it to the bus's
 * tasks observable, not the task-map one, and it forwards each code-to-Tasks map.
 */
package com.lorrevik.android.model;

import com.lorrevik.android.model.realm.entities.Tasks;

import java.util.HashMap;

final class TaskEventAction implements rx.functions.Action1 {

    private final TaskSyncManager target;

    private TaskEventAction(TaskSyncManager target) {
        this.target = target;
    }

    public static rx.functions.Action1 create(TaskSyncManager target) {
        return new TaskEventAction(target);
    }

    @Override
    public void call(Object o) {
        target.handleTaskEvents((HashMap<Integer, Tasks>) o);
    }
}
