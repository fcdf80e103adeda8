/*
 * Claims a scroll only when its horizontal step exceeds its vertical one: dx 5 and dy 3 returns
 * true.
 */
package jp.selrerex.android.ui.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return Math.abs(distanceX) > Math.abs(distanceY);
	}

}
