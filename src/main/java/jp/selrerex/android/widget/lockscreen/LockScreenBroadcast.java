/*
 * Receives screen on and off broadcasts and records which one arrived. On API 21 and above it
 * passes that state to LockScreenScheduler.scheduleJob, which queues a job that carries it on to
 * the lock screen service.
 */
package jp.selrerex.android.widget.lockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public class LockScreenBroadcast extends BroadcastReceiver {
    public static final String KEY_SCREEN_STATE = "KEY_SCREEN_STATE";
    /**
     * True after ACTION_SCREEN_OFF and false after ACTION_SCREEN_ON; any other action leaves it
     * unchanged.
     */
    private boolean screenOff;

    @Override
    public void onReceive(Context context, Intent intent) {
        final String broadcastAction = intent.getAction();

        // オンとオフ専用なので、他の要素の対応は必要がないです。
        if (broadcastAction.equals(Intent.ACTION_SCREEN_OFF)) {
            screenOff = true;
        } else if (broadcastAction.equals(Intent.ACTION_SCREEN_ON)) {
            screenOff = false;
        }

        // api 21 以上の場合、JobScheduler を使う
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // launch JobScheduler
            LockScreenScheduler.scheduleJob(context, screenOff);
        }
    }
}
