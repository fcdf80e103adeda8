package org.common.android.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * Stand-in for the app-local DebugUtil (no artifact).
 */
public final class DebugUtil {

    private DebugUtil() {
    }

    /**
     * Whether the app was built debuggable (android:debuggable in its manifest).
     */
    public static boolean isDebuggable(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
