/*
 * Video-accept button handler that fires VIDEO_ACCEPT at most once. It shares the
 * popupCallButtonsClicked guard with the accept and decline handlers, so any later tap on those
 * buttons is ignored.
 */
package jp.selrerex.businesschat.webrtc;

import android.support.annotation.NonNull;
import android.view.View;

class VideoAcceptClickListener implements View.OnClickListener {
    @NonNull
    final CallingPopupManager callingPopupManager;

    VideoAcceptClickListener(@NonNull CallingPopupManager callingPopupManager) {
        this.callingPopupManager = callingPopupManager;
    }

    @Override
    public void onClick(View v) {
        if (callingPopupManager.popupCallButtonsClicked) {
            return;
        }

        callingPopupManager.popupCallButtonsClicked = true;
        callingPopupManager.fireAction(PopupAction.VIDEO_ACCEPT);
    }
}
