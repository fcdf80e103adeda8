/*
 * Subclass of DrawerLayout that adds no behaviour; its three constructors only forward, so it can
 * be built in code or inflated from XML with or without a default style.
 */
package jp.selrerex.android.renew.mail.presentation.custom;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;

/**
 * Drawer layout of the mail screen, holding the folder tree drawer.
 */
public class CustomDrawerlayout extends DrawerLayout {

    public CustomDrawerlayout(Context context) {
        super(context);
    }

    public CustomDrawerlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomDrawerlayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
