/*
 * Fragment-scoped subcomponent that injects CalendarByDayFragment with CalendarByDayModule. Any
 * @FragmentScoped binding is created once per subcomponent, and so once per injected fragment
 * instance.
 */
package jp.selrerex.android.renew.calendar;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;
import jp.selrerex.android.renew.presentation.ui.calendar_day.CalendarByDayFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_day.di.CalendarByDayModule;

@Subcomponent(modules = {CalendarByDayModule.class})
@FragmentScoped
public interface CalendarByDaySubcomponent extends AndroidInjector<CalendarByDayFragment> {
}
