/*
 * Keeps a header view, the first child, at the top of a scrolling web page. Each touch gesture is
 * routed either to the header or to the web content, based on where it began, and the header is
 * held at the left edge of the visible area on every scroll and draw. A top margin set in pixels
 * is applied to the page body as CSS padding.
 */
package jp.selrerex.android.renew.mail.presentation.custom.webview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import jp.selrerex.android.ui.view.browser.WebMenuCtrlView;

public class MailWebView extends WebMenuCtrlView {

    private Rect rect;
    private Matrix matrix;
    private MailDetailHeaderContainer headerContainer;

    private int distance;
    private boolean isMoving;

    private boolean touchInHeaderBar;
    private int titleHeight;


    public MailWebView(Context context) {
        super(context);
        this.rect = new Rect();
        this.matrix = new Matrix();
    }

    public MailWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.rect = new Rect();
        this.matrix = new Matrix();

    }

    public MailWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.rect = new Rect();
        this.matrix = new Matrix();
    }

    /**
     * Returns null when the first child is missing or is not a header container, and every caller
     * checks for that.
     */
    private MailDetailHeaderContainer getHeader() {
        View view = getChildAt(0);
        if (view instanceof MailDetailHeaderContainer) {
            return (MailDetailHeaderContainer) view;
        } else {
            return null;
        }

    }

    private int getHeaderHeight() {

        MailDetailHeaderContainer header = getHeader();

        if (header == null) {
            return 0;
        }
        return header.getMeasuredHeight();

    }

    /**
     * Shows how much of the header is still on screen. With a header 200 high and scrollY 50 this
     * gives 150, and with scrollY 300 it gives 0. A negative scrollY counts as 0, so the result is
     * still 200.
     */
    private int visibleHeaderHeight() {
        return Math.max(getHeaderHeight() - Math.max(0, getScrollY()), 0);

    }

    /**
     * Divides by the density scale relative to 160 dpi. At 480 dpi the scale is 3, so 90 px
     * becomes 30 dp.
     */
    public float convertPixelsToDp(float px) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        return px / (metrics.densityDpi / 160f);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        float x = event.getX();
        float y = event.getY();

        switch (event.getActionMasked()) {

            case MotionEvent.ACTION_DOWN: {
                // The target is chosen only at the down event. The flag then holds for the moves
                // and the up that follow, so a whole gesture goes to one place.
                touchInHeaderBar = event.getY() <= visibleHeaderHeight();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                isMoving = true;
                break;
            }

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                isMoving = false;
                break;
            }

        }

        // Touches on the visible header are forwarded to it in scrolled coordinates
        if (isTouchInHeaderBar()) {
            MailDetailHeaderContainer header = getHeader();
            if (header != null) {
                // The header lies at the top of the scrolled content, so view y is moved into
                // content y. A touch at y 100 with scrollY 50 reaches the header at 150.
                event.setLocation(event.getX(), getScrollY() + event.getY());
                return header.dispatchTouchEvent(event);
            }
        }
        return super.dispatchTouchEvent(event);

    }


    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        canvas.save();

        View header = getHeader();

        // Keep the header pinned horizontally while the page scrolls
        if (header == child) {
            // The header is shifted so its left edge equals scrollX. With scrollX 40 and left 10
            // it moves by 30.
            header.offsetLeftAndRight(getScrollX() - child.getLeft());
            // Below Jelly Bean the canvas matrix is also translated right by scrollX before the
            // child is drawn.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {

                matrix.set(canvas.getMatrix());
                matrix.postTranslate(getScrollX(), 0);
                canvas.setMatrix(matrix);

            }

        }

        boolean invalidate = super.drawChild(canvas, child, drawingTime);
        canvas.restore();
        return invalidate;
    }


    public boolean isTouchInHeaderBar() {
        return touchInHeaderBar;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }



    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        titleHeight = getHeaderHeight();


    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        View header = getHeader();
        if (header != null) {
            // This repeats the drawChild offset using the new horizontal scroll l, so the header
            // stays pinned between draws.
            header.offsetLeftAndRight(l - header.getLeft());
        }
    }


    public void setMarginTop(final int marginTop) {
        // The margin arrives in device pixels and is converted to dp, then written as CSS px in
        // the page's top padding.
        float dpMargin = convertPixelsToDp(marginTop);

        String java = "javascript:document.getElementsByTagName(\'html\')[0].style.height='initial';" +
                "document.body.style.height='initial';" +
                "document.body.style.paddingTop='" + dpMargin + "px';";

        this.evaluateJavascript(java, null);

    }

    public void setTouchInHeaderBar(boolean touchInHeaderBar) {
        this.touchInHeaderBar = touchInHeaderBar;
    }
}
