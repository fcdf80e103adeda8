package jp.selrerex.android.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import jp.selrerex.android.res.IdRes;
import jp.selrerex.android.res.StringRes2;

//---------------------------------------------------------------
// Viewアニメーション用
//---------------------------------------------------------------
class BaseActivity$24 implements Animation.AnimationListener {
    final BaseActivity this$0;
    final String message;

    BaseActivity$24(final BaseActivity activity, final String message) {
        this.this$0 = activity;
        this.message = message;
    }

    @Override
    public void onAnimationStart(final Animation animation) {
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        final View pincodeNumber = this$0.findViewById(IdRes.pincodeNumber);
        // Each step shifts the pincode digits 25 px to the right over 80 ms.
        final TranslateAnimation nowAnimation =
            new TranslateAnimation(0.0f, 25.0f, 0.0f, 0.0f);
        nowAnimation.setDuration(80);
        ++this$0.shakeCount;
        pincodeNumber.startAnimation(nowAnimation);

        // shakeCount is incremented before this check, so from 0 shakeAnimation is re-run until
        // the fifth end. Then the counter resets, the message shows, and both pincode entries are
        // cleared and redrawn.
        if (this$0.shakeCount < 5) {
            this$0.shakeAnimation(message);
        } else {
            this$0.shakeCount = 0;
            BaseActivity.showPincodeMessage(this$0, message, this$0.getString(StringRes2.PincodeInputSubTitle));
            this$0.strPincode = "";
            this$0.strConfirmPincode = "";
            this$0.pincodeView.addNumber(this$0.strPincode.length());
            this$0.pincodeView.invalidate();
        }
    }

    @Override
    public void onAnimationRepeat(final Animation animation) {
    }
}
