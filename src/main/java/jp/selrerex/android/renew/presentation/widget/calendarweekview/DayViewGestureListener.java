/*
 * Forwards gesture callbacks from a GestureDetector to the DayView it holds, logging each one when
 * DayView.DEBUG is set. For touches that began in the all-day area, flings and scrolls that are
 * mostly vertical are refused, and horizontal ones lose their vertical part, so that area only
 * moves sideways.
 */
package jp.selrerex.android.renew.presentation.widget.calendarweekview;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

class DayViewGestureListener extends GestureDetector.SimpleOnGestureListener {

    final DayView dayView;

    DayViewGestureListener(DayView dayView) {
        super();
        this.dayView = dayView;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        if (DayView.DEBUG)
            Log.e(DayView.TAG, "GestureDetector.onDown");
        dayView.doDown(e);
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        if (DayView.DEBUG)
            Log.e(DayView.TAG, "GestureDetector.onFling");

        // A fling of 100 across and 400 down is refused, while 400 across and 100 down proceeds
        // with vertical velocity 0.
        if (dayView.mTouchStartedInAlldayArea) {
            if (Math.abs(velocityX) < Math.abs(velocityY)) {
                return false;
            }
            velocityY = 0;
        }

        dayView.doFling(e1, e2, velocityX, velocityY);
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        if (DayView.DEBUG)
            Log.e(DayView.TAG, "GestureDetector.onLongPressToDragEvent");
        dayView.doLongPress(e);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        if (DayView.DEBUG)
            Log.e(DayView.TAG, "GestureDetector.onScroll");
        // eventClickCleanup runs on every scroll before the all-day check, including scrolls that
        // are then refused.
        dayView.eventClickCleanup();
        if (dayView.mTouchStartedInAlldayArea) {
            if (Math.abs(distanceX) < Math.abs(distanceY)) {
                // A refused scroll still redraws the view.
                dayView.invalidate();
                return false;
            }
            distanceY = 0;
        }
        dayView.doScroll(e1, e2, distanceX, distanceY);
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (DayView.DEBUG)
            Log.e(DayView.TAG, "GestureDetector.onSingleTapUp");
        dayView.doSingleTapUp(e);
        return true;
    }

}
