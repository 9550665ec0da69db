// Stand-in for io.realm.RealmResults: the live answer to a query; each read sees the store as it is
// now (an observed one, on its looper's thread: as of the last change it was told of), and change listeners are told after each commit.
package io.realm;

import android.os.Looper;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {

    private final Realm realm;
    private final Class<E> clazz;
    private final Predicate<RealmObject> condition;
    private final Comparator<RealmObject> order;
    private final List<RealmChangeListener<RealmResults<E>>> listeners = new ArrayList<>();
    Looper looper;
    private List<E> shown;

    RealmResults(Realm realm, Class<E> clazz, Predicate<RealmObject> condition, Comparator<RealmObject> order) {
        this.realm = realm;
        this.clazz = clazz;
        this.condition = condition;
        this.order = order;
    }

    private List<E> rows() {
        return shown != null && looper == Looper.myLooper() ? shown : query();
    }

    private List<E> query() {
        List<E> rows = new ArrayList<>();
        for (RealmObject row : realm.table(clazz)) {
            if (condition.test(row)) {
                rows.add(clazz.cast(row));
            }
        }
        if (order != null) {
            rows.sort(order);
        }
        return rows;
    }

    @Override
    public E get(int location) {
        return rows().get(location);
    }

    @Override
    public int size() {
        return rows().size();
    }

    @Override
    public Iterator<E> iterator() {
        return rows().iterator();
    }

    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        // A thread with no looper is accepted here; Realm throws IllegalStateException.
        looper = Looper.myLooper();
        shown = query();
        listeners.add(listener);
        // by identity: results with the same rows are equal lists
        if (realm.store.observed.stream().noneMatch(results -> results == this)) {
            realm.store.observed.add(this);
        }
    }

    public void removeChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        listeners.remove(listener);
        if (listeners.isEmpty()) {
            shown = null;
            realm.store.observed.removeIf(results -> results == this);
        }
    }

    void notifyListeners() {
        if (shown != null) {
            shown = query();
        }
        for (RealmChangeListener<RealmResults<E>> listener : new ArrayList<>(listeners)) {
            listener.onChange(this);
        }
    }
}
