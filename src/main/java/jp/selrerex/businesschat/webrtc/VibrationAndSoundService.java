/*
 * Both start and stop requests reach onStartCommand as intents distinguished by their action. A
 * start resets the 30-second timer and begins playback. A stop request or the timer's
 * StopTimerRunnable cancels the timer, ends all playback through ActiveCallRegistry.stopAll and
 * stops the service.
 */
package jp.selrerex.businesschat.webrtc;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import jp.selrerex.android.ui.services.PermanentService;

/**
 * Plays a vibration or sound through ActiveCallRegistry and stops itself after 30 seconds or on an
 * explicit stop request.
 */
public class VibrationAndSoundService extends PermanentService {

  private static final String TAG = VibrationAndSoundService.class.getSimpleName();

  private static final String ACTION_START_SERVICE = "ACTION_START_SERVICE";

  private static final String ACTION_STOP_SERVICE = "ACTION_STOP_SERVICE";

  /**
   * Bound to the looper of the thread that constructs the service; both the timer and
   * StopTimerRunnable run on it.
   */
  final Handler handler = new Handler();

  final Runnable runnable = new StopTimerRunnable(this);

  private static Intent getStartIntent(Context context) {
    Intent intent = new Intent(context, VibrationAndSoundService.class);
    intent.setAction(ACTION_START_SERVICE);
    return intent;
  }

  public static Intent getStopIntent(Context context) {
    Intent intent = new Intent(context, VibrationAndSoundService.class);
    intent.setAction(ACTION_STOP_SERVICE);
    return intent;
  }

  /**
   * Removing before posting makes a second start restart the window rather than add a second
   * timer; starts at 0 s and 10 s end playback at 40 s.
   */
  private void startSchedule() {
    handler.removeCallbacks(runnable);
    handler.postDelayed(runnable, 30000L);
  }

  /**
   * 開始したいとき
   */
  public static void startService(Context context) {
    Log.d(TAG, "startService");
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      context.startForegroundService(getStartIntent(context));
    } else {
      context.startService(getStartIntent(context));
    }
  }

  final void stop() {
    handler.removeCallbacks(runnable);
    ActiveCallRegistry.INSTANCE.stopAll();
    stopSelf();
  }

  /**
   * 終了したいとき
   */
  public static void stopService(Context context) {
    Log.d(TAG, "stopService");
    // The stop is delivered as a start command carrying the stop action, so the running instance
    // handles it in onStartCommand.
    context.startService(getStopIntent(context));
  }

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    Log.d(TAG, "onStartCommand");
    String action = intent.getAction();
    // An intent without an action is ignored; every path returns START_NOT_STICKY, so the system
    // does not recreate the service after killing it.
    if (TextUtils.isEmpty(action)) return START_NOT_STICKY;
    switch (action) {
      case ACTION_START_SERVICE:
        startSchedule();
        ActiveCallRegistry.INSTANCE.vibrateOrPlayAudio(this);
        break;
      case ACTION_STOP_SERVICE:
        stop();
        break;
    }

    return START_NOT_STICKY;
  }
}
