package jp.selrerex.android.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;

class BaseActivity$14 implements View.OnClickListener {
    final BaseActivity this$0;
    final Dialog dialog;
    final YesNoCallback handler;
    final CheckBox checkBox;

    BaseActivity$14(final BaseActivity activity, final Dialog dialog, final YesNoCallback handler, final CheckBox checkBox) {
        this.this$0 = activity;
        this.dialog = dialog;
        this.handler = handler;
        this.checkBox = checkBox;
    }

    /**
     * Yes button: dismisses first and runs the dismiss hook before the handler. It passes the
     * checkbox state at tap time.
     */
    @Override
    public void onClick(final View v) {
        dialog.dismiss();
        this$0.onDismissYesNoDialog();
        if (handler != null) {
            handler.performYes(checkBox.isChecked());
        }
    }
}
