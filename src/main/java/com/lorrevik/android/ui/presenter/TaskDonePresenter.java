/*
 * Loads a task for the done dialog and marks tasks done. markTaskDone updates the task, schedules
 * a funnel update, stores the task, and publishes it on the bus under key 207 with the task as
 * both key and value, for subscribers of nested-task events.
 */
package com.lorrevik.android.ui.presenter;

import com.lorrevik.android.engine.FunnelScreen;
import com.lorrevik.android.model.RxSocketBus;
import com.lorrevik.android.model.realm.TaskCategoryRepository;
import com.lorrevik.android.model.realm.entities.Tasks;
import com.lorrevik.android.ui.callback.TaskDialogCallback;
import com.lorrevik.android.util.AppConfig;
import com.lorrevik.android.util.DateUtils;

import java.util.HashMap;

public class TaskDonePresenter extends BasePresenter<TaskDialogCallback> {

    TaskCategoryRepository taskRealm;
    RxSocketBus dataManager;

    TaskDonePresenter(TaskCategoryRepository taskRealm, RxSocketBus dataManager) {
        this.taskRealm = taskRealm;
        this.dataManager = dataManager;
    }

    public void loadTask(long id) {

        Tasks task = taskRealm.getTask(id);
        TaskDialogCallback valueCallback = getView();

        // A missing task asks the view to close; with no view attached, nothing happens.
        if (valueCallback!= null && task != null) {
            valueCallback.showTask(task);
        } else if (valueCallback != null) {
            valueCallback.onDismissRequest();
        }
    }

    public void markTaskDone(Tasks task) {

        // The user id comes from AppConfig and the funnel flag from the task's category. Temporary
        // ends at 3, set after the funnel update is scheduled.
        task.setTemporary(task.getTemporary());
        task.setUserId(AppConfig.userId);
        task.setShowInFunnel(taskRealm.isTaskCategoryShowInFunnel(task));

        task.setDateDone(DateUtils.currentDateTime(false));
        task.setIsDone(1);

        FunnelScreen.scheduleUpdate(task);
        task.setTemporary(3);
        taskRealm.addRealmObject(task);

        HashMap<Integer, HashMap<Tasks, Tasks>> nestedHashMap = new HashMap<>();
        HashMap<Tasks, Tasks> hashMap = new HashMap<>();
        hashMap.put(task, task);
        nestedHashMap.put(207, hashMap);
        dataManager.publishNestedTasks(nestedHashMap);
    }
}
