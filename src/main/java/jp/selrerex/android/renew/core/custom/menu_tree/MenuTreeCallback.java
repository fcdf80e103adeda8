package jp.selrerex.android.renew.core.custom.menu_tree;

/**
 * Called when the reload button of a MenuTreeContainer is tapped.
 */
public interface MenuTreeCallback {
    void menuTreeReload();
}
