package com.lorrevik.android.ui.list;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.lorrevik.android.model.RxSocketBus;
import com.lorrevik.android.model.realm.SchemaMigration;
import com.lorrevik.android.model.realm.TaskCategoryRepository;
import com.lorrevik.android.model.realm.entities.Tasks;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ListPresenterTest {

    private static long only(RealmResults<Tasks> tasks) {
        assertEquals(1, tasks.size());
        return tasks.get(0).getId();
    }

    @Test
    public void eachListGetsItsOwnTasks() {
        Application app = RuntimeEnvironment.getApplication();
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder(app).schemaVersion(6L).migration(new SchemaMigration()).build());
        TaskCategoryRepository repository = new TaskCategoryRepository(app);
        // in the funnel, done, postponed
        repository.addRealmObject(new Tasks(1, "a", "", 10f, 0, "", "#ff0000", 0f, 0f, "2017-01-01 10:00:00", "", "", 0, 0, true, "user", 1, false, 0L));
        repository.addRealmObject(new Tasks(2, "b", "", 10f, 0, "", "#ff0000", 0f, 0f, "2017-01-01 10:00:00", "2017-01-02 10:00:00", "", 1, 0, true, "user", 3, false, 0L));
        repository.addRealmObject(new Tasks(3, "c", "", 10f, 0, "", "#ff0000", 0f, 0f, "2017-01-01 10:00:00", "", "", 0, 1, true, "user", 1, false, 0L));

        ListPresenter presenter = new ListPresenter(repository, new RxSocketBus(), null);
        presenter.openRealm();
        assertEquals(2, only(presenter.queryDoneTasks()));
        assertEquals(1, only(presenter.queryTasks()));
        assertEquals(3, only(presenter.queryPostponedTasks()));
    }
}
