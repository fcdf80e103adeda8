/*
 * Dagger module binding CalendarPresenterContract to CalendarPresenter, one instance per activity
 * scope.
 */
package jp.selrerex.android.renew.presentation.ui.main.di;

import dagger.Binds;
import dagger.Module;

import jp.selrerex.android.renew.core.di.scope.ActivityScope;

@Module
public abstract class CalendarPresenterModule {

    @ActivityScope
    @Binds
    abstract CalendarPresenterContract calendarPresenter(CalendarPresenter impl);
}
