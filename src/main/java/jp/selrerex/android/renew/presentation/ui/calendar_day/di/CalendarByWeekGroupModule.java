/*
 * Dagger module that binds CalendarByWeekGroupPresenter to CalendarByWeekGroupItemPresenter, held
 * once per fragment scope.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_day.di;

import dagger.Binds;
import dagger.Module;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;

@Module
public abstract class CalendarByWeekGroupModule {
    @Binds
    @FragmentScoped
    abstract CalendarByWeekGroupPresenter calendarPresenter(CalendarByWeekGroupItemPresenter presenter);
}
