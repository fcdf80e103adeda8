/*
 * A touch-driven drawing overlay. Two transparent SurfaceViews, ordered on top, are added as
 * children when the view is attached. One of them shows an off-screen bitmap of drawn lines with a
 * glowing pointer image on top. Each touch goes first to a gesture detector, which reports
 * four-direction flicks to a weakly held listener. The touch then moves the pointer, adds a line
 * segment in line mode, and repaints. The buffer exists only between the paint surface's
 * surfaceCreated and surfaceDestroyed, so line drawing and clearing are skipped while it is
 * absent.
 */
package jp.co.allatro.android.annotation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

public class AnnotationView extends ViewGroup implements SurfaceHolder.Callback
{
    /**
     * Paint surface: it shows the buffer plus the pointer, and its holder's callbacks create and
     * drop the buffer.
     */
    private SurfaceView mTempPaintView;
    /**
     * A second transparent surface, added and removed together with the paint surface.
     */
    private SurfaceView mUIPartsLayer;
    private Canvas _workingCanvas;
    /**
     * Off-screen bitmap holding every drawn line, written through _workingCanvas; both stay null
     * until surfaceCreated runs.
     */
    private Bitmap _canvasBuffer;
    private Bitmap _pointerBitmap;
    private float _pointerWidth;
    private float _pointerHeight;

    GestureDetector _flickDetector;
    private Bitmap mButton;
    private Rect bRect;
    /**
     * When true, each touch event after the first one of a stroke draws a segment into the buffer.
     */
    public boolean isLineMode;
    public boolean isCursorMode = true;
    /**
     * True once the current stroke has a start point in px0/py0; up or cancel clears it so the
     * next stroke starts fresh.
     */
    private boolean isInitialized;
    /**
     * Last adjusted touch position: the start of the next segment and where refleshCanvas(true)
     * draws the pointer.
     */
    int px0, py0;

    private Handler _handler = new Handler();
    /**
     * Token that tags the pending show-pointer callback, so up and cancel remove only that
     * callback.
     */
    private final Object _tokenPointerVisible = new Object();
    /**
     * Offset added to every touch position; with (0, -100), a touch at (200, 500) is drawn at
     * (200, 400), above the finger.
     */
    private final Point _pointerAdjustment = new Point();
    boolean _pointerVisible;
    private int _pointerVisibleDelayMillis = 600;
    private int _lineColor = Color.BLUE;
    ScaleGestureDetector _scaleDetector;

    /**
     * Held weakly so the view does not keep the listener alive; it starts as an empty reference,
     * so get() returns null rather than the field itself being null.
     */
    WeakReference<FlickListener> _callback;


    public AnnotationView(Context context) {
        super(context);
        init(context);
    }
    public AnnotationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init(context);
    }
    public AnnotationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // キャンバス初期化
        mTempPaintView = new SurfaceView(context);
        mTempPaintView.getHolder().setFormat(PixelFormat.TRANSPARENT);
        mTempPaintView.setZOrderOnTop(true);
        mUIPartsLayer = new SurfaceView(context);
        mUIPartsLayer.getHolder().setFormat(PixelFormat.TRANSPARENT);
        mUIPartsLayer.setZOrderOnTop(true);
        _pointerAdjustment.x=0;
        _pointerAdjustment.y=-100;

        // The default pointer is a generated 60-pixel glow.
        setCursorResource(createBitmapForLaserPointer(60));

        // callback setup.
        _callback = new WeakReference<FlickListener>(null);
        FlickGestureListener gestureListener = new FlickGestureListener();
        // The forwarder reads the weak reference at each flick, so it picks up a listener set
        // later and skips one that has been collected.
        gestureListener.setOnPerform(
            new FlickListener() {

                @Override
                public void onFlickDownToUp() {
                      final FlickListener lt = _callback.get();
                      if (lt != null)
                        lt.onFlickDownToUp();
                    }

                @Override
                public void onFlickLeftToRight() {
                      final FlickListener lt = _callback.get();
                      if (lt != null)
                        lt.onFlickLeftToRight();
                    }

                @Override
                public void onFlickRightToLeft() {
                      final FlickListener lt = _callback.get();
                      if (lt != null)
                        lt.onFlickRightToLeft();
                    }

                @Override
                public void onFlickUpToDown() {
                      final FlickListener lt = _callback.get();
                      if (lt != null)
                        lt.onFlickUpToDown();
                    }
            });

        _flickDetector = new GestureDetector(context, gestureListener);
    }


    /**
     * Builds a square bitmap holding a filled circle with a radial gradient. The center is a solid
     * pale tint, the color is strong at a quarter of the radius, and it fades to fully transparent
     * at the rim. The radius is blockSize/2 in integer division: 60 gives 30, and 61 also gives
     * 30.
     */
    public final static Bitmap createBitmapForLaserPointer(int blockSize)
    {
        Bitmap b = Bitmap.createBitmap(blockSize, blockSize, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        // Areas outside the circle stay transparent.
        c.drawARGB(0, 0, 0, 0);
        float w2 = blockSize / 2;
        int[] colors = {0xFFFFD0D0, 0xD0FF0000, 0x00800000};
        float[] positions = {0f, 0.25f, 1f};
        RadialGradient gradient = new RadialGradient(w2, w2, w2, colors, positions, Shader.TileMode.CLAMP);
        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setShader(gradient);
        c.drawCircle(w2, w2, w2, p);
        return b;
    }



    /**
     * Returns false when decoding fails; the pointer bitmap is still replaced, with null.
     */
    public boolean setCursorResource(int resId)
    {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId);
        setCursorResource(bitmap);
        return (bitmap!=null);
    }

    /**
     * Wipes every drawn line and repaints without the pointer; does nothing before the surface
     * exists.
     */
    public void clearCanvas()
    {
        if (_workingCanvas != null)
        {
            _workingCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            refleshCanvas(false);
        }
    }

    public final void setCursorResource(Bitmap bitmap)
    {
        _pointerBitmap = bitmap;
    }

    /**
     * Set a weak event listener.
     */
    public void setWeakEventListener(FlickListener listener) {
        _callback = new WeakReference<FlickListener>(listener);
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Log.d("Test", "onAttachedToWindow");
        // Only the paint surface's holder reports lifecycle events, so the buffer follows that
        // surface.
        mTempPaintView.getHolder().addCallback(this);
        addView(mTempPaintView);
        addView(mUIPartsLayer);
    }
    @Override
    protected void onDetachedFromWindow() {
        // The callback is unregistered before the views are removed.
        mTempPaintView.getHolder().removeCallback(this);
        removeView(mTempPaintView);
        removeView(mUIPartsLayer);
        super.onDetachedFromWindow();
    }
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // このViewGroupではLayoutは変更しない
        mTempPaintView.layout(0, 0, r - l, b - t);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MATCH_PARENTで親ViewGroupのサイズに依存する。
        setMeasuredDimension(
            MeasureSpec.getSize(widthMeasureSpec),
            MeasureSpec.getSize(heightMeasureSpec));
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // The flick detector sees every event before the drawing logic, so a flick still moves the
        // pointer and can draw.
        _flickDetector.onTouchEvent(event);

        int action = event.getActionMasked();
        int pid = event.getActionIndex();
        int pid2 = event.getPointerId(pid);

        boolean isMapTouched = true;

        switch (action) {
        case MotionEvent.ACTION_DOWN:
            if (isCursorMode)
            {
                // The pointer stays hidden until the delay passes, so a tap shorter than 600 ms
                // never shows it.
                _pointerVisible = false;


                // ポインタ点灯のタイミングを少し遅らせる
                _handler.postAtTime(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        _pointerVisible = true;
                        refleshCanvas(true);
                    }
                }, _tokenPointerVisible, SystemClock.uptimeMillis() + _pointerVisibleDelayMillis);
            }
            break;
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
            // Cancels the pending show and forgets the stroke start, so the next stroke does not
            // join onto this one.
            _handler.removeCallbacksAndMessages(_tokenPointerVisible);
            _pointerVisible = false;
            isInitialized = false;
            isMapTouched = false;
            break;
        }

        // Every action except ACTION_UP and ACTION_CANCEL, including moves, updates the position.
        if (isMapTouched) {

            // Reads only the first pointer's coordinates.
            float x1 = event.getX(); // タッチしたX座標を取得
            float y1 = event.getY(); // タッチしたY座標を取得

            int x = (int)x1 + _pointerAdjustment.x;
            int y = (int)y1 + _pointerAdjustment.y;

            if (isLineMode) {
                // The first event of a stroke only records the start point. For example, a down at
                // (10, 110) followed by a move to (30, 130) draws a segment from (10, 10) to (30,
                // 30).
                if (isInitialized && _workingCanvas != null)
                    drawLine(_workingCanvas, px0, py0, x, y);// line
                else
                    isInitialized = true;
            }

            // Stored outside line mode too, for refleshCanvas(true).
            px0 = x;
            py0 = y;

            // 一時表示用Canvasを更新
            SurfaceHolder holder = mTempPaintView.getHolder();
            Canvas tempCanvas = holder.lockCanvas();
            // Surfaceが無効な間はCanvasを取得できない
            if (tempCanvas != null) {
                // Clearing first removes the previous pointer image before the buffer is copied.
                tempCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                tempCanvas.drawBitmap(_canvasBuffer, 0, 0, null);
                if (isCursorMode && _pointerVisible)
                    drawCursor(tempCanvas, x, y);

                holder.unlockCanvasAndPost(tempCanvas);
            }
        }
        else {
            // On up or cancel, repaints without the pointer.
            refleshCanvas(false);
        }

        // Consuming every event keeps the later moves and the up of the gesture coming to this
        // view.
        return true;
    }

    private void drawCursor(Canvas c, int x, int y)
    {
        int w = _pointerBitmap.getWidth();
        int h = _pointerBitmap.getHeight();

        // Subtracting half the size centers the bitmap on the point.
        c.drawBitmap(_pointerBitmap, x-w/2, y-h/2, null);
    }

    private void drawLine(Canvas c, int x0, int y0, int x1, int y1)
    {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(_lineColor);
        p.setStyle(Paint.Style.FILL);
        // A 20 px stroke with round caps lets consecutive segments join without gaps.
        p.setStrokeWidth(20.0f);
        p.setStrokeCap(Paint.Cap.ROUND);
        c.drawLine(x0, y0, x1, y1, p);
    }

    private void drawButton(Canvas c, boolean isPressed) {

        int x = bRect.left;
        int y = bRect.top;

        // Drawn 20 px lower when pressed.
        if (isPressed)
            y += 20;
        c.drawBitmap(mButton, x, y, null);
    }

    /**
     * Repaints the paint surface from the buffer, adding the pointer at px0/py0 when asked;
     * returns quietly while the surface cannot be locked.
     */
    public void refleshCanvas(boolean points)
    {
        SurfaceHolder holder = mTempPaintView.getHolder();
        Canvas tempCanvas = holder.lockCanvas();

        if (tempCanvas == null)
            return;

        tempCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        tempCanvas.drawBitmap(_canvasBuffer, 0, 0, null);
        if (points) drawCursor(tempCanvas, px0,py0);

        holder.unlockCanvasAndPost(tempCanvas);
    }

    /* (非 Javadoc)
     * @see android.view.ViewGroup#shouldDelayChildPressedState()
     */
    @Override
    public boolean shouldDelayChildPressedState() {
        // 子ViewのクリックステートをDelayしない。
        return false;
    }


    /**
     * SurfaceViewが生成されたときの処理。
     * 今回はCanvasバッファを初期化しておく。
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Canvas c = holder.lockCanvas();
        // The buffer takes its size from the locked canvas's clip bounds, which is the surface
        // size at creation.
        Rect clip = c.getClipBounds();
        _canvasBuffer = Bitmap.createBitmap(clip.width(), clip.height(), Bitmap.Config.ARGB_8888);
        _workingCanvas = new Canvas(_canvasBuffer);
        holder.unlockCanvasAndPost(c);
    }

    /**
     * The buffer keeps the size it had at creation.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
    {}

    /**
     * SurfaceViewが破棄されたときの処理。
     * キャンバスを破棄
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The canvas is dropped before recycling, so touches and clearCanvas stop drawing into the
        // buffer.
        _workingCanvas = null;
        if (null != _canvasBuffer)
            _canvasBuffer.recycle();
    }
}
