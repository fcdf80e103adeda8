/*
 * Registers the address tree subcomponent builder in the activity injector map. Dagger Android
 * then finds a factory keyed by AddressTreeActivity when that activity asks to be injected.
 */
package jp.selrerex.android.renew.mail.di;

import android.app.Activity;

import dagger.Binds;
import dagger.Module;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.mail.presentation.ui.address_tree.AddressTreeActivity;

@Module(subcomponents = AddressTreeActivitySubcomponent.class)
public abstract class AddressTreeActivityModule {

  private AddressTreeActivityModule() {
  }

  /**
   * The ActivityKey names the map entry, and with IntoMap a second binding under the same key
   * fails as a duplicate key.
   */
  @Binds
  @IntoMap
  @ActivityKey(AddressTreeActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
      AddressTreeActivitySubcomponentBuilder builder);
}
