/*
 * Callbacks a day calendar view offers its presenter: reporting its view type, receiving loaded or
 * updated events and a reached-max signal, confirming or cancelling an event update, showing
 * progress, and setting up a calendar layout by type.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_day.di;

import java.util.List;

import jp.selrerex.android.renew.core.base.mvp.LoadingView;
import jp.selrerex.android.renew.presentation.widget.calendarweekview.CalendarEvent;

public interface CalendarDayView extends LoadingView {

    int getViewType();

    void onGetListScheduleSuccess(List<CalendarEvent> schedulesDayDataList);
    void onReachedMax();

    void onUpdateTimeLineView(List<CalendarEvent> responseDay);

    void onCancelUpdate();

    void showProgressDialog();

    void hideProgressDialog();

    void onUpdateEventSuccess();

    void showConfirmUpdateEvent(CalendarEvent calendarEvent);
    void setUpCalendarViewByType(int calendarType);
}
