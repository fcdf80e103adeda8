package jp.selrerex.android.renew.presentation.ui.calendar_month_grid.di;

import dagger.Binds;
import dagger.Module;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;

@Module
public abstract class CalendarMonthModule {

    /**
     * Requests for CalendarByMonthPresenterContract get a CalendarByMonthPresenter, one instance shared within a
     * fragment scope.
     */
    @Binds @FragmentScoped
    abstract CalendarByMonthPresenterContract calendarPresenter(CalendarByMonthPresenter presenter);
}
