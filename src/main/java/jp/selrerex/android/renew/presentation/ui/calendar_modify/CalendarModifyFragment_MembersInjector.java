/*
 * Fills the injectable fields of a CalendarModifyFragment in three steps. It sets the child
 * fragment injector from the dagger-android fragment base, then the CompiledErrorDump field
 * through BaseFragmentMembersInjector, then the fragment's own calendarModifyPresenter. Each
 * injectMembers call reads every provider again, so whether fragments share a presenter depends on
 * how that binding is scoped, not on this class.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_modify;

import android.support.v4.app.Fragment;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.CompiledErrorDump;
import jp.selrerex.android.renew.presentation.ui.calendar_modify.di.CalendarModifyPresenter;

public final class CalendarModifyFragment_MembersInjector implements MembersInjector<CalendarModifyFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;
  /**
   * Feeds the dumpToIgnoreCompiledError field that BaseFragmentMembersInjector sets on the
   * fragment's base class.
   */
  private final Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider;
  private final Provider<CalendarModifyPresenter> calendarModifyPresenterProvider;

  public CalendarModifyFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider,
      Provider<CalendarModifyPresenter> calendarModifyPresenterProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.dumpToIgnoreCompiledErrorProvider = dumpToIgnoreCompiledErrorProvider;
    this.calendarModifyPresenterProvider = calendarModifyPresenterProvider;
  }

  public static MembersInjector<CalendarModifyFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider,
      Provider<CalendarModifyPresenter> calendarModifyPresenterProvider) {
    return new CalendarModifyFragment_MembersInjector(
        childFragmentInjectorProvider,
        dumpToIgnoreCompiledErrorProvider,
        calendarModifyPresenterProvider);
  }

  /**
   * Fields go from the top of the class hierarchy down. Until the last step runs,
   * calendarModifyPresenter is still null, so nothing in the fragment may depend on it earlier.
   */
  @Override
  public void injectMembers(CalendarModifyFragment instance) {
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(
        instance, dumpToIgnoreCompiledErrorProvider.get());
    injectCalendarModifyPresenter(instance, calendarModifyPresenterProvider.get());
  }

  /**
   * Static so the presenter can be set without building an injector; it writes the package-visible
   * field directly and stores null if given null.
   */
  public static void injectCalendarModifyPresenter(
      CalendarModifyFragment instance, CalendarModifyPresenter calendarModifyPresenter) {
    instance.calendarModifyPresenter = calendarModifyPresenter;
  }
}
