/*
 * Turns one week calendar per group member into list rows, each showing the member's name above
 * seven day cells. The constructor sizes cells once from the display. getView inflates or recycles
 * a row, then initializeView fills each day cell, sets its container's status background and tag,
 * and attaches listeners. Row position indexes both the group's member list and the calendar list,
 * so entry n of each must describe the same member.
 */
package jp.selrerex.android.ui.view.calendar;

import android.content.Context;
import android.graphics.Color;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.Calendar;
import java.util.List;

import jp.selrerex.shared.res.LayoutIds;
import jp.selrerex.shared.res.ViewIds;
import jp.selrerex.android.data.calendar.model.CalendarUtil;
import jp.selrerex.android.ui.util.AndroidDeviceHelper;
import jp.selrerex.android.ui.util.AndroidDeviceHelper.Dimension;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.android.ui.view.CalendarCellTag;
import jp.selrerex.android.ui.view.CalendarWeekAdapter;
import jp.selrerex.common.data.calendar.CalendarDay;
import jp.selrerex.common.data.calendar.DateUtil;
import jp.selrerex.common.data.calendar.ScheduleGroup;
import jp.selrerex.common.data.calendar.ScheduleItem;
import jp.selrerex.common.data.calendar.GroupMember;
import jp.selrerex.common.data.calendar.UserCalendar;
import jp.selrerex.common.util.StringUtils;

public class CalendarWeekUxAdapter extends CalendarWeekAdapter
{
    /**
     * Pixel width of one day cell, also used as its height. Fixed in the constructor.
     */
    private int mEachWidth;
    /**
     * Pixel height of one whole week row, applied only when a row is first inflated.
     */
    private int mEachHeight;
    
    public CalendarWeekUxAdapter(Context context, List<UserCalendar> list, ScheduleGroup group)
    {
        this(context, list, group, null, null);
    }

    /**
     * Sizes are worked out once from the display size, so a later rotation keeps the old values.
     */
    public CalendarWeekUxAdapter(Context context, List<UserCalendar> list, ScheduleGroup group,
            GestureDetector detector, View.OnTouchListener itemTouchListener)
    {
        super(context, list, group, detector);
        mContext = context;
        mItemTouchListener = itemTouchListener;
        
        Dimension displaySize = AndroidDeviceHelper.getDisplaySize(((WindowManager)context.getSystemService(
                Context.WINDOW_SERVICE)).getDefaultDisplay());
        
        float density = context.getResources().getDisplayMetrics().density;
        int height = displaySize.getHeight();
        int width = displaySize.getWidth();
        
        // Margins given in dp are converted to pixels and rounded to the nearest pixel.
        int topMargin = (int)(40 * density + 0.5f);
        int headerHeight = (int)(48 * density + 0.5f);
        int bottomMargin = (int)(25 * density + 0.5f);
        
        // Landscape (width greater than height) fits two rows per screen; portrait fits four.
        int viewHeight = width > height? 2 : 4;
        
        // Example: a 1080x1920 portrait display at density 3 gives margins of 120, 144 and 75 px,
        // so (1920 - 339) / 4 = 395 px per row.
        mEachHeight = (height - topMargin - headerHeight - bottomMargin) / viewHeight;
        // Seven columns, each 5 px narrower than a seventh of the width; 1080 px wide gives 154 -
        // 5 = 149 px.
        mEachWidth = (width / 7) - 5;

    }

    /**
     * Fills one day cell and its container; called for every cell on every getView, whether the
     * row is new or recycled.
     */
    private void initializeView(CalendarCell calendarCell, CalendarDay calendarDay, ViewGroup container,
            String progressIconImageViewTag, boolean needCellBg, final CalendarCellTag calendarCellTag)
    {
        Calendar date = calendarDay.getDate();
        List<ScheduleItem> schedules = calendarDay.getSchedulesData();
        
        // The cell is given a new CalendarDay that holds only the schedule list, plus the original
        // day. The status is then read from and written to that copy.
        CalendarDay copiedData = new CalendarDay();
        copiedData.setSchedulesData(schedules);
        
        // Width is passed for both sides, so every day cell is a square.
        calendarCell.setFixedLayout(mEachWidth, mEachWidth);
        calendarCell.initializeViewWithSchedulesDayData(container,
                date, true, copiedData, calendarDay);
        
        int status = copiedData.getStatus();
        // A status of -1 makes the status get computed from the copy's date and schedules and
        // stored on the copy, so the background below always gets a computed value.
        if (status == -1)
        {
            status = DateUtil.getSchedulesDayStatus(copiedData.getDate(), copiedData.getSchedulesData());
            copiedData.setStatus(status);
        }
        
        // The background resource follows the day's status, and the container's tag becomes the
        // position-and-date string, overwriting any tag from a row this view showed before.
        container.setBackgroundResource(getCellResourceId(status));
        container.setTag(progressIconImageViewTag);
        
        // イベントリスナーの登録
        calendarCell.setOnFocusChangeListener(mFocusChangeListener);
        calendarCell.setOnTouchListener(mItemTouchListener);
        
        // タグの初期化
        CalendarCellTag tag = null;
        // A recycled cell keeps its earlier tag object, which is updated in place with the new
        // position and day. Only a cell with no CalendarCellTag takes the new one.
        Object t = calendarCell.getTag();
        if (t instanceof CalendarCellTag)
        {
            tag = (CalendarCellTag)calendarCell.getTag();
        }

        if(tag == null)
        {
            tag = calendarCellTag;
            calendarCell.setTag(tag);
        }
        else
        {
            tag.update(calendarCellTag.position, calendarCellTag.dayOfWeek);
        }
        
        // Runs last, so the cell itself is always white whatever its container shows.
        calendarCell.setBackgroundColor(Color.WHITE);
        
    }

    /**
     * Builds the row position, a space, then the integer CalendarUtil derives from the date. For
     * example, position 3 gives "3 " followed by that integer.
     */
    protected String createProgressIconImageViewTag(int position, Calendar calendar)
    {
        return position + " " + CalendarUtil.getYearMonthDayAsInteger(calendar);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public View getView(int position, View convertView, final ViewGroup parent)
    {
    	long start = PerfTimer.start();
        ViewGroup view;
        final ViewGroup[] containers;
        CalendarCell[] calendarCells;
        // The row height and cell lookups are set only when a row is first inflated. Recycled rows
        // reuse them through the holder.
        if (convertView == null)
        {
            // Inflated with the parent only for layout params, which are needed to set the row
            // height before the row is attached.
            view = (ViewGroup)mInflater.inflate(LayoutIds.calendar_weekview_ux_item, parent, false);
            
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            lp.height = mEachHeight;
            view.setLayoutParams(lp);
            
            // Lookup order runs Sunday to Saturday, so index i in both arrays matches day i of the
            // user's calendar in the loop below.
            calendarCells = new CalendarCell[]
            {
                    (CalendarCell)view.findViewById(ViewIds.WeekCell_Sunday),
                    (CalendarCell)view.findViewById(ViewIds.WeekCell_Monday),
                    (CalendarCell)view.findViewById(ViewIds.WeekCell_Tuesday),
                    (CalendarCell)view.findViewById(ViewIds.WeekCell_Weadnesday),
                    (CalendarCell)view.findViewById(ViewIds.WeekCell_Thursday),
                    (CalendarCell)view.findViewById(ViewIds.WeekCell_Friday),
                    (CalendarCell)view.findViewById(ViewIds.WeekCell_Saturday),
            };
            
            containers = new ViewGroup[]
            {
                    (ViewGroup)view.findViewById(ViewIds.WeekCell_SundayContainer),
                    (ViewGroup)view.findViewById(ViewIds.WeekCell_MondayContainer),
                    (ViewGroup)view.findViewById(ViewIds.WeekCell_TuesdayContainer),
                    (ViewGroup)view.findViewById(ViewIds.WeekCell_WeadnesdayContainer),
                    (ViewGroup)view.findViewById(ViewIds.WeekCell_ThursdayContainer),
                    (ViewGroup)view.findViewById(ViewIds.WeekCell_FridayContainer),
                    (ViewGroup)view.findViewById(ViewIds.WeekCell_SaturdayContainer),
            };
            
            // The holder is kept as the row's tag. The recycled branch below casts that tag back,
            // so it relies on every convertView coming from this method.
            CalendarCellHolder holder = new CalendarCellHolder(this);
            holder.calendarcells = calendarCells;
            holder.containers = containers;
            view.setTag(holder);
        }
        else
        {
            view = (ViewGroup)convertView;
            CalendarCellHolder holder = (CalendarCellHolder)view.getTag();
            containers = holder.containers;
            calendarCells = holder.calendarcells;
        }

        GroupMember member = mGroup.getGroupMember().get(position);
        String userName = member.getUserName();
        // Falls back to the user ID when the member has no user name, whether it is null or empty.
        userName = StringUtils.isEmpty(userName)? member.getUserID() : userName;
        
        ((TextView)view.findViewById(ViewIds.WeekCalendar_UserName)).setText(userName);
        
        UserCalendar userCalendar = mList.get(position);
        // Reads seven days from the user's calendar, so each calendar must hold at least seven
        // entries.
        for (int i = 0; i < calendarCells.length; ++i)
        {
            CalendarDay calendarDay = userCalendar.getCalendar().get(i);
            
            // 再利用の場合がありうるので、タグの設定
            Calendar calendar = calendarDay.getDate();
            String tag = createProgressIconImageViewTag(position, calendar);
            
            // Carries the row position and the day index 0 to 6, later read back from the cell to
            // find which member and day was touched.
            CalendarCellTag tt = new CalendarCellTag(position, i);
            
            initializeView(calendarCells[i], calendarDay, containers[i], tag, true, tt);
        }
        
        PerfTimer.end(start);
        
        return view;
    }

    

}
