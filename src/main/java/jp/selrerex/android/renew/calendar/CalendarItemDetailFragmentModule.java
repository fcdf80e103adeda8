/*
 * Maps CalendarItemDetailFragment to CalendarItemDetailSubcomponentBuilder in the support-fragment
 * injector map. When that fragment is injected, this builder creates a
 * CalendarItemDetailSubcomponent, and the private constructor keeps the abstract module from being
 * instantiated.
 */
package jp.selrerex.android.renew.calendar;

import android.support.v4.app.Fragment;

import dagger.Binds;
import dagger.Module;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.presentation.ui.calendar_detail.CalendarItemDetailFragment;

@Module(subcomponents = CalendarItemDetailSubcomponent.class)
public abstract class CalendarItemDetailFragmentModule {
    private CalendarItemDetailFragmentModule() {
    }

    @Binds
    @IntoMap
    @FragmentKey(CalendarItemDetailFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(CalendarItemDetailSubcomponentBuilder builder);
}
