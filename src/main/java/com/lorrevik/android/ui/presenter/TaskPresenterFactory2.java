/*
 * Dagger-style factory that produces a new MainPresenter on each get(), wired from the bus,
 * repository and sync manager providers and then member-injected. Each presenter it builds has its
 * own subscription set, so a caller holding several instances must unsubscribe each one.
 */
package com.lorrevik.android.ui.presenter;

import com.lorrevik.android.model.RxSocketBus;
import com.lorrevik.android.model.TaskSyncManager;
import com.lorrevik.android.model.realm.TaskCategoryRepository;

/**
 * Builds a MainPresenter from three providers, then passes it to presenterProvider before
 * returning it.
 */
public final class TaskPresenterFactory2 implements dagger.internal.Factory {
  private final dagger.MembersInjector<MainPresenter> presenterProvider;
  private final javax.inject.Provider<RxSocketBus> dataManagerProvider;
  private final javax.inject.Provider<TaskCategoryRepository> userRealmProvider;
  private final javax.inject.Provider<TaskSyncManager> accountModelProvider;

  public TaskPresenterFactory2(
      dagger.MembersInjector<MainPresenter> presenterProvider,
      javax.inject.Provider<RxSocketBus> dataManagerProvider,
      javax.inject.Provider<TaskCategoryRepository> userRealmProvider,
      javax.inject.Provider<TaskSyncManager> accountModelProvider) {
    // These asserts are skipped unless the JVM runs with assertions enabled; then a null provider
    // is stored and fails only when createPresenter calls it.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
    assert userRealmProvider != null;
    this.userRealmProvider = userRealmProvider;
    assert accountModelProvider != null;
    this.accountModelProvider = accountModelProvider;
  }

  @Override public Object get() {
    return createPresenter();
  }

  /**
   * Each call builds a new presenter; the argument order matches the MainPresenter constructor:
   * bus, repository, sync manager.
   */
  public MainPresenter createPresenter() {
    MainPresenter presenter = new MainPresenter(
        dataManagerProvider.get(), userRealmProvider.get(), accountModelProvider.get());
    // Injection runs after construction, so members set by it are not available inside the
    // MainPresenter constructor.
    presenterProvider.injectMembers(presenter);
    return presenter;
  }

  /**
   * Static creator that takes the same arguments, in the same order, as the constructor.
   */
  public static dagger.internal.Factory<MainPresenter> create(
      dagger.MembersInjector<MainPresenter>  presenterProvider,
      javax.inject.Provider<RxSocketBus> dataManagerProvider,
      javax.inject.Provider<TaskCategoryRepository> userRealmProvider,
      javax.inject.Provider<TaskSyncManager> accountModelProvider) {
    return new TaskPresenterFactory2(
        presenterProvider, dataManagerProvider, userRealmProvider, accountModelProvider);
  }
}
