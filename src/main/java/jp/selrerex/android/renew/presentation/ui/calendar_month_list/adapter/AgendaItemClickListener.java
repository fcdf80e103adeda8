/*
 * Callbacks for agenda taps: one gets a tapped day, the other a tapped schedule item.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_month_list.adapter;

import jp.selrerex.common.data.calendar.ScheduleItem;

import org.joda.time.DateTime;

public interface AgendaItemClickListener {

    void onDayClick(DateTime day);

    void onItemClick(ScheduleItem item);
}
