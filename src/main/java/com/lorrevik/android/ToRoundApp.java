/*
 * Application subclass that builds the injection component first in onCreate. It then configures
 * Realm with schema version 6 and SchemaMigration, migrates any existing database file, and makes
 * that configuration the default. Last, it initializes VKSdk. Other code reaches the component
 * through from(context).getAppComponent().
 */
package com.lorrevik.android;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.lorrevik.android.model.realm.SchemaMigration;
import com.vk.sdk.VKSdk;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmConfiguration.Builder;

import java.io.FileNotFoundException;

public class ToRoundApp extends Application {
    private AppComponent appComponent;
    private Tracker tracker;

    @Override
    public void onCreate() {
        super.onCreate();

        initAppComponent();

        // Schema version 6; raising it needs a matching step in SchemaMigration.
        RealmConfiguration config = new Builder(this)
                .schemaVersion(6L)
                .migration(new SchemaMigration()).build();

        try {
            // Realm throws FileNotFoundException when no database file exists yet. There is then
            // nothing to migrate, so it is ignored.
            Realm.migrateRealm(config, new SchemaMigration());
        } catch (FileNotFoundException ex) {
           //file not found
        }
        Realm.setDefaultConfiguration(config);
        VKSdk.initialize(this);
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }

    /**
     * The cast throws ClassCastException if the application context is not this class.
     */
    public static ToRoundApp from(Context context) {
        return (ToRoundApp) context.getApplicationContext();
    }

    private void initAppComponent() {
        appComponent = DaggerAppComponent.builder().setAppModule(new AppModule(this)).build();
    }

    /**
     * Synchronized so two threads calling at once cannot each create a tracker; later calls return
     * the first one.
     */
    synchronized public Tracker getTracker() {
        if (tracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            tracker = analytics.newTracker(R.xml.global_tracker);
        }
        return tracker;
    }

}
