/*
 * Registers the menu tree subcomponent builder in the fragment injector map under the
 * MenuTreeFragment key. This lets that support fragment be injected through Dagger Android.
 */
package jp.selrerex.android.renew.mail.di;

import android.support.v4.app.Fragment;

import dagger.Binds;
import dagger.Module;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.mail.presentation.ui.menutree.MenuTreeFragment;

@Module(subcomponents = MenuTreeFragmentSubcomponent.class)
public abstract class MenuTreeFragmentModule {

  private MenuTreeFragmentModule() {
  }

  /**
   * FragmentKey supplies the map key, and a duplicate key under IntoMap is a Dagger error.
   */
  @Binds
  @IntoMap
  @FragmentKey(MenuTreeFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
      MenuTreeFragmentSubcomponentBuilder builder);
}
