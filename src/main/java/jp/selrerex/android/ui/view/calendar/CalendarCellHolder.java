/*
 * Holds the seven day cells and their containers of one week row, so a recycled row skips view
 * lookups.
 */
package jp.selrerex.android.ui.view.calendar;

import android.view.ViewGroup;

class CalendarCellHolder
{
    final CalendarWeekUxAdapter owner;
    public CalendarCell[] calendarcells;
    public ViewGroup[] containers;
    
    CalendarCellHolder(CalendarWeekUxAdapter owner)
    {
        this.owner = owner;
    }
}
