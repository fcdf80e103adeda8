package jp.selrerex.android.ui.view.mail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * Header edit field that passes its touches to a GestureEventListener. onTouchOutSide does
 * nothing.
 */
public class HeaderEdit extends EditText implements OutsideTouchListener {

    private GestureEventListener mOnHeaderCallback;

    /**
     * Instantiates a new edit text.
     *
     * @param context the context
     * @param attrs the attrs
     */
    public HeaderEdit(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Instantiates a new edit text.
     *
     * @param context the context
     */
    public HeaderEdit(final Context context) {
        super(context);
    }

    /*
     *
     * @see
     * android.view.View#dispatchTouchEvent(android.view.MotionEvent)
     */
    @Override
    public boolean dispatchTouchEvent(final MotionEvent event) {
        // Super is never called, so EditText's own touch handling never runs. Returning false lets
        // the event fall through to the parent.
        if (mOnHeaderCallback != null) {

            mOnHeaderCallback.onBegin(event);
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
        }
    }

    /*
     * jp.selrerex.android.ui.view.mail.OutsideTouchListener#onTouchOutSide(android.view.MotionEvent)
     */
    @Override
    public void onTouchOutSide(MotionEvent event) {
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
