/*
 * Shows a department's level as an icon by picking one of ten level drawables and setting it on an
 * ImageView.
 */
package jp.selrerex.businesschat.utils;

import android.content.Context;
import android.widget.ImageView;

import jp.selrerex.resources.DrawableRes2;

public class DepartmentIcon {

    private static final int[] DRAWABLE_ARRAY = {
            DrawableRes2.dept_icon_lv0,
            DrawableRes2.dept_icon_lv1,
            DrawableRes2.dept_icon_lv2,
            DrawableRes2.dept_icon_lv3,
            DrawableRes2.dept_icon_lv4,
            DrawableRes2.dept_icon_lv5,
            DrawableRes2.dept_icon_lv6,
            DrawableRes2.dept_icon_lv7,
            DrawableRes2.dept_icon_lv8,
            DrawableRes2.dept_icon_lv9
    };

    public static void setupDepartmentIcon(ImageView image, int level, Context context) {
        // The modulo wraps high levels, e.g. level 12 gives 12 % 10 = 2 and the lv2 icon; a
        // negative level gives a negative index and throws.
        image.setImageDrawable(context.getResources().getDrawable(DRAWABLE_ARRAY[level % DRAWABLE_ARRAY.length]));
    }
}
