/*
 * Runs one 200 ms animator per sub action item. An opening animator starts each view transparent
 * at the given centre and moves it back to its own place, and a closing animator does the reverse.
 * runningAnimations counts animators started minus restorations, so isAnimating reports whether
 * any of them is unfinished. Each item's x, y, width and height must be set before either animate
 * call, because every offset is computed from them.
 */
package jp.selrerex.android.renew.core.custom.floating_button;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Animates the sub actions of a FloatingActionMenu out of and back into the main button. While a
 * closing animation runs the views stay in the container; SubActionAnimatorListener calls
 * restoreSubActionViewAfterAnimation at its end.
 */
public class SubActionMenu {
    private static final long DURATION = 200L;

    private final FloatingActionMenu menu;
    /**
     * Raised once per started animator and lowered once per restoration, never below zero.
     */
    private int runningAnimations;

    public SubActionMenu(FloatingActionMenu menu) {
        this.menu = menu;
    }

    public boolean isAnimating() {
        return runningAnimations > 0;
    }

    public void animateMenuOpening(int centerX, int centerY) {
        for (SubActionItem item : menu.getSubActionItems()) {
            item.view.setAlpha(0f);
            // The offset moves the view's centre onto the given centre: with centerX 500, x 400
            // and width 100 the view's centre is 450, so it starts shifted by +50 and slides to 0.
            item.view.setTranslationX(centerX - (item.x + item.width / 2f));
            item.view.setTranslationY(centerY - (item.y + item.height / 2f));
            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(item.view,
                    PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0f),
                    PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0f),
                    PropertyValuesHolder.ofFloat(View.ALPHA, 1f));
            animator.setDuration(DURATION);
            animator.addListener(new SubActionAnimatorListener(this, item, Transform.OPENING));
            // Counted before start, so isAnimating is already true while the animator runs.
            runningAnimations++;
            animator.start();
        }
    }

    public void animateMenuClosing(int centerX, int centerY) {
        for (SubActionItem item : menu.getSubActionItems()) {
            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(item.view,
                    PropertyValuesHolder.ofFloat(View.TRANSLATION_X, centerX - (item.x + item.width / 2f)),
                    PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, centerY - (item.y + item.height / 2f)),
                    PropertyValuesHolder.ofFloat(View.ALPHA, 0f));
            animator.setDuration(DURATION);
            animator.addListener(new SubActionAnimatorListener(this, item, Transform.CLOSING));
            runningAnimations++;
            animator.start();
        }
    }

    /**
     * May run twice for one animation (cancel, then end), so it must be safe to repeat.
     */
    public void restoreSubActionViewAfterAnimation(SubActionItem subActionItem, Transform actionType) {
        // The guard keeps a repeated call after cancel and end from driving the count below zero.
        if (runningAnimations > 0) {
            runningAnimations--;
        }
        View view = subActionItem.view;
        // The view is reset to its plain state, so a later animation or layout starts from no
        // offset and full opacity.
        view.setTranslationX(0f);
        view.setTranslationY(0f);
        view.setAlpha(1f);
        // A closed view leaves the container, while an opened view is pinned by margins at x, y so
        // it stays in place now that its translation is zero.
        if (actionType == Transform.CLOSING) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        } else {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params instanceof FrameLayout.LayoutParams) {
                ((FrameLayout.LayoutParams) params).setMargins(subActionItem.x, subActionItem.y, 0, 0);
                view.setLayoutParams(params);
            }
        }
    }
}
