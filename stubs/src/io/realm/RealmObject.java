// Stand-in for io.realm.RealmObject: the base of the stored entities; a managed copy knows its Realm.
package io.realm;

public abstract class RealmObject {

    Realm realm;

    public final void deleteFromRealm() {
        realm.remove(this);
    }
}
