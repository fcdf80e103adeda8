/*
 * Builder seeded with the CalendarGroupListFragment being injected, which then builds that
 * fragment's CalendarGroupListSubcomponent.
 */
package jp.selrerex.android.renew.calendar;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.selrerex.android.renew.presentation.ui.calendar_group_list.CalendarGroupListFragment;

@Subcomponent.Builder public abstract class CalendarGroupListSubcomponentBuilder extends AndroidInjector.Builder<CalendarGroupListFragment> {
}
