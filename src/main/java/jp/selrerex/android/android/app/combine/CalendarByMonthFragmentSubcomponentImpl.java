/*
 * Supplies a CalendarByMonthFragment with its dependencies, each read from a provider on the
 * shared AppComponentImpl. inject delegates to injectCalendarByMonthFragment, which assigns a
 * child fragment injector, the dump object, a presenter and preferences, in that order. Every
 * injection creates a new CalendarByMonthPresenter through its factory and gives it a fetcher and
 * preferences before the fragment receives it. The child injector looks up fragments nested in the
 * month screen by class in a 37-entry map of subcomponent builder providers. No field other than
 * the application component reference is kept between calls.
 */
package jp.selrerex.android.android.app.combine;

import android.support.v4.app.Fragment;

import java.util.Map;

import javax.inject.Provider;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.MapBuilder;

import jp.selrerex.android.renew.addressbook.presentation.ui.detail.addressdetail.DetailAddressFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.carddetail.DetailCardFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.addresslist.ListAddressFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.cardlist.ListCardFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.globallist.ListGlobalFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.link.LinkServiceFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.setting.ContactSettingFragment;
import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter_MembersInjector;
import jp.selrerex.android.renew.calendar.CalendarByMonthSubcomponent;
import jp.selrerex.android.renew.mail.presentation.ui.advance_search.AdvanceSearchFragment;
import jp.selrerex.android.renew.mail.presentation.ui.external_domain_check.ExternalDomainCheckFragment;
import jp.selrerex.android.renew.mail.presentation.ui.list.LoadingMailListByMsgIdFragment;
import jp.selrerex.android.renew.mail.presentation.ui.list.LoadingMailListByPagingFragment;
import jp.selrerex.android.renew.mail.presentation.ui.list.SearchingMailFragment;
import jp.selrerex.android.renew.mail.presentation.ui.mail_composition.MailCompositionFragment;
import jp.selrerex.android.renew.mail.presentation.ui.mail_detail.MailDetailRenewFragment;
import jp.selrerex.android.renew.mail.presentation.ui.mail_item_detail.MailItemDetailFragment;
import jp.selrerex.android.renew.mail.presentation.ui.menutree.MenuTreeFragment;
import jp.selrerex.android.renew.mail.presentation.ui.setting.MailSettingFragment;
import jp.selrerex.android.renew.memo.presentation.ui.detail.MemoDetailFragment;
import jp.selrerex.android.renew.memo.presentation.ui.left_menu.MemoLeftMenuFragment;
import jp.selrerex.android.renew.memo.presentation.ui.memolist.MemoListFragment;
import jp.selrerex.android.renew.memo.presentation.ui.modify.MemoModifyFragment;
import jp.selrerex.android.renew.memo.presentation.ui.setting.MemoSettingFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_day.CalendarByDayFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_day.CalendarByWeekGroupItemFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_detail.CalendarItemDetailFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_group_list.CalendarGroupListFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_group_week.CalendarByGroupWeekFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_modify.CalendarModifyFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_month_grid.CalendarByMonthFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_month_grid.CalendarByMonthFragmentMembersInjector;
import jp.selrerex.android.renew.presentation.ui.calendar_month_grid.calendar_grid_item.CalendarByMonthItemFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_month_grid.di.CalendarByMonthPresenter;
import jp.selrerex.android.renew.presentation.ui.calendar_month_grid.di.CalendarByMonthPresenterFactory;
import jp.selrerex.android.renew.presentation.ui.calendar_month_grid.di.CalendarByMonthPresenterMembersInjector;
import jp.selrerex.android.renew.presentation.ui.calendar_month_list.CalendarByAgendaFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_setting.CalendarSettingFragment;
import jp.selrerex.android.renew.task.presentation.ui.left_menu.TaskLeftMenuFragment;
import jp.selrerex.android.renew.task.presentation.ui.modify.TaskModifyFragment;
import jp.selrerex.android.renew.task.presentation.ui.setting.TaskSettingFragment;
import jp.selrerex.android.renew.task.presentation.ui.task_detail.TaskDetailFragment;
import jp.selrerex.android.renew.task.presentation.ui.task_list.TaskListFragment;

/**
 * Subcomponent for the month grid screen. Because its only field is the application component, the
 * child map, the dispatching injector and the presenter are all created anew on each inject call.
 */
final class CalendarByMonthFragmentSubcomponentImpl implements CalendarByMonthSubcomponent {
  /**
   * Supplies every provider used in this class: the builder providers behind the child map, plus
   * the fetcher, preferences and dump providers. Every method reads through it, so it has to be
   * non-null.
   */
  final AppComponentImpl appComponentImpl;

  /**
   * Reached from CalendarByMonthFragmentSubcomponentBuilder.build once that method has checked
   * that a seed fragment is present.
   */
  CalendarByMonthFragmentSubcomponentImpl(
      AppComponentImpl appComponentImpl, CalendarByMonthFragmentSubcomponentBuilder builder) {
    this.appComponentImpl = appComponentImpl;
  }

  /**
   * Builds a new class-to-provider map and a new DispatchingAndroidInjector around it each time it
   * is called. Stored as the fragment's child injector, it resolves a nested fragment by its exact
   * class. Dagger's dispatcher throws IllegalArgumentException when that class has no entry.
   */
  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
    return DispatchingAndroidInjector_Factory.<Fragment>newDispatchingAndroidInjector(
        getMapOfClassOfAndProviderOfFactoryOf());
  }

  // Maps each fragment class to the provider of its subcomponent builder.
  private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
      getMapOfClassOfAndProviderOfFactoryOf() {
    // newMapBuilder is sized for 37, the number of put calls below: 10 calendar, 7 address-book,
    // 10 mail, 5 task and 5 memo fragments. The raw Provider casts let each distinctly typed
    // builder provider fit the map's wildcard value type. For example, a CalendarByAgendaFragment
    // shown inside the month screen maps to calendarByAgendaFragmentSubcomponentBuilderProvider,
    // and that builder produces its subcomponent. CalendarByMonthFragment is the first key, so a
    // month fragment nested in another one is injected through its own, separate subcomponent.
    return MapBuilder
        .<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>newMapBuilder(
            37)
        .put(CalendarByMonthFragment.class,
            (Provider) appComponentImpl.calendarByMonthFragmentSubcomponentBuilderProvider)
        .put(CalendarByMonthItemFragment.class,
            (Provider) appComponentImpl.calendarByMonthItemFragmentSubcomponentBuilderProvider)
        .put(CalendarByDayFragment.class,
            (Provider) appComponentImpl.calendarByDayFragmentSubcomponentBuilderProvider)
        .put(CalendarItemDetailFragment.class,
            (Provider) appComponentImpl.calendarItemDetailFragmentSubcomponentBuilderProvider)
        .put(CalendarModifyFragment.class,
            (Provider) appComponentImpl.calendarModifyFragmentSubcomponentBuilderProvider)
        .put(CalendarGroupListFragment.class,
            (Provider) appComponentImpl.calendarGroupListFragmentSubcomponentBuilderProvider)
        .put(CalendarByAgendaFragment.class,
            (Provider) appComponentImpl.calendarByAgendaFragmentSubcomponentBuilderProvider)
        .put(CalendarSettingFragment.class,
            (Provider) appComponentImpl.calendarSettingFragmentSubcomponentBuilderProvider)
        .put(CalendarByWeekGroupItemFragment.class,
            (Provider) appComponentImpl.calendarByWeekGroupItemFragmentSubcomponentBuilderProvider)
        .put(CalendarByGroupWeekFragment.class,
            (Provider) appComponentImpl.calendarByGroupWeekFragmentSubcomponentBuilderProvider)
        .put(ListAddressFragment.class,
            (Provider) appComponentImpl.listAddressFragmentSubcomponentBuilderProvider)
        .put(LinkServiceFragment.class,
            (Provider) appComponentImpl.linkServiceFragmentSubcomponentBuilderProvider)
        .put(DetailAddressFragment.class,
            (Provider) appComponentImpl.detailAddressFragmentSubcomponentBuilderProvider)
        .put(ContactSettingFragment.class,
            (Provider) appComponentImpl.contactSettingFragmentSubcomponentBuilderProvider)
        .put(ListCardFragment.class,
            (Provider) appComponentImpl.listCardFragmentSubcomponentBuilderProvider)
        .put(DetailCardFragment.class,
            (Provider) appComponentImpl.detailCardFragmentSubcomponentBuilderProvider)
        .put(ListGlobalFragment.class,
            (Provider) appComponentImpl.listGlobalFragmentSubcomponentBuilderProvider)
        .put(MenuTreeFragment.class,
            (Provider) appComponentImpl.menuTreeFragmentSubcomponentBuilderProvider)
        .put(LoadingMailListByMsgIdFragment.class,
            (Provider) appComponentImpl.loadingMailListByMsgIdFragmentSubcomponentBuilderProvider)
        .put(LoadingMailListByPagingFragment.class,
            (Provider) appComponentImpl.loadingMailListByPagingFragmentSubcomponentBuilderProvider)
        .put(MailCompositionFragment.class,
            (Provider) appComponentImpl.mailCompositionFragmentSubcomponentBuilderProvider)
        .put(MailDetailRenewFragment.class,
            (Provider) appComponentImpl.mailDetailRenewFragmentSubcomponentBuilderProvider)
        .put(SearchingMailFragment.class,
            (Provider) appComponentImpl.searchingMailFragmentSubcomponentBuilderProvider)
        .put(AdvanceSearchFragment.class,
            (Provider) appComponentImpl.advanceSearchFragmentSubcomponentBuilderProvider)
        .put(ExternalDomainCheckFragment.class,
            (Provider) appComponentImpl.externalDomainCheckFragmentSubcomponentBuilderProvider)
        .put(MailItemDetailFragment.class,
            (Provider) appComponentImpl.mailItemDetailFragmentSubcomponentBuilderProvider)
        .put(MailSettingFragment.class,
            (Provider) appComponentImpl.mailSettingFragmentSubcomponentBuilderProvider)
        .put(TaskLeftMenuFragment.class,
            (Provider) appComponentImpl.taskLeftMenuFragmentSubcomponentBuilderProvider)
        .put(TaskListFragment.class,
            (Provider) appComponentImpl.taskListFragmentSubcomponentBuilderProvider)
        .put(TaskModifyFragment.class,
            (Provider) appComponentImpl.taskModifyFragmentSubcomponentBuilderProvider)
        .put(TaskSettingFragment.class,
            (Provider) appComponentImpl.taskSettingFragmentSubcomponentBuilderProvider)
        .put(TaskDetailFragment.class,
            (Provider) appComponentImpl.taskDetailFragmentSubcomponentBuilderProvider)
        .put(MemoListFragment.class,
            (Provider) appComponentImpl.memoListFragmentSubcomponentBuilderProvider)
        .put(MemoDetailFragment.class,
            (Provider) appComponentImpl.memoDetailFragmentSubcomponentBuilderProvider)
        .put(MemoModifyFragment.class,
            (Provider) appComponentImpl.memoModifyFragmentSubcomponentBuilderProvider)
        .put(MemoLeftMenuFragment.class,
            (Provider) appComponentImpl.memoLeftMenuFragmentSubcomponentBuilderProvider)
        .put(MemoSettingFragment.class,
            (Provider) appComponentImpl.memoSettingFragmentSubcomponentBuilderProvider)
        .build();
  }

  /**
   * Creates a new presenter from CalendarByMonthPresenterFactory and injects its members before
   * returning it. No two fragment injections share a presenter produced here.
   */
  private CalendarByMonthPresenter getCalendarByMonthPresenter() {
    return injectCalendarByMonthPresenter(CalendarByMonthPresenterFactory.newCalendarByMonthPresenter());
  }

  /**
   * Applies the four member injections in a fixed order and returns the same instance. The
   * presenter is complete, with fetcher and preferences, before it is passed in, so the fragment
   * never sees it half set up.
   */
  private CalendarByMonthFragment injectCalendarByMonthFragment(CalendarByMonthFragment instance) {
    // The whole 37-entry map is rebuilt for this one fragment. The DaggerFragment base hands the
    // stored injector to child fragments that request injection.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
    // One get call per injection, so whether different fragments share the dump object depends on
    // how the application provider is scoped.
    BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, appComponentImpl.provideDumpToIgnoreCompiledErrorProvider.get());
    // The presenter handed over here comes from getCalendarByMonthPresenter, so it already carries
    // its fetcher and preferences.
    CalendarByMonthFragmentMembersInjector.injectCalendarByMonthPresenter(instance, getCalendarByMonthPresenter());
    // Preferences are read from the provider again here, apart from the presenter's read. Fragment
    // and presenter share one object only if preferencesProvider returns a single instance.
    CalendarByMonthFragmentMembersInjector.injectPreferences(instance, appComponentImpl.preferencesProvider.get());
    return instance;
  }

  /**
   * Injects the fetcher through the BaseApiPresenter injector, which targets a field from that
   * base type, then preferences through the month presenter's injector. Returns the same instance
   * so getCalendarByMonthPresenter can pass it on directly.
   */
  private CalendarByMonthPresenter injectCalendarByMonthPresenter(CalendarByMonthPresenter instance) {
    BaseApiPresenter_MembersInjector.injectFetcher(instance, appComponentImpl.provideFetcherProvider.get());
    CalendarByMonthPresenterMembersInjector.injectPreferences(instance, appComponentImpl.preferencesProvider.get());
    return instance;
  }

  /**
   * Subcomponent entry point. Injection modifies the given fragment in place, so the instance
   * returned by injectCalendarByMonthFragment is ignored.
   */
  @Override
  public void inject(CalendarByMonthFragment calendarByMonthFragment) {
    injectCalendarByMonthFragment(calendarByMonthFragment);
  }
}
