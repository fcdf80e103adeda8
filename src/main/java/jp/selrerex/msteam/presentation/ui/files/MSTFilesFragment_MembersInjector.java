/*
 * Fills MSTFilesFragment's injected fields from three providers. The child fragment injector and
 * the dumpToIgnoreCompiledError value go in through their base-class injectors, then the presenter
 * is set directly. Each injectMembers call asks every provider for a new get, so whether fragments
 * share a presenter depends on that provider's scope.
 */
package jp.selrerex.msteam.presentation.ui.files;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import javax.inject.Provider;
import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.CompiledErrorDump;

public final class MSTFilesFragment_MembersInjector implements MembersInjector<MSTFilesFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider;

  private final Provider<MSTFilesPresenter> mstTeamsPresenterProvider;

  public MSTFilesFragment_MembersInjector(Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider, Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider, Provider<MSTFilesPresenter> mstTeamsPresenterProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.dumpToIgnoreCompiledErrorProvider = dumpToIgnoreCompiledErrorProvider;
    this.mstTeamsPresenterProvider = mstTeamsPresenterProvider;
  }

  public static MembersInjector<MSTFilesFragment> create(Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider, Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider, Provider<MSTFilesPresenter> mstTeamsPresenterProvider) {
    return new MSTFilesFragment_MembersInjector(childFragmentInjectorProvider, dumpToIgnoreCompiledErrorProvider, mstTeamsPresenterProvider);
  }

  @Override
  public void injectMembers(MSTFilesFragment instance) {
    // Base-class fields are filled before the fragment's own presenter field.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, dumpToIgnoreCompiledErrorProvider.get());
    injectMstTeamsPresenter(instance, mstTeamsPresenterProvider.get());
  }

  /**
   * Writes the package-private field directly, so this class must sit in the fragment's package;
   * the fragment's initPresenter returns whatever was set here.
   */
  public static void injectMstTeamsPresenter(MSTFilesFragment instance, MSTFilesPresenter mstTeamsPresenter) {
    instance.mstTeamsPresenter = mstTeamsPresenter;
  }
}
