/*
 * Fills the injected fields of MSTTeamsFragment from four providers. injectMembers first sets the
 * child fragment injector and the CompiledErrorDump field through helper injectors from
 * dagger.android and the base package. It then sets the fragment's own RequestExecutor and
 * presenter fields. Each provider's get is called once per injectMembers call. The static inject
 * methods write the fields directly, which needs them to be non-private and in this package.
 */
package jp.selrerex.msteam.presentation.ui.teams;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.CompiledErrorDump;
import jp.selrerex.businesschat.network.RequestExecutor;

public final class MSTTeamsFragment_MembersInjector
    implements MembersInjector<MSTTeamsFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider;

  private final Provider<RequestExecutor> spiceManagerProvider;

  private final Provider<MSTTeamsPresenter> mstTeamsPresenterProvider;

  public MSTTeamsFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider,
      Provider<RequestExecutor> spiceManagerProvider,
      Provider<MSTTeamsPresenter> mstTeamsPresenterProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.dumpToIgnoreCompiledErrorProvider = dumpToIgnoreCompiledErrorProvider;
    this.spiceManagerProvider = spiceManagerProvider;
    this.mstTeamsPresenterProvider = mstTeamsPresenterProvider;
  }

  /**
   * Static factory taking the same four providers, in the same order as the constructor.
   */
  public static MembersInjector<MSTTeamsFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider,
      Provider<RequestExecutor> spiceManagerProvider,
      Provider<MSTTeamsPresenter> mstTeamsPresenterProvider) {
    return new MSTTeamsFragment_MembersInjector(childFragmentInjectorProvider, dumpToIgnoreCompiledErrorProvider, spiceManagerProvider, mstTeamsPresenterProvider);
  }

  @Override
  public void injectMembers(MSTTeamsFragment instance) {
    // Fields from the base types are set before the fragment's own two fields.
    dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, dumpToIgnoreCompiledErrorProvider.get());
    injectSpiceManager(instance, spiceManagerProvider.get());
    injectMstTeamsPresenter(instance, mstTeamsPresenterProvider.get());
  }

  /**
   * Plain field assignment; callable on its own to set just this one dependency.
   */
  public static void injectSpiceManager(MSTTeamsFragment instance, RequestExecutor spiceManager) {
    instance.spiceManager = spiceManager;
  }

  public static void injectMstTeamsPresenter(MSTTeamsFragment instance,
      MSTTeamsPresenter mstTeamsPresenter) {
    instance.mstTeamsPresenter = mstTeamsPresenter;
  }
}
