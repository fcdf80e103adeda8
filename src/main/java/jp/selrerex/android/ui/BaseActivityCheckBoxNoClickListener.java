/*
 * Click handler for the No button of a yes/no dialog that has a check box. It closes the dialog,
 * tells the activity, then passes the box's state to the callback.
 */
package jp.selrerex.android.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;

class BaseActivityCheckBoxNoClickListener implements View.OnClickListener {
    final BaseActivity activity;
    final Dialog dialog;
    final YesNoCallback handler;
    final CheckBox checkBox;

    BaseActivityCheckBoxNoClickListener(final BaseActivity activity, final Dialog dialog, final YesNoCallback handler, final CheckBox checkBox) {
        this.activity = activity;
        this.dialog = dialog;
        this.handler = handler;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(final View v) {
        // The dialog is dismissed and onDismissYesNoDialog is called before the callback. The
        // callback therefore runs with the dialog already closed.
        dialog.dismiss();
        activity.onDismissYesNoDialog();
        if (handler != null) {
            // The check box is read at click time, so the value is what the user left it at.
            handler.performNo(checkBox.isChecked());
        }
    }
}
