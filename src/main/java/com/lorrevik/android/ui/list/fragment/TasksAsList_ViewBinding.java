/*
 * Binds the list view of a TasksAsList and later clears it. The constructor finds the view by id
 * in the inflated layout, failing if it is absent, and stores it on the fragment. unbind nulls
 * that field and forgets the fragment, so calling it twice throws.
 */
package com.lorrevik.android.ui.list.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.moonmonkeylabs.realmrecyclerview.RealmRecyclerView;

import com.lorrevik.android.R;

public class TasksAsList_ViewBinding<T extends TasksAsList> implements Unbinder {
    protected T target;

    public TasksAsList_ViewBinding(T target, View source) {
        this.target = target;

        target.tasksAsListView = Utils.findRequiredViewAsType(source, R.id.tasks_as_list_view, "field 'tasksAsListView'", RealmRecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tasksAsListView = null;

        this.target = null;
    }
}
