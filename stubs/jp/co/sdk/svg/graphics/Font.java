package jp.co.sdk.svg.graphics;

import android.graphics.Paint;

/**
 * Stand-in for the SVG engine's Font (proprietary, no artifact): the default typeface at one pixel
 * size, measured with android.graphics.Paint. Canvas2.DrawText draws with it.
 */
public class Font {

    final Paint paint;

    private Font(float size) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(size);
    }

    public static Font CreateFont(float size) {
        return new Font(size);
    }

    /**
     * Line height in pixels: ascent plus descent.
     */
    public int GetHeight() {
        Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
        return metrics.descent - metrics.ascent;
    }

    /**
     * Distance in pixels from the top of the line to the baseline.
     */
    public int GetAscent() {
        return -paint.getFontMetricsInt().ascent;
    }

    public int GetBBoxWidth(String text) {
        return (int) Math.ceil(paint.measureText(text));
    }

    /**
     * The box of a single line of text is one line high.
     */
    public int GetBBoxHeight(String text) {
        return GetHeight();
    }
}
