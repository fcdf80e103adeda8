/*
 * Fills a CalendarByMonthItemFragment's dependencies from three providers. injectMembers gets a
 * child-fragment injector, a CompiledErrorDump and a CalendarByMonthItemPresenter, then passes
 * each to its setter. The first two setters belong to DaggerFragment_MembersInjector and
 * BaseFragmentMembersInjector, so the superclass fields are filled before the fragment's own
 * presenter field. create and the public constructor build the same injector.
 * injectMonthItemPresenter can be called alone to set only the presenter.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_month_grid.calendar_grid_item;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.CompiledErrorDump;
import jp.selrerex.android.renew.presentation.ui.calendar_month_grid.calendar_grid_item.di.CalendarByMonthItemPresenter;

import javax.inject.Provider;

public final class CalendarByMonthItemFragmentMembersInjector
    implements MembersInjector<CalendarByMonthItemFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider;

  private final Provider<CalendarByMonthItemPresenter> monthItemPresenterProvider;

  public CalendarByMonthItemFragmentMembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider,
      Provider<CalendarByMonthItemPresenter> monthItemPresenterProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.dumpToIgnoreCompiledErrorProvider = dumpToIgnoreCompiledErrorProvider;
    this.monthItemPresenterProvider = monthItemPresenterProvider;
  }

  public static MembersInjector<CalendarByMonthItemFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider,
      Provider<CalendarByMonthItemPresenter> monthItemPresenterProvider) {
    return new CalendarByMonthItemFragmentMembersInjector(childFragmentInjectorProvider,
        dumpToIgnoreCompiledErrorProvider, monthItemPresenterProvider);
  }

  @Override
  public void injectMembers(CalendarByMonthItemFragment instance) {
    // Each provider's get is called once per injection, so whether the fragment receives a shared
    // or a new instance depends on how that provider is scoped.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(
        instance, dumpToIgnoreCompiledErrorProvider.get());
    injectMonthItemPresenter(instance, monthItemPresenterProvider.get());
  }

  public static void injectMonthItemPresenter(CalendarByMonthItemFragment instance,
      CalendarByMonthItemPresenter monthItemPresenter) {
    // Assigns the field directly, so monthItemPresenter must stay visible to this package; the
    // value is stored without a null check.
    instance.monthItemPresenter = monthItemPresenter;
  }
}
