/*
 * Fills the injectable fields of an already constructed CalendarSettingPresenter from two
 * providers. The request fetcher is set through the base presenter's injector helper, and the
 * settings object is written directly into the presenter's field. The constructor and create()
 * only store the providers; nothing is resolved until injectMembers runs.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_setting.di;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter_MembersInjector;
import jp.selrerex.android.renew.core.data.RequestManager;
import jp.selrerex.android.renew.core.preferences.AppSettings;

public final class CalendarSettingMembersInjector implements MembersInjector<CalendarSettingPresenter> {
    private final Provider<RequestManager> fetcherProvider;
    private final Provider<AppSettings> preferencesProvider;

    public CalendarSettingMembersInjector(Provider<RequestManager> fetcherProvider, Provider<AppSettings> preferencesProvider) {
        this.fetcherProvider = fetcherProvider;
        this.preferencesProvider = preferencesProvider;
    }

    public static MembersInjector<CalendarSettingPresenter> create(Provider<RequestManager> fetcherProvider, Provider<AppSettings> preferencesProvider) {
        return new CalendarSettingMembersInjector(fetcherProvider, preferencesProvider);
    }

    @Override
    public void injectMembers(CalendarSettingPresenter instance) {
        // The base-class field is set first, then the subclass field; each provider's get() is
        // called once per injection.
        BaseApiPresenter_MembersInjector.injectFetcher(instance, fetcherProvider.get());
        injectPreferences(instance, preferencesProvider.get());
    }

    /**
     * Static so the factory can reuse it after constructing the presenter; it assigns the
     * package-visible field with no null check.
     */
    public static void injectPreferences(CalendarSettingPresenter instance, AppSettings preferences) {
        instance.preferences = preferences;
    }
}
