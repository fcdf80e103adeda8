/*
 * Applies the two GalahoViewUtil view adjustments to each view of a varargs list in order,
 * skipping null entries so callers can pass optional views without checking them first.
 */
package jp.selrerex.android.renew.core.view;

import android.view.View;

import jp.selrerex.android.renew.core.base.util.GalahoViewUtil;

/**
 * GalahoViewUtil for several views at once. Null views are skipped.
 */
public final class GalahoViewUtils {
    private GalahoViewUtils() {
    }

    public static void setViewEnableForGalaho(View... views) {
        for (View view : views) {
            if (view != null) {
                GalahoViewUtil.setViewEnableForGalaho(view);
            }
        }
    }

    /**
     * Same null-skipping loop, using the adjustment meant for views inside the app bar.
     */
    public static void setViewInAppBarEnableForGalaho(View... views) {
        for (View view : views) {
            if (view != null) {
                GalahoViewUtil.setViewInAppBarEnableForGalaho(view);
            }
        }
    }
}
