/*
 * Registers CalendarByMonthItemSubcomponentBuilder under the CalendarByMonthItemFragment key of
 * the support-fragment injector map. This grid item fragment gets its own subcomponent, separate
 * from CalendarByMonthFragment's, so the two never share fragment-scoped instances.
 */
package jp.selrerex.android.renew.calendar;

import android.support.v4.app.Fragment;

import dagger.Binds;
import dagger.Module;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.presentation.ui.calendar_month_grid.calendar_grid_item.CalendarByMonthItemFragment;

@Module(subcomponents = CalendarByMonthItemSubcomponent.class)
public abstract class CalendarByMonthItemFragmentModule {
    private CalendarByMonthItemFragmentModule() {
    }

    @Binds
    @IntoMap
    @FragmentKey(CalendarByMonthItemFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(CalendarByMonthItemSubcomponentBuilder builder);
}
