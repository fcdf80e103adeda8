package jp.selrerex.android.ui;

import android.view.View;

class BaseActivity$10 implements View.OnClickListener {
    final BaseActivity this$0;
    final AlertCallback handler;

    BaseActivity$10(final BaseActivity activity, final AlertCallback handler) {
        this.this$0 = activity;
        this.handler = handler;
    }

    @Override
    public void onClick(final View v) {
        // With no alert dialog open, nothing runs, not even the handler. The dismiss hook always
        // runs before the handler.
        if (this$0.mAlertDialog != null) {
            this$0.mAlertDialog.dismiss();
            this$0.onDismissAlertDialog();
            if (handler != null) {
                handler.perform();
            }
        }
    }
}
