/*
 * Callback contract through which a page learns whether it is currently visible.
 */
package jp.selrerex.msteam.presentation.ui.main.a;

public interface PageVisibleListener {
    void setPageVisible(boolean pageVisible);
}
