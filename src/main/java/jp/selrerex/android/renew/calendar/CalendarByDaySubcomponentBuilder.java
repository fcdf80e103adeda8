/*
 * Builder seeded with the CalendarByDayFragment to inject, from which a CalendarByDaySubcomponent
 * is built.
 */
package jp.selrerex.android.renew.calendar;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.selrerex.android.renew.presentation.ui.calendar_day.CalendarByDayFragment;

@Subcomponent.Builder public abstract class CalendarByDaySubcomponentBuilder extends
    AndroidInjector.Builder<CalendarByDayFragment> {
}
