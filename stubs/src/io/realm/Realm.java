// Stand-in for io.realm.Realm: an in-memory store per configuration (Realm's native library does not
// load here), with transactions, queries, copies in and out by primary key and live results.
package io.realm;

import android.os.Handler;
import android.os.Looper;

import io.realm.annotations.PrimaryKey;

import java.io.FileNotFoundException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Writes such as copyToRealm, copyToRealmOrUpdate and delete are not checked for an open
 * transaction here, whereas Realm throws IllegalStateException outside one.
 */
public class Realm {

    private static final Map<String, Store> stores = new HashMap<>();
    private static RealmConfiguration defaultConfiguration;

    final Store store;

    private Realm(Store store) {
        this.store = store;
    }

    /** The rows of one Realm file, kept in memory. */
    static class Store {
        long version;
        final Map<Class<?>, List<RealmObject>> tables = new ConcurrentHashMap<>();
        final RealmSchema schema = new RealmSchema();
        final List<RealmResults<?>> observed = new CopyOnWriteArrayList<>();
        Map<Class<?>, List<RealmObject>> snapshot;
        Map<RealmObject, RealmObject> snapshotRows;
        /** One write transaction at a time, whatever the thread, as in Realm. */
        final ReentrantLock writeLock = new ReentrantLock();

        Store(long version) {
            this.version = version;
        }
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static synchronized Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new NullPointerException("No default RealmConfiguration was found. Call setDefaultConfiguration() first");
        }
        Store store = stores.get(defaultConfiguration.path);
        if (store == null || (store.version != defaultConfiguration.schemaVersion && defaultConfiguration.deleteRealmIfMigrationNeeded)) {
            store = new Store(defaultConfiguration.schemaVersion);
            stores.put(defaultConfiguration.path, store);
        }
        migrate(store, defaultConfiguration, defaultConfiguration.migration);
        return new Realm(store);
    }

    public static synchronized void migrateRealm(RealmConfiguration configuration, RealmMigration migration) throws FileNotFoundException {
        Store store = stores.get(configuration.path);
        if (store == null) {
            throw new FileNotFoundException("Cannot migrate a Realm file which doesn't exist: " + configuration.path);
        }
        migrate(store, configuration, migration);
    }

    /**
     * An older store with no migration fails here with a NullPointerException, whereas Realm
     * throws RealmMigrationNeededException. A store newer than its configuration is kept as it is
     * here, whereas Realm throws IllegalArgumentException.
     */
    private static void migrate(Store store, RealmConfiguration configuration, RealmMigration migration) {
        if (store.version < configuration.schemaVersion) {
            migration.migrate(new DynamicRealm(store), store.version, configuration.schemaVersion);
            store.version = configuration.schemaVersion;
        }
    }

    /**
     * Open instances do not stop the delete here, unlike Realm, which throws IllegalStateException
     * while any instance of that file is open.
     */
    public static synchronized boolean deleteRealm(RealmConfiguration configuration) {
        return stores.remove(configuration.path) != null;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    /**
     * A second begin on the same thread re-enters the lock and retakes the snapshot here, unlike
     * Realm, which throws IllegalStateException for a nested transaction.
     */
    public void beginTransaction() {
        store.writeLock.lock();
        store.snapshot = new HashMap<>();
        store.snapshotRows = new IdentityHashMap<>();
        for (Map.Entry<Class<?>, List<RealmObject>> table : store.tables.entrySet()) {
            store.snapshot.put(table.getKey(), new ArrayList<>(table.getValue()));
            for (RealmObject row : table.getValue()) {
                store.snapshotRows.put(row, copyFromRealm(row));
            }
        }
    }

    /** Listeners on this thread hear of the change at once, the others through their looper. */
    public void commitTransaction() {
        store.snapshot = null;
        store.snapshotRows = null;
        endTransaction();
        for (RealmResults<?> results : store.observed) {
            if (results.looper == Looper.myLooper()) {
                results.notifyListeners();
            } else {
                new Handler(results.looper).post(results::notifyListeners);
            }
        }
    }

    public void cancelTransaction() {
        for (Map.Entry<Class<?>, List<RealmObject>> table : store.tables.entrySet()) {
            table.getValue().clear();
            table.getValue().addAll(store.snapshot.getOrDefault(table.getKey(), new ArrayList<>()));
        }
        for (Map.Entry<RealmObject, RealmObject> row : store.snapshotRows.entrySet()) {
            copyFields(row.getValue(), row.getKey());
        }
        store.snapshot = null;
        store.snapshotRows = null;
        endTransaction();
    }

    private void endTransaction() {
        if (store.writeLock.isHeldByCurrentThread()) {
            store.writeLock.unlock();
        }
    }

    public <E extends RealmObject> E copyToRealm(E object) {
        if (findByPrimaryKey(object) != null) {
            throw new IllegalArgumentException("Primary key value already exists: " + primaryKeyValue(object));
        }
        return insert(object);
    }

    /**
     * A class with no primary key field gets a new row inserted here, unlike Realm, which throws
     * IllegalArgumentException.
     */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        E row = findByPrimaryKey(object);
        if (row == null) {
            return insert(object);
        }
        copyFields(object, row);
        return row;
    }

    /**
     * An object that is not managed is copied too, unlike Realm, which throws
     * IllegalArgumentException for it.
     */
    public <E extends RealmObject> E copyFromRealm(E object) {
        E copy = newInstance(object);
        copyFields(object, copy);
        return copy;
    }

    public <E extends RealmObject> List<E> copyFromRealm(Iterable<E> objects) {
        List<E> copies = new ArrayList<>();
        for (E object : objects) {
            copies.add(copyFromRealm(object));
        }
        return copies;
    }

    public void delete(Class<? extends RealmObject> clazz) {
        table(clazz).clear();
    }

    /** Instances share their store, so closing one releases nothing. */
    public void close() {
    }

    void remove(RealmObject object) {
        table(object.getClass()).remove(object);
    }

    List<RealmObject> table(Class<?> clazz) {
        return store.tables.computeIfAbsent(clazz, key -> {
            store.schema.add(key);
            return new CopyOnWriteArrayList<>();
        });
    }

    private <E extends RealmObject> E insert(E object) {
        E row = copyFromRealm(object);
        row.realm = this;
        table(object.getClass()).add(row);
        return row;
    }

    @SuppressWarnings("unchecked")
    private <E extends RealmObject> E findByPrimaryKey(E object) {
        Field key = primaryKey(object.getClass());
        if (key == null) {
            return null;
        }
        for (RealmObject row : table(object.getClass())) {
            if (java.util.Objects.equals(get(row, key.getName()), get(object, key.getName()))) {
                return (E) row;
            }
        }
        return null;
    }

    private static Object primaryKeyValue(RealmObject object) {
        return get(object, primaryKey(object.getClass()).getName());
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Field field : clazz.getDeclaredFields()) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    /** The fields are the ones the class's generated proxy interface gives accessors for. */
    static List<Method> getters(Class<?> clazz) {
        List<Method> getters = new ArrayList<>();
        for (Class<?> proxy : clazz.getInterfaces()) {
            for (Method method : proxy.getMethods()) {
                if (method.getName().startsWith("realmGet$")) {
                    getters.add(method);
                }
            }
        }
        return getters;
    }

    static Object get(RealmObject object, String field) {
        try {
            return object.getClass().getMethod("realmGet$" + field).invoke(object);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Field '" + field + "' does not exist.", e);
        }
    }

    private static void copyFields(RealmObject from, RealmObject to) {
        try {
            for (Method getter : getters(from.getClass())) {
                String field = getter.getName().substring("realmGet$".length());
                to.getClass().getMethod("realmSet$" + field, getter.getReturnType()).invoke(to, getter.invoke(from));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <E extends RealmObject> E newInstance(E object) {
        try {
            return (E) object.getClass().getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
