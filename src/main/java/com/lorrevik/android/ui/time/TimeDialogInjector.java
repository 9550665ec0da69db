/*
 * Fills a TimeDialog's injected fields. A null instance is rejected with NullPointerException. The
 * BaseActivity injector runs first for inherited fields, and then rxBus is set from the provider.
 * create builds an injector from the two dependencies.
 */
package com.lorrevik.android.ui.time;

import com.lorrevik.android.model.RxSocketBus;
import com.lorrevik.android.ui.activity.BaseActivity;

public final class TimeDialogInjector implements dagger.MembersInjector<TimeDialog> {

  private final dagger.MembersInjector<BaseActivity> activityInjector;
  private final javax.inject.Provider<RxSocketBus> reminderProvider;

  public TimeDialogInjector(
          dagger.MembersInjector<BaseActivity> activityInjector,
          javax.inject.Provider<RxSocketBus> reminderProvider) {
    // These checks only run with Java assertions enabled; a null dependency otherwise surfaces on
    // the first injectMembers call.
    assert activityInjector != null;
    this.activityInjector = activityInjector;
    assert reminderProvider != null;
    this.reminderProvider = reminderProvider;
  }

  @Override
  public void injectMembers(TimeDialog instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    activityInjector.injectMembers(instance);
    instance.rxBus = reminderProvider.get();
  }

  public static dagger.MembersInjector<TimeDialog> create(
          dagger.MembersInjector<BaseActivity> activityInjector,
          javax.inject.Provider<RxSocketBus> reminderProvider) {
    return new TimeDialogInjector(activityInjector, reminderProvider);
  }
}
