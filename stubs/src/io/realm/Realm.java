// Stand-in for io.realm.Realm: an in-memory store (filled in below).
package io.realm;

public class Realm {

    void remove(RealmObject object) {
    }
}
