package com.lorrevik.android.ui.presenter;

import com.lorrevik.android.model.RxSocketBus;
import com.lorrevik.android.model.TaskSyncManager;
import com.lorrevik.android.model.realm.TaskCategoryRepository;

/**
 * Builds a presenter from three providers, then runs member injection on it.
 */
public final class PresenterFactory implements a.a.a_2<CategoryPresenter2> {
  private final a.a_2<CategoryPresenter2> presenterProvider;
  private final b.a.a_2<TaskCategoryRepository> realmProvider;
  private final b.a.a_2<RxSocketBus> remoteProvider;
  private final b.a.a_2<TaskSyncManager> repositoryProvider;

  public PresenterFactory(a.a_2<CategoryPresenter2> presenterProvider, b.a.a_2<TaskCategoryRepository> realmProvider, b.a.a_2<RxSocketBus> remoteProvider, b.a.a_2<TaskSyncManager> repositoryProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert realmProvider != null;
    this.realmProvider = realmProvider;
    assert remoteProvider != null;
    this.remoteProvider = remoteProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public CategoryPresenter2 b() {
    return get();
  }

  /**
   * Member injection runs after construction, so injected fields are unset inside the constructor.
   */
  public CategoryPresenter2 get() {
    CategoryPresenter2 instance = new CategoryPresenter2(realmProvider.b(), remoteProvider.b(), repositoryProvider.b());
    presenterProvider.a(instance);
    return instance;
  }

  /**
   * Static factory equivalent to the constructor.
   */
  public static a.a.a_2<CategoryPresenter2> create(a.a_2<CategoryPresenter2> presenterProvider, b.a.a_2<TaskCategoryRepository> realmProvider, b.a.a_2<RxSocketBus> remoteProvider, b.a.a_2<TaskSyncManager> repositoryProvider) {
    return new PresenterFactory(presenterProvider, realmProvider, remoteProvider, repositoryProvider);
  }
}
