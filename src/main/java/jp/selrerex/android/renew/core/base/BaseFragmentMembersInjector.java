/*
 * Fills two fields of a BaseFragment from two Providers held since construction. injectMembers
 * first hands the child fragment injector to the library's DaggerFragment injector, which sets the
 * inherited field, and then sets dumpToIgnoreCompiledError through the local static setter. That
 * setter writes the field directly, so the field must stay visible within this package.
 */
package jp.selrerex.android.renew.core.base;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.base.mvp.MvpView;
import jp.selrerex.android.renew.core.base.mvp.Presenter;

public final class BaseFragmentMembersInjector<V extends MvpView, P extends Presenter<V>> implements MembersInjector<BaseFragment<V, P>> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;


  private final Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider;

  public BaseFragmentMembersInjector(Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider, Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.dumpToIgnoreCompiledErrorProvider = dumpToIgnoreCompiledErrorProvider;
  }

  public static <V extends MvpView, P extends Presenter<V>> MembersInjector<BaseFragment<V, P>> create(Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider, Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider) {
    return new BaseFragmentMembersInjector<V, P>(childFragmentInjectorProvider, dumpToIgnoreCompiledErrorProvider);
  }

  @Override
  public void injectMembers(BaseFragment<V, P> instance) {
    // The inherited field is set first and the subclass's own field second; each Provider is asked
    // once per call.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    injectDumpToIgnoreCompiledError(instance, dumpToIgnoreCompiledErrorProvider.get());
  }

  /**
   * The value is stored as given, with no null check.
   */
  public static <V extends MvpView, P extends Presenter<V>> void injectDumpToIgnoreCompiledError(BaseFragment<V, P> instance, CompiledErrorDump dumpToIgnoreCompiledError) {
    instance.dumpToIgnoreCompiledError = dumpToIgnoreCompiledError;
  }
}
