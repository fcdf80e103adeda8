/*
 * Describes a page that reports its PageType and, for a given window ID string, supplies a title,
 * toolbar and action-sheet items, handles key presses and takes a listener for toolbar changes.
 */
package jp.selrerex.android.ui.view.container;

import android.content.res.Resources;
import android.view.KeyEvent;

import java.util.List;

import jp.selrerex.android.ui.view.ActionItem;
import jp.selrerex.android.ui.view.ToolbarItem;

public interface ServicePage
{
    PageType getSupportPageType();
    
    String getTitle(Resources resources, String windowId);

    boolean onKeyDown(int keyCode, KeyEvent event, String windowId);
    
    void setServiceUIListener(ServiceUIListener listener);
    
    List<ToolbarItem> getToolbarItems(Resources resources, String windowId);
    
    List<ActionItem> getActionSheetItems(Resources resources, String windowId);
    
}
