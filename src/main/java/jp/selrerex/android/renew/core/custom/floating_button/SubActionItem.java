package jp.selrerex.android.renew.core.custom.floating_button;

import android.view.View;

/**
 * A sub action view of the menu with its place while the menu is open: x and y are its left and
 * top inside the activity's content view.
 */
public class SubActionItem {
    public final View view;
    public int x;
    public int y;
    public int width;
    public int height;

    public SubActionItem(View view, int width, int height) {
        this.view = view;
        this.width = width;
        this.height = height;
    }
}
