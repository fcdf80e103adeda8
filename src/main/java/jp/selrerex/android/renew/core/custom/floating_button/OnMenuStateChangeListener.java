/*
 * Callback pair passing the menu, one for opening, one for closing.
 */
package jp.selrerex.android.renew.core.custom.floating_button;

public interface OnMenuStateChangeListener {
    void onMenuOpened(FloatingActionMenu menu);

    void onMenuClosed(FloatingActionMenu menu);
}
