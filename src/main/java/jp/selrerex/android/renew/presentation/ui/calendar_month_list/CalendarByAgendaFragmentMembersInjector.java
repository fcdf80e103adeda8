/*
 * Fills the injected fields of CalendarByAgendaFragment from three providers. injectMembers sets
 * the child fragment injector through the DaggerFragment injector, then the presenter, then the
 * settings, calling get() on each provider once per injection. The static inject methods assign
 * the fragment's fields directly, so those fields cannot be private.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_month_list;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.preferences.AppSettings;
import jp.selrerex.android.renew.presentation.ui.calendar_month_list.di.CalendarByAgendaPresenter;

public final class CalendarByAgendaFragmentMembersInjector implements MembersInjector<CalendarByAgendaFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<CalendarByAgendaPresenter> calendarByAgendaPresenterProvider;

  private final Provider<AppSettings> preferencesProvider;

  public CalendarByAgendaFragmentMembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<CalendarByAgendaPresenter> calendarByAgendaPresenterProvider,
      Provider<AppSettings> preferencesProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.calendarByAgendaPresenterProvider = calendarByAgendaPresenterProvider;
    this.preferencesProvider = preferencesProvider;
  }

  /**
   * Wraps the constructor; the providers are held and only read when injectMembers runs.
   */
  public static MembersInjector<CalendarByAgendaFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<CalendarByAgendaPresenter> calendarByAgendaPresenterProvider,
      Provider<AppSettings> preferencesProvider) {
    return new CalendarByAgendaFragmentMembersInjector(childFragmentInjectorProvider, calendarByAgendaPresenterProvider, preferencesProvider);
  }

  /**
   * Assigns the presenter field as given, with no null check, and needs no injector instance.
   */
  public static void injectCalendarByAgendaPresenter(CalendarByAgendaFragment instance,
      CalendarByAgendaPresenter calendarByAgendaPresenter) {
    instance.calendarByAgendaPresenter = calendarByAgendaPresenter;
  }

  public static void injectPreferences(CalendarByAgendaFragment instance,
      AppSettings preferences) {
    instance.preferences = preferences;
  }

  @Override
  public void injectMembers(CalendarByAgendaFragment instance) {
    // Order: child injector first, then presenter, then settings.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    injectCalendarByAgendaPresenter(instance, calendarByAgendaPresenterProvider.get());
    injectPreferences(instance, preferencesProvider.get());
  }
}
