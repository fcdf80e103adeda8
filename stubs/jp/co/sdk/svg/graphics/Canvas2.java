package jp.co.sdk.svg.graphics;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Rect;

/**
 * Stand-in for the SVG engine's Canvas2 (proprietary, no artifact): draws onto a RenderContext's
 * bitmap with android.graphics.Canvas. Colors are ARGB ints. Once released, or when the bitmap is
 * gone or not mutable, it draws nothing and IsDraw is false.
 */
public class Canvas2 {

    /**
     * Surface matrices hold their entries multiplied by this.
     */
    private static final float MATRIX_ONE = 4096f;

    private Canvas canvas;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    Canvas2(Bitmap target) {
        if (target != null && !target.isRecycled() && target.isMutable()) {
            canvas = new Canvas(target);
        }
    }

    /**
     * An opaque color from 0-255 red, green and blue.
     */
    public static int GetColorRGB(int r, int g, int b) {
        return 0xff000000 | ((r & 0xff) << 16) | ((g & 0xff) << 8) | (b & 0xff);
    }

    public boolean IsDraw() {
        return canvas != null;
    }

    public void Release() {
        canvas = null;
    }

    /**
     * Makes the whole target transparent.
     */
    public void ClearBuffer() {
        if (canvas != null) {
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        }
    }

    /**
     * Sets every pixel of the target to the color, alpha included.
     */
    public void DrawFillColor(int color) {
        if (canvas != null) {
            canvas.drawColor(color, PorterDuff.Mode.SRC);
        }
    }

    /**
     * Outline of the rectangle from (x, y) to (x + width, y + height).
     */
    public void DrawRect(int x, int y, int width, int height, int color) {
        if (canvas != null) {
            canvas.drawRect(x, y, x + width, y + height, stroke(color, 1f));
        }
    }

    public void DrawLine(int x1, int y1, int x2, int y2, int color) {
        if (canvas != null) {
            canvas.drawLine(x1, y1, x2, y2, stroke(color, 1f));
        }
    }

    /**
     * A line of the given width.
     */
    public void DrawPathLine(float x1, float y1, float x2, float y2, float width, int color) {
        if (canvas != null) {
            canvas.drawLine(x1, y1, x2, y2, stroke(color, width));
        }
    }

    /**
     * Fills the closed polygon through the first count points.
     */
    public void DrawFillPolygon(float[] xs, float[] ys, int count, int color) {
        if (canvas == null || count < 3) {
            return;
        }
        Path path = new Path();
        path.moveTo(xs[0], ys[0]);
        for (int i = 1; i < count; i++) {
            path.lineTo(xs[i], ys[i]);
        }
        path.close();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        canvas.drawPath(path, paint);
    }

    /**
     * Text whose line top is at y; the baseline is the font's ascent below it.
     */
    public void DrawText(Font font, String text, float x, float y, int color) {
        if (canvas == null || font == null || text == null) {
            return;
        }
        Paint textPaint = new Paint(font.paint);
        textPaint.setColor(color);
        canvas.drawText(text, x, y + font.GetAscent(), textPaint);
    }

    /**
     * Copies the source rectangle (sx, sy, sw, sh) of the surface, scaled, onto the target
     * rectangle (dx, dy, dw, dh).
     */
    public void DrawSurface(RenderContext surface, int dx, int dy, int dw, int dh, int sx, int sy, int sw, int sh) {
        Bitmap source = surface == null ? null : surface.getBitmap();
        if (canvas == null || source == null || source.isRecycled()) {
            return;
        }
        paint.setColor(Color.BLACK);
        canvas.drawBitmap(source, new Rect(sx, sy, sx + sw, sy + sh), new Rect(dx, dy, dx + dw, dy + dh), paint);
    }

    /**
     * Draws the surface through an affine matrix given as {a, c, e, b, d, f}, each multiplied by
     * 4096: a target point is (a*x + c*y + e, b*x + d*y + f).
     */
    public void DrawSurfaceMatrix(RenderContext surface, int[] matrix) {
        Bitmap source = surface == null ? null : surface.getBitmap();
        if (canvas == null || source == null || source.isRecycled()) {
            return;
        }
        Matrix m = new Matrix();
        m.setValues(new float[]{
                matrix[0] / MATRIX_ONE, matrix[1] / MATRIX_ONE, matrix[2] / MATRIX_ONE,
                matrix[3] / MATRIX_ONE, matrix[4] / MATRIX_ONE, matrix[5] / MATRIX_ONE,
                0f, 0f, 1f});
        paint.setColor(Color.BLACK);
        canvas.drawBitmap(source, m, paint);
    }

    private Paint stroke(int color, float width) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(width);
        paint.setColor(color);
        return paint;
    }
}
