/*
 * Dagger factory that builds a ListPresenter. newInstance takes a TaskCategoryRepository, an
 * RxSocketBus and a TaskSyncManager from their providers, passes them to the constructor, then
 * runs the members injector on the new object. get delegates to newInstance, so every call returns
 * a fresh presenter; any sharing must come from whatever wraps this factory.
 */
package com.lorrevik.android.ui.list;

import com.lorrevik.android.model.RxSocketBus;
import com.lorrevik.android.model.TaskSyncManager;
import com.lorrevik.android.model.realm.TaskCategoryRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ListPresenter_Factory implements Factory {
  private final MembersInjector<ListPresenter> presenterMembersInjector;
  private final Provider<TaskCategoryRepository> realmProvider;
  private final Provider<RxSocketBus> rxBusProvider;
  private final Provider<TaskSyncManager> taskRepositoryProvider;

  public ListPresenter_Factory(MembersInjector<ListPresenter> presenterMembersInjector, Provider<TaskCategoryRepository> realmProvider, Provider<RxSocketBus> rxBusProvider, Provider<TaskSyncManager> taskRepositoryProvider) {
    // These null checks are Java assertions and do nothing when assertions are disabled.
    assert presenterMembersInjector != null;
    this.presenterMembersInjector = presenterMembersInjector;
    assert realmProvider != null;
    this.realmProvider = realmProvider;
    assert rxBusProvider != null;
    this.rxBusProvider = rxBusProvider;
    assert taskRepositoryProvider != null;
    this.taskRepositoryProvider = taskRepositoryProvider;
  }

  @Override
  public ListPresenter get() {
    return newInstance();
  }

  public ListPresenter newInstance() {
    // Provider values are passed in constructor order: repository, bus, sync manager.
    ListPresenter instance = new ListPresenter(realmProvider.get(), rxBusProvider.get(), taskRepositoryProvider.get());
    presenterMembersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ListPresenter> create(MembersInjector<ListPresenter> presenterMembersInjector, Provider<TaskCategoryRepository> realmProvider, Provider<RxSocketBus> rxBusProvider, Provider<TaskSyncManager> taskRepositoryProvider) {
    return new ListPresenter_Factory(presenterMembersInjector, realmProvider, rxBusProvider, taskRepositoryProvider);
  }
}
