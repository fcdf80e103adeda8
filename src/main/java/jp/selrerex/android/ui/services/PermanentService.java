/*
 * Base service that enters the foreground before super.onCreate and leaves it before
 * super.onDestroy.
 */
package jp.selrerex.android.ui.services;

import android.app.Service;
import android.content.Intent;

/**
 * 永続サービスの動作を抽象化しています。
 */
public abstract class PermanentService extends Service implements ForegroundNotificationListener {
    @Override
    public void onCreate() {
        ForegroundServiceHelper.enterForegroundIfNeeded(this);
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        ForegroundServiceHelper.leaveForegroundIfNeeded(this);
        super.onDestroy();
    }

    @Override
    public void onNotificationDisappeared() {
        // Called by ForegroundServiceHelper when another service's exit removed the shared
        // notification; this posts it again.
        ForegroundServiceHelper.reEnterForegroundIfNeeded(this);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
}
