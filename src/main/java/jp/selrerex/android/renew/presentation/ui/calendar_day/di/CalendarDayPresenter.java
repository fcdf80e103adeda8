/*
 * Presenter contract for a day calendar view: loading schedules for one user or a user group,
 * either over a Calendar range or from a single DateTime, updating an event after a drop,
 * switching calendar type, and reading an id by index.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_day.di;

import java.util.Calendar;

import jp.selrerex.android.renew.core.base.mvp.Presenter;
import jp.selrerex.android.renew.presentation.widget.calendarweekview.CalendarEvent;

import org.joda.time.DateTime;

public interface CalendarDayPresenter extends Presenter<CalendarDayView> {


    void updateScheduleDataWhenDrop(CalendarEvent calendarEvent);

    void getListSchedule(String sessionId, Calendar beginDate, Calendar endDate);


    void getListSchedule(String sessionId, DateTime resultListener);

    void getListScheduleByUserGroup(String sessionId, Calendar beginDate, Calendar endDate);

    void getListScheduleByUserGroup(String sessionId, DateTime resultListener);

    void changeCalendarType(int calendarType, boolean isGroup);

    String getCurrentIdByIndex(int currentProviderIndex);
}
