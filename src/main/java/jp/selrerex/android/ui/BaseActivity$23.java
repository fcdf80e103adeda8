package jp.selrerex.android.ui;

import android.widget.Toast;

class BaseActivity$23 implements Runnable {
    final BaseActivity this$0;
    final CharSequence message;

    BaseActivity$23(final BaseActivity activity, final CharSequence message) {
        this.this$0 = activity;
        this.message = message;
    }

    /**
     * Shows a short toast with the message captured at construction.
     */
    @Override
    public void run() {

        Toast.makeText(this$0, message, Toast.LENGTH_SHORT).show();
    }
}
