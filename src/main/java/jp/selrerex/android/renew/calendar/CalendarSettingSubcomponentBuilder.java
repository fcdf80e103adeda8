/*
 * Builder that receives the CalendarSettingFragment being injected and then builds its
 * CalendarSettingSubcomponent.
 */
package jp.selrerex.android.renew.calendar;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.selrerex.android.renew.presentation.ui.calendar_setting.CalendarSettingFragment;

@Subcomponent.Builder public abstract class CalendarSettingSubcomponentBuilder extends
    AndroidInjector.Builder<CalendarSettingFragment> {
}
