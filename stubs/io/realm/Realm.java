package io.realm;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Realm's Realm (realm-android-library is not served; it needs a native library and a
 * bytecode transformer): an in-memory object store per configuration name, shared by all instances
 * of that name. Objects returned by queries are the stored (managed) ones, so setters called inside
 * a transaction change the store; copyFromRealm gives detached copies.
 */
public class Realm {

    private static RealmConfiguration defaultConfiguration;

    private final RealmStore store;
    private boolean closed;
    private boolean inTransaction;

    private Realm(RealmStore store) {
        this.store = store;
    }

    /**
     * Sets the default configuration to a Realm named "default.realm" unless one is already set.
     */
    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context must not be null");
        }
        if (defaultConfiguration == null) {
            defaultConfiguration = new RealmConfiguration.Builder().build();
        }
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("configuration must not be null");
        }
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration;
        synchronized (Realm.class) {
            configuration = defaultConfiguration;
        }
        if (configuration == null) {
            throw new IllegalStateException("Realm.init(Context) has not been called");
        }
        return getInstance(configuration);
    }

    /**
     * Every call returns a new instance that the caller must close.
     */
    public static Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("configuration must not be null");
        }
        return new Realm(RealmStore.open(configuration));
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    /**
     * Blocks while another instance of the same store is in a write transaction.
     */
    public void beginTransaction() {
        checkOpen();
        if (inTransaction) {
            throw new IllegalStateException("A write transaction is already open");
        }
        store.writeLock.lock();
        inTransaction = true;
    }

    public void commitTransaction() {
        checkOpen();
        if (!inTransaction) {
            throw new IllegalStateException("No write transaction is open");
        }
        inTransaction = false;
        store.writeLock.unlock();
    }

    /**
     * Stores a copy of the object and returns the stored copy. Needs a write transaction.
     */
    public <E extends RealmObject> E copyToRealm(E object) {
        checkInTransaction();
        if (object == null) {
            throw new IllegalArgumentException("object must not be null");
        }
        return store.insertCopy(object);
    }

    /**
     * A detached copy of a stored object; later changes to either do not reach the other.
     */
    public <E extends RealmObject> E copyFromRealm(E realmObject) {
        checkOpen();
        if (realmObject == null || !store.contains(realmObject)) {
            throw new IllegalArgumentException("The object is not stored in this Realm");
        }
        return RealmStore.copyOf(realmObject);
    }

    public <E extends RealmObject> List<E> copyFromRealm(Iterable<E> realmObjects) {
        List<E> copies = new ArrayList<>();
        if (realmObjects == null) {
            return copies;
        }
        for (E realmObject : realmObjects) {
            copies.add(copyFromRealm(realmObject));
        }
        return copies;
    }

    /**
     * An open write transaction is dropped; changes already made stay in the store. Closing twice
     * does nothing.
     */
    public void close() {
        if (closed) {
            return;
        }
        if (inTransaction) {
            inTransaction = false;
            store.writeLock.unlock();
        }
        closed = true;
    }

    RealmStore getStore() {
        return store;
    }

    void checkOpen() {
        if (closed) {
            throw new IllegalStateException("The Realm is closed");
        }
    }

    void checkInTransaction() {
        checkOpen();
        if (!inTransaction) {
            throw new IllegalStateException("Changes need an open write transaction");
        }
    }
}
