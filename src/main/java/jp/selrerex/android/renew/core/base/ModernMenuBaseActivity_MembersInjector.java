/*
 * Fills the two injected fields of a ModernMenuBaseActivity from Dagger providers. The constructor
 * or create keeps one provider per field; injectMembers then calls get on each provider and hands
 * the result to a setter, first the support fragment injector through BaseActivityMembersInjector
 * and then the error-dump field through injectDumpToIgnoreCompiledError. That static setter can
 * also be called alone to set just the one field.
 */
package jp.selrerex.android.renew.core.base;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import jp.selrerex.android.renew.core.base.mvp.MvpView;
import jp.selrerex.android.renew.core.base.mvp.Presenter;

import javax.inject.Provider;

public final class ModernMenuBaseActivity_MembersInjector<V extends MvpView, P extends Presenter<V>>
    implements MembersInjector<ModernMenuBaseActivity<V, P>> {
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  private final Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider;

  public ModernMenuBaseActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.dumpToIgnoreCompiledErrorProvider = dumpToIgnoreCompiledErrorProvider;
  }

  public static <V extends MvpView, P extends Presenter<V>>
      MembersInjector<ModernMenuBaseActivity<V, P>> create(
          Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
          Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider) {
    return new ModernMenuBaseActivity_MembersInjector<V, P>(
        supportFragmentInjectorProvider, dumpToIgnoreCompiledErrorProvider);
  }

  /**
   * Writes the field directly, which works because the activity class is in the same package and
   * the field is visible from here.
   */
  public static <V extends MvpView, P extends Presenter<V>>
      void injectDumpToIgnoreCompiledError(
          ModernMenuBaseActivity<V, P> instance,
          CompiledErrorDump dumpToIgnoreCompiledError) {
    instance.dumpToIgnoreCompiledError = dumpToIgnoreCompiledError;
  }

  @Override
  public void injectMembers(ModernMenuBaseActivity<V, P> instance) {
    // Each injection makes a fresh get call on each provider, so whether instances are shared
    // between activities depends on how the providers are scoped.
    BaseActivityMembersInjector.injectSupportFragmentInjector(
        instance, supportFragmentInjectorProvider.get());
    injectDumpToIgnoreCompiledError(instance, dumpToIgnoreCompiledErrorProvider.get());
  }
}
