/*
 * Dagger-style factory that builds a new ProfilePresenter on each get(). It takes the sync
 * manager, repository and bus from their providers and runs member injection before returning the
 * presenter. The asserts run only when assertions are enabled; otherwise a null provider is stored
 * and fails later, when a presenter is created.
 */
package com.lorrevik.android.ui.presenter;

import com.lorrevik.android.model.RxSocketBus;
import com.lorrevik.android.model.TaskSyncManager;
import com.lorrevik.android.model.realm.TaskCategoryRepository;

public final class ProfilePresenterFactory implements dagger.internal.Factory {
  private final dagger.MembersInjector<ProfilePresenter> presenterProvider;
  private final javax.inject.Provider<TaskSyncManager> accountModelProvider;
  private final javax.inject.Provider<TaskCategoryRepository> userRealmProvider;
  private final javax.inject.Provider<RxSocketBus> dataManagerProvider;

  public ProfilePresenterFactory(
      dagger.MembersInjector<ProfilePresenter> presenterProvider,
      javax.inject.Provider<TaskSyncManager> accountModelProvider,
      javax.inject.Provider<TaskCategoryRepository> userRealmProvider,
      javax.inject.Provider<RxSocketBus> dataManagerProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert accountModelProvider != null;
    this.accountModelProvider = accountModelProvider;
    assert userRealmProvider != null;
    this.userRealmProvider = userRealmProvider;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override public Object get() {
    return createPresenter();
  }

  public ProfilePresenter createPresenter() {
    // Providers are read in the order of the ProfilePresenter constructor: sync manager,
    // repository, bus.
    ProfilePresenter presenter = new ProfilePresenter(
        accountModelProvider.get(), userRealmProvider.get(), dataManagerProvider.get());
    // Member injection runs after construction, so fields it sets are not yet set inside the
    // constructor.
    presenterProvider.injectMembers(presenter);
    return presenter;
  }

  /**
   * Static creator that does the same as the constructor, but is typed as a factory of
   * ProfilePresenter.
   */
  public static dagger.internal.Factory<ProfilePresenter> create(
      dagger.MembersInjector<ProfilePresenter>  presenterProvider,
      javax.inject.Provider<TaskSyncManager> accountModelProvider,
      javax.inject.Provider<TaskCategoryRepository> userRealmProvider,
      javax.inject.Provider<RxSocketBus> dataManagerProvider) {
    return new ProfilePresenterFactory(
        presenterProvider, accountModelProvider, userRealmProvider, dataManagerProvider);
  }
}
