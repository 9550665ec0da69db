package com.lorrevik.android.ui.login.presenter;

import com.lorrevik.android.model.RxSocketBus;
import com.lorrevik.android.model.TaskSyncManager;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a ResetPasswordPresenter from two providers, then passes it to presenterInjector before
 * returning it.
 */
public final class ResetPasswordPresenterFactory implements Factory<ResetPasswordPresenter> {
  private final MembersInjector<ResetPasswordPresenter> presenterInjector;
  private final Provider<TaskSyncManager> taskSyncProvider;
  private final Provider<RxSocketBus> modelProvider;

  public ResetPasswordPresenterFactory(
      MembersInjector<ResetPasswordPresenter> presenterInjector,
      Provider<TaskSyncManager> taskSyncProvider,
      Provider<RxSocketBus> modelProvider) {
    // These asserts only run when assertions are enabled. Otherwise a null provider is stored and
    // only fails when get is called.
    assert presenterInjector != null;
    this.presenterInjector = presenterInjector;
    assert taskSyncProvider != null;
    this.taskSyncProvider = taskSyncProvider;
    assert modelProvider != null;
    this.modelProvider = modelProvider;
  }

  @Override public ResetPasswordPresenter get() {
    // Every get builds a new presenter from fresh provider calls. Member injection follows
    // construction, so injected members are not yet set inside the constructor.
    ResetPasswordPresenter presenter = new ResetPasswordPresenter(taskSyncProvider.get(), modelProvider.get());
    presenterInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<ResetPasswordPresenter> create(
      MembersInjector<ResetPasswordPresenter> presenterInjector,
      Provider<TaskSyncManager> taskSyncProvider,
      Provider<RxSocketBus> modelProvider) {
    return new ResetPasswordPresenterFactory(presenterInjector, taskSyncProvider, modelProvider);
  }
}
