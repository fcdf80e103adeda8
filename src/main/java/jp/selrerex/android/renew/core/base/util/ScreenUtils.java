/*
 * Reads the system display metrics for screen width and height in pixels, and converts dp to
 * pixels by the screen density.
 */
package jp.selrerex.android.renew.core.base.util;

import android.content.res.Resources;

/**
 * Screen size and unit conversions.
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    public static int getScreenWidthInPx() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeightInPx() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /**
     * The cast truncates, so 3 dp at density 1.5 gives 4.5 and then 4 px.
     */
    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
