/*
 * Runs the given Unregistrar when the superclass reports that its target activity was destroyed,
 * which ties listener removal to that activity's lifetime.
 */
package net.a.visibility;

import android.app.Activity;

final class UnregisterOnDestroy extends ActivityDestroyedListener {

    final Unregistrar unregistrar;

    UnregisterOnDestroy(Activity target, Unregistrar unregistrar) {
        super(target);
        this.unregistrar = unregistrar;
    }

    @Override
    protected void onTargetActivityDestroyed() {
        unregistrar.unregister();
    }
}
