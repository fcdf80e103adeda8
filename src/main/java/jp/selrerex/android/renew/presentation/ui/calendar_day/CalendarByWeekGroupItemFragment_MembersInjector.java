/*
 * Fills the injectable fields of a CalendarByWeekGroupItemFragment from three providers: the child
 * fragment injector, dumpToIgnoreCompiledError, and the item presenter that the fragment returns
 * from initPresenter. Each injectMembers call takes one value from each provider with get(), in
 * that order.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_day;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.CompiledErrorDump;
import jp.selrerex.android.renew.presentation.ui.calendar_day.di.CalendarByWeekGroupItemPresenter;

public final class CalendarByWeekGroupItemFragment_MembersInjector
    implements MembersInjector<CalendarByWeekGroupItemFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider;

  private final Provider<CalendarByWeekGroupItemPresenter>
  calendarByWeekGroupItemPresenterProvider;

  public CalendarByWeekGroupItemFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider,
      Provider<CalendarByWeekGroupItemPresenter>
          calendarByWeekGroupItemPresenterProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.dumpToIgnoreCompiledErrorProvider = dumpToIgnoreCompiledErrorProvider;
    this.calendarByWeekGroupItemPresenterProvider =
        calendarByWeekGroupItemPresenterProvider;
  }

  /**
   * Static factory equal to calling the constructor, returned as the MembersInjector interface.
   */
  public static MembersInjector<CalendarByWeekGroupItemFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider,
      Provider<CalendarByWeekGroupItemPresenter>
          calendarByWeekGroupItemPresenterProvider) {
    return new CalendarByWeekGroupItemFragment_MembersInjector(

            childFragmentInjectorProvider,
        dumpToIgnoreCompiledErrorProvider,
        calendarByWeekGroupItemPresenterProvider);
  }

  /**
   * Inherited fields are set before the fragment's own presenter, by the DaggerFragment and
   * BaseFragment injectors.
   */
  @Override
  public void injectMembers(CalendarByWeekGroupItemFragment instance) {
    DaggerFragment_MembersInjector.injectChildFragmentInjector(
        instance, childFragmentInjectorProvider.get());
    BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(
        instance, dumpToIgnoreCompiledErrorProvider.get());
    CalendarByWeekGroupItemFragment_MembersInjector
        .injectCalendarByWeekGroupItemPresenter(
            instance, calendarByWeekGroupItemPresenterProvider.get());
  }

  /**
   * Assigns the field directly, so calendarByWeekGroupItemPresenter must be reachable from this
   * package and cannot be private.
   */
  public static void injectCalendarByWeekGroupItemPresenter(
      CalendarByWeekGroupItemFragment instance,
      CalendarByWeekGroupItemPresenter calendarByWeekGroupItemPresenter) {
    instance.calendarByWeekGroupItemPresenter = calendarByWeekGroupItemPresenter;
  }
}
