/*
 * Runnable that calls CallManager.disconnect when run, so a disconnect can be handed to anything
 * that accepts a Runnable.
 */
package jp.selrerex.businesschat.webrtc;

import android.support.annotation.NonNull;

class DisconnectTask implements Runnable {
    @NonNull
    final CallManager callManager;

    DisconnectTask(@NonNull CallManager callManager) {
        this.callManager = callManager;
    }

    @Override
    public void run() {
        callManager.disconnect();
    }
}
