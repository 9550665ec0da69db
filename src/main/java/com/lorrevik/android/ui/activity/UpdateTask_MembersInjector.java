/*
 * Dagger member injector for UpdateTask. The BaseActivity injector fills the inherited members
 * first, then presenter comes from an UpdateTaskPresenter provider and preferences from a
 * SharedPreferences provider. Both providers are asked again on every injectMembers call.
 */
package com.lorrevik.android.ui.activity;

import android.content.SharedPreferences;

import com.lorrevik.android.ui.presenter.UpdateTaskPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UpdateTask_MembersInjector implements MembersInjector<UpdateTask> {
  private final MembersInjector<BaseActivity> superInjector;
  private final Provider<UpdateTaskPresenter> presenterProvider;
  private final Provider<SharedPreferences> prefsProvider;

  public UpdateTask_MembersInjector(
      MembersInjector<BaseActivity> superInjector,
      Provider<UpdateTaskPresenter> presenterProvider,
      Provider<SharedPreferences> prefsProvider) {
    assert superInjector != null;
    this.superInjector = superInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert prefsProvider != null;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public void injectMembers(UpdateTask instance) {
    // A null instance fails here, before any field is touched or any provider is asked for a
    // value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base members go first, so the two fields below are set only after the superclass injection
    // completes.
    superInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
    instance.preferences = prefsProvider.get();
  }

  public static MembersInjector<UpdateTask> create(
      MembersInjector<BaseActivity> superInjector,
      Provider<UpdateTaskPresenter> presenterProvider,
      Provider<SharedPreferences> prefsProvider) {
    return new UpdateTask_MembersInjector(superInjector, presenterProvider, prefsProvider);
  }
}
