/*
 * Decline-button handler that fires DECLINE at most once, clearing isCallStarted before it does.
 */
package jp.selrerex.businesschat.webrtc;

import android.support.annotation.NonNull;
import android.view.View;

class DeclineClickListener implements View.OnClickListener {
    @NonNull
    final CallingPopupManager callingPopupManager;

    final boolean receive;

    DeclineClickListener(@NonNull CallingPopupManager callingPopupManager, boolean receive) {
        this.callingPopupManager = callingPopupManager;
        this.receive = receive;
    }

    @Override
    public void onClick(View v) {
        // For an outgoing popup (receive false), taps are ignored until StartChatRequestListener
        // sets isCallStarted after sending the offer; an incoming popup can decline at once.
        if (!callingPopupManager.isCallStarted && !receive) {
            return;
        }

        if (callingPopupManager.popupCallButtonsClicked) {
            return;
        }

        callingPopupManager.isCallStarted = false;
        callingPopupManager.popupCallButtonsClicked = true;
        callingPopupManager.fireAction(PopupAction.DECLINE);
    }
}
