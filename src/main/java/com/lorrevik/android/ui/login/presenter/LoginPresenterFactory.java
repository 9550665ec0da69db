package com.lorrevik.android.ui.login.presenter;

import com.lorrevik.android.model.RxSocketBus;
import com.lorrevik.android.model.TaskSyncManager;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a LoginPresenter from two providers, then passes it to presenterInjector before
 * returning it.
 */
public final class LoginPresenterFactory implements Factory<LoginPresenter> {
  private final MembersInjector<LoginPresenter> presenterInjector;
  private final Provider<TaskSyncManager> taskSyncProvider;
  private final Provider<RxSocketBus> modelProvider;

  public LoginPresenterFactory(
      MembersInjector<LoginPresenter> presenterInjector,
      Provider<TaskSyncManager> taskSyncProvider,
      Provider<RxSocketBus> modelProvider) {
    // These asserts run only when assertions are enabled. Otherwise a null is accepted here and
    // fails later in get.
    assert presenterInjector != null;
    this.presenterInjector = presenterInjector;
    assert taskSyncProvider != null;
    this.taskSyncProvider = taskSyncProvider;
    assert modelProvider != null;
    this.modelProvider = modelProvider;
  }

  @Override public LoginPresenter get() {
    // Every get builds a new presenter and asks both providers again. Members are injected after
    // the constructor runs, so the constructor cannot rely on them.
    LoginPresenter presenter = new LoginPresenter(taskSyncProvider.get(), modelProvider.get());
    presenterInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<LoginPresenter> create(
      MembersInjector<LoginPresenter> presenterInjector,
      Provider<TaskSyncManager> taskSyncProvider,
      Provider<RxSocketBus> modelProvider) {
    return new LoginPresenterFactory(presenterInjector, taskSyncProvider, modelProvider);
  }
}
