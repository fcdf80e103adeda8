/*
 * Turns a popup action into a call step. DECLINE hands the session to CallManager.onDeclineCall.
 * Either accept action first runs a permission check, choosing the incoming or outbound variant by
 * receive. If the check passes, it starts the call activity with a video flag that depends on
 * which button was pressed.
 */
package jp.selrerex.businesschat.webrtc;

import android.app.Activity;
import android.support.annotation.NonNull;

/**
 * 通話のポップアップウィンドウでアクションが発生したときにフックされる
 */
class CallActionListener implements PopupActionListener {
    @NonNull
    final CallManager callManager;
    @NonNull
    final Activity activity;
    @NonNull
    final String sessionId;

    /**
     * True for an incoming call; it picks which permission check runs before the call activity
     * starts.
     */
    final boolean receive;

    CallActionListener(@NonNull CallManager callManager, @NonNull Activity activity, @NonNull String sessionId, boolean receive) {
        this.callManager = callManager;
        this.activity = activity;
        this.sessionId = sessionId;
        this.receive = receive;
    }

    @Override
    public void onActionFired(PopupAction action) {
        boolean videoCall;

        switch (action) {
            case DECLINE:
                callManager.onDeclineCall(activity, sessionId);
                return;
            case CALL_ACCEPT:
                videoCall = false;

                // A failed check returns without starting the activity; e.g. receive true with
                // VIDEO_ACCEPT calls verifyCallPermissionForIncomingCall(activity, true,
                // sessionId) and stops if that returns false.
                if (receive) {
                    if (!callManager.verifyCallPermissionForIncomingCall(activity, videoCall, sessionId)) {
                        return;
                    }
                } else {
                    if (!callManager.verifyCallPermissionForOutboundCall(activity, videoCall, sessionId)) {
                        return;
                    }
                }
                break;
            case VIDEO_ACCEPT:
                videoCall = true;

                if (receive) {
                    if (!callManager.verifyCallPermissionForIncomingCall(activity, videoCall, sessionId)) {
                        return;
                    }
                } else {
                    if (!callManager.verifyCallPermissionForOutboundCall(activity, videoCall, sessionId)) {
                        return;
                    }
                }
                break;
            // Returning here also keeps videoCall definitely assigned wherever startCallActivity
            // is reached.
            default:
                return;
        }

        callManager.startCallActivity(activity, sessionId, videoCall);
    }
}
