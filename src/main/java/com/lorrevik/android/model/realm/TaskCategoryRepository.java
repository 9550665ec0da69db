/*
 * Reads and writes Tasks, Category and UserData rows in Realm. Most methods that take no Realm
 * open the default instance, copy results out with copyFromRealm and close it, so what they return
 * is detached. Methods that take a Realm return live RealmResults or managed objects tied to that
 * caller-owned instance. The temporary column carries row state: the soft delete writes 2 and most
 * listings exclude it, completeTask writes 3, restoreTask 1, and a row given a new id gets 0.
 * getNextTaskId and getNextCategoryId hand out negative ids.
 */
package com.lorrevik.android.model.realm;

import android.app.Application;

import com.lorrevik.android.model.realm.entities.Category;
import com.lorrevik.android.model.realm.entities.Tasks;
import com.lorrevik.android.model.realm.entities.UserData;
import com.lorrevik.android.util.CrashReporter;
import com.lorrevik.android.util.DateUtils;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;
import io.realm.RealmObject;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.List;

public class TaskCategoryRepository {
    /**
     * Context handed to RealmConfiguration.Builder in getRealm; no other method reads it.
     */
    Application application;

    public TaskCategoryRepository(Application application) {
        this.application = application;
    }

    /**
     * Builds a configuration only when Realm.getDefaultInstance() throws.
     */
    public Realm getRealm() {
        // The other methods call Realm.getDefaultInstance directly and rely on a default
        // configuration already being set; only this method falls back to building and setting
        // one.
        try {
            return Realm.getDefaultInstance();
        } catch (Exception ex) {
            Timber.w("Exception in default instance = " + ex);
            RealmConfiguration config = new RealmConfiguration.Builder(application)
                    .deleteRealmIfMigrationNeeded()
                    .build();

            Realm.deleteRealm(config);

            // Schema version 6 is where SchemaMigration ends, its last step moving version 5 to 6.
            RealmConfiguration config2 = new RealmConfiguration.Builder(application)
                    .schemaVersion(6L)
                    .migration(new SchemaMigration())
                    .build();
            Timber.w("REALM VERSION" + config2.getSchemaVersion());
            SchemaMigration migration = new SchemaMigration();

            // A failure here is printed and swallowed; execution still goes on to
            // Realm.setDefaultConfiguration and Realm.getDefaultInstance below.
            try {
                Realm.migrateRealm(config2, migration);
            } catch (Exception ex2) {
                ex2.printStackTrace();
            }
            // Made the default so that every later Realm.getDefaultInstance call in this class
            // opens version 6 with SchemaMigration.
            Realm.setDefaultConfiguration(config2);

            // Get the default realm instance
            Realm realm = Realm.getDefaultInstance();
            return realm;
        }
    }

    public void closeRealm(Realm realm) {
        realm.close();
    }

    /**
     * Inserts obj, or overwrites the stored row with the same primary key, through
     * copyToRealmOrUpdate. A failure rolls the transaction back and is only logged, so callers get
     * no signal; the Realm is closed in both cases.
     */
    public <T extends RealmObject> void addRealmObject(T obj) {
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.beginTransaction();
            realm.copyToRealmOrUpdate(obj);
            realm.commitTransaction();
        } catch (Exception ex) {
            realm.cancelTransaction();
            Timber.w("on realm add exception = %s", ex);
        }
        realm.close();
    }

    /**
     * Returns one below the smallest id when that id is negative, otherwise -1. For ids {12, -3,
     * -5} the minimum -5 gives -6; ids {4, 9} give -1, and an empty table also gives -1.
     */
    public long getNextTaskId() {
        Realm realm = Realm.getDefaultInstance();
        RealmQuery<Tasks> query = realm.where(Tasks.class);
        Tasks last = query.findFirst();
        if (last == null) {
            realm.close();
            return -1;
        } else {
            long nextId = realm.where(Tasks.class).min("id").longValue();
            nextId = nextId < 0 ? nextId - 1 : -1;
            realm.close();
            return nextId;
        }
    }

    /**
     * Same rule over catId: catIds {2, -1} give -2, and an empty table gives -1.
     */
    public int getNextCategoryId() {
        Realm realm = Realm.getDefaultInstance();
        RealmQuery<Category> query = realm.where(Category.class);
        Category last = query.findFirst();
        if (last == null) {
            realm.close();
            return -1;
        } else {
            int nextId = realm.where(Category.class).min("catId").intValue();
            nextId = nextId < 0 ? nextId - 1 : -1;
            realm.close();
            return nextId;
        }
    }

    /**
     * Returns a detached copy, or null after reporting an assertion to CrashReporter when no row
     * has taskId.
     */
    public Tasks getTask(long taskId) {
        Realm realm = Realm.getDefaultInstance();
        Tasks task = realm.where(Tasks.class).equalTo("id", taskId).findFirst();
        if (task != null) {
            task = realm.copyFromRealm(task);
        } else {
            CrashReporter.reportAssertion("database getTask id = " + taskId + " task == null ");
        }
        // The value returned is the one from realm.copyFromRealm(task), taken before this close.
        realm.close();
        return task;
    }

    /**
     * Returns the live managed row from the caller's realm, or null if none matches; it stays
     * valid only while that realm is open.
     */
    public Tasks findTask(Realm realm, long taskId) {
        Tasks task = realm.where(Tasks.class).equalTo("id", taskId).findFirst();
        return task;
    }

    /**
     * Copies every row, including rows with temporary 2, unlike the filtered queries below.
     */
    public List<Tasks> getAllTasks() {
        Realm realm = Realm.getDefaultInstance();
        RealmQuery<Tasks> query = realm.where(Tasks.class);
        List<Tasks> tasks = realm.copyFromRealm(query.findAll());
        realm.close();
        return tasks;
    }

    /**
     * Live results for the category's tasks without temporary 2; getVisibleTasksByCategory applies
     * the same filter but returns detached copies.
     */
    public RealmResults<Tasks> queryTasksByCategory(Realm realm, Category category) {
        RealmQuery<Tasks> query = realm.where(Tasks.class)
                .notEqualTo("temporary", 2)
                .equalTo("catId", category.getCatId());

        return query.findAll();
    }

    public List<Tasks> getVisibleTasksByCategory(Category category) {
        Realm realm = Realm.getDefaultInstance();
        List<Tasks> tasks = new ArrayList<>();

        RealmQuery<Tasks> query = realm.where(Tasks.class)
                .notEqualTo("temporary", 2)
                .equalTo("catId", category.getCatId());

        RealmResults<Tasks> categoryTasks = query.findAll();
        if (categoryTasks != null) {
            tasks = realm.copyFromRealm(categoryTasks);
        }
        realm.close();
        return tasks;
    }

    /**
     * The group makes the or apply only to the two temporary tests. A row must have temporary 0 or
     * 1 and showInFunnel true, with isDone and isLatter both 0, so rows with temporary 2 or 3
     * never appear.
     */
    public List<Tasks> getFunnelTasks() {
        Realm realm = Realm.getDefaultInstance();
        RealmQuery<Tasks> tasksQueryTMP = realm.where(Tasks.class)
                .beginGroup()
                    .equalTo("temporary", 0)
                .or()
                    .equalTo("temporary", 1)
                .endGroup()
                    .equalTo("showInFunnel", true)
                    .equalTo("isDone", 0)
                    .equalTo("isLatter", 0);
        List<Tasks> tasks = realm.copyFromRealm(tasksQueryTMP
                .findAll());
        realm.close();
        return tasks;
    }

    /**
     * Live counterpart of getFunnelTasks with the same filter; after restoreTask a task matches it
     * if its showInFunnel is true.
     */
    public RealmResults<Tasks> queryFunnelTasks(Realm realm) {
        RealmQuery<Tasks> tasksQueryTMP = realm.where(Tasks.class)
                .beginGroup()
                .equalTo("temporary", 0)
                .or()
                .equalTo("temporary", 1)
                .endGroup()
                .equalTo("showInFunnel", true)
                .equalTo("isDone", 0)
                .equalTo("isLatter", 0);

        return tasksQueryTMP
                .findAll();
    }

    /**
     * Newest dateDone first, the sort comparing the stored strings; temporary 3 rows stay in,
     * temporary 2 rows are left out.
     */
    public List<Tasks> getDoneTasks() {
        Realm realm = Realm.getDefaultInstance();
        RealmQuery<Tasks> tasksQueryTMP = realm.where(Tasks.class)
                .equalTo("isDone", 1)
                .notEqualTo("temporary", 2)
                .equalTo("showInFunnel", true);
        List<Tasks> tasks = realm.copyFromRealm(tasksQueryTMP.findAllSorted("dateDone", Sort.DESCENDING));
        realm.close();
        return tasks;
    }

    // sort by dateDone
    public RealmResults<Tasks> queryDoneTasks(Realm realm) {
        RealmQuery<Tasks> tasksQueryTMP = realm.where(Tasks.class)
                .equalTo("isDone", 1)
                .notEqualTo("temporary", 2)
                .equalTo("showInFunnel", true);
        return tasksQueryTMP.findAllSorted("dateDone", Sort.DESCENDING);
    }

    /**
     * findAllSorted with only a field name sorts ascending, so the oldest dateAdd comes first.
     * Both temporary 2 and 3 are excluded here, unlike getDoneTasks.
     */
    public List<Tasks> getLatterTasks() {
        Realm realm = Realm.getDefaultInstance();
        RealmQuery<Tasks> tasksQueryTMP = realm.where(Tasks.class)
                .equalTo("isLatter", 1);
        List<Tasks> tasks = realm.copyFromRealm(tasksQueryTMP.notEqualTo("temporary", 2)
                .notEqualTo("temporary", 3)
                .equalTo("showInFunnel", true)
                .findAllSorted("dateAdd"));
        realm.close();
        return tasks;
    }

    public RealmResults<Tasks> queryLatterTasks(Realm realm) {
        RealmQuery<Tasks> tasksQueryTMP = realm.where(Tasks.class)
                .equalTo("isLatter", 1);
        return tasksQueryTMP.notEqualTo("temporary", 2)
                .notEqualTo("temporary", 3)
                .equalTo("showInFunnel", true)
                .findAllSorted("dateAdd");
    }

    /**
     * Rows whose dateRemind equals either placeholder, the zero timestamp or the empty string, are
     * dropped. The rest come back with the earliest dateRemind first, in string order.
     */
    public List<Tasks> getRemindTasks() {
        Realm realm = Realm.getDefaultInstance();

        RealmQuery<Tasks> tasksQueryTMP = realm.where(Tasks.class)
                .beginGroup()
                    .equalTo("temporary", 0)
                .or()
                    .equalTo("temporary", 1)
                .endGroup()
                    .notEqualTo("dateRemind", "0000-00-00 00:00:00")
                    .notEqualTo("dateRemind", "")
                    .equalTo("isDone", 0)
                    .equalTo("isLatter", 0);


        List<Tasks> tasks = realm.copyFromRealm(tasksQueryTMP
                .findAllSorted("dateRemind", Sort.ASCENDING));
        realm.close();
        return tasks;
    }

    /**
     * Expects a row with taskId, since the findFirst() result is used without a null check. Only
     * the id, dates, isDone and isLatter come from tasks. Other fields keep their stored values,
     * and temporary becomes 0.
     */
    public void updateTask(long taskId, Tasks tasks) {
        Realm realm = Realm.getDefaultInstance();
        RealmQuery<Tasks> query = realm.where(Tasks.class)
                .equalTo("id", taskId);
        Tasks oldTasks = query.findFirst();
        // The detached copy keeps every stored field after the row is deleted, which is how the
        // fields not taken from tasks carry over.
        oldTasks = realm.copyFromRealm(oldTasks);
        Timber.d("old tasks id = " + oldTasks.getId());
        // deleteTask finds the row by its old id and commits in its own transaction, so the delete
        // and the re-insert are two separate commits. For old id -4 and tasks.getId() 120, row -4
        // is removed and a row 120 with the stored fields is inserted.
        deleteTask(oldTasks);
        oldTasks.setId(tasks.getId());
        oldTasks.setDateAdd(tasks.getDateAdd());
        oldTasks.setDateDone(tasks.getDateDone());
        oldTasks.setDateRemind(tasks.getDateRemind());
        oldTasks.setTemporary(0);
        oldTasks.setIsDone(tasks.getIsDone());
        oldTasks.setIsLatter(tasks.getIsLatter());
        Timber.d("new task id = " + oldTasks.getId());
        realm.beginTransaction();
        realm.copyToRealm(oldTasks);
        realm.commitTransaction();
        realm.close();
    }

    /**
     * Each task gets its own beginTransaction/commitTransaction pair, not one pair around the
     * whole loop.
     */
    public void setTasksShowInFunnel(List<Tasks> tasksList, boolean showInFunnel) {
        Realm realm = Realm.getDefaultInstance();
        for (Tasks task :
                tasksList) {
            realm.beginTransaction();
            // A setter inside the transaction is written only for objects managed by Realm; for
            // detached copies, such as those from the get methods, only the in-memory value
            // changes.
            task.setShowInFunnel(showInFunnel);
            realm.commitTransaction();
        }
        realm.close();
    }

    /**
     * Works with a detached copy because it finds the stored row by id; a missing row is a no-op.
     */
    public void deleteTask(Tasks tasks) {
        Realm realm = Realm.getDefaultInstance();
        RealmQuery<Tasks> query = realm.where(Tasks.class)
                .equalTo("id", tasks.getId());
        Tasks task = query.findFirst();
        if (task != null) {
            realm.beginTransaction();
            task.deleteFromRealm();
            realm.commitTransaction();
        }
        realm.close();
    }

    /**
     * Expects the row to exist, since task is used without a null check. The
     * beginTransaction/commitTransaction pair is
     * called here, not left to the caller.
     */
    public void deleteTaskInTransaction(Realm realm, Tasks tasks) {
        RealmQuery<Tasks> query = realm.where(Tasks.class)
                .equalTo("id", tasks.getId());
        Tasks task = query.findFirst();
        // Realm transactions don't nest, so the caller must not already hold an open transaction
        // on realm.
        realm.beginTransaction();
        task.deleteFromRealm();
        realm.commitTransaction();
    }

    /**
     * For a positive id the row stays with temporary 2, and copyToRealmOrUpdate writes the whole
     * passed object back. A task with id 57 is kept but hidden from listings that exclude 2, while
     * one with id -3 is removed through deleteTask.
     */
    public void softDeleteTask(Tasks tasks) {
        Realm realm = Realm.getDefaultInstance();
        if (tasks.getId() > 0) {//if task id not set its not synced to server
            realm.beginTransaction();
            tasks.setTemporary(2);
            realm.copyToRealmOrUpdate(tasks);
            realm.commitTransaction();
        } else {
            deleteTask(tasks);
        }
        realm.close();
    }

    /**
     * Unlike softDeleteTask there is no copyToRealmOrUpdate, so temporary 2 is stored only when
     * tasks is managed by realm.
     */
    public void softDeleteTaskInTransaction(Realm realm, Tasks tasks) {
        if (tasks.getId() > 0) {//if task id not set its not synced to server
            realm.beginTransaction();
            tasks.setTemporary(2);
            realm.commitTransaction();
        } else {
            deleteTaskInTransaction(realm, tasks);
        }
    }

    /**
     * A task completed from the later list leaves that list and gets a fresh dateAdd. dateDone is
     * set in every case. Returns the result of realm.copyFromRealm on the changed object.
     */
    public Tasks completeTask(Realm realm, Tasks tasks) {
        // tasks must be managed by realm, since the setters are written through this transaction
        // and copyFromRealm needs a managed object. Temporary 3 keeps the task out of the funnel
        // and isLatter lists but not out of getDoneTasks.
        realm.beginTransaction();
        tasks.setTemporary(3);
        tasks.setIsDone(1);
        if (tasks.getIsLatter() == 1) {
            tasks.setIsLatter(0);
            tasks.setDateAdd(DateUtils.currentDateTime(true));
        }
        tasks.setDateDone(DateUtils.currentDateTime(false));
        realm.commitTransaction();
        return realm.copyFromRealm(tasks);
    }

    /**
     * Undoes completeTask: isDone and isLatter back to 0, dateDone emptied, dateAdd reset and
     * temporary 1. The task then matches getFunnelTasks again if showInFunnel is true. tasks must
     * be managed by realm, as in completeTask.
     */
    public Tasks restoreTask(Realm realm, Tasks tasks) {
        realm.beginTransaction();
        tasks.setTemporary(1);
        tasks.setIsDone(0);
        tasks.setIsLatter(0);
        tasks.setDateDone("");
        tasks.setDateAdd(DateUtils.currentDateTime(true));
        realm.commitTransaction();
        return realm.copyFromRealm(tasks);
    }


    /**
     * Highest catId first, so catIds {5, 2, -1} come back as 5, 2, -1, with negative ids last.
     */
    public RealmResults<Category> queryCategories(Realm realm) {
        RealmQuery<Category> query = realm.where(Category.class)
                .notEqualTo("temporary", 2);

        return query.findAllSorted("catId", Sort.DESCENDING);
    }

    public List<Category> getAllCategories() {
        Realm realm = Realm.getDefaultInstance();
        RealmQuery<Category> query = realm.where(Category.class)
                .notEqualTo("temporary", 2);
        List<Category> mappedCategories = realm.copyFromRealm(query.findAll());
        realm.close();
        return mappedCategories;
    }

    /**
     * Same as getAllCategories but without the category whose catId is Category.DEFAULT_TAG_ID.
     */
    public List<Category> getOrderedCategories() {
        Realm realm = Realm.getDefaultInstance();
        RealmQuery<Category> query = realm.where(Category.class)
                .notEqualTo("temporary", 2)
                .notEqualTo("catId", Category.DEFAULT_TAG_ID);
        List<Category> mappedCategories = realm.copyFromRealm(query.findAll());
        realm.close();
        return mappedCategories;
    }

    /**
     * Selects temporary 1, not showInFunnel false; hasHiddenCategory uses that other test.
     */
    public List<Category> getHiddenCategories() {
        Realm realm = Realm.getDefaultInstance();
        RealmQuery<Category> query = realm.where(Category.class)
                .equalTo("temporary", 1)
                .notEqualTo("catId", Category.DEFAULT_TAG_ID);

        List<Category> mappedCategories = realm.copyFromRealm(query.findAll());
        realm.close();
        return mappedCategories;
    }

    /**
     * Removes only the category row; tasks whose catId points to it are not touched.
     */
    public void deleteCategory(Category category) {
        Realm realm = Realm.getDefaultInstance();
        RealmQuery<Category> query = realm.where(Category.class)
                .equalTo("catId", category.getCatId());
        Category cat = query.findFirst();
        if (cat != null) {
            realm.beginTransaction();
            cat.deleteFromRealm();
            realm.commitTransaction();
        }
        realm.close();
    }

    public Category getCategory(int catId) {
        Realm realm = Realm.getDefaultInstance();
        RealmQuery<Category> query = realm.where(Category.class)
                .equalTo("catId", catId);
        Category cat = query.findFirst();
        if (cat != null) {
            cat = realm.copyFromRealm(cat);
        }
        realm.close();
        return cat;
    }

    /**
     * Expects a row with categoryId, as the findFirst result is used without a null check. It
     * follows the same delete-then-insert pattern as updateTask, with temporary set to 0. Tasks
     * keep their old catId, since none are updated here.
     */
    public void updateCategoryId(int categoryId, int newId) {
        Realm realm = Realm.getDefaultInstance();
        RealmQuery<Category> query = realm.where(Category.class)
                .equalTo("catId", categoryId);
        Category oldCat = query.findFirst();
        oldCat = realm.copyFromRealm(oldCat);
        deleteCategory(oldCat);
        oldCat.setCatId(newId);
        oldCat.setTemporary(0);
        realm.beginTransaction();
        realm.copyToRealm(oldCat);
        realm.commitTransaction();
        realm.close();
    }

    /**
     * Changes the passed object directly. The Realm opened here only frames that one change with
     * beginTransaction/commitTransaction.
     */
    public void setCategoryShowInFunnel(Category category, boolean showInFunnel) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // Same rule as in setTasksShowInFunnel: only a managed category has the change stored.
        category.setShowInFunnel(showInFunnel);
        realm.commitTransaction();
        realm.close();
    }

    /**
     * Scans the detached categories without temporary 2 and returns the first match's flag; an
     * unknown or soft-deleted category gives true.
     */
    public boolean isCategoryShowInFunnel(Category category) {
        List<Category> allCategories = getAllCategories();
        for (Category cat :
                allCategories) {
            if (cat.getCatId() == category.getCatId()) {
                return cat.isShowInFunnel();
            }
        }
        return true;
    }

    /**
     * The loop goes on after a match, so the last category with the task's catId decides; no match
     * leaves true.
     */
    public boolean isTaskCategoryShowInFunnel(Tasks task) {
        boolean showInFunnel = true;
        List<Category> allCategories = getAllCategories();
        for (Category cat :
                allCategories) {
            if (cat.getCatId() == task.getCatId()) {
                showInFunnel = cat.isShowInFunnel();
            }
        }
        return showInFunnel;
    }

    /**
     * True when any row has showInFunnel false, whatever its temporary value.
     */
    public boolean hasHiddenCategory() {
        Realm realm = Realm.getDefaultInstance();
        RealmQuery<Category> query = realm.where(Category.class)
                .equalTo("showInFunnel", false);
        Category cat = query.findFirst();
        return cat != null;
    }

    /**
     * The first UserData row as a detached copy, or null when the table is empty.
     */
    public UserData getUserData() {
        Realm realm = Realm.getDefaultInstance();
        RealmQuery<UserData> query = realm.where(UserData.class);
        UserData data = query.findFirst();
        if (data != null)
            data = realm.copyFromRealm(data);

        return data;
    }

    /**
     * UserData, Category and Tasks are passed to realm.delete inside one
     * beginTransaction/commitTransaction pair.
     */
    public void clearAll() {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.delete(UserData.class);
        realm.delete(Category.class);
        realm.delete(Tasks.class);
        realm.commitTransaction();
    }
}
