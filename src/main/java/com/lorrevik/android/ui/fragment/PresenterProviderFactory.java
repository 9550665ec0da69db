/*
 * Dagger factory that builds ActionPresenter by passing the TaskSyncManager from realmProvider to
 * PresenterModule.providePresenter.
 */
package com.lorrevik.android.ui.fragment;

import com.lorrevik.android.model.TaskSyncManager;
import com.lorrevik.android.ui.presenter.ActionPresenter;

/**
 * PresenterProviderFactory
 *
 * Creates the presenter through the presenter module
 */
public final class PresenterProviderFactory implements dagger.internal.Factory<ActionPresenter> {
  private final PresenterModule presenterModule;
  private final javax.inject.Provider<TaskSyncManager> realmProvider;

  public PresenterProviderFactory(PresenterModule presenterModule, javax.inject.Provider<TaskSyncManager> realmProvider) {
    assert presenterModule != null;
    this.presenterModule = presenterModule;
    assert realmProvider != null;
    this.realmProvider = realmProvider;
  }

  /**
   * b is a second name for get and returns its result unchanged.
   */
  public ActionPresenter b() {
    return get();
  }

  public ActionPresenter get() {
    ActionPresenter provided = presenterModule.providePresenter(realmProvider.get());
    // A null from the module method fails here with NullPointerException, because the provider is
    // not declared nullable.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Each get call asks the module again, so this factory itself caches nothing.
   */
  public static dagger.internal.Factory<ActionPresenter> create(PresenterModule presenterModule, javax.inject.Provider<TaskSyncManager> realmProvider) {
    return new PresenterProviderFactory(presenterModule, realmProvider);
  }
}
