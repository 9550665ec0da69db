package com.lorrevik.android;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.analytics.g;
import com.google.android.gms.analytics.p;
import com.lorrevik.android.model.realm.RealmMigration;
import com.vk.sdk.j;

import io.realm.l;
import io.realm.u;
import io.realm.v;

import java.io.FileNotFoundException;

public class ToRoundApp extends Application {
    private AppComponent appComponent;
    private p tracker;

    @Override
    public void onCreate() {
        // The component is built before Realm is set up, so injection needs no Realm.
        super.onCreate();

        initAppComponent();

        // Schema version 6; raising it needs a matching step in RealmMigration.
        u config = new v(this)
                .a(6L)
                .a(new RealmMigration()).b();

        // A missing database file has nothing to migrate, so the exception is ignored and startup
        // goes on.
        try {
            l.a(config, new RealmMigration());
        } catch (FileNotFoundException ex) {
           //file not found
        }
        l.c(config);
        j.a(this);
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }

    public static ToRoundApp from(Context context) {
        return (ToRoundApp) context.getApplicationContext();
    }

    private void initAppComponent() {
        appComponent = DaggerAppComponent.builder().setAppModule(new AppModule(this)).build();
    }

    /**
     * Synchronized so that concurrent callers share the one tracker made on the first call.
     */
    synchronized public p getTracker() {
        if (tracker == null) {
            g analytics = g.a(this);
            tracker = analytics.a(R.xml.global_tracker);
        }
        return tracker;
    }

}
