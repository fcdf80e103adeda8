package jp.selrerex.msteam.presentation.ui.chat2;

import android.content.Context;

/**
 * Reads resources through a context.
 */
public class ResourceUtils {

    public static String getString(Context context, int resId) {
        return context.getString(resId);
    }
}
