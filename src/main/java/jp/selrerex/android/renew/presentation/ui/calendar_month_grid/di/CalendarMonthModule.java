package jp.selrerex.android.renew.presentation.ui.calendar_month_grid.di;

import dagger.Binds;
import dagger.Module;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;

@Module
public abstract class CalendarMonthModule {

    /**
     * Requests for CalendarPresenter2 get a CalendarByMonthPresenter, one instance shared within a
     * fragment scope.
     */
    @Binds @FragmentScoped
    abstract CalendarPresenter2 calendarPresenter(CalendarByMonthPresenter presenter);
}
