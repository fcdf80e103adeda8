/*
 * Registers CalendarByMonthSubcomponentBuilder as the injector factory for CalendarByMonthFragment
 * in the support-fragment map, so injecting that fragment creates a CalendarByMonthSubcomponent.
 * The private constructor leaves the abstract module usable only by Dagger.
 */
package jp.selrerex.android.renew.calendar;

import android.support.v4.app.Fragment;

import dagger.Binds;
import dagger.Module;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.presentation.ui.calendar_month_grid.CalendarByMonthFragment;

@Module(subcomponents = CalendarByMonthSubcomponent.class)
public abstract class CalendarByMonthFragmentModule {
    private CalendarByMonthFragmentModule() {
    }

    @Binds
    @IntoMap
    @FragmentKey(CalendarByMonthFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(CalendarByMonthSubcomponentBuilder builder);
}
