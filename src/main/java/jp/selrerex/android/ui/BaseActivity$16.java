package jp.selrerex.android.ui;

import android.app.Dialog;
import android.view.View;

class BaseActivity$16 implements View.OnClickListener {
    final BaseActivity this$0;
    final Dialog dialog;
    final YesNoListener handler;

    BaseActivity$16(final BaseActivity activity, final Dialog dialog, final YesNoListener handler) {
        this.this$0 = activity;
        this.dialog = dialog;
        this.handler = handler;
    }

    /**
     * Yes button: closes the dialog and runs the dismiss hook, then calls performYes only if a
     * handler was given.
     */
    @Override
    public void onClick(final View v) {
        dialog.dismiss();
        this$0.onDismissYesNoDialog();
        if (handler != null) {
            handler.performYes();
        }
    }
}
