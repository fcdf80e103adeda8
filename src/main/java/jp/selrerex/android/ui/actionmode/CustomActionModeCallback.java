/*
 * Runs an action mode whose menu is inflated from the MenuIds context_menu resource, and hands
 * clicks, preparation and teardown to the one CustomActionModeListener given through setListener.
 * The active mode is held from creation to destruction so that finishActionMode can close it from
 * outside.
 */
package jp.selrerex.android.ui.actionmode;

import android.annotation.TargetApi;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import jp.selrerex.android.res.MenuIds;

@TargetApi(android.os.Build.VERSION_CODES.HONEYCOMB)
public class CustomActionModeCallback implements ActionMode.Callback {

    private ActionMode mActionMode;
    private CustomActionModeListener mCustomActionModeLisner = null;

    public void finishActionMode() {
        if (mActionMode != null) {
            mActionMode.finish();
        }
    }

    @Override
    public boolean onActionItemClicked(ActionMode actionMode, MenuItem item) {
        // setListener has to be called before the mode starts, since every callback here
        // dereferences the listener; its result tells the platform whether the click was handled.
        return mCustomActionModeLisner.onActionItemClicked(actionMode, item);
    }

    @Override
    public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        mActionMode = actionMode;
        MenuInflater inflater = actionMode.getMenuInflater();
        inflater.inflate(MenuIds.context_menu, menu);
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        mCustomActionModeLisner.onDestroyActionMode(mode);
        // Cleared after the listener runs, so a later finishActionMode does nothing.
        mActionMode = null;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return mCustomActionModeLisner.onPrepareActionMode(mode, menu);
    }

    public void setListener(CustomActionModeListener listener) {
        mCustomActionModeLisner = listener;
    }
}
