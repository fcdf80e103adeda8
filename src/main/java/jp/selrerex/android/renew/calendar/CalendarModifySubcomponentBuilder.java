/*
 * Builder seeded with the CalendarModifyFragment being injected, from which a
 * CalendarModifySubcomponent is built.
 */
package jp.selrerex.android.renew.calendar;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.selrerex.android.renew.presentation.ui.calendar_modify.CalendarModifyFragment;

@Subcomponent.Builder public abstract class CalendarModifySubcomponentBuilder extends
    AndroidInjector.Builder<CalendarModifyFragment> {
}
