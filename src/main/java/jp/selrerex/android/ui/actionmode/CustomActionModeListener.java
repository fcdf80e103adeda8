/*
 * Receives the click, prepare and destroy events that CustomActionModeCallback forwards from its
 * action mode.
 */
package jp.selrerex.android.ui.actionmode;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

public interface CustomActionModeListener {

    boolean onActionItemClicked(ActionMode mode, MenuItem item);

    void onDestroyActionMode(ActionMode mode);

    boolean onPrepareActionMode(ActionMode mode, Menu menu);

}
