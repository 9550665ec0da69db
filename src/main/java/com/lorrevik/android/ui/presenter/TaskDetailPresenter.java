/*
 * Loads, soft-deletes and restores single tasks through TaskCategoryRepository on a Realm instance
 * the presenter opens and closes itself, reporting loads to a TaskCallback. Deletion and restore
 * also update the libGDX funnel through FunnelScreen and notify TaskSyncManager.
 */
package com.lorrevik.android.ui.presenter;

import com.lorrevik.android.engine.FunnelScreen;
import com.lorrevik.android.model.TaskSyncManager;
import com.lorrevik.android.model.realm.TaskCategoryRepository;
import com.lorrevik.android.model.realm.entities.Tasks;
import com.lorrevik.android.ui.callback.TaskCallback;

public class TaskDetailPresenter extends BasePresenter<TaskCallback> {

  io.realm.Realm realm;
  private TaskCategoryRepository taskRealm;
  private TaskSyncManager repository;

  TaskDetailPresenter(TaskCategoryRepository taskRealm, TaskSyncManager repository) {
    this.taskRealm = taskRealm;
    this.repository = repository;
  }

  /**
   * Must be called before loadTask, makeTaskActive or deleteTask, which pass this realm on.
   */
  public void openRealm() {
    realm = taskRealm.getRealm();
  }

  public void closeRealm() {
    // The null check makes closeRealm a no-op before openRealm; the field keeps its value after
    // closing.
    if (realm != null) {
      taskRealm.closeRealm(realm);
    }
  }

  public void loadTask(long taskId) {
    Tasks task = taskRealm.findTask(realm, taskId);
    TaskCallback ui = getView();
    if (ui != null) {
      ui.onTaskLoaded(task);
    }
  }

  public void deleteTask(Tasks taskSelected) {
    // The task's ball leaves the funnel before the sync call and before the soft delete in a
    // transaction.
    FunnelScreen.removeBall(taskSelected.getId());
    repository.deleteTask(taskSelected);
    taskRealm.softDeleteTaskInTransaction(realm, taskSelected);
  }

  public void makeTaskActive(Tasks taskSelected) {
    // The task returned by the restore is passed to the funnel along with 0.
    Tasks restored = taskRealm.restoreTask(realm,taskSelected);
    FunnelScreen.placeTask(restored, 0);
    repository.updateTask(taskSelected);
  }

}
