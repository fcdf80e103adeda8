/*
 * Dagger members injector for MemoLeftMenuFragment: it holds one Provider per dependency and, in
 * injectMembers, takes a value from each and writes it into the fragment. Injection follows the
 * class chain in order: first the child fragment injector, then the dumpToIgnoreCompiledError
 * value for the BaseFragment and MenuTree levels, and last this fragment's leftMenuPresenter.
 */
package jp.selrerex.android.renew.memo.presentation.ui.left_menu;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.base.CompiledErrorDump;
import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.custom.menu_tree.MenuTreeFragmentInjector;
import jp.selrerex.android.renew.memo.presentation.ui.left_menu.di.MemoLeftMenuPresenter;

public final class MemoLeftMenuFragmentInjector implements MembersInjector<MemoLeftMenuFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider;

  private final Provider<MemoLeftMenuPresenter> leftMenuPresenterProvider;

  public MemoLeftMenuFragmentInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider,
      Provider<MemoLeftMenuPresenter> leftMenuPresenterProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.dumpToIgnoreCompiledErrorProvider = dumpToIgnoreCompiledErrorProvider;
    this.leftMenuPresenterProvider = leftMenuPresenterProvider;
  }

  /**
   * Static factory that does the same as the constructor but returns the MembersInjector interface
   * type.
   */
  public static MembersInjector<MemoLeftMenuFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider,
      Provider<MemoLeftMenuPresenter> leftMenuPresenterProvider) {
    return new MemoLeftMenuFragmentInjector(
        childFragmentInjectorProvider,
        dumpToIgnoreCompiledErrorProvider,
        leftMenuPresenterProvider);
  }

  @Override
  public void injectMembers(MemoLeftMenuFragment instance) {
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    // dumpToIgnoreCompiledErrorProvider.get() is called once for each level, so the two injections
    // receive separate instances unless the binding is scoped.
    BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(
        instance, dumpToIgnoreCompiledErrorProvider.get());
    MenuTreeFragmentInjector.injectDumpToIgnoreCompiledError(
        instance, dumpToIgnoreCompiledErrorProvider.get());
    injectLeftMenuPresenter(instance, leftMenuPresenterProvider.get());
  }

  /**
   * Writes the field directly, which is why leftMenuPresenter in the fragment is package-private
   * rather than private.
   */
  public static void injectLeftMenuPresenter(
      MemoLeftMenuFragment instance, MemoLeftMenuPresenter leftMenuPresenter) {
    instance.leftMenuPresenter = leftMenuPresenter;
  }
}
