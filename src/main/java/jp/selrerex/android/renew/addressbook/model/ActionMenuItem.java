/*
 * Plain holder for one action menu entry: a display name, a drawable resource id for its icon, and
 * the action object to run when the entry is chosen.
 */
package jp.selrerex.android.renew.addressbook.model;

import android.support.annotation.DrawableRes;

public class ActionMenuItem {
    public String name;
    @DrawableRes
    public int resId;
    public jp.selrerex.android.renew.addressbook.presentation.adapter.menu.MenuItemAction actionItemMenu;

    public ActionMenuItem(String name, int resId, jp.selrerex.android.renew.addressbook.presentation.adapter.menu.MenuItemAction actionItemMenu) {
        this.name = name;
        this.resId = resId;
        this.actionItemMenu = actionItemMenu;
    }
}
