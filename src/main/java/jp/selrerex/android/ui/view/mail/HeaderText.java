package jp.selrerex.android.ui.view.mail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

public class HeaderText extends TextView implements OutsideTouchListener {

    private GestureEventListener mOnHeaderCallback;

    /**
     * Instantiates a new text view.
     *
     * @param context the context
     * @param attrs the attrs
     */
    public HeaderText(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Instantiates a new text view.
     *
     * @param context the context
     */
    public HeaderText(final Context context) {
        super(context);
    }

    /*
     *
     * @see
     * android.view.View#dispatchTouchEvent(android.view.MotionEvent)
     */
    @Override
    public boolean dispatchTouchEvent(final MotionEvent event) {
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
