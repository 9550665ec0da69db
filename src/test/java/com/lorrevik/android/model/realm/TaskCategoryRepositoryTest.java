/*
 * Tests TaskCategoryRepository directly on Realm under Robolectric: state queries and their order,
 * the local id counters, soft delete, complete and restore, category id swaps and clearAll. setUp
 * sets the same default configuration the app uses, and the helpers task and active build a task
 * and store it immediately.
 */
package com.lorrevik.android.model.realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.crashlytics.android.Crashlytics;
import com.lorrevik.android.model.realm.entities.Category;
import com.lorrevik.android.model.realm.entities.Tasks;
import com.lorrevik.android.model.realm.entities.UserData;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TaskCategoryRepositoryTest {

    private TaskCategoryRepository repository;

    @Before
    public void setUp() {
        Application application = RuntimeEnvironment.getApplication();
        // The configuration ToRoundApp sets when the app starts.
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder(application).schemaVersion(6L).migration(new SchemaMigration()).build());
        repository = new TaskCategoryRepository(application);
    }

    private Tasks task(long id, int temporary, int isDone, int isLatter, boolean showInFunnel, String dateAdd, String dateDone, String dateRemind) {
        // Passes the helper's arguments into the Tasks constructor with fixed title, radius and
        // color, then stores the task at once, so callers can query right away.
        Tasks task = new Tasks(id, "task " + id, "", 10f, 0, "", "#ff0000", 0f, 0f, dateAdd, dateDone, dateRemind, isDone, isLatter, showInFunnel, "user", temporary, false, 0L);
        repository.addRealmObject(task);
        return task;
    }

    private Tasks active(long id, int temporary) {
        return task(id, temporary, 0, 0, true, "2017-01-01 10:00:00", "", "");
    }

    private static List<Long> ids(List<Tasks> tasks) {
        List<Long> ids = new ArrayList<>();
        for (Tasks task : tasks) {
            ids.add(task.getId());
        }
        return ids;
    }

    @Test
    public void queriesPickTasksByStateAndSortThem() {
        active(1, 0);
        active(2, 1);
        active(3, 2);
        active(4, 3);
        task(5, 0, 0, 0, false, "2017-01-01 10:00:00", "", "");
        task(6, 0, 1, 0, true, "2017-01-01 10:00:00", "2017-01-02 10:00:00", "");
        task(7, 3, 1, 0, true, "2017-01-01 10:00:00", "2017-01-03 10:00:00", "");
        task(8, 2, 1, 0, true, "2017-01-01 10:00:00", "2017-01-04 10:00:00", "");
        task(9, 1, 0, 1, true, "2017-02-02 10:00:00", "", "");
        task(10, 0, 0, 1, true, "2017-02-01 10:00:00", "", "");
        task(11, 3, 0, 1, true, "2017-02-03 10:00:00", "", "");
        task(12, 0, 0, 0, true, "2017-01-01 10:00:00", "", "2017-03-01 10:00:00");
        task(13, 1, 0, 0, true, "2017-01-01 10:00:00", "", "2017-03-02 10:00:00");
        task(14, 0, 0, 0, true, "2017-01-01 10:00:00", "", "0000-00-00 00:00:00");
        task(15, 2, 0, 0, true, "2017-01-01 10:00:00", "", "2017-03-03 10:00:00");
        task(16, 0, 1, 0, true, "2017-01-01 10:00:00", "2017-01-05 10:00:00", "2017-03-04 10:00:00");

        List<Long> funnel = ids(repository.getFunnelTasks());
        funnel.sort(null);
        // Funnel order is not checked, so the ids are sorted first. Tasks 3, 4 and 15 (temporary 2
        // or 3), 5 (not shown), 6 to 8 and 16 (done) and 9 to 11 (postponed) are all left out.
        assertEquals(Arrays.asList(1L, 2L, 12L, 13L, 14L), funnel);
        // Done tasks come newest dateDone first: 16 (01-05), 7 (01-03), 6 (01-02). Task 8, with
        // temporary 2, is left out.
        assertEquals(Arrays.asList(16L, 7L, 6L), ids(repository.getDoneTasks()));
        // Postponed tasks come oldest dateAdd first: 10 (02-01), then 9 (02-02). Task 11, with
        // temporary 3, is left out.
        assertEquals(Arrays.asList(10L, 9L), ids(repository.getLatterTasks()));
        // Reminders leave out 14 (zero date), 15 (temporary 2) and 16 (done).
        assertEquals(Arrays.asList(12L, 13L), ids(repository.getRemindTasks()));
    }

    @Test
    public void localIdsCountDownFromMinusOne() {
        // The next id is one below the lowest negative id, or -1 when there is none. Positive ids
        // such as 25 are ignored, and with -1 and -3 stored the next id is -4.
        assertEquals(-1, repository.getNextTaskId());
        active(25, 0);
        assertEquals(-1, repository.getNextTaskId());
        active(-1, 1);
        active(-3, 1);
        assertEquals(-4, repository.getNextTaskId());

        assertEquals(-1, repository.getNextCategoryId());
        repository.addRealmObject(new Category(7, "work", "#00ff00"));
        assertEquals(-1, repository.getNextCategoryId());
        repository.addRealmObject(new Category(-1, "home", "#0000ff", 1));
        assertEquals(-2, repository.getNextCategoryId());
    }

    @Test
    public void softDeleteKeepsASyncedTaskAndDropsALocalOne() {
        active(5, 0);
        active(-1, 1);

        repository.softDeleteTask(repository.getTask(5));
        repository.softDeleteTask(repository.getTask(-1));

        // Synced task 5 stays stored with temporary 2 and leaves the funnel; local task -1 is
        // deleted outright.
        assertEquals(2, repository.getTask(5).getTemporary());
        assertTrue(repository.getFunnelTasks().isEmpty());
        assertEquals(Arrays.asList(5L), ids(repository.getAllTasks()));
        // Looking up the missing id -1 returns null and adds one entry to
        // Crashlytics.loggedExceptions.
        int reports = Crashlytics.loggedExceptions.size();
        assertNull(repository.getTask(-1));
        assertEquals(reports + 1, Crashlytics.loggedExceptions.size());

        // The list screen's path, on the tasks of its live results.
        active(6, 0);
        active(-2, 1);
        // Repeats the deletes inside a Realm that the caller opened, and checks that the live
        // funnel results become empty; the caller must close the Realm afterwards.
        Realm realm = repository.getRealm();
        RealmResults<Tasks> funnel = repository.queryFunnelTasks(realm);
        repository.softDeleteTaskInTransaction(realm, repository.findTask(realm, 6));
        repository.softDeleteTaskInTransaction(realm, repository.findTask(realm, -2));
        assertTrue(funnel.isEmpty());
        assertEquals(Arrays.asList(5L, 6L), ids(repository.getAllTasks()));
        repository.closeRealm(realm);
    }

    @Test
    public void completeAndRestoreMoveATaskBetweenTheLists() {
        // stamped in UTC, from a zone whose date is not UTC's now
        TimeZone zone = TimeZone.getDefault();
        TimeZone utc = TimeZone.getTimeZone("UTC");
        // Picks a zone whose date differs from UTC's. If it is 12:00 or later in UTC, Kiritimati
        // (UTC+14) is already on the next day; before noon, Etc/GMT+12 (UTC-12) is still on the
        // day before. For example, 15:00 UTC is 05:00 the next day in Kiritimati.
        TimeZone.setDefault(TimeZone.getTimeZone(Calendar.getInstance(utc).get(Calendar.HOUR_OF_DAY) >= 12 ? "Pacific/Kiritimati" : "Etc/GMT+12"));
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:00");
        format.setTimeZone(utc);
        // Timestamps are taken to the minute, in UTC, before and after the call, so a completion
        // that crosses a minute boundary still matches one of them.
        String before = format.format(new Date());
        task(3, 0, 0, 1, true, "2017-02-01 10:00:00", "", "");
        Realm realm = repository.getRealm();
        RealmResults<Tasks> postponed = repository.queryLatterTasks(realm);
        RealmResults<Tasks> done = repository.queryDoneTasks(realm);
        RealmResults<Tasks> funnel = repository.queryFunnelTasks(realm);

        // Completing moves the task from postponed to done, sets temporary to 3, clears isLatter
        // and gives it a new dateAdd.
        Tasks completed = repository.completeTask(realm, postponed.get(0));
        assertTrue(postponed.isEmpty());
        assertEquals(Arrays.asList(3L), ids(done));
        assertEquals(3, completed.getTemporary());
        assertEquals(0, completed.getIsLatter());
        assertNotEquals("2017-02-01 10:00:00", completed.getDateAdd());
        String dateDone = completed.getDateDone();
        // Restores the default zone before formatting the second timestamp and before other tests
        // run.
        TimeZone.setDefault(zone);
        assertTrue(dateDone.equals(before) || dateDone.equals(format.format(new Date())));

        // Restoring moves the task back to the funnel with temporary 1 and an empty dateDone.
        Tasks restored = repository.restoreTask(realm, done.get(0));
        assertTrue(done.isEmpty());
        assertEquals(Arrays.asList(3L), ids(funnel));
        assertEquals(1, restored.getTemporary());
        assertEquals("", restored.getDateDone());
        repository.closeRealm(realm);
    }

    @Test
    public void updateCategoryIdSwapsTheLocalIdForTheServerOne() {
        repository.addRealmObject(new Category(-1, "home", "#0000ff", 1));

        repository.updateCategoryId(-1, 42);

        // Id -1 is gone and 42 carries the same name and color, with temporary 0; the category
        // count stays at one.
        assertNull(repository.getCategory(-1));
        Category category = repository.getCategory(42);
        assertEquals("home", category.getCatName());
        assertEquals("#0000ff", category.getColor());
        assertEquals(0, category.getTemporary());
        assertEquals(1, repository.getAllCategories().size());
    }

    @Test
    public void clearAllEmptiesTheStore() {
        repository.addRealmObject(new UserData("u1", "a@b.c", "a", "email", "A", "imei"));
        repository.addRealmObject(new Category(1, "work", "#00ff00"));
        active(1, 0);

        repository.clearAll();

        assertNull(repository.getUserData());
        assertTrue(repository.getAllCategories().isEmpty());
        assertTrue(repository.getAllTasks().isEmpty());
    }
}
