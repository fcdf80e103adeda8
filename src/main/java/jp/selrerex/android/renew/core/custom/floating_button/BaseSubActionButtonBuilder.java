/*
 * Collects an icon and a theme for a round sub action button, then creates it as a square of
 * sub_action_button_size anchored top-left, with the click listener given at construction. The
 * theme starts as SubActionButton.THEME_LIGHT, and the icon stays 0 unless setButtonIcon is
 * called.
 */
package jp.selrerex.android.renew.core.custom.floating_button;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import jp.selrerex.android.renew.core.DimenIds;

/**
 * Builds a round SubActionButton that shows an icon and runs the given click listener.
 */
public class BaseSubActionButtonBuilder {
    private final Context context;
    private final View.OnClickListener onClickListener;
    private int buttonIcon;
    private int theme = SubActionButton.THEME_LIGHT;

    public BaseSubActionButtonBuilder(Context context, View.OnClickListener onClickListener) {
        this.context = context;
        this.onClickListener = onClickListener;
    }

    public BaseSubActionButtonBuilder setButtonIcon(int buttonIcon) {
        this.buttonIcon = buttonIcon;
        return this;
    }

    public BaseSubActionButtonBuilder setTheme(int theme) {
        this.theme = theme;
        return this;
    }

    public SubActionButton build() {
        // ActionMenuBuilder uses this same dimension as its default sub action size, so a button
        // built here matches that default.
        int size = context.getResources().getDimensionPixelSize(DimenIds.sub_action_button_size);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.LEFT);
        return new SubActionButton(context, params, theme, null, null, onClickListener, buttonIcon);
    }
}
