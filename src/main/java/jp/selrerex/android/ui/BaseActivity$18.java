package jp.selrerex.android.ui;

import android.content.Intent;
import android.view.View;

class BaseActivity$18 implements View.OnClickListener {
    final BaseActivity this$0;

    BaseActivity$18(final BaseActivity activity) {
        this.this$0 = activity;
    }

    @Override
    public void onClick(final View v) {
        // Opens the dialer only when the UC service flag is set and canCallPhone allows it.
        // Otherwise the tap is ignored.
        if (this$0.mApplication.isUcServiceEnableFlg()) {
            if (this$0.canCallPhone()) {
                final Intent intent = new Intent(this$0, DialerActivity.class);
                this$0.startActivity(intent);
            }
        }
    }
}
