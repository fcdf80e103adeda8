package jp.selrerex.android.ui;

import android.app.Dialog;
import android.view.View;

/**
 * Click handler for the No button of a plain yes/no dialog. It dismisses the dialog, notifies the
 * activity, then calls performNo on the optional listener.
 */
class BaseActivityNoClickListener implements View.OnClickListener {
    final BaseActivity activity;
    final Dialog dialog;
    final YesNoListener handler;

    BaseActivityNoClickListener(final BaseActivity activity, final Dialog dialog, final YesNoListener handler) {
        this.activity = activity;
        this.dialog = dialog;
        this.handler = handler;
    }

    @Override
    public void onClick(final View v) {
        dialog.dismiss();
        activity.onDismissYesNoDialog();
        // With a null handler, the dialog is still closed and the activity still notified.
        if (handler != null) {
            handler.performNo();
        }
    }
}
