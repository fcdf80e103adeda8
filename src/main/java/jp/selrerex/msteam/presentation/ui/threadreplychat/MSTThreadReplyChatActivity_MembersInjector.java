/*
 * Fills the injectable fields of MSTThreadReplyChatActivity from three Dagger providers given at
 * construction or through create. injectMembers takes one value from each provider and hands the
 * first two to the base-class injectors, so fields declared higher in the activity's class
 * hierarchy are set before the activity's own presenter field. The static injectPresenter assigns
 * that field directly and can be called without an injector instance.
 */
package jp.selrerex.msteam.presentation.ui.threadreplychat;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import javax.inject.Provider;

import jp.selrerex.android.renew.core.base.BaseActivityMembersInjector;
import jp.selrerex.businesschat.network.RequestExecutor;
import jp.selrerex.msteam.presentation.base.MSTBaseActivityMembersInjector;

public final class MSTThreadReplyChatActivity_MembersInjector
    implements MembersInjector<MSTThreadReplyChatActivity> {

  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;
  private final Provider<RequestExecutor> spiceManagerProvider;
  private final Provider<MSTThreadReplyChatPresenter> presenterProvider;

  public MSTThreadReplyChatActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<RequestExecutor> spiceManagerProvider,
      Provider<MSTThreadReplyChatPresenter> presenterProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.spiceManagerProvider = spiceManagerProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MSTThreadReplyChatActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<RequestExecutor> spiceManagerProvider,
      Provider<MSTThreadReplyChatPresenter> presenterProvider) {
    return new MSTThreadReplyChatActivity_MembersInjector(
        supportFragmentInjectorProvider, spiceManagerProvider, presenterProvider);
  }

  /**
   * Every call asks each provider for a value again, so two injected activities get whatever each
   * provider returns on each call, not one value held by this injector.
   */
  @Override
  public void injectMembers(MSTThreadReplyChatActivity instance) {
    BaseActivityMembersInjector.injectSupportFragmentInjector(
        instance, supportFragmentInjectorProvider.get());
    MSTBaseActivityMembersInjector.injectSpiceManager(instance, spiceManagerProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(
      MSTThreadReplyChatActivity instance, MSTThreadReplyChatPresenter presenter) {
    instance.presenter = presenter;
  }
}
