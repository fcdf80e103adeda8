/*
 * Builds a ContactSettingPresenter for Dagger. get() calls the no-argument constructor, then sets
 * the RequestManager fetcher declared in BaseApiPresenter and the AppSettings field. Each get()
 * returns a new presenter and asks both providers again, so any sharing comes from the providers
 * given to create or to the constructor. The fields are set in the same order
 * ContactSettingPresenter_MembersInjector uses, so both paths leave a presenter in the same state.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.setting.di;

import dagger.internal.Factory;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter_MembersInjector;
import jp.selrerex.android.renew.core.data.RequestManager;
import jp.selrerex.android.renew.core.preferences.AppSettings;

public final class ContactSettingPresenter_Factory implements Factory<ContactSettingPresenter> {
  private final Provider<RequestManager> fetcherProvider;

  private final Provider<AppSettings> preferencesProvider;

  public ContactSettingPresenter_Factory(
      Provider<RequestManager> fetcherProvider,
      Provider<AppSettings> preferencesProvider) {
    this.fetcherProvider = fetcherProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public ContactSettingPresenter get() {
    // Fields can be set only after construction, which is why get() does both steps together.
    ContactSettingPresenter instance = newContactSettingPresenter();
    BaseApiPresenter_MembersInjector.injectFetcher(instance, fetcherProvider.get());
    ContactSettingPresenter_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    return instance;
  }

  public static Factory<ContactSettingPresenter> create(
      Provider<RequestManager> fetcherProvider,
      Provider<AppSettings> preferencesProvider) {
    return new ContactSettingPresenter_Factory(fetcherProvider, preferencesProvider);
  }

  public static ContactSettingPresenter newContactSettingPresenter() {
    return new ContactSettingPresenter();
  }
}
