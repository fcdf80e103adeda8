/*
 * Alert callback whose perform step declines the call for the stored session through
 * CallManager.onDeclineCall, the same path that the popup's DECLINE action takes in
 * CallActionListener.
 */
package jp.selrerex.businesschat.webrtc;

import android.app.Activity;
import android.support.annotation.NonNull;

import jp.selrerex.android.ui.AlertCallback;

class DeclineCallAlertCallback implements AlertCallback {
    @NonNull
    final CallManager callManager;
    @NonNull
    final Activity activity;
    @NonNull
    final String sessionId;

    DeclineCallAlertCallback(@NonNull CallManager callManager, @NonNull Activity activity, @NonNull String sessionId) {
        this.callManager = callManager;
        this.activity = activity;
        this.sessionId = sessionId;
    }

    @Override
    public void perform() {
        callManager.onDeclineCall(activity, sessionId);
    }
}
