package io.realm;

import java.util.AbstractList;
import java.util.List;

/**
 * Stand-in for Realm's RealmResults (realm-android-library is not served): the stored objects a
 * query found, as a read-only list taken when the query ran.
 */
public class RealmResults<E extends RealmObject> extends AbstractList<E> {

    private final Realm realm;
    private final List<E> objects;

    RealmResults(Realm realm, List<E> objects) {
        this.realm = realm;
        this.objects = objects;
    }

    @Override
    public E get(int location) {
        return objects.get(location);
    }

    @Override
    public int size() {
        return objects.size();
    }

    /**
     * Removes these objects from the store and empties this list. Needs a write transaction.
     * Returns false when there was nothing to delete.
     */
    public boolean deleteAllFromRealm() {
        realm.checkInTransaction();
        if (objects.isEmpty()) {
            return false;
        }
        realm.getStore().removeAll(objects);
        objects.clear();
        modCount++;
        return true;
    }
}
