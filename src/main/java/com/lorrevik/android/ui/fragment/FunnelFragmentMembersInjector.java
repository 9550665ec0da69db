package com.lorrevik.android.ui.fragment;

import android.content.SharedPreferences;

import com.lorrevik.android.ui.presenter.ActionPresenter;

/**
 * FunnelFragmentMembersInjector
 *
 * Sets the presenter and preferences of a funnel fragment
 */
public final class FunnelFragmentMembersInjector implements a.a_2<FunnelFragment> {
  private final a.a_2<com.badlogic.gdx.backends.android.g> parentInjector;
  private final b.a.a_2<ActionPresenter> presenterProvider;
  private final b.a.a_2<SharedPreferences> preferencesProvider;

  /**
   * Null checks are asserts only, active when assertions are enabled.
   */
  public FunnelFragmentMembersInjector(a.a_2<com.badlogic.gdx.backends.android.g> parentInjector, b.a.a_2<ActionPresenter> presenterProvider, b.a.a_2<SharedPreferences> preferencesProvider) {
    assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public void a(FunnelFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    parentInjector.a(instance);
    instance.presenter = presenterProvider.b();
    // Each provider call may yield a new instance per injection.
    instance.preferences = preferencesProvider.b();
  }

  /**
   * Static factory equivalent to the constructor.
   */
  public static a.a_2<FunnelFragment> create(a.a_2<com.badlogic.gdx.backends.android.g> parentInjector, b.a.a_2<ActionPresenter> presenterProvider, b.a.a_2<SharedPreferences> preferencesProvider) {
    return new FunnelFragmentMembersInjector(parentInjector, presenterProvider, preferencesProvider);
  }
}
