/*
 * Registers the mail setting subcomponent builder in the fragment injector map under the
 * MailSettingFragment key. This lets that support fragment be injected through Dagger Android.
 */
package jp.selrerex.android.renew.mail.di;

import android.support.v4.app.Fragment;

import dagger.Binds;
import dagger.Module;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.mail.presentation.ui.setting.MailSettingFragment;

@Module(subcomponents = MailSettingFragmentSubcomponent.class)
public abstract class MailSettingFragmentModule {

  private MailSettingFragmentModule() {
  }

  /**
   * The FragmentKey is the map key, and IntoMap rejects a second binding under the same key.
   */
  @Binds
  @IntoMap
  @FragmentKey(MailSettingFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
      MailSettingFragmentSubcomponentBuilder builder);
}
