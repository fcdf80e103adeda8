/*
 * A ViewPager that logs every over-scroll callback and lets pages be dragged up to 200 pixels past
 * either horizontal edge. All other arguments pass through to the framework unchanged.
 */
package jp.selrerex.android.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;

public class OverScrollViewPager extends ViewPager {

	public OverScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public OverScrollViewPager(Context context) {
		super(context);
	}

	@Override
	protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX,
			boolean clampedY) {
		// Logs the resulting scroll position and clamp flags under a debug tag before the default
		// handling runs.
		Log.d("aaa", "call onOverScrolled(): scrollX=" + scrollX + ", scrollY=" + scrollY +
				", clampedX=" + clampedX + ", clampedY=" + clampedY);
		super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
	}

	/**
	 * The caller's maxOverScrollX is replaced; the vertical limit and touch flag are passed on as
	 * given.
	 */
	@Override
	protected boolean overScrollBy(int deltaX, int deltaY, int scrollX,
			int scrollY, int scrollRangeX, int scrollRangeY,
			int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
		// horizontal overscroll is always allowed up to 200px
		return super.overScrollBy(deltaX, deltaY, scrollX, scrollY,
				scrollRangeX, scrollRangeY, 200, maxOverScrollY, isTouchEvent);
	}



}
