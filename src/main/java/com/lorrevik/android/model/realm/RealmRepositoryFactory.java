package com.lorrevik.android.model.realm;

import android.app.Application;

import di.api.InstanceProvider;
import di.core.InstanceFactory;

/**
 * Each get() call builds a new TaskCategoryRepository and asks the provider for the Application
 * again; nothing is cached.
 */
public final class RealmRepositoryFactory implements InstanceFactory {
    private final InstanceProvider<Application> applicationProvider;

    public RealmRepositoryFactory(InstanceProvider<Application> applicationProvider) {
        // Checked only when JVM assertions are enabled.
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

    public static InstanceFactory<TaskCategoryRepository> create(InstanceProvider<Application> applicationProvider) {
        return new RealmRepositoryFactory(applicationProvider);
    }
}
