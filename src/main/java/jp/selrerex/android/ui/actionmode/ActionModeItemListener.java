/*
 * Contract for reacting to a click on an action-mode menu item, with no result returned.
 */
package jp.selrerex.android.ui.actionmode;

import android.view.ActionMode;
import android.view.MenuItem;

public interface ActionModeItemListener {

    void onActionItemClicked(ActionMode mode, MenuItem item);

}
