/*
 * Supplies the AppModule's default SharedPreferences to the object graph, and DaggerAppComponent
 * wraps it in DoubleCheck so the lookup is cached per component. A null result from the module
 * raises NullPointerException instead of reaching an injector.
 */
package com.lorrevik.android;

import android.content.SharedPreferences;

public final class SharedPreferencesFactory implements dagger.internal.Factory<SharedPreferences> {
  private final AppModule appModule;

  public SharedPreferencesFactory(AppModule module) {
    // Checked only when assertions are enabled; otherwise a null module fails on the first get.
    assert module != null;
    this.appModule = module;
  }

  @Override
  public SharedPreferences get() {
    return provideSharedPreferences();
  }

  public SharedPreferences provideSharedPreferences() {
    SharedPreferences preferences = appModule.getSharedPreferences();
    if (preferences == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return preferences;
  }

  public static dagger.internal.Factory<SharedPreferences> create(AppModule module) {
    return new SharedPreferencesFactory(module);
  }
}
