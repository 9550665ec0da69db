package com.lorrevik.android.ui.presenter;

import com.lorrevik.android.model.RxSocketBus;
import com.lorrevik.android.model.realm.TaskCategoryRepository;

/**
 * Builds a TaskDonePresenter from two providers, then passes it to presenterProvider before
 * returning it.
 */
public final class TaskDonePresenterFactory implements a.a.a_2 {
  private final a.a_2<TaskDonePresenter> presenterProvider;
  private final b.a.a_2<TaskCategoryRepository> taskRealmProvider;
  private final b.a.a_2<RxSocketBus> dataManagerProvider;

  public TaskDonePresenterFactory(
      a.a_2<TaskDonePresenter> presenterProvider,
      b.a.a_2<TaskCategoryRepository> taskRealmProvider,
      b.a.a_2<RxSocketBus> dataManagerProvider) {
    // These asserts only run when assertions are enabled; otherwise a null provider fails later,
    // in createPresenter.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert taskRealmProvider != null;
    this.taskRealmProvider = taskRealmProvider;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override public Object b() {
    return createPresenter();
  }

  public TaskDonePresenter createPresenter() {
    TaskDonePresenter presenter = new TaskDonePresenter(taskRealmProvider.b(), dataManagerProvider.b());
    presenterProvider.a(presenter);
    return presenter;
  }

  public static a.a.a_2<TaskDonePresenter> create(
      a.a_2<TaskDonePresenter>  presenterProvider,
      b.a.a_2<TaskCategoryRepository> taskRealmProvider,
      b.a.a_2<RxSocketBus> dataManagerProvider) {
    return new TaskDonePresenterFactory(
        presenterProvider, taskRealmProvider, dataManagerProvider);
  }
}
