/*
 * Draws selected edges of its own box over its text, one line for each BorderLine passed to
 * setBorders. Each line's colour and stroke width come from its BorderLine, and a style code picks
 * which edge is drawn. Padding is read from dimension resources when the view is built.
 */
package jp.selrerex.businesschat.views.department_route;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import jp.selrerex.resources.DimenResources;

public class RectangleBorderTextView extends AppCompatTextView {

    // Constants
    public static final String TAG = "RectangleBorderTextView";
    /**
     * These codes are matched against BorderLine.getStyle() in onDraw; any other value, such as
     * TriangleBorderView's 17 to 20, draws nothing.
     */
    public static final int LINE_TOP = 1;
    public static final int LINE_LEFT = 2;
    public static final int LINE_BOTTOM = 3;
    public static final int LINE_RIGHT = 4;
    /**
     * A null array means only the text is drawn.
     */
    private BorderLine borders[];

    // Member vars
    private Context context;
    private Paint paint = new Paint();

    // Constructor
    public RectangleBorderTextView(Context context) {
        super(context);
        init(context);
    }

    public RectangleBorderTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RectangleBorderTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Each dimension is a float in pixels, and the int cast truncates it, so 12.7 becomes 12.
        setPadding(
                (int)context.getResources().getDimension(DimenResources.rect_border_tv_padding_left),
                (int)context.getResources().getDimension(DimenResources.rect_border_tv_padding_top),
                (int)context.getResources().getDimension(DimenResources.rect_border_tv_padding_right),
                (int)context.getResources().getDimension(DimenResources.rect_border_tv_padding_bottom));
        paint.setStyle(Paint.Style.STROKE);
        // Each line in onDraw sets its own colour and width before drawing, so these values are
        // never used for a border line.
        paint.setColor(Color.RED);
        paint.setStrokeWidth(4);
    }

    public BorderLine[] getBorders() {
        return borders;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The text is drawn first, so the border lines are painted over it.
        super.onDraw(canvas);

        if (borders == null) {
            return;
        }

        for (BorderLine b : borders) {
            paint.setColor(b.getColor());
            paint.setStrokeWidth(b.getWidth());
            switch (b.getStyle()) {
                case LINE_TOP:
                    // The stroke is centred on the edge line, so at the top, bottom and right
                    // edges part of its width falls outside the view's bounds.
                    canvas.drawLine(0, 0, (float)getWidth(), 0,paint);
                    break;
                case LINE_LEFT:
                    canvas.drawLine(0, 0, 0, (float)getHeight(),paint);
                    break;
                case LINE_BOTTOM:
                    canvas.drawLine(0, (float)getHeight(), (float)getWidth(), (float)getHeight(),paint);
                    break;
                case LINE_RIGHT:
                    canvas.drawLine((float)getWidth(), 0, (float)getWidth(), (float)getHeight(),paint);
                    break;
            }
        }

    }

    /**
     * Set style to border.
     * @param borders
     */
    public void setBorders(BorderLine[] borders) {
        // The array is stored as passed; DepartmentView sets it before the view is attached, so
        // the first draw already uses it.
        this.borders = borders;
    }
}
