/*
 * Fills two fields of a BaseDialogFragment from two Providers held since construction.
 * injectMembers asks each Provider for a value on every call. The child fragment injector goes in
 * first, then the CompiledErrorDump, so both are in place when the call returns. create is a typed
 * factory that only forwards both Providers to the constructor.
 */
package jp.selrerex.android.renew.core.base;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatDialogFragment_MembersInjector;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.base.mvp.MvpView;
import jp.selrerex.android.renew.core.base.mvp.Presenter;

/**
 * Members injector for BaseDialogFragment. It sets the child fragment injector through
 * DaggerAppCompatDialogFragment's injector and sets dumpToIgnoreCompiledError directly, so that field must
 * stay visible within this package.
 */
public final class BaseDialogFragmentMembersInjector<V extends MvpView, P extends Presenter<V>> implements MembersInjector<BaseDialogFragment<V, P>> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  /**
   * Supplies the CompiledErrorDump instance; its get() runs once per injectMembers call.
   */
  private final Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider;

  public BaseDialogFragmentMembersInjector(Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider, Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.dumpToIgnoreCompiledErrorProvider = dumpToIgnoreCompiledErrorProvider;
  }

  public static <V extends MvpView, P extends Presenter<V>> MembersInjector<BaseDialogFragment<V, P>> create(Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider, Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider) {
    return new BaseDialogFragmentMembersInjector<V, P>(childFragmentInjectorProvider, dumpToIgnoreCompiledErrorProvider);
  }

  @Override
  public void injectMembers(BaseDialogFragment<V, P> instance) {
    // The inherited field is set before the fragment's own field, matching the superclass-first
    // order of the two statements.
    DaggerAppCompatDialogFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    injectDumpToIgnoreCompiledError(instance, dumpToIgnoreCompiledErrorProvider.get());
  }

  /**
   * Static, so a caller that already holds a CompiledErrorDump can set the field without a
   * Provider; the value is stored as given, null included.
   */
  public static <V extends MvpView, P extends Presenter<V>> void injectDumpToIgnoreCompiledError(BaseDialogFragment<V, P> instance, CompiledErrorDump dumpToIgnoreCompiledError) {
    instance.dumpToIgnoreCompiledError = dumpToIgnoreCompiledError;
  }
}
