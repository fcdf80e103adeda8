/*
 * Links a schedule item to the day index worked out for it in AgendaItemMonth.setEventList; it is
 * Serializable because week models write their event lists into a Parcel.
 */
package jp.selrerex.android.renew.presentation.widget.agendaview.model;

import java.io.Serializable;

import jp.selrerex.common.data.calendar.ScheduleItem;

public class AgendaItemEvent implements Serializable {
    public int indexOfDay;
    public ScheduleItem schedulesData;

    public AgendaItemEvent(int indexOfDay, ScheduleItem schedulesData) {
        this.indexOfDay = indexOfDay;
        this.schedulesData = schedulesData;
    }
}
