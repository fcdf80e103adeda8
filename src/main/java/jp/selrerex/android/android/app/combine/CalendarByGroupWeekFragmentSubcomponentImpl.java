/*
 * Injects a CalendarByGroupWeekFragment, taking each dependency from providers held by the shared
 * AppComponentImpl. inject hands the fragment to injectCalendarByGroupWeekFragment, which sets
 * four members in a fixed order: a child fragment injector, a dump object, a presenter and
 * preferences. A new presenter is made for every injection, and it receives its own fetcher and
 * preferences before the fragment gets it. The child injector dispatches by fragment class over a
 * 37-entry map of subcomponent builder providers, so fragments nested inside this one can be
 * injected too. The class keeps no state besides the application component reference.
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
import jp.selrerex.android.renew.calendar.CalendarByGroupWeekSubcomponent;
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
import jp.selrerex.android.renew.presentation.ui.calendar_group_week.CalendarByGroupWeekFragmentMembersInjector;
import jp.selrerex.android.renew.presentation.ui.calendar_group_week.CalendarByGroupWeekPresenter;
import jp.selrerex.android.renew.presentation.ui.calendar_group_week.CalendarByGroupWeekPresenter_Factory;
import jp.selrerex.android.renew.presentation.ui.calendar_group_week.CalendarByGroupWeekPresenter_MembersInjector;
import jp.selrerex.android.renew.presentation.ui.calendar_modify.CalendarModifyFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_month_grid.CalendarByMonthFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_month_grid.calendar_grid_item.CalendarByMonthItemFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_month_list.CalendarByAgendaFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_setting.CalendarSettingFragment;
import jp.selrerex.android.renew.task.presentation.ui.left_menu.TaskLeftMenuFragment;
import jp.selrerex.android.renew.task.presentation.ui.modify.TaskModifyFragment;
import jp.selrerex.android.renew.task.presentation.ui.setting.TaskSettingFragment;
import jp.selrerex.android.renew.task.presentation.ui.task_detail.TaskDetailFragment;
import jp.selrerex.android.renew.task.presentation.ui.task_list.TaskListFragment;

/**
 * Per-fragment subcomponent for the group-week calendar screen. It stores nothing but the
 * application component, so each inject call rebuilds the child injector map and the presenter
 * from scratch.
 */
final class CalendarByGroupWeekFragmentSubcomponentImpl
    implements CalendarByGroupWeekSubcomponent {
  /**
   * Owns every provider read below: the 37 builder providers in the child map, plus the fetcher,
   * preferences and dump providers. Each method dereferences it, so it must be non-null.
   */
  final AppComponentImpl appComponentImpl;

  /**
   * CalendarByGroupWeekFragmentSubcomponentBuilder.build calls this after confirming that a seed
   * fragment was set.
   */
  CalendarByGroupWeekFragmentSubcomponentImpl(
      AppComponentImpl appComponentImpl, CalendarByGroupWeekFragmentSubcomponentBuilder builder) {
    this.appComponentImpl = appComponentImpl;
  }

  /**
   * Wraps a freshly built class-to-provider map in a new DispatchingAndroidInjector on every call.
   * The result becomes the fragment's child fragment injector, so a nested fragment is injected by
   * looking up its exact class. Dagger's dispatcher throws IllegalArgumentException for a class
   * with no entry.
   */
  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
    return DispatchingAndroidInjector_Factory.<Fragment>newDispatchingAndroidInjector(
        getMapOfClassOfAndProviderOfFactoryOf());
  }

  // Maps each fragment class to the provider of its subcomponent builder.
  private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
      getMapOfClassOfAndProviderOfFactoryOf() {
    // The expected size passed to newMapBuilder is 37, matching the put calls that follow: 10
    // calendar, 7 address-book, 10 mail, 5 task and 5 memo fragments. Each value is cast to a raw
    // Provider because each builder provider has its own type, which does not match the wildcard
    // value type. For example, a nested CalendarByDayFragment resolves to
    // calendarByDayFragmentSubcomponentBuilderProvider, whose builder then creates that fragment's
    // subcomponent. CalendarByGroupWeekFragment is itself a key, so a nested instance of this same
    // screen gets a separate subcomponent.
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
   * Calls the presenter factory for a new instance, then runs member injection on it. Each
   * fragment injection therefore receives its own presenter with fetcher and preferences already
   * set.
   */
  private CalendarByGroupWeekPresenter getCalendarByGroupWeekPresenter() {
    return injectCalendarByGroupWeekPresenter(CalendarByGroupWeekPresenter_Factory.newCalendarByGroupWeekPresenter());
  }

  /**
   * Sets the fragment's members in a fixed sequence and returns the same instance. The presenter
   * is fully built, fetcher and preferences included, before it is assigned, so the fragment never
   * holds a half-injected presenter.
   */
  private CalendarByGroupWeekFragment injectCalendarByGroupWeekFragment(
      CalendarByGroupWeekFragment instance) {
    // Rebuilds the full 37-entry dispatch map for this single fragment. The DaggerFragment base
    // uses the stored injector when child fragments ask to be injected.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
    // get is called once per injection, so whether separate fragments share this dump object
    // depends on the scope of the application provider.
    BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, appComponentImpl.provideDumpToIgnoreCompiledErrorProvider.get());
    // The group-week fragment's injector method injectCalendarByMonthPresenter receives the
    // presenter built by getCalendarByGroupWeekPresenter.
    CalendarByGroupWeekFragmentMembersInjector.injectCalendarByMonthPresenter(instance, getCalendarByGroupWeekPresenter());
    // Preferences are fetched again here, separately from the presenter's copy. The fragment and
    // presenter hold the same object only if preferencesProvider returns one shared instance.
    CalendarByGroupWeekFragmentMembersInjector.injectPreferences(instance, appComponentImpl.preferencesProvider.get());
    return instance;
  }

  /**
   * Fills the presenter's members. The fetcher goes in through the BaseApiPresenter injector,
   * which covers a field from that base presenter type, and then preferences through the
   * group-week presenter's own injector. Returns the same instance so
   * getCalendarByGroupWeekPresenter can return it directly.
   */
  private CalendarByGroupWeekPresenter injectCalendarByGroupWeekPresenter(CalendarByGroupWeekPresenter instance) {
    BaseApiPresenter_MembersInjector.injectFetcher(instance, appComponentImpl.provideFetcherProvider.get());
    CalendarByGroupWeekPresenter_MembersInjector.injectPreferences(instance, appComponentImpl.preferencesProvider.get());
    return instance;
  }

  /**
   * Entry point of the subcomponent contract. Injection changes the passed fragment in place, so
   * the instance returned by the helper is discarded.
   */
  @Override
  public void inject(CalendarByGroupWeekFragment calendarByGroupWeekFragment) {
    injectCalendarByGroupWeekFragment(calendarByGroupWeekFragment);
  }
}
