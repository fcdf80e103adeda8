package jp.selrerex.android.ui.mail;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

/**
 * Hides the image when its animation ends; start and repeat need no handling.
 */
class AttachListAdapter$2 implements Animation.AnimationListener {
    final AttachListAdapter adapter;
    final ImageView imageView;

    AttachListAdapter$2(AttachListAdapter adapter, ImageView imageView) {
        this.adapter = adapter;
        this.imageView = imageView;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // GONE also frees the image's layout space, unlike INVISIBLE.
        this.imageView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }
}
