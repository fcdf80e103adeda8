/*
 * Fills a MailSettingFragment's injected fields from three providers. injectMembers first sets the
 * child fragment injector, then the base fragment's CompiledErrorDump field, then the fragment's
 * own presenter. It calls get on each provider once per injection. create only wraps the
 * constructor.
 */
package jp.selrerex.android.renew.mail.presentation.ui.setting;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.CompiledErrorDump;
import jp.selrerex.android.renew.mail.presentation.ui.setting.di.MailSettingPresenter;

public final class MailSettingFragment_MembersInjector implements MembersInjector<MailSettingFragment> {
  /**
   * Supplies the DispatchingAndroidInjector that the injected fragment uses for its child
   * fragments.
   */
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider;

  /**
   * Source of the presenter that the fragment's initPresenter later returns.
   */
  private final Provider<MailSettingPresenter> mailSettingPresenterProvider;

  public MailSettingFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider,
      Provider<MailSettingPresenter> mailSettingPresenterProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.dumpToIgnoreCompiledErrorProvider = dumpToIgnoreCompiledErrorProvider;
    this.mailSettingPresenterProvider = mailSettingPresenterProvider;
  }

  public static MembersInjector<MailSettingFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider,
      Provider<MailSettingPresenter> mailSettingPresenterProvider) {
    return new MailSettingFragment_MembersInjector(childFragmentInjectorProvider, dumpToIgnoreCompiledErrorProvider, mailSettingPresenterProvider);
  }

  @Override
  public void injectMembers(MailSettingFragment instance) {
    // Each provider is asked for exactly one value each time injectMembers is called.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, dumpToIgnoreCompiledErrorProvider.get());
    injectMailSettingPresenter(instance, mailSettingPresenterProvider.get());
  }

  /**
   * Writes the field directly, so mailSettingPresenter must stay non-private and the fragment must
   * stay in this package.
   */
  public static void injectMailSettingPresenter(MailSettingFragment instance,
      MailSettingPresenter mailSettingPresenter) {
    instance.mailSettingPresenter = mailSettingPresenter;
  }
}
