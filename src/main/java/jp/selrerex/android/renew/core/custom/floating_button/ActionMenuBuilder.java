/*
 * Collects sub action views with their sizes, the main view and an animation flag, then build
 * hands them to a new FloatingActionMenu with the sub_action_button_padding dimension as spacing.
 * Calls can be chained. attachTo must come before build whenever a sub action was added, because
 * the menu then sets a click listener on the main view.
 */
package jp.selrerex.android.renew.core.custom.floating_button;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.renew.core.DimenIds;

/**
 * Builds a FloatingActionMenu for a main button from sub action views.
 */
public class ActionMenuBuilder {
    private final Context context;
    private final List<SubActionItem> subActionItems = new ArrayList<>();
    private View mainActionView;
    private boolean animated = true;

    public ActionMenuBuilder(Context context) {
        this.context = context;
    }

    /**
     * Adds a sub action; its size is taken from its layout params, else sub_action_button_size.
     */
    public ActionMenuBuilder addSubActionView(View subActionView) {
        int size = context.getResources().getDimensionPixelSize(DimenIds.sub_action_button_size);
        int width = size;
        int height = size;
        // A positive layout width replaces the default size, and the height is then taken from the
        // params only when it is positive. With a default of 40 px, params of 60 by WRAP_CONTENT
        // give 60×40, while a zero or negative width keeps 40×40 whatever the height.
        if (subActionView.getLayoutParams() != null && subActionView.getLayoutParams().width > 0) {
            width = subActionView.getLayoutParams().width;
            height = subActionView.getLayoutParams().height > 0 ? subActionView.getLayoutParams().height : size;
        }
        subActionItems.add(new SubActionItem(subActionView, width, height));
        return this;
    }

    public ActionMenuBuilder attachTo(View mainActionView) {
        this.mainActionView = mainActionView;
        return this;
    }

    public ActionMenuBuilder enableAnimations(boolean animated) {
        this.animated = animated;
        return this;
    }

    public FloatingActionMenu build() {
        // The padding dimension becomes the gap between stacked sub actions and between the lowest
        // one and the main view.
        int spacing = context.getResources().getDimensionPixelSize(DimenIds.sub_action_button_padding);
        return new FloatingActionMenu(mainActionView, subActionItems, spacing, animated);
    }
}
