/*
 * Makes a view focusable in touch mode and gives it a selector background, with one variant for
 * general views and one for app bar items.
 */
package jp.selrerex.android.renew.core.base.util;

import android.view.View;

import jp.selrerex.android.renew.core.DrawableIds;

public class GalahoViewUtil {

    public static void setViewEnableForGalaho(View view) {
        view.setFocusableInTouchMode(true);
        view.setBackgroundResource(DrawableIds.bg_selector);

    }

    public static void setViewInAppBarEnableForGalaho(View view) {
        view.setFocusableInTouchMode(true);
        view.setBackgroundResource(DrawableIds.bg_selector_app_bar_item);
    }
}
