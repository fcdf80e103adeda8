package io.realm;

/**
 * Stand-in for Realm's RealmMigration (realm-android-library is not served): run when a Realm is
 * opened with a higher schema version than its store was last opened with.
 */
public interface RealmMigration {

    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
