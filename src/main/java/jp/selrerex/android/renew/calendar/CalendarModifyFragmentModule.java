/*
 * Registers CalendarModifySubcomponentBuilder under the CalendarModifyFragment key in the
 * support-fragment injector map, so injecting that fragment creates a CalendarModifySubcomponent.
 * The private constructor leaves this binding-only module to Dagger.
 */
package jp.selrerex.android.renew.calendar;

import android.support.v4.app.Fragment;

import dagger.Binds;
import dagger.Module;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.presentation.ui.calendar_modify.CalendarModifyFragment;

@Module(subcomponents = CalendarModifySubcomponent.class)
public abstract class CalendarModifyFragmentModule {
  private CalendarModifyFragmentModule() {}

  @Binds
  @IntoMap
  @FragmentKey(CalendarModifyFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(CalendarModifySubcomponentBuilder builder);
}
