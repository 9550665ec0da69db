package com.lorrevik.android.ui.time;

import com.lorrevik.android.model.RxSocketBus;
import com.lorrevik.android.ui.activity.BaseActivity;

/**
 * Injects the base activity members first, then sets the bus used by saveTime.
 */
public final class TimeDialogInjector implements a.a_2<TimeDialog> {

  private final a.a_2<BaseActivity> activityInjector;
  private final b.a.a_2<RxSocketBus> reminderProvider;

  public TimeDialogInjector(
          a.a_2<BaseActivity> activityInjector,
          b.a.a_2<RxSocketBus> reminderProvider) {
    assert activityInjector != null;
    this.activityInjector = activityInjector;
    assert reminderProvider != null;
    this.reminderProvider = reminderProvider;
  }

  @Override
  public void a(TimeDialog instance) {
    // A null target is rejected before any injection.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    activityInjector.a(instance);
    instance.reminderRepository = reminderProvider.b();
  }

  public static a.a_2<TimeDialog> create(
          a.a_2<BaseActivity> activityInjector,
          b.a.a_2<RxSocketBus> reminderProvider) {
    return new TimeDialogInjector(activityInjector, reminderProvider);
  }
}
