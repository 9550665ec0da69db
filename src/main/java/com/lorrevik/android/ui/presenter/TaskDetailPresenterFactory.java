/*
 * Dagger factory that builds a TaskDetailPresenter from a repository and a sync manager and then
 * runs its members injector.
 */
package com.lorrevik.android.ui.presenter;

import com.lorrevik.android.model.TaskSyncManager;
import com.lorrevik.android.model.realm.TaskCategoryRepository;

public final class TaskDetailPresenterFactory implements dagger.internal.Factory<TaskDetailPresenter> {
  /**
   * Runs on each instance after the constructor.
   */
  private final dagger.MembersInjector<TaskDetailPresenter> presenterInjector;
  private final javax.inject.Provider<TaskCategoryRepository> realmProvider;
  private final javax.inject.Provider<TaskSyncManager> repositoryProvider;

  public TaskDetailPresenterFactory(dagger.MembersInjector<TaskDetailPresenter> presenterInjector, javax.inject.Provider<TaskCategoryRepository> realmProvider, javax.inject.Provider<TaskSyncManager> repositoryProvider) {
    // Enforced only under enabled assertions.
    assert presenterInjector != null;
    this.presenterInjector = presenterInjector;
    assert realmProvider != null;
    this.realmProvider = realmProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * b forwards to get.
   */
  public TaskDetailPresenter b() {
    return get();
  }

  public TaskDetailPresenter get() {
    // The constructor is package-private, so this factory must stay in the same package. Every
    // call returns a new presenter with no Realm open yet.
    TaskDetailPresenter instance = new TaskDetailPresenter(realmProvider.get(), repositoryProvider.get());
    presenterInjector.injectMembers(instance);
    return instance;
  }

  public static dagger.internal.Factory<TaskDetailPresenter> create(dagger.MembersInjector<TaskDetailPresenter> presenterInjector, javax.inject.Provider<TaskCategoryRepository> realmProvider, javax.inject.Provider<TaskSyncManager> repositoryProvider) {
    return new TaskDetailPresenterFactory(presenterInjector, realmProvider, repositoryProvider);
  }
}
