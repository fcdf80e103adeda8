package jp.selrerex.businesschat.webrtc;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.util.Log;

/**
 * Installed while a call runs: an uncaught exception ends the call (so the other side and the
 * devices are released), then goes on to the handler that was installed before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = CrashHandler.class.getSimpleName();

    private final Activity activity;
    private final Thread.UncaughtExceptionHandler previousHandler;

    public CrashHandler(@NonNull Activity activity) {
        this.activity = activity;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // a handler installed by an earlier call is skipped, so that the chain does not grow
        this.previousHandler = current instanceof CrashHandler ? ((CrashHandler) current).previousHandler : current;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Log.e(TAG, "Uncaught exception during a call in " + activity.getLocalClassName(), throwable);
        try {
            CallManager.INSTANCE.disconnect();
        } catch (Throwable t) {
            Log.e(TAG, "Call could not be ended", t);
        }
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, throwable);
        }
    }
}
