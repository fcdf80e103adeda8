/*
 * Shown over the lock screen for a call that arrived while offline, and closed again from static
 * code. A static weak reference holds the live instance, so isShowing and onCallEnded can query or
 * finish it without keeping it in memory. onCreate clears the offline-call notification and checks
 * CallManager. If no such call exists it finishes; otherwise it restarts the socket connections,
 * records itself and wakes the screen. onDestroy empties the reference again.
 */
package jp.selrerex.businesschat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import java.lang.ref.WeakReference;

import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.businesschat.utils.NameUtils;
import jp.selrerex.businesschat.utils.UserSession;
import jp.selrerex.businesschat.webrtc.CallManager;
import jp.selrerex.resources.LayoutIds;

/**
 * Shown over the lock screen for a call that was received while offline.
 * Finishes right away if no such call was received.
 */
public class IncomingCallOverLockScreenActivity extends TimerBaseActivity {

    private final static String TAG = IncomingCallOverLockScreenActivity.class.getSimpleName();

    private final IncomingCallOverLockScreenActivity activity = this;

    /**
     * Starts empty, is set in onCreate only when an offline call exists, and is reset in
     * onDestroy. The weak reference lets a destroyed activity be garbage-collected.
     */
    private static WeakReference<IncomingCallOverLockScreenActivity> weakInstanceActivity = new WeakReference<>(null);

    /**
     * True from setCurrentInstance in onCreate until onDestroy, or until the instance is
     * collected.
     */
    public static boolean isShowing() {
        return weakInstanceActivity != null &&
                weakInstanceActivity.get() != null;
    }

    /**
     * Does nothing when call-anywhere mode is disabled. Otherwise it finishes the recorded
     * instance, if one is still alive.
     */
    public static void onCallEnded() {
        if (!UserSession.isCallAnywhereModeDisable()) {
            if (weakInstanceActivity == null) {
                return;
            }

            IncomingCallOverLockScreenActivity activity = weakInstanceActivity.get();
            if (activity != null) {
                activity.finish();
            }
        }
    }

    private void setCurrentInstance(IncomingCallOverLockScreenActivity activity) {
        weakInstanceActivity = new WeakReference<>(activity);
    }

    public static void start(Context context) {
        Intent dialogIntent = new Intent(context, IncomingCallOverLockScreenActivity.class);
        // Needed because the caller's context may not be an Activity, and Android requires a new
        // task when starting an activity from such a context.
        dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(dialogIntent);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Keeps the screen on, turns it on, and shows the window above the keyguard while
        // dismissing it, so the call UI is visible on a locked device.
        this.getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                        | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
        );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
        setContentView(LayoutIds.activity_incoming_call_over_lock_screen);

        // The notification is removed before the check, so it is cleared even when the activity
        // closes at once.
        CallManager.INSTANCE.removeNotificationReceivedCallWhenOffline(activity);

        // finish() only schedules closing, so return to skip the steps below.
        if (!CallManager.INSTANCE.wasReceivedCallWhenOffline()) {
            finish();
            return;
        }

        CallManager.INSTANCE.restartAllConnectionToSocket(getApplicationContext());

        setCurrentInstance(activity);
        NameUtils.wakeUpScreen(activity);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy");

        // Replaced with an empty reference rather than null, so isShowing returns false and
        // onCallEnded finds no activity to finish.
        weakInstanceActivity = new WeakReference<>(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d(TAG, "onStop");
    }

}
