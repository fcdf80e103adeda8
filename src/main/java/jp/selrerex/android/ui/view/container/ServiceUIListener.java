/*
 * Gets told that a ServicePage's toolbar changed for the given window ID.
 */
package jp.selrerex.android.ui.view.container;

public interface ServiceUIListener
{
    void onToolbarChanged(ServicePage page, String windowId);
    
}
