/*
 * Fills the injected fields of a CalendarByMonthFragment from four providers. injectMembers first
 * sets the child-fragment injector and the dump field through the helpers of the fragment's base
 * types, then sets the presenter and settings fields declared on the fragment itself. Because of
 * this order, members from the base types are in place before the fragment's own fields.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_month_grid;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.CompiledErrorDump;
import jp.selrerex.android.renew.core.preferences.AppSettings;
import jp.selrerex.android.renew.presentation.ui.calendar_month_grid.di.CalendarByMonthPresenter;

public final class CalendarByMonthFragmentMembersInjector implements MembersInjector<CalendarByMonthFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider;

  private final Provider<CalendarByMonthPresenter> calendarByMonthPresenterProvider;

  private final Provider<AppSettings> preferencesProvider;

  public CalendarByMonthFragmentMembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider,
      Provider<CalendarByMonthPresenter> calendarByMonthPresenterProvider,
      Provider<AppSettings> preferencesProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.dumpToIgnoreCompiledErrorProvider = dumpToIgnoreCompiledErrorProvider;
    this.calendarByMonthPresenterProvider = calendarByMonthPresenterProvider;
    this.preferencesProvider = preferencesProvider;
  }

  /**
   * A factory that does the same as the constructor but returns the MembersInjector interface
   * type.
   */
  public static MembersInjector<CalendarByMonthFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider,
      Provider<CalendarByMonthPresenter> calendarByMonthPresenterProvider,
      Provider<AppSettings> preferencesProvider) {
    return new CalendarByMonthFragmentMembersInjector(childFragmentInjectorProvider, dumpToIgnoreCompiledErrorProvider, calendarByMonthPresenterProvider, preferencesProvider);
  }

  @Override
  public void injectMembers(CalendarByMonthFragment instance) {
    // get() is called on every injectMembers call, so whether fragments share an object depends on
    // each provider.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, dumpToIgnoreCompiledErrorProvider.get());
    injectCalendarByMonthPresenter(instance, calendarByMonthPresenterProvider.get());
    injectPreferences(instance, preferencesProvider.get());
  }

  /**
   * The field is written directly, which works only because calendarByMonthPresenter and
   * preferences are package-private and this class is in the fragment's package.
   */
  public static void injectCalendarByMonthPresenter(CalendarByMonthFragment instance,
      CalendarByMonthPresenter calendarByMonthPresenter) {
    instance.calendarByMonthPresenter = calendarByMonthPresenter;
  }

  public static void injectPreferences(CalendarByMonthFragment instance, AppSettings preferences) {
    instance.preferences = preferences;
  }
}
