/*
 * Treats a fling as a horizontal swipe and consumes it when it moves more than 120 pixels
 * sideways, less than 100 pixels vertically, and faster than 200 pixels per second horizontally.
 * Both directions count. Other flings fall through to the default handler.
 */
package jp.selrerex.android.ui.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
    
    /**
     * スワイプとして有効となる高さ
     */
    private final static int SWIPE_BAND_HEIGHT = 100;
    
    /**
     * スワイプとして有効となる最低距離
     */
    private final static int SWIPE_MIN_DISTANCE = 120;
    
    /**
     * スワイプとして有効となる最低速度
     */
    private final static int SWIPE_THRESHOLD_VELOCITY = 200;

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        
        // A fling without both start and end events is never a swipe.
        if (e1 == null || e2 == null) {
            return false;
        }
        
        // 横スワイプ判定
        if (Math.abs(e2.getX() - e1.getX()) > SWIPE_MIN_DISTANCE &&     // 横スワイプ距離
                Math.abs(e1.getY() - e2.getY()) < SWIPE_BAND_HEIGHT &&  // 縦スワイプ距離
                Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {       // 速度閾値
            return true;
        } 
        
        return super.onFling(e1, e2, velocityX, velocityY);
    }
}
