/*
 * Declares what a month grid receives: each loaded page, the full sorted day list when loading
 * ends, and failure.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_month_grid.calendar_grid_item.di;

import java.util.List;

import jp.selrerex.android.renew.core.base.mvp.LoadingView;
import jp.selrerex.common.data.calendar.CalendarDay;

public interface CalendarMonthView extends LoadingView{
        void onGetListScheduleSuccess(List<CalendarDay> calendars);
        void onGetAllSchedule(List<CalendarDay> calendars);
        void loadDataFail();
}
