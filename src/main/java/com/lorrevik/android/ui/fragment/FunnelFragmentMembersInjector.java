/*
 * Dagger members injector for FunnelFragment: it first runs the injector for the libGDX fragment
 * base class, then sets the presenter and preferences fields from their providers.
 */
package com.lorrevik.android.ui.fragment;

import android.content.SharedPreferences;

import com.lorrevik.android.ui.presenter.ActionPresenter;

/**
 * FunnelFragmentMembersInjector
 *
 * Sets the presenter and preferences of a funnel fragment
 */
public final class FunnelFragmentMembersInjector implements dagger.MembersInjector<FunnelFragment> {
  private final dagger.MembersInjector<com.badlogic.gdx.backends.android.AndroidFragmentApplication> parentInjector;
  private final javax.inject.Provider<ActionPresenter> presenterProvider;
  private final javax.inject.Provider<SharedPreferences> preferencesProvider;

  public FunnelFragmentMembersInjector(dagger.MembersInjector<com.badlogic.gdx.backends.android.AndroidFragmentApplication> parentInjector, javax.inject.Provider<ActionPresenter> presenterProvider, javax.inject.Provider<SharedPreferences> preferencesProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise a null provider is
    // stored and fails at the first injection.
    assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public void injectMembers(FunnelFragment instance) {
    // A null target fails at once with this message instead of inside the parent injector.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    parentInjector.injectMembers(instance);
    // Each injection calls get once on each provider; whether instances are shared depends on the
    // providers' scoping.
    instance.presenter = presenterProvider.get();
    instance.preferences = preferencesProvider.get();
  }

  public static dagger.MembersInjector<FunnelFragment> create(dagger.MembersInjector<com.badlogic.gdx.backends.android.AndroidFragmentApplication> parentInjector, javax.inject.Provider<ActionPresenter> presenterProvider, javax.inject.Provider<SharedPreferences> preferencesProvider) {
    return new FunnelFragmentMembersInjector(parentInjector, presenterProvider, preferencesProvider);
  }
}
