package jp.selrerex.android.renew.addressbook.presentation.linkify;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Height and scale animations of the contact screens.
 */
public final class ScaleAnimations {

    private ScaleAnimations() {
    }

    /**
     * Adds a scale-X and a scale-Y animation from scaleFrom to 1 for the view.
     */
    public static void scaleAnimator(List<Animator> animators, View view, float scaleFrom) {
        animators.add(ObjectAnimator.ofFloat(view, "scaleX", scaleFrom, 1f));
        animators.add(ObjectAnimator.ofFloat(view, "scaleY", scaleFrom, 1f));
    }

    /**
     * Animates the view's height from its current height to targetHeight (px), then hides it when
     * the target is 0.
     */
    public static void collapse(final View view, int duration, final int targetHeight) {
        animateHeight(view, duration, view.getHeight(), targetHeight);
    }

    /**
     * Shows the view and animates its height from its current height to targetHeight (px).
     */
    public static void expand(final View view, int duration, final int targetHeight) {
        view.setVisibility(View.VISIBLE);
        animateHeight(view, duration, view.getHeight(), targetHeight);
    }

    private static void animateHeight(final View view, int duration, int from, final int to) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.height = (int) animation.getAnimatedValue();
                view.setLayoutParams(params);
                if (to == 0 && animation.getAnimatedFraction() == 1f) {
                    view.setVisibility(View.GONE);
                }
            }
        });
        animator.start();
    }
}
