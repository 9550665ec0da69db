/*
 * Runs the task edit screen: it loads a task with its category, saves edits, marks a task as being
 * edited, and passes time and category events from the bus to the view. Saving stores the task and
 * publishes it under a status key chosen from its done and latter flags. The task goes to sync
 * directly only when no such key applies. Like MainPresenter, it keeps its own subscription set,
 * and only unsubscribe() cancels it.
 */
package com.lorrevik.android.ui.presenter;

import com.lorrevik.android.engine.FunnelScreen;
import com.lorrevik.android.model.RxSocketBus;
import com.lorrevik.android.model.TaskSyncManager;
import com.lorrevik.android.model.network.entity.AddCategoryHelper;
import com.lorrevik.android.model.realm.TaskCategoryRepository;
import com.lorrevik.android.model.realm.entities.Category;
import com.lorrevik.android.model.realm.entities.Tasks;
import com.lorrevik.android.ui.callback.CategoryTaskCallback;
import com.lorrevik.android.util.AppConfig;
import com.lorrevik.android.util.CrashReporter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class UpdateTaskPresenter extends BasePresenter<CategoryTaskCallback> {

    TaskCategoryRepository taskRealm;
    RxSocketBus dataManager;
    TaskSyncManager taskSync;

    private rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();

    public UpdateTaskPresenter(TaskCategoryRepository taskRealm, RxSocketBus dataManager,
                              TaskSyncManager taskSync) {
        this.taskRealm = taskRealm;
        this.dataManager = dataManager;
        this.taskSync = taskSync;
    }

    public void loadTask(long taskId) {
        timber.log.Timber.d("loadTask id = " + taskId);
        Tasks task = taskRealm.getTask(taskId);

        if (task != null) {
            Category category = taskRealm.getCategory(task.getCatId());
            // When the task's category is missing, a new Category is built from the task's own
            // catId, name and color, so the view still receives a category.
            if (category == null) {
                timber.log.Timber.e("category == null");
                category  = new Category(task.getCatId(), task.getCatName(), task.getColor());
            }
            CategoryTaskCallback valueCallback = getView();
            if (valueCallback != null) {
                valueCallback.onTaskCategoryChanged(task, category);
            }

        } else {
            // A missing task closes the view and reports an assertion, with the id, to the crash
            // reporter.
            CategoryTaskCallback valueCallback = getView();
            if (valueCallback != null) {
                valueCallback.onClosed();
            }
            CrashReporter.reportAssertion("load task id = " + taskId + " task == null ");
        }
    }

    public void saveTask(Tasks task) {

        task.setTemporary(task.getTemporary());
        task.setUserId(AppConfig.userId);
        task.setShowInFunnel(taskRealm.isTaskCategoryShowInFunnel(task));
        // action stays -1 unless the task is done (207) or latter (208). For example, done 0,
        // latter 0 and shown in the funnel gives temporary 1, a funnel placement and action -1.
        // Done 1 gives 207 and temporary 3, even when latter is also 1. Done 0 and latter 1 gives
        // 208 and temporary 1. An open task not shown in the funnel keeps its temporary and action
        // -1.
        int action = -1;

        if (task.getIsDone() == 0 && task.getIsLatter() == 0 && task.isShowInFunnel()) {
            task.setTemporary(1);
            FunnelScreen.placeTask(task, 0);
        } else if (task.getIsDone() == 1){
            FunnelScreen.scheduleUpdate(task);
            action = 207;
            task.setTemporary(3);
        } else if (task.getIsLatter() == 1) {
            FunnelScreen.removeBall(task.getId());
            action = 208;
            task.setTemporary(1);
        }
        taskRealm.addRealmObject(task);

        // The bus always gets a publish, even under key -1; the inner map holds the task as both
        // key and value.
        HashMap<Integer, HashMap<Tasks, Tasks>> nestedHashMap = new HashMap<>();
        HashMap<Tasks, Tasks> hashMap = new HashMap<>();
        hashMap.put(task, task);
        nestedHashMap.put(action, hashMap);
        dataManager.publishNestedTasks(nestedHashMap);

        // Done and latter tasks are not sent to sync by this method; only action -1 leads to
        // updateTask.
        if (action == -1) {
            taskSync.updateTask(task);
        }

        // Publishes the first reminder whenever dateRemind is non-empty; a null dateRemind throws
        // here.
        if (!task.getDateRemind().equals("") || task.getDateRemind().equals("0000-00-00 00:00:00")) {
            taskSync.publishFirstReminder();
        }

        // A latter task also triggers publishFirstLatter, after the store and the publish.
        if (task.getIsLatter() == 1) {
            taskSync.publishFirstLatter();
        }
    }

    /**
     * Sets temporary to 2, stores the task, and publishes it under 205 as both task and source.
     * When no task is stored under the id, a new Tasks with only that id and temporary 0 is
     * published instead, and nothing is stored.
     */
    public void markTaskTemporary(long updateTaskId) {
        Tasks task = taskRealm.getTask(updateTaskId);
        if (task != null) {
            int oldTemporary = task.getTemporary();
            task.setTemporary(oldTemporary);
            timber.log.Timber.d("oldTemporary = %s", oldTemporary);

            task.setTemporary(2);
            taskRealm.addRealmObject(task);

            HashMap<Integer, HashMap<Tasks, Tasks>> nestedHashMap = new HashMap<>();
            HashMap<Tasks, Tasks> hashMap = new HashMap<>();
            hashMap.put(task, task);
            nestedHashMap.put(205, hashMap);
            dataManager.publishNestedTasks(nestedHashMap);

        } else {
            Tasks task1 = new Tasks();
            task1.setId(updateTaskId);
            task1.setTemporary(0);
            HashMap<Integer, HashMap<Tasks, Tasks>> nestedHashMap = new HashMap<>();
            HashMap<Tasks, Tasks> hashMap = new HashMap<>();
            hashMap.put(task1, task1);
            nestedHashMap.put(205, hashMap);
            dataManager.publishNestedTasks(nestedHashMap);
        }

    }

    /**
     * An unknown id falls back to category 0, and whatever that lookup returns is passed on, null
     * included.
     */
    public Category getCategory(int id) {
        Category category = taskRealm.getCategory(id);
        if (category == null) {
            category = taskRealm.getCategory(0);
        }
        return category;
    }

    /**
     * The handler runs for every emission until unsubscribe; calling this twice adds a second
     * handler for the same stream.
     */
    public void subscribeTimeResults() {
        subscriptions.add(dataManager.getTimesObservable().subscribe(data -> {
            handleTimeResults((HashMap) data);
        }));
    }

    /**
     * Keys 302 and 301 each carry a list whose first element is a name and whose second is an add
     * date; a list with fewer than two elements throws IndexOutOfBoundsException. Each key is
     * passed to onItemAdded along with the values.
     */
    private void handleTimeResults(HashMap hashMap) {
        if (hashMap.containsKey(302)) {
            List<String> names = (List<String>)hashMap.get(302);
            String name = names.get(0);
            String dateAdd = names.get(1);

            CategoryTaskCallback valueCallback = getView();
            if (valueCallback != null) {
                valueCallback.onItemAdded(302, name, dateAdd);
            }
        }
        if (hashMap.containsKey(301)) {
            List<String> names = (List<String>)hashMap.get(301);
            String name = names.get(0);
            String dateAdd = names.get(1);

            CategoryTaskCallback valueCallback = getView();
            if (valueCallback != null) {
                valueCallback.onItemAdded(301, name, dateAdd);
            }

        }
    }

    public void subscribeCategoryUpdates () {
        subscriptions.add(dataManager.getAddCategoryObservable().subscribe(data -> {
            handleCategoryChanges((HashMap) data);
        }));
    }

    /**
     * For 212, the old id is the catId on the helper and the new id is the category's
     * catId.
     */
    void handleCategoryChanges(HashMap hashMap) {

        // Each key reads only the first key of its inner map; 213 and 215 ignore the map's values.
        if (hashMap.containsKey(212)) {
            Category category;
            HashMap dataHashMap = (HashMap)hashMap.get(212);
            Iterator i = dataHashMap.keySet().iterator();
            category = (Category)i.next();
            AddCategoryHelper addCategoryHelper = (AddCategoryHelper)dataHashMap.get(category);
            int oldId = addCategoryHelper.getCatId();
            int newId = category.getCatId();
            CategoryTaskCallback valueCallback = getView();
            if (valueCallback != null) {
                valueCallback.onCategoryIdChanged(oldId, newId);
            }
        }
        if (hashMap.containsKey(213)) {
            HashMap dataHashMap = (HashMap)hashMap.get(213);
            Category category = (Category)dataHashMap.keySet().iterator().next();
            CategoryTaskCallback valueCallback = getView();
            if (valueCallback != null) {
                valueCallback.onCategoryEdited(category);
            }
        }

        if (hashMap.containsKey(215)) {
            HashMap dataHashMap = (HashMap)hashMap.get(215);
            Category category = (Category)dataHashMap.keySet().iterator().next();
            CategoryTaskCallback valueCallback = getView();
            if (valueCallback != null) {
                valueCallback.onCategoryDeleted(category);
            }
        }
    }

    /**
     * Cancels only this presenter's streams; unlike MainPresenter.unsubscribe, it does not touch
     * the sync manager.
     */
    public void unsubscribe() {
        subscriptions.unsubscribe();
    }

}
