/*
 * Fills a CalendarSettingFragment's injected fields from three providers. The base classes' child
 * fragment injector and dumpToIgnoreCompiledError are set first, then the screen's presenter. Each
 * injectMembers call asks every provider for its value anew.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_setting;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.CompiledErrorDump;
import jp.selrerex.android.renew.presentation.ui.calendar_setting.di.CalendarSettingPresenter;

public final class CalendarSettingFragmentMembersInjector implements MembersInjector<CalendarSettingFragment> {
  /**
   * One provider for each field that injectMembers sets.
   */
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider;

  private final Provider<CalendarSettingPresenter> calendarSettingPresenterProvider;

  public CalendarSettingFragmentMembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider,
      Provider<CalendarSettingPresenter> calendarSettingPresenterProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.dumpToIgnoreCompiledErrorProvider = dumpToIgnoreCompiledErrorProvider;
    this.calendarSettingPresenterProvider = calendarSettingPresenterProvider;
  }

  /**
   * Static factory that does the same as the constructor.
   */
  public static MembersInjector<CalendarSettingFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider,
      Provider<CalendarSettingPresenter> calendarSettingPresenterProvider) {
    return new CalendarSettingFragmentMembersInjector(
        childFragmentInjectorProvider,
        dumpToIgnoreCompiledErrorProvider,
        calendarSettingPresenterProvider);
  }

  /**
   * Must run before onViewReady, which uses the presenter. Base-class fields are set first, and
   * the fragment's own field last.
   */
  @Override
  public void injectMembers(CalendarSettingFragment instance) {
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, dumpToIgnoreCompiledErrorProvider.get());
    injectCalendarSettingPresenter(instance, calendarSettingPresenterProvider.get());
  }

  /**
   * Writes the package-private field directly, which works because this class shares the
   * fragment's package. That is why calendarSettingPresenter cannot be private.
   */
  public static void injectCalendarSettingPresenter(
      CalendarSettingFragment instance, CalendarSettingPresenter calendarSettingPresenter) {
    instance.calendarSettingPresenter = calendarSettingPresenter;
  }
}
