// Stand-in for io.realm.RealmQuery: conditions on the rows of one class (joined by and, or, groups),
// evaluated against the in-memory store.
package io.realm;

import java.util.ArrayDeque;
import java.util.Comparator;
import java.util.Deque;
import java.util.Objects;
import java.util.function.Predicate;

public class RealmQuery<E extends RealmObject> {

    private final Realm realm;
    private final Class<E> clazz;
    private final Deque<Group> groups = new ArrayDeque<>();

    /** The conditions of one group so far, and whether the next one is or-ed to them. */
    private static class Group {
        Predicate<RealmObject> condition = row -> true;
        boolean or;
    }

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
        groups.push(new Group());
    }

    public RealmQuery<E> beginGroup() {
        groups.push(new Group());
        return this;
    }

    public RealmQuery<E> endGroup() {
        return add(groups.pop().condition);
    }

    public RealmQuery<E> or() {
        groups.peek().or = true;
        return this;
    }

    /**
     * An unknown field name fails only when the rows are read, in Realm.get, whereas Realm rejects
     * it with IllegalArgumentException as the condition is added.
     */
    public RealmQuery<E> equalTo(String field, Integer value) {
        return add(row -> Objects.equals(Realm.get(row, field), value));
    }

    public RealmQuery<E> equalTo(String field, Long value) {
        return add(row -> Objects.equals(Realm.get(row, field), value));
    }

    public RealmQuery<E> equalTo(String field, Boolean value) {
        return add(row -> Objects.equals(Realm.get(row, field), value));
    }

    public RealmQuery<E> notEqualTo(String field, Integer value) {
        return add(row -> !Objects.equals(Realm.get(row, field), value));
    }

    public RealmQuery<E> notEqualTo(String field, String value) {
        return add(row -> !Objects.equals(Realm.get(row, field), value));
    }

    private RealmQuery<E> add(Predicate<RealmObject> condition) {
        Group group = groups.peek();
        group.condition = group.or ? group.condition.or(condition) : group.condition.and(condition);
        group.or = false;
        return this;
    }

    /**
     * A field that is not numeric fails here with ClassCastException, whereas Realm throws
     * IllegalArgumentException.
     */
    public Number min(String field) {
        Number min = null;
        for (E row : findAll()) {
            Number value = (Number) Realm.get(row, field);
            if (min == null || value.doubleValue() < min.doubleValue()) {
                min = value;
            }
        }
        return min;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(realm, clazz, groups.getLast().condition, null);
    }

    public RealmResults<E> findAllSorted(String field) {
        return findAllSorted(field, Sort.ASCENDING);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public RealmResults<E> findAllSorted(String field, Sort sort) {
        Comparator<RealmObject> order = Comparator.comparing(row -> (Comparable) Realm.get(row, field),
                Comparator.nullsFirst(Comparator.naturalOrder()));
        return new RealmResults<>(realm, clazz, groups.getLast().condition, sort == Sort.DESCENDING ? order.reversed() : order);
    }

    public E findFirst() {
        RealmResults<E> rows = findAll();
        return rows.isEmpty() ? null : rows.get(0);
    }
}
