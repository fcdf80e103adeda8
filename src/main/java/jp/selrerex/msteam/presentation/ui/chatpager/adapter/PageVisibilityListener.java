package jp.selrerex.msteam.presentation.ui.chatpager.adapter;

/**
 * This interface is for implementing by any fragment added on pager,
 * for knowing when any page is in visible or not.
 */
public interface PageVisibilityListener {
    /**
     * The chat pager passes true only for the current page while the pager itself is visible.
     */
    void setPageVisible(boolean visible);
}
