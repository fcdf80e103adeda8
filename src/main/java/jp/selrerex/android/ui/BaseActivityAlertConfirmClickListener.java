/*
 * Click handler for an alert's confirm button. It closes the activity's current alert dialog,
 * tells the activity through onDismissAlertDialog, then runs the optional callback.
 */
package jp.selrerex.android.ui;

import android.view.View;

class BaseActivityAlertConfirmClickListener implements View.OnClickListener {
    final BaseActivity activity;
    final AlertCallback handler;

    BaseActivityAlertConfirmClickListener(final BaseActivity activity, final AlertCallback handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void onClick(final View v) {
        // With no alert dialog open, the click does nothing at all, and the callback is not run
        // either.
        if (activity.mAlertDialog != null) {
            activity.mAlertDialog.dismiss();
            activity.onDismissAlertDialog();
            if (handler != null) {
                handler.perform();
            }
        }
    }
}
