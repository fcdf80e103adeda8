/*
 * Fills the injectable fields of a CalendarItemDetailFragment from three providers. The
 * constructor and create only store the providers, so nothing is resolved until injectMembers
 * runs. injectMembers then takes one value from each provider and passes it to a static setter:
 * first the child-fragment injector, then the dump object, then the presenter.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_detail;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.CompiledErrorDump;
import jp.selrerex.android.renew.presentation.ui.calendar_detail.di.CalendarItemDetailPresenter;

public final class CalendarItemDetailFragment_MembersInjector implements MembersInjector<CalendarItemDetailFragment> {
  /**
   * Supplies the child-fragment injector, which is set through Dagger's own DaggerFragment
   * injector.
   */
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  /**
   * Supplies the CompiledErrorDump value, which is set through BaseFragmentMembersInjector rather
   * than directly.
   */
  private final Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider;

  private final Provider<CalendarItemDetailPresenter> calendarItemDetailPresenterProvider;

  public CalendarItemDetailFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider,
      Provider<CalendarItemDetailPresenter> calendarItemDetailPresenterProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.dumpToIgnoreCompiledErrorProvider = dumpToIgnoreCompiledErrorProvider;
    this.calendarItemDetailPresenterProvider = calendarItemDetailPresenterProvider;
  }

  public static MembersInjector<CalendarItemDetailFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider,
      Provider<CalendarItemDetailPresenter> calendarItemDetailPresenterProvider) {
    return new CalendarItemDetailFragment_MembersInjector(
        childFragmentInjectorProvider, dumpToIgnoreCompiledErrorProvider, calendarItemDetailPresenterProvider);
  }

  /**
   * Assigns the field directly, so the fragment's calendarItemDetailPresenter must stay visible to
   * this package; exposed as static so other injectors can reuse it.
   */
  public static void injectCalendarItemDetailPresenter(CalendarItemDetailFragment instance,
      CalendarItemDetailPresenter calendarItemDetailPresenter) {
    instance.calendarItemDetailPresenter = calendarItemDetailPresenter;
  }

  @Override
  public void injectMembers(CalendarItemDetailFragment instance) {
    // get() is called on every injection, so a provider without a scope hands each fragment
    // instance its own objects; the inherited fields are filled before the fragment's own
    // presenter field.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, dumpToIgnoreCompiledErrorProvider.get());
    injectCalendarItemDetailPresenter(instance, calendarItemDetailPresenterProvider.get());
  }
}
