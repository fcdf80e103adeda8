/*
 * Classifies a fling into one of four directions and notifies two optional targets. A page
 * navigator gets next or previous, and a flick listener gets the direction. A fling counts only if
 * it travels more than 120 px along one axis, drifts less than 100 px across it, and moves faster
 * than 200 along that axis.
 */
package jp.co.allatro.android.annotation;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class FlickGestureListener extends GestureDetector.SimpleOnGestureListener {

    private static final int SWIPE_MIN_DISTANCE = 120;
    private static final int SWIPE_THRESHOLD_VELOCITY = 200;
    private static final int SWIPE_BAND_HEIGHT = 100;

    private PageNavigator mPerform = null;
    private FlickListener mCrossPerform = null;

    /**
     * Directions are tested in a fixed order: right, left, up, down. For example, from (100, 300)
     * to (300, 340) at velocityX 800, dx is 200 and the drift is 40, so this counts as a
     * left-to-right flick, which calls performPrev and onFlickLeftToRight. It returns true when
     * handled and otherwise the default result.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

        // When either event is missing, the default handling applies.
        if (e1 == null || e2 == null) return super.onFling(e1, e2, velocityX, velocityY);

        if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && Math.abs(e1.getY() - e2
                .getY()) < SWIPE_BAND_HEIGHT && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
            if (mPerform != null)
                mPerform.performPrev();

            if (mCrossPerform != null)
                mCrossPerform.onFlickLeftToRight();

        } else if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(e1.getY() - e2
                .getY()) < SWIPE_BAND_HEIGHT && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
            if (mPerform != null)
                mPerform.performNext();
            if (mCrossPerform != null)
                mCrossPerform.onFlickRightToLeft();
        }else if (e1.getY() - e2.getY() > SWIPE_MIN_DISTANCE && Math.abs(e1.getX() - e2
                .getX()) < SWIPE_BAND_HEIGHT && Math.abs(velocityY) > SWIPE_THRESHOLD_VELOCITY) {
            if (mPerform != null)
                mPerform.performNext();
            if (mCrossPerform != null)
                mCrossPerform.onFlickDownToUp();
        }else if (e2.getY() - e1.getY() > SWIPE_MIN_DISTANCE && Math.abs(e1.getX() - e2
                .getX()) < SWIPE_BAND_HEIGHT && Math.abs(velocityY) > SWIPE_THRESHOLD_VELOCITY) {
            if (mPerform != null)
                mPerform.performPrev();
            if (mCrossPerform != null)
                mCrossPerform.onFlickUpToDown();
        }else {
            return super.onFling(e1, e2, velocityX, velocityY);
        }
        return true;
    }


    /**
     * The two overloads fill separate slots, so both targets can be set together.
     */
    public void setOnPerform(PageNavigator perform) {
        mPerform = perform;
    }

    public void setOnPerform(FlickListener perform) {
        mCrossPerform = perform;
    }
}
