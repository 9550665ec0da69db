/*
 * Dagger members injector for UpdateTaskDialog: DialogFragment members first, then the
 * TaskDonePresenter from its provider.
 */
package com.lorrevik.android.ui.dialog;

import android.support.v4.app.DialogFragment;

import com.lorrevik.android.ui.presenter.TaskDonePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UpdateTaskDialogMembersInjector implements MembersInjector<UpdateTaskDialog> {
  private final MembersInjector<DialogFragment> fragmentInjector;
  private final Provider<TaskDonePresenter> presenterProvider;

  public UpdateTaskDialogMembersInjector(MembersInjector<DialogFragment> fragmentInjector,
      Provider<TaskDonePresenter> presenterProvider) {
    // Checked only when Java assertions are enabled; otherwise null arguments are stored as they
    // are.
    assert fragmentInjector != null;
    this.fragmentInjector = fragmentInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(UpdateTaskDialog instance) {
    if (instance == null) {
      // A null target fails before any injection starts.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    fragmentInjector.injectMembers(instance);
    // Takes one presenter from the provider per call, after the superclass injection.
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<UpdateTaskDialog> create(MembersInjector<DialogFragment> fragmentInjector,
      Provider<TaskDonePresenter> presenterProvider) {
    // Static factory that does the same as calling the constructor.
    return new UpdateTaskDialogMembersInjector(fragmentInjector, presenterProvider);
  }
}
