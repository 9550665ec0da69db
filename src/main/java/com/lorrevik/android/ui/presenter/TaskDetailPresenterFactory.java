package com.lorrevik.android.ui.presenter;

import com.lorrevik.android.model.TaskSyncManager;
import com.lorrevik.android.model.realm.TaskCategoryRepository;

/**
 * Builds a TaskDetailPresenter from two providers, then injects its members.
 */
public final class TaskDetailPresenterFactory implements a.a.a_2<TaskDetailPresenter> {
  private final a.a_2<TaskDetailPresenter> presenterInjector;
  private final b.a.a_2<TaskCategoryRepository> realmProvider;
  private final b.a.a_2<TaskSyncManager> repositoryProvider;

  public TaskDetailPresenterFactory(a.a_2<TaskDetailPresenter> presenterInjector, b.a.a_2<TaskCategoryRepository> realmProvider, b.a.a_2<TaskSyncManager> repositoryProvider) {
    assert presenterInjector != null;
    this.presenterInjector = presenterInjector;
    assert realmProvider != null;
    this.realmProvider = realmProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public TaskDetailPresenter b() {
    return get();
  }

  /**
   * A new presenter is built per call; injection runs after the constructor.
   */
  public TaskDetailPresenter get() {
    TaskDetailPresenter instance = new TaskDetailPresenter(realmProvider.b(), repositoryProvider.b());
    presenterInjector.a(instance);
    return instance;
  }

  /**
   * Static factory equivalent to the constructor.
   */
  public static a.a.a_2<TaskDetailPresenter> create(a.a_2<TaskDetailPresenter> presenterInjector, b.a.a_2<TaskCategoryRepository> realmProvider, b.a.a_2<TaskSyncManager> repositoryProvider) {
    return new TaskDetailPresenterFactory(presenterInjector, realmProvider, repositoryProvider);
  }
}
