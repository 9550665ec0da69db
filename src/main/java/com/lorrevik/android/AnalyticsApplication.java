/*
 * Application subclass set up once per process: onCreate stores itself in the static appContext,
 * makes a default Realm configuration and passes itself to com.vk.sdk.i.a. The activities set and
 * clear the static resumed flag through markResumed and markPaused.
 */
package com.lorrevik.android;

import android.app.Application;
import android.content.Context;
import android.util.Log;

public class AnalyticsApplication extends Application {

    private com.google.android.gms.analytics.s tracker;
    private static boolean resumed;
    public static Context appContext;

    public static boolean isResumed() {
        return resumed;
    }

    public static void markResumed() {
        resumed = true;
    }

    public static void markPaused() {
        resumed = false;
    }


    /**
     * Synchronized and lazy, so the first caller creates the value and every later caller, on any
     * thread, gets that same instance.
     */
    synchronized public final com.google.android.gms.analytics.s getTracker() {
        if (tracker == null) {
            com.google.android.gms.analytics.j analytics = com.google.android.gms.analytics.j.a(this);
            tracker = analytics.b();
        }
        return tracker;
    }

    @Override
    public void onCreate() {
        Log.i("MY_TAG", "ON CREATE APPLICATION");
        super.onCreate();
        appContext = this;

        io.realm.RealmConfiguration configuration = new io.realm.RealmConfiguration.Builder(this).build();
        io.realm.Realm.setDefaultConfiguration(configuration);

        com.vk.sdk.i.a(this);
    }

}
