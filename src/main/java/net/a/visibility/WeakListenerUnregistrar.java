/*
 * Removes a global layout listener from an activity's root view while holding both objects only
 * through weak references, so keeping this unregistrar does not keep either object alive.
 */
package net.a.visibility;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class WeakListenerUnregistrar implements Unregistrar {
    private WeakReference<Activity> mActivityWeakReference;
    private WeakReference<ViewTreeObserver.OnGlobalLayoutListener> mOnGlobalLayoutListenerWeakReference;

    public WeakListenerUnregistrar(Activity activity, ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener) {
        mActivityWeakReference = new WeakReference<>(activity);
        mOnGlobalLayoutListenerWeakReference = new WeakReference<>(globalLayoutListener);
    }

    @Override
    public void unregister() {
        Activity activity = mActivityWeakReference.get();
        ViewTreeObserver.OnGlobalLayoutListener listener = mOnGlobalLayoutListenerWeakReference.get();
        // If either object has already been garbage-collected, the removal step is skipped.
        if (activity != null && listener != null) {
            View activityRoot = ActivityUtils.getActivityRoot(activity);
            // removeOnGlobalLayoutListener exists from API 16 onward, and older versions use the
            // deprecated removeGlobalOnLayoutListener.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                activityRoot.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
            } else {
                activityRoot.getViewTreeObserver().removeGlobalOnLayoutListener(listener);
            }
        }
        // Both references are cleared even when nothing was removed, so a later unregister call
        // finds nulls and does nothing.
        mActivityWeakReference.clear();
        mOnGlobalLayoutListenerWeakReference.clear();
    }
}
