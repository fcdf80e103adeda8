/*
 * Builds CalendarSettingPresenter instances for the dependency graph. get() calls the no-argument
 * constructor, then fills the fetcher and settings fields with the same static helpers the members
 * injector uses. Because the constructor runs before injection, preferences is still null while it
 * executes.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_setting.di;

import dagger.internal.Factory;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter_MembersInjector;
import jp.selrerex.android.renew.core.data.RequestManager;
import jp.selrerex.android.renew.core.preferences.AppSettings;

public final class CalendarSettingPresenterFactory implements Factory<CalendarSettingPresenter> {
    private final Provider<RequestManager> fetcherProvider;
    private final Provider<AppSettings> preferencesProvider;

    public CalendarSettingPresenterFactory(Provider<RequestManager> fetcherProvider, Provider<AppSettings> preferencesProvider) {
        this.fetcherProvider = fetcherProvider;
        this.preferencesProvider = preferencesProvider;
    }

    public static Factory<CalendarSettingPresenter> create(Provider<RequestManager> fetcherProvider, Provider<AppSettings> preferencesProvider) {
        return new CalendarSettingPresenterFactory(fetcherProvider, preferencesProvider);
    }

    @Override
    public CalendarSettingPresenter get() {
        CalendarSettingPresenter instance = newCalendarSettingPresenter();
        // The injection order matches CalendarSettingMembersInjector.injectMembers: fetcher first,
        // then preferences.
        BaseApiPresenter_MembersInjector.injectFetcher(instance, fetcherProvider.get());
        CalendarSettingMembersInjector.injectPreferences(instance, preferencesProvider.get());
        return instance;
    }

    /**
     * Plain construction with no injected fields set, so a presenter obtained only through this
     * method has a null preferences field.
     */
    public static CalendarSettingPresenter newCalendarSettingPresenter() {
        return new CalendarSettingPresenter();
    }
}
