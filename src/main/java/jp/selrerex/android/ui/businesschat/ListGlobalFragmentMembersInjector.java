/*
 * Supplies member injection for ListGlobalFragment from the DaggerBusinessChatComponent graph:
 * inject hands the fragment to injectListGlobalFragment, which sets three members in a fixed
 * order. The presenter is assembled on each call from four use cases, each given a repository
 * obtained from the component's cardModule or globalModule. It then receives a fetcher from the
 * component before it reaches the fragment. A child-fragment injector is also set, backed by a
 * 46-entry map from fragment classes to subcomponent builder providers held on the component.
 * Nothing is cached here: every inject call builds a fresh presenter, use cases and map, and all
 * shared state lives in component.
 */
package jp.selrerex.android.ui.businesschat;

import android.support.v4.app.Fragment;

import java.util.Map;

import javax.inject.Provider;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.addressdetail.DetailAddressFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.carddetail.DetailCardFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.addresslist.ListAddressFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.cardlist.ListCardFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.globallist.ListGlobalFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.globallist.ListGlobalFragment_MembersInjector;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.globallist.ListGlobalPresenter;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.globallist.ListGlobalPresenter_Factory;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.link.LinkServiceFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.setting.ContactSettingFragment;
import jp.selrerex.android.renew.addressbook.di.ListGlobalFragmentSubcomponent;
import jp.selrerex.android.renew.addressbook.di.ListGlobalRepositoryFactory;
import jp.selrerex.android.renew.addressbook.di.ScheduleRepositoryFactory;
import jp.selrerex.android.renew.addressbook.usecase.AvailableFunctionUseCase;
import jp.selrerex.android.renew.addressbook.usecase.GlobalSearchInteractor;
import jp.selrerex.android.renew.addressbook.usecase.ListFilterSortGlobalUseCase;
import jp.selrerex.android.renew.addressbook.usecase.ScheduleUseCase;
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
import jp.selrerex.msteam.presentation.ui.addmention.MSTSelectionMentionDialog;
import jp.selrerex.msteam.presentation.ui.chatgeneral.MSTChatGeneralFragment;
import jp.selrerex.msteam.presentation.ui.chattimeline.MSTChatTimeLineFragment;
import jp.selrerex.msteam.presentation.ui.files.MSTFilesFragment;
import jp.selrerex.msteam.presentation.ui.more.MSTMoreFragment;
import jp.selrerex.msteam.presentation.ui.people.MSTPeopleFragment;
import jp.selrerex.msteam.presentation.ui.people.people_mode_all.MSTPeopleModeAllFragment;
import jp.selrerex.msteam.presentation.ui.people.people_mode_teams.MSTPeopleModeTeamsFragment;
import jp.selrerex.msteam.presentation.ui.teams.MSTTeamsFragment;

/**
 * Holds no per-fragment state; each method reads only the parent component's modules and
 * providers, so every fragment passed to inject gets its own presenter and child injector.
 */
final class ListGlobalFragmentMembersInjector implements ListGlobalFragmentSubcomponent {
  /**
   * Parent graph that owns cardModule, globalModule and every provider this class reads; assigned
   * once in the constructor and final afterwards.
   */
  final DaggerBusinessChatComponent component;

  /**
   * Only the parent component is kept; the seed builder argument is not stored, so nothing from it
   * reaches the injection methods below.
   */
  ListGlobalFragmentMembersInjector(DaggerBusinessChatComponent daggerBusinessChatComponent, ListGlobalFragmentSeedBuilder listGlobalFragmentSeedBuilder) {
    this.component = daggerBusinessChatComponent;
  }

  /**
   * Each call asks ScheduleRepositoryFactory for a repository from cardModule and wraps it in a
   * new use case. Preconditions.checkNotNull throws NullPointerException with the given message if
   * the module yields null, so a null repository fails here rather than later inside the use case.
   */
  private AvailableFunctionUseCase getAvailableFunctionUseCase() {
    return new AvailableFunctionUseCase(Preconditions.checkNotNull(ScheduleRepositoryFactory.proxyProvidScheduleRepository(component.cardModule), "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * Wraps a freshly built class-to-builder map in a DispatchingAndroidInjector. When a child
   * fragment of ListGlobalFragment requests injection, its exact class is looked up in that map,
   * so a fragment type absent from the map cannot be injected through this injector.
   */
  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
  }

  /**
   * Same pattern as the schedule use cases but drawing on globalModule; the repository provider is
   * called separately here and in getSearchGAddressUseCase, so each use case makes its own
   * request.
   */
  private ListFilterSortGlobalUseCase getFilterSortGlobalUseCase() {
    return new ListFilterSortGlobalUseCase(Preconditions.checkNotNull(ListGlobalRepositoryFactory.proxyProvideListGlobalRepository(component.globalModule), "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * Asks cardModule for the schedule repository again instead of reusing the one obtained in
   * getAvailableFunctionUseCase; each use case receives whatever proxyProvidScheduleRepository
   * returns on its own call.
   */
  private ScheduleUseCase getGetScheduleDataUseCase() {
    return new ScheduleUseCase(Preconditions.checkNotNull(ScheduleRepositoryFactory.proxyProvidScheduleRepository(component.cardModule), "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * Argument order must match newListGlobalPresenter's parameters: search interactor, filter/sort
   * use case, schedule use case, then available-function use case. Java evaluates these left to
   * right, making four repository requests in total: two to globalModule and two to cardModule.
   * The new presenter passes through injectListGlobalPresenter before being returned, so callers
   * always get it with its fetcher already set.
   */
  private ListGlobalPresenter getListGlobalPresenter() {
    return injectListGlobalPresenter(ListGlobalPresenter_Factory.newListGlobalPresenter(getSearchGAddressUseCase(), getFilterSortGlobalUseCase(), getGetScheduleDataUseCase(), getAvailableFunctionUseCase()));
  }

  /**
   * Builds a new map on every call, although its provider values are the same fields on component
   * each time.
   */
  private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>> getMapOfClassOfAndProviderOfFactoryOf() {
    // Keys are concrete fragment classes and values are the component's builder providers. The raw
    // (Provider) casts let each typed provider field be stored under the map's wildcard value
    // type. The capacity hint of 46 equals the number of put calls: 10 calendar, 7 address book,
    // 10 mail, 5 task, 5 memo and 9 MST entries. ListGlobalFragment itself is among the keys.
    return MapBuilder.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>newMapBuilder(46).put(CalendarByMonthFragment.class, (Provider) component.calendarByMonthFragmentSubcomponentBuilderProvider).put(CalendarByMonthItemFragment.class, (Provider) component.calendarByMonthItemFragmentSubcomponentBuilderProvider).put(CalendarByDayFragment.class, (Provider) component.calendarByDayFragmentSubcomponentBuilderProvider).put(CalendarItemDetailFragment.class, (Provider) component.calendarItemDetailFragmentSubcomponentBuilderProvider).put(CalendarModifyFragment.class, (Provider) component.calendarModifyFragmentSubcomponentBuilderProvider).put(CalendarGroupListFragment.class, (Provider) component.calendarGroupListFragmentSubcomponentBuilderProvider).put(CalendarByAgendaFragment.class, (Provider) component.calendarByAgendaFragmentSubcomponentBuilderProvider).put(CalendarSettingFragment.class, (Provider) component.calendarSettingFragmentSubcomponentBuilderProvider).put(CalendarByWeekGroupItemFragment.class, (Provider) component.calendarByWeekGroupItemFragmentSubcomponentBuilderProvider).put(CalendarByGroupWeekFragment.class, (Provider) component.calendarByGroupWeekFragmentSubcomponentBuilderProvider).put(ListAddressFragment.class, (Provider) component.listAddressFragmentSubcomponentBuilderProvider).put(LinkServiceFragment.class, (Provider) component.linkServiceFragmentSubcomponentBuilderProvider).put(DetailAddressFragment.class, (Provider) component.detailAddressFragmentSubcomponentBuilderProvider).put(ContactSettingFragment.class, (Provider) component.contactSettingFragmentSubcomponentBuilderProvider).put(ListCardFragment.class, (Provider) component.listCardFragmentSubcomponentBuilderProvider).put(DetailCardFragment.class, (Provider) component.detailCardFragmentSubcomponentBuilderProvider).put(ListGlobalFragment.class, (Provider) component.listGlobalFragmentSubcomponentBuilderProvider).put(MenuTreeFragment.class, (Provider) component.menuTreeFragmentSubcomponentBuilderProvider).put(LoadingMailListByMsgIdFragment.class, (Provider) component.loadingMailListByMsgIdFragmentSubcomponentBuilderProvider).put(LoadingMailListByPagingFragment.class, (Provider) component.loadingMailListByPagingFragmentSubcomponentBuilderProvider).put(MailCompositionFragment.class, (Provider) component.mailCompositionFragmentSubcomponentBuilderProvider).put(MailDetailRenewFragment.class, (Provider) component.mailDetailRenewFragmentSubcomponentBuilderProvider).put(SearchingMailFragment.class, (Provider) component.searchingMailFragmentSubcomponentBuilderProvider).put(AdvanceSearchFragment.class, (Provider) component.advanceSearchFragmentSubcomponentBuilderProvider).put(ExternalDomainCheckFragment.class, (Provider) component.externalDomainCheckFragmentSubcomponentBuilderProvider).put(MailItemDetailFragment.class, (Provider) component.mailItemDetailFragmentSubcomponentBuilderProvider).put(MailSettingFragment.class, (Provider) component.mailSettingFragmentSubcomponentBuilderProvider).put(TaskLeftMenuFragment.class, (Provider) component.taskLeftMenuFragmentSubcomponentBuilderProvider).put(TaskListFragment.class, (Provider) component.taskListFragmentSubcomponentBuilderProvider).put(TaskModifyFragment.class, (Provider) component.taskModifyFragmentSubcomponentBuilderProvider).put(TaskSettingFragment.class, (Provider) component.taskSettingFragmentSubcomponentBuilderProvider).put(TaskDetailFragment.class, (Provider) component.taskDetailFragmentSubcomponentBuilderProvider).put(MemoListFragment.class, (Provider) component.memoListFragmentSubcomponentBuilderProvider).put(MemoDetailFragment.class, (Provider) component.memoDetailFragmentSubcomponentBuilderProvider).put(MemoModifyFragment.class, (Provider) component.memoModifyFragmentSubcomponentBuilderProvider).put(MemoLeftMenuFragment.class, (Provider) component.memoLeftMenuFragmentSubcomponentBuilderProvider).put(MemoSettingFragment.class, (Provider) component.memoSettingFragmentSubcomponentBuilderProvider).put(MSTMoreFragment.class, (Provider) component.mSTMoreFragmentSubcomponentBuilderProvider).put(MSTFilesFragment.class, (Provider) component.mSTFilesFragmentSubcomponentBuilderProvider).put(MSTTeamsFragment.class, (Provider) component.mSTTeamsFragmentSubcomponentBuilderProvider).put(MSTChatGeneralFragment.class, (Provider) component.mSTChatGeneralFragmentSubcomponentBuilderProvider).put(MSTChatTimeLineFragment.class, (Provider) component.mSTChatTimeLineFragmentSubcomponentBuilderProvider).put(MSTPeopleFragment.class, (Provider) component.mSTPeopleFragmentSubcomponentBuilderProvider).put(MSTPeopleModeTeamsFragment.class, (Provider) component.mSTPeopleModeTeamsFragmentSubcomponentBuilderProvider).put(MSTPeopleModeAllFragment.class, (Provider) component.mSTPeopleModeAllFragmentSubcomponentBuilderProvider).put(MSTSelectionMentionDialog.class, (Provider) component.mSTSelectionMentionDialogSubcomponentBuilderProvider).build();
  }

  /**
   * Builds the GlobalSearchInteractor that is passed first to the presenter, using its own
   * globalModule repository request; a null repository throws NullPointerException here.
   */
  private GlobalSearchInteractor getSearchGAddressUseCase() {
    return new GlobalSearchInteractor(Preconditions.checkNotNull(ListGlobalRepositoryFactory.proxyProvideListGlobalRepository(component.globalModule), "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * Sets the three members in a fixed order and returns the same fragment instance it was given.
   */
  private ListGlobalFragment injectListGlobalFragment(ListGlobalFragment listGlobalFragment) {
    // The child-fragment injector is set first, so fragments nested in ListGlobalFragment can be
    // injected through the map built above; a new dispatching injector is created for each
    // fragment.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(listGlobalFragment, getDispatchingAndroidInjectorOfFragment());
    // The provider's result is cast to CompiledErrorDump before being set; the value comes
    // straight from the component's provider, so how long it lives is decided there, not here.
    BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(listGlobalFragment, (CompiledErrorDump) component.provideDumpToIgnoreCompiledErrorProvider.get());
    // The presenter is set last. getListGlobalPresenter runs the whole use-case chain and the
    // fetcher injection at this point, so a null repository surfaces as a NullPointerException
    // during inject after the first two members are already set.
    ListGlobalFragment_MembersInjector.injectMListGlobalPresenter(listGlobalFragment, getListGlobalPresenter());
    return listGlobalFragment;
  }

  private ListGlobalPresenter injectListGlobalPresenter(ListGlobalPresenter listGlobalPresenter) {
    // The fetcher comes from the parent component's provider rather than being built here, so
    // presenters from separate inject calls each receive whatever that provider returns on its get
    // call.
    BaseApiPresenter_MembersInjector.injectFetcher(listGlobalPresenter, component.provideFetcherProvider.get());
    return listGlobalPresenter;
  }

  @Override
  public void inject(ListGlobalFragment listGlobalFragment) {
    // Public entry point of the subcomponent; it delegates to injectListGlobalFragment and
    // discards the returned reference, since the fragment is modified in place.
    injectListGlobalFragment(listGlobalFragment);
  }
}
