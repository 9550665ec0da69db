/*
 * Dagger factory that creates a CategoryEditorPresenter from three providers and then runs its
 * members injector on the new instance before returning it.
 */
package com.lorrevik.android.ui.presenter;

import com.lorrevik.android.model.RxSocketBus;
import com.lorrevik.android.model.TaskSyncManager;
import com.lorrevik.android.model.realm.TaskCategoryRepository;

public final class CategoryEditorPresenterFactory implements dagger.internal.Factory<CategoryEditorPresenter> {
  /**
   * Member injection is applied after the constructor, so injected fields are set last.
   */
  private final dagger.MembersInjector<CategoryEditorPresenter> presenterInjector;
  private final javax.inject.Provider<TaskCategoryRepository> realmProvider;
  private final javax.inject.Provider<TaskSyncManager> repositoryProvider;
  private final javax.inject.Provider<RxSocketBus> remoteProvider;

  public CategoryEditorPresenterFactory(dagger.MembersInjector<CategoryEditorPresenter> presenterInjector, javax.inject.Provider<TaskCategoryRepository> realmProvider, javax.inject.Provider<TaskSyncManager> repositoryProvider, javax.inject.Provider<RxSocketBus> remoteProvider) {
    // Checked only with assertions enabled; with them off, a null provider is stored and fails
    // when get runs.
    assert presenterInjector != null;
    this.presenterInjector = presenterInjector;
    assert realmProvider != null;
    this.realmProvider = realmProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert remoteProvider != null;
    this.remoteProvider = remoteProvider;
  }

  /**
   * b simply delegates to get.
   */
  public CategoryEditorPresenter b() {
    return get();
  }

  public CategoryEditorPresenter get() {
    // Provider order matches the constructor: repository, then sync manager, then socket bus.
    // Every get call builds a new presenter.
    CategoryEditorPresenter instance = new CategoryEditorPresenter(realmProvider.get(), repositoryProvider.get(), remoteProvider.get());
    presenterInjector.injectMembers(instance);
    return instance;
  }

  public static dagger.internal.Factory<CategoryEditorPresenter> create(dagger.MembersInjector<CategoryEditorPresenter> presenterInjector, javax.inject.Provider<TaskCategoryRepository> realmProvider, javax.inject.Provider<TaskSyncManager> repositoryProvider, javax.inject.Provider<RxSocketBus> remoteProvider) {
    return new CategoryEditorPresenterFactory(presenterInjector, realmProvider, repositoryProvider, remoteProvider);
  }
}
