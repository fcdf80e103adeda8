package jp.selrerex.android.renew.addressbook.presentation.adapter.menu;

/**
 * Run when its row in the ActionMenuAdapter dropdown is clicked.
 */
public interface MenuItemAction {
    /**
     *
     * When we choose a item in Menu
     *
     */
    void clickMenuItem();
}
