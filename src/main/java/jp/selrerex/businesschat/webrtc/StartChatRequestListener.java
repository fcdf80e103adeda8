/*
 * Finishes starting an outgoing call. Whether the StartChatRequest succeeds or fails, it sends a
 * call offer to the partner's id over socketService. It then marks the popup's call as started,
 * which lets DeclineClickListener act for the caller.
 */
package jp.selrerex.businesschat.webrtc;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.octo.android.robospice.persistence.exception.SpiceException;

import jp.selrerex.businesschat.models.Chat;
import jp.selrerex.businesschat.services.robospice.SpiceRequestListener;

class StartChatRequestListener extends SpiceRequestListener<Chat> {
    @NonNull
    final StartChatAnimatorListener listener;

    StartChatRequestListener(@NonNull StartChatAnimatorListener listener) {
        this.listener = listener;
    }

    @Override
    public void onRequestFailure(SpiceException spiceException) {
        // Without socketService no offer is sent and isCallStarted stays false, so the caller's
        // decline button keeps ignoring taps.
        if (listener.callManager.socketService == null) {
            return;
        }

        // On failure the offer goes out with no chat; the cast of null to String selects that
        // callOffer overload.
        listener.callManager.socketService.callOffer(String.valueOf(listener.user.getId()), (String) null);
        CallingPopupManager.INSTANCE.setIsCallStarted(true);
    }

    @Override
    public void onRequestSuccess(@Nullable Chat chat) {
        if (listener.callManager.socketService == null) {
            return;
        }

        listener.callManager.socketService.callOffer(String.valueOf(listener.user.getId()), chat);
        CallingPopupManager.INSTANCE.setIsCallStarted(true);
    }
}
