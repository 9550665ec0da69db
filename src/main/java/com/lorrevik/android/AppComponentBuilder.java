package com.lorrevik.android;

/**
 * The module must be set before build; a missing one is caught in build, not later.
 */
public final class AppComponentBuilder {
    AppModule appModule;

    AppComponentBuilder() {}

    /**
     * Builds the component.
     *
     * @throws IllegalStateException if the app module has not been set.
     */
    public AppComponent build() {
        if (appModule == null) {
            throw new IllegalStateException("appModule must be set");
        }
        return new DaggerAppComponent(this);
    }

    /**
     * Sets the app module.
     *
     * @throws NullPointerException if {@code appModule} is null.
     */
    public AppComponentBuilder setAppModule(AppModule appModule) {
        if (appModule == null) {
            throw new NullPointerException("appModule");
        }
        this.appModule = appModule;
        return this;
    }
}
