/*
 * Dagger members injector that fills ListActivity's presenter field. injectMembers first runs the
 * BaseActivity2 injector, then assigns a ListPresenter taken from the provider, and it rejects a
 * null instance with NullPointerException.
 */
package com.lorrevik.android.ui.list;

import com.lorrevik.android.ui.activity.BaseActivity2;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ListActivity_MembersInjector implements MembersInjector<ListActivity> {
  private final MembersInjector<BaseActivity2> supertypeInjector;
  private final Provider<ListPresenter> presenterProvider;

  public ListActivity_MembersInjector(
      MembersInjector<BaseActivity2> supertypeInjector, Provider<ListPresenter> presenterProvider) {
    // These checks only run when Java assertions are enabled; otherwise null arguments are stored
    // as given.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(ListActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The provider is asked on each call, so whether activities share a presenter depends on that
    // provider.
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<ListActivity> create(
      MembersInjector<BaseActivity2> supertypeInjector, Provider<ListPresenter> presenterProvider) {
    return new ListActivity_MembersInjector(supertypeInjector, presenterProvider);
  }
}
