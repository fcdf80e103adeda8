/*
 * Fills a main activity's dependency fields after the activity has been created. The constructor,
 * or create, stores three providers. injectMembers takes one value from each provider and passes
 * it to the static setter that owns that field. The fragment injector and request executor go
 * through the shared base-activity injectors, and the presenter is written by injectPresenter.
 */
package jp.selrerex.msteam.presentation.ui.main;

import android.support.v4.app.Fragment;

import javax.inject.Provider;

import dagger.MembersInjector;

import jp.selrerex.android.renew.core.base.BaseActivityMembersInjector;
import jp.selrerex.businesschat.network.RequestExecutor;
import jp.selrerex.msteam.presentation.base.MSTBaseActivityMembersInjector;

public final class MSTMainActivity_MembersInjector implements MembersInjector<MSTMainActivity> {
  private final Provider<dagger.android.DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  private final Provider<RequestExecutor> spiceManagerProvider;

  private final Provider<MSTMainPresenter> presenterProvider;

  public MSTMainActivity_MembersInjector(
      Provider<dagger.android.DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<RequestExecutor> spiceManagerProvider,
      Provider<MSTMainPresenter> presenterProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.spiceManagerProvider = spiceManagerProvider;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Only providers are kept, so each value is fetched when injectMembers runs, not when the
   * injector is built.
   */
  public static MembersInjector<MSTMainActivity> create(
      Provider<dagger.android.DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<RequestExecutor> spiceManagerProvider,
      Provider<MSTMainPresenter> presenterProvider) {
    return new MSTMainActivity_MembersInjector(
        supportFragmentInjectorProvider, spiceManagerProvider, presenterProvider);
  }

  @Override
  public void injectMembers(MSTMainActivity instance) {
    // Base-class fields are filled before the presenter. Each provider's get() is called once per
    // injectMembers call.
    BaseActivityMembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjectorProvider.get());
    MSTBaseActivityMembersInjector.injectSpiceManager(instance, spiceManagerProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Being static, this assignment can be used without a provider; the presenter field must be
   * reachable from this package.
   */
  public static void injectPresenter(MSTMainActivity instance, MSTMainPresenter presenter) {
    instance.presenter = presenter;
  }
}
