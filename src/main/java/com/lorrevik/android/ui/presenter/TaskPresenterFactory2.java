package com.lorrevik.android.ui.presenter;

import com.lorrevik.android.model.RxSocketBus;
import com.lorrevik.android.model.TaskSyncManager;
import com.lorrevik.android.model.realm.TaskCategoryRepository;

/**
 * Builds a TaskPresenter2 from three providers, then passes it to presenterProvider before
 * returning it.
 */
public final class TaskPresenterFactory2 implements a.a.a_2 {
  private final a.a_2<TaskPresenter2> presenterProvider;
  private final b.a.a_2<RxSocketBus> dataManagerProvider;
  private final b.a.a_2<TaskCategoryRepository> userRealmProvider;
  private final b.a.a_2<TaskSyncManager> accountModelProvider;

  public TaskPresenterFactory2(
      a.a_2<TaskPresenter2> presenterProvider,
      b.a.a_2<RxSocketBus> dataManagerProvider,
      b.a.a_2<TaskCategoryRepository> userRealmProvider,
      b.a.a_2<TaskSyncManager> accountModelProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
    assert userRealmProvider != null;
    this.userRealmProvider = userRealmProvider;
    assert accountModelProvider != null;
    this.accountModelProvider = accountModelProvider;
  }

  @Override public Object b() {
    return createPresenter();
  }

  /**
   * Each call builds a new presenter; the argument order matches the TaskPresenter2 constructor:
   * bus, repository, sync manager.
   */
  public TaskPresenter2 createPresenter() {
    TaskPresenter2 presenter = new TaskPresenter2(
        dataManagerProvider.b(), userRealmProvider.b(), accountModelProvider.b());
    presenterProvider.a(presenter);
    return presenter;
  }

  public static a.a.a_2<TaskPresenter2> create(
      a.a_2<TaskPresenter2>  presenterProvider,
      b.a.a_2<RxSocketBus> dataManagerProvider,
      b.a.a_2<TaskCategoryRepository> userRealmProvider,
      b.a.a_2<TaskSyncManager> accountModelProvider) {
    return new TaskPresenterFactory2(
        presenterProvider, dataManagerProvider, userRealmProvider, accountModelProvider);
  }
}
