/*
 * Dagger members injector for BaseActivity2. After the BaseActivity injector fills the inherited
 * fields, it sets the repository, dataModel and preferences fields, taking each from its own
 * provider. The providers are kept from construction and called again on every injectMembers call,
 * so the instance gets whatever each hands out at that time.
 */
package com.lorrevik.android.ui.activity;

import android.content.SharedPreferences;

import com.lorrevik.android.model.RxSocketBus;
import com.lorrevik.android.model.realm.TaskCategoryRepository;

public final class TaskActivityMembersInjector implements dagger.MembersInjector<BaseActivity2> {
    private final dagger.MembersInjector<BaseActivity> baseInjector;
    private final javax.inject.Provider<TaskCategoryRepository> repositoryProvider;
    private final javax.inject.Provider<RxSocketBus> dataModelProvider;
    private final javax.inject.Provider<SharedPreferences> preferencesProvider;

    public TaskActivityMembersInjector(dagger.MembersInjector<BaseActivity> baseInjector, javax.inject.Provider<TaskCategoryRepository> repositoryProvider, javax.inject.Provider<RxSocketBus> dataModelProvider, javax.inject.Provider<SharedPreferences> preferencesProvider) {
        // Each assert is checked only when assertions are enabled; with them off, a null provider
        // is stored and throws once injectMembers calls get() on it.
        assert baseInjector != null;
        this.baseInjector = baseInjector;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
        assert dataModelProvider != null;
        this.dataModelProvider = dataModelProvider;
        assert preferencesProvider != null;
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public void injectMembers(BaseActivity2 instance) {
        // A null instance fails at once with this message, before any provider is asked.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // Base fields first; the three fields below are then written in this order.
            this.baseInjector.injectMembers(instance);
            instance.repository = this.repositoryProvider.get();
            instance.dataModel = this.dataModelProvider.get();
            instance.preferences = this.preferencesProvider.get();
        }
    }

    public static dagger.MembersInjector<BaseActivity2> create(dagger.MembersInjector<BaseActivity> baseInjector, javax.inject.Provider<TaskCategoryRepository> repositoryProvider, javax.inject.Provider<RxSocketBus> dataModelProvider, javax.inject.Provider<SharedPreferences> preferencesProvider) {
        return new TaskActivityMembersInjector(baseInjector, repositoryProvider, dataModelProvider, preferencesProvider);
    }
}
