/*
 * Adapts handleAddCategoryEvents to an RxJava Action1. subscribeAddCategoryEvents subscribes it to
 * the bus's add-category observable, and it forwards each emitted map.
 */
package com.lorrevik.android.model;

import com.lorrevik.android.model.network.entity.AddCategoryHelper;
import com.lorrevik.android.model.realm.entities.Category;

import java.util.HashMap;

final class AddCategoryEventAction implements rx.functions.Action1 {

    private final TaskSyncManager target;

    private AddCategoryEventAction(TaskSyncManager target) {
        this.target = target;
    }

    public static rx.functions.Action1 create(TaskSyncManager target) {
        return new AddCategoryEventAction(target);
    }

    @Override
    public void call(Object o) {
        // This cast checks only that the Object is a HashMap; its key and value types go
        // unchecked.
        target.handleAddCategoryEvents((HashMap<Integer, HashMap<Category, AddCategoryHelper>>) o);
    }
}
