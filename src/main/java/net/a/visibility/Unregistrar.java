package net.a.visibility;

/**
 * Ends a registration.
 */
public interface Unregistrar {
    void unregister();
}
