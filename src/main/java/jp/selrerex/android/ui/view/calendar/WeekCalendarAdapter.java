/*
 * Supplies one list row per group member, each showing that member's week as seven day cells with
 * a status background, and keeps the cell listeners, focus and a progress animation in step with
 * those rows. The constructor stores the group and week data, builds shared focus, key and touch
 * listeners, and derives each row's height and the cell width from the display size. getView
 * recycles rows through a WeekViewHolder and sets up each cell via initializeView, which tags each
 * container so that setProgressIconAnimation can later find a cell by member index and date. The
 * member and weekday recorded by the focus listener let getView restore focus when a row is
 * rebuilt.
 */
package jp.selrerex.android.ui.view.calendar;

import android.content.Context;
import android.view.Display;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnKeyListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.List;

import jp.selrerex.app.res.LayoutIds;
import jp.selrerex.app.res.ViewIds;
import jp.selrerex.android.data.calendar.model.CalendarDay;
import jp.selrerex.android.data.calendar.model.CalendarGroup;
import jp.selrerex.android.data.calendar.model.CalendarWeek;
import jp.selrerex.android.ui.util.AndroidDeviceHelper;
import jp.selrerex.android.ui.util.AndroidDeviceHelper.Dimension;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.android.ui.view.CalendarCellTag;
import jp.selrerex.android.ui.view.calendar2.CalendarWeekAdapter;
import jp.selrerex.common.data.calendar.DateUtil;
import jp.selrerex.common.data.calendar.GroupMember;
import jp.selrerex.common.data.calendar.ScheduleGroup;
import jp.selrerex.common.data.calendar.ScheduleItem;
import jp.selrerex.common.util.StringUtils;

public class WeekCalendarAdapter extends CalendarWeekAdapter {

    /**
     * Row height in pixels, computed in the constructor from the screen height.
     */
    private int mEachHeight;
    /**
     * Cell width in pixels; it is passed as both arguments of setFixedLayout.
     */
    private int mEachWidth;
    private DaySelectListener mDayItemSelectListener;
    /**
     * The cell whose progress animation was started most recently; it is stopped before another is
     * started.
     */
    private CalendarCell mCurrentCell;

    public WeekCalendarAdapter(Context context, CalendarGroup groupCalendarWeek,
            ScheduleGroup group, final GestureDetector touchGesutreDetector, DaySelectListener listener,
            final boolean isGalaho) {
        super();
        final long start = PerfTimer.start();
        mGroup = group;
        mGroupCalendarWeek = groupCalendarWeek;
        mDayItemSelectListener = listener;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        /**********************
         * フォーカスリスナーのセットアップ
         **********************/
        mFocusChangeListener = new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Reads the CalendarCellTag set on the cell in initializeView to report the member
                // row and weekday. With isGalaho the focus is stored as -1, and since positions
                // are never negative, getView then never requests focus again.
                if (hasFocus && mSelectListener != null) {
                    final CalendarCellTag tag = (CalendarCellTag) v.getTag();
                    mSelectListener.onItemSelect(tag.position, tag.dayOfWeek);
                    mFocusedMemberIndex = (isGalaho) ? -1 : tag.position;
                    mFocusedDayOfWeek = (isGalaho) ? -1 : tag.dayOfWeek;
                }
            }
        };

        /**********************
         * キーリスナーのセットアップ
         **********************/
        mItemKeyListener = new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    event.getKeyCode();
                }
                // Always returns false, so key events are never consumed here and keep their
                // default handling.
                return false;
            }
        };

        /**********************
         * タッチリスナーのセットアップ
         **********************/
        mItemTouchListener = new OnTouchListener() {
            @Override
            public boolean onTouch(View gv, MotionEvent event) {
                // The gesture detector sees the event first; if it consumes it, the cell does
                // nothing more.
                if (touchGesutreDetector != null && touchGesutreDetector.onTouchEvent(event)) {
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Focus is requested only when the finger is lifted, and every touch is
                    // reported as consumed, so the cell's default touch handling does not run.
                    CalendarCell cell = (CalendarCell) gv;
                    cell.requestFocusWithDialog();
                }
                return true;
            }
        };

        /**********************
         * 幅と高さを算出
         **********************/
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display dis = windowManager.getDefaultDisplay();
        final Dimension dimension = AndroidDeviceHelper.getDisplaySize(dis);
        final float d = context.getResources().getDisplayMetrics().density;
        final int height = dimension.getHeight();
        final int width = dimension.getWidth();
        // Converts dp to pixels with rounding: at density 2.0, 60 dp becomes 120 px, 48 dp becomes
        // 96 px and 25 dp becomes 50 px.
        final int rowHeight = (int) (60 * d + 0.5f);
        final int weekIndexHeight = (int) (48 * d + 0.5f);
        final int bottomHeight = (int) (25 * d + 0.5f);
        // Height left for member rows after the fixed header, weekday index and bottom areas; on a
        // 1280 px tall screen at density 2.0 that is 1280 - 266 = 1014 px.
        final int totalHeight = height - rowHeight - weekIndexHeight - bottomHeight;

        // Landscape splits the remaining height into two row heights and portrait into four, e.g.
        // 1014 / 4 = 253 px.
        if (width > height) {
            mEachHeight = totalHeight / 2;

        } else {
            mEachHeight = totalHeight / 4;
        }
        final int totalWidth = width;
        // Seven columns with 5 px taken from each: a 720 px wide screen gives 720 / 7 - 5 = 97 px.
        mEachWidth = totalWidth / 7 - 5;

        PerfTimer.end(start);
    }

    private void initializeView(CalendarCell calendarCell, CalendarDay monthCalendarDay,
            ViewGroup container, String tag, boolean requestFocus, CalendarCellTag calendarCellTag) {
        final long start = PerfTimer.start();
        Calendar cal = monthCalendarDay.getDate();
        List<ScheduleItem> schedules = monthCalendarDay.getSchedules();
        // Fully qualified because it has the same simple name as the imported model CalendarDay;
        // it wraps the day's schedules in the type that CalendarCell.initializeView takes.
        jp.selrerex.common.data.calendar.CalendarDay monthCalendarDayDto = new jp.selrerex.common.data.calendar.CalendarDay();
        monthCalendarDayDto.setSchedulesData(schedules);
        calendarCell.setFixedLayout(mEachWidth, mEachWidth);
        calendarCell.initializeView(container, cal, true, monthCalendarDayDto, monthCalendarDay);

        // -1 is treated as not yet computed: the status is then derived from the date and
        // schedules and stored on the DTO before the background is chosen.
        int status = monthCalendarDayDto.getStatus();
        if (status == -1) {
            status = DateUtil.getSchedulesDayStatus(monthCalendarDayDto.getDate(),
                    monthCalendarDayDto.getSchedulesData());
            monthCalendarDayDto.setStatus(status);
        }
        container.setBackgroundResource(getCellResourceId(status));
        // This string tag, built from member index and date, is what setProgressIconAnimation
        // searches for.
        container.setTag(tag);
        calendarCell.setOnFocusChangeListener(mFocusChangeListener);
        calendarCell.setOnTouchListener(mItemTouchListener);
        calendarCell.setOnKeyListener(mItemKeyListener);
        calendarCell.setOnDaySelectedEventListener(mDayItemSelectListener);
        CalendarCellTag tag2 = null;
        // A recycled cell keeps its CalendarCellTag, which is updated in place; only a cell
        // without one gets the new tag object.
        if (calendarCell.getTag() instanceof CalendarCellTag) {
            tag2 = (CalendarCellTag) calendarCell.getTag();
        }
        if (tag2 == null) {
            calendarCell.setTag(calendarCellTag);
        } else {
            tag2.update(calendarCellTag.position, calendarCellTag.dayOfWeek);
        }
        // Focus is requested last, after the tag is updated, because the focus listener reads the
        // cell's tag to report the position.
        if (requestFocus) {
            container.requestFocus();
        }
        PerfTimer.end(start);
    }

    /**
     * @see jp.selrerex.android.ui.view.calendar2.CalendarWeekAdapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final long start = PerfTimer.start();

        ViewGroup row = null;
        CalendarCell[] cells = null;
        ViewGroup[] cellRoots = null;
        // Rows are inflated once and then reused: the holder keeps the cell and container lookups
        // so a recycled row skips finding them again.
        if (convertView == null) {
            row = (ViewGroup) mInflater.inflate(LayoutIds.calendar_weekview_ux_item, parent, false);
            LayoutParams layoutParams =  row.getLayoutParams();
            // Each row is forced to the height computed in the constructor.
            layoutParams.height = mEachHeight;
            row.setLayoutParams(layoutParams);
            // Ordered Sunday to Saturday; index i is the weekday given to getCalendarDay and to
            // CalendarCellTag.
            cells = new CalendarCell[] {
                    (CalendarCell) row.findViewById(ViewIds.WeekCell_Sunday),
                    (CalendarCell) row.findViewById(ViewIds.WeekCell_Monday),
                    (CalendarCell) row.findViewById(ViewIds.WeekCell_Tuesday),
                    (CalendarCell) row.findViewById(ViewIds.WeekCell_Weadnesday),
                    (CalendarCell) row.findViewById(ViewIds.WeekCell_Thursday),
                    (CalendarCell) row.findViewById(ViewIds.WeekCell_Friday),
                    (CalendarCell) row.findViewById(ViewIds.WeekCell_Saturday)
                    };
            cellRoots = new ViewGroup[] {
                    (ViewGroup) row.findViewById(ViewIds.WeekCell_SundayContainer),
                    (ViewGroup) row.findViewById(ViewIds.WeekCell_MondayContainer),
                    (ViewGroup) row.findViewById(ViewIds.WeekCell_TuesdayContainer),
                    (ViewGroup) row.findViewById(ViewIds.WeekCell_WeadnesdayContainer),
                    (ViewGroup) row.findViewById(ViewIds.WeekCell_ThursdayContainer),
                    (ViewGroup) row.findViewById(ViewIds.WeekCell_FridayContainer),
                    (ViewGroup) row.findViewById(ViewIds.WeekCell_SaturdayContainer)
                    };

            WeekViewHolder holder = new WeekViewHolder(this);
            holder.calendarcells = cells;
            holder.containers = cellRoots;
            row.setTag(holder);
        } else {
            row = (ViewGroup) convertView;
            final WeekViewHolder holder = (WeekViewHolder) row.getTag();
            cellRoots = holder.containers;
            cells = holder.calendarcells;
        }

        final GroupMember member = mGroup.getGroupMember().get(position);
        final String userName = member.getUserName();
        // Falls back to the user ID when the user name is empty.
        String umo = StringUtils.isEmpty(userName) ? member.getUserID() : userName;

        final TextView daySelectUserName = (TextView) row.findViewById(ViewIds.WeekCalendar_UserName);
        daySelectUserName.setText(umo);

        final CalendarWeek calendarWeek = mGroupCalendarWeek.getCalendarWeek(position);

        final int len = cells.length;
        CalendarDay calendarDay = null;
        for (int i = 0; i < len; i++) {
            calendarDay = calendarWeek.getCalendarDay(i);
            final String tag = createProgressIconImageViewTag(position, calendarDay.getDate());
            // Restores focus to the cell last recorded by the focus listener when its row is drawn
            // again.
            final boolean requestFocus = mFocusedMemberIndex == position
                    && mFocusedDayOfWeek == i;
            final CalendarCellTag calendarCellTag = new CalendarCellTag(position, i);
            initializeView(cells[i], calendarDay, cellRoots[i], tag, requestFocus, calendarCellTag);
        }

        PerfTimer.end(start);
        return row;
    }

    /**
     * 指定されたタグのセルでプログレスアイコンのアニメーションを開始する
     */
    @Override
    public synchronized void setProgressIconAnimation(int memberIndex, Calendar cal,
            ViewGroup listView) {
        final long start = PerfTimer.start();
        // Stops any running animation first, so a new call never leaves the previously started
        // cell animating.
        clearProgressIconImageView();
        final String tag = createProgressIconImageViewTag(memberIndex, cal);
        // Finds the container by the tag set in initializeView; if that row is not currently among
        // listView's views, nothing is found and no animation starts.
        final FrameLayout pbView = (FrameLayout) listView.findViewWithTag(tag);
        if (pbView != null) {
            final CalendarCell cell = (CalendarCell) pbView.getChildAt(0);
            mCurrentCell = cell;
            mCurrentCell.startAnimation();
        }
        PerfTimer.end(start);
    }

    @Override
    public synchronized void clearProgressIconAnimation() {
        final long start = PerfTimer.start();
        clearProgressIconImageView();
        PerfTimer.end(start);
    }

    @Override
    protected void clearProgressIconImageView() {
        final long start = PerfTimer.start();
        // There is nothing to stop until setProgressIconAnimation has found a cell.
        if (mCurrentCell != null) {
            mCurrentCell.stopAnimation();
        }
        PerfTimer.end(start);
    }
}
