/*
 * Lists ordered categories on a CategoriesView, deletes categories, and reacts to category events
 * from RxSocketBus. subscribe registers a CategoryEventHandler on the add-category observable with
 * delivery on the Android main thread, and unsubscribe ends every subscription held. Events are
 * maps keyed by code: 211 selects a category, 212 reloads the list and 213 updates one category.
 * Keys are tested independently, so one map may trigger several of these.
 */
package com.lorrevik.android.ui.presenter;

import com.lorrevik.android.model.RxSocketBus;
import com.lorrevik.android.model.TaskSyncManager;
import com.lorrevik.android.model.network.entity.AddCategoryHelper;
import com.lorrevik.android.model.realm.TaskCategoryRepository;
import com.lorrevik.android.model.realm.entities.Category;
import com.lorrevik.android.ui.callback.CategoriesView;

import java.util.HashMap;
import java.util.List;

public class CategoryPresenter extends BasePresenter<CategoriesView> {

  TaskCategoryRepository realm;
  RxSocketBus remote;
  TaskSyncManager repository;

  /**
   * Once unsubscribe has run, RxJava unsubscribes anything later added here, so calling subscribe
   * again delivers nothing.
   */
  rx.subscriptions.CompositeSubscription subscriptions;

  CategoryPresenter(TaskCategoryRepository realm, RxSocketBus remote, TaskSyncManager repository) {
    this.realm = realm;
    this.remote = remote;
    this.repository = repository;
    this.subscriptions = new rx.subscriptions.CompositeSubscription();
  }

  public void loadCategories() {
    List<Category> mCategories = realm.getOrderedCategories();
    CategoriesView ui = getView();
    if (ui != null) {
      ui.showCategories(mCategories);
    }
  }

  public void deleteCategory(Category category) {
    // Deletion marks the category with setTemporary(2), stores it, tells TaskSyncManager, then
    // publishes code 215, which onCategoryEvent here does not handle.
    category.setTemporary(2);
    realm.addRealmObject(category);
    repository.deleteCategory(category);

    HashMap<Integer, HashMap<Category, AddCategoryHelper>> map = new HashMap<>();
    HashMap<Category, AddCategoryHelper> internMap = new HashMap<>();
    internMap.put(category, new AddCategoryHelper());
    map.put(215, internMap);
    remote.publishAddCategory(map);
  }

  /**
   * Subscribes to category events on the main thread
   */
  public void subscribe() {

    // listen to changes of task category
    subscriptions.add(remote.getAddCategoryObservable()
      .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
      .subscribe(CategoryEventHandler.create(this)));
  }

  /**
   * Handle category events
   *
   * @param ob Command
   */
  void onCategoryEvent(HashMap ob) {

    // check event type
    if (ob.containsKey(211)) {
      // Only the first key of the inner map is used; an empty inner map makes next throw
      // NoSuchElementException.
      HashMap<Category, AddCategoryHelper> map = (HashMap<Category, AddCategoryHelper>) ob.get(211);
      Category category = map.keySet().iterator().next();

      CategoriesView ui = getView();
      if (ui != null) {
        ui.onCategorySelected(category);
      }
    }
    if (ob.containsKey(212)) {
      loadCategories();
    }
    if (ob.containsKey(213)) {
      HashMap<Category, AddCategoryHelper> map = (HashMap<Category, AddCategoryHelper>) ob.get(213);
      Category category = map.keySet().iterator().next();

      CategoriesView ui = getView();
      if (ui != null) {
        ui.updateCategory(category);
      }
    }
  }

  /**
   * Unsubscribes from category events
   */
  public void unsubscribe() {
    subscriptions.unsubscribe();
  }


}
