/*
 * Calls PackageManager.hasSystemFeature(String) through reflection, so the caller gets a plain
 * boolean on any platform level. Every failure path reads as "feature absent".
 */
package jp.selrerex.android.ui.compat;

import android.content.pm.PackageManager;
import android.util.Log;

import java.lang.reflect.Method;

public class PackageManagerWrapper {

    private static String TAG = PackageManagerWrapper.class.getSimpleName();
    
    /**
     * Check sytem api exist.
     * @param packageManager
     * @param name
     * @return true:exist false:not exist
     */
    public static boolean hasSystemFeature(PackageManager packageManager, String name) {
        boolean result = false;
        // At API level 4 and below no lookup is made and the answer is false.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.DONUT) {
           
            try {
                Class<PackageManager> manager = PackageManager.class;
                // The Method is looked up on every call rather than being cached.
                Method method = manager.getMethod("hasSystemFeature", String.class);
                result = (Boolean)method.invoke(packageManager, name);
            } catch (Throwable e) {
                // Any failure leaves result false, so an unknown answer is reported the same as a
                // missing feature.
                Log.e(TAG, String.format("hasSystemFeature Exception", e));
            }
        }
        return result;
    }
}
