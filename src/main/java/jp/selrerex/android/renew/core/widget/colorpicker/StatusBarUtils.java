/*
 * Sets an activity's status bar to a colour resource, on Lollipop and later only, through a single
 * stateless static method.
 */
package jp.selrerex.android.renew.core.widget.colorpicker;

import android.app.Activity;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar colour of an activity.
 */
public final class StatusBarUtils {

    private StatusBarUtils() {
    }

    /**
     * Does nothing without an activity or before Lollipop.
     */
    public static void changeStatusBarColor(Activity activity, int colorRes) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        // The window has to draw system bar backgrounds and drop the translucent status flag, or
        // setStatusBarColor shows no visible change.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
    }
}
