/*
 * Callback contract that passes a group member, a calendar day and a boolean flag to the
 * implementer on a click.
 */
package jp.selrerex.android.renew.presentation.widget.calendargroupweek;

import jp.selrerex.common.data.calendar.GroupMember;
import jp.selrerex.android.renew.presentation.widget.calendarsimpleview.model.CalendarDay;

public interface CalendarGroupWeekClickListener {
    void onClick(GroupMember groupMember, CalendarDay calendarDay, boolean visibility);
}
