/*
 * Registers the searching mail subcomponent builder in the fragment injector map under the
 * SearchingMailFragment key. Dagger Android can then inject that support fragment.
 */
package jp.selrerex.android.renew.mail.di;

import android.support.v4.app.Fragment;

import dagger.Binds;
import dagger.Module;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.mail.presentation.ui.list.SearchingMailFragment;

@Module(subcomponents = SearchingMailFragmentSubcomponent.class)
public abstract class SearchingMailFragmentModule {

  private SearchingMailFragmentModule() {
  }

  /**
   * The FragmentKey is the map key; binding the same key twice with IntoMap is rejected by Dagger.
   */
  @Binds
  @IntoMap
  @FragmentKey(SearchingMailFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
      SearchingMailFragmentSubcomponentBuilder builder);
}
