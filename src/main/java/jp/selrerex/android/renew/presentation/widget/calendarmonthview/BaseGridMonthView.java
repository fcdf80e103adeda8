/*
 * Base class for the month and week grids. The constructor derives paddings, letter measures and
 * paints from the screen density and a 12sp text size, and subclasses read them through the
 * protected fields. A gesture detector is created only for subclasses that implement the gesture
 * listener. onLayout places nothing, so children are positioned only if a subclass overrides it.
 * The abstract methods are the content and selection API that every subclass provides.
 */
package jp.selrerex.android.renew.presentation.widget.calendarmonthview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Calendar;

import jp.selrerex.android.renew.presentation.widget.calendarsimpleview.date.CalendarHelper;
import jp.selrerex.android.renew.presentation.widget.calendarsimpleview.model.CalendarDay;

/**
 * Base of the month and week grids: the measures of one letter and the paddings, the separator
 * and overflow paints, the gesture detector of a subclass that listens to gestures, and the day
 * tap listener.
 */
public abstract class BaseGridMonthView extends ViewGroup {
    protected float betweenSiblingsPadding;
    protected float materialLeftRightPadding;
    protected int singleLetterHeight;
    protected float singleLetterWidth;
    protected float endOfHeaderWithWeekday;
    protected float endOfHeaderWithoutWeekday;
    protected boolean showOverflow;
    protected float overflowHeight;
    protected Paint overflowPaint;
    protected boolean separateDaysVertically;
    protected Paint separationPaint;
    protected GestureDetector detector;
    protected CalendarMonthTapListener daySelectionListener;

    public BaseGridMonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A ViewGroup skips onDraw by default; this lets subclasses draw their grid.
        setWillNotDraw(false);
        // At density 3.0, the sibling padding and overflow height are 6px and the separator stroke
        // is 3px.
        float density = getResources().getDisplayMetrics().density;
        betweenSiblingsPadding = 2 * density;
        materialLeftRightPadding = 0;
        overflowHeight = 2 * density;

        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        Rect bounds = new Rect();
        // The letter height is the tight bounds of "8" and the width its advance, so the measures
        // track the 12sp text size.
        textPaint.getTextBounds("8", 0, 1, bounds);
        singleLetterHeight = bounds.height();
        singleLetterWidth = textPaint.measureText("8");
        // Two letter rows plus three paddings: a 24px letter with 6px padding gives 66px.
        // endOfHeaderWithoutWeekday is not set here and stays 0.
        endOfHeaderWithWeekday = singleLetterHeight * 2 + betweenSiblingsPadding * 3;

        overflowPaint = new Paint();
        overflowPaint.setColor(Color.GRAY);
        separationPaint = new Paint();
        separationPaint.setColor(Color.LTGRAY);
        separationPaint.setStrokeWidth(density);
        separateDaysVertically = true;

        // Otherwise detector stays null, so any code that uses it must check for null.
        if (this instanceof GestureDetector.OnGestureListener) {
            detector = new GestureDetector(context, (GestureDetector.OnGestureListener) this);
        }
    }

    /**
     * The seven weekday names beginning with firstDayOfWeek (0 = Sunday .. 6 = Saturday).
     */
    public static String[] getWeekdaysForShift(Context context, int firstDayOfWeek) {
        String[] days = new String[7];
        for (int i = 0; i < 7; i++) {
            // The double modulo keeps the index in the range 0..6 for any shift: a firstDayOfWeek
            // of -1 gives 6 at i = 0, and a firstDayOfWeek of 1 puts 0 (Sunday) last.
            days[i] = CalendarHelper.dayStr(context, ((firstDayOfWeek + i) % 7 + 7) % 7);
        }
        return days;
    }

    public void setDaySelectionListener(CalendarMonthTapListener daySelectionListener) {
        this.daySelectionListener = daySelectionListener;
    }

    public CalendarMonthTapListener getDaySelectionListener() {
        return daySelectionListener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    public abstract void addViewToCell(int cellNumber, View view);

    public abstract void addViewToDay(CalendarDay day, View view);

    public abstract ArrayList<View> getCellContent(int cell);

    public abstract ArrayList<View> getDayContent(CalendarDay day);

    public abstract int getSelectedCell();

    public abstract CalendarDay getSelectedDay();

    public abstract void removeAllContent();

    public abstract void setCellContent(int cell, ArrayList<View> views);

    public abstract void setCurrentDay(Calendar day);

    public abstract void setCurrentDay(CalendarDay day);

    public abstract void setDayContent(CalendarDay day, ArrayList<View> views);

    public abstract void setFirstDayOfTheWeek(int weekday);

    public abstract void setSelectedDay(Calendar cal);

    public abstract void setSelectedDay(CalendarDay day);
}
