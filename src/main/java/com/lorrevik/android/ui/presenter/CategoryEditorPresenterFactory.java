package com.lorrevik.android.ui.presenter;

import com.lorrevik.android.model.RxSocketBus;
import com.lorrevik.android.model.TaskSyncManager;
import com.lorrevik.android.model.realm.TaskCategoryRepository;

/**
 * Provider argument order differs here: repository comes before remote, matching the presenter
 * constructor.
 */
public final class CategoryEditorPresenterFactory implements a.a.a_2<CategoryEditorPresenter> {
  private final a.a_2<CategoryEditorPresenter> presenterInjector;
  private final b.a.a_2<TaskCategoryRepository> realmProvider;
  private final b.a.a_2<TaskSyncManager> repositoryProvider;
  private final b.a.a_2<RxSocketBus> remoteProvider;

  public CategoryEditorPresenterFactory(a.a_2<CategoryEditorPresenter> presenterInjector, b.a.a_2<TaskCategoryRepository> realmProvider, b.a.a_2<TaskSyncManager> repositoryProvider, b.a.a_2<RxSocketBus> remoteProvider) {
    assert presenterInjector != null;
    this.presenterInjector = presenterInjector;
    assert realmProvider != null;
    this.realmProvider = realmProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert remoteProvider != null;
    this.remoteProvider = remoteProvider;
  }

  @Override
  public CategoryEditorPresenter b() {
    return get();
  }

  /**
   * A new presenter is built per call; members are injected after construction.
   */
  public CategoryEditorPresenter get() {
    CategoryEditorPresenter instance = new CategoryEditorPresenter(realmProvider.b(), repositoryProvider.b(), remoteProvider.b());
    presenterInjector.a(instance);
    return instance;
  }

  /**
   * Static factory equivalent to the constructor.
   */
  public static a.a.a_2<CategoryEditorPresenter> create(a.a_2<CategoryEditorPresenter> presenterInjector, b.a.a_2<TaskCategoryRepository> realmProvider, b.a.a_2<TaskSyncManager> repositoryProvider, b.a.a_2<RxSocketBus> remoteProvider) {
    return new CategoryEditorPresenterFactory(presenterInjector, realmProvider, repositoryProvider, remoteProvider);
  }
}
