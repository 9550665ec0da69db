// Stand-in for io.realm.RealmMigration: the app's schema steps, run when a stored Realm is older than its configuration.
package io.realm;

public interface RealmMigration {

    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
