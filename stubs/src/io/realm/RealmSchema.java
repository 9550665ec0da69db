// Stand-in for io.realm.RealmSchema: the classes of the stored Realm by name, as a migration edits them.
package io.realm;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RealmSchema {

    private final Map<String, RealmObjectSchema> classes = new ConcurrentHashMap<>();

    RealmSchema() {
    }

    public RealmObjectSchema get(String className) {
        return classes.get(className);
    }

    void add(Class<?> clazz) {
        RealmObjectSchema schema = new RealmObjectSchema();
        for (java.lang.reflect.Method getter : Realm.getters(clazz)) {
            schema.addField(getter.getName().substring("realmGet$".length()), getter.getReturnType());
        }
        classes.put(clazz.getSimpleName(), schema);
    }
}
