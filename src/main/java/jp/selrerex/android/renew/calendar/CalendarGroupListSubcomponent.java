/*
 * Fragment-scoped subcomponent that injects CalendarGroupListFragment with
 * CalendarGroupListModule. Any binding marked @FragmentScoped is created once per subcomponent,
 * meaning once per injected fragment.
 */
package jp.selrerex.android.renew.calendar;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;
import jp.selrerex.android.renew.presentation.ui.calendar_group_list.CalendarGroupListFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_group_list.di.CalendarGroupListModule;

@Subcomponent(modules = {CalendarGroupListModule.class})
@FragmentScoped
public interface CalendarGroupListSubcomponent extends AndroidInjector<CalendarGroupListFragment> {
}
