/*
 * Turns a fling into page navigation: a mostly horizontal fling to the right calls performPrev,
 * and one to the left calls performNext, on the registered SwipePerformer. Other flings fall
 * through to the default handler.
 */
package jp.selrerex.android.ui.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class FlingGestureListener extends GestureDetector.SimpleOnGestureListener {
	private static final int SWIPE_MIN_DISTANCE = 120;
	private static final int SWIPE_THRESHOLD_VELOCITY = 200;
	private static final int SWIPE_BAND_HEIGHT = 100;

	private SwipePerformer mPerform = null;

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		if (e1 != null && e2 != null) {
			// Example: x moving from 100 to 260 (160 > 120), vertical drift under 100 and speed
			// 300 counts as a right swipe.
			if (((e2.getX() - e1.getX()) > SWIPE_MIN_DISTANCE)
					&& (Math.abs(e1.getY() - e2.getY()) < SWIPE_BAND_HEIGHT)
					&& (Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY)) {
				// 右へ
				if (mPerform != null) {
					mPerform.performPrev();
				}
				return true;
			} else if (((e1.getX() - e2.getX()) > SWIPE_MIN_DISTANCE)
					&& (Math.abs(e1.getY() - e2.getY()) < SWIPE_BAND_HEIGHT)
					&& (Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY)) {
				// 左へ
				if (mPerform != null) {
					mPerform.performNext();
				}
				return true;
			}
		}
		return super.onFling(e1, e2, velocityX, velocityY);
	}

	public void setOnPerform(SwipePerformer performer) {
		mPerform = performer;
	}

}
