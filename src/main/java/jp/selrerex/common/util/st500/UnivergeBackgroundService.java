/*
 * Long-running service that, on its first start command, binds to at most one softphone service.
 * The choice depends on the intent flags and on whether that service's package is installed. It
 * unbinds both when destroyed.
 */
package jp.selrerex.common.util.st500;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.util.Log;

import jp.selrerex.android.ui.services.PermanentService;

public class UnivergeBackgroundService extends PermanentService {
    private final static String TAG = "UnivergeBackgroundService";
    /**
     * Static, so it lasts across start commands in the same process and is cleared only in
     * onDestroy.
     */
    private static boolean started;

    private static boolean isPackageInstalled(String packagename, PackageManager pm) {
        try {
            // Throws NameNotFoundException when the package is absent, which maps to false.
            pm.getPackageInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.d(TAG, "onBind called");
        // Returning null means clients cannot bind to this service.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate() called");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both managers are called whichever one was bound; ST465Manager does nothing when nothing
        // is bound.
        ST500Manager.unbindST500Service(this);
        ST465Manager.unbindST465Service(this);
        started = false;
        Log.d(TAG, "onDestroy unregistering univerge softphone receiver");
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!started) {
            Log.d(TAG, "onStartCommand() called");
            boolean useUnivergeSS = intent.getBooleanExtra("ST465ServiceEnabled", false);
            boolean useUnivergeSmartPhone = intent.getBooleanExtra("ST500ServiceEnabled", false);

            PackageManager pm = getPackageManager();

            // ST500 wins when both are enabled and installed; ST465 is tried only otherwise.
            if (useUnivergeSmartPhone && isPackageInstalled("com.zenlabex.android.endd.univerge.st.st500", pm)) {
                ST500Manager.bindST500Service(this);
            } else if (useUnivergeSS && isPackageInstalled("com.zenlabex.android.endd.univerge.st.imeru", pm)) {
                ST465Manager.bindST465Service(this);
            }
            // Set even when neither service was bound, so later start commands skip binding until
            // the service is destroyed.
            started = true;
        }

        // restart with the last intent if the process is killed
        return START_REDELIVER_INTENT;
    }
}
