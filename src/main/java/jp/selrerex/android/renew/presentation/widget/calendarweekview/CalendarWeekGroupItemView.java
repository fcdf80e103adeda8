/*
 * Lays out and draws one week as a single row of seven day cells and places schedule views inside
 * them. It has two modes. Views added one day at a time through addViewToCell are stacked per cell
 * in childInDays. After setSchedulesDayData, the onRedrawEvent pass builds rows of possibly
 * multi-day event views in childInRows instead. recalculateCells fills dayCells from the view
 * size, and onMeasure and onLayout then size and place the children for whichever mode
 * isLoadingAllData selects. setStartEndTime must come first, since every date becomes a cell
 * number by counting days from startTime, and removeAllContent must run before any layout or
 * addViewToCell because it creates the per-day lists.
 */
package jp.selrerex.android.renew.presentation.widget.calendarweekview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import jp.selrerex.android.renew.DimenResources;
import jp.selrerex.android.renew.IdRes;
import jp.selrerex.android.renew.LayoutResourceIds;
import jp.selrerex.android.renew.presentation.widget.calendarmonthview.BaseGridMonthView;
import jp.selrerex.android.renew.presentation.widget.calendarmonthview.CalendarMonthEventView;
import jp.selrerex.common.data.calendar.CalendarDay;
import jp.selrerex.common.data.calendar.ScheduleItem;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.LocalDate;

public class CalendarWeekGroupItemView extends BaseGridMonthView implements GestureDetector.OnGestureListener {
    public static final int DAYS_IN_GRID = 7;
    private static final String DOUBLE_DIGIT_DAY_WIDTH_TEMPLATE = "30";
    private static final int END = 1;
    private static final int INITIAL = -1;
    private static final String SINGLE_DIGIT_DAY_WIDTH_TEMPLATE = "7";
    private static final String SPECIAL_DAY_THAT_NEEDS_WORKAROUND = "31";
    private static final int START = 0;
    private Calendar activeCalendar;
    private int backgroundEventColor;
    /**
     * Cells whose bottom strip onDraw paints with overflowPaint when showOverflow is set; the list
     * is created in removeAllContent and cleared at each layout pass.
     */
    ArrayList<Integer> cellsWithOverflow;
    /**
     * Per-day child lists, indexes 0 to 6, filled by addViewToCell and used only while
     * isLoadingAllData is false.
     */
    private ArrayList<ArrayList<View>> childInDays;
    private int currentDay;
    private List<CalendarDay> dayDataList;
    Calendar endTime;
    int lastDayOfMonth;
    int lastKnownHeight;
    int lastKnownWidth;
    Calendar startTime;
    public boolean isLoadingAllData = false;
    /**
     * Rows of event views built by onRedrawEvent; the outer index is the row from the top, and
     * each view's cellStart and cellEnd give its horizontal span.
     */
    private ArrayList<ArrayList<CalendarMonthEventView>> childInRows = new ArrayList<>();
    private int[] listRows = {0, 1, 2};
    /**
     * Number of event rows that fit in a cell; recalculateCells replaces the initial 3 with the
     * view height divided by the event view height.
     */
    private int maxCount = 3;
    private int selectedDay = -1;
    /**
     * One rectangle per weekday, left to right, rebuilt by recalculateCells; the entries stay null
     * until the first measure, size change or state restore.
     */
    public RectF[] dayCells = new RectF[7];
    String[] dayNumbers = new String[7];
    android.support.v4.util.ArrayMap<String, Boolean> loadStates = new android.support.v4.util.ArrayMap<>();
    int firstCellOfMonth = -1;
    public CalendarWeekGroupItemView(Context vContext, AttributeSet vAttrs) {
        super(vContext, vAttrs);
        // endOfHeaderWithoutWeekday is the top offset below which event views are stacked in both
        // layout modes.
        endOfHeaderWithoutWeekday = vContext.getResources().getDimension(DimenResources.event_padding_top);
    }

    /**
     * Builds the "+N" indicator over cells cellStart..cellEnd, where N is the count passed in, so
     * 3 remaining schedules read "+3".
     */
    private CalendarMonthEventView inflateViewMore(int numberMoreItem, int cellStart, int cellEnd) {
        CalendarMonthEventView viewMore = (CalendarMonthEventView) LayoutInflater.from(getContext()).inflate(LayoutResourceIds.view_event_more, null);
        TextView tvMoreItem = (TextView) viewMore.findViewById(IdRes.tv_event);
        tvMoreItem.setText("+" + numberMoreItem);
        viewMore.setCellStart(cellStart);
        viewMore.setCellEnd(cellEnd);
        return viewMore;
    }

    @Override
    public void addViewToCell(int cellNumber, View view) {
        // Cell numbers outside 0..6 lie outside this week, so the view is dropped without becoming
        // a child.
        if (cellNumber < 0) {
            return;
        }
        if (cellNumber >= 7) {
            return;
        }
        addView(view);
        ArrayList<View> addVView = childInDays.get(cellNumber);
        addVView.add(view);
        childInDays.set(cellNumber, addVView);
        invalidate();
    }

    @Override
    public void addViewToDay(jp.selrerex.android.renew.presentation.widget.calendarsimpleview.model.CalendarDay day, View view) {
    }

    public void addViewToDayInCurrentMonth(Calendar dayCalendar, View view) {
        // The cell is the day offset from startTime, so a date outside the week gives a number
        // outside 0..6 and addViewToCell drops the view.
        int cellNumber = getCellNumberFromCalendar(dayCalendar);
        addViewToCell(cellNumber, view);
    }

    public void arrangeViewWhenLoadAllData() {
        // Each view spans from its start cell's left edge to its end cell's right edge. Rows are
        // offset by the row index times the measured height of the last view placed in the
        // previous row, so the offsets assume every event view is equally tall. With a header of 8
        // and views 40 high, row 2 starts 8 + 2 * 40 = 88 below the cell top.
        cellsWithOverflow.clear();
        float accumulatedHeight = 0;
        for (int row = 0; row < maxCount; row++) {
            if (row > childInRows.size() - 1) {
                // Fewer rows were built than fit, so the remaining rows have nothing to place.
                return;
            }
            ArrayList<CalendarMonthEventView> currentRow = childInRows.get(row);
            int sizeList = currentRow.size();
            for (int i = 0; i < sizeList; i++) {
                CalendarMonthEventView view = currentRow.get(i);
                int cellStart = view.getCellStart();
                int cellEnd = view.getCellEnd();
                float top = endOfHeaderWithoutWeekday + row * accumulatedHeight;
                float originX = dayCells[cellStart].left;
                float width = dayCells[cellEnd].right;
                int leftDay = (int) originX;
                int rightDay = (int) width;
                view.layout(leftDay, (int) (dayCells[cellStart].top + top), rightDay, (int) (dayCells[cellStart].top + top + view.getMeasuredHeight()));
                if (row < maxCount - 1) {
                    accumulatedHeight = view.getMeasuredHeight();
                }
            }
        }

    }

    /**
     * Splits a schedule's cell range into pieces that each stay inside one 7-cell block, so each
     * piece is drawn as one bar. Begin 5 and end 16 give 16/7 - 5/7 + 1 = 3 pieces: 5..6, 7..13
     * and 14..16. Java division truncates toward zero, so begin -10 and end 2 give two pieces,
     * -10..-1 and 0..2, while begin -3 and end 4 give the single piece -3..4, which onRedrawEvent
     * clamps to 0..4.
     */
    public int[][] breakScheduleData(ScheduleItem vScheduleItem) {
        int startTime = getCellNumberFromCalendar(vScheduleItem.getBegin());
        int endTime = getCellNumberFromCalendar(vScheduleItem.getEnd());
        int numberOfDayCrossWeeks = (endTime / 7 - startTime / 7) + 1;
        int[][] result = new int[numberOfDayCrossWeeks][2];
        for (int i = 0; i < numberOfDayCrossWeeks; i++) {
            if (i < numberOfDayCrossWeeks - 1) {
                result[i][0] = startTime;
                // The last cell of the block holding startTime; the next piece starts one cell
                // later.
                result[i][1] = (startTime / 7) * 7 + 6;
                startTime = result[i][1] + 1;
            } else {
                result[i][0] = startTime;
                result[i][1] = endTime;
            }
        }
        return result;
    }

    @Override
    public ArrayList<View> getCellContent(int vCell) {
        return null;
    }

    /**
     * Returns -1 for points in no cell, such as the side padding strips left out by
     * recalculateCells.
     */
    public int getCellFromLocation(float vX, float vY) {
        for (int i = 0; i < dayCells.length; i++) {
            if (dayCells[i].contains(vX, vY)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Days from startTime, negative before it, counted in calendar days. With startTime on day 364
     * of a 365-day year and the given day on day 2 of the next, the result is 3. startTime must
     * already be set through setStartEndTime.
     */
    public int getCellNumberFromCalendar(Calendar day) {
        LocalDate from = new LocalDate(startTime.get(Calendar.YEAR), startTime.get(Calendar.MONTH) + 1, startTime.get(Calendar.DAY_OF_MONTH));
        LocalDate to = new LocalDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH));
        return Days.daysBetween(from, to).getDays();
    }

    @Override
    public ArrayList<View> getDayContent(jp.selrerex.android.renew.presentation.widget.calendarsimpleview.model.CalendarDay day) {
        return null;
    }

    public int getLastCellOfMonth() {
        return firstCellOfMonth + lastDayOfMonth;
    }

    @Override
    public int getSelectedCell() {
        return 0;
    }

    @Override
    public jp.selrerex.android.renew.presentation.widget.calendarsimpleview.model.CalendarDay getSelectedDay() {
        return null;
    }

    /**
     * Builds one bar showing the schedule's subject over cells cellStart..cellEnd. The tv_event
     * background is tinted with backgroundEventColor in SRC_ATOP mode, which keeps the drawable's
     * shape and replaces its colors, so setBackgroundEventColor must be called before views are
     * built to affect them.
     */
    public CalendarMonthEventView inflateViewEvent(ScheduleItem vScheduleItem, int cellStart, int cellEnd) {
        CalendarMonthEventView view = (CalendarMonthEventView) LayoutInflater.from(getContext()).inflate(LayoutResourceIds.view_event_text, null);
        TextView tvEvent = (TextView) view.findViewById(IdRes.tv_event);
        tvEvent.setText(vScheduleItem.getSubject());
        view.setCellStart(cellStart);
        view.setCellEnd(cellEnd);
        tvEvent.getBackground().setColorFilter(backgroundEventColor, PorterDuff.Mode.SRC_ATOP);
        return view;
    }

    public void onDaySelected(int vDay) {
        // startTime is cloned so adding the day offset leaves the week's start unchanged; the
        // month is made 1-based for the listener's CalendarDay. daySelectionListener must be set,
        // which onSingleTapUp checks before calling here.
        Calendar cal = (Calendar) startTime.clone();
        cal.add(Calendar.DAY_OF_YEAR, vDay);
        daySelectionListener.onTapEnded(CalendarWeekGroupItemView.this, new jp.selrerex.android.renew.presentation.widget.calendarsimpleview.model.CalendarDay(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DATE)), true);
    }

    @Override
    public boolean onDown(MotionEvent vE) {
        return true;
    }

    @Override
    protected void onDraw(Canvas vCanvas) {
        super.onDraw(vCanvas);
        // Overflow bars cover the bottom overflowHeight of each listed cell.
        if (showOverflow) {
            for (int cell : cellsWithOverflow) {
                vCanvas.drawRect(dayCells[cell].left, dayCells[cell].bottom - overflowHeight,
                        dayCells[cell].right, dayCells[cell].bottom, overflowPaint);
            }
        }

        if (separateDaysVertically) {
            // A separator runs down the right edge of each cell, and the two lines after the loop
            // close the row at its top and bottom.
            for (int i = 0; i < 7; i++) {
                vCanvas.drawLine(
                        dayCells[i].right, 0, dayCells[i].right, getHeight(), separationPaint);
            }
        }
        vCanvas.drawLine(
                0, getHeight(), getWidth(), getHeight(), separationPaint);
        vCanvas.drawLine(
                0, 0, getWidth(), 0, separationPaint);
    }

    @Override
    public boolean onFling(MotionEvent vE1, MotionEvent vE2, float vVelocityX, float vVelocityY) {
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent vEvent) {
        // Intercepting every touch keeps the event views from getting taps; all input reaches
        // onTouchEvent and then detector, and a tap resolves to a day cell in onSingleTapUp.
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // In per-day mode each cell stacks its first maxCount - 1 views downward from
        // endOfHeaderWithoutWeekday. Later views other than the last are hidden and counted, and
        // the last takes the next slot. If any were hidden, the last view is shown with its
        // tv_event text set to "+N". With maxCount 3 and five views, views 0 and 1 are stacked, 2
        // and 3 are hidden, and view 4 reads "+2".
        if (!isLoadingAllData) {
            cellsWithOverflow.clear();
            for (int currDay = 0; currDay < 7; currDay++) {
                final ArrayList<View> weeksContent = childInDays.get(currDay);

                float aggregatedHeight = endOfHeaderWithoutWeekday;
                final int maxAvailableHeight = (int) (dayCells[currDay].bottom - overflowHeight);

                int countViewHidden = 0;
                for (int i = 0, size = weeksContent.size(); i < size; i++) {
                    View currView = weeksContent.get(i);
                    if (i < maxCount - 1) {
                        int tmpHeight = (int) (dayCells[currDay].top + aggregatedHeight + currView.getMeasuredHeight());
                        // A view that would reach into the overflow strip is cut off at the
                        // strip's top edge.
                        int finalHeight = tmpHeight >= maxAvailableHeight ? maxAvailableHeight : tmpHeight;
                        currView.layout((int) dayCells[currDay].left, (int) (dayCells[currDay].top + aggregatedHeight), (int) dayCells[currDay].right, finalHeight);
                        aggregatedHeight += currView.getMeasuredHeight();
                    } else {
                        int sizeListView = size - 1;
                        if (i < sizeListView) {
                            countViewHidden++;
                            currView.setVisibility(View.GONE);
                        } else if (i == sizeListView) {
                            // With nothing hidden the last view keeps its own visibility and text,
                            // so a cell with exactly maxCount views shows them all normally.
                            if (countViewHidden > 0) {
                                currView.setVisibility(View.VISIBLE);
                            }
                            int tmpHeight = (int) (dayCells[currDay].top + aggregatedHeight + currView.getMeasuredHeight());
                            int finalHeight = tmpHeight >= maxAvailableHeight ? maxAvailableHeight : tmpHeight;
                            currView.layout((int) dayCells[currDay].left, (int) (dayCells[currDay].top + aggregatedHeight), (int) dayCells[currDay].right, finalHeight);
                            TextView tvEvent = (TextView) currView.findViewById(IdRes.tv_event);
                            if (tvEvent != null && countViewHidden > 0) {
                                tvEvent.setText("+" + countViewHidden);
                            }
                        }
                    }
                }
            }
        } else {
            // In all-data mode the row arrangement replaces the per-day stacking.
            arrangeViewWhenLoadAllData();
        }
    }

    @Override
    public void onLongPress(MotionEvent vE) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Preferred size is seven cells, each two letter widths plus padding wide and four
        // paddings plus one letter high; resolveSizeAndState then fits this to the parent's
        // limits.
        final int cellHeight = (int) ((betweenSiblingsPadding * 4.0f + singleLetterHeight) * 7);

        final int resolvedWidth = resolveSizeAndState((int) ((singleLetterWidth + betweenSiblingsPadding) * 2.0f * 7), widthMeasureSpec, 0);
        final int resolvedHeight = resolveSizeAndState(cellHeight, heightMeasureSpec, 0);

        setMeasuredDimension(resolvedWidth, resolvedHeight);

        // Cells are rebuilt from the resolved size before any child is measured, because child
        // sizes come from dayCells.
        recalculateCells(resolvedWidth, resolvedHeight);
        if (dayCells.length == 0) {
            return;
        }
        if (dayCells[0] == null) {
            return;
        }
        float tmpHeight = endOfHeaderWithWeekday;
        if (!isLoadingAllData) {
            for (int currDay = 0; currDay < 7; currDay++) {
                // currDay stays below 7 in this loop, so every per-day child gets
                // endOfHeaderWithWeekday as its reserved top.
                float aggregatedHeight = currDay >= 7 ? endOfHeaderWithoutWeekday : tmpHeight;
                final ArrayList<View> weeksContent = childInDays.get(currDay);
                for (int i = 0, size = weeksContent.size(); i < size; i++) {
                    View currView = weeksContent.get(i);

                    // Per-day children get exactly the cell width and at most the cell height
                    // minus the reserved top.
                    final int desiredWidth = Math.round(dayCells[currDay].width());
                    final int desiredHeight = Math.round(dayCells[currDay].height() - aggregatedHeight);

                    currView.measure(
                            MeasureSpec.makeMeasureSpec(desiredWidth, MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(desiredHeight, MeasureSpec.AT_MOST));
                }
            }
        } else {
            for (int row = 0; row < maxCount; row++) {
                if (row > childInRows.size() - 1) {
                    return;
                }
                ArrayList<CalendarMonthEventView> currentRow = childInRows.get(row);
                int sizeList = currentRow.size();
                for (int i = 0; i < sizeList; i++) {
                    CalendarMonthEventView view = currentRow.get(i);
                    if (view.getCellStart() >= 7) {
                        tmpHeight = endOfHeaderWithoutWeekday;
                    }
                    // A multi-day bar is its cell count times one cell width, so cells 2..4 with
                    // 98-pixel cells give 294.
                    final int desiredWidth = Math.round(dayCells[view.getCellStart()].width() * (view.getCellEnd() - view.getCellStart() + 1));
                    final int desiredHeight = Math.round(dayCells[i].height() - tmpHeight);
                    view.measure(
                            MeasureSpec.makeMeasureSpec(desiredWidth, MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(desiredHeight, MeasureSpec.AT_MOST));
                }
            }
        }
    }

    /**
     * Rebuilds the all-data views from dayDataList. Each day's schedules are copied into a new
     * list keyed by cell number, so the removals below leave dayDataList's own lists untouched;
     * two days with the same date share a key and the later one wins. Each of the maxCount rows
     * then scans cells left to right, takes the first remaining schedule of a cell, emits one bar
     * per weekly piece and removes that schedule.
     */
    public void onRedrawEvent() {
        removeAllContent();
        int size = dayDataList.size();
        android.support.v4.util.ArrayMap<Integer, List<ScheduleItem>> hashSchedulesData = new android.support.v4.util.ArrayMap<>();
        for (int i = 0; i < size; i++) {
            List<ScheduleItem> newData = new ArrayList<>();
            newData.addAll(dayDataList.get(i).getSchedulesData());
            hashSchedulesData.put(getCellNumberFromCalendar(dayDataList.get(i).getDate()), newData);
        }
        for (int row = 0; row < maxCount; row++) {
            ArrayList<CalendarMonthEventView> listView = new ArrayList<>();
            for (int i = 0; i < 7; i++) {
                if (hashSchedulesData.get(i) != null) {
                    List<ScheduleItem> currentCell = hashSchedulesData.get(i);
                    // On the last row a cell still holding two or more schedules gets one "+N"
                    // view instead, placed at the begin cell of its first remaining schedule; a
                    // cell with exactly one left draws it normally. With maxCount 3 and four
                    // schedules in a cell, rows 0 and 1 take one each and row 2 shows "+2".
                    if (row == maxCount - 1) {
                        int size_current_cell = currentCell.size();
                        if (size_current_cell > 1) {
                            int cellCurrentCell = getCellNumberFromCalendar(currentCell.get(0).getBegin());
                            // A begin cell outside the week leaves no place for the indicator, so
                            // none is added.
                            if (cellCurrentCell > 6 || cellCurrentCell < 0) {
                                continue;
                            }
                            CalendarMonthEventView view = inflateViewMore(size_current_cell, cellCurrentCell, cellCurrentCell);
                            listView.add(view);
                            continue;
                        }
                    }
                    Iterator<ScheduleItem> it_CurrentCell = currentCell.iterator();
                    if (it_CurrentCell.hasNext()) {
                        ScheduleItem currSched = it_CurrentCell.next();
                        int[][] tmp = breakScheduleData(currSched);
                        for (int j = 0, numberOfDayCrossWeeks = tmp.length; j < numberOfDayCrossWeeks; j++) {
                            int cellStart = tmp[j][0];
                            int cellEnd = tmp[j][1];
                            // Segments lying wholly before the week or starting after it are
                            // skipped. A segment starting before the week is clamped to cells 0..6.
                            if (cellStart < 0 && cellEnd < 0) {
                                continue;
                            }
                            if (cellStart > 6) {
                                continue;
                            }
                            if (cellStart < 0) {
                                cellStart = 0;
                                cellEnd = Math.min(cellEnd, 6);
                            }
                            CalendarMonthEventView view = inflateViewEvent(currSched, cellStart, cellEnd);
                            listView.add(view);
                        }
                        // the loop increment moves on to the cell right after the schedule's end
                        i = getCellNumberFromCalendar(currSched.getEnd());
                        it_CurrentCell.remove();
                    }
                }
            }
            // The row is kept even when empty, so list indexes match the vertical slots used by
            // arrangeViewWhenLoadAllData.
            childInRows.add(listView);
        }
        // Children are attached only after every row is built; requestLayout then runs onMeasure
        // and onLayout, which place them while isLoadingAllData is true.
        for (ArrayList<CalendarMonthEventView> currentRow : childInRows) {
            for (CalendarMonthEventView view : currentRow) {
                addView(view);
            }
        }
        requestLayout();
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // State of any other type goes straight to the superclass.
        if (!(state instanceof MyOwnState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        final MyOwnState myState = (MyOwnState) state;
        super.onRestoreInstanceState(myState.getSuperState());
        setCurrentDay(myState.currentDay);
        setSelectedDay(myState.selectedDay);
        lastKnownWidth = myState.lastKnownWidth;
        lastKnownHeight = myState.lastKnownHeight;
        // Rebuilding dayCells from the saved size makes them non-null before the next measure.
        recalculateCells(lastKnownWidth, lastKnownHeight);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        final Parcelable baseState = super.onSaveInstanceState();
        final MyOwnState myState = new MyOwnState(baseState);
        myState.currentDay = this.currentDay;
        myState.selectedDay = this.selectedDay;
        myState.lastKnownWidth = this.lastKnownWidth;
        myState.lastKnownHeight = this.lastKnownHeight;
        return myState;
    }

    @Override
    public boolean onScroll(MotionEvent vE1, MotionEvent vE2, float vDistanceX, float vDistanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent vE) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent vE) {
        // A tap outside every cell, or with no listener set, is not consumed.
        if (daySelectionListener != null) {
            int xAsCell = getCellFromLocation(vE.getX(), vE.getY());
            if (xAsCell != -1) {
                onDaySelected(xAsCell);
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldw, int oldh) {
        recalculateCells(width, height);
        lastKnownWidth = width;
        lastKnownHeight = height;
    }

    @Override
    public boolean onTouchEvent(MotionEvent vEvent) {
        return detector.onTouchEvent(vEvent);
    }

    /**
     * Each cell is one seventh of the width left after materialLeftRightPadding on both sides, and
     * it spans the full height. With width 720 and padding 16 a cell is (720 - 32) / 7 ≈ 98.29
     * wide, and cell 1 starts near 114.29. maxCount is the height divided by the event view height
     * in whole units, so 300 and 60 give 5, and a height below one event view gives 0.
     */
    public void recalculateCells(int width, int height) {
        int cellHeight = singleLetterHeight;
        float topOfCells = betweenSiblingsPadding;

        lastKnownWidth = width;
        lastKnownHeight = height;
        final float cellWidth = (width - materialLeftRightPadding * 2.0f) / DAYS_IN_GRID;
        final float initialLeft = materialLeftRightPadding;

        final float cellHeightFloat = ((float) height / 1);
        float lastHeight;

        maxCount = (int) cellHeightFloat / (int) getResources().getDimension(DimenResources.event_view_height);
        for (int counter = 0; counter < 7; counter++) {
            lastHeight = -1.0f;
            // row only ever takes 0, so each cell runs from 0 to the full height.
            for (int row = 0; row < 1; row++) {
                if (row == 0) {
                    lastHeight = cellHeightFloat;
                    dayCells[row * 7 + counter] = new RectF(initialLeft + counter * cellWidth, (row * cellHeightFloat), initialLeft + (counter + 1) * cellWidth, lastHeight);
                } else {
                    dayCells[row * 7 + counter] = new RectF(initialLeft + counter * cellWidth, lastHeight, initialLeft + (counter + 1) * cellWidth, lastHeight += cellHeightFloat);
                }
            }
        }

    }

    @Override
    public void removeAllContent() {
        removeAllViews();
        cellsWithOverflow = new ArrayList<>();
        childInDays = new ArrayList<>();
        for (int i = 0; i < 7; ++i) {
            childInDays.add(i, new ArrayList<View>());
        }
        childInRows = new ArrayList<>();
    }

    public void setBackgroundEventColor(int color) {
        this.backgroundEventColor = color;
    }

    @Override
    public void setCellContent(int vCell, ArrayList<View> vViews) {
    }

    public void setCurrentDay(int currentDay) {
    }

    @Override
    public void setCurrentDay(Calendar vDay) {
    }

    @Override
    public void setCurrentDay(jp.selrerex.android.renew.presentation.widget.calendarsimpleview.model.CalendarDay vDay) {
    }

    public void setDate(DateTime date) {
        setSelectedDay(-1);
        removeAllContent();
    }

    @Override
    public void setDayContent(jp.selrerex.android.renew.presentation.widget.calendarsimpleview.model.CalendarDay vDay, ArrayList<View> vViews) {

    }

    @Override
    public void setFirstDayOfTheWeek(int vWeekday) {

    }

    /**
     * Switches to all-data mode; onRedrawEvent must follow to turn the list into views, and
     * startTime must already be set for its cell numbers.
     */
    public void setSchedulesDayData(List<CalendarDay> vCalendarData) {
        dayDataList = vCalendarData;
        isLoadingAllData = true;
    }

    public void setSelectedDay(int currentDay) {
    }

    @Override
    public void setSelectedDay(Calendar vCal) {
    }

    @Override
    public void setSelectedDay(jp.selrerex.android.renew.presentation.widget.calendarsimpleview.model.CalendarDay vDay) {
    }

    public void setStartEndTime(Calendar vStartTime, Calendar vEndTime) {
        // The given Calendar objects are stored as they are, so later changes to them shift every
        // cell number.
        startTime = vStartTime;
        endTime = vEndTime;
    }

    /**
     * Saved view state; the parcel constructor must read the fields in the same order
     * writeToParcel writes them.
     */
    static class MyOwnState extends BaseSavedState {
        public static final Parcelable.Creator<MyOwnState> CREATOR = new Parcelable.Creator<MyOwnState>() {
            @Override
            public MyOwnState createFromParcel(Parcel source) {
                return new MyOwnState(source);
            }

            @Override
            public MyOwnState[] newArray(int size) {
                return new MyOwnState[size];
            }
        };
        int year, month, currentDay, selectedDay, lastKnownWidth, lastKnownHeight;

        public MyOwnState(Parcel vParcel) {
            super(vParcel);
            this.year = vParcel.readInt();
            this.month = vParcel.readInt();
            this.currentDay = vParcel.readInt();
            this.selectedDay = vParcel.readInt();
            this.lastKnownWidth = vParcel.readInt();
            this.lastKnownHeight = vParcel.readInt();

        }

        public MyOwnState(Parcelable vSuperState) {
            super(vSuperState);
        }

        @Override
        public void writeToParcel(Parcel vDest, int vFlags) {
            super.writeToParcel(vDest, vFlags);
            vDest.writeInt(this.year);
            vDest.writeInt(this.month);
            vDest.writeInt(this.currentDay);
            vDest.writeInt(this.selectedDay);
            vDest.writeInt(this.lastKnownWidth);
            vDest.writeInt(this.lastKnownHeight);
        }
    }
}
