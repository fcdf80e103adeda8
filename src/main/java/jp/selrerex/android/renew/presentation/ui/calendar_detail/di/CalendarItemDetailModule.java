/*
 * Dagger module that binds CalendarItemDetailPresenter wherever
 * CalendarItemDetailPresenterContract is requested, with one instance per fragment scope.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_detail.di;

import dagger.Binds;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;

@dagger.Module
public abstract class CalendarItemDetailModule {
    @FragmentScoped
    @Binds
    abstract CalendarItemDetailPresenterContract calendarPresenter(CalendarItemDetailPresenter calendarPresenter);

}
