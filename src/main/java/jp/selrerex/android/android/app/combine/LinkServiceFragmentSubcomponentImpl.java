/*
 * Fills the fields of a LinkServiceFragment from the parent AppComponentImpl. inject passes the
 * fragment to injectLinkServiceFragment, which sets three members in a fixed order: a
 * child-fragment DispatchingAndroidInjector, a CompiledErrorDump, and a LinkServicePresenter. The
 * child injector is built from a map that pairs fragment classes with subcomponent builder
 * providers held by the parent. The presenter is built from two use cases, each over a repository
 * from the parent's cardModule, and then gets a fetcher from the parent. The only state kept here
 * is the parent reference, and nothing is cached, so each helper calls its factories again every
 * time it is used.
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
import dagger.internal.Preconditions;
import jp.selrerex.android.renew.addressbook.di.LinkServiceFragmentSubcomponent;
import jp.selrerex.android.renew.addressbook.di.ScheduleRepositoryFactory;
import jp.selrerex.android.renew.addressbook.usecase.AvailableFunctionUseCase;
import jp.selrerex.android.renew.addressbook.usecase.ScheduleUseCase;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.addressdetail.DetailAddressFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.carddetail.DetailCardFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.addresslist.ListAddressFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.cardlist.ListCardFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.globallist.ListGlobalFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.link.LinkServiceFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.link.LinkServiceFragmentMembersInjector;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.link.LinkServicePresenter;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.link.LinkServicePresenterFactory;
import jp.selrerex.android.renew.addressbook.presentation.ui.setting.ContactSettingFragment;
import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.CompiledErrorDump;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter_MembersInjector;
import jp.selrerex.android.renew.core.data.RequestManager;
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
import jp.selrerex.android.renew.presentation.ui.calendar_month_grid.calendar_grid_item.CalendarByMonthItemFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_month_list.CalendarByAgendaFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_setting.CalendarSettingFragment;
import jp.selrerex.android.renew.task.presentation.ui.left_menu.TaskLeftMenuFragment;
import jp.selrerex.android.renew.task.presentation.ui.modify.TaskModifyFragment;
import jp.selrerex.android.renew.task.presentation.ui.setting.TaskSettingFragment;
import jp.selrerex.android.renew.task.presentation.ui.task_detail.TaskDetailFragment;
import jp.selrerex.android.renew.task.presentation.ui.task_list.TaskListFragment;

final class LinkServiceFragmentSubcomponentImpl implements LinkServiceFragmentSubcomponent {
  /**
   * Parent component whose cardModule and providers supply every dependency this subcomponent
   * hands out.
   */
  final AppComponentImpl appComponentImpl;

  /**
   * Only the parent component is stored; every dependency is built on demand from it.
   */
  LinkServiceFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
      LinkServiceFragmentSubcomponentBuilder linkServiceFragmentSubcomponentBuilder) {
    this.appComponentImpl = appComponentImpl;
  }

  /**
   * checkNotNull throws a NullPointerException with this message if the provider method returns
   * null, so a missing repository fails here instead of later inside the use case.
   */
  private AvailableFunctionUseCase getAvailableFunctionUseCase() {
    return new AvailableFunctionUseCase(
        Preconditions.checkNotNull(
            ScheduleRepositoryFactory.proxyProvidScheduleRepository(appComponentImpl.cardModule),
            "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * The class-to-provider map is rebuilt on every call, so each injected fragment gets its own
   * dispatching injector for its child fragments.
   */
  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
  }

  /**
   * Calls the repository provider method again instead of reusing the result from
   * getAvailableFunctionUseCase, so each use case gets the value of a separate call.
   */
  private ScheduleUseCase getGetScheduleDataUseCase() {
    return new ScheduleUseCase(
        Preconditions.checkNotNull(
            ScheduleRepositoryFactory.proxyProvidScheduleRepository(appComponentImpl.cardModule),
            "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * Argument order matches the factory: schedule use case first, then the available-function use
   * case. The fetcher is injected before the presenter is returned, so the fragment never receives
   * a presenter without one.
   */
  private LinkServicePresenter getLinkServicePresenter() {
    return injectLinkServicePresenter(
        LinkServicePresenterFactory.newLinkServicePresenter(
            getGetScheduleDataUseCase(), getAvailableFunctionUseCase()));
  }

  /**
   * The dispatching injector looks up a child fragment's concrete class in this map to find the
   * builder that creates its subcomponent. A class that is not listed cannot be injected through
   * it. The raw Provider casts let builder-typed providers stand in for
   * Provider<AndroidInjector.Factory<? extends Fragment>>. LinkServiceFragment is listed too, so a
   * nested LinkServiceFragment gets a fresh subcomponent from the parent.
   */
  private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
      getMapOfClassOfAndProviderOfFactoryOf() {
    // The capacity 37 equals the number of put calls: 10 calendar, 7 address-book, 10 mail, 5 task
    // and 5 memo fragments. Keep it in step when entries are added or removed.
    return MapBuilder.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
            newMapBuilder(37)
        .put(CalendarByMonthFragment.class, (Provider) appComponentImpl.calendarByMonthFragmentSubcomponentBuilderProvider)
        .put(CalendarByMonthItemFragment.class, (Provider) appComponentImpl.calendarByMonthItemFragmentSubcomponentBuilderProvider)
        .put(CalendarByDayFragment.class, (Provider) appComponentImpl.calendarByDayFragmentSubcomponentBuilderProvider)
        .put(CalendarItemDetailFragment.class, (Provider) appComponentImpl.calendarItemDetailFragmentSubcomponentBuilderProvider)
        .put(CalendarModifyFragment.class, (Provider) appComponentImpl.calendarModifyFragmentSubcomponentBuilderProvider)
        .put(CalendarGroupListFragment.class, (Provider) appComponentImpl.calendarGroupListFragmentSubcomponentBuilderProvider)
        .put(CalendarByAgendaFragment.class, (Provider) appComponentImpl.calendarByAgendaFragmentSubcomponentBuilderProvider)
        .put(CalendarSettingFragment.class, (Provider) appComponentImpl.calendarSettingFragmentSubcomponentBuilderProvider)
        .put(CalendarByWeekGroupItemFragment.class, (Provider) appComponentImpl.calendarByWeekGroupItemFragmentSubcomponentBuilderProvider)
        .put(CalendarByGroupWeekFragment.class, (Provider) appComponentImpl.calendarByGroupWeekFragmentSubcomponentBuilderProvider)
        .put(ListAddressFragment.class, (Provider) appComponentImpl.listAddressFragmentSubcomponentBuilderProvider)
        .put(LinkServiceFragment.class, (Provider) appComponentImpl.linkServiceFragmentSubcomponentBuilderProvider)
        .put(DetailAddressFragment.class, (Provider) appComponentImpl.detailAddressFragmentSubcomponentBuilderProvider)
        .put(ContactSettingFragment.class, (Provider) appComponentImpl.contactSettingFragmentSubcomponentBuilderProvider)
        .put(ListCardFragment.class, (Provider) appComponentImpl.listCardFragmentSubcomponentBuilderProvider)
        .put(DetailCardFragment.class, (Provider) appComponentImpl.detailCardFragmentSubcomponentBuilderProvider)
        .put(ListGlobalFragment.class, (Provider) appComponentImpl.listGlobalFragmentSubcomponentBuilderProvider)
        .put(MenuTreeFragment.class, (Provider) appComponentImpl.menuTreeFragmentSubcomponentBuilderProvider)
        .put(LoadingMailListByMsgIdFragment.class, (Provider) appComponentImpl.loadingMailListByMsgIdFragmentSubcomponentBuilderProvider)
        .put(LoadingMailListByPagingFragment.class, (Provider) appComponentImpl.loadingMailListByPagingFragmentSubcomponentBuilderProvider)
        .put(MailCompositionFragment.class, (Provider) appComponentImpl.mailCompositionFragmentSubcomponentBuilderProvider)
        .put(MailDetailRenewFragment.class, (Provider) appComponentImpl.mailDetailRenewFragmentSubcomponentBuilderProvider)
        .put(SearchingMailFragment.class, (Provider) appComponentImpl.searchingMailFragmentSubcomponentBuilderProvider)
        .put(AdvanceSearchFragment.class, (Provider) appComponentImpl.advanceSearchFragmentSubcomponentBuilderProvider)
        .put(ExternalDomainCheckFragment.class, (Provider) appComponentImpl.externalDomainCheckFragmentSubcomponentBuilderProvider)
        .put(MailItemDetailFragment.class, (Provider) appComponentImpl.mailItemDetailFragmentSubcomponentBuilderProvider)
        .put(MailSettingFragment.class, (Provider) appComponentImpl.mailSettingFragmentSubcomponentBuilderProvider)
        .put(TaskLeftMenuFragment.class, (Provider) appComponentImpl.taskLeftMenuFragmentSubcomponentBuilderProvider)
        .put(TaskListFragment.class, (Provider) appComponentImpl.taskListFragmentSubcomponentBuilderProvider)
        .put(TaskModifyFragment.class, (Provider) appComponentImpl.taskModifyFragmentSubcomponentBuilderProvider)
        .put(TaskSettingFragment.class, (Provider) appComponentImpl.taskSettingFragmentSubcomponentBuilderProvider)
        .put(TaskDetailFragment.class, (Provider) appComponentImpl.taskDetailFragmentSubcomponentBuilderProvider)
        .put(MemoListFragment.class, (Provider) appComponentImpl.memoListFragmentSubcomponentBuilderProvider)
        .put(MemoDetailFragment.class, (Provider) appComponentImpl.memoDetailFragmentSubcomponentBuilderProvider)
        .put(MemoModifyFragment.class, (Provider) appComponentImpl.memoModifyFragmentSubcomponentBuilderProvider)
        .put(MemoLeftMenuFragment.class, (Provider) appComponentImpl.memoLeftMenuFragmentSubcomponentBuilderProvider)
        .put(MemoSettingFragment.class, (Provider) appComponentImpl.memoSettingFragmentSubcomponentBuilderProvider)
        .build();
  }

  /**
   * The child injector is set first and the presenter last. The presenter, with its use cases and
   * fetcher, is fully built before it is assigned. The same instance is returned after its fields
   * are set in place.
   */
  private LinkServiceFragment injectLinkServiceFragment(LinkServiceFragment instance) {
    DaggerFragment_MembersInjector.injectChildFragmentInjector(
        instance, getDispatchingAndroidInjectorOfFragment());
    // A fresh get() is made on the parent's provider for each injection, and the result is cast to
    // CompiledErrorDump before it is assigned.
    BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(
        instance, (CompiledErrorDump) appComponentImpl.provideDumpToIgnoreCompiledErrorProvider.get());
    LinkServiceFragmentMembersInjector.injectMLinkServicePresenter(
        instance, getLinkServicePresenter());
    return instance;
  }

  /**
   * Sets only the fetcher field inherited from the API presenter base. It is called from
   * getLinkServicePresenter right after the factory creates the presenter.
   */
  private LinkServicePresenter injectLinkServicePresenter(LinkServicePresenter instance) {
    BaseApiPresenter_MembersInjector.injectFetcher(
        instance, appComponentImpl.provideFetcherProvider.get());
    return instance;
  }

  /**
   * The result of injectLinkServiceFragment is dropped because the fragment passed in is modified
   * in place.
   */
  @Override
  public void inject(LinkServiceFragment linkServiceFragment) {
    injectLinkServiceFragment(linkServiceFragment);
  }
}
