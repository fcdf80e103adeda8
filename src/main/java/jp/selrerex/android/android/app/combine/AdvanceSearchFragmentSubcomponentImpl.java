/*
 * Performs field injection for an AdvanceSearchFragment through one chain. inject calls
 * injectAdvanceSearchFragment, which sets a child fragment injector, the value from
 * provideDumpToIgnoreCompiledErrorProvider and a presenter on the fragment. The presenter comes
 * from getAdvanceSearchPresenter, which constructs it through AdvanceSearchPresenter_Factory and
 * fills its fetcher from appComponent before the fragment receives it. The child fragment injector
 * dispatches nested fragments by class to the 37 builder providers held by appComponent, so a
 * child fragment of this fragment is injected by its own subcomponent. Every call builds a new
 * map, dispatcher and presenter; only the objects returned by appComponent's providers may be
 * shared, depending on how those providers are scoped.
 */
package jp.selrerex.android.android.app.combine;

import android.support.v4.app.Fragment;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.MapBuilder;

import java.util.Map;

import javax.inject.Provider;

import jp.selrerex.android.renew.addressbook.presentation.ui.detail.addressdetail.DetailAddressFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.carddetail.DetailCardFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.addresslist.ListAddressFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.cardlist.ListCardFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.globallist.ListGlobalFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.link.LinkServiceFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.setting.ContactSettingFragment;
import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.CompiledErrorDump;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter_MembersInjector;
import jp.selrerex.android.renew.core.data.RequestManager;
import jp.selrerex.android.renew.mail.di.AdvanceSearchFragmentSubcomponent;
import jp.selrerex.android.renew.mail.presentation.ui.advance_search.AdvanceSearchFragment;
import jp.selrerex.android.renew.mail.presentation.ui.advance_search.AdvanceSearchFragment_MembersInjector;
import jp.selrerex.android.renew.mail.presentation.ui.advance_search.di.AdvanceSearchPresenter;
import jp.selrerex.android.renew.mail.presentation.ui.advance_search.di.AdvanceSearchPresenter_Factory;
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
import jp.selrerex.android.renew.presentation.ui.calendar_month_grid.calendar_grid_item.CalendarByMonthItemFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_month_list.CalendarByAgendaFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_setting.CalendarSettingFragment;
import jp.selrerex.android.renew.task.presentation.ui.left_menu.TaskLeftMenuFragment;
import jp.selrerex.android.renew.task.presentation.ui.modify.TaskModifyFragment;
import jp.selrerex.android.renew.task.presentation.ui.setting.TaskSettingFragment;
import jp.selrerex.android.renew.task.presentation.ui.task_detail.TaskDetailFragment;
import jp.selrerex.android.renew.task.presentation.ui.task_list.TaskListFragment;

/**
 * AdvanceSearchFragmentSubcomponentBuilder.build() creates this object and throws
 * IllegalStateException instead when seedInstance was never called. An instance built through that
 * builder therefore follows a non-null fragment being supplied first.
 */
final class AdvanceSearchFragmentSubcomponentImpl
    implements AdvanceSearchFragmentSubcomponent {
  /**
   * Supplies the fetcher, the provideDumpToIgnoreCompiledErrorProvider value and all 37 builder
   * providers. Each is read at injection time rather than copied when this object is constructed.
   */
  final AppComponentImpl appComponent;

  AdvanceSearchFragmentSubcomponentImpl(
      AppComponentImpl appComponent, AdvanceSearchFragmentSubcomponentBuilder builder) {
    this.appComponent = appComponent;
  }

  /**
   * Builds the presenter in two steps, construct and then member-inject, so the returned presenter
   * already has its fetcher set. Calling the factory method alone would skip that assignment.
   */
  private AdvanceSearchPresenter getAdvanceSearchPresenter() {
    return injectAdvanceSearchPresenter(
        AdvanceSearchPresenter_Factory.newAdvanceSearchPresenter());
  }

  /**
   * Built the same way as in AddressTreeActivitySubcomponentImpl. Lookups use a child fragment's
   * exact runtime class, and a class absent from the map makes injection fail with
   * IllegalArgumentException.
   */
  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
        getMapOfClassOfAndProviderOfFactoryOf());
  }

  /**
   * Example: if a child TaskListFragment is injected through this fragment, the dispatcher picks
   * taskListFragmentSubcomponentBuilderProvider. AdvanceSearchFragment itself is also a key, so a
   * nested AdvanceSearchFragment is handled through
   * advanceSearchFragmentSubcomponentBuilderProvider.
   */
  private Map<
          Class<? extends Fragment>,
          Provider<AndroidInjector.Factory<? extends Fragment>>>
      getMapOfClassOfAndProviderOfFactoryOf() {
    // The expected size 37 matches the 37 put calls below, whose entries and order are the same as
    // in the activity subcomponent's map. The raw (Provider) casts let each appComponent field be
    // stored under the map's wildcard value type without a compile-time generic check.
    return MapBuilder.<Class<? extends Fragment>,
            Provider<AndroidInjector.Factory<? extends Fragment>>>
        newMapBuilder(37)
            .put(
                CalendarByMonthFragment.class,
                (Provider) appComponent.calendarByMonthFragmentSubcomponentBuilderProvider)
            .put(
                CalendarByMonthItemFragment.class,
                (Provider) appComponent.calendarByMonthItemFragmentSubcomponentBuilderProvider)
            .put(
                CalendarByDayFragment.class,
                (Provider) appComponent.calendarByDayFragmentSubcomponentBuilderProvider)
            .put(
                CalendarItemDetailFragment.class,
                (Provider) appComponent.calendarItemDetailFragmentSubcomponentBuilderProvider)
            .put(
                CalendarModifyFragment.class,
                (Provider) appComponent.calendarModifyFragmentSubcomponentBuilderProvider)
            .put(
                CalendarGroupListFragment.class,
                (Provider) appComponent.calendarGroupListFragmentSubcomponentBuilderProvider)
            .put(
                CalendarByAgendaFragment.class,
                (Provider) appComponent.calendarByAgendaFragmentSubcomponentBuilderProvider)
            .put(
                CalendarSettingFragment.class,
                (Provider) appComponent.calendarSettingFragmentSubcomponentBuilderProvider)
            .put(
                CalendarByWeekGroupItemFragment.class,
                (Provider) appComponent.calendarByWeekGroupItemFragmentSubcomponentBuilderProvider)
            .put(
                CalendarByGroupWeekFragment.class,
                (Provider) appComponent.calendarByGroupWeekFragmentSubcomponentBuilderProvider)
            .put(
                ListAddressFragment.class,
                (Provider) appComponent.listAddressFragmentSubcomponentBuilderProvider)
            .put(
                LinkServiceFragment.class,
                (Provider) appComponent.linkServiceFragmentSubcomponentBuilderProvider)
            .put(
                DetailAddressFragment.class,
                (Provider) appComponent.detailAddressFragmentSubcomponentBuilderProvider)
            .put(
                ContactSettingFragment.class,
                (Provider) appComponent.contactSettingFragmentSubcomponentBuilderProvider)
            .put(
                ListCardFragment.class,
                (Provider) appComponent.listCardFragmentSubcomponentBuilderProvider)
            .put(
                DetailCardFragment.class,
                (Provider) appComponent.detailCardFragmentSubcomponentBuilderProvider)
            .put(
                ListGlobalFragment.class,
                (Provider) appComponent.listGlobalFragmentSubcomponentBuilderProvider)
            .put(
                MenuTreeFragment.class,
                (Provider) appComponent.menuTreeFragmentSubcomponentBuilderProvider)
            .put(
                LoadingMailListByMsgIdFragment.class,
                (Provider) appComponent.loadingMailListByMsgIdFragmentSubcomponentBuilderProvider)
            .put(
                LoadingMailListByPagingFragment.class,
                (Provider) appComponent.loadingMailListByPagingFragmentSubcomponentBuilderProvider)
            .put(
                MailCompositionFragment.class,
                (Provider) appComponent.mailCompositionFragmentSubcomponentBuilderProvider)
            .put(
                MailDetailRenewFragment.class,
                (Provider) appComponent.mailDetailRenewFragmentSubcomponentBuilderProvider)
            .put(
                SearchingMailFragment.class,
                (Provider) appComponent.searchingMailFragmentSubcomponentBuilderProvider)
            .put(
                AdvanceSearchFragment.class,
                (Provider) appComponent.advanceSearchFragmentSubcomponentBuilderProvider)
            .put(
                ExternalDomainCheckFragment.class,
                (Provider) appComponent.externalDomainCheckFragmentSubcomponentBuilderProvider)
            .put(
                MailItemDetailFragment.class,
                (Provider) appComponent.mailItemDetailFragmentSubcomponentBuilderProvider)
            .put(
                MailSettingFragment.class,
                (Provider) appComponent.mailSettingFragmentSubcomponentBuilderProvider)
            .put(
                TaskLeftMenuFragment.class,
                (Provider) appComponent.taskLeftMenuFragmentSubcomponentBuilderProvider)
            .put(
                TaskListFragment.class,
                (Provider) appComponent.taskListFragmentSubcomponentBuilderProvider)
            .put(
                TaskModifyFragment.class,
                (Provider) appComponent.taskModifyFragmentSubcomponentBuilderProvider)
            .put(
                TaskSettingFragment.class,
                (Provider) appComponent.taskSettingFragmentSubcomponentBuilderProvider)
            .put(
                TaskDetailFragment.class,
                (Provider) appComponent.taskDetailFragmentSubcomponentBuilderProvider)
            .put(
                MemoListFragment.class,
                (Provider) appComponent.memoListFragmentSubcomponentBuilderProvider)
            .put(
                MemoDetailFragment.class,
                (Provider) appComponent.memoDetailFragmentSubcomponentBuilderProvider)
            .put(
                MemoModifyFragment.class,
                (Provider) appComponent.memoModifyFragmentSubcomponentBuilderProvider)
            .put(
                MemoLeftMenuFragment.class,
                (Provider) appComponent.memoLeftMenuFragmentSubcomponentBuilderProvider)
            .put(
                MemoSettingFragment.class,
                (Provider) appComponent.memoSettingFragmentSubcomponentBuilderProvider)
            .build();
  }

  /**
   * Sets three fields in order: the child fragment injector, the
   * provideDumpToIgnoreCompiledErrorProvider value, and finally the fragment's own presenter. It
   * returns the same instance it was given.
   */
  private AdvanceSearchFragment injectAdvanceSearchFragment(AdvanceSearchFragment instance) {
    // The fragment's child fragments are injected through this dispatcher, which is built fresh
    // here and is not the parent activity's dispatcher.
    dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
    // get() is called on every injection and the result is cast to CompiledErrorDump, the type
    // this injector method takes. Whether the same object comes back each time depends on the
    // provider's scope.
    BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance,
        (CompiledErrorDump) appComponent.provideDumpToIgnoreCompiledErrorProvider.get());
    // This is set last, after getAdvanceSearchPresenter has already assigned the presenter's
    // fetcher, so the fragment only ever receives a presenter whose fetcher is in place.
    AdvanceSearchFragment_MembersInjector.injectAdvanceSearchPresenter(instance,
        getAdvanceSearchPresenter());
    return instance;
  }

  /**
   * Assigns only the fetcher, through BaseApiPresenter_MembersInjector, and returns the same
   * presenter instance it received.
   */
  private AdvanceSearchPresenter injectAdvanceSearchPresenter(AdvanceSearchPresenter instance) {
    // The value from appComponent.provideFetcherProvider is cast to RequestManager at injection
    // time. If that provider supplied another type, the cast would throw ClassCastException here.
    BaseApiPresenter_MembersInjector.injectFetcher(instance,
        (RequestManager) appComponent.provideFetcherProvider.get());
    return instance;
  }

  /**
   * Every call builds a new presenter and dispatcher and assigns them again, so injecting the same
   * fragment twice replaces its presenter with a fresh one.
   */
  @Override
  public void inject(AdvanceSearchFragment fragment) {
    injectAdvanceSearchFragment(fragment);
  }
}
