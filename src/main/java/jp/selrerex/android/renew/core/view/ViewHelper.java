/*
 * Static helpers that make each given view focusable in touch mode and give it a selector
 * background: one drawable for ordinary views and another for app-bar items.
 */
package jp.selrerex.android.renew.core.view;

import android.view.View;

import jp.selrerex.android.renew.core.DrawableIds;

public class ViewHelper {
    /**
     * Varargs input; calling with no views does nothing.
     */
    public static void setViewEnableForGalaho(View... view) {
        for (View aView : view) {
            aView.setFocusableInTouchMode(true);
            aView.setBackgroundResource(DrawableIds.bg_selector);
        }
    }

    public static void setViewInAppBarEnableForGalaho(View... view) {
        for (View aView : view) {
            aView.setFocusableInTouchMode(true);
            aView.setBackgroundResource(DrawableIds.bg_selector_app_bar_item);
        }
    }
}
