/*
 * Fills the injectable fields of an MSTPeopleModeAllFragment from three providers: the child
 * fragment injector, the CompiledErrorDump and the MSTPeopleModeAllPresenter. The constructor and
 * create only store the providers. injectMembers asks each provider for a value on every call. It
 * sets the fields in base-class order: DaggerFragment, then the base fragment, then this
 * fragment's presenter.
 */
package jp.selrerex.msteam.presentation.ui.people.people_mode_all;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.CompiledErrorDump;

public final class PeopleModeAllFragmentMembersInjector implements MembersInjector<MSTPeopleModeAllFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider;

  private final Provider<MSTPeopleModeAllPresenter> presenterProvider;

  public PeopleModeAllFragmentMembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider,
      Provider<MSTPeopleModeAllPresenter> presenterProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.dumpToIgnoreCompiledErrorProvider = dumpToIgnoreCompiledErrorProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MSTPeopleModeAllFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider,
      Provider<MSTPeopleModeAllPresenter> presenterProvider) {
    return new PeopleModeAllFragmentMembersInjector(childFragmentInjectorProvider, dumpToIgnoreCompiledErrorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(MSTPeopleModeAllFragment instance) {
   // Each get may return a new object; whether it does depends on the provider's own scope.
   dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, dumpToIgnoreCompiledErrorProvider.get());
   injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Assigns the package-visible field directly, so the fragment's presenter field must not become
   * private; the method can also be called alone to supply a presenter.
   */
  public static void injectPresenter(MSTPeopleModeAllFragment instance,
      MSTPeopleModeAllPresenter presenter) {
    instance.presenter = presenter;
  }
}
