/*
 * Fragment-scoped subcomponent that injects CalendarModifyFragment using CalendarModifyModule. A
 * @FragmentScoped binding exists once per subcomponent and is shared by everything that
 * subcomponent injects.
 */
package jp.selrerex.android.renew.calendar;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;
import jp.selrerex.android.renew.presentation.ui.calendar_modify.CalendarModifyFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_modify.di.CalendarModifyModule;

@Subcomponent(modules = {CalendarModifyModule.class})
@FragmentScoped
public interface CalendarModifySubcomponent extends AndroidInjector<CalendarModifyFragment> {
}
