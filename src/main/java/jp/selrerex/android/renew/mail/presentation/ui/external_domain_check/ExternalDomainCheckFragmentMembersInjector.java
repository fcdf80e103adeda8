/*
 * Supplies the fragment's injected members from three providers: the child fragment injector, the
 * base-class dump field and the presenter. injectMembers fills the inherited members first, then
 * the presenter. It calls get() on each provider per injection, so provider scoping decides
 * whether instances are shared between fragments.
 */
package jp.selrerex.android.renew.mail.presentation.ui.external_domain_check;

import android.support.v4.app.Fragment;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.MembersInjector;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.CompiledErrorDump;
import jp.selrerex.android.renew.mail.presentation.ui.external_domain_check.di.ExternalDomainCheckPresenter;

public final class ExternalDomainCheckFragmentMembersInjector
    implements MembersInjector<ExternalDomainCheckFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider;

  private final Provider<ExternalDomainCheckPresenter> externalMailCheckPresenterProvider;

  public ExternalDomainCheckFragmentMembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider,
      Provider<ExternalDomainCheckPresenter> externalMailCheckPresenterProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.dumpToIgnoreCompiledErrorProvider = dumpToIgnoreCompiledErrorProvider;
    this.externalMailCheckPresenterProvider = externalMailCheckPresenterProvider;
  }

  /**
   * Factory that only forwards the three providers to the constructor.
   */
  public static MembersInjector<ExternalDomainCheckFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider,
      Provider<ExternalDomainCheckPresenter> externalMailCheckPresenterProvider) {
    return new ExternalDomainCheckFragmentMembersInjector(
        childFragmentInjectorProvider,
        dumpToIgnoreCompiledErrorProvider,
        externalMailCheckPresenterProvider);
  }

  /**
   * Writes the package-visible field directly; this is the only place in this class where the
   * presenter reaches the fragment.
   */
  public static void injectExternalMailCheckPresenter(
      ExternalDomainCheckFragment instance,
      ExternalDomainCheckPresenter externalMailCheckPresenter) {
    instance.externalMailCheckPresenter = externalMailCheckPresenter;
  }

  /**
   * Must run before the fragment reads externalMailCheckPresenter, otherwise the listeners and
   * initViews would see null.
   */
  @Override
  public void injectMembers(ExternalDomainCheckFragment instance) {
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, dumpToIgnoreCompiledErrorProvider.get());
    injectExternalMailCheckPresenter(instance, externalMailCheckPresenterProvider.get());
  }
}
