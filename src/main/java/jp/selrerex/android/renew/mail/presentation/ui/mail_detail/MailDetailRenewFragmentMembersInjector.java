/*
 * Dagger member injector that fills the injected fields of MailDetailRenewFragment. injectMembers
 * reads one value from each of three providers and assigns them in order: the child fragment
 * injector through DaggerFragment_MembersInjector, the CompiledErrorDump through
 * BaseFragmentMembersInjector, and then the presenter through this class's own static helper. The
 * first two assignments reuse the injectors of the types that declare those fields instead of
 * setting the fields here.
 */
package jp.selrerex.android.renew.mail.presentation.ui.mail_detail;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.CompiledErrorDump;
import jp.selrerex.android.renew.mail.presentation.ui.mail_detail.di.MailDetailRenewPresenter;

public final class MailDetailRenewFragmentMembersInjector
    implements MembersInjector<MailDetailRenewFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider;

  private final Provider<MailDetailRenewPresenter> mailDetailRenewPresenterProvider;

  public MailDetailRenewFragmentMembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider,
      Provider<MailDetailRenewPresenter> mailDetailRenewPresenterProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.dumpToIgnoreCompiledErrorProvider = dumpToIgnoreCompiledErrorProvider;
    this.mailDetailRenewPresenterProvider = mailDetailRenewPresenterProvider;
  }

  public static MembersInjector<MailDetailRenewFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider,
      Provider<MailDetailRenewPresenter> mailDetailRenewPresenterProvider) {
    return new MailDetailRenewFragmentMembersInjector(
        childFragmentInjectorProvider, dumpToIgnoreCompiledErrorProvider, mailDetailRenewPresenterProvider);
  }

  @Override
  public void injectMembers(MailDetailRenewFragment instance) {
    // The inherited fields are filled before the fragment's own presenter field, working from the
    // base types down to the concrete fragment.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, this.childFragmentInjectorProvider.get());
    BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(
        instance, this.dumpToIgnoreCompiledErrorProvider.get());
    injectMailDetailRenewPresenter(instance, this.mailDetailRenewPresenterProvider.get());
  }

  /**
   * Writes the fragment's package-visible field directly, which is why this injector sits in the
   * same package as MailDetailRenewFragment; it can also be called on its own to set only the
   * presenter.
   */
  public static void injectMailDetailRenewPresenter(
      MailDetailRenewFragment instance, MailDetailRenewPresenter mailDetailRenewPresenter) {
    instance.mailDetailRenewPresenter = mailDetailRenewPresenter;
  }
}
