/*
 * Builds SettingsPresenter instances for dependency injection. Each get() pulls a fresh
 * TaskCategoryRepository, TaskSyncManager and RxSocketBus from the stored providers and passes
 * them to the presenter's constructor. It then runs the members injector on that same object, so
 * field injection comes after constructor injection. The static create method wires the four
 * providers into a new factory.
 */
package com.lorrevik.android.ui.settings;

import com.lorrevik.android.model.RxSocketBus;
import com.lorrevik.android.model.TaskSyncManager;
import com.lorrevik.android.model.realm.TaskCategoryRepository;

public final class SettingsPresenterFactory implements dagger.internal.Factory<SettingsPresenter> {

  private final dagger.MembersInjector<SettingsPresenter> presenterProvider;
  private final javax.inject.Provider<TaskCategoryRepository> realmProvider;
  private final javax.inject.Provider<TaskSyncManager> modelProvider;
  private final javax.inject.Provider<RxSocketBus> reminderProvider;

  public SettingsPresenterFactory(
          dagger.MembersInjector<SettingsPresenter> presenterProvider,
          javax.inject.Provider<TaskCategoryRepository> realmProvider,
          javax.inject.Provider<TaskSyncManager> modelProvider,
          javax.inject.Provider<RxSocketBus> reminderProvider) {
    // These checks run only when Java assertions are enabled; otherwise a null provider is stored
    // and fails on first use in createPresenter.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert realmProvider != null;
    this.realmProvider = realmProvider;
    assert modelProvider != null;
    this.modelProvider = modelProvider;
    assert reminderProvider != null;
    this.reminderProvider = reminderProvider;
  }

  @Override
  public SettingsPresenter get() {
    return createPresenter();
  }

  public SettingsPresenter createPresenter() {
    SettingsPresenter presenter =
            new SettingsPresenter(realmProvider.get(), modelProvider.get(), reminderProvider.get());
    // The presenter must exist before its fields can be injected, so this call comes after
    // construction and before the presenter is returned.
    presenterProvider.injectMembers(presenter);
    return presenter;
  }

  /**
   * Creates a new instance of this factory.
   */
  public static dagger.internal.Factory<SettingsPresenter> create(
          dagger.MembersInjector<SettingsPresenter> presenterProvider,
          javax.inject.Provider<TaskCategoryRepository> realmProvider,
          javax.inject.Provider<TaskSyncManager> modelProvider,
          javax.inject.Provider<RxSocketBus> reminderProvider) {
    return new SettingsPresenterFactory(
            presenterProvider, realmProvider, modelProvider, reminderProvider);
  }
}
