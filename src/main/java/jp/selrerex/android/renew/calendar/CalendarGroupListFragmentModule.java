/*
 * Places CalendarGroupListSubcomponentBuilder in the support-fragment injector map under
 * CalendarGroupListFragment, so injecting that fragment builds a CalendarGroupListSubcomponent for
 * it. The private constructor means only Dagger uses this abstract module.
 */
package jp.selrerex.android.renew.calendar;

import android.support.v4.app.Fragment;

import dagger.Binds;
import dagger.Module;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.presentation.ui.calendar_group_list.CalendarGroupListFragment;

@Module(subcomponents = CalendarGroupListSubcomponent.class)
public abstract class CalendarGroupListFragmentModule {
    private CalendarGroupListFragmentModule() {
    }

    @Binds
    @IntoMap
    @FragmentKey(CalendarGroupListFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(CalendarGroupListSubcomponentBuilder builder);

}
