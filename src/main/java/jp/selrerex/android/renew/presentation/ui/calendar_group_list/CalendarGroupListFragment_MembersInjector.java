/*
 * Fills the injectable fields of a CalendarGroupListFragment from three providers. injectMembers()
 * first sets the child fragment injector and the CompiledErrorDump through its parent types'
 * helpers, then sets groupListPresenter directly. Once injection has run, the fragment's
 * initPresenter() has a presenter to return.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_group_list;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.CompiledErrorDump;
import jp.selrerex.android.renew.presentation.ui.calendar_group_list.di.CalendarGroupListPresenter;

import javax.inject.Provider;

public final class CalendarGroupListFragment_MembersInjector
    implements MembersInjector<CalendarGroupListFragment> {
  /**
   * Each provider is read on every injectMembers() call, so each fragment receives whatever its
   * provider returns at that moment.
   */
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider;

  private final Provider<CalendarGroupListPresenter> groupListPresenterProvider;

  public CalendarGroupListFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider,
      Provider<CalendarGroupListPresenter> groupListPresenterProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.dumpToIgnoreCompiledErrorProvider = dumpToIgnoreCompiledErrorProvider;
    this.groupListPresenterProvider = groupListPresenterProvider;
  }

  /**
   * Only stores the providers; none is resolved until injectMembers() runs.
   */
  public static MembersInjector<CalendarGroupListFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider,
      Provider<CalendarGroupListPresenter> groupListPresenterProvider) {
    return new CalendarGroupListFragment_MembersInjector(
        childFragmentInjectorProvider, dumpToIgnoreCompiledErrorProvider, groupListPresenterProvider);
  }

  @Override
  public void injectMembers(CalendarGroupListFragment instance) {
    DaggerFragment_MembersInjector.injectChildFragmentInjector(
        instance, childFragmentInjectorProvider.get());
    BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(
        instance, dumpToIgnoreCompiledErrorProvider.get());
    injectGroupListPresenter(instance, groupListPresenterProvider.get());
  }

  /**
   * Writes the fragment's package-private field directly, which works only because this class is
   * in the same package as the fragment.
   */
  public static void injectGroupListPresenter(
      CalendarGroupListFragment instance, CalendarGroupListPresenter groupListPresenter) {
    instance.groupListPresenter = groupListPresenter;
  }
}
