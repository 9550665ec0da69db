/*
 * Adapts TaskSyncManager.addCategory to an RxJava Action1 on the single-category observable, so
 * each emitted Category is stored and remembered for clearOldCategories.
 */
package com.lorrevik.android.model;

import com.lorrevik.android.model.realm.entities.Category;

final class CategoryAddAction implements rx.functions.Action1 {

    private final TaskSyncManager target;

    private CategoryAddAction(TaskSyncManager target) {
        this.target = target;
    }

    public static rx.functions.Action1 create(TaskSyncManager target) {
        return new CategoryAddAction(target);
    }

    @Override
    public void call(Object o) {
        target.addCategory((Category) o);
    }
}
