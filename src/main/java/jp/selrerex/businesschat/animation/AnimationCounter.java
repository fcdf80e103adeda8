package jp.selrerex.businesschat.animation;

import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Small view animations of the chat dialogs.
 */
public class AnimationCounter {

    /**
     * Runs counted by the repeating listeners; shared by all of them.
     */
    static int counter = 0;

    /**
     * Scales the view on both axes from {@code from} to {@code to}; the listener, if any, hears the
     * end.
     */
    public static void scaleShape(View view, float from, float to, int duration,
            AnimatorListenerAdapter listener) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "scaleX", from, to),
                ObjectAnimator.ofFloat(view, "scaleY", from, to));
        animatorSet.setDuration(duration);
        if (listener != null) {
            animatorSet.addListener(listener);
        }
        animatorSet.start();
    }
}
