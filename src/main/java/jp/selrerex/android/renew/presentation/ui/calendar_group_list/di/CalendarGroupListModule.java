/*
 * Binds the group list presenter as its contract type, with one instance per fragment scope.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_group_list.di;

import dagger.Binds;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;

@dagger.Module
public abstract class CalendarGroupListModule {

    @FragmentScoped @Binds
    abstract CalendarGroupListPresenterContract calendarPresenter(CalendarGroupListPresenter calendarPresenter);
}
