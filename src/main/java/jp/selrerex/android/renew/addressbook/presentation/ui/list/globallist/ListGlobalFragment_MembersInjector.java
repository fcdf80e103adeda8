/*
 * Injects a ListGlobalFragment's fields for Dagger from three providers: the child fragment
 * injector, a CompiledErrorDump and the ListGlobalPresenter. The constructor and create only keep
 * the providers. Each injectMembers call asks every provider for one value and writes it into the
 * fragment.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.list.globallist;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.CompiledErrorDump;

public final class ListGlobalFragment_MembersInjector implements MembersInjector<ListGlobalFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider;

  private final Provider<ListGlobalPresenter> mListGlobalPresenterProvider;

  public ListGlobalFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider,
      Provider<ListGlobalPresenter> mListGlobalPresenterProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.dumpToIgnoreCompiledErrorProvider = dumpToIgnoreCompiledErrorProvider;
    this.mListGlobalPresenterProvider = mListGlobalPresenterProvider;
  }

  /**
   * Static entry point equivalent to calling the constructor.
   */
  public static MembersInjector<ListGlobalFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider,
      Provider<ListGlobalPresenter> mListGlobalPresenterProvider) {
    return new ListGlobalFragment_MembersInjector(childFragmentInjectorProvider,
        dumpToIgnoreCompiledErrorProvider, mListGlobalPresenterProvider);
  }

  @Override
  public void injectMembers(ListGlobalFragment instance) {
    // Base-class fields are set first, through the DaggerFragment and BaseFragment injectors, and
    // the fragment's own presenter is set last.
    dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, dumpToIgnoreCompiledErrorProvider.get());
    injectMListGlobalPresenter(instance, mListGlobalPresenterProvider.get());
  }

  public static void injectMListGlobalPresenter(ListGlobalFragment instance,
      ListGlobalPresenter mListGlobalPresenter) {
    // Writes the package-private field directly, which compiles only because this class is in the
    // fragment's package.
    instance.mListGlobalPresenter = mListGlobalPresenter;
  }
}
