/*
 * Click handler for the popup's voice-accept button that reports CALL_ACCEPT to the popup manager
 * at most once.
 */
package jp.selrerex.businesschat.webrtc;

import android.support.annotation.NonNull;
import android.view.View;

class AcceptClickListener implements View.OnClickListener {
    @NonNull
    final CallingPopupManager callingPopupManager;

    AcceptClickListener(@NonNull CallingPopupManager callingPopupManager) {
        this.callingPopupManager = callingPopupManager;
    }

    @Override
    public void onClick(View v) {
        // popupCallButtonsClicked is shared with the decline and video-accept handlers, so the
        // first tap on any of the three blocks later taps.
        if (callingPopupManager.popupCallButtonsClicked) {
            return;
        }

        callingPopupManager.popupCallButtonsClicked = true;
        callingPopupManager.fireAction(PopupAction.CALL_ACCEPT);
    }
}
