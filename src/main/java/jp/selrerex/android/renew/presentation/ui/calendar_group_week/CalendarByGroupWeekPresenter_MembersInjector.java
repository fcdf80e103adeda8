/*
 * Fills the injectable fields of an already constructed CalendarByGroupWeekPresenter.
 * injectMembers sets the fetcher inherited from the base API presenter first, then the preferences
 * field, taking one fresh value from each provider per call. The static injectPreferences is the
 * same assignment the factory uses, so both construction paths leave the presenter in the same
 * state.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_group_week;

import javax.inject.Provider;

import dagger.MembersInjector;

import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter_MembersInjector;
import jp.selrerex.android.renew.core.data.RequestManager;
import jp.selrerex.android.renew.core.preferences.AppSettings;

public final class CalendarByGroupWeekPresenter_MembersInjector implements MembersInjector<CalendarByGroupWeekPresenter> {
    private final Provider<RequestManager> fetcherProvider;
    private final Provider<AppSettings> preferencesProvider;

    public CalendarByGroupWeekPresenter_MembersInjector(Provider<RequestManager> fetcherProvider,
                                                        Provider<AppSettings> preferencesProvider) {
        this.fetcherProvider = fetcherProvider;
        this.preferencesProvider = preferencesProvider;
    }

    public static MembersInjector<CalendarByGroupWeekPresenter> create(Provider<RequestManager> fetcherProvider,
                                                                       Provider<AppSettings> preferencesProvider) {
        return new CalendarByGroupWeekPresenter_MembersInjector(fetcherProvider, preferencesProvider);
    }

    /**
     * Assigns the field directly, so preferences must stay visible to this package; a null
     * argument is stored as is.
     */
    public static void injectPreferences(CalendarByGroupWeekPresenter instance, AppSettings preferences) {
        instance.preferences = preferences;
    }

    @Override
    public void injectMembers(CalendarByGroupWeekPresenter instance) {
        // Each call pulls new values from both providers, so injecting the same presenter twice
        // replaces both fields.
        BaseApiPresenter_MembersInjector.injectFetcher(instance, fetcherProvider.get());
        injectPreferences(instance, preferencesProvider.get());
    }
}
