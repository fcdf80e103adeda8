/*
 * Slides a scrollable header panel open and closed under a toggle image button, keeping its state
 * in endAnimation as a top margin. A click on the button calls openHeader or closeHeader, which
 * start a 200 ms slide of the header and the button's parent plus a half turn of the button.
 * mAnimationListener then fixes the final margin, swaps the arrow image, re-enables the button and
 * reports open or close to the Openable listener. resize registers a one-shot global layout
 * listener that sizes the header through setHeaderView, and destroy removes that listener.
 */
package jp.selrerex.android.ui.view.mail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import jp.selrerex.android.res.DrawableRes2;
import jp.selrerex.android.res.IdRes;
import jp.selrerex.android.res.LayoutIds;

public class MailHeaderContainer extends LinearLayout {

    /**
     * Top margin the header rests at: 0 means open, a negative value means closed and hidden by a
     * margin of minus its height, so a 300 px header closes at -300.
     */
    int endAnimation = 0;
    ScrollView headerView;
    ImageButton headerShowBtn;
    Openable headerStateListener;
	/**
	 * Height of the button's parent, measured on the first setHeaderView call and reused by every
	 * later call.
	 */
	private int iconHeight = 0;

    public MailHeaderContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MailHeaderContainer(Context context) {
        super(context);
        init(context);
    }

    /**
     * y is the slide distance: the header height when opening, minus it when closing. With
     * fill-after off the views snap back when the slide ends, so onAnimationEnd keeps the result
     * by setting the top margin.
     */
    private void animationHeader(int y) {

        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, y);
        animation.setDuration(200);
        animation.setFillAfter(false);
        animation.setAnimationListener(mAnimationListener);
        headerView.startAnimation(animation);
        ((ViewGroup) headerShowBtn.getParent()).startAnimation(animation);
        headerView.setVisibility(View.VISIBLE);

        // The pivot is given in pixels relative to the button, so it turns about its own center.
        RotateAnimation rotateAnim = new RotateAnimation(0, 180,
                headerShowBtn.getWidth() / 2, headerShowBtn.getHeight() / 2);
        rotateAnim.setDuration(200);
        headerShowBtn.startAnimation(rotateAnim);
    }

    private void init(Context context) {
        inflate(context, LayoutIds.mail_header, this);
        headerView = (ScrollView) findViewById(IdRes.MailDetail_Header);
        headerShowBtn = (ImageButton) findViewById(IdRes.MailDetail_ShowBtn);
        headerShowBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!isOpened()) {
                    openHeader();
                } else {
                    closeHeader();
                }
            }
        });
    }

	@SuppressWarnings("deprecation")
	static void removeOnGlobalLayoutListener(ViewTreeObserver v, ViewTreeObserver.OnGlobalLayoutListener listener) {
		if (null == v) {
			return;
		}

		v.removeGlobalOnLayoutListener(listener);
	}

    public void closeHeader() {
    	if (mAnimating) {
    		return;
    	}
        // A negative margin means the header is already closed or closing.
        if (endAnimation < 0) {
            return;
        }

        // Set before the slide starts, so isOpened changes at once and onAnimationEnd knows which
        // way the slide went.
        endAnimation = -headerView.getHeight();
        animationHeader(endAnimation);
        // Stays unclickable until onAnimationEnd, so taps during the slide are ignored.
        headerShowBtn.setClickable(false);
    }

	public void destroy() {
		removeOnGlobalLayoutListener(getViewTreeObserver(), mGlobalLayoutListener);
	}

	public boolean isOpened() {
		return endAnimation >= 0;
	}

    public void openHeader() {
        if (mAnimating) {
            return;
        }
        if (endAnimation >= 0) {
            return;
        }

        // Set before the slide, as in closeHeader.
        endAnimation = 0;
        animationHeader(headerView.getHeight());

        headerShowBtn.setClickable(false);
    }

	/**
	 * The listener removes itself after one layout pass, so this must be called again for each
	 * layout that should resize the header.
	 */
	public void resize() {
        ViewTreeObserver viewTreeObserver = getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(mGlobalLayoutListener);
    }

    public void setHeaderStateListener(Openable headerStateListener) {
        this.headerStateListener = headerStateListener;
    }

    public void setHeaderView() {
        ViewGroup v = (ViewGroup) headerShowBtn.getParent();
        if (iconHeight == 0) {
        	iconHeight = v.getHeight();
        }
        // The header gets the container's height minus the button row, shrunk to its content if
        // that is shorter: with 800 px, a 100 px row and 500 px of content it gets 500; with 900
        // px of content, 700.
        int headerViewHeight = getHeight() - iconHeight;
        if (headerView.getChildAt(0).getHeight() < headerViewHeight) {
            headerViewHeight = headerView.getChildAt(0).getHeight();
        }

        headerView.scrollTo(0, 0);

        LinearLayout.LayoutParams rel_btn = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, headerViewHeight);

        // With no listener set, the header starts open.
        if (headerStateListener == null || headerStateListener.isOpen()) {
            headerShowBtn.setImageResource(DrawableRes2.header_arrow_up);
            endAnimation = 0;
            headerView.setVisibility(View.VISIBLE);
        } else {
            headerShowBtn.setImageResource(DrawableRes2.header_arrow_down);
            endAnimation = -headerViewHeight;
            headerView.setVisibility(View.GONE);
        }

        rel_btn.setMargins(0, endAnimation, 0, 0);
        // unchanged params set again would ask for a new layout, whose global-layout pass calls resize() and this again, forever
        ViewGroup.LayoutParams current = headerView.getLayoutParams();
        if (!(current instanceof LinearLayout.LayoutParams) || current.height != headerViewHeight
                || ((LinearLayout.LayoutParams) current).topMargin != endAnimation) {
            headerView.setLayoutParams(rel_btn);
        }
    }

    Animation.AnimationListener mAnimationListener = new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {

            mAnimating = true;
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {

            headerView.clearAnimation();
            LinearLayout.LayoutParams rel_btn = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, headerView
                            .getHeight());

            rel_btn.setMargins(0, endAnimation, 0, 0);
            headerView.setLayoutParams(rel_btn);

            if (endAnimation >= 0) {

                headerShowBtn.setImageResource(DrawableRes2.header_arrow_up);

                if (headerStateListener != null) {
                    headerStateListener.open();
                }
            } else {
                headerView.setVisibility(View.GONE);
                headerShowBtn.setImageResource(DrawableRes2.header_arrow_down);

                if (headerStateListener != null) {
                    headerStateListener.close();
                }
            }
            headerShowBtn.setClickable(true);

            mAnimating = false;
        }
    };
	/**
	 * Skips sizing while a slide runs but always removes itself, so each resize call sizes the
	 * header at most once.
	 */
	private ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

		@Override
		public void onGlobalLayout() {

			if (!mAnimating) {
				setHeaderView();
			}

			removeOnGlobalLayoutListener(getViewTreeObserver(), this);
		}
	};
	/**
	 * Set in onAnimationStart and cleared at the end of onAnimationEnd; openHeader and closeHeader
	 * return at once while it is true.
	 */
	boolean mAnimating = false;
}
