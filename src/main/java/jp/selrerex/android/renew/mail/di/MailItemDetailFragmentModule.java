/*
 * Registers the mail item detail subcomponent builder in the fragment injector map under the
 * MailItemDetailFragment key. Support fragments of that class can then be injected through Dagger
 * Android.
 */
package jp.selrerex.android.renew.mail.di;

import android.support.v4.app.Fragment;

import dagger.Binds;
import dagger.Module;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.mail.presentation.ui.mail_item_detail.MailItemDetailFragment;

@Module(subcomponents = MailItemDetailFragmentSubcomponent.class)
public abstract class MailItemDetailFragmentModule {

  private MailItemDetailFragmentModule() {
  }

  /**
   * FragmentKey from the support package matches the support Fragment type, and a repeated key
   * under IntoMap is rejected.
   */
  @Binds
  @IntoMap
  @FragmentKey(MailItemDetailFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
      MailItemDetailFragmentSubcomponentBuilder builder);
}
