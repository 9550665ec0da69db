package com.lorrevik.android.ui.presenter;

import com.lorrevik.android.model.RxSocketBus;
import com.lorrevik.android.model.TaskSyncManager;
import com.lorrevik.android.model.network.entity.AddCategoryHelper;
import com.lorrevik.android.model.realm.TaskCategoryRepository;
import com.lorrevik.android.model.realm.entities.Category;
import com.lorrevik.android.model.realm.entities.Tasks;
import com.lorrevik.android.ui.callback.CategoryChangeCallback;
import com.lorrevik.android.util.AppConfig;

import java.util.HashMap;
import java.util.List;

/**
 * Saves tasks and turns tag and category events into view callbacks.
 */
public class TaskPresenter extends BasePresenter<CategoryChangeCallback> {

  private TaskCategoryRepository realm;
  private RxSocketBus remote;
  private TaskSyncManager repository;

  private rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();

  /**
   * Constructor
   * @param realm Realm layer
   * @param remote Remote layer
   * @param repository Syncronization layer
   */
  public TaskPresenter(TaskCategoryRepository realm, RxSocketBus remote, TaskSyncManager repository) {
    this.realm = realm;
    this.remote = remote;
    this.repository = repository;
  }

  /**
   * Save task in realm
   *
   * @param task Task to save
   */
  public void saveTask(Tasks task) {
    task.setId(realm.getNextTaskId());
    task.setUserId(AppConfig.userId);
    task.setShowInFunnel(realm.isTaskCategoryShowInFunnel(task));
    task.setTemporary(1);
    realm.addRealmObject(task);

    // depending on task's type (old or new) publish it
    if (task.getIsLatter() == 0) {
      HashMap<Integer, Tasks> map = new HashMap<>();
      map.put(201, task);
      remote.publishTaskMap(map);
    } else {
      HashMap<Integer, HashMap<Tasks, Tasks>> map = new HashMap<>();
      HashMap<Tasks, Tasks> internMap = new HashMap<>();
      internMap.put(task, null);
      map.put(208, internMap);
      remote.publishNestedTasks(map);
    }

    // check reminders if the task has a reminder date
    if (!task.getDateRemind().equals("") && !task.getDateRemind().equals("0000-00-00 00:00:00")) {
      repository.publishFirstReminder();
    }

    // check latter tasks
    if (task.getIsLatter() == 1) {
      repository.publishFirstLatter();
    }
  }

  /**
   * Get category of task
   *
   * @param categoryId Category id
   * @return Category
   */
  public Category getCategory(int categoryId) {
    Category category = realm.getCategory(categoryId);

    // check if current category doesn't exist anymore
    if (category == null) {
      category = realm.getCategory(0);
    }

    return category;
  }

  /**
   * Subscribes to the time dialog's results
   */
  public void subscribeTimeResults() {

    // Time results arrive on the thread the observable emits on, since no scheduler is set.
    subscriptions.add(remote.getTimesObservable()
      .subscribe(TaskEventHandler.create(this)));
  }

  /**
   * Handles the time dialog's results
   *
   * @param ob Command
   */
  void onTimeResult(HashMap ob) {

    // check event type
    if (ob.containsKey(302)) {
      List<String> map = (List<String>) ob.get(302);
      String tagName = map.get(0);
      String color = map.get(1);

      CategoryChangeCallback ui = getView();
      if (ui != null) {
        ui.onCategoryAdded(302, tagName, color);
      }
    }
    if (ob.containsKey(301)) {
      List<String> map = (List<String>) ob.get(301);
      String tagName = map.get(0);
      String color = map.get(1);

      CategoryChangeCallback ui = getView();
      if (ui != null) {
        ui.onCategoryAdded(301, tagName, color);
      }
    }
  }

  /**
   * Subscribes to changes of category
   */
  public void subscribeChanges() {

    // listen to changes of task category
    subscriptions.add(remote.getAddCategoryObservable()
      .subscribe(TaskCategoryEventHandler.create(this)));
  }

  /**
   * Handle category events
   *
   * @param ob Command
   */
  void onCategoryEvent(HashMap ob) {

    // check event type
    if (ob.containsKey(212)) {
      HashMap<Category, AddCategoryHelper> map = (HashMap<Category, AddCategoryHelper>) ob.get(212);
      Category category = map.keySet().iterator().next();
      AddCategoryHelper oldCatData = map.get(category);

      CategoryChangeCallback ui = getView();
      if (ui != null) {
        ui.onCategoryIdChanged(oldCatData.getCatId(),category.getCatId());
      }
    }

    if (ob.containsKey(213)) {
      HashMap<Category, AddCategoryHelper> map = (HashMap<Category, AddCategoryHelper>) ob.get(213);
      Category category = map.keySet().iterator().next();

      CategoryChangeCallback ui = getView();
      if (ui != null) {
        ui.onCategoryUpdated(category);
      }
    }

    if (ob.containsKey(215)) {
      HashMap<Category, AddCategoryHelper> map = (HashMap<Category, AddCategoryHelper>) ob.get(215);
      Category category = map.keySet().iterator().next();

      CategoryChangeCallback ui = getView();
      if (ui != null) {
        ui.onCategoryRemoved(category);
      }
    }
  }

  /**
   * Unsubscribes from tag and category events
   */
  public void unsubscribe() {
    // Clears both tag and category subscriptions.
    subscriptions.unsubscribe();
  }

}
