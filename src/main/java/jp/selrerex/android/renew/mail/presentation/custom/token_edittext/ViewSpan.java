package jp.selrerex.android.renew.mail.presentation.custom.token_edittext;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.style.ReplacementSpan;
import android.view.View;
import android.view.ViewGroup;

/**
 * ViewSpan is used to wrap views as tokens.
 */
public class ViewSpan extends ReplacementSpan {
    protected View view;
    private SpanWidthProvider layout;
    /**
     * Starts at -1 so the first prepView always measures, because 0 is a real setting (no limit).
     */
    private int cachedMaxWidth = -1;

    /**
     * Create a span from a view and provide a layout which will be used for measuring
     * @param view the view to use as a span, already wrapped in a wrapper if necessary
     * @param layout the layout which will be affected by the view, used for measuring the view
     */
    public ViewSpan(View view, SpanWidthProvider layout) {
        this.view = view;
        this.layout = layout;
        this.view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void prepView() {
        int maxWidth = layout.getMaxViewSpanWidth();
        //Only remeasure if our required max has changed since the last measure
        if(maxWidth != cachedMaxWidth) {
            cachedMaxWidth = layout.getMaxViewSpanWidth();
            int measureMode;
            int maxWidthReal;
            //A max width of 0 means the width is not limited
            if(cachedMaxWidth == 0) {
                // UNSPECIFIED with size 0 lets the view take its natural width.
                measureMode = View.MeasureSpec.UNSPECIFIED;
                maxWidthReal = cachedMaxWidth;
            } else {
                measureMode = View.MeasureSpec.AT_MOST;
                maxWidthReal = cachedMaxWidth;
            }
            int widthSpec = View.MeasureSpec.makeMeasureSpec(maxWidthReal, measureMode);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(widthSpec, heightSpec);
            // Laying out at the origin makes getRight() equal the measured width, which getSize
            // returns.
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, @IntRange(from = 0) int start,
                     @IntRange(from = 0) int end, float x, int top, int y,
                     int bottom, @NonNull Paint paint) {
        // Both draw and getSize prepare the view, since either may be called first.
        prepView();
        canvas.save();
        // Moves the canvas to the span's position. save/restore keeps the translation from
        // affecting the text drawn after it.
        canvas.translate(x, top);
        view.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, @IntRange(from = 0) int start,
                       @IntRange(from = 0) int end, @Nullable Paint.FontMetricsInt fontMetricsInt) {
        prepView();
        if (fontMetricsInt != null) {
            int fmPosition = view.getMeasuredHeight();
            int viewBaseline = view.getBaseline();
            if (viewBaseline == -1) {
                viewBaseline = fmPosition;
            }

            // The line metrics come from the view's baseline. Example: height 40, baseline 30
            // gives ascent -30 and descent 10. With no baseline (-1) the whole view sits above the
            // baseline and descent is 0.
            fontMetricsInt.ascent = -viewBaseline;
            fontMetricsInt.top = fontMetricsInt.ascent;

            fontMetricsInt.descent = fmPosition - viewBaseline;
            fontMetricsInt.bottom = fontMetricsInt.descent;
        }

        return view.getRight();
    }
}
