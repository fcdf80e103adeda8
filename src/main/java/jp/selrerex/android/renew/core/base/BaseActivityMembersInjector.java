/*
 * Fills BaseActivity's supportFragmentInjector field from a Provider held since construction.
 * create and the constructor only keep the Provider, and injectMembers asks it for a value on
 * every call and passes that value to the static setter. The setter assigns the field directly, so
 * the field must stay visible within this package.
 */
package jp.selrerex.android.renew.core.base;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.base.mvp.MvpView;
import jp.selrerex.android.renew.core.base.mvp.Presenter;

public final class BaseActivityMembersInjector<V extends MvpView, P extends Presenter<V>> implements MembersInjector<BaseActivity<V, P>> {
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  public BaseActivityMembersInjector(Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
  }

  public static <V extends MvpView, P extends Presenter<V>> MembersInjector<BaseActivity<V, P>> create(Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider) {
    return new BaseActivityMembersInjector<V, P>(supportFragmentInjectorProvider);
  }

  @Override
  public void injectMembers(BaseActivity<V, P> instance) {
    // Provider.get() runs once per injectMembers call.
    injectSupportFragmentInjector(instance, supportFragmentInjectorProvider.get());
  }

  /**
   * Static, so a caller that already holds an injector can set the field without building a
   * MembersInjector; the value is assigned as given, with no null check.
   */
  public static <V extends MvpView, P extends Presenter<V>> void injectSupportFragmentInjector(BaseActivity<V, P> instance, DispatchingAndroidInjector<Fragment> supportFragmentInjector) {
    instance.supportFragmentInjector = supportFragmentInjector;
  }
}
