/*
 * Dagger-style factory: each get or createRealmRepository call builds a new TaskCategoryRepository
 * from the Application that the provider returns at that moment. create wraps a provider in this
 * factory.
 */
package com.lorrevik.android.model.realm;

import android.app.Application;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class RealmRepositoryFactory implements Factory {
    private final Provider<Application> applicationProvider;

    public RealmRepositoryFactory(Provider<Application> applicationProvider) {
        // Java assertions are off unless enabled, so with them off a null provider is stored and
        // fails only when get is called.
        assert applicationProvider != null;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public Object get() {
        return createRealmRepository();
    }

    public TaskCategoryRepository createRealmRepository() {
        return new TaskCategoryRepository(applicationProvider.get());
    }

    public static Factory<TaskCategoryRepository> create(Provider<Application> applicationProvider) {
        return new RealmRepositoryFactory(applicationProvider);
    }
}
