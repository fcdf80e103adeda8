/*
 * Scrollable web view that embeds a title bar, a progress bar and custom scroll bar views, and
 * reports scroll and tap events to a ScrollEventListener and an OutsideTouchListener.
 * dispatchTouchEvent records each press on down, may report onScrollAmount on move, and on up or
 * cancel sorts the gesture into tap or non-tap and posts a ScrollAnimationRunnable. overScrollBy
 * builds the pull-down offset mScroll while a finger is down and caps downward scrolling;
 * onScrollChanged clamps the reported position and resizes the scroll bars; onDraw shifts the
 * content by mScroll. The page gets a 2000 px bottom margin from setMarginBottom, and
 * getScrollMaxHeight subtracts that margin, scaled by zoom, to get the real content height. Scroll
 * bars stay unsized until setEmbeddedScrollBar has supplied both views.
 */
package jp.selrerex.android.ui.view.mail;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ZoomButtonsController;

import java.lang.reflect.Field;

import jp.selrerex.android.ui.view.browser.WebMenuCtrlView;

/**
 * WebView
 * - スクロールがあった場合にコールバックする処理を追加
 */
public class ObservableWebView extends WebMenuCtrlView {

    /**
     * Embedded title view; while set, its global-layout listener repositions the progress bar, and
     * onDraw extends its clip by the title's visible height.
     */
    ViewGroup mTitle;
    protected ProgressBar mProgressBar;
    /**
     * Created lazily on the first up or cancel event and reused afterwards.
     */
    Interpolator mScrollAnimationInterpolator;
    private View mHorizentalScrollBarView;
    private View mVerticalScrollBarView;
    private ScrollEventListener mOnScrollChangedCallback;
    /**
     * Rebuilt and posted on every up or cancel event.
     */
    private ScrollAnimationRunnable mCurrentSmoothScrollRunnable;
    private ZoomButtonsController zoom_controll = null;
    private int mMarginTop = 0;
    protected Handler mHandler;
    /**
     * Runs on every layout pass of the title. It centres the progress bar horizontally, with its
     * top 10 px below the title's visible bottom edge, then redraws this view.
     */
    ViewTreeObserver.OnGlobalLayoutListener mTitleLisner = new ViewTreeObserver.OnGlobalLayoutListener() {

        public void onGlobalLayout() {
            if (mTitle == null) {
                return;
            }

            if (mProgressBar != null) {
                // Example: view width 1080 and bar width 100 give l = 490 and r = 590; title
                // height 150 and scrollY 50 give t = 110.
                int l = (ObservableWebView.this.getWidth() - mProgressBar.getWidth()) / 2;
                int t = mTitle.getHeight() - ObservableWebView.this.getScrollY() + 10;
                int r = ((ObservableWebView.this.getWidth() - mProgressBar.getWidth()) / 2) + mProgressBar.getWidth();
                int b = (mTitle.getHeight() - ObservableWebView.this.getScrollY()) + mProgressBar.getHeight() + 10;
                mProgressBar.layout(l, t, r, b);
            }
            ObservableWebView.this.invalidate();
        }
    };
    private OutsideTouchListener mOnTapedCallback;
    /**
     * Compared with distance(), which returns dp, so a tap may move at most 15 density-independent
     * pixels.
     */
    private static final int MAX_CLICK_DISTANCE = 15;
    /**
     * Milliseconds between down and up for a gesture to count as a tap.
     */
    private static final int MAX_CLICK_DURATION = 200;
    /**
     * True from a down event inside the visible title band until the next up or cancel.
     */
    private boolean touchInTitleBar;
    private long pressStartTime;
    private float pressedX;
    private float pressedY;
    /**
     * Euclidean distance in pixels converted to dp: a 30 by 40 px move is 50 px, or 25 dp at
     * density 2, which is too far for a tap.
     */
    private float distance(Context c, float x1, float y1, float x2, float y2) {
        float dx = x1 - x2;
        float dy = y1 - y2;
        float distanceInPx = (float) Math.sqrt(dx * dx + dy * dy);

        return pxToDp(c, distanceInPx);
    }
    private float pxToDp(Context c, float px) {
        return px / c.getResources().getDisplayMetrics().density;
    }
    private int getScrollMinHeight() {
        int visibleTitleHeight = 0;
        if (mTitle != null) {
            visibleTitleHeight =  mTitle.getHeight();
        }
        return (int) (100000 * getScale()) - visibleTitleHeight;
    }
    private static final int MAX_SCROLL_HEADER = 100000;
    private static final int MAX_SCROLL_FOOTER = 2000;
    private float scrolledY;
    private boolean isScrolledTop = false;
    /**
     * Pull-down offset built in overScrollBy during a touch; it is capped at 0, and onDraw
     * translates the content down by its magnitude.
     */
    public int mScroll = 0;
    /**
     * True between down and up or cancel; overScrollBy only changes mScroll or fires onScrollTop
     * while it is set.
     */
    private boolean mTouchEvent = false;
    /**
     * Reused for every onDraw clip instead of allocating a rectangle per frame.
     */
    private Rect mClipBounds = new Rect();
    private void init(Context context) {
        mHandler = new Handler();
        // Pinch gestures fed through onTouchEvent update isZooming, which suppresses scroll
        // callbacks and mScroll changes.
        _gestureDetector = new ScaleGestureDetector(context, _simpleListener);
        getSettings().setLoadWithOverviewMode(true);
        getSettings().setUseWideViewPort(true);
        getSettings().setJavaScriptEnabled(true);
        setHorizontalScrollbarOverlay(true);
        overlayHorizontalScrollbar();
        overlayVerticalScrollbar();
        setVerticalScrollbarOverlay(true);
        // The built-in scroll bars are turned off here; scrollWebView sizes the embedded bar views
        // instead.
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView webview, String url) {
                super.onPageFinished(webview, url);
            }
        });
    }

    /**
     * Enables or disables zooming; when enabled, only pinch gestures remain because the on-screen
     * zoom buttons are hidden.
     */
    public void setZoomControll(boolean b) {
        this.getSettings().setBuiltInZoomControls(b);
        this.getSettings().setSupportZoom(b);
        //Zoomの操作ボタン非表示（ピンチイン・アウト操作のみ）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // From API 11 the settings can hide the buttons directly.
            this.getSettings().setDisplayZoomControls(false);

        } else {
            try {
                // Below API 11 the private field of the settings object is set by reflection; if
                // that fails, built-in zoom is switched off altogether.
                Field zoomControlsF = this.getSettings().getClass().getDeclaredField("mBuiltInZoomControls");
                zoomControlsF.setAccessible(true);
                zoomControlsF.set(this.getSettings(), false);
            } catch (Exception e) {
                e.printStackTrace();
                this.getSettings().setBuiltInZoomControls(false);
            }
        }
    }

    /**
     * True from onScaleBegin to onScaleEnd.
     */
    boolean isZooming;
    private ScaleGestureDetector.SimpleOnScaleGestureListener _simpleListener = new ScaleGestureDetector.SimpleOnScaleGestureListener() {

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Returning true reports each scale step as consumed by the detector.
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            isZooming = true;
            return super.onScaleBegin(detector);
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            super.onScaleEnd(detector);
            isZooming = false;
        }
    };
    private ScaleGestureDetector _gestureDetector;

    /**
     * constructor
     *
     * @param context Context
     */
    public ObservableWebView(Context context) {
        super(context);
        init(context);

    }

    /**
     * コンストラクタ
     *
     * @param context Context
     * @param attrs   attribute
     */
    public ObservableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ObservableWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Each call restarts the fade from fully opaque, so the bar shows while scrolling continues
     * and disappears 500 ms after the last scroll change.
     */
    private void animationScrollbar(View view) {
        if (view == null) {
            return;
        }
        AlphaAnimation fadein = new AlphaAnimation(1.0f, 0.0f);
        fadein.setDuration(500);
        // Keeps the view transparent once the fade ends.
        fadein.setFillAfter(true);
        view.startAnimation(fadein);
    }

    /**
     * Clamped variant: a negative scrollY counts as 0 and the result never drops below 0; with
     * title 150 and scrollY 200 it returns 0. Requires a title to be set.
     */
    protected int getVisibleTitleHeightCompat() {
        int diff = Math.max(0, getScrollY());
        return Math.max(mTitle.getHeight() - diff, 0);
    }

    /**
     * Unclamped: negative once scrolled past the title, so no on-screen touch counts as inside the
     * title band.
     */
    private int visibleTitleHeight() {
        if (mTitle != null) {
            return mTitle.getHeight() - getScrollY();
        }
        return 0;
    }

    /**
     * Here oldl is the horizontal content range and oldt the vertical range. Thumb length is
     * viewport times viewport over range, positioned by the same ratio, with 3 px insets. When
     * content fits, the thumb gets zero size. Nothing is sized until both scroll bar views are set.
     */
    private void scrollWebView(int l, int t, int oldl, int oldt) {
        LinearLayout.LayoutParams lp;
        if (mVerticalScrollBarView == null || mHorizentalScrollBarView == null) {
            return;
        }
        // The horizontal track spans the width minus the vertical bar and a 3 px inset, 3 px above
        // the bottom and lowered by mMarginTop.
        lp = new LinearLayout.LayoutParams(getWidth() - mVerticalScrollBarView.getWidth() - 3, mHorizentalScrollBarView.getHeight());
        lp.setMargins(0, getHeight() - mHorizentalScrollBarView.getHeight() - 3 + mMarginTop, 0, 0);
        mHorizentalScrollBarView.setLayoutParams(lp);
        lp = new LinearLayout.LayoutParams(mVerticalScrollBarView.getWidth(), getHeight() - 6);
        lp.setMargins(0, 3 + mMarginTop, 0, 0);
        mVerticalScrollBarView.setLayoutParams(lp);
        // 横方向
        if (mHorizentalScrollBarView != null) {
            if (oldl > getWidth()) {
                // Example: width 1000 and range 4000 give w = 250; at l = 1500 the thumb's left
                // margin is 1500 × 0.25 + 3 = 378.
                int w = getWidth() * getWidth() / oldl;
                lp = new LinearLayout.LayoutParams(w - 3 - mVerticalScrollBarView.getWidth(), mHorizentalScrollBarView.getHeight());
                lp.setMargins((int) (l * ((float) w / getWidth())) + 3, 0, 0, 0);
                // Each bar view must be a ViewGroup whose first child is the thumb.
                View showScrollBar = ((ViewGroup) mHorizentalScrollBarView).getChildAt(0);
                showScrollBar.setLayoutParams(lp);
            } else {
                lp = new LinearLayout.LayoutParams(0, mHorizentalScrollBarView.getHeight());
                View showScrollBar = ((ViewGroup) mHorizentalScrollBarView).getChildAt(0);
                showScrollBar.setLayoutParams(lp);
            }
        }
        // 縦スクロールバー
        if (mVerticalScrollBarView != null) {
            if (oldt > getHeight()) {
                // Example: height 1000 and range 10000 give h = 100, a 94 px thumb, and at t =
                // 4000 a top margin of 403.
                int h = getHeight() * getHeight() / oldt;
                int y = h - 6;
                // Very long pages would shrink the thumb to nothing, so it is kept at least 12 px
                // tall; range 200000 gives h = 5 and y = -1, raised to 12.
                if (y <= 0 + 12) {
                    y = 0 + 12;
                }
                lp = new LinearLayout.LayoutParams(mVerticalScrollBarView.getWidth(), y);
                lp.setMargins(0, (int) (t * ((float) h / getHeight())) + 3, 0, 0);
                View showScrollBar = ((ViewGroup) mVerticalScrollBarView).getChildAt(0);
                showScrollBar.setLayoutParams(lp);
            } else {
                lp = new LinearLayout.LayoutParams(mVerticalScrollBarView.getWidth(), 0);
                View showScrollBar = ((ViewGroup) mVerticalScrollBarView).getChildAt(0);
                showScrollBar.setLayoutParams(lp);
            }
        }
    }

    /**
     * Replaces the page with empty HTML content and no base URL.
     */
    public void clear() {
        this.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (zoom_controll != null) {
            zoom_controll.setVisible(false);
        }
        final int action = ev.getActionMasked();
        boolean touchInTitleBarTmp = false;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Decides once per gesture whether it began inside the title band, which governs
                // the coordinate offset applied to all later events of the gesture.
                touchInTitleBar = ev.getY() <= visibleTitleHeight();
                pressStartTime = System.currentTimeMillis();
                pressedX = ev.getX();
                pressedY = ev.getY();
                scrolledY = getScrollY();
                // Lets onScrollTop fire again, once, in this new gesture.
                isScrolledTop = false;
                mTouchEvent = true;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // The flag is cleared here, but the final event must still be offset, so its value
                // is carried in a local.
                touchInTitleBarTmp = touchInTitleBar;
                touchInTitleBar = false;
                long pressDuration = System.currentTimeMillis() - pressStartTime;
                double pressDistance;
                pressDistance = distance(this.getContext(), pressedX, pressedY, ev.getX(), ev.getY());
                // Tap means under 200 ms and under 15 dp of travel; anything longer or farther
                // goes to onTouchOutSide.
                if (pressDuration < MAX_CLICK_DURATION && pressDistance < MAX_CLICK_DISTANCE) {
                    if (mOnTapedCallback != null) {
                        mOnTapedCallback.onTouch(ev);
                    }
                } else {
                    if (mOnTapedCallback != null) {
                        mOnTapedCallback.onTouchOutSide(ev);
                    }
                }
                // The tap listener is dropped after every gesture, so it must be set again before
                // each one it should see.
                removeOnTapedCallback();
                if (mScrollAnimationInterpolator == null) {
                    mScrollAnimationInterpolator = new DecelerateInterpolator();
                }

                final long duration = 200;
                // Built from this view, the current mScroll, 0 and a 200 ms duration, then posted
                // to run on the UI thread.
                mCurrentSmoothScrollRunnable = new ScrollAnimationRunnable(
                        this, mScroll, 0, duration);
                ObservableWebView.this.post(mCurrentSmoothScrollRunnable);

                mTouchEvent = false;
                break;
            case MotionEvent.ACTION_MOVE:
                int limitScrOffset;

                // Threshold is viewport height over 12 when the content can scroll and over 24
                // when it cannot; a 1200 px view gives 100 px or 50 px.
                int height = getScrollMaxHeight();
                if (height > getHeight()) {
                    limitScrOffset = 12;
                } else {
                    limitScrOffset = 24;
                }
                float sub = pressedY - ev.getY();
                // With no pull offset and no pinch, scrollable content reports a drag beyond the
                // threshold in either direction; non-scrollable content reports only an upward
                // finger drag. It fires on every move event that passes, not once.
                if (mScroll == 0 && ((limitScrOffset == 12 && sub < -(getHeight() / limitScrOffset)) || sub > getHeight() / limitScrOffset) && mOnScrollChangedCallback != null && !isZooming) {
                    mOnScrollChangedCallback.onScrollAmount(getScrollX(), getScrollY());
                }
                break;
        }
        // For gestures that began on the title, y is shifted by scrollY before normal dispatch;
        // this needs at least one child view.
        if ((touchInTitleBar || touchInTitleBarTmp) && getChildAt(0) != null) {
            ev.offsetLocation(0, getScrollY());
        }
        return super.dispatchTouchEvent(ev);
    }

    public void execScroll() {

        if (mOnScrollChangedCallback != null) {
            mOnScrollChangedCallback.onScroll(getScrollX(), getScrollY());
        }
    }

    public int getComputeVerticalScrollRange() {
        return computeVerticalScrollRange();
    }

    public View getEmbeddedTitleBar() {
        return mTitle;
    }

    public int getHorizontalScrollRange() {
        return computeHorizontalScrollRange();
    }

    /**
     * スクロールイベントリスナー用ソケット
     */

    public ScrollEventListener getOnScrollChangedCallback() {
        return mOnScrollChangedCallback;
    }

    public OutsideTouchListener getOnTapedCallback() {
        return mOnTapedCallback;
    }

    /**
     * Real content height: the vertical range minus the 2000 px footer scaled by zoom, so range
     * 6000 at scale 1.5 gives 3000. The parent must be a ViewGroup.
     */
    public int getScrollMaxHeight() {
        ViewGroup v = (ViewGroup) this.getParent();
        if (v.getChildCount() <= 2) {
            return computeVerticalScrollRange() - (int) (2000 * getScale());
        } else {
            View v2 = v.getChildAt(0);
            // When the parent holds more than two children, its first child's height is added.
            return computeVerticalScrollRange() - (int) (2000 * getScale()) + v2.getHeight();
        }
    }

    public int getVerticalScrollRange() {
        return computeVerticalScrollRange();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The save and restore pair keeps the clip and translation from leaking into later
        // drawing.
        canvas.save();
        if (mTitle != null) {
            int titleH = mTitle.getHeight();
            int visibleHeight = (titleH < 0 ? 0 : titleH) - getScrollY();
            int render = visibleHeight < 0 ? 0 : visibleHeight;
            int ety = getScrollY();
            int etx = getScrollX();
            mClipBounds.left = etx;
            mClipBounds.top = ety;
            mClipBounds.right = mClipBounds.left + getWidth();
            // The clip covers the visible viewport in scroll coordinates, lengthened by the
            // title's still-visible height.
            mClipBounds.bottom = mClipBounds.top + getHeight() + render;
            canvas.clipRect(mClipBounds);
            // With mScroll at -80, the content is drawn 80 px lower, showing the pull-down.
            canvas.translate(0, -mScroll);
        }
        super.onDraw(canvas);
        canvas.restore();
    }

    /**
     * Claims every touch event, so children never receive touches directly.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * スクロール状態にトリガを起こす
     *
     * @param l
     * @param t
     * @param oldl
     * @param oldt
     * @see android.view.View#onScrollChanged
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        ViewGroup tb = mTitle;

        animationScrollbar(mVerticalScrollBarView);
        animationScrollbar(mHorizentalScrollBarView);
        // Maximum scroll position: content height minus viewport, e.g. 3000 - 1000 = 2000.
        int y = getScrollMaxHeight();
        int n = y - getHeight();
        int a = computeHorizontalScrollRange();
        scrolledY = scrolledY;
        getScrollY();
        // スクロールの位置によって挙動を替えるとことをここで設定
        if (n > 0 && n - 40 <= t && !isZooming) {
            if (mOnScrollChangedCallback != null) {
                // Fires for positions within 40 px of the bottom limit, so t ≥ 1960 in the
                // example, and only when the content is taller than the view.
                mOnScrollChangedCallback.onScrollBottom(l, t);
            }
        }
        // At or past the bottom limit, super and the scroll bars receive the limit (or 0) instead
        // of t, and onScroll is not called.
        if (n <= t && !isZooming) {
            int n2 = n > 0 ? n : 0;
            super.onScrollChanged(l, n2, oldl, oldt);
            scrollWebView(l, n2, a, y);
        } else {
            super.onScrollChanged(l, t, oldl, oldt);
            scrollWebView(l, t, a, y);
            if (mOnScrollChangedCallback != null) {
                mOnScrollChangedCallback.onScroll(l, t);
            }
        }
    }

    /**
     * The detector sees each event before normal handling so that isZooming is current for the
     * scroll logic.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        _gestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX,
                                   int scrollY, int scrollRangeX, int scrollRangeY,
                                   int maxOverScrollX, int maxOverScrollY,
                                   boolean isTouchEvent) {
        boolean re = true;
        // Maximum scroll position, floored at 0 when the content fits.
        int y = getScrollMaxHeight();
        int height = 0;
        height = y - getHeight();
        height = height <= 0 ? 0 : height;
        float density = getResources().getDisplayMetrics().density;
        //スクロールの位置とリミットでここで数値を設定する
        if (mTouchEvent && !isZooming) {
            // Positive deltas reduce a pull; deltas reaching past the top grow it by deltaY ×
            // density / 4. At density 2, -20 adds -10 after int truncation.
            if (deltaY > 0) {
                mScroll += deltaY;
            } else if (scrollY + deltaY <= 0) {
                mScroll += deltaY / (4 * (1 / density));
            }
            // Keeps mScroll at or below 0; it measures only the pull past the top.
            if (mScroll > 0) {
                mScroll = 0;
            }
        }
        //ドラッグし過ぎで余計なスクロールを防ぐ
        if (deltaY + scrollY > height) {
            // Caps downward scrolling at the limit: with limit 2000, scrollY 1990 and deltaY 30,
            // deltaY becomes 10. Content that fits gets no scroll.
            deltaY = height - scrollY;
        } else if (height == 0) {
            deltaY = 0;
        }
        // Pull threshold is one ninth of the view height, e.g. -100 for a 900 px view.
        int titleHeight = getHeight() / 9;
        titleHeight *= -1;
        // isScrolledTop makes onScrollTop fire at most once per touch gesture.
        if (mScroll <= titleHeight && !isZooming && mTouchEvent) {
            if (mOnScrollChangedCallback != null) {
                if (!isScrolledTop) {
                    isScrolledTop = true;
                    mOnScrollChangedCallback.onScrollTop(mScroll, height);
                }
            }
        }
        re = super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
        // On API 19 and below, at or past the bottom limit and not pinching, a zero-velocity fling
        // replaces any running fling.
        if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.KITKAT && height <= scrollY && !isZooming) {
            flingScroll(0, 0);
        }
        return re;
    }

    /**
     * Must be called before a new title can be attached, since setEmbeddedTitleBar ignores calls
     * while a title is set.
     */
    public void removeEmbeddedTitleBar() {
        if (mTitle != null) {
            mTitle.getViewTreeObserver().removeGlobalOnLayoutListener(mTitleLisner);
            mTitle = null;
        }
    }

    public void removeOnTapedCallback() {
        mOnTapedCallback = null;
    }

    /**
     * Positioned only while a title is embedded, because the layout listener returns early without
     * one.
     */
    public void setEmbeddedProgressBar(ProgressBar progressBar) {
        mProgressBar = progressBar;
    }

    /**
     * Both views are needed before scrollWebView sizes anything; each must be a ViewGroup with its
     * thumb as first child.
     */
    public void setEmbeddedScrollBar(View verticalScrollBar, View horizentalScrollBar) {
        mVerticalScrollBarView = verticalScrollBar;
        mHorizentalScrollBarView = horizentalScrollBar;
    }

    /**
     * Attaches only when no title is present and registers the layout listener that places the
     * progress bar.
     */
    public void setEmbeddedTitleBar(ViewGroup v) {
        if (mTitle == null) {
            mTitle = v;
            mTitle.getViewTreeObserver().addOnGlobalLayoutListener(mTitleLisner);

        }
    }

    public void setMarginBottom() {
        String s = "javascript:";
        //スクロール用に余白追加
        s += "document.getElementsByTagName('html')[0].style.height='initial';";
        s += "document.body.style.height='initial';";
        // This 2000 px footer is the margin getScrollMaxHeight subtracts, scaled by zoom, to find
        // where the real content ends.
        s += "document.body.style.marginBottom='" + MAX_SCROLL_FOOTER + "px';";
        evaluateJavascript(s, null);
    }

    /**
     * Added to the top margins of both scroll bar containers in scrollWebView.
     */
    public void setMarginTop(int height) {
        mMarginTop = height;
    }

    public void setOnScrollChangedCallback(
            final ScrollEventListener onScrollChangedCallback) {
        mOnScrollChangedCallback = onScrollChangedCallback;
    }

    /**
     * Cleared by dispatchTouchEvent after every up or cancel event.
     */
    public void setOnTapedCallback(final OutsideTouchListener onTapedCallback) {
        mOnTapedCallback = onTapedCallback;
    }
}
