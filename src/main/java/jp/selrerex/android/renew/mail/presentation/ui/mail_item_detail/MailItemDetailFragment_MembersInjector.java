/*
 * Fills the injectable fields of a MailItemDetailFragment from three Dagger providers each time
 * injectMembers runs: first the child fragment injector through the support DaggerFragment
 * injector, then dumpToIgnoreCompiledError through BaseFragmentMembersInjector, and last the
 * presenter, which is set here. Each provider's get() is called again on every injection, so
 * whether a fragment gets a new or a shared instance depends on how that provider is bound.
 */
package jp.selrerex.android.renew.mail.presentation.ui.mail_item_detail;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.CompiledErrorDump;
import jp.selrerex.android.renew.mail.presentation.ui.mail_item_detail.di.MailItemDetailFragmentPresenter;

public final class MailItemDetailFragment_MembersInjector implements MembersInjector<MailItemDetailFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider;

  private final Provider<MailItemDetailFragmentPresenter> mailItemPresenterProvider;

  public MailItemDetailFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider,
      Provider<MailItemDetailFragmentPresenter> mailItemPresenterProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.dumpToIgnoreCompiledErrorProvider = dumpToIgnoreCompiledErrorProvider;
    this.mailItemPresenterProvider = mailItemPresenterProvider;
  }

  public static MembersInjector<MailItemDetailFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider,
      Provider<MailItemDetailFragmentPresenter> mailItemPresenterProvider) {
    // Holds the three providers as given and does not call them yet; they are first used when
    // injectMembers runs.
    return new MailItemDetailFragment_MembersInjector(childFragmentInjectorProvider, dumpToIgnoreCompiledErrorProvider, mailItemPresenterProvider);
  }

  @Override
  public void injectMembers(MailItemDetailFragment instance) {
    // Superclass fields are set before the subclass field, in the same order as the class
    // hierarchy.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, dumpToIgnoreCompiledErrorProvider.get());
    injectMailItemPresenter(instance, mailItemPresenterProvider.get());
  }

  /**
   * Static so other injectors can set only this field; it writes the package-visible field
   * directly and stores a null presenter without a check.
   */
  public static void injectMailItemPresenter(MailItemDetailFragment instance,
      MailItemDetailFragmentPresenter mailItemPresenter) {
    instance.mailItemPresenter = mailItemPresenter;
  }
}
