/*
 * Shows the open tasks as a list inside a ListActivity and turns row taps and actions into calls
 * on that host. The first onCreateView inflates and binds the layout, asks the host for its tasks
 * and gives them to an adapter that calls back into this fragment. Later calls reuse that view, so
 * the binding is released only in onDestroy. A tap opens UpdateTask for the task's id and finishes
 * the host. Delete and done actions go to the host.
 */
package com.lorrevik.android.ui.list.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import co.moonmonkeylabs.realmrecyclerview.RealmRecyclerView;

import com.lorrevik.android.R;
import com.lorrevik.android.model.realm.entities.Tasks;
import com.lorrevik.android.ui.listener.TaskActionListener;
import com.lorrevik.android.ui.activity.UpdateTask;
import com.lorrevik.android.ui.fragment.BaseFragment;
import com.lorrevik.android.ui.list.ListActivity;
import com.lorrevik.android.ui.list.adapter.TasksAsListAdapter;

import io.realm.RealmResults;

public class TasksAsList extends BaseFragment implements TaskActionListener<Tasks> {

    Unbinder unbinder;

    @BindView(R.id.tasks_as_list_view)
    RealmRecyclerView tasksAsListView;

    /**
     * Non-null after the first onCreateView; from then on the same view, binding and adapter are
     * reused.
     */
    View rootView;
    TasksAsListAdapter adapter;

    /**
     * Set in onAttach only if the host is a ListActivity; it supplies the tasks and handles the
     * actions.
     */
    ListActivity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_tasks_as_list, container, false);
            unbinder = ButterKnife.bind(this, rootView);
            RealmResults<Tasks> tasks = activity.getTasks();
            // Logs how many tasks the host returned when the list is first built.
            timber.log.Timber.d("tasks.size = " + tasks.size());
            adapter = new TasksAsListAdapter(getActivity(), tasks, this);
            tasksAsListView.setAdapter(adapter);
        }

        return rootView;
    }

    /**
     * Rebinds all rows from the current results. Before the adapter exists it does nothing.
     */
    public void refresh() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ListActivity) {
            activity = (ListActivity) context;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof ListActivity) {
            this.activity = (ListActivity) activity;
        }
    }

    @Override
    public void onDestroyView() {
        // The reused view must leave its previous container before the next onCreateView returns
        // it, or the platform rejects a child that already has a parent.
        if ((rootView.getParent()) != null)
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        super.onDestroyView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }

    @Override
    public void onTaskClick(Tasks tasks) {
        Intent intent = new Intent(getActivity(), UpdateTask.class);
        intent.putExtra("id_of_task_intent", tasks.getId());
        startActivity(intent);
        // Finishing the host after starting the edit screen means going back does not return to
        // this list.
        activity.finish();
    }

    @Override
    public void onTaskAction(Tasks tasks, int action) {
        switch (action) {
            // Only delete (401) and done (402) apply to this list; other codes are ignored.
            case 401:
                activity.deleteTask(tasks, 2);
                break;
            case 402:
                activity.completeTask(tasks, 2);
                break;
        }
    }
}
