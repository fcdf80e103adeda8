package jp.selrerex.android.ui.view.calendar;

import android.view.ViewGroup;

/**
 * Row view holder, stored in the row's tag, that caches its seven cells and containers.
 */
class CalendarCellHolder
{
    final WeekCalendarAdapter2 owner;
    public CalendarCell[] calendarcells;
    public ViewGroup[] containers;
    
    CalendarCellHolder(WeekCalendarAdapter2 owner)
    {
        this.owner = owner;
    }
}
