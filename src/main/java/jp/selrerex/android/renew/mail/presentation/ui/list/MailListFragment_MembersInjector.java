/*
 * Fills the injectable members of a MailListFragment from three providers, which are given at
 * construction or through the static create factory. Each injectMembers call asks every provider
 * for one value and hands the values out in a fixed order: the child fragment injector goes
 * through the DaggerFragment helper, the error dump goes through BaseFragmentMembersInjector, and
 * the presenter is written into the fragment's field last.
 */
package jp.selrerex.android.renew.mail.presentation.ui.list;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.CompiledErrorDump;
import jp.selrerex.android.renew.mail.presentation.ui.list.di.MailListPresenter;

public final class MailListFragment_MembersInjector
    implements MembersInjector<MailListFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider;

  private final Provider<MailListPresenter> mailListPresenterProvider;

  public MailListFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider,
      Provider<MailListPresenter> mailListPresenterProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.dumpToIgnoreCompiledErrorProvider = dumpToIgnoreCompiledErrorProvider;
    this.mailListPresenterProvider = mailListPresenterProvider;
  }

  public static MembersInjector<MailListFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider,
      Provider<MailListPresenter> mailListPresenterProvider) {
    return new MailListFragment_MembersInjector(
        childFragmentInjectorProvider,
        dumpToIgnoreCompiledErrorProvider,
        mailListPresenterProvider);
  }

  @Override
  public void injectMembers(MailListFragment instance) {
    // Inherited members are set before the subclass field, so the fragment's base-class fields
    // already hold their values when the presenter is assigned.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance,
        dumpToIgnoreCompiledErrorProvider.get());
    injectMailListPresenter(instance, mailListPresenterProvider.get());
  }

  /**
   * Static, so the presenter can be set without an injector instance; it writes the field directly
   * with no null check, so a null presenter is stored as is.
   */
  public static void injectMailListPresenter(
      MailListFragment instance, MailListPresenter mailListPresenter) {
    instance.mailListPresenter = mailListPresenter;
  }
}
