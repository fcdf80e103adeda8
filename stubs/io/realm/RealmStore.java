package io.realm;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

import io.realm.annotations.PrimaryKey;

/**
 * Part of the Realm stand-in (realm-android-library is not served): the in-memory store behind all
 * Realm instances of one configuration name, for the life of the process. The stored objects are
 * the managed ones; a write transaction holds the store's write lock.
 */
final class RealmStore {

    private static final Map<String, RealmStore> STORES = new HashMap<>();

    private final Map<Class<?>, List<Object>> tables = new HashMap<>();
    private long schemaVersion;
    final ReentrantLock writeLock = new ReentrantLock();

    private RealmStore(long schemaVersion) {
        this.schemaVersion = schemaVersion;
    }

    /**
     * The first open of a name makes an empty store. A later open with a higher schema version
     * runs the configuration's migration first.
     */
    static synchronized RealmStore open(RealmConfiguration configuration) {
        RealmStore store = STORES.get(configuration.getName());
        long version = configuration.getSchemaVersion();
        if (store == null) {
            store = new RealmStore(version);
            STORES.put(configuration.getName(), store);
        } else if (store.schemaVersion < version) {
            RealmMigration migration = configuration.getMigration();
            if (migration == null) {
                throw new IllegalStateException("No migration set for schema version " + store.schemaVersion + " -> " + version);
            }
            migration.migrate(new DynamicRealm(configuration), store.schemaVersion, version);
            store.schemaVersion = version;
        } else if (store.schemaVersion > version) {
            throw new IllegalArgumentException("Schema version " + version + " is lower than the stored version " + store.schemaVersion);
        }
        return store;
    }

    synchronized List<Object> snapshot(Class<?> clazz) {
        List<Object> table = tables.get(clazz);
        return table == null ? new ArrayList<>() : new ArrayList<>(table);
    }

    synchronized boolean contains(Object object) {
        List<Object> table = tables.get(object.getClass());
        if (table != null) {
            for (Object stored : table) {
                if (stored == object) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Adds a copy of the object and returns that copy. A primary key value already stored for the
     * class is rejected.
     */
    synchronized <E> E insertCopy(E object) {
        Class<?> clazz = object.getClass();
        List<Object> table = tables.get(clazz);
        if (table == null) {
            table = new ArrayList<>();
            tables.put(clazz, table);
        }
        Field primaryKey = primaryKeyField(clazz);
        if (primaryKey != null) {
            Object key = readField(primaryKey, object);
            for (Object stored : table) {
                Object storedKey = readField(primaryKey, stored);
                if (key == null ? storedKey == null : key.equals(storedKey)) {
                    throw new IllegalArgumentException("Primary key value already exists: " + key);
                }
            }
        }
        E copy = copyOf(object);
        table.add(copy);
        return copy;
    }

    /**
     * Removes the given objects, matched by identity. Returns whether any was stored.
     */
    synchronized boolean removeAll(List<?> objects) {
        boolean removed = false;
        for (Object object : objects) {
            List<Object> table = tables.get(object.getClass());
            if (table == null) {
                continue;
            }
            for (Iterator<Object> it = table.iterator(); it.hasNext(); ) {
                if (it.next() == object) {
                    it.remove();
                    removed = true;
                    break;
                }
            }
        }
        return removed;
    }

    /**
     * A new instance of the object's class with every instance field copied; dates are copied so
     * the two objects share no mutable value.
     */
    @SuppressWarnings("unchecked")
    static <E> E copyOf(E object) {
        try {
            Constructor<?> constructor = object.getClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            E copy = (E) constructor.newInstance();
            for (Class<?> c = object.getClass(); c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers())) {
                        continue;
                    }
                    field.setAccessible(true);
                    Object value = field.get(object);
                    if (value instanceof Date) {
                        value = new Date(((Date) value).getTime());
                    }
                    field.set(copy, value);
                }
            }
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot copy " + object.getClass().getName(), e);
        }
    }

    /**
     * The declared field of that name in the class or a superclass; an unknown name is rejected.
     */
    static Field field(Class<?> clazz, String name) {
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                if (!Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    return field;
                }
            } catch (NoSuchFieldException e) {
                // looks in the superclass
            }
        }
        throw new IllegalArgumentException("Invalid field name '" + name + "' for " + clazz.getName());
    }

    static Object readField(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field primaryKeyField(Class<?> clazz) {
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(PrimaryKey.class)) {
                    field.setAccessible(true);
                    return field;
                }
            }
        }
        return null;
    }
}
