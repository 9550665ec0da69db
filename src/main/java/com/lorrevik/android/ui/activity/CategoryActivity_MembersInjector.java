/*
 * Fills the injectable fields of a CategoryActivity for Dagger. The BaseActivity injector handles
 * the inherited members first, and then the presenter field takes a CategoryEditorPresenter from
 * its provider. The static create method builds the injector from both collaborators.
 */
package com.lorrevik.android.ui.activity;

import com.lorrevik.android.ui.presenter.CategoryEditorPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CategoryActivity_MembersInjector implements MembersInjector<CategoryActivity> {
  private final MembersInjector<BaseActivity> superInjector;
  private final Provider<CategoryEditorPresenter> presenterProvider;

  public CategoryActivity_MembersInjector(
      MembersInjector<BaseActivity> superInjector,
      Provider<CategoryEditorPresenter> presenterProvider) {
    // These asserts check for null only when the JVM runs with assertions enabled. Otherwise a
    // null argument is stored and fails later in injectMembers.
    assert superInjector != null;
    this.superInjector = superInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(CategoryActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    superInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<CategoryActivity> create(
      MembersInjector<BaseActivity> superInjector,
      Provider<CategoryEditorPresenter> presenterProvider) {
    return new CategoryActivity_MembersInjector(superInjector, presenterProvider);
  }
}
