/*
 * Fills the injectable fields of an MSTPeopleFragment from three providers: the child fragment
 * injector, the CompiledErrorDump and the MSTPeoplePresenter. The constructor and create only
 * store the providers, and nothing is fetched until injectMembers runs. injectMembers then asks
 * each provider for a value on every call. It sets the fields from the base classes outward:
 * DaggerFragment first, then the base fragment, then the presenter.
 */
package jp.selrerex.msteam.presentation.ui.people;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.CompiledErrorDump;

public final class PeopleFragmentMembersInjector implements MembersInjector<MSTPeopleFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider;

  private final Provider<MSTPeoplePresenter> presenterProvider;

  public PeopleFragmentMembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider,
      Provider<MSTPeoplePresenter> presenterProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.dumpToIgnoreCompiledErrorProvider = dumpToIgnoreCompiledErrorProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MSTPeopleFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider,
      Provider<MSTPeoplePresenter> presenterProvider) {
    return new PeopleFragmentMembersInjector(childFragmentInjectorProvider, dumpToIgnoreCompiledErrorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(MSTPeopleFragment instance) {
   dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, dumpToIgnoreCompiledErrorProvider.get());
   injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Writes the field directly, so MSTPeopleFragment.presenter must stay visible to this package;
   * the method can also be called on its own to set a presenter without the providers.
   */
  public static void injectPresenter(MSTPeopleFragment instance, MSTPeoplePresenter presenter) {
    instance.presenter = presenter;
  }
}
