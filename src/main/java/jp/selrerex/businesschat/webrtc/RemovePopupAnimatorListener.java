/*
 * Animator listener that removes the call popup in onAnimationEnd, so the popup stays on screen
 * until its animation has finished.
 */
package jp.selrerex.businesschat.webrtc;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.annotation.NonNull;

class RemovePopupAnimatorListener extends AnimatorListenerAdapter {
    @NonNull
    final CallingPopupManager callingPopupManager;

    RemovePopupAnimatorListener(@NonNull CallingPopupManager callingPopupManager) {
        super();

        this.callingPopupManager = callingPopupManager;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);

        callingPopupManager.removeCallPopup();
    }
}
