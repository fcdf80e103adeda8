/*
 * Dagger module binding CalendarListPresenter to CalendarByAgendaPresenter, with the binding
 * marked FragmentScoped.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_month_list.di;

import dagger.Binds;
import dagger.Module;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;

@Module
public abstract class CalendarPresenterModule {
    @Binds
    @FragmentScoped
    abstract CalendarListPresenter calendarPresenter(CalendarByAgendaPresenter presenter);
}
