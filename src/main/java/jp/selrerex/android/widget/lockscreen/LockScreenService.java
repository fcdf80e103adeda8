package jp.selrerex.android.widget.lockscreen;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.os.PowerManager;

import java.util.List;

import jp.selrerex.android.widget.ui.OverScreenActivity;
import jp.selrerex.common.data.store.WidgetDataStore;
import jp.selrerex.common.data.store.WidgetModel;

/**
 * While running, listens for the screen turning on and off (these broadcasts reach only receivers
 * registered at run time). Started with the screen-off state while the screen is off, it shows the
 * pickup list over the lock screen when the widget store has entries.
 */
public class LockScreenService extends Service {

    private LockScreenBroadcast mScreenReceiver;

    public static void stopService(Context context) {
        context.stopService(new Intent(context, LockScreenService.class));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mScreenReceiver = new LockScreenBroadcast();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(mScreenReceiver, filter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        boolean screenOff = intent != null && intent.getBooleanExtra(LockScreenBroadcast.KEY_SCREEN_STATE, false);
        if (screenOff && !((PowerManager) getSystemService(POWER_SERVICE)).isInteractive()) {
            List<WidgetModel> widgetModels = new WidgetDataStore(this).getDataForWidget();
            if (widgetModels != null && !widgetModels.isEmpty()) {
                OverScreenActivity.start(this);
            }
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        if (mScreenReceiver != null) {
            unregisterReceiver(mScreenReceiver);
            mScreenReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
