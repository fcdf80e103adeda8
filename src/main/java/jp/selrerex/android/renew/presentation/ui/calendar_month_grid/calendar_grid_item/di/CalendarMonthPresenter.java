/*
 * Declares the one call a month-grid presenter exposes: load the schedules for the month
 * containing date.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_month_grid.calendar_grid_item.di;

import org.joda.time.DateTime;

import jp.selrerex.android.renew.core.base.mvp.Presenter;

public interface CalendarMonthPresenter extends Presenter<CalendarMonthView> {
    void getListSchedule(String sessionId,DateTime date,boolean isCurrentMonth);
}
