package net.ui.keyboard.visibility.util;

import android.content.Context;

import net.yslibrary.android.keyboardvisibilityevent.util.UIUtil;

/**
 * Stand-in for the app-local DisplayUtils (no artifact): hands on to keyboardvisibilityevent's
 * UIUtil, which the build already has.
 */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    public static float convertDpToPx(Context context, float dp) {
        return UIUtil.convertDpToPx(context, dp);
    }
}
