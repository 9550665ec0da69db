/*
 * Supplies the Application held by an AppModule to the object graph, and DaggerAppComponent wraps
 * it in DoubleCheck so the lookup is cached. provideApplication throws NullPointerException when
 * the module holds no Application, so null never reaches an injector.
 */
package com.lorrevik.android;

import android.app.Application;

public final class ApplicationFactory implements dagger.internal.Factory<Application> {
    private final AppModule appModule;

    public ApplicationFactory(AppModule module) {
        assert module != null;
        this.appModule = module;
    }

    @Override
    public Application get() {
        return provideApplication();
    }

    public Application provideApplication() {
        Application application = appModule.getApplication();
        if (application == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return application;
    }

    public static dagger.internal.Factory<Application> create(AppModule module) {
        return new ApplicationFactory(module);
    }
}
