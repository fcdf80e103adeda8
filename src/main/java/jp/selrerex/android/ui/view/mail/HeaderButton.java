package jp.selrerex.android.ui.view.mail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

/**
 * Header widget that passes its touches to a GestureEventListener instead of handling them itself.
 * As an OutsideTouchListener, a HeaderScroll tells it whether the gesture ended as a tap.
 */
public class HeaderButton extends Button implements OutsideTouchListener {

    private GestureEventListener mOnHeaderCallback;

    /**
     * Instantiates a new button.
     *
     * @param context the context
     * @param attrs the attrs
     */
    public HeaderButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Instantiates a new button.
     *
     * @param context the context
     */
    public HeaderButton(final Context context) {
        super(context);
    }

    /*
     *
     * @see
     * android.view.View#dispatchTouchEvent(android.view.MotionEvent)
     */
    @Override
    public boolean dispatchTouchEvent(final MotionEvent event) {
        // Always returns false and never calls super, so Button's own touch handling never runs.
        // With no callback set, the event is simply dropped.
        if (mOnHeaderCallback != null) {

            mOnHeaderCallback.onBegin(event);
            // Dims the background to 188 of 255 while a gesture is in progress. onTouch and
            // onTouchOutSide restore it to 255.
            getBackground().setAlpha(188);
        }

        return false;
    }

    /*
     *
     * @see
     * jp.selrerex.android.ui.view.mail.OutsideTouchListener#onTouch(android.view.MotionEvent)
     */
    @Override
    public void onTouch(final MotionEvent event) {
        if (mOnHeaderCallback != null) {
            mOnHeaderCallback.onTouch(event);
            getBackground().setAlpha(255);
        }
    }

    /*
     *
     * @see jp.selrerex.android.ui.view.mail.OutsideTouchListener#onTouchOutSide(android.view.MotionEvent)
     */
    @Override
    public void onTouchOutSide(MotionEvent event) {
        if (mOnHeaderCallback != null) {
            getBackground().setAlpha(255);
        }
    }

    /**
     * Sets the header callback.
     *
     * @param onHeaderCallback
     * the new header callback
     */
    public void setOnHeaderCallback(GestureEventListener onHeaderCallback) {
        mOnHeaderCallback = onHeaderCallback;
    }

}
