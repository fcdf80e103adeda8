/*
 * Sets the fields MenuTreeFragment needs from Dagger providers. injectMembers fills them from the
 * base classes down: first the Dagger fragment base's child fragment injector, then
 * dumpToIgnoreCompiledError through BaseFragmentMembersInjector and again through
 * MenuTreeFragmentInjector, and last menuTreePresenter. create only bundles the three providers;
 * nothing is fetched from them until injectMembers runs.
 */
package jp.selrerex.android.renew.mail.presentation.ui.menutree;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.CompiledErrorDump;
import jp.selrerex.android.renew.core.custom.menu_tree.MenuTreeFragmentInjector;
import jp.selrerex.android.renew.mail.presentation.ui.menutree.di.MenuTreePresenter;

public final class MenuTreeFragment_MembersInjector implements MembersInjector<MenuTreeFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider;

  private final Provider<MenuTreePresenter> menuTreePresenterProvider;

  public MenuTreeFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider,
      Provider<MenuTreePresenter> menuTreePresenterProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.dumpToIgnoreCompiledErrorProvider = dumpToIgnoreCompiledErrorProvider;
    this.menuTreePresenterProvider = menuTreePresenterProvider;
  }

  public static MembersInjector<MenuTreeFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider,
      Provider<MenuTreePresenter> menuTreePresenterProvider) {
    return new MenuTreeFragment_MembersInjector(
        childFragmentInjectorProvider, dumpToIgnoreCompiledErrorProvider, menuTreePresenterProvider);
  }

  @Override
  public void injectMembers(MenuTreeFragment instance) {
    DaggerFragment_MembersInjector.injectChildFragmentInjector(
        instance, childFragmentInjectorProvider.get());
    BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(
        instance, dumpToIgnoreCompiledErrorProvider.get());
    // Calls the provider's get a second time, so this field receives whatever that second call
    // returns. That is the same object as in the line above only if the provider keeps a single
    // instance.
    MenuTreeFragmentInjector.injectDumpToIgnoreCompiledError(instance, dumpToIgnoreCompiledErrorProvider.get());
    injectMenuTreePresenter(instance, menuTreePresenterProvider.get());
  }

  public static void injectMenuTreePresenter(
      MenuTreeFragment instance, MenuTreePresenter menuTreePresenter) {
    // Writes the field directly, which works because the field is visible within this package.
    instance.menuTreePresenter = menuTreePresenter;
  }
}
