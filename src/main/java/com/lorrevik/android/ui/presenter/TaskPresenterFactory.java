/*
 * Dagger factory producing TaskPresenter from repository, socket bus and sync manager providers,
 * followed by member injection on the new instance.
 */
package com.lorrevik.android.ui.presenter;

import com.lorrevik.android.model.RxSocketBus;
import com.lorrevik.android.model.TaskSyncManager;
import com.lorrevik.android.model.realm.TaskCategoryRepository;

public final class TaskPresenterFactory implements dagger.internal.Factory<TaskPresenter> {
  /**
   * Applied after construction to each presenter that get returns.
   */
  private final dagger.MembersInjector<TaskPresenter> presenterInjector;
  private final javax.inject.Provider<TaskCategoryRepository> realmProvider;
  private final javax.inject.Provider<RxSocketBus> remoteProvider;
  private final javax.inject.Provider<TaskSyncManager> repositoryProvider;

  public TaskPresenterFactory(dagger.MembersInjector<TaskPresenter> presenterInjector, javax.inject.Provider<TaskCategoryRepository> realmProvider, javax.inject.Provider<RxSocketBus> remoteProvider, javax.inject.Provider<TaskSyncManager> repositoryProvider) {
    // Null checks here depend on assertions being enabled; otherwise the failure shows up later in
    // get.
    assert presenterInjector != null;
    this.presenterInjector = presenterInjector;
    assert realmProvider != null;
    this.realmProvider = realmProvider;
    assert remoteProvider != null;
    this.remoteProvider = remoteProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * b only delegates to get.
   */
  public TaskPresenter b() {
    return get();
  }

  public TaskPresenter get() {
    // The argument order of repository, socket bus and sync manager matches TaskPresenter's
    // constructor. Each call yields a new presenter with its own empty CompositeSubscription.
    TaskPresenter instance = new TaskPresenter(realmProvider.get(), remoteProvider.get(), repositoryProvider.get());
    presenterInjector.injectMembers(instance);
    return instance;
  }

  /**
   * create wraps the constructor with no extra logic.
   */
  public static dagger.internal.Factory<TaskPresenter> create(dagger.MembersInjector<TaskPresenter> presenterInjector, javax.inject.Provider<TaskCategoryRepository> realmProvider, javax.inject.Provider<RxSocketBus> remoteProvider, javax.inject.Provider<TaskSyncManager> repositoryProvider) {
    return new TaskPresenterFactory(presenterInjector, realmProvider, remoteProvider, repositoryProvider);
  }
}
