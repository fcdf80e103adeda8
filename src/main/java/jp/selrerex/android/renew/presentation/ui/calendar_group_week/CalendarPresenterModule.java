/*
 * Tells Dagger to serve CalendarByGroupWeekPresenterContract with CalendarByGroupWeekPresenter,
 * one shared instance per fragment scope.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_group_week;

import dagger.Binds;
import dagger.Module;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;

@Module
public abstract class CalendarPresenterModule {
    @Binds
    @FragmentScoped
    abstract CalendarByGroupWeekPresenterContract calendarPresenter(CalendarByGroupWeekPresenter presenter);
}
