/*
 * Fills the dependency fields of a SmartBrowserActivity from two Dagger providers. The constructor
 * and create only store the providers, and nothing is resolved until injectMembers runs. That
 * method pulls one fragment injector and one presenter and hands them to field setters. The
 * inherited field goes through BaseActivityMembersInjector and the presenter field goes through
 * the static helper at the end.
 */
package jp.selrerex.android.renew.smartbrowser;

import android.support.v4.app.Fragment;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import jp.selrerex.android.renew.core.base.BaseActivityMembersInjector;

public final class SmartBrowserActivityMembersInjector implements MembersInjector<SmartBrowserActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>>  supportFragmentInjectorProvider;
  private final Provider<SmartBrowserPresenter> smartBrowserPresenterProvider;

  public SmartBrowserActivityMembersInjector(
          Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
          Provider<SmartBrowserPresenter> smartBrowserPresenterProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.smartBrowserPresenterProvider = smartBrowserPresenterProvider;
  }

  public static MembersInjector<SmartBrowserActivity> create(
        Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
  Provider<SmartBrowserPresenter> smartBrowserPresenterProvider) {
    return new SmartBrowserActivityMembersInjector(supportFragmentInjectorProvider,
    smartBrowserPresenterProvider);
  }

  /**
   * The base-class field is set before the subclass field. Each call asks both providers again, so
   * whether an activity gets a fresh presenter depends on how the presenter is bound.
   */
  @Override
  public void injectMembers(SmartBrowserActivity instance) {
    BaseActivityMembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjectorProvider.get());
    injectSmartBrowserPresenter(instance, smartBrowserPresenterProvider.get());
  }

  /**
   * Writes the field directly, so smartBrowserPresenter must be visible from this package.
   */
  public static void injectSmartBrowserPresenter(SmartBrowserActivity instance, SmartBrowserPresenter smartBrowserPresenter) {
    instance.smartBrowserPresenter = smartBrowserPresenter;
  }
}
