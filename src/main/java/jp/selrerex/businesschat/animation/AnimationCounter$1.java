package jp.selrerex.businesschat.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;

final class AnimationCounter$1 extends AnimatorListenerAdapter
{
  final int times;
  final AnimatorSet animatorSet;
  final AnimatorListenerAdapter listener;

  AnimationCounter$1(int timesInt, AnimatorSet animatorSet, AnimatorListenerAdapter listener)
  {
    this.times = timesInt;
    this.animatorSet = animatorSet;
    this.listener = listener;
  }

  // Restarts the set until the shared counter reaches times; the final run gets the end listener attached.
  @Override
  public void onAnimationEnd(Animator animation)
  {
    // Checked before the increment: on this run the set restarts once more, and the end listener
    // then fires when that run ends.
    if (AnimationCounter.counter == this.times - 1) {
      this.animatorSet.start();
      this.animatorSet.addListener(this.listener);
    }
    else if (AnimationCounter.counter < this.times) {
      this.animatorSet.start();
    }

    // counter is static, so every instance shares it.
    AnimationCounter.counter += 1;
    super.onAnimationEnd(animation);
  }
}
