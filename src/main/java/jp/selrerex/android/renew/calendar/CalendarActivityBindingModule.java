/*
 * Puts CalendarActivitySubcomponentBuilder into Dagger's activity-keyed injector map under
 * CalendarActivity, so injecting that activity looks up this builder and creates a
 * CalendarActivitySubcomponent for it.
 */
package jp.selrerex.android.renew.calendar;

import android.app.Activity;

import dagger.Binds;
import dagger.Module;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.presentation.ui.main.CalendarActivity;

@Module(subcomponents = CalendarActivitySubcomponent.class)
public abstract class CalendarActivityBindingModule {

  private CalendarActivityBindingModule() {}

  @Binds
  @IntoMap
  @ActivityKey(CalendarActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
      CalendarActivitySubcomponentBuilder builder);

}
