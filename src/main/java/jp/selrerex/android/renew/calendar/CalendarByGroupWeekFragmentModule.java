/*
 * Binds CalendarByGroupWeekSubcomponentBuilder into the support-fragment injector map under the
 * CalendarByGroupWeekFragment key, so injecting that fragment creates a
 * CalendarByGroupWeekSubcomponent. Each fragment class may appear only once as a key in that map.
 */
package jp.selrerex.android.renew.calendar;

import android.support.v4.app.Fragment;

import dagger.Binds;
import dagger.Module;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.presentation.ui.calendar_group_week.CalendarByGroupWeekFragment;

@Module(subcomponents = CalendarByGroupWeekSubcomponent.class)
public abstract class CalendarByGroupWeekFragmentModule {
    private CalendarByGroupWeekFragmentModule() {
    }

    @Binds
    @IntoMap
    @FragmentKey(CalendarByGroupWeekFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(CalendarByGroupWeekSubcomponentBuilder builder);
}
