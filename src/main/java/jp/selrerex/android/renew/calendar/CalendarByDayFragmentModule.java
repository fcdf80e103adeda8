/*
 * Registers CalendarByDaySubcomponentBuilder under CalendarByDayFragment in the support-fragment
 * injector map, so a request to inject that fragment builds a CalendarByDaySubcomponent. The
 * private constructor stops anyone from instantiating this abstract binding module.
 */
package jp.selrerex.android.renew.calendar;

import android.support.v4.app.Fragment;

import dagger.Binds;
import dagger.Module;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.presentation.ui.calendar_day.CalendarByDayFragment;

@Module(subcomponents = CalendarByDaySubcomponent.class)
public abstract class CalendarByDayFragmentModule {
    private CalendarByDayFragmentModule() {
    }

    @Binds
    @IntoMap
    @FragmentKey(CalendarByDayFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(CalendarByDaySubcomponentBuilder builder);
}
