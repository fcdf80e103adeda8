/*
 * Fills a CalendarByGroupWeekFragment's injected fields from four providers. The child fragment
 * injector and dumpToIgnoreCompiledError go through their base-class injectors, then the presenter
 * and the settings go through the static helpers here. Each provider's get is called once per
 * injectMembers call, so the scope of each binding decides whether instances are shared.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_group_week;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.CompiledErrorDump;
import jp.selrerex.android.renew.core.preferences.AppSettings;

public final class CalendarByGroupWeekFragmentMembersInjector implements MembersInjector<CalendarByGroupWeekFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider;

  private final Provider<CalendarByGroupWeekPresenter> calendarByMonthPresenterProvider;

  private final Provider<AppSettings> preferencesProvider;

  /**
   * Providers are stored, not resolved, so nothing is created until injectMembers runs.
   */
  public CalendarByGroupWeekFragmentMembersInjector(Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider, Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider, Provider<CalendarByGroupWeekPresenter> calendarByMonthPresenterProvider, Provider<AppSettings> preferencesProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.dumpToIgnoreCompiledErrorProvider = dumpToIgnoreCompiledErrorProvider;
    this.calendarByMonthPresenterProvider = calendarByMonthPresenterProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<CalendarByGroupWeekFragment> create(Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider, Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider, Provider<CalendarByGroupWeekPresenter> calendarByMonthPresenterProvider, Provider<AppSettings> preferencesProvider) {
    return new CalendarByGroupWeekFragmentMembersInjector(childFragmentInjectorProvider, dumpToIgnoreCompiledErrorProvider, calendarByMonthPresenterProvider, preferencesProvider);
  }

  /**
   * Writes the package-visible field directly, which requires this class to share the fragment's
   * package.
   */
  public static void injectCalendarByMonthPresenter(CalendarByGroupWeekFragment instance, CalendarByGroupWeekPresenter calendarByMonthPresenter) {
    instance.calendarByMonthPresenter = calendarByMonthPresenter;
  }

  public static void injectPreferences(CalendarByGroupWeekFragment instance, AppSettings preferences) {
    instance.preferences = preferences;
  }

  @Override
  public void injectMembers(CalendarByGroupWeekFragment instance) {
    // Superclass fields are filled before the fragment's own, starting with the DaggerFragment
    // field.
    dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, dumpToIgnoreCompiledErrorProvider.get());
    // Only the fragment's fields are set here; the presenter's own AppSettings field is separate
    // from the fragment's preferences field.
    injectCalendarByMonthPresenter(instance, calendarByMonthPresenterProvider.get());
    injectPreferences(instance, preferencesProvider.get());
  }
}
