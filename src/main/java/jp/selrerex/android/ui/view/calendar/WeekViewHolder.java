/*
 * Holds a week row's seven day cells and containers, Sunday first, plus owning adapter.
 */
package jp.selrerex.android.ui.view.calendar;

import android.view.ViewGroup;

class WeekViewHolder {
    final WeekCalendarAdapter adapter;

    public CalendarCell[] calendarcells;

    public ViewGroup[] containers;

    WeekViewHolder(WeekCalendarAdapter adapter) {
        this.adapter = adapter;
    }
}
