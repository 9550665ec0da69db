package com.lorrevik.android.ui.presenter;

import com.lorrevik.android.model.RxSocketBus;
import com.lorrevik.android.model.TaskSyncManager;
import com.lorrevik.android.model.realm.TaskCategoryRepository;

/**
 * Builds a ProfilePresenter from three providers, then passes it to presenterProvider before
 * returning it.
 */
public final class ProfilePresenterFactory implements a.a.a_2 {
  private final a.a_2<ProfilePresenter> presenterProvider;
  private final b.a.a_2<TaskSyncManager> accountModelProvider;
  private final b.a.a_2<TaskCategoryRepository> userRealmProvider;
  private final b.a.a_2<RxSocketBus> dataManagerProvider;

  public ProfilePresenterFactory(
      a.a_2<ProfilePresenter> presenterProvider,
      b.a.a_2<TaskSyncManager> accountModelProvider,
      b.a.a_2<TaskCategoryRepository> userRealmProvider,
      b.a.a_2<RxSocketBus> dataManagerProvider) {
    // These asserts only run when assertions are enabled; otherwise a null provider fails later,
    // in createPresenter.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert accountModelProvider != null;
    this.accountModelProvider = accountModelProvider;
    assert userRealmProvider != null;
    this.userRealmProvider = userRealmProvider;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override public Object b() {
    return createPresenter();
  }

  /**
   * Each call asks the providers again and builds a fresh presenter; presenterProvider receives it
   * before the caller does.
   */
  public ProfilePresenter createPresenter() {
    ProfilePresenter presenter = new ProfilePresenter(
        accountModelProvider.b(), userRealmProvider.b(), dataManagerProvider.b());
    presenterProvider.a(presenter);
    return presenter;
  }

  public static a.a.a_2<ProfilePresenter> create(
      a.a_2<ProfilePresenter>  presenterProvider,
      b.a.a_2<TaskSyncManager> accountModelProvider,
      b.a.a_2<TaskCategoryRepository> userRealmProvider,
      b.a.a_2<RxSocketBus> dataManagerProvider) {
    return new ProfilePresenterFactory(
        presenterProvider, accountModelProvider, userRealmProvider, dataManagerProvider);
  }
}
