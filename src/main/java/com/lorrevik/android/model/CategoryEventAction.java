/*
 * Adapts handleCategoryEvents to an RxJava Action1. subscribeCategoryEvents subscribes it to the
 * bus's categories observable, and it forwards each map of event code to Category.
 */
package com.lorrevik.android.model;

import com.lorrevik.android.model.realm.entities.Category;

import java.util.HashMap;

final class CategoryEventAction implements rx.functions.Action1 {

    private final TaskSyncManager target;

    private CategoryEventAction(TaskSyncManager target) {
        this.target = target;
    }

    public static rx.functions.Action1 create(TaskSyncManager target) {
        return new CategoryEventAction(target);
    }

    @Override
    public void call(Object o) {
        target.handleCategoryEvents((HashMap<Integer, Category>) o);
    }
}
