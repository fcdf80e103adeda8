/*
 * Builder that dagger.android seeds with the CalendarActivity being injected, before it builds
 * that activity's CalendarActivitySubcomponent.
 */
package jp.selrerex.android.renew.calendar;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.selrerex.android.renew.presentation.ui.main.CalendarActivity;

@Subcomponent.Builder public abstract class CalendarActivitySubcomponentBuilder extends
    AndroidInjector.Builder<CalendarActivity> {
}
