package io.realm;

/**
 * Stand-in for Realm's DynamicRealm (realm-android-library is not served): the Realm handed to a
 * RealmMigration. The in-memory store has no schema to change, so it only names its configuration.
 */
public final class DynamicRealm {

    private final RealmConfiguration configuration;

    DynamicRealm(RealmConfiguration configuration) {
        this.configuration = configuration;
    }
}
