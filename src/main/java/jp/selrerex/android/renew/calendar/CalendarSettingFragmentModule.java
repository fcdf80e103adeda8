/*
 * Puts CalendarSettingSubcomponentBuilder into the support-fragment injector map under
 * CalendarSettingFragment, so injecting that fragment creates a CalendarSettingSubcomponent. The
 * private constructor means the abstract module is only read by Dagger.
 */
package jp.selrerex.android.renew.calendar;

import android.support.v4.app.Fragment;

import dagger.Binds;
import dagger.Module;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.presentation.ui.calendar_setting.CalendarSettingFragment;

@Module(subcomponents = CalendarSettingSubcomponent.class)
public abstract class CalendarSettingFragmentModule {
  private CalendarSettingFragmentModule() {}

  @Binds
  @IntoMap
  @FragmentKey(CalendarSettingFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(CalendarSettingSubcomponentBuilder builder);
}
