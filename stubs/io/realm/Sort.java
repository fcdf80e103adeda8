package io.realm;

/**
 * Stand-in for Realm's Sort (realm-android-library is not served): direction of a query sort.
 */
public enum Sort {
    ASCENDING,
    DESCENDING
}
