// Stand-in for io.realm.RealmChangeListener: told after each committed change to the Realm it watches.
package io.realm;

public interface RealmChangeListener<T> {

    void onChange(T element);
}
