/*
 * Binds one row per user calendar in a week grid, each row showing the user's name and a strip of
 * day cells coloured by schedule status. The constructor and both list setters keep only calendars
 * whose user belongs to the shown group. A focus position, made of a row and a day column, is
 * shared between the cell listeners, getView and the getters. Touching a cell requests focus, and
 * when a select listener is set, a focus change reports the cell and stores it. getView then
 * requests focus again on the stored cell whenever rows are rebound, and setFocus moves it and
 * redraws.
 */
package jp.selrerex.android.ui.view;

import android.content.Context;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.res.DrawableRes2;
import jp.selrerex.android.res.IdRes;
import jp.selrerex.android.res.LayoutIds;
import jp.selrerex.common.data.calendar.CalendarDay;
import jp.selrerex.common.data.calendar.DateUtil;
import jp.selrerex.common.data.calendar.GroupMember;
import jp.selrerex.common.data.calendar.ScheduleGroup;
import jp.selrerex.common.data.calendar.UserCalendar;
import jp.selrerex.common.util.StringUtils;

public class CalendarWeekAdapter extends BaseAdapter
{
    /**
     * Marks that no row or day is focused; both focus fields start at this value.
     */
    public static final int UNDEFINED_POSITION = -1;

    protected Context mContext;
    protected LayoutInflater mInflater;
    protected List<UserCalendar> mList;
    protected ScheduleGroup mGroup;
    protected int mFocusPosition = UNDEFINED_POSITION;
    protected int mFocusDayOfWeek = UNDEFINED_POSITION;
    protected View.OnFocusChangeListener mFocusChangeListener;
    protected View.OnTouchListener mItemTouchListener;
    protected OnItemSelectListener mSelectListener;

    public CalendarWeekAdapter(Context context, List<UserCalendar> list, ScheduleGroup group)
    {
        this(context, list, group, null);
    }

    public CalendarWeekAdapter(Context context, List<UserCalendar> list, ScheduleGroup group,
                               final GestureDetector detector)
    {
        mContext = context;
        mInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // 表示対象グループ以外をスケジュールから除外する
        mList = filterUserCalendarList(list, group);
        mGroup = group;
        // Focus is stored only when a select listener is set; without one, the stored position
        // stays as it was even as cells gain focus.
        mFocusChangeListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (mSelectListener != null) {
                        final CalendarCellTag tag = (CalendarCellTag) v.getTag();
                        mSelectListener.onItemSelect(tag.position, tag.dayOfWeek);
                        mFocusPosition = tag.position;
                        mFocusDayOfWeek = tag.dayOfWeek;
                    }
                }
            }
        };
        // The optional gesture detector gets the touch first, and if it consumes the event the
        // cell does not take focus. Otherwise the cell requests focus, which runs the focus
        // listener, and returning false lets the view's own touch handling continue.
        mItemTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (detector != null) {
                    if (detector.onTouchEvent(event)) {
                        return true;
                    }
                }
                v.requestFocus();
                return false;
            }
        };
    }

    public void setUserCalendarList(List<UserCalendar> list, ScheduleGroup group)
    {
        // Resets focus to the first row's first day, or to no row when no row is listed.
        setUserCalendarList(list, group, 0, 0);
    }

    /**
     * Filtering runs before the empty check, so a list whose users are all outside the group also
     * clears the row focus. dayOfWeek is kept even then, so only the row index marks that nothing
     * is focused.
     */
    public void setUserCalendarList(List<UserCalendar> list, ScheduleGroup group, int position, int dayOfWeek)
    {
        mGroup = group;
        mList = filterUserCalendarList(list, group);
        mFocusPosition = mList.isEmpty() ? UNDEFINED_POSITION : position;
        mFocusDayOfWeek = dayOfWeek;
        notifyDataSetChanged();
    }

    /**
     * Keeps, in order, each calendar whose user ID resolves to a member of the group, and returns
     * a new list without changing srcList. For example, users A, B and C with only A and C in the
     * group yield [A, C].
     */
    public List<UserCalendar> filterUserCalendarList(List<UserCalendar> srcList, ScheduleGroup group)
    {
        final List<UserCalendar> destList = new ArrayList<UserCalendar>();
        for (final UserCalendar cal : srcList) {
            boolean match = (group.getMemberFromId(cal.getUserID()) != null);
            if (match)
                destList.add(cal);
        }
        return destList;
    }

    public int getCount()
    {
        if (mList == null)
            return 0;
        return mList.size();
    }

    public Object getItem(int position)
    {
        if (mList == null)
            return null;
        // Positions at or past the end give null rather than an exception.
        if (position < mList.size())
            return mList.get(position);
        return null;
    }

    public long getItemId(int position)
    {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        // A recycled row keeps its cells' tags, which are updated in place below.
        ViewGroup row = (ViewGroup)convertView;
        if (row == null) {
            row = (ViewGroup)mInflater.inflate(LayoutIds.calendarweek_row, parent, false);
        }
        final UserCalendar cal = mList.get(position);
        final List<CalendarDay> days = cal.getCalendar();
        final TextView username = (TextView)row.findViewById(IdRes.CalendarWeek_UserName);
        String userName = cal.getUserName();
        // When the calendar has no user name, the name is taken from the group member and written
        // back onto the calendar, so later binds skip the lookup.
        if (StringUtils.isEmpty(userName)) {
            GroupMember member = mGroup.getMemberFromId(cal.getUserID());
            if (member != null) {
                cal.setUserName(member.getUserName());
                userName = member.getUserName();
            } else {
                return null;
            }
        }
        username.setText(userName);
        final ViewGroup group = (ViewGroup)row.findViewById(IdRes.CalendarWeek_CalendarRow);
        // Binds one cell per child view in the row layout, with day i feeding cell i, so the
        // calendar's day list needs at least that many entries.
        final int childCount = group.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final CalendarDay day = days.get(i);
            int status = day.getStatus();
            // A status of -1 means the status is not yet computed. It is derived once from the
            // day's date and schedules and then cached on the day.
            if (status == -1) {
                status = DateUtil.getSchedulesDayStatus(day.getDate(), day.getSchedulesData());
                day.setStatus(status);
            }
            final TextView cell = (TextView)group.getChildAt(i);
            cell.setOnFocusChangeListener(mFocusChangeListener);
            cell.setOnTouchListener(mItemTouchListener);
            // The tag records which row and day column the cell now shows, so the focus listener
            // reports the right cell after recycling.
            final CalendarCellTag tag = (CalendarCellTag)cell.getTag();
            if (tag == null) {
                cell.setTag(new CalendarCellTag(position, i));
            } else {
                tag.update(position, i);
            }
            cell.setBackgroundResource(getCellResourceId(status));
            // Focus is cleared first so a recycled cell does not keep focus from its previous row;
            // only the cell matching the stored row and day requests it again.
            cell.clearFocus();
            if (mFocusPosition == position && mFocusDayOfWeek == i) {
                cell.requestFocus();
            }
        }
        // Alternates row shading: even positions use the even drawable and odd positions the odd
        // one.
        row.setBackgroundResource((position % 2) == 0
                ? DrawableRes2.crmlist_even : DrawableRes2.crmlist_odd);
        return row;
    }

    /**
     * Status 1, 2 and 3 select the am, pm and all-day drawables; any other value, 0 included,
     * selects the none drawable.
     */
    public final int getCellResourceId(int status)
    {
        switch (status) {
      	    case 1:
      	        return DrawableRes2.week_am;
      	    case 2:
      	        return DrawableRes2.week_pm;
      	    case 3:
      	        return DrawableRes2.week_allday;
      	    default:
      	        return DrawableRes2.week_none;
        }
    }

    /**
     * Returns null until both a row and a day column are focused; otherwise it indexes the
     * filtered list, so both stored indexes must be in range for it.
     */
    public CalendarDay getCurrentDayData()
    {
        if (mFocusPosition == UNDEFINED_POSITION || mFocusDayOfWeek == UNDEFINED_POSITION)
            return null;
        final UserCalendar cal = mList.get(mFocusPosition);
        final List<CalendarDay> days = cal.getCalendar();
        return days.get(mFocusDayOfWeek);
    }

    public int getFocusWeek()
    {
        return mFocusPosition;
    }

    /**
     * With no focused row, a list of exactly one calendar returns that calendar, while zero or
     * several return null.
     */
    public UserCalendar getCurrentUserCalendar()
    {
        if (mFocusPosition == UNDEFINED_POSITION) {
            if (mList.size() != 1)
                return null;
            return mList.get(0);
        }
        return mList.get(mFocusPosition);
    }

    public int getFocusDayOfWeek()
    {
        return mFocusDayOfWeek;
    }

    /**
     * No range check is made here; the redraw moves focus to the matching cell, if one exists.
     */
    public void setFocus(int position, int dayOfWeek)
    {
        mFocusPosition = position;
        mFocusDayOfWeek = dayOfWeek;
        notifyDataSetChanged();
    }

    public void setOnItemSelectListener(OnItemSelectListener listener)
    {
        mSelectListener = listener;
    }
}
