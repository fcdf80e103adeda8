/*
 * Holds a FrameLayout that also records which grid cells it covers, from cellStart to cellEnd; the
 * values are only stored and returned, with no checks on their order or range.
 */
package jp.selrerex.android.renew.presentation.widget.calendarmonthview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * One event bar of a week row; it spans the grid cells cellStart to cellEnd.
 */
public class CalendarMonthEventView extends FrameLayout {
    /**
     * Both default to 0 until set, so a fresh view claims only cell 0, and nothing keeps cellStart
     * at or below cellEnd.
     */
    private int cellStart;
    private int cellEnd;

    public CalendarMonthEventView(Context context) {
        super(context);
    }

    public CalendarMonthEventView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CalendarMonthEventView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getCellStart() {
        return cellStart;
    }

    public void setCellStart(int cellStart) {
        this.cellStart = cellStart;
    }

    public int getCellEnd() {
        return cellEnd;
    }

    public void setCellEnd(int cellEnd) {
        this.cellEnd = cellEnd;
    }
}
