/*
 * Fills the injected fields of MSTChatActivity from three Dagger providers. The fragment injector
 * and spice manager go through the base-class injectors, then the presenter is set directly. Each
 * injectMembers call asks every provider once, so any scoping is up to the providers.
 */
package jp.selrerex.msteam.presentation.ui.chat;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import javax.inject.Provider;
import jp.selrerex.android.renew.core.base.BaseActivityMembersInjector;
import jp.selrerex.businesschat.network.RequestExecutor;
import jp.selrerex.msteam.presentation.base.MSTBaseActivityMembersInjector;

public final class ChatActivityMembersInjector implements MembersInjector<MSTChatActivity> {
  /**
   * Providers are kept rather than their values, so each injection asks them again.
   */
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  private final Provider<RequestExecutor> spiceManagerProvider;

  private final Provider<MSTChatPresenter> presenterProvider;

  public ChatActivityMembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<RequestExecutor> spiceManagerProvider,
      Provider<MSTChatPresenter> presenterProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.spiceManagerProvider = spiceManagerProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MSTChatActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<RequestExecutor> spiceManagerProvider,
      Provider<MSTChatPresenter> presenterProvider) {
    return new ChatActivityMembersInjector(supportFragmentInjectorProvider, spiceManagerProvider, presenterProvider);
  }

  /**
   * Writes straight into the package-visible presenter field, so this class must stay in the
   * activity's package.
   */
  public static void injectPresenter(MSTChatActivity instance, MSTChatPresenter presenter) {
    instance.presenter = presenter;
  }

  @Override
  public void injectMembers(MSTChatActivity instance) {
    // Base-class fields first, then the activity's own presenter, following the class hierarchy.
    BaseActivityMembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjectorProvider.get());
    MSTBaseActivityMembersInjector.injectSpiceManager(instance, spiceManagerProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }
}
