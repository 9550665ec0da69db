/*
 * Connects the socket bus, the task repository, the sync manager and the funnel screen for the
 * task list. Four subscribe methods attach handlers to bus streams. Each handler checks integer
 * keys in a HashMap payload and then either updates the funnel, the repository and sync, or calls
 * the attached view; view calls are skipped when no view is attached. The user-action methods set
 * a task's temporary, done and latter flags, store it, and then create it in sync when its id is
 * negative or update it otherwise. Its subscription set is separate from the base class's, so
 * detaching the view does not stop these streams; only unsubscribe does.
 */
package com.lorrevik.android.ui.presenter;

import com.lorrevik.android.engine.FunnelScreen;
import com.lorrevik.android.model.RxSocketBus;
import com.lorrevik.android.model.TaskSyncManager;
import com.lorrevik.android.model.network.entity.AddTaskHelper;
import com.lorrevik.android.model.network.entity.UpdateTaskHelper;
import com.lorrevik.android.model.realm.TaskCategoryRepository;
import com.lorrevik.android.model.realm.entities.Tasks;
import com.lorrevik.android.model.realm.entities.UserData;
import com.lorrevik.android.ui.callback.TaskListCallback;
import com.lorrevik.android.util.DateUtils;

import java.util.HashMap;
import java.util.Iterator;

public class MainPresenter extends BasePresenter<TaskListCallback> {

    RxSocketBus dataManager;
    TaskCategoryRepository taskRealm;
    TaskSyncManager taskSync;

    /**
     * This set is separate from the base class's, and only unsubscribe() cancels it; after that,
     * any later subscribe call is cancelled at once.
     */
    private rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();

    public MainPresenter(RxSocketBus dataManager, TaskCategoryRepository taskRealm,
                          TaskSyncManager taskSync) {
        this.dataManager = dataManager;
        this.taskRealm = taskRealm;
        this.taskSync = taskSync;
    }

    public void subscribeTaskChanges () {
        subscriptions.add(dataManager.getTaskMapObservable().subscribe(data -> {
            handleTaskUpdates ((HashMap) data);
        }));
    }

    private void handleTaskUpdates(HashMap hashMap) {

         // Keys are checked independently, so one map can trigger several branches. For 201 the
         // task is placed in the funnel only if it is not latter and its flag says it shows in the
         // funnel, but it is sent to sync creation in every case.
         if (hashMap.containsKey(201)) {
             Tasks task = (Tasks)hashMap.get(201);

             if (task.getIsLatter() == 0 && task.isShowInFunnel()) {
                 FunnelScreen.placeTask(task, 0);
             }
             // task synchronization
             scheduleTask(task);
         }
        // Keys 217 and 218 only notify the view, and each passes its key so the callback can tell
        // the two cases apart.
        if (hashMap.containsKey(217)) {
            Tasks task = (Tasks)hashMap.get(217);
            TaskListCallback valueCallback = getView();
            if (valueCallback != null) {
                valueCallback.onTaskAdded(217, task);
            }
        }

        if (hashMap.containsKey(218)) {
            Tasks task = (Tasks)hashMap.get(218);
            TaskListCallback valueCallback = getView();
            if (valueCallback != null) {
                valueCallback.onTaskAdded(218, task);
            }
        }
    }

    public void subscribeTaskCodes () {
        subscriptions.add(dataManager.getMessageObservable().subscribe(data -> {
            handleTaskCode((Integer) data);
        }));
    }

    private void handleTaskCode(Integer data) {
        // Code 109 turns everyday notifications off in the view and 110 turns them on; any other
        // code is ignored.
        if (data == 109) {
            TaskListCallback valueCallback = getView();
            if (valueCallback != null) {
                valueCallback.onEverydayNotificationsOff();
            }
        }
        if (data == 110) {
            TaskListCallback valueCallback = getView();
            if (valueCallback != null) {
                valueCallback.onEverydayNotificationsOn();
            }
        }

    }

    public void subscribeTaskSync () {
        subscriptions.add(dataManager.getNestedTasksObservable().subscribe(data -> {
            handleTaskStatusChanges((HashMap) data);
        }));
    }

    public void subscribeTaskFunnel () {
        subscriptions.add(dataManager.getNestedHelpersObservable().subscribe(data -> {
            handleTaskSaves ((HashMap) data);
        }));
    }

    private void handleTaskSaves(HashMap hashMap) {

        // Under 202 and 204 the value is an inner map whose first key is the saved task and whose
        // value is the helper it came from. Only that first key is read, and an empty inner map
        // throws NoSuchElementException.
        if (hashMap.containsKey(202)) {
            HashMap dataHashMap = (HashMap)hashMap.get(202);
            Iterator i = dataHashMap.keySet().iterator();
            Tasks task = (Tasks)i.next();
            AddTaskHelper oldTask = (AddTaskHelper)dataHashMap.get(task);
            timber.log.Timber.d("task.id = %s", task.getId());
            timber.log.Timber.d("addTaskHelper.getFilter() = %s", oldTask.getFilter());
            // Filter 1 marks the task done and filter 2 marks it latter; any other filter leaves
            // both flags unchanged. The repository update gets the helper's id together with the
            // saved task.
            if (oldTask.getFilter() == 1){
                task.setIsDone(1);
            }
            if (oldTask.getFilter() == 2){
                task.setIsLatter(1);
            }
            taskRealm.updateTask(oldTask.getId(), task);
            // A task that is still open keeps its funnel ball, which is renamed from the helper's
            // id to the saved id; a done or latter task loses its ball. Both calls are posted to
            // the libGDX render thread.
            if (task.getIsLatter() == 0 && task.getIsDone()==0) {
                com.badlogic.gdx.Gdx.app.postRunnable(() -> FunnelScreen.changeId(oldTask.getId(), task.getId()));
            } else {
                com.badlogic.gdx.Gdx.app.postRunnable(() -> FunnelScreen.removeBall(oldTask.getId()));
            }
        }

        if (hashMap.containsKey(204)) {
            HashMap dataHashMap = (HashMap)hashMap.get(204);
            Iterator i = dataHashMap.keySet().iterator();
            Tasks task = (Tasks)i.next();
            UpdateTaskHelper oldTask = (UpdateTaskHelper)dataHashMap.get(task);
            // For 204, temporary is set to 0 and the funnel flag is recomputed from the task's
            // category before the task is stored; the funnel itself is not touched.
            task.setTemporary(0);
            if (oldTask.getFilter() == 1){
                task.setIsDone(1);
            }
            if (oldTask.getFilter() == 2){
                task.setIsLatter(1);
            }
            task.setShowInFunnel(taskRealm.isTaskCategoryShowInFunnel(task));
            taskRealm.addRealmObject(task);

        }
    }

    private void handleTaskStatusChanges(HashMap hashMap) {

        // Keys 205, 207 and 208 each carry a map from a task to its source task. 205 removes the
        // ball and reports a replacement, 207 schedules a funnel update and 208 removes the ball;
        // both 207 and 208 report a change with their key.
        if (hashMap.containsKey(205)) {
            Tasks task;
            Tasks srcTask;
            HashMap dataHashMap = (HashMap)hashMap.get(205);
            Iterator i = dataHashMap.keySet().iterator();
            task = (Tasks)i.next();
            srcTask = (Tasks)dataHashMap.get(task);
            FunnelScreen.removeBall(task.getId());

            TaskListCallback valueCallback = getView();
            if (valueCallback != null) {
                valueCallback.onTaskReplaced(task, srcTask);
            }
        }
        if (hashMap.containsKey(207)) {
            Tasks task;
            Tasks srcTask;
            HashMap dataHashMap = (HashMap)hashMap.get(207);
            Iterator i = dataHashMap.keySet().iterator();
            task = (Tasks)i.next();
            srcTask = (Tasks)dataHashMap .get(task);
            FunnelScreen.scheduleUpdate(task);

            TaskListCallback valueCallback = getView();
            if (valueCallback != null) {
                valueCallback.onTaskChanged(207, task, srcTask);
            }
        }

        if (hashMap.containsKey(208)) {
            Tasks task;
            Tasks srcTask;
            HashMap dataHashMap = (HashMap)hashMap.get(208);
            Iterator i = dataHashMap.keySet().iterator();
            task = (Tasks)i.next();
            srcTask = (Tasks)dataHashMap .get(task);

            FunnelScreen.removeBall(task.getId());

            TaskListCallback valueCallback = getView();
            if (valueCallback != null) {
                valueCallback.onTaskChanged(208, task, srcTask);
            }
        }
    }

    /**
     * Cancels this presenter's streams, then calls onDestroy and then onLogout on the sync
     * manager; the base class's view subscription set is left alone.
     */
    public void unsubscribe() {
        subscriptions.unsubscribe();
        taskSync.onDestroy();
        taskSync.onLogout();
    }

    public void scheduleTask(Tasks task) {

        taskSync.createTask(task);
    }

    /**
     * Temporary 3 goes with a done task here, as in TaskDonePresenter; the task is stored locally
     * before the sync update.
     */
    public void completeTask(Tasks tasks) {
        tasks.setTemporary(3);
        tasks.setIsDone(1);
        taskRealm.addRealmObject(tasks);
        taskSync.updateTask(tasks);
    }

    /**
     * A negative id goes to createTask and zero or above goes to updateTask; for example, id -5 is
     * created and id 42 is updated. The local store happens first.
     */
    public void insertTask(Tasks tasks) {
        tasks.setTemporary(1);
        taskRealm.addRealmObject(tasks);
        if (tasks.getId() < 0) {
            taskSync.createTask(tasks);
        } else {
            taskSync.updateTask(tasks);
        }

    }

    /**
     * Loads content first, then publishes the first reminder and then the first latter.
     */
    public void loadData() {
        timber.log.Timber.d("loadData");
        taskSync.loadContent();

        taskSync.publishFirstReminder();
        taskSync.publishFirstLatter();
    }

    /**
     * The task is placed in the funnel whatever its done or latter flags are.
     */
    public void updateTemporary(Tasks tasks, int temporary) {
        timber.log.Timber.d("temporary = %s", temporary);
        tasks.setTemporary(temporary);
        taskRealm.addRealmObject(tasks);
        FunnelScreen.placeTask(tasks, 0);
    }

    /**
     * The ball is removed first, then the task is soft-deleted in the repository, then deleted in
     * sync.
     */
    public void deleteTask(Tasks tasks) {
        FunnelScreen.removeBall(tasks.getId());
        taskRealm.softDeleteTask(tasks);
        taskSync.deleteTask(tasks);
    }

    /**
     * Clears the done state and the done date. A latter task stays out of the funnel while any
     * other task is placed, and the task is stored afterwards.
     */
    public void restoreTask(Tasks task, int temporary) {
        task.setTemporary(temporary);
        task.setIsDone(0);
        task.setDateDone("");
        if (task.getIsLatter() == 0) {
            FunnelScreen.placeTask(task, 0);
        } else {
            FunnelScreen.removeBall(task.getId());
        }
        taskRealm.addRealmObject(task);
    }

    /**
     * When an original task is given, the new task takes its temporary and the add date is clamped
     * by DateUtils.clampToNow; a brand-new task gets temporary 1 and the current date-time. Latter
     * is cleared either way. Unlike insertTask, sync runs before the local store, and the funnel
     * is updated from the done flag last.
     */
    public void saveTask(Tasks newTask, Tasks task) {
        if (task != null) {
            newTask.setTemporary(task.getTemporary());
            newTask.setIsLatter(0); // sheduled
            newTask.setDateAdd(DateUtils.clampToNow(newTask.getDateAdd()));
        } else {
            newTask.setTemporary(1);
            newTask.setIsLatter(0); // sheduled
            newTask.setDateAdd(DateUtils.currentDateTime(true));
        }
        if (newTask.getId() < 0){
            taskSync.createTask(newTask);
        } else {
            taskSync.updateTask(newTask);
        }
        taskRealm.addRealmObject(newTask);

        if (newTask.getIsDone() == 0) {
            FunnelScreen.placeTask(newTask, 0);
        } else {
            FunnelScreen.removeBall(newTask.getId());
        }
    }

    /**
     * The user counts as logged in whenever the repository returns user data.
     */
    public boolean isLoggedIn() {
        UserData userData = taskRealm.getUserData();
        return userData != null;
    }

    public String getUserId() {
        UserData userData = taskRealm.getUserData();
        // Returns an empty string when no user data is stored.
        return userData != null? userData.getUserId() : "";
    }

    /**
     * Prefers a non-empty name, then a non-empty login unless the sign-in type is "fb", then a
     * non-empty email, and otherwise returns an empty string. For example, an empty name with
     * login "abc" and type "email" gives "abc".
     */
    public String getUserDisplayName () {

        UserData userData = taskRealm.getUserData();

        if (userData != null && userData.getName() != null && userData.getName().length() > 0) {
            return userData.getName();
        } else if (userData != null && userData.getLogin() != null && userData.getLogin().length() > 0 && !userData.getsType().equals("fb")) {
            return userData.getLogin();
        } else if (userData != null && userData.getEmail() != null && userData.getEmail().length() > 0) {
            return userData.getEmail();
        }
        return "";
    }
}
