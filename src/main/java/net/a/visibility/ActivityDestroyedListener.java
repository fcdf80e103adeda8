/*
 * Subclasses supply only onTargetActivityDestroyed. Only onActivityDestroyed does anything; the
 * other callbacks are empty and exist to satisfy the interface.
 */
package net.a.visibility;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Registers itself for the activity callbacks of the target's application and calls
 * onTargetActivityDestroyed once, when the target activity is destroyed; it then unregisters.
 */
abstract class ActivityDestroyedListener implements Application.ActivityLifecycleCallbacks {

    private final Activity targetActivity;

    ActivityDestroyedListener(Activity targetActivity) {
        this.targetActivity = targetActivity;
        // Constructing the object is enough to start listening, and it stays registered until the
        // target is destroyed.
        targetActivity.getApplication().registerActivityLifecycleCallbacks(this);
    }

    protected abstract void onTargetActivityDestroyed();

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Reference comparison, so the destruction of any other activity is ignored.
        if (activity == targetActivity) {
            // Unregistering before the hook stops further callbacks to this instance.
            targetActivity.getApplication().unregisterActivityLifecycleCallbacks(this);
            onTargetActivityDestroyed();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
