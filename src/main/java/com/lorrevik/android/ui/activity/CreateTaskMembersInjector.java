/*
 * Dagger members injector for CreateTask. It first lets the BaseActivity injector fill the
 * inherited fields, then sets the presenter and preferences fields from their providers. The
 * providers are kept from construction and asked for a value again on each injectMembers call, so
 * each instance gets whatever they hand out at that moment.
 */
package com.lorrevik.android.ui.activity;

import android.content.SharedPreferences;

import com.lorrevik.android.ui.presenter.TaskPresenter;

public final class CreateTaskMembersInjector implements dagger.MembersInjector<CreateTask> {
    private final dagger.MembersInjector<BaseActivity> baseInjector;
    private final javax.inject.Provider<TaskPresenter> presenterProvider;
    private final javax.inject.Provider<SharedPreferences> preferencesProvider;

    public CreateTaskMembersInjector(dagger.MembersInjector<BaseActivity> baseInjector, javax.inject.Provider<TaskPresenter> presenterProvider, javax.inject.Provider<SharedPreferences> preferencesProvider) {
        // These asserts are checked only when Java assertions are enabled; with them off, a null
        // provider is stored as is and throws once injectMembers calls get() on it.
        assert baseInjector != null;
        this.baseInjector = baseInjector;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
        assert preferencesProvider != null;
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public void injectMembers(CreateTask instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // The inherited BaseActivity fields are filled before this class's own two fields.
            this.baseInjector.injectMembers(instance);
            // The TaskPresenter provider's value goes to presenter.
            instance.presenter = this.presenterProvider.get();
            instance.preferences = this.preferencesProvider.get();
        }
    }

    public static dagger.MembersInjector<CreateTask> create(dagger.MembersInjector<BaseActivity> baseInjector, javax.inject.Provider<TaskPresenter> presenterProvider, javax.inject.Provider<SharedPreferences> preferencesProvider) {
        return new CreateTaskMembersInjector(baseInjector, presenterProvider, preferencesProvider);
    }
}
