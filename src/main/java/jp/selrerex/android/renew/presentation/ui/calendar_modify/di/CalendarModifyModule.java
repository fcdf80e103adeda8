/*
 * Dagger module that binds CalendarModifyPresenterContract to CalendarModifyPresenter, keeping one
 * presenter per fragment scope.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_modify.di;

import dagger.Binds;
import dagger.Module;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;

@Module
public abstract class CalendarModifyModule {
    @Binds
    @FragmentScoped
    abstract CalendarModifyPresenterContract calendarPresenter(CalendarModifyPresenter presenter);

}
