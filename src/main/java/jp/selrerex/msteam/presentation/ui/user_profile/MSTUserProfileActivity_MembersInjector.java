/*
 * Fills MSTUserProfileActivity's injectable fields from three providers. injectMembers takes a
 * value from each provider on every call. It first sets the support fragment injector and the
 * RequestExecutor through the base activities' injector helpers, then sets the activity's own
 * presenter. The static injectPresenter assigns the presenter field directly, so that field must
 * stay visible inside this package.
 */
package jp.selrerex.msteam.presentation.ui.user_profile;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.base.BaseActivityMembersInjector;
import jp.selrerex.businesschat.network.RequestExecutor;
import jp.selrerex.msteam.presentation.base.MSTBaseActivityMembersInjector;

public final class MSTUserProfileActivity_MembersInjector implements MembersInjector<MSTUserProfileActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  private final Provider<RequestExecutor> spiceManagerProvider;

  private final Provider<MSTUserProfilePresenter> presenterProvider;

  public MSTUserProfileActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<RequestExecutor> spiceManagerProvider,
      Provider<MSTUserProfilePresenter> presenterProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.spiceManagerProvider = spiceManagerProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MSTUserProfileActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<RequestExecutor> spiceManagerProvider,
      Provider<MSTUserProfilePresenter> presenterProvider) {
    return new MSTUserProfileActivity_MembersInjector(
        supportFragmentInjectorProvider, spiceManagerProvider, presenterProvider);
  }

  @Override
  public void injectMembers(MSTUserProfileActivity instance) {
    // The base-class fields are filled before the subclass's presenter, in superclass-to-subclass
    // order.
    BaseActivityMembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjectorProvider.get());
    MSTBaseActivityMembersInjector.injectSpiceManager(instance, spiceManagerProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(MSTUserProfileActivity instance, MSTUserProfilePresenter presenter) {
    instance.presenter = presenter;
  }
}
