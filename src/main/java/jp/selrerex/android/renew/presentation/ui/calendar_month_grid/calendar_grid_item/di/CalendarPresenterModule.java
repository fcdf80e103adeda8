/*
 * Binds CalendarMonthPresenter to CalendarByMonthItemPresenter, so requests for the interface
 * receive that presenter, held under FragmentScoped.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_month_grid.calendar_grid_item.di;

import dagger.Binds;
import dagger.Module;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;

@Module
public abstract class CalendarPresenterModule {
    @FragmentScoped
    @Binds
    abstract CalendarMonthPresenter calendarPresenter(CalendarByMonthItemPresenter presenter);
}
