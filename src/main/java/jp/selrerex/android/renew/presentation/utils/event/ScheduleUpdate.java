/*
 * Wraps a list of schedule id changes, storing the list passed to the constructor without copying
 * it.
 */
package jp.selrerex.android.renew.presentation.utils.event;

import java.util.List;

import jp.selrerex.common.data.calendar.ScheduleIdChange;

public class ScheduleUpdate {
    public List<ScheduleIdChange> updateScheduleList;

    public ScheduleUpdate(List<ScheduleIdChange> list){
        this.updateScheduleList = list;
    }
}
