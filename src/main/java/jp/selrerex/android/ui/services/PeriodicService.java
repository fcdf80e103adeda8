package jp.selrerex.android.ui.services;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

/**
 * Service that calls execute() on the main thread once it is started and then every interval
 * milliseconds, until it is stopped.
 */
public abstract class PeriodicService extends Service {

    private final long mInterval;
    private Handler mHandler;
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            execute();
            mHandler.postDelayed(this, mInterval);
        }
    };

    protected PeriodicService(long interval) {
        mInterval = interval;
    }

    /**
     * The periodic work.
     */
    protected abstract void execute();

    /**
     * Stops the given periodic service.
     */
    public static void stop(Service service) {
        service.stopSelf();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A repeated start restarts the cycle instead of adding a second one.
        mHandler.removeCallbacks(mTick);
        mHandler.post(mTick);
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        if (mHandler != null) {
            mHandler.removeCallbacks(mTick);
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
