/*
 * Fragment-scoped subcomponent that injects CalendarSettingFragment from CalendarSettingModule.
 * Its @FragmentScoped bindings are made once per subcomponent instance and reused inside it.
 */
package jp.selrerex.android.renew.calendar;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;
import jp.selrerex.android.renew.presentation.ui.calendar_setting.CalendarSettingFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_setting.di.CalendarSettingModule;

@Subcomponent(modules = CalendarSettingModule.class)
@FragmentScoped
public interface CalendarSettingSubcomponent extends AndroidInjector<CalendarSettingFragment> {
}
