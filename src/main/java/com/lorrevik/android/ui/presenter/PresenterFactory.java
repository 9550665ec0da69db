/*
 * Dagger factory that constructs an UpdateTaskPresenter from a repository, socket bus and sync
 * manager, then applies member injection to it.
 */
package com.lorrevik.android.ui.presenter;

import com.lorrevik.android.model.RxSocketBus;
import com.lorrevik.android.model.TaskSyncManager;
import com.lorrevik.android.model.realm.TaskCategoryRepository;

public final class PresenterFactory implements dagger.internal.Factory<UpdateTaskPresenter> {
  /**
   * This field holds a MembersInjector, which get applies to each new presenter after
   * construction.
   */
  private final dagger.MembersInjector<UpdateTaskPresenter> presenterProvider;
  private final javax.inject.Provider<TaskCategoryRepository> realmProvider;
  private final javax.inject.Provider<RxSocketBus> remoteProvider;
  private final javax.inject.Provider<TaskSyncManager> repositoryProvider;

  public PresenterFactory(dagger.MembersInjector<UpdateTaskPresenter> presenterProvider, javax.inject.Provider<TaskCategoryRepository> realmProvider, javax.inject.Provider<RxSocketBus> remoteProvider, javax.inject.Provider<TaskSyncManager> repositoryProvider) {
    // Assertions guard only runs with assertions enabled; otherwise a null slips through and fails
    // in get.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert realmProvider != null;
    this.realmProvider = realmProvider;
    assert remoteProvider != null;
    this.remoteProvider = remoteProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * Alias for get.
   */
  public UpdateTaskPresenter b() {
    return get();
  }

  public UpdateTaskPresenter get() {
    // Every call asks each provider once and returns a new presenter.
    UpdateTaskPresenter instance = new UpdateTaskPresenter(realmProvider.get(), remoteProvider.get(), repositoryProvider.get());
    presenterProvider.injectMembers(instance);
    return instance;
  }

  /**
   * Static entry point equivalent to the constructor.
   */
  public static dagger.internal.Factory<UpdateTaskPresenter> create(dagger.MembersInjector<UpdateTaskPresenter> presenterProvider, javax.inject.Provider<TaskCategoryRepository> realmProvider, javax.inject.Provider<RxSocketBus> remoteProvider, javax.inject.Provider<TaskSyncManager> repositoryProvider) {
    return new PresenterFactory(presenterProvider, realmProvider, remoteProvider, repositoryProvider);
  }
}
