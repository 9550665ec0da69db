/*
 * Injects a CategoryAsListActivity for Dagger. The BaseActivity injector fills the inherited
 * members first, and then the presenter field takes a CategoryPresenter from its provider. Build
 * the injector through create, which passes both collaborators straight to the constructor.
 */
package com.lorrevik.android.ui.activity;

import com.lorrevik.android.ui.presenter.CategoryPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CategoryAsListActivity_MembersInjector implements MembersInjector<CategoryAsListActivity> {
  private final MembersInjector<BaseActivity> superInjector;
  private final Provider<CategoryPresenter> presenterProvider;

  public CategoryAsListActivity_MembersInjector(
      MembersInjector<BaseActivity> superInjector,
      Provider<CategoryPresenter> presenterProvider) {
    assert superInjector != null;
    this.superInjector = superInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(CategoryAsListActivity instance) {
    // A null instance fails at once with a NullPointerException, before the base injector runs or
    // any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    superInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<CategoryAsListActivity> create(
      MembersInjector<BaseActivity> superInjector,
      Provider<CategoryPresenter> presenterProvider) {
    return new CategoryAsListActivity_MembersInjector(superInjector, presenterProvider);
  }
}
