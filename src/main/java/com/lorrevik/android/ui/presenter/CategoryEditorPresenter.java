/*
 * Each add or update is written to the local TaskCategoryRepository, passed to TaskSyncManager,
 * and published on RxSocketBus as a map from an event code to a one-entry map of the category to a
 * new AddCategoryHelper. Creation uses code 211 and update 213, which
 * CategoryPresenter.onCategoryEvent turns into onCategorySelected and updateCategory on its view.
 * The CategoryActionCallback hears of the outcome only while a view is attached.
 */
package com.lorrevik.android.ui.presenter;

import com.lorrevik.android.model.RxSocketBus;
import com.lorrevik.android.model.TaskSyncManager;
import com.lorrevik.android.model.network.entity.AddCategoryHelper;
import com.lorrevik.android.model.realm.TaskCategoryRepository;
import com.lorrevik.android.model.realm.entities.Category;
import com.lorrevik.android.ui.callback.CategoryActionCallback;

import java.util.HashMap;
import java.util.List;

/**
 * Creates, selects and updates categories, publishing each change.
 */
public class CategoryEditorPresenter extends BasePresenter<CategoryActionCallback> {

  TaskCategoryRepository realm;
  TaskSyncManager repository;
  RxSocketBus remote;

  public CategoryEditorPresenter(TaskCategoryRepository realm, TaskSyncManager repository, RxSocketBus remote) {
    this.realm = realm;
    this.repository = repository;
    this.remote = remote;
  }

  public List<Category> getCategories() {
    return realm.getOrderedCategories();
  }

  /**
   * Falls back to category 0 when the id is missing; for example, selectCategory(7) after category
   * 7 was removed delivers category 0 to onCategoryChanged.
   */
  public void selectCategory(int categoryId) {
    Category category = realm.getCategory(categoryId);

    // check if current category doesn't exist anymore
    if (category == null) {
      category = realm.getCategory(0);
    }

    CategoryActionCallback ui = getView();
    if (ui != null) {
      ui.onCategoryChanged(category);
    }
  }

  public void addCategory(String name, String color) {
    // The new id comes from the repository before the Category is built, and the local store is
    // written before the sync call.
    int nextId = realm.getNextCategoryId();
    Category newCategory = new Category(nextId,name,color,1);
    realm.addRealmObject(newCategory);
    repository.createCategory(newCategory);

    // publish creation
    HashMap<Integer, HashMap<Category, AddCategoryHelper>> map = new HashMap<>();
    HashMap<Category, AddCategoryHelper> internMap = new HashMap<>();
    internMap.put(newCategory, new AddCategoryHelper());
    map.put(211, internMap);
    remote.publishAddCategory(map);

    CategoryActionCallback ui = getView();
    if (ui != null) {
      ui.onDone();
    }
  }

  public void updateCategory(Category category) {
    // Updates store the category with setTemporary(1), while CategoryPresenter.deleteCategory uses
    // 2.
    category.setTemporary(1);
    realm.addRealmObject(category);

    repository.updateCategory(category);

    // publish change
    HashMap<Integer, HashMap<Category, AddCategoryHelper>> map = new HashMap<>();
    HashMap<Category, AddCategoryHelper> internMap = new HashMap<>();
    internMap.put(category, new AddCategoryHelper());
    map.put(213, internMap);
    remote.publishAddCategory(map);

    CategoryActionCallback ui = getView();
    if (ui != null) {
      ui.onDone();
    }
  }


}
