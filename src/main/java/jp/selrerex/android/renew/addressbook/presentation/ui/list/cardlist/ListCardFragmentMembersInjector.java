/*
 * Fills the injected fields of a ListCardFragment from three providers: the child fragment
 * injector, a CompiledErrorDump and the ListCardPresenter. injectMembers sets them in order: first
 * the DaggerFragment field, then the BaseFragment field, then this fragment's own presenter field.
 * It calls get() on each provider once per injection.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.list.cardlist;

import android.support.v4.app.Fragment;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.CompiledErrorDump;

public final class ListCardFragmentMembersInjector implements MembersInjector<ListCardFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider;

  private final Provider<ListCardPresenter> mListCardPresenterProvider;

  public ListCardFragmentMembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider,
      Provider<ListCardPresenter> mListCardPresenterProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.dumpToIgnoreCompiledErrorProvider = dumpToIgnoreCompiledErrorProvider;
    this.mListCardPresenterProvider = mListCardPresenterProvider;
  }

  public static MembersInjector<ListCardFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider,
      Provider<ListCardPresenter> mListCardPresenterProvider) {
    return new ListCardFragmentMembersInjector(childFragmentInjectorProvider, dumpToIgnoreCompiledErrorProvider, mListCardPresenterProvider);
  }

  @Override
  public void injectMembers(ListCardFragment instance) {
    // Each call draws values from the providers afresh; whether they are new objects depends on
    // each provider.
    dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, dumpToIgnoreCompiledErrorProvider.get());
    injectMListCardPresenter(instance, mListCardPresenterProvider.get());
  }

  /**
   * Static, so other code can set the field directly. This works because mListCardPresenter is
   * package-private in the same package.
   */
  public static void injectMListCardPresenter(ListCardFragment instance,
      ListCardPresenter mListCardPresenter) {
    instance.mListCardPresenter = mListCardPresenter;
  }
}
