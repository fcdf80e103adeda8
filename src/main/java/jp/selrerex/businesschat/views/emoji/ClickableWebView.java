/*
 * WebView that turns a short touch into a click: onTouchEvent records the event time of
 * ACTION_DOWN and, on ACTION_UP, calls the stored listener if clicking is enabled and the press
 * lasted under the limit.
 */
package jp.selrerex.businesschat.views.emoji;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * WebView showing one sticker. A tap is reported to its OnClickListener, which a plain WebView
 * never calls; taps are ignored while clicking is disabled.
 */
public class ClickableWebView extends WebView {

    /**
     * Longest press, in milliseconds of event time, still counted as a tap; a press of 199 ms
     * clicks, one of 200 ms does not.
     */
    private static final int MAX_CLICK_DURATION = 200;

    private boolean clickableEnabled = true;
    private long downTime;
    private OnClickListener onClickListener;

    public ClickableWebView(Context context) {
        super(context);
    }

    public ClickableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClickableWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setClickableEnabled(boolean enabled) {
        this.clickableEnabled = enabled;
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        // The listener is kept here and not handed to the superclass, so only the tap check in
        // onTouchEvent triggers it.
        this.onClickListener = listener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downTime = event.getEventTime();
                break;
            case MotionEvent.ACTION_UP:
                if (clickableEnabled && onClickListener != null
                        && event.getEventTime() - downTime < MAX_CLICK_DURATION) {
                    onClickListener.onClick(this);
                }
                break;
        }
        // Every event still goes on to the WebView, so its own touch handling runs and its return
        // value is what this method reports.
        return super.onTouchEvent(event);
    }
}
