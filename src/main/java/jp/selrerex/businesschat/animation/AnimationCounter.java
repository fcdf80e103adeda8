/*
 * Scales views with AnimatorSet and supplies end listeners that restart a set, either a counted
 * number of times through the static counter or for as long as a view is on screen. A listener
 * takes effect only once it is added to the set whose end it hears.
 */
package jp.selrerex.businesschat.animation;

import android.animation.Animator;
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
        // Both axes run together under one duration, so the view keeps its aspect ratio
        // throughout.
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "scaleX", from, to),
                ObjectAnimator.ofFloat(view, "scaleY", from, to));
        animatorSet.setDuration(duration);
        if (listener != null) {
            animatorSet.addListener(listener);
        }
        animatorSet.start();
    }

    static final class RestartCountedTimesListener extends AnimatorListenerAdapter
    {
      final int times;
      final AnimatorSet animatorSet;
      final AnimatorListenerAdapter listener;

      RestartCountedTimesListener(int timesInt, AnimatorSet animatorSet, AnimatorListenerAdapter listener)
      {
        this.times = timesInt;
        this.animatorSet = animatorSet;
        this.listener = listener;
      }

      // Restarts the set until the shared counter reaches times; the final run gets the end listener attached.
      @Override
      public void onAnimationEnd(Animator animation)
      {
        // With counter at 0 and times 3, the first three ends restart the set and raise counter to
        // 1, 2, then 3. The third end also adds the listener. The fourth end stops, so the set
        // plays times + 1 runs in all.
        if (AnimationCounter.counter == this.times - 1) {
          this.animatorSet.start();
          // The listener is added after start but before that run ends, so it still hears the end.
          this.animatorSet.addListener(this.listener);
        }
        else if (AnimationCounter.counter < this.times) {
          this.animatorSet.start();
        }

        AnimationCounter.counter += 1;
        super.onAnimationEnd(animation);
      }
    }

    static final class RestartWhileShownListener extends AnimatorListenerAdapter
    {

      final View view;

      final AnimatorSet animatorSet;

      RestartWhileShownListener(View view, AnimatorSet animatorSet)
      {
        this.view = view; this.animatorSet = animatorSet;
      }
      @Override
      public void onAnimationEnd(Animator animation) { super.onAnimationEnd(animation);
        // isShown is false once the view or any ancestor is hidden or detached. The loop then
        // stops, and nothing here starts it again.
        if (this.view.isShown())
          this.animatorSet.start();
      }
    }

    /**
     * Behaves the same as RestartWhileShownListener.
     */
    static final class RestartWhileShownListenerCopy extends AnimatorListenerAdapter
    {

      final View view;

      final AnimatorSet animatorSet;

      RestartWhileShownListenerCopy(View view, AnimatorSet animatorSet)
      {
        this.view = view; this.animatorSet = animatorSet;
      }
      @Override
      public void onAnimationEnd(Animator animation) { super.onAnimationEnd(animation);
        if (this.view.isShown())
          this.animatorSet.start();
      }
    }
}
