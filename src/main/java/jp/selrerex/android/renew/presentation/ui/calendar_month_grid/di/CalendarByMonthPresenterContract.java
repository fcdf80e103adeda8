/*
 * Presenter contract for the month grid, tied to its view interface.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_month_grid.di;

import jp.selrerex.android.renew.core.base.mvp.Presenter;

public interface CalendarByMonthPresenterContract extends Presenter<CalendarByMonthView> {
}
