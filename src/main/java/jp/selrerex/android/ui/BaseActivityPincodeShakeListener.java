/*
 * Runs the shake of the pincodeNumber view as a chain of animation ends. Each end starts an 80 ms
 * translation of 25 px along x and increments the activity's shakeCount. Below 5 it asks the
 * activity for another round. Otherwise it resets the counter, shows the message with the input
 * subtitle, and clears the entered and confirm codes.
 */
package jp.selrerex.android.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import jp.selrerex.android.res.IdRes;
import jp.selrerex.android.res.StringRes2;

//---------------------------------------------------------------
// Viewアニメーション用
//---------------------------------------------------------------
class BaseActivityPincodeShakeListener implements Animation.AnimationListener {
    final BaseActivity activity;
    final String message;

    BaseActivityPincodeShakeListener(final BaseActivity activity, final String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onAnimationStart(final Animation animation) {
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        final View pincodeNumber = activity.findViewById(IdRes.pincodeNumber);
        final TranslateAnimation nowAnimation =
            new TranslateAnimation(0.0f, 25.0f, 0.0f, 0.0f);
        nowAnimation.setDuration(80);
        ++activity.shakeCount;
        pincodeNumber.startAnimation(nowAnimation);

        // Starting from 0, the first four ends each request another shake. The fifth end brings
        // the count to 5 and takes the reset branch.
        if (activity.shakeCount < 5) {
            activity.shakeAnimation(message);
        } else {
            activity.shakeCount = 0;
            BaseActivity.showPincodeMessage(activity, message, activity.getString(StringRes2.PincodeInputSubTitle));
            // Clearing both strings makes the user start over. addNumber(0) then draws the view
            // with no digits.
            activity.strPincode = "";
            activity.strConfirmPincode = "";
            activity.pincodeView.addNumber(activity.strPincode.length());
            activity.pincodeView.invalidate();
        }
    }

    @Override
    public void onAnimationRepeat(final Animation animation) {
    }
}
