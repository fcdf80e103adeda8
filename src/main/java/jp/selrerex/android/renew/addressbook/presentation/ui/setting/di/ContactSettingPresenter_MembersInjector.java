/*
 * Fills the fields of a ContactSettingPresenter that already exists: the fetcher inherited from
 * BaseApiPresenter and the presenter's own AppSettings field. Each injectMembers call fetches new
 * values from both providers. The static injectPreferences is also called by
 * ContactSettingPresenter_Factory, so the AppSettings field is written in only one place.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.setting.di;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter_MembersInjector;
import jp.selrerex.android.renew.core.data.RequestManager;
import jp.selrerex.android.renew.core.preferences.AppSettings;

public final class ContactSettingPresenter_MembersInjector
    implements MembersInjector<ContactSettingPresenter> {
  private final Provider<RequestManager> fetcherProvider;

  private final Provider<AppSettings> preferencesProvider;

  public ContactSettingPresenter_MembersInjector(
      Provider<RequestManager> fetcherProvider,
      Provider<AppSettings> preferencesProvider) {
    this.fetcherProvider = fetcherProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public void injectMembers(ContactSettingPresenter instance) {
    BaseApiPresenter_MembersInjector.injectFetcher(instance, fetcherProvider.get());
    // The inherited field is set before the subclass field, matching the order the factory uses.
    injectPreferences(instance, preferencesProvider.get());
  }

  public static MembersInjector<ContactSettingPresenter> create(
      Provider<RequestManager> fetcherProvider,
      Provider<AppSettings> preferencesProvider) {
    return new ContactSettingPresenter_MembersInjector(fetcherProvider, preferencesProvider);
  }

  public static void injectPreferences(
      ContactSettingPresenter instance, AppSettings preferences) {
    instance.preferences = preferences;
  }
}
