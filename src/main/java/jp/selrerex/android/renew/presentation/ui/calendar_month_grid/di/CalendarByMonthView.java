/*
 * View interface for the month grid that adds nothing to the loading view.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_month_grid.di;

import jp.selrerex.android.renew.core.base.mvp.LoadingView;

public interface CalendarByMonthView extends LoadingView {
}
