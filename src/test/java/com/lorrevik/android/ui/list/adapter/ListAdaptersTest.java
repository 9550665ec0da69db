package com.lorrevik.android.ui.list.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.FrameLayout;

import com.lorrevik.android.R;
import com.lorrevik.android.model.realm.SchemaMigration;
import com.lorrevik.android.model.realm.TaskCategoryRepository;
import com.lorrevik.android.model.realm.entities.Tasks;
import com.lorrevik.android.ui.listener.TaskActionListener;

import io.realm.Realm;
import io.realm.RealmBasedRecyclerViewAdapter;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;
import io.realm.RealmViewHolder;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

/** The row menus of the task lists: each action is committed after the undo delay, unless undone. */
@RunWith(RobolectricTestRunner.class)
public class ListAdaptersTest {

    private Application app;
    private RealmResults<Tasks> tasks;
    private final List<String> actions = new ArrayList<>();
    private final TaskActionListener<Tasks> listener = new TaskActionListener<Tasks>() {
        @Override
        public void onTaskClick(Tasks task) {
            actions.add("open " + task.getId());
        }

        @Override
        public void onTaskAction(Tasks task, int action) {
            actions.add(action + " " + task.getId());
        }
    };

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder(app).schemaVersion(6L).migration(new SchemaMigration()).build());
        TaskCategoryRepository repository = new TaskCategoryRepository(app);
        for (long id = 1; id <= 3; id++) {
            repository.addRealmObject(new Tasks(id, "task " + id, "", 10f, 0, "", "#ff0000", 0f, 0f, "2017-01-01 10:00:00", "", "", 0, 1, true, "user", 0, false, 0L));
        }
        tasks = repository.getRealm().where(Tasks.class).findAllSorted("id");
    }

    private RealmViewHolder row(RealmBasedRecyclerViewAdapter<Tasks, RealmViewHolder> adapter, int position) {
        RealmViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(app), adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    private void waitOutUndo() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
    }

    @Test
    public void tasksListDeletesAndCompletes() {
        TasksAsListAdapter adapter = new TasksAsListAdapter(app, tasks, listener);
        ((TasksAsListAdapter.TasksViewHolder) row(adapter, 0)).onMenuItemClick(tasks.get(0), new RoboMenuItem(R.id.popup_menu_delete));
        ((TasksAsListAdapter.TasksViewHolder) row(adapter, 1)).onMenuItemClick(tasks.get(1), new RoboMenuItem(R.id.popup_menu_done));
        assertTrue(actions.isEmpty());
        waitOutUndo();
        assertEquals(Arrays.asList("401 1", "402 2"), actions);
    }

    @Test
    public void postponedListDeletesCompletesAndReturnsUnlessUndone() {
        PostponeTasksAsListAdapter adapter = new PostponeTasksAsListAdapter(app, tasks, listener);
        PostponeTasksAsListAdapter.PostponeTasksViewHolder first = (PostponeTasksAsListAdapter.PostponeTasksViewHolder) row(adapter, 0);
        first.onMenuItemClick(tasks.get(0), new RoboMenuItem(R.id.popup_menu_delete));
        ((PostponeTasksAsListAdapter.PostponeTasksViewHolder) row(adapter, 1)).onMenuItemClick(tasks.get(1), new RoboMenuItem(R.id.popup_menu_done));
        ((PostponeTasksAsListAdapter.PostponeTasksViewHolder) row(adapter, 2)).onMenuItemClick(tasks.get(2), new RoboMenuItem(R.id.popup_menu_return));
        waitOutUndo();
        assertEquals(Arrays.asList("401 1", "402 2", "403 3"), actions);

        actions.clear();
        first.onMenuItemClick(tasks.get(1), new RoboMenuItem(R.id.popup_menu_return));
        first.undoView.performClick();
        waitOutUndo();
        assertTrue(actions.isEmpty());
    }
}
