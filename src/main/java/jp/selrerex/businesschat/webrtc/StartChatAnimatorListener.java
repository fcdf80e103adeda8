/*
 * When the popup animation ends, an outgoing call (receive false) sends a StartChatRequest for the
 * partner through the RoboSpice manager held by CallManager. StartChatRequestListener then sends
 * the call offer. For an incoming call nothing happens here.
 */
package jp.selrerex.businesschat.webrtc;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.annotation.NonNull;

import jp.selrerex.businesschat.requests.StartChatRequest;
import jp.selrerex.businesschat.models.ActiveUser;

class StartChatAnimatorListener extends AnimatorListenerAdapter {
    @NonNull
    final CallManager callManager;

    final boolean receive;

    @NonNull
    final ActiveUser user;

    StartChatAnimatorListener(@NonNull CallManager callManager, boolean receive, @NonNull ActiveUser user) {
        this.callManager = callManager;
        this.receive = receive;
        this.user = user;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);

        if (!receive) {
            StartChatRequest request = new StartChatRequest(
                    user.getIsGroup(),
                    String.valueOf(user.getId()),
                    user.firstname,
                    user.lastname
            );

            // The request listener keeps this object so it can reach callManager and user when the
            // response arrives.
            callManager.spiceManager.execute(request, new StartChatRequestListener(this));
        }
    }
}
