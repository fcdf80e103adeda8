package jp.selrerex.businesschat.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.view.View;

final class AnimationCounter$2 extends AnimatorListenerAdapter
{

  final View val$view;

  final AnimatorSet val$animatorSet;

  AnimationCounter$2(View paramView, AnimatorSet paramAnimatorSet)
  {
    this.val$view = paramView; this.val$animatorSet = paramAnimatorSet;
  }
  @Override
  public void onAnimationEnd(Animator paramAnimator) { super.onAnimationEnd(paramAnimator);
    // Restarts only while the view and its ancestors are visible; once hidden, the loop stops and
    // nothing here restarts it.
    if (this.val$view.isShown())
      this.val$animatorSet.start();
  }
}
