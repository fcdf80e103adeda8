/*
 * Injects the three dependencies a MemoActivity needs, each read from its own Provider.
 * injectMembers fills the fragment injector and the dumpToIgnoreCompiledError field through the
 * helpers of the base activity injectors, and then sets its own memoPresenter field. create and
 * the constructor do the same thing and only store the providers.
 */
package jp.selrerex.android.renew.memo.presentation.ui.main;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.base.BaseActivityMembersInjector;
import jp.selrerex.android.renew.core.base.CompiledErrorDump;
import jp.selrerex.android.renew.core.base.ModernMenuBaseActivity_MembersInjector;
import jp.selrerex.android.renew.memo.presentation.ui.main.di.MemoPresenter;

public final class MemoActivityMembersInjector implements MembersInjector<MemoActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;
  private final Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider;
  private final Provider<MemoPresenter> memoPresenterProvider;

  public MemoActivityMembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider,
      Provider<MemoPresenter> memoPresenterProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.dumpToIgnoreCompiledErrorProvider = dumpToIgnoreCompiledErrorProvider;
    this.memoPresenterProvider = memoPresenterProvider;
  }

  public static MembersInjector<MemoActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider,
      Provider<MemoPresenter> memoPresenterProvider) {
    return new MemoActivityMembersInjector(
        supportFragmentInjectorProvider, dumpToIgnoreCompiledErrorProvider, memoPresenterProvider);
  }

  @Override
  public void injectMembers(MemoActivity instance) {
    // Base-class fields are filled before the activity's own field, and each provider's get() is
    // called once per injectMembers call.
    BaseActivityMembersInjector.injectSupportFragmentInjector(instance,
        supportFragmentInjectorProvider.get());
    ModernMenuBaseActivity_MembersInjector.injectDumpToIgnoreCompiledError(instance,
        dumpToIgnoreCompiledErrorProvider.get());
    injectMemoPresenter(instance, memoPresenterProvider.get());
  }

  /**
   * Kept static so that any caller holding a MemoActivity and a presenter can set the
   * package-visible field without building an injector.
   */
  public static void injectMemoPresenter(MemoActivity instance, MemoPresenter memoPresenter) {
    instance.memoPresenter = memoPresenter;
  }
}
