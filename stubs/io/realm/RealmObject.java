package io.realm;

/**
 * Stand-in for Realm's RealmObject (realm-android-library is not served): base class of the model
 * classes kept by the in-memory Realm stand-in.
 */
public abstract class RealmObject {
}
