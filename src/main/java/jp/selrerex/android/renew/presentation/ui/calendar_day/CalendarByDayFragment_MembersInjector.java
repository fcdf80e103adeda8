/*
 * Fills the injectable fields of a CalendarByDayFragment from four providers, calling get() on
 * each once per injectMembers call. The child fragment injector and dumpToIgnoreCompiledError are
 * set through the DaggerFragment and BaseFragment injectors, and the presenter and preferences
 * through the two static helpers at the bottom. The fragment must already exist: the injector
 * assigns its fields and does not construct it.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_day;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.CompiledErrorDump;
import jp.selrerex.android.renew.core.preferences.AppSettings;
import jp.selrerex.android.renew.presentation.ui.calendar_day.di.CalendarByDayPresenter;

public final class CalendarByDayFragment_MembersInjector
    implements MembersInjector<CalendarByDayFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider;

  private final Provider<CalendarByDayPresenter>
  calendarByDayPresenterProvider;

  private final Provider<AppSettings> preferencesProvider;

  public CalendarByDayFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider, Provider<CalendarByDayPresenter> calendarByDayPresenterProvider,
      Provider<AppSettings> preferencesProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.dumpToIgnoreCompiledErrorProvider = dumpToIgnoreCompiledErrorProvider;
    this.calendarByDayPresenterProvider = calendarByDayPresenterProvider;
    this.preferencesProvider = preferencesProvider;
  }

  /**
   * Static factory returning the same injector as the constructor, typed as the MembersInjector
   * interface so callers do not depend on this class.
   */
  public static MembersInjector<CalendarByDayFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider,
      Provider<CalendarByDayPresenter> calendarByDayPresenterProvider,
      Provider<AppSettings> preferencesProvider) {
    return new CalendarByDayFragment_MembersInjector(

            childFragmentInjectorProvider,
        dumpToIgnoreCompiledErrorProvider,
            calendarByDayPresenterProvider,

        preferencesProvider);
  }

  /**
   * Inherited fields are set first, then this fragment's own presenter and preferences, each from
   * its own provider.
   */
  @Override
  public void injectMembers(CalendarByDayFragment instance) {
    DaggerFragment_MembersInjector.injectChildFragmentInjector(
        instance, childFragmentInjectorProvider.get());
    BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(
        instance, dumpToIgnoreCompiledErrorProvider.get());
    CalendarByDayFragment_MembersInjector.injectCalendarByDayPresenter(
        instance, calendarByDayPresenterProvider.get());
    CalendarByDayFragment_MembersInjector.injectPreferences(
        instance, preferencesProvider.get());
  }

  /**
   * Writes the field directly instead of calling a setter, so calendarByDayPresenter must be
   * visible within this package and cannot be private.
   */
  public static void injectCalendarByDayPresenter(
      CalendarByDayFragment instance,
      CalendarByDayPresenter calendarByDayPresenter) {
    instance.calendarByDayPresenter = calendarByDayPresenter;
  }

  /**
   * Same direct assignment as the presenter helper, so the preferences field must also stay
   * non-private.
   */
  public static void injectPreferences(
      CalendarByDayFragment instance, AppSettings preferences) {
    instance.preferences = preferences;
  }
}
