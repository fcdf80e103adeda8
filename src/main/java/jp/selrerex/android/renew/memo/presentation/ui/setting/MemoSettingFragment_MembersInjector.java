/*
 * Fills the injected fields of a MemoSettingFragment from three providers, in the style of a
 * Dagger members injector. injectMembers calls get on each provider once and assigns the results
 * in a fixed order: the child fragment injector, then the error dump object, then the settings
 * presenter. The static create method returns the same injector that the constructor would build.
 * Callers that already hold a presenter can set that one field with injectMemoSettingPresenter.
 */
package jp.selrerex.android.renew.memo.presentation.ui.setting;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.CompiledErrorDump;
import jp.selrerex.android.renew.memo.presentation.ui.setting.di.MemoSettingPresenter;

public final class MemoSettingFragment_MembersInjector implements MembersInjector<MemoSettingFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider;

  private final Provider<MemoSettingPresenter> memoSettingPresenterProvider;

  public MemoSettingFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider,
      Provider<MemoSettingPresenter> memoSettingPresenterProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.dumpToIgnoreCompiledErrorProvider = dumpToIgnoreCompiledErrorProvider;
    this.memoSettingPresenterProvider = memoSettingPresenterProvider;
  }

  public static MembersInjector<MemoSettingFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider,
      Provider<MemoSettingPresenter> memoSettingPresenterProvider) {
    return new MemoSettingFragment_MembersInjector(
        childFragmentInjectorProvider,
        dumpToIgnoreCompiledErrorProvider,
        memoSettingPresenterProvider);
  }

  /**
   * Writes the fragment's field directly, so memoSettingPresenter must be visible within this
   * package, which means it cannot be private.
   */
  public static void injectMemoSettingPresenter(
      MemoSettingFragment instance, MemoSettingPresenter memoSettingPresenter) {
    instance.memoSettingPresenter = memoSettingPresenter;
  }

  @Override
  public void injectMembers(MemoSettingFragment instance) {
    // Fields that classes higher in the fragment's class chain declare are filled before the
    // fragment's own presenter field.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(
        instance, childFragmentInjectorProvider.get());
    BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(
        instance, dumpToIgnoreCompiledErrorProvider.get());
    injectMemoSettingPresenter(instance, memoSettingPresenterProvider.get());
  }
}
