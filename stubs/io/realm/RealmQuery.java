package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Stand-in for Realm's RealmQuery (realm-android-library is not served): conditions on fields, read
 * by reflection, all of which an object must meet; an optional sort.
 */
public class RealmQuery<E extends RealmObject> {

    private interface Condition {
        boolean matches(Object fieldValue);
    }

    private final Realm realm;
    private final Class<E> clazz;
    private final List<Field> fields = new ArrayList<>();
    private final List<Condition> conditions = new ArrayList<>();
    private Field sortField;
    private Sort sortOrder;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return addEquals(fieldName, value, true);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return addEquals(fieldName, value, true);
    }

    public RealmQuery<E> notEqualTo(String fieldName, Integer value) {
        return addEquals(fieldName, value, false);
    }

    /**
     * Objects whose date is null do not match.
     */
    public RealmQuery<E> lessThan(String fieldName, final Date value) {
        return add(fieldName, new Condition() {
            @Override
            public boolean matches(Object fieldValue) {
                return fieldValue instanceof Date && ((Date) fieldValue).compareTo(value) < 0;
            }
        });
    }

    /**
     * Nulls come first in ascending order and last in descending order. Equal values keep their
     * stored order.
     */
    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        this.sortField = RealmStore.field(clazz, fieldName);
        this.sortOrder = sortOrder;
        return this;
    }

    @SuppressWarnings("unchecked")
    public RealmResults<E> findAll() {
        // Checks only that this Realm is open; Realm also throws IllegalStateException when it is
        // used from a thread other than the one that opened it.
        realm.checkOpen();
        List<E> result = new ArrayList<>();
        // Matching objects are collected once, when findAll runs; Realm's own RealmResults are
        // live and follow later changes to the store.
        for (Object object : realm.getStore().snapshot(clazz)) {
            if (matches(object)) {
                result.add((E) object);
            }
        }
        if (sortField != null) {
            Comparator<E> comparator = new Comparator<E>() {
                @Override
                @SuppressWarnings({"rawtypes"})
                public int compare(E a, E b) {
                    Comparable va = (Comparable) RealmStore.readField(sortField, a);
                    Comparable vb = (Comparable) RealmStore.readField(sortField, b);
                    if (va == null || vb == null) {
                        return va == null ? (vb == null ? 0 : -1) : 1;
                    }
                    return va.compareTo(vb);
                }
            };
            Collections.sort(result, sortOrder == Sort.DESCENDING ? Collections.reverseOrder(comparator) : comparator);
        }
        return new RealmResults<>(realm, result);
    }

    /**
     * The first object findAll would give, or null.
     */
    public E findFirst() {
        RealmResults<E> all = findAll();
        return all.isEmpty() ? null : all.get(0);
    }

    private RealmQuery<E> addEquals(String fieldName, final Object value, final boolean equal) {
        return add(fieldName, new Condition() {
            @Override
            public boolean matches(Object fieldValue) {
                boolean same = value == null ? fieldValue == null : value.equals(fieldValue);
                return same == equal;
            }
        });
    }

    private RealmQuery<E> add(String fieldName, Condition condition) {
        fields.add(RealmStore.field(clazz, fieldName));
        conditions.add(condition);
        return this;
    }

    private boolean matches(Object object) {
        for (int i = 0; i < conditions.size(); i++) {
            if (!conditions.get(i).matches(RealmStore.readField(fields.get(i), object))) {
                return false;
            }
        }
        return true;
    }
}
