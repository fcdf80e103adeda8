/*
 * Sets the activity's screen-off flag to true on every broadcast it receives. It does not check
 * the intent, so its registration filter decides what reaches it.
 */
package jp.selrerex.android.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class BaseActivityScreenOffReceiver extends BroadcastReceiver {
    final BaseActivity activity;

    BaseActivityScreenOffReceiver(final BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        //スクリーンOFF処理
        activity.setScreenOFFFlag(true);
    }
}
