/*
 * Trims a TextView's text-selection action mode down to the standard clipboard items, and removes
 * more of them when the type is PASTE_ONLY. The mode is kept from creation so finishActionMode can
 * close it. Clicks return false, so the platform handles them itself.
 */
package jp.selrerex.android.ui.actionmode;

import android.annotation.TargetApi;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import jp.selrerex.android.res.IdRes;

@TargetApi(android.os.Build.VERSION_CODES.HONEYCOMB)
public class TextActionModeCallback implements ActionMode.Callback {

    private ActionMode mActionMode;
    private ActionModeItemListener mCustomActionModeLisner = null;
    public static final int DEF_STANDERD = 0;
    public static final int PASTE_ONLY = 1;

    private int mType;
    private TextView mTextView;

    public TextActionModeCallback(TextView tv, int type) {
        mTextView = tv;
        mType=type;
    }


    public void finishActionMode() {
        if (mActionMode != null) {
            mActionMode.finish();
        }
    }

    @Override
    public boolean onActionItemClicked(ActionMode actionMode, MenuItem item) {
        return false;
    }

    @Override
    public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        mActionMode = actionMode;
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Walks from the end so that removing an item does not shift the indexes still to visit;
        // every item other than copy, cut, select-all and paste is removed.
        for (int i = menu.size() - 1; i >= 0; i--) {
            MenuItem m = menu.getItem(i);
            int id = m.getItemId();
            if (id != android.R.id.copy &&
                    id != android.R.id.cut &&
                    id != android.R.id.selectAll &&
                    id != android.R.id.paste) {
                menu.removeItem(id);
            }
        }
        // In PASTE_ONLY mode the items with the IdRes copy and select-all ids are dropped too; any
        // other type keeps the four standard items.
        if (PASTE_ONLY == mType) {
            menu.removeItem(IdRes.copy);
            menu.removeItem(IdRes.select_all);
        }
        return false;
    }

    public void setListener(ActionModeItemListener listener) {
        mCustomActionModeLisner = listener;
    }
}
