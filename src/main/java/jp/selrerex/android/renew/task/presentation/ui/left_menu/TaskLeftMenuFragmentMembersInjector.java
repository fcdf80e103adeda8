/*
 * Sets the fragment's injected fields in a fixed order: the child fragment injector, then the
 * CompiledErrorDump value for the base fragment layer and the menu tree layer, and last the
 * presenter. Each field gets its own provider get() call, so the two dump fields share an instance
 * only if that provider is scoped. The presenter field is assigned directly, which is why it is
 * package-private in TaskLeftMenuFragment.
 */
package jp.selrerex.android.renew.task.presentation.ui.left_menu;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.CompiledErrorDump;
import jp.selrerex.android.renew.core.custom.menu_tree.MenuTreeFragmentInjector;
import jp.selrerex.android.renew.task.presentation.ui.left_menu.di.LeftMenuPresenter;

public final class TaskLeftMenuFragmentMembersInjector implements MembersInjector<TaskLeftMenuFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider;

  private final Provider<LeftMenuPresenter> leftMenuPresenterProvider;

  public TaskLeftMenuFragmentMembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider,
      Provider<LeftMenuPresenter> leftMenuPresenterProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.dumpToIgnoreCompiledErrorProvider = dumpToIgnoreCompiledErrorProvider;
    this.leftMenuPresenterProvider = leftMenuPresenterProvider;
  }

  public static MembersInjector<TaskLeftMenuFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider,
      Provider<LeftMenuPresenter> leftMenuPresenterProvider) {
    return new TaskLeftMenuFragmentMembersInjector(childFragmentInjectorProvider, dumpToIgnoreCompiledErrorProvider, leftMenuPresenterProvider);
  }

  @Override
  public void injectMembers(TaskLeftMenuFragment instance) {
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, dumpToIgnoreCompiledErrorProvider.get());
    // A separate get() from the same provider as the line above; with an unscoped provider this is
    // a second object.
    MenuTreeFragmentInjector.injectDumpToIgnoreCompiledError(instance, dumpToIgnoreCompiledErrorProvider.get());
    // The presenter is set last, after the base layers, and must be in place before onViewReady
    // runs.
    injectLeftMenuPresenter(instance, leftMenuPresenterProvider.get());
  }

  /**
   * Static, so any other setup code can set the presenter without building an injector.
   */
  public static void injectLeftMenuPresenter(TaskLeftMenuFragment instance,
      LeftMenuPresenter leftMenuPresenter) {
    instance.leftMenuPresenter = leftMenuPresenter;
  }
}
