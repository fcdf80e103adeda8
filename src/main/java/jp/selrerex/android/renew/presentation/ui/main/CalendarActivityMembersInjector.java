/*
 * Fills the injectable fields of a CalendarActivity from three providers. The support-fragment
 * injector is set through the base activity's injector helper, while the calendar presenter and
 * the app settings are written straight into the activity's own fields. The constructor and
 * create() only store the providers; nothing is resolved until injectMembers runs.
 */
package jp.selrerex.android.renew.presentation.ui.main;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.base.BaseActivityMembersInjector;
import jp.selrerex.android.renew.core.preferences.AppSettings;
import jp.selrerex.android.renew.presentation.ui.main.di.CalendarPresenter;

public final class CalendarActivityMembersInjector implements MembersInjector<CalendarActivity> {
    private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;
    private final Provider<CalendarPresenter> calendarPresenterProvider;
    private final Provider<AppSettings> preferencesProvider;

    public CalendarActivityMembersInjector(Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider, Provider<CalendarPresenter> calendarPresenterProvider, Provider<AppSettings> preferencesProvider) {
        this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
        this.calendarPresenterProvider = calendarPresenterProvider;
        this.preferencesProvider = preferencesProvider;
    }

    public static MembersInjector<CalendarActivity> create(Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider, Provider<CalendarPresenter> calendarPresenterProvider, Provider<AppSettings> preferencesProvider) {
        return new CalendarActivityMembersInjector(supportFragmentInjectorProvider, calendarPresenterProvider, preferencesProvider);
    }

    @Override
    public void injectMembers(CalendarActivity instance) {
        // The base-class field is set first, then the two subclass fields; each provider's get()
        // is called once per injection, so the provider's scope decides whether instances are
        // shared.
        BaseActivityMembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjectorProvider.get());
        injectCalendarPresenter(instance, calendarPresenterProvider.get());
        injectPreferences(instance, preferencesProvider.get());
    }

    /**
     * Public static so a single field can be injected without the providers; it assigns with no
     * null check.
     */
    public static void injectCalendarPresenter(CalendarActivity instance, CalendarPresenter calendarPresenter) {
        instance.calendarPresenter = calendarPresenter;
    }

    /**
     * Same pattern as injectCalendarPresenter, writing the activity's package-visible settings
     * field.
     */
    public static void injectPreferences(CalendarActivity instance, AppSettings preferences) {
        instance.preferences = preferences;
    }
}
