package jp.selrerex.android.ui.view.mail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * ScrollView that, while touchable, classifies each finished gesture as a tap or not. It reports
 * the result once to the registered OutsideTouchListener.
 */
public class HeaderScroll extends ScrollView {

    /**
     * Measured in dp, because distance converts pixels to dp.
     */
    static private final int MAX_CLICK_DISTANCE = 15;
    /**
     * Measured in milliseconds, from ACTION_DOWN to ACTION_UP or ACTION_CANCEL.
     */
    static private final int MAX_CLICK_DURATION = 200;

    private long pressStartTime;
    private float pressedX;
    private float pressedY;
    private OutsideTouchListener mOnTapedCallback;

    private boolean mTouchable = false;

    /**
     * Instantiates a new header scroll view.
     *
     * @param context the context
     * @param attrs the attrs
     */
    public HeaderScroll(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Instantiates a new header scroll view.
     *
     * @param context the context
     */
    public HeaderScroll(final Context context) {
        super(context);
    }

    private float distance(Context context, float x1, float y1, float x2,
            float y2) {
        float dx = x1 - x2;
        float dy = y1 - y2;
        float distanceInPx = (float) Math.sqrt(dx * dx + dy * dy);
        // Example: 30 px at density 2.0 gives 15 dp. That is not below MAX_CLICK_DISTANCE, so the
        // gesture is not a tap.
        return pxToDp(context, distanceInPx);
    }

    private float pxToDp(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().density;
    }

    /*
     * android.widget.ScrollView#dispatchTouchEvent(android.view.MotionEvent)
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Still scrolls through super, but returns false. After a false on ACTION_DOWN the parent
        // stops sending the rest of the gesture here.
        if (!mTouchable) {
            super.dispatchTouchEvent(event);
            return false;
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE :
                break;

            case MotionEvent.ACTION_DOWN :

                pressStartTime = System.currentTimeMillis();
                pressedX = event.getX();
                pressedY = event.getY();
                break;

            case MotionEvent.ACTION_UP :
            // CANCEL is judged like UP, so a short, cancelled gesture can still count as a tap.
            case MotionEvent.ACTION_CANCEL :
                // a short press that barely moved counts as a tap
                long pressDuration = System.currentTimeMillis() - pressStartTime;
                // Without a preceding ACTION_DOWN, pressStartTime is stale (0 at first). The
                // duration is then large and the gesture is reported as outside.
                if (pressDuration < MAX_CLICK_DURATION
                        && distance(getContext(), pressedX, pressedY, event.getX(), event.getY()) < MAX_CLICK_DISTANCE) {

                    if (mOnTapedCallback != null) {
                        mOnTapedCallback.onTouch(event);
                    }
                } else {

                    if (mOnTapedCallback != null) {
                        mOnTapedCallback.onTouchOutSide(event);
                    }
                }

                // Cleared after every gesture, so a callback fires at most once and must be set
                // again for the next gesture.
                removeOnTapedCallback();
                break;
        }

        return super.dispatchTouchEvent(event);
    }

    /**
     * Never intercepts touch events of the children.
     *
     * @return boolean
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Children always receive events first. The Header views return false, so events fall
        // through to ScrollView's own handling, which scrolls.
        return false;
    }

    /**
     * Gets the tap callback.
     *
     * @return the tap callback
     */
    public OutsideTouchListener getOnTapedCallback() {
        return mOnTapedCallback;
    }

    /**
     * Removes the tap callback.
     */
    public void removeOnTapedCallback() {

        mOnTapedCallback = null;
    }

    /**
     * Sets the touchable to handle event.
     *
     * @param aFlag
     */
    public void setTouchable(final boolean aFlag) {
        mTouchable = aFlag;
    }

    /**
     * Sets the tap callback.
     *
     * @param onTapedCallback
     * the new tap callback
     */
    public void setOnTapedCallback(OutsideTouchListener onTapedCallback) {
        mOnTapedCallback = onTapedCallback;
    }

}
