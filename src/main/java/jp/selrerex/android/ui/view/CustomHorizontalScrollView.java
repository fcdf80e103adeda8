/*
 * A horizontal scroll view that passes each intercepted touch event to a GestureDetector built
 * with ScrollGestureListener. It takes an event from its children only when both
 * HorizontalScrollView's own interception and the detector return true.
 */
package jp.selrerex.android.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class CustomHorizontalScrollView extends HorizontalScrollView{
    private GestureDetector mDetector;

    public CustomHorizontalScrollView(Context context) {
        super(context);
        init();
    }

    public CustomHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomHorizontalScrollView(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
    
    private void init(){
        mDetector = new GestureDetector(new ScrollGestureListener());
    }
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // super is called first on every event, so the scroll view keeps tracking the gesture even
        // when its result is then discarded.
        boolean b = super.onInterceptTouchEvent(ev);
        if (mDetector.onTouchEvent(ev)) {
            return b;
        } else {
            return false;
        }
    }
}
