/*
 * Dagger-style factory for TaskDonePresenter: each get() builds a new presenter from the
 * repository and bus providers, then applies member injection before returning it. The null checks
 * are plain asserts, active only when assertions are enabled.
 */
package com.lorrevik.android.ui.presenter;

import com.lorrevik.android.model.RxSocketBus;
import com.lorrevik.android.model.realm.TaskCategoryRepository;

public final class TaskDonePresenterFactory implements dagger.internal.Factory {
  private final dagger.MembersInjector<TaskDonePresenter> presenterProvider;
  private final javax.inject.Provider<TaskCategoryRepository> taskRealmProvider;
  private final javax.inject.Provider<RxSocketBus> dataManagerProvider;

  public TaskDonePresenterFactory(
      dagger.MembersInjector<TaskDonePresenter> presenterProvider,
      javax.inject.Provider<TaskCategoryRepository> taskRealmProvider,
      javax.inject.Provider<RxSocketBus> dataManagerProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert taskRealmProvider != null;
    this.taskRealmProvider = taskRealmProvider;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  /**
   * Raw-typed entry point that returns a new presenter, just as createPresenter does.
   */
  @Override public Object get() {
    return createPresenter();
  }

  public TaskDonePresenter createPresenter() {
    // Providers are read in the constructor's order: repository first, then bus.
    TaskDonePresenter presenter = new TaskDonePresenter(taskRealmProvider.get(), dataManagerProvider.get());
    presenterProvider.injectMembers(presenter);
    return presenter;
  }

  public static dagger.internal.Factory<TaskDonePresenter> create(
      dagger.MembersInjector<TaskDonePresenter>  presenterProvider,
      javax.inject.Provider<TaskCategoryRepository> taskRealmProvider,
      javax.inject.Provider<RxSocketBus> dataManagerProvider) {
    // Static creator that does the same as calling the constructor with the same three arguments.
    return new TaskDonePresenterFactory(
        presenterProvider, taskRealmProvider, dataManagerProvider);
  }
}
