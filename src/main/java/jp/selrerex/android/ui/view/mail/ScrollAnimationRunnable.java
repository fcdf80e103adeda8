package jp.selrerex.android.ui.view.mail;

import android.support.v4.view.ViewCompat;
import android.view.animation.Interpolator;

/**
 * Moves webView.mScroll from fromY to toY over the duration, one animation frame per call.
 */
final class ScrollAnimationRunnable implements Runnable {
    final ObservableWebView webView;

    private boolean mContinueRunning;
    private final int mScrollFromY;
    private final int mScrollToY;
    private final Interpolator mInterpolator;
    private final long mDuration;
    private long mStartTime;
    private int mCurrentY;

    public ScrollAnimationRunnable(final ObservableWebView webView, int fromY, int toY, long duration) {
        this.webView = webView;
        mContinueRunning = true;
        // -1 marks the first frame, which only records the start time.
        mStartTime = -1;
        mCurrentY = -1;
        mScrollFromY = fromY;
        mScrollToY = toY;
        mInterpolator = this.webView.mScrollAnimationInterpolator;
        mDuration = duration;
    }

    @Override
    public void run() {

            /*
             * Save the start time, it will be used to calculate the elapsed
			 * time in subsequent invocations of this method.
			 */
        if (mStartTime == -1) {
            mStartTime = System.currentTimeMillis();
        } else {
			/*
			 * Normalize the elapsed time to a value between 0 and 1000 to make
			 * a correct calculation of interpolator value.
			 */
            long normalizedTime = (1000 * (System.currentTimeMillis() - mStartTime)) / mDuration;
            normalizedTime = Math.max(Math.min(normalizedTime, 1000), 0);

			/*
             * Calculates the offset from the start position.
			 */
            final int deltaY = Math.round((mScrollFromY - mScrollToY)
                    * mInterpolator.getInterpolation(normalizedTime / 1000f));
            // Interpolation 1 lands exactly on toY, which ends the loop.
            mCurrentY = mScrollFromY - deltaY;
            webView.mScroll = mCurrentY;
        }

		/*
         * If the animation is still running and we are not at the end position,
		 * schedule another frame
		 */
        if (mContinueRunning && mScrollToY != mCurrentY) {
            // Reposts until toY is reached or stop is called.
            ViewCompat.postOnAnimation(this.webView, this);
        }
    }

    /**
     * Clears the flag and removes any frame already posted.
     */
    public void stop() {
        mContinueRunning = false;
        this.webView.removeCallbacks(this);
    }
}
