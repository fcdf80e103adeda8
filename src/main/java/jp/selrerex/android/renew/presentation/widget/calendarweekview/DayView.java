/*
 * Draws a scrolling day or week timeline and turns touches and D-pad keys into DayViewListener
 * callbacks. reloadEvents splits the given events into timed and all-day lists. layoutEvents gives
 * each timed event a rectangle in grid coordinates, and onDraw paints those rectangles shifted by
 * the scroll offset mViewStartY. recalc must set mFirstJulianDay before layout, because every
 * column index is a Julian day minus it. Drag state is written by doLongPress and the screen's
 * setters and read back through getTimeWhenDrop and getPeriodEventToAdd. A fling writes the new
 * date to CalendarWeekViewManager and CalendarHelper, then prepares the other DayView in the
 * switcher.
 */
package jp.selrerex.android.renew.presentation.widget.calendarweekview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ViewSwitcher;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import jp.selrerex.android.renew.R;
import jp.selrerex.android.renew.presentation.widget.calendarsimpleview.date.CalendarHelper;
import jp.selrerex.android.ui.util.FontScale;

import org.joda.time.DateTime;

/**
 * Timeline of one or more day columns: an optional header with the dates, a row of all-day events
 * and a vertically scrolling 24-hour grid with the timed events. The view types are 1 (one day),
 * 3 (Monday to Friday), 4 (the whole week) and 5 (one column per group member; the presenter has
 * moved each member's events userIndex days to the right). A horizontal fling moves to the next or
 * previous range through the ViewSwitcher that holds two DayViews.
 */
public class DayView extends View {
    static final boolean DEBUG = false;
    static final String TAG = "DayView";

    private static final int MINUTES_PER_HOUR = 60;
    private static final int MINUTES_PER_DAY = 24 * 60;
    private static final int DROP_STEP_MINUTES = 15;
    private static final long UPDATE_CURRENT_TIME_DELAY = 60 * 1000L;
    private static final int AUTO_SCROLL_STEP_DP = 8;
    private static final long AUTO_SCROLL_DELAY = 16L;

    /**
     * Pixel height of one hour row. It is static, so every DayView shares it, and each constructor
     * sets it again to 56 dp. With density 2 an hour is 112 px and a minute is about 1.87 px.
     */
    private static int mCellHeight;

    private final ViewSwitcher mViewSwitcher;
    private final DayViewListener mListener;
    private final GestureDetector mGestureDetector;
    private final Handler mHandler = new Handler();
    private final float mDensity;

    /**
     * Number of columns drawn; in type 5 this is one column per member, not per day.
     */
    private int mNumDays;
    private int mViewType;
    private int mFirstDayOfWeek;
    /**
     * Julian day number of column 0; an event's column is its startDay minus this value.
     */
    private int mFirstJulianDay;
    /**
     * Selected day from which recalc derives the shown range.
     */
    private final Time mBaseDate = new Time();
    /**
     * Refreshed every minute by mUpdateCurrentTime; it places the red now line.
     */
    private final Time mCurrentTime = new Time();

    private int mGridMarginLeft;
    private int mHeaderHeight;
    private int mAllDayRowHeight;
    /**
     * Vertical scroll offset: the grid y, in pixels from midnight, shown at the top edge of the
     * hour area. Once the view has a height it stays between 0 and maxViewStartY.
     */
    private int mViewStartY;
    /**
     * -1 when nothing is pending; otherwise an hour handed over by switchViews, which setSelected
     * uses once and then resets.
     */
    private int mFirstVisibleHour = -1;

    /**
     * Timed events that start and end on the same day; their rectangles come from layoutEvents.
     */
    private final List<CalendarEvent> mEvents = new ArrayList<>();
    /**
     * All-day events plus any event spanning more than one day, drawn in the row above the grid.
     */
    private final List<CalendarEvent> mAllDayEvents = new ArrayList<>();
    private CalendarEvent mFocusedEvent;
    /**
     * Drawn with the focus colour while a long press is held.
     */
    private CalendarEvent mLongPressEvent;
    /**
     * Hidden from the grid while a drag runs (mDragY >= 0), so only the moving copy stands for it.
     */
    private CalendarEvent mOldDragEvent;

    /**
     * True after a reload or clear that leaves both lists empty.
     */
    public boolean isEmptyEvent;
    /**
     * Whether the current touch began above the hour grid, in the header or all-day row; set on
     * every ACTION_DOWN.
     */
    boolean mTouchStartedInAlldayArea;

    /** Drag state: -1 when no drag runs, else the y of the dragged event's top in view coordinates. */
    private int mDragY = -1;
    /**
     * Fallback y for getTimeWhenDrop when mDragY is -1.
     */
    private int mEndYInit = -1;
    /**
     * Start minute, snapped to 15 minutes, of a drag-to-add; -1 when none runs.
     */
    private int mAddStartMinute = -1;
    /**
     * Column of a drag-to-add; -1 when none runs.
     */
    private int mAddColumn = -1;
    /**
     * -1, 0 or 1 from autoScroll; 0 stops the loop.
     */
    private int mAutoScrollDirection;

    private final Paint mLinePaint = new Paint();
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mEventPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mEventTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mNowPaint = new Paint();
    private final RectF mRect = new RectF();

    /**
     * Reschedules itself once a minute until it is removed by cleanup, onDetachedFromWindow or
     * restartCurrentTimeUpdates.
     */
    private final Runnable mUpdateCurrentTime = new Runnable() {
        @Override
        public void run() {
            mCurrentTime.setToNow();
            invalidate();
            mHandler.postDelayed(this, UPDATE_CURRENT_TIME_DELAY);
        }
    };

    /**
     * Runs about every 16 ms, roughly once per frame. At density 2 each step moves 16 px, close to
     * 1000 px per second.
     */
    private final Runnable mAutoScroll = new Runnable() {
        @Override
        public void run() {
            if (mAutoScrollDirection == 0) {
                return;
            }
            // SCROLL_UP (1) shows earlier hours, SCROLL_DOWN (-1) later ones.
            scrollGridBy((int) (-mAutoScrollDirection * AUTO_SCROLL_STEP_DP * mDensity));
            mHandler.postDelayed(this, AUTO_SCROLL_DELAY);
        }
    };

    /**
     * The text size is scaled by scaleLevel: 12 sp becomes 15.6 sp at LARGE and 10.2 sp at SMALL.
     */
    public DayView(Context context, ViewSwitcher viewSwitcher, int numDays, int viewType,
                   DayViewListener listener, FontScale scaleLevel) {
        super(context);
        mViewSwitcher = viewSwitcher;
        mListener = listener;
        mNumDays = numDays;
        mViewType = viewType;
        mDensity = getResources().getDisplayMetrics().density;
        mCellHeight = (int) (56 * mDensity);
        float scale = scaleLevel == FontScale.LARGE ? 1.3f : scaleLevel == FontScale.SMALL ? 0.85f : 1f;
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12 * scale, getResources().getDisplayMetrics());
        mTextPaint.setTextSize(textSize);
        mTextPaint.setColor(Color.DKGRAY);
        mEventTextPaint.setTextSize(textSize);
        mEventTextPaint.setColor(Color.WHITE);
        mLinePaint.setColor(Color.LTGRAY);
        mLinePaint.setStrokeWidth(1);
        mNowPaint.setColor(Color.RED);
        mNowPaint.setStrokeWidth(2 * mDensity);
        // Left margin wide enough for an "00:00" hour label plus 8 dp.
        mGridMarginLeft = (int) (mTextPaint.measureText("00:00") + 8 * mDensity);
        // Type 5 has no date header. With a 24 px text size the header is 60 px and the all-day
        // row 43 px.
        mHeaderHeight = viewType == 5 ? 0 : (int) (textSize * 2.5f);
        mAllDayRowHeight = (int) (textSize * 1.8f);
        mCurrentTime.setToNow();
        mBaseDate.setToNow();
        // Touches reach this detector from onTouchEvent.
        mGestureDetector = new GestureDetector(context, new DayViewGestureListener(this));
        setFocusable(true);
    }

    /**
     * Returns the value set by the most recently constructed DayView.
     */
    public static int getmCellHeight() {
        return mCellHeight;
    }

    // ---- range ----

    public void setFirstDayOfWeek(int firstDayOfWeek) {
        mFirstDayOfWeek = firstDayOfWeek;
        recalc();
    }

    /**
     * The header height is recomputed because type 5 drops the header. layoutEvents runs again
     * because column count, widths and columns all change with the type.
     */
    public void setViewType(int numDays, int viewType) {
        mNumDays = numDays;
        mViewType = viewType;
        mHeaderHeight = viewType == 5 ? 0 : (int) (mTextPaint.getTextSize() * 2.5f);
        recalc();
        layoutEvents();
        invalidate();
    }

    public int getViewType() {
        return mViewType;
    }

    public int getNumberColumn() {
        return mNumDays;
    }

    /**
     * Moves the view to time. The first visible hour follows the time unless it is already shown,
     * or a first visible hour was handed over for the next slide.
     */
    public void setSelected(Time time, boolean animate, boolean forceDate) {
        // When animate is true, forceDate is false and no hour is pending, the current scroll is
        // kept. Non-animated, a time of 14:30 gives 14 * 112 = 1568 px before clamping.
        mBaseDate.set(time);
        recalc();
        if (mFirstVisibleHour >= 0) {
            mViewStartY = mFirstVisibleHour * mCellHeight;
            mFirstVisibleHour = -1;
        } else if (forceDate || !animate) {
            mViewStartY = time.hour * mCellHeight;
        }
        // Clamping does nothing while the height is still 0; onSizeChanged clamps later.
        clampViewStartY();
        invalidate();
    }

    /**
     * The first column: the day itself for types 1 and 5, the Monday of its week for type 3 and
     * the week's first day (0 = Sunday .. 6 = Saturday) for type 4.
     */
    private void recalc() {
        // Time of day is dropped, so the first column starts at midnight. In type 3,
        // withDayOfWeek(1) uses ISO weeks, which start on Monday: a Sunday base goes back six
        // days.
        long millis = mBaseDate.toMillis(false);
        DateTime base = new DateTime(millis).withTimeAtStartOfDay();
        DateTime first;
        if (mViewType == 3) {
            first = base.withDayOfWeek(1);
        } else if (mViewType == 4) {
            int offset = CalendarHelper.getInstance().daysFromWeekStart(base, mFirstDayOfWeek);
            first = base.minusDays(offset);
        } else {
            first = base;
        }
        mFirstJulianDay = CalendarEvent.julianDay(first);
    }

    public int getFirstJulianDay() {
        return mFirstJulianDay;
    }

    /**
     * Adds the gap between the first column and the base day, plus the column index. Type 3 with a
     * Thursday base and a Monday first column gives -3 + 2 = -1 for column 2, which is Wednesday.
     */
    private DateTime dateOfColumn(int column) {
        long millis = mBaseDate.toMillis(false);
        DateTime base = new DateTime(millis).withTimeAtStartOfDay();
        return base.plusDays(mFirstJulianDay - CalendarEvent.julianDay(base) + column);
    }

    private int columnCountForDates() {
        // In the group view all member columns show the same day.
        return mViewType == 5 ? 1 : Math.max(mNumDays, 1);
    }

    /**
     * Midnight of column 0, in the default time zone.
     */
    public Calendar getStartDay() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(dateOfColumn(0).getMillis());
        return calendar;
    }

    /**
     * Last shown day at 23:59:59; milliseconds stay 0 because dateOfColumn returns midnight.
     */
    public Calendar getEndDay() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(dateOfColumn(columnCountForDates() - 1).getMillis());
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        return calendar;
    }

    /**
     * -1 when time is before the shown range, 1 when after it, 0 inside it.
     */
    public int compareToVisibleTimeRange(Time time) {
        // With mFirstJulianDay 100 and 5 columns, days 100 to 104 give 0 and day 105 gives 1. Type
        // 5 counts only one day.
        int julianDay = CalendarEvent.julianDay(new DateTime(time.toMillis(false)));
        if (julianDay < mFirstJulianDay) {
            return -1;
        }
        if (julianDay >= mFirstJulianDay + columnCountForDates()) {
            return 1;
        }
        return 0;
    }

    /**
     * In type 5 both arguments are the same date.
     */
    public void updateTitle() {
        if (mListener != null) {
            mListener.onChangeTitle(dateOfColumn(0), dateOfColumn(columnCountForDates() - 1));
        }
    }

    public int getFirstVisibleHour() {
        // Integer division: an offset of 1600 with 112 px rows gives hour 14.
        return mCellHeight == 0 ? 0 : mViewStartY / mCellHeight;
    }

    /**
     * Also sets mFirstVisibleHour, so the next setSelected keeps this hour instead of jumping to
     * the selected time.
     */
    public void setFirstVisibleHour(int hour) {
        mFirstVisibleHour = hour;
        mViewStartY = hour * mCellHeight;
        clampViewStartY();
    }

    // ---- geometry ----

    public int getGridMarginLeft() {
        return mGridMarginLeft;
    }

    public int getColumnWidth() {
        // Before layout the width is 0, so the screen width stands in.
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        // Width 1080, margin 100 and 7 days give (980 / 7) = 140 px. Pixels left over by the
        // integer division stay blank at the right.
        return mNumDays <= 0 ? 0 : (width - mGridMarginLeft) / mNumDays;
    }

    /** Height of the fixed area above the hour grid: the date header and the all-day row. */
    public int getAlldayHeight() {
        return mHeaderHeight + mAllDayRowHeight;
    }

    private int gridTop() {
        return getAlldayHeight();
    }

    /**
     * Full day height minus the visible part of the grid, and 0 when the whole day fits. With 112
     * px rows (2688 px), height 1500 and gridTop 103, the maximum is 1291.
     */
    private int maxViewStartY() {
        return Math.max(0, 24 * mCellHeight - (getHeight() - gridTop()));
    }

    private void clampViewStartY() {
        // At height 0 the bound would exceed the full day, so nothing is clamped until a size is
        // known.
        if (getHeight() == 0) {
            return;
        }
        mViewStartY = Math.max(0, Math.min(mViewStartY, maxViewStartY()));
    }

    /**
     * A positive dy shows later hours.
     */
    private void scrollGridBy(int dy) {
        mViewStartY += dy;
        clampViewStartY();
        invalidate();
    }

    private int columnOf(CalendarEvent event) {
        // Negative, or at least mNumDays, for events outside the range; layoutEvents then places
        // them in no column.
        return event.startDay - mFirstJulianDay;
    }

    // ---- events ----

    public void reloadEvents(List<CalendarEvent> events) {
        mEvents.clear();
        mAllDayEvents.clear();
        if (events != null) {
            for (CalendarEvent event : events) {
                // A timed event crossing midnight, such as 23:00 to 01:00, has different start and
                // end days and goes to the all-day row.
                if (event.allDay || event.startDay != event.endDay) {
                    mAllDayEvents.add(event);
                } else {
                    mEvents.add(event);
                }
            }
        }
        isEmptyEvent = mEvents.isEmpty() && mAllDayEvents.isEmpty();
        layoutEvents();
        invalidate();
    }

    /** Draws again what is held; the screen fetches the range's data after updateTitle. */
    public void reloadEvents() {
        layoutEvents();
        invalidate();
    }

    public void clearCachedEvents() {
        // Drops only the focus; the lists and their layout are kept.
        mFocusedEvent = null;
    }

    public void clearEvent() {
        // No layout is needed because nothing is left to place.
        mEvents.clear();
        mAllDayEvents.clear();
        isEmptyEvent = true;
        invalidate();
    }

    /**
     * Events of one column that overlap share its width side by side.
     */
    private void layoutEvents() {
        // Groups events into clusters per column: a new cluster begins when an event starts at or
        // after the latest end seen so far in the current one. Events shorter than 15 minutes
        // count as 15. Example: 9:00-10:00 and 9:30-11:00 form one cluster ending at minute 660,
        // and 11:00-12:00 starts at 660, so it begins a new one.
        List<CalendarEvent> sorted = new ArrayList<>(mEvents);
        Collections.sort(sorted, new Comparator<CalendarEvent>() {
            @Override
            public int compare(CalendarEvent o1, CalendarEvent o2) {
                return Long.valueOf(o1.startMillis).compareTo(o2.startMillis);
            }
        });
        int columnWidth = getColumnWidth();
        for (int column = 0; column < mNumDays; column++) {
            List<CalendarEvent> group = new ArrayList<>();
            int groupEnd = -1;
            for (CalendarEvent event : sorted) {
                if (columnOf(event) != column) {
                    continue;
                }
                if (!group.isEmpty() && event.startTime >= groupEnd) {
                    placeGroup(group, column, columnWidth);
                    group.clear();
                }
                group.add(event);
                groupEnd = Math.max(groupEnd, Math.max(event.endTime, event.startTime + DROP_STEP_MINUTES));
            }
            // Places the last cluster of the column; an empty one is ignored.
            placeGroup(group, column, columnWidth);
        }
    }

    /**
     * Each event takes the lowest lane whose last end is at or before its start, or a new lane
     * when none is free. The lane count then splits the column evenly. Example: 9:00-10:00 and
     * 9:30-11:00 get lanes 0 and 1, each 70 px of a 140 px column.
     */
    private void placeGroup(List<CalendarEvent> group, int column, int columnWidth) {
        if (group.isEmpty()) {
            return;
        }
        List<Integer> laneEnds = new ArrayList<>();
        int[] lanes = new int[group.size()];
        for (int i = 0; i < group.size(); i++) {
            CalendarEvent event = group.get(i);
            int lane = 0;
            while (lane < laneEnds.size() && laneEnds.get(lane) > event.startTime) {
                lane++;
            }
            int end = Math.max(event.endTime, event.startTime + DROP_STEP_MINUTES);
            if (lane == laneEnds.size()) {
                laneEnds.add(end);
            } else {
                laneEnds.set(lane, end);
            }
            lanes[i] = lane;
        }
        float laneWidth = (float) columnWidth / laneEnds.size();
        for (int i = 0; i < group.size(); i++) {
            CalendarEvent event = group.get(i);
            event.left = mGridMarginLeft + column * columnWidth + lanes[i] * laneWidth;
            event.right = event.left + laneWidth;
            // Grid coordinates, without scroll or gridTop; onDraw applies both with a translate.
            event.top = (float) event.startTime * mCellHeight / MINUTES_PER_HOUR;
            int end = Math.max(event.endTime, event.startTime + DROP_STEP_MINUTES);
            event.bottom = (float) end * mCellHeight / MINUTES_PER_HOUR;
        }
    }

    private CalendarEvent findEventAt(float x, float y) {
        // Above the grid, which includes the header, the first all-day event whose days cover the
        // tapped column is returned.
        if (y < gridTop()) {
            int column = columnAt(x);
            for (CalendarEvent event : mAllDayEvents) {
                if (column >= event.startDay - mFirstJulianDay && column <= event.endDay - mFirstJulianDay) {
                    return event;
                }
            }
            return null;
        }
        float gridY = y - gridTop() + mViewStartY;
        // Searched from the end because later events are drawn on top, so the topmost rectangle
        // wins.
        for (int i = mEvents.size() - 1; i >= 0; i--) {
            CalendarEvent event = mEvents.get(i);
            if (x >= event.left && x < event.right && gridY >= event.top && gridY < event.bottom) {
                return event;
            }
        }
        return null;
    }

    private int columnAt(float x) {
        int columnWidth = getColumnWidth();
        if (columnWidth <= 0) {
            return 0;
        }
        int column = (int) ((x - mGridMarginLeft) / columnWidth);
        // Clamped, so taps in the hour-label margin map to column 0.
        return Math.max(0, Math.min(column, mNumDays - 1));
    }

    /**
     * Example: gridTop 103, offset 1000, y 503 gives grid y 1400. That is 1400 * 60 / 112 = 750
     * minutes, already on a 15-minute step, so 12:30. The result is clamped to 0..1425 so that a
     * 15-minute slot still fits the day.
     */
    private int minuteAt(float y) {
        float gridY = y - gridTop() + mViewStartY;
        int minute = (int) (gridY * MINUTES_PER_HOUR / mCellHeight);
        minute = minute / DROP_STEP_MINUTES * DROP_STEP_MINUTES;
        return Math.max(0, Math.min(minute, MINUTES_PER_DAY - DROP_STEP_MINUTES));
    }

    // ---- focus (D-pad) ----

    public void setWeekViewEventFocused(CalendarEvent event) {
        mFocusedEvent = event;
        invalidate();
    }

    /**
     * Only timed events can take focus. The grid scrolls so the earliest one sits at the top edge.
     */
    public void findFirstEventToFocus() {
        CalendarEvent first = null;
        for (CalendarEvent event : mEvents) {
            if (first == null || event.startMillis < first.startMillis) {
                first = event;
            }
        }
        mFocusedEvent = first;
        if (first != null) {
            mViewStartY = (int) first.top;
            clampViewStartY();
        }
        invalidate();
    }

    public void onClickEventSelected() {
        if (mFocusedEvent != null && mListener != null) {
            mListener.onEventClick(mFocusedEvent);
        }
    }

    /**
     * Up and down move the focus through the events in time order and scroll with it; left and
     * right leave the range through the listener. Up on the first event hands focus back.
     */
    public void keyDown(int keyCode, KeyEvent event, DayViewScrollListener listener, Activity activity) {
        // Sorted again on each key, so it follows the current contents of mEvents.
        List<CalendarEvent> ordered = new ArrayList<>(mEvents);
        Collections.sort(ordered, new Comparator<CalendarEvent>() {
            @Override
            public int compare(CalendarEvent o1, CalendarEvent o2) {
                return Long.valueOf(o1.startMillis).compareTo(o2.startMillis);
            }
        });
        // -1 when nothing is focused or the focused event is no longer in the list, so DOWN then
        // focuses the earliest event.
        int index = mFocusedEvent == null ? -1 : ordered.indexOf(mFocusedEvent);
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (index + 1 < ordered.size()) {
                    setWeekViewEventFocused(ordered.get(index + 1));
                    // Scrolls so the newly focused event's top is at the top edge.
                    mViewStartY = (int) mFocusedEvent.top;
                    clampViewStartY();
                } else {
                    // Past the last event, DOWN scrolls one hour instead.
                    scrollGridBy(mCellHeight);
                }
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                if (index > 0) {
                    setWeekViewEventFocused(ordered.get(index - 1));
                    mViewStartY = (int) mFocusedEvent.top;
                    clampViewStartY();
                } else if (mViewStartY > 0) {
                    scrollGridBy(-mCellHeight);
                } else if (listener != null) {
                    setWeekViewEventFocused(null);
                    listener.onUpButton();
                }
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (listener != null) {
                    listener.onScrollLeft();
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (listener != null) {
                    listener.onScrollRight();
                }
                break;
            default:
                break;
        }
        // Redraws for every key, including ones not handled.
        invalidate();
    }

    // ---- drag ----

    public void setEventLongPress(CalendarEvent event) {
        mLongPressEvent = event;
        invalidate();
    }

    public void setCoordiateTouchWhenDrag(int y) {
        mDragY = y;
    }

    /**
     * Sets both values so a drop can be read before any movement is reported.
     */
    public void setEndYInit(int y) {
        mEndYInit = y;
        mDragY = y;
    }

    /**
     * Ends both kinds of drag and the auto-scroll. mOldDragEvent is kept, but with mDragY at -1
     * onDraw shows it again.
     */
    public void resetDrag() {
        mDragY = -1;
        mEndYInit = -1;
        mAddStartMinute = -1;
        mAddColumn = -1;
        mLongPressEvent = null;
        stopAutoScroll();
        invalidate();
    }

    /**
     * Copies the start and end of event onto every held event with the same non-null id, then lays
     * the events out again.
     */
    public void resetOldEventDrag(CalendarEvent event) {
        mOldDragEvent = null;
        if (event != null) {
            for (CalendarEvent held : mEvents) {
                if (held.id != null && held.id.equals(event.id)) {
                    held.setStartTime(new DateTime(event.startMillis));
                    held.setEndTime(new DateTime(event.endMillis));
                }
            }
            layoutEvents();
        }
        invalidate();
    }

    /**
     * Hour and minute under the top of the dragged event, in steps of 15 minutes.
     */
    public int[] getTimeWhenDrop() {
        // Falls back to mEndYInit and then to the top of the grid. Example: mDragY 503 with the
        // numbers of minuteAt gives {12, 30}.
        int y = mDragY >= 0 ? mDragY : (mEndYInit >= 0 ? mEndYInit : gridTop());
        int minute = minuteAt(y);
        return new int[]{minute / MINUTES_PER_HOUR, minute % MINUTES_PER_HOUR};
    }

    /**
     * Start and end of the range drawn by a long press followed by a drag, or null when there is
     * none.
     */
    public DateTime[] getPeriodEventToAdd() {
        // Example: start minute 600 (10:00) and a drag at minute 540 give endMinute 555. Start
        // becomes min(600, 540) = 540 and end becomes max(555, 615) = 615, so the range is 9:00 to
        // 10:15. Without a drag it is one hour from the start. The end is capped at the next
        // midnight.
        if (mAddStartMinute < 0 || mAddColumn < 0) {
            return null;
        }
        int endMinute = mDragY >= 0 ? minuteAt(mDragY) + DROP_STEP_MINUTES : mAddStartMinute + MINUTES_PER_HOUR;
        int startMinute = Math.min(mAddStartMinute, endMinute - DROP_STEP_MINUTES);
        endMinute = Math.max(endMinute, mAddStartMinute + DROP_STEP_MINUTES);
        // In type 5 every member column shows the same day, so column 0 gives the date.
        DateTime day = dateOfColumn(mViewType == 5 ? 0 : mAddColumn);
        return new DateTime[]{day.plusMinutes(startMinute), day.plusMinutes(Math.min(endMinute, MINUTES_PER_DAY))};
    }

    public void autoScroll(float direction) {
        // Only the sign is kept; a positive direction shows earlier hours.
        mAutoScrollDirection = (int) Math.signum(direction);
        // Removing first leaves a single posted loop.
        mHandler.removeCallbacks(mAutoScroll);
        mHandler.post(mAutoScroll);
    }

    public void stopAutoScroll() {
        mAutoScrollDirection = 0;
        mHandler.removeCallbacks(mAutoScroll);
    }

    // ---- life cycle ----

    public void restartCurrentTimeUpdates() {
        // Removing first keeps only one per-minute loop running.
        mHandler.removeCallbacks(mUpdateCurrentTime);
        mHandler.post(mUpdateCurrentTime);
    }

    public void handleOnResume() {
        // Refreshes now and the first column without redrawing.
        mCurrentTime.setToNow();
        recalc();
    }

    public void cleanup() {
        mHandler.removeCallbacks(mUpdateCurrentTime);
        stopAutoScroll();
        cleanupClick();
    }

    public void cleanupClick() {
        mLongPressEvent = null;
        mOldDragEvent = null;
        invalidate();
    }

    void eventClickCleanup() {
        // Unlike cleanupClick, it keeps mOldDragEvent and does not redraw.
        mLongPressEvent = null;
    }

    public void stopEventsAnimation() {
        clearAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mHandler.removeCallbacks(mUpdateCurrentTime);
        stopAutoScroll();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Column width and maximum scroll depend on the size, so both are recomputed.
        clampViewStartY();
        layoutEvents();
    }

    // ---- gestures ----

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Recorded before the detector sees the event.
            mTouchStartedInAlldayArea = event.getY() < gridTop();
        }
        return mGestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    void doDown(MotionEvent e) {
        stopAutoScroll();
    }

    void doScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Only moves that are mostly vertical scroll. GestureDetector reports the distance as
        // previous minus current position, so moving the finger up gives a positive value and
        // shows later hours.
        if (Math.abs(distanceY) > Math.abs(distanceX)) {
            scrollGridBy((int) distanceY);
        }
    }

    void doFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // A leftward fling (negative velocityX) moves forward in time.
        if (Math.abs(velocityX) > Math.abs(velocityY)) {
            switchViews(velocityX < 0);
        }
    }

    void doLongPress(MotionEvent e) {
        if (mListener == null) {
            return;
        }
        CalendarEvent event = findEventAt(e.getX(), e.getY());
        if (event != null) {
            mLongPressEvent = event;
            mOldDragEvent = event;
            // Top of the event in view coordinates. Example: top 1120 (10:00 at 112 px), offset
            // 1000 and gridTop 103 give 223.
            mDragY = (int) (event.top - mViewStartY + gridTop());
            invalidate();
            mListener.onLongPressToDragEvent(event);
        } else if (e.getY() >= gridTop() && e.getX() >= mGridMarginLeft) {
            mAddColumn = columnAt(e.getX());
            mAddStartMinute = minuteAt(e.getY());
            mDragY = (int) e.getY();
            invalidate();
            mListener.onLongPressToAddEvent();
        }
    }

    void doSingleTapUp(MotionEvent e) {
        if (mListener == null) {
            return;
        }
        // Header taps count only when a header exists (not type 5) and fall right of the hour
        // labels.
        if (mHeaderHeight > 0 && e.getY() < mHeaderHeight && e.getX() >= mGridMarginLeft) {
            mListener.onSingleTapUpFromHeader(dateOfColumn(columnAt(e.getX())));
            return;
        }
        // In the all-day row this finds all-day events; elsewhere it finds timed ones.
        CalendarEvent event = findEventAt(e.getX(), e.getY());
        if (event != null) {
            mFocusedEvent = event;
            invalidate();
            mListener.onEventClick(event);
        } else {
            mListener.onSingleTapUp();
        }
    }

    /**
     * Shows the next (forward) or previous range in the other DayView of the switcher.
     */
    private void switchViews(boolean forward) {
        if (mViewSwitcher == null || !(mViewSwitcher.getNextView() instanceof DayView)) {
            return;
        }
        // Types 3 and 4 move a week; types 1 and 5 move one day.
        int step = (mViewType == 3 || mViewType == 4) ? 7 : 1;
        Time time = new Time(mBaseDate);
        time.set(new DateTime(mBaseDate.toMillis(false)).plusDays(forward ? step : -step).getMillis());
        // The shared time and the CalendarHelper scroll date change before the next view is set
        // up.
        CalendarWeekViewManager.getInstance(getContext()).setTime(time.toMillis(false));
        CalendarHelper.getInstance().setScrollDate(new DateTime(time.toMillis(false)));

        DayView next = (DayView) mViewSwitcher.getNextView();
        // Must come before setSelected, which uses the pending hour and clears it. This keeps the
        // same hours in view after the slide.
        next.setFirstVisibleHour(getFirstVisibleHour());
        next.setSelected(time, true, false);
        // Old events are removed; the screen loads the new range after updateTitle.
        next.clearEvent();
        mViewSwitcher.setInAnimation(AnimationUtils.loadAnimation(getContext(), forward ? R.anim.slide_left_in : R.anim.slide_right_in));
        mViewSwitcher.setOutAnimation(AnimationUtils.loadAnimation(getContext(), forward ? R.anim.slide_left_out : R.anim.slide_right_out));
        mViewSwitcher.showNext();
        next.requestFocus();
        next.updateTitle();
        next.restartCurrentTimeUpdates();
    }

    // ---- drawing ----

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        int columnWidth = getColumnWidth();
        int top = gridTop();
        // Distance from a line down to the text baseline, so labels sit just under their hour
        // line.
        float textHeight = -mTextPaint.ascent();

        // Hour grid, scrolled by mViewStartY and clipped below the fixed area.
        canvas.save();
        canvas.clipRect(0, top, width, height);
        canvas.translate(0, top - mViewStartY);
        for (int hour = 0; hour <= 24; hour++) {
            float y = hour * mCellHeight;
            canvas.drawLine(mGridMarginLeft, y, width, y, mLinePaint);
            if (hour < 24) {
                // Labels are drawn for hours 0 to 23 only; the line at 24 closes the grid.
                canvas.drawText(CalendarHelper.s24Hours[hour], 4 * mDensity, y + textHeight, mTextPaint);
            }
        }
        for (int column = 0; column <= mNumDays; column++) {
            float x = mGridMarginLeft + column * columnWidth;
            canvas.drawLine(x, 0, x, 24 * mCellHeight, mLinePaint);
        }
        for (CalendarEvent event : mEvents) {
            // The original of a dragged event is left out while the drag runs.
            if (event == mOldDragEvent && mDragY >= 0) {
                continue;
            }
            drawEvent(canvas, event, event.left, event.top, event.right, event.bottom);
        }
        // Current time line in today's column(s).
        int today = CalendarEvent.julianDay(new DateTime(mCurrentTime.toMillis(false)));
        // Example: 14:30 is 870 minutes, which gives 870 * 112 / 60 = 1624 px.
        float nowY = (float) (mCurrentTime.hour * MINUTES_PER_HOUR + mCurrentTime.minute) * mCellHeight / MINUTES_PER_HOUR;
        for (int column = 0; column < mNumDays; column++) {
            // In type 5 every column is the same day, so the line crosses all member columns
            // today.
            int day = mViewType == 5 ? mFirstJulianDay : mFirstJulianDay + column;
            if (day == today) {
                float x = mGridMarginLeft + column * columnWidth;
                canvas.drawLine(x, nowY, x + columnWidth, nowY, mNowPaint);
            }
        }
        // Range being drawn by drag-to-add.
        if (mAddStartMinute >= 0 && mAddColumn >= 0 && mDragY >= 0) {
            float startY = (float) mAddStartMinute * mCellHeight / MINUTES_PER_HOUR;
            float endY = (float) (minuteAt(mDragY) + DROP_STEP_MINUTES) * mCellHeight / MINUTES_PER_HOUR;
            float x = mGridMarginLeft + mAddColumn * columnWidth;
            mEventPaint.setColor(0x80888888);
            // Minimum and maximum let an upward drag draw as well; the fill is translucent grey.
            canvas.drawRect(x, Math.min(startY, endY), x + columnWidth, Math.max(startY, endY), mEventPaint);
        }
        canvas.restore();

        // Fixed area: date header and all-day row.
        if (mHeaderHeight > 0) {
            for (int column = 0; column < mNumDays; column++) {
                DateTime date = dateOfColumn(column);
                // Joda numbers Monday 1 to Sunday 7, so % 7 maps to 0 = Sunday .. 6 = Saturday.
                String label = CalendarHelper.dayStr(getContext(), date.getDayOfWeek() % 7) + " " + date.getDayOfMonth();
                float x = mGridMarginLeft + column * columnWidth + 4 * mDensity;
                canvas.drawText(label, x, textHeight + 4 * mDensity, mTextPaint);
            }
        }
        canvas.drawLine(0, top, width, top, mLinePaint);
        for (CalendarEvent event : mAllDayEvents) {
            // Clipped to the shown columns. Example: days 98 to 102, first day 100 and 5 columns
            // draw columns 0 to 2.
            int first = Math.max(event.startDay - mFirstJulianDay, 0);
            int last = Math.min(event.endDay - mFirstJulianDay, mNumDays - 1);
            if (mViewType == 5) {
                // In type 5 each member's all-day event sits in that member's column.
                first = last = event.userIndex;
            }
            if (last < first) {
                continue;
            }
            drawEvent(canvas, event, mGridMarginLeft + first * columnWidth, mHeaderHeight,
                    mGridMarginLeft + (last + 1) * columnWidth, top);
        }
    }

    private void drawEvent(Canvas canvas, CalendarEvent event, float left, float top, float right, float bottom) {
        // A focused or long-pressed event uses colorFocused when it is set (non-zero). A colour of
        // 0 falls back to grey.
        boolean focused = event == mFocusedEvent || event == mLongPressEvent;
        int color = focused && event.colorFocused != 0 ? event.colorFocused : event.color;
        mEventPaint.setColor(color == 0 ? Color.GRAY : color);
        // A 1 dp inset on every side leaves a gap between neighbouring events.
        float inset = mDensity;
        mRect.set(left + inset, top + inset, right - inset, bottom - inset);
        canvas.drawRoundRect(mRect, 2 * mDensity, 2 * mDensity, mEventPaint);
        if (!TextUtils.isEmpty(event.title)) {
            canvas.save();
            // The title is one line, clipped to the event's rectangle.
            canvas.clipRect(mRect);
            canvas.drawText(event.title, mRect.left + 2 * mDensity, mRect.top - mEventTextPaint.ascent(), mEventTextPaint);
            canvas.restore();
        }
    }
}
