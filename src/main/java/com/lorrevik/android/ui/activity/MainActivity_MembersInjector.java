/*
 * Dagger member injector for MainActivity. The BaseActivity2 injector fills the inherited fields,
 * then presenter is set from a MainPresenter provider and preferences from a SharedPreferences
 * provider. Each injectMembers call asks both providers again, so whether the same objects come
 * back depends on how they are bound.
 */
package com.lorrevik.android.ui.activity;

import android.content.SharedPreferences;

import com.lorrevik.android.ui.presenter.MainPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final MembersInjector<BaseActivity2> superInjector;
  private final Provider<MainPresenter> presenterProvider;
  private final Provider<SharedPreferences> prefsProvider;

  public MainActivity_MembersInjector(
      MembersInjector<BaseActivity2> superInjector,
      Provider<MainPresenter> presenterProvider,
      Provider<SharedPreferences> prefsProvider) {
    // These null checks run only with assertions enabled. Otherwise a null provider shows up later
    // as a NullPointerException inside injectMembers.
    assert superInjector != null;
    this.superInjector = superInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert prefsProvider != null;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public void injectMembers(MainActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited members are injected before this class's own fields.
    superInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
    instance.preferences = prefsProvider.get();
  }

  public static MembersInjector<MainActivity> create(
      MembersInjector<BaseActivity2> superInjector,
      Provider<MainPresenter> presenterProvider,
      Provider<SharedPreferences> prefsProvider) {
    return new MainActivity_MembersInjector(superInjector, presenterProvider, prefsProvider);
  }
}
