package com.lorrevik.android.ui.presenter;

import com.lorrevik.android.model.RxSocketBus;
import com.lorrevik.android.model.TaskSyncManager;
import com.lorrevik.android.model.realm.TaskCategoryRepository;

/**
 * Builds a TaskPresenter from three providers, then injects its members.
 */
public final class TaskPresenterFactory implements a.a.a_2<TaskPresenter> {
  private final a.a_2<TaskPresenter> presenterInjector;
  private final b.a.a_2<TaskCategoryRepository> realmProvider;
  private final b.a.a_2<RxSocketBus> remoteProvider;
  private final b.a.a_2<TaskSyncManager> repositoryProvider;

  public TaskPresenterFactory(a.a_2<TaskPresenter> presenterInjector, b.a.a_2<TaskCategoryRepository> realmProvider, b.a.a_2<RxSocketBus> remoteProvider, b.a.a_2<TaskSyncManager> repositoryProvider) {
    assert presenterInjector != null;
    this.presenterInjector = presenterInjector;
    assert realmProvider != null;
    this.realmProvider = realmProvider;
    assert remoteProvider != null;
    this.remoteProvider = remoteProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public TaskPresenter b() {
    return get();
  }

  /**
   * A new presenter is built per call; injection runs after the constructor.
   */
  public TaskPresenter get() {
    TaskPresenter instance = new TaskPresenter(realmProvider.b(), remoteProvider.b(), repositoryProvider.b());
    presenterInjector.a(instance);
    return instance;
  }

  /**
   * Static factory equivalent to the constructor.
   */
  public static a.a.a_2<TaskPresenter> create(a.a_2<TaskPresenter> presenterInjector, b.a.a_2<TaskCategoryRepository> realmProvider, b.a.a_2<RxSocketBus> remoteProvider, b.a.a_2<TaskSyncManager> repositoryProvider) {
    return new TaskPresenterFactory(presenterInjector, realmProvider, remoteProvider, repositoryProvider);
  }
}
