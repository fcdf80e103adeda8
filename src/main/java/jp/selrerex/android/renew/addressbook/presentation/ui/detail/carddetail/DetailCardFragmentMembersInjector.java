/*
 * Fills the injectable fields of a DetailCardFragment from three providers. The constructor or
 * create stores the providers. injectMembers takes one value from each provider and assigns it:
 * first the support-fragment child injector, then the base-fragment field, then the presenter.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.detail.carddetail;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.CompiledErrorDump;

import javax.inject.Provider;

public final class DetailCardFragmentMembersInjector implements MembersInjector<DetailCardFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider;

  private final Provider<DetailCardPresenter> mDetailCardPresenterProvider;

  public DetailCardFragmentMembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider,
      Provider<DetailCardPresenter> mDetailCardPresenterProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.dumpToIgnoreCompiledErrorProvider = dumpToIgnoreCompiledErrorProvider;
    this.mDetailCardPresenterProvider = mDetailCardPresenterProvider;
  }

  /**
   * Static entry point that does the same as calling the constructor.
   */
  public static MembersInjector<DetailCardFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider,
      Provider<DetailCardPresenter> mDetailCardPresenterProvider) {
    return new DetailCardFragmentMembersInjector(
        childFragmentInjectorProvider,
        dumpToIgnoreCompiledErrorProvider,
        mDetailCardPresenterProvider);
  }

  @Override
  public void injectMembers(DetailCardFragment instance) {
    // Every call asks each provider for a value, so whether instances are shared depends on how
    // those providers are bound.
    dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, dumpToIgnoreCompiledErrorProvider.get());
    injectMDetailCardPresenter(instance, mDetailCardPresenterProvider.get());
  }

  public static void injectMDetailCardPresenter(
      DetailCardFragment instance, DetailCardPresenter mDetailCardPresenter) {
    // Writes the field directly. This works only because this class shares the fragment's package
    // and the field is not private.
    instance.mDetailCardPresenter = mDetailCardPresenter;
  }
}
