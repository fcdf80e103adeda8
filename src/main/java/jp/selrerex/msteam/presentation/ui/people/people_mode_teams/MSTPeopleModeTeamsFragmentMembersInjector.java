/*
 * Fills the injected fields of MSTPeopleModeTeamsFragment: the child fragment injector used by the
 * dagger support fragment, the CompiledErrorDump on the base fragment, and the presenter.
 * injectMembers takes one value from each provider per call. It sets the base-class fields before
 * the fragment's own presenter field. The static injectPresenter writes the package-visible
 * presenter field and can also be called on its own.
 */
package jp.selrerex.msteam.presentation.ui.people.people_mode_teams;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import javax.inject.Provider;

import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.CompiledErrorDump;

public final class MSTPeopleModeTeamsFragmentMembersInjector
    implements MembersInjector<MSTPeopleModeTeamsFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider;

  private final Provider<MSTPeopleModeTeamsPresenter> presenterProvider;

  public MSTPeopleModeTeamsFragmentMembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider,
      Provider<MSTPeopleModeTeamsPresenter> presenterProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.dumpToIgnoreCompiledErrorProvider = dumpToIgnoreCompiledErrorProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MSTPeopleModeTeamsFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider,
      Provider<MSTPeopleModeTeamsPresenter> presenterProvider) {
    return new MSTPeopleModeTeamsFragmentMembersInjector(
        childFragmentInjectorProvider, dumpToIgnoreCompiledErrorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(MSTPeopleModeTeamsFragment instance) {
    // Supertype fields are set first, from the support fragment outward to this fragment.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(
        instance, dumpToIgnoreCompiledErrorProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * The field has the concrete MSTPeopleModeTeamsPresenter type rather than the presenter
   * interface, so this provider has to supply that class.
   */
  public static void injectPresenter(
      MSTPeopleModeTeamsFragment instance, MSTPeopleModeTeamsPresenter presenter) {
    instance.presenter = presenter;
  }
}
