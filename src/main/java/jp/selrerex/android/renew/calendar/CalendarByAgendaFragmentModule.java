/*
 * Maps CalendarByAgendaFragment to CalendarByAgendaSubcomponentBuilder in the support-fragment
 * injector map, so injecting that fragment finds this builder and creates a
 * CalendarByAgendaSubcomponent. The private constructor keeps this binding-only module from being
 * instantiated.
 */
package jp.selrerex.android.renew.calendar;

import android.support.v4.app.Fragment;

import dagger.Binds;
import dagger.Module;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.presentation.ui.calendar_month_list.CalendarByAgendaFragment;

@Module(subcomponents = CalendarByAgendaSubcomponent.class)
public abstract class CalendarByAgendaFragmentModule {
    private CalendarByAgendaFragmentModule() {
    }

    @Binds
    @IntoMap
    @FragmentKey(CalendarByAgendaFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(CalendarByAgendaSubcomponentBuilder builder);
}
