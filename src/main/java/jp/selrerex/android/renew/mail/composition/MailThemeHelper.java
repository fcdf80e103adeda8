/*
 * Applies theme colours and fonts to mail widgets: a Material icon font loaded from assets, check
 * box tints that switch between gray and the primary colour, and the primary colour on rectangle
 * drawables. The primary colour is read from ThemeManager on each call, so a changed theme takes
 * effect on the next call.
 */
package jp.selrerex.android.renew.mail.composition;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.widget.CompoundButtonCompat;
import android.widget.CheckBox;
import android.widget.TextView;

import jp.selrerex.android.renew.mail.ColorRes;
import jp.selrerex.android.renew.mail.presentation.common.theme.ThemeManager;

public class MailThemeHelper {

    public static void setMaterialTypeface(Context context, TextView tv, String text) {
        // Creates a new Typeface from the asset on every call.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "font/material-icon-font.ttf");
        tv.setTypeface(typeface);
        tv.setText(text);
    }

    public static void setThemeForMailCheckBox(Context context, CheckBox... checkBoxes) {
        // States pair by index with the colors array below: unchecked uses gray and checked uses
        // the primary colour.
        int[][] states = new int[][] {
                new int[] { -android.R.attr.state_checked }, // unchecked
                new int[] { android.R.attr.state_checked }  // checked
        };
        int[] colors = new int[] {
                context.getResources().getColor(ColorRes.gray),
                context.getResources().getColor(ThemeManager.getInstance().getPrimaryColorRes())
        };
        ColorStateList colorStateList = new ColorStateList(states, colors);
        for (int i = 0; i < checkBoxes.length; i++) {
            CompoundButtonCompat.setButtonTintList(checkBoxes[i], colorStateList);
        }
    }

    public static void setThemeForRectDrawable(Context context, Drawable drawable) {
        // Only GradientDrawable instances are coloured; any other drawable is left unchanged.
        if (drawable instanceof GradientDrawable) {
            ((GradientDrawable) drawable).setColor(context.getResources().
                    getColor(ThemeManager.getInstance().getPrimaryColorRes()));
        }
    }
}
