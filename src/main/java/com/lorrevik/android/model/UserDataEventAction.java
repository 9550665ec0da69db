/*
 * Adapts handleUserDataEvents to an RxJava Action1. subscribeUserDataEvents subscribes it in
 * onResume and onPause removes it, so user-data maps arrive only between the two.
 */
package com.lorrevik.android.model;

import com.lorrevik.android.model.realm.entities.UserData;

import java.util.HashMap;

final class UserDataEventAction implements rx.functions.Action1 {

    private final TaskSyncManager target;

    private UserDataEventAction(TaskSyncManager target) {
        this.target = target;
    }

    public static rx.functions.Action1 create(TaskSyncManager target) {
        return new UserDataEventAction(target);
    }

    @Override
    public void call(Object o) {
        target.handleUserDataEvents((HashMap<Integer, UserData>)o);
    }
}
