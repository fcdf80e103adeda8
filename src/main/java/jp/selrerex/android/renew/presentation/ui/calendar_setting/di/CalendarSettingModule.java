/*
 * Binds CalendarSettingActions to CalendarSettingPresenter, with the binding annotated
 * FragmentScoped.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_setting.di;

import dagger.Binds;
import dagger.Module;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;

@Module
public abstract class CalendarSettingModule {
    @FragmentScoped
    @Binds
    abstract CalendarSettingActions calendarPresenter(CalendarSettingPresenter presenter);
}
