/*
 * Loading indicator row that swaps between a status image and a tappable more image, and can spin
 * the status image. setClickListener looks up and caches the more image, and setEnable uses that
 * cache, so setClickListener must be called before setEnable.
 */
package jp.selrerex.android.ui.fragment.mail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import jp.selrerex.resources2.ViewIds;

public class AutoLoadingView extends LinearLayout {

    private ImageView mMoreImage;
    private boolean mEnable = true;

    public AutoLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isEnable() {
        return mEnable;
    }

    public void setClickListener(View.OnClickListener listener) {
        if (mMoreImage == null) {
            mMoreImage = (ImageView) this.findViewById(ViewIds.PrevNext_More);
        }
        mMoreImage.setOnClickListener(listener);
    }

    /**
     * Enabled shows the status image and hides the more image; disabled does the reverse.
     */
    public void setEnable(boolean mEnable) {
        ImageView mStatusImage = ((ImageView) this.findViewById(ViewIds.PrevNext_StatusImage));
        this.mEnable = mEnable;
        if (this.mEnable) {
            mStatusImage.setVisibility(VISIBLE);
            mMoreImage.setVisibility(GONE);
        } else {
            mStatusImage.setVisibility(GONE);
            mMoreImage.setVisibility(VISIBLE);
        }
    }


    public void startAnimation(boolean mStart) {
        ImageView mStatusImage = ((ImageView)this.findViewById(ViewIds.PrevNext_StatusImage));
        if (mStart) {
            // Pivot type 1 is relative to the view itself, so 0.5F on both axes spins around its
            // centre. A repeat count of -1 loops until clearAnimation.
            RotateAnimation animation = new RotateAnimation(0.0F, 360.0F, 1, 0.5F, 1, 0.5F);
            // One full turn per second at constant speed.
            animation.setDuration(1000L);
            animation.setRepeatCount(-1);
            animation.setInterpolator(new LinearInterpolator());
            mStatusImage.startAnimation(animation);
        } else {
            mStatusImage.clearAnimation();
        }
    }
}
