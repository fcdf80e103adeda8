/*
 * Registers the mail activity subcomponent builder in the activity injector map under the
 * MailActivity key. Dagger Android can then build that subcomponent when MailActivity is injected.
 */
package jp.selrerex.android.renew.mail.di;

import android.app.Activity;

import dagger.Binds;
import dagger.Module;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.mail.presentation.ui.main.MailActivity;

@Module(subcomponents = MailActivitySubcomponent.class)
public abstract class MailActivityModule {

  private MailActivityModule() {
  }

  /**
   * With IntoMap, the ActivityKey is the map key, and binding it twice is a duplicate-key error.
   */
  @Binds
  @IntoMap
  @ActivityKey(MailActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
      MailActivitySubcomponentBuilder builder);
}
