/*
 * Holds the Application given to the constructor and supplies it, plus the default
 * SharedPreferences for that application, to the graph's factories.
 */
package com.lorrevik.android;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class AppModule {

    private Application application;

    public AppModule(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }

    SharedPreferences getSharedPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(application);
    }
}
