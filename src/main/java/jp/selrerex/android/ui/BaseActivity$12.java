package jp.selrerex.android.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class BaseActivity$12 extends BroadcastReceiver {
    final BaseActivity this$0;

    BaseActivity$12(final BaseActivity activity) {
        this.this$0 = activity;
    }

    /**
     * Any broadcast delivered here sets the screen-off flag. The intent's action is never checked.
     */
    @Override
    public void onReceive(final Context context, final Intent intent) {
        //スクリーンOFF処理
        this$0.setScreenOFFFlag(true);
    }
}
