/*
 * Draws a right-pointing arrow shape: two diagonals run from the left corners and meet at the
 * middle of the right edge, with optional top and bottom edge lines. Which lines appear, and their
 * colours and widths, come from the BorderLine array passed to setBorders. Every constructor takes
 * the LayoutParams that fix its size, because the shape has no content to measure.
 */
package jp.selrerex.businesschat.views.department_route;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

public class TriangleBorderView extends View {

    // Constants
    public static final String TAG = "TriangleBorderView";
    /**
     * These codes differ from RectangleBorderTextView's 1 to 4, so a rectangle code placed in this
     * array draws nothing.
     */
    public static final int LINE_TOP = 17;
    public static final int LINE_BOTTOM = 18;

    public static final int CROSS_LINE_TOP_RIGHT = 19;
    public static final int CROSS_LINE_BOTTOM_RIGHT = 20;
    private BorderLine borders[];

    // Member vars
    private Paint paint = new Paint();
    /**
     * Kept alongside setLayoutParams in init; both hold the same object passed to the constructor.
     */
    ViewGroup.LayoutParams params;
    Context context;

    //Constructors
    public TriangleBorderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, ViewGroup.LayoutParams params) {
        super(context, attrs, defStyleAttr);
        this.params = params;
        init(context, params);
    }

    public TriangleBorderView(Context context, @Nullable AttributeSet attrs, ViewGroup.LayoutParams params) {
        super(context, attrs);
        this.params = params;
        init(context, params);
    }

    public TriangleBorderView(Context context, ViewGroup.LayoutParams params) {
        super(context);
        this.params = params;
        init(context, params);
    }

    private void init(Context context, ViewGroup.LayoutParams params) {
        this.context = context;
        setLayoutParams(params);
    }

    public BorderLine[] getBorders() {
        return borders;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Without borders, only the background from super.onDraw is drawn.
        if (borders == null) {
            return;
        }

        for (BorderLine b : borders) {
            paint.setColor(b.getColor());
            paint.setStrokeWidth(b.getWidth());
            switch (b.getStyle()) {
                case LINE_TOP:
                    Log.d(TAG, "draw top");
                    canvas.drawLine(0, 0, getWidth(), 0,paint);
                    break;
                case LINE_BOTTOM:
                    Log.d(TAG, "draw bottom");
                    canvas.drawLine(0, getHeight(), getWidth(), getHeight(),paint);
                    break;
                case CROSS_LINE_TOP_RIGHT:
                    // Diagonals are drawn 2 units thinner than the BorderLine width, so a width of
                    // 4 gives a stroke of 2.
                    paint.setStrokeWidth(b.getWidth()-2);
                    Log.d(TAG, "draw CROSS_LINE_TOP_RIGHT");
                    // The diagonal runs from the top-left corner to the middle of the right edge;
                    // getHeight()/2 uses integer division, so a height of 45 puts the point at y =
                    // 22.
                    canvas.drawLine(0, 0, getWidth(), getHeight()/2,paint);
                    break;
                case CROSS_LINE_BOTTOM_RIGHT:
                    paint.setStrokeWidth(b.getWidth()-2);
                    Log.d(TAG, "draw CROSS_LINE_BOTTOM_RIGHT");
                    // This line runs from the bottom-left corner to the same right-edge point, so
                    // the two diagonals meet in a tip.
                    canvas.drawLine(0, getHeight(), getWidth(), getHeight()/2,paint);
                    break;
            }
        }

    }

    /**
     * Set style to border.
     * @param borders
     */
    public void setBorders(BorderLine[] borders) {
        // The array is stored as passed and drawn on the next onDraw.
        this.borders = borders;
    }
}
