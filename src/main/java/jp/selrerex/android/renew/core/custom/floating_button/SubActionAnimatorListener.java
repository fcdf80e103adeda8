package jp.selrerex.android.renew.core.custom.floating_button;

import android.animation.Animator;

/**
 * Restores the sub action view when its animation ends or is cancelled
 */
public class SubActionAnimatorListener implements Animator.AnimatorListener {
   /**
    * Restores on both end and cancel. An animator's cancel also calls onAnimationEnd, so
    * restoreSubActionViewAfterAnimation may run twice for one animation and must allow that.
    */
   final SubActionMenu owner;
   private SubActionItem subActionItem;
    private Transform actionType;

    /**
     * Instantiates a new Sub action animator listener.
     *
     * @param owner         the owner
     * @param subActionItem the sub action item
     * @param actionType    the action type
     */
    public SubActionAnimatorListener(SubActionMenu owner, SubActionItem subActionItem, Transform actionType) {
        this.owner = owner;
        this.subActionItem = subActionItem;
        this.actionType = actionType;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.restoreSubActionViewAfterAnimation(subActionItem, actionType);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        owner.restoreSubActionViewAfterAnimation(subActionItem, actionType);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
