/*
 * Handles the yes button of a dialog. It dismisses the dialog, tells the activity through
 * onDismissYesNoDialog, and only then calls performYes.
 */
package jp.selrerex.android.ui;

import android.app.Dialog;
import android.view.View;

class BaseActivityYesClickListener implements View.OnClickListener {
    final BaseActivity activity;
    final Dialog dialog;
    final YesNoListener handler;

    BaseActivityYesClickListener(final BaseActivity activity, final Dialog dialog, final YesNoListener handler) {
        this.activity = activity;
        this.dialog = dialog;
        this.handler = handler;
    }

    @Override
    public void onClick(final View v) {
        dialog.dismiss();
        activity.onDismissYesNoDialog();
        // A null handler is allowed: the dialog still closes and the activity is still told.
        if (handler != null) {
            handler.performYes();
        }
    }
}
