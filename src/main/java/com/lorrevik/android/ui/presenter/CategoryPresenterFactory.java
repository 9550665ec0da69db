/*
 * Dagger factory producing CategoryPresenter through its package-private constructor, then
 * applying the members injector to the result.
 */
package com.lorrevik.android.ui.presenter;

import com.lorrevik.android.model.RxSocketBus;
import com.lorrevik.android.model.TaskSyncManager;
import com.lorrevik.android.model.realm.TaskCategoryRepository;

public final class CategoryPresenterFactory implements dagger.internal.Factory<CategoryPresenter> {
  /**
   * Applied after construction, so member injection comes last on each new presenter.
   */
  private final dagger.MembersInjector<CategoryPresenter> presenterInjector;
  private final javax.inject.Provider<TaskCategoryRepository> realmProvider;
  private final javax.inject.Provider<RxSocketBus> remoteProvider;
  private final javax.inject.Provider<TaskSyncManager> repositoryProvider;

  public CategoryPresenterFactory(dagger.MembersInjector<CategoryPresenter> presenterInjector, javax.inject.Provider<TaskCategoryRepository> realmProvider, javax.inject.Provider<RxSocketBus> remoteProvider, javax.inject.Provider<TaskSyncManager> repositoryProvider) {
    // These checks happen only when assertions are enabled at runtime.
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
   * b returns whatever get returns.
   */
  public CategoryPresenter b() {
    return get();
  }

  public CategoryPresenter get() {
    // Arguments follow this constructor's order of repository, socket bus and sync manager, which
    // differs from CategoryEditorPresenter's. Each call creates a fresh presenter with a fresh
    // CompositeSubscription.
    CategoryPresenter instance = new CategoryPresenter(realmProvider.get(), remoteProvider.get(), repositoryProvider.get());
    presenterInjector.injectMembers(instance);
    return instance;
  }

  /**
   * create is equivalent to calling the constructor.
   */
  public static dagger.internal.Factory<CategoryPresenter> create(dagger.MembersInjector<CategoryPresenter> presenterInjector, javax.inject.Provider<TaskCategoryRepository> realmProvider, javax.inject.Provider<RxSocketBus> remoteProvider, javax.inject.Provider<TaskSyncManager> repositoryProvider) {
    return new CategoryPresenterFactory(presenterInjector, realmProvider, remoteProvider, repositoryProvider);
  }
}
