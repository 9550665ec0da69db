package com.lorrevik.android.ui.settings;

import com.lorrevik.android.model.RxSocketBus;
import com.lorrevik.android.model.TaskSyncManager;
import com.lorrevik.android.model.realm.TaskCategoryRepository;

/**
 * Builds SettingsPresenter from three providers and then runs the members injector on it, so every
 * call yields a fresh, fully injected instance.
 */
public final class SettingsPresenterFactory implements a.a.a_2<SettingsPresenter> {

  private final a.a_2<SettingsPresenter> presenterProvider;
  private final b.a.a_2<TaskCategoryRepository> realmProvider;
  private final b.a.a_2<TaskSyncManager> modelProvider;
  private final b.a.a_2<RxSocketBus> reminderProvider;

  public SettingsPresenterFactory(
          a.a_2<SettingsPresenter> presenterProvider,
          b.a.a_2<TaskCategoryRepository> realmProvider,
          b.a.a_2<TaskSyncManager> modelProvider,
          b.a.a_2<RxSocketBus> reminderProvider) {
    // These asserts only run when assertions are enabled, so a null provider otherwise fails
    // later, on the first get.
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
  public SettingsPresenter b() {
    return createPresenter();
  }

  public SettingsPresenter createPresenter() {
    SettingsPresenter presenter =
            new SettingsPresenter(realmProvider.b(), modelProvider.b(), reminderProvider.b());
    // Members injection runs after construction, so injected fields are not yet set inside the
    // SettingsPresenter constructor.
    presenterProvider.a(presenter);
    return presenter;
  }

  /**
   * Creates a new instance of this factory.
   */
  public static a.a.a_2<SettingsPresenter> create(
          a.a_2<SettingsPresenter> presenterProvider,
          b.a.a_2<TaskCategoryRepository> realmProvider,
          b.a.a_2<TaskSyncManager> modelProvider,
          b.a.a_2<RxSocketBus> reminderProvider) {
    return new SettingsPresenterFactory(
            presenterProvider, realmProvider, modelProvider, reminderProvider);
  }
}
