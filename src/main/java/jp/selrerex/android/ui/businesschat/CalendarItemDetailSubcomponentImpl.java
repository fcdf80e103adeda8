/*
 * Builds and injects the objects needed by the calendar item detail screen. Calling inject with a
 * CalendarItemDetailFragment sets three members on it: a dispatching injector for its child
 * fragments, a value read from the parent component, and a presenter. The presenter is built from
 * five use cases whose repositories come from modules held by the parent component. After
 * construction it also receives a fetcher from that component. Nothing is cached in this class, so
 * every inject call builds a new presenter, new use cases and a new child-injector map. Only the
 * parent component's providers can hand back shared objects.
 */
package jp.selrerex.android.ui.businesschat;

import android.support.v4.app.Fragment;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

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
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter_MembersInjector;
import jp.selrerex.android.renew.core.di.module.GoogleMapDataRepositoryFactory;
import jp.selrerex.android.renew.core.usecase.GeoCodeUseCase;
import jp.selrerex.android.renew.core.usecase.WebLinkActionUseCase;
import jp.selrerex.android.renew.calendar.CalendarActionLinkRepositoryFactory;
import jp.selrerex.android.renew.calendar.CalendarGetContactMenuRepositoryFactory;
import jp.selrerex.android.renew.calendar.CalendarItemDetailSubcomponent;
import jp.selrerex.android.renew.calendar.CalendarRepositoryFactory;
import jp.selrerex.android.renew.domain.usecase.GetContactMenuUseCase;
import jp.selrerex.android.renew.domain.usecase.GetScheduleDetailUseCase;
import jp.selrerex.android.renew.domain.usecase.RemoveScheduleUseCase;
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
import jp.selrerex.android.renew.presentation.ui.calendar_detail.CalendarItemDetailFragment_MembersInjector;
import jp.selrerex.android.renew.presentation.ui.calendar_detail.di.CalendarItemDetailPresenter;
import jp.selrerex.android.renew.presentation.ui.calendar_detail.di.CalendarItemDetailPresenter_Factory;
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
 * Subcomponent for a CalendarItemDetailFragment. Its only state is the parent component reference,
 * so any scoping or sharing of dependencies is decided by that parent.
 */
final class CalendarItemDetailSubcomponentImpl implements CalendarItemDetailSubcomponent {
  /**
   * Parent component that owns the api and calendar modules and every provider read in this class.
   * Each dependency that outlives one injection comes through it.
   */
  final DaggerBusinessChatComponent componentImpl;

  /**
   * The parent reference is set once here and read by every getter. A null parent would not fail
   * until inject runs, at the first field access while building the child map.
   */
  CalendarItemDetailSubcomponentImpl(DaggerBusinessChatComponent componentImpl,
      CalendarItemDetailFragmentSubcomponentBuilderImpl calendarItemDetailFragmentSubcomponentBuilderImpl) {
    this.componentImpl = componentImpl;
  }

  /**
   * Asks the api module for the map data repository on each call and wraps it in a new
   * GeoCodeUseCase. If the module returns null, checkNotNull throws a NullPointerException with
   * the given message rather than passing null into the use case.
   */
  private GeoCodeUseCase getGeoCodeUseCase() {
    return new GeoCodeUseCase(Preconditions.checkNotNull(GoogleMapDataRepositoryFactory.proxyProvideGoogleMapDataRepository(componentImpl.apiModule), "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * Combines a composite disposable from the parent's provider with the calendar module's
   * action-link repository. Whether the disposable is shared with other screens or fresh each time
   * depends on how the parent scopes that provider.
   */
  private WebLinkActionUseCase getWebLinkActionUseCase() {
    return new WebLinkActionUseCase(componentImpl.provideCompositeDisposableProvider.get(), Preconditions.checkNotNull(CalendarActionLinkRepositoryFactory.proxyProvideCalendarActionLinkRepository(componentImpl.calendarModule), "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * Builds the contact-menu use case from the calendar module's repository, with the same null
   * check as the other module calls.
   */
  private GetContactMenuUseCase getGetContactMenuUseCase() {
    return new GetContactMenuUseCase(Preconditions.checkNotNull(CalendarGetContactMenuRepositoryFactory.proxyProvideCalendarGetContactMenuRepository(componentImpl.calendarModule), "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * Calls the calendar module's repository method on its own. The remove use case below makes a
   * second, separate call, and whether both get the same repository object depends on that module.
   */
  private GetScheduleDetailUseCase getGetScheduleDetailUseCase() {
    return new GetScheduleDetailUseCase(Preconditions.checkNotNull(CalendarRepositoryFactory.proxyProvideCalendarRepository(componentImpl.calendarModule), "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * Built from the same module method as the schedule detail use case but through a separate call,
   * so a change to that method affects both.
   */
  private RemoveScheduleUseCase getRemoveScheduleUseCase() {
    return new RemoveScheduleUseCase(Preconditions.checkNotNull(CalendarRepositoryFactory.proxyProvideCalendarRepository(componentImpl.calendarModule), "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * Builds the presenter with its five use cases, then runs member injection before returning, so
   * the fragment never receives a presenter without its fetcher. One inject call therefore makes
   * two calendar-repository requests. It also makes one request each for the map, action-link and
   * contact-menu repositories.
   */
  private CalendarItemDetailPresenter getCalendarItemDetailPresenter() {
    return injectCalendarItemDetailPresenter(CalendarItemDetailPresenter_Factory.newCalendarItemDetailPresenter(getGetScheduleDetailUseCase(), getRemoveScheduleUseCase(), getGeoCodeUseCase(), getWebLinkActionUseCase(), getGetContactMenuUseCase()));
  }

  /**
   * Fills in the members of a fragment that already exists and returns the same instance. The
   * child injector is set first, then the value from the parent, then the presenter.
   */
  private CalendarItemDetailFragment injectCalendarItemDetailFragment(
      CalendarItemDetailFragment instance) {
    // DaggerFragment uses this injector to inject fragments nested inside this one. A new one is
    // built for every injection, backed by the map of 46 fragment classes below.
    dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
    // Read from the parent's provider at injection time. Whether every fragment gets the same
    // value is up to that provider's scope.
    BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, componentImpl.provideDumpToIgnoreCompiledErrorProvider.get());
    // The presenter passed here already has its use cases and fetcher.
    // getCalendarItemDetailPresenter finishes both steps before returning.
    CalendarItemDetailFragment_MembersInjector.injectCalendarItemDetailPresenter(instance, getCalendarItemDetailPresenter());
    return instance;
  }

  /**
   * Member injection for a presenter that has already been constructed. Only the fetcher from
   * BaseApiPresenter is set here, and the instance is returned so it can be used in a chained
   * call.
   */
  private CalendarItemDetailPresenter injectCalendarItemDetailPresenter(
      CalendarItemDetailPresenter instance) {
    // The fetcher comes from the parent component's provider. Sharing across presenters therefore
    // follows that provider's scope.
    BaseApiPresenter_MembersInjector.injectFetcher(instance, componentImpl.provideFetcherProvider.get());
    return instance;
  }

  /**
   * Wraps the class-to-builder map in a DispatchingAndroidInjector. When a nested fragment asks to
   * be injected, its exact class is looked up and the matching builder creates that fragment's own
   * subcomponent. A fragment class that is not in the map cannot be injected through this
   * injector.
   */
  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
  }

  // Maps every child fragment class to the builder provider of its subcomponent.
  private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>> getMapOfClassOfAndProviderOfFactoryOf(
      ) {
    // The 46 passed to newMapBuilder equals the number of put calls below: 10 calendar, 7 address
    // book, 10 mail, 5 task, 5 memo and 9 MST screens. The raw Provider casts let each typed
    // builder provider fit the wildcard value type. CalendarItemDetailFragment itself is one of
    // the keys, so a detail fragment nested under this one would get a separate new subcomponent.
    // Adding a screen needs a put here, a matching builder provider on the parent, and a higher
    // count.
    return MapBuilder.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>newMapBuilder(46).put(CalendarByMonthFragment.class, (Provider) componentImpl.calendarByMonthFragmentSubcomponentBuilderProvider).put(CalendarByMonthItemFragment.class, (Provider) componentImpl.calendarByMonthItemFragmentSubcomponentBuilderProvider).put(CalendarByDayFragment.class, (Provider) componentImpl.calendarByDayFragmentSubcomponentBuilderProvider).put(CalendarItemDetailFragment.class, (Provider) componentImpl.calendarItemDetailFragmentSubcomponentBuilderProvider).put(CalendarModifyFragment.class, (Provider) componentImpl.calendarModifyFragmentSubcomponentBuilderProvider).put(CalendarGroupListFragment.class, (Provider) componentImpl.calendarGroupListFragmentSubcomponentBuilderProvider).put(CalendarByAgendaFragment.class, (Provider) componentImpl.calendarByAgendaFragmentSubcomponentBuilderProvider).put(CalendarSettingFragment.class, (Provider) componentImpl.calendarSettingFragmentSubcomponentBuilderProvider).put(CalendarByWeekGroupItemFragment.class, (Provider) componentImpl.calendarByWeekGroupItemFragmentSubcomponentBuilderProvider).put(CalendarByGroupWeekFragment.class, (Provider) componentImpl.calendarByGroupWeekFragmentSubcomponentBuilderProvider).put(ListAddressFragment.class, (Provider) componentImpl.listAddressFragmentSubcomponentBuilderProvider).put(LinkServiceFragment.class, (Provider) componentImpl.linkServiceFragmentSubcomponentBuilderProvider).put(DetailAddressFragment.class, (Provider) componentImpl.detailAddressFragmentSubcomponentBuilderProvider).put(ContactSettingFragment.class, (Provider) componentImpl.contactSettingFragmentSubcomponentBuilderProvider).put(ListCardFragment.class, (Provider) componentImpl.listCardFragmentSubcomponentBuilderProvider).put(DetailCardFragment.class, (Provider) componentImpl.detailCardFragmentSubcomponentBuilderProvider).put(ListGlobalFragment.class, (Provider) componentImpl.listGlobalFragmentSubcomponentBuilderProvider).put(MenuTreeFragment.class, (Provider) componentImpl.menuTreeFragmentSubcomponentBuilderProvider).put(LoadingMailListByMsgIdFragment.class, (Provider) componentImpl.loadingMailListByMsgIdFragmentSubcomponentBuilderProvider).put(LoadingMailListByPagingFragment.class, (Provider) componentImpl.loadingMailListByPagingFragmentSubcomponentBuilderProvider).put(MailCompositionFragment.class, (Provider) componentImpl.mailCompositionFragmentSubcomponentBuilderProvider).put(MailDetailRenewFragment.class, (Provider) componentImpl.mailDetailRenewFragmentSubcomponentBuilderProvider).put(SearchingMailFragment.class, (Provider) componentImpl.searchingMailFragmentSubcomponentBuilderProvider).put(AdvanceSearchFragment.class, (Provider) componentImpl.advanceSearchFragmentSubcomponentBuilderProvider).put(ExternalDomainCheckFragment.class, (Provider) componentImpl.externalDomainCheckFragmentSubcomponentBuilderProvider).put(MailItemDetailFragment.class, (Provider) componentImpl.mailItemDetailFragmentSubcomponentBuilderProvider).put(MailSettingFragment.class, (Provider) componentImpl.mailSettingFragmentSubcomponentBuilderProvider).put(TaskLeftMenuFragment.class, (Provider) componentImpl.taskLeftMenuFragmentSubcomponentBuilderProvider).put(TaskListFragment.class, (Provider) componentImpl.taskListFragmentSubcomponentBuilderProvider).put(TaskModifyFragment.class, (Provider) componentImpl.taskModifyFragmentSubcomponentBuilderProvider).put(TaskSettingFragment.class, (Provider) componentImpl.taskSettingFragmentSubcomponentBuilderProvider).put(TaskDetailFragment.class, (Provider) componentImpl.taskDetailFragmentSubcomponentBuilderProvider).put(MemoListFragment.class, (Provider) componentImpl.memoListFragmentSubcomponentBuilderProvider).put(MemoDetailFragment.class, (Provider) componentImpl.memoDetailFragmentSubcomponentBuilderProvider).put(MemoModifyFragment.class, (Provider) componentImpl.memoModifyFragmentSubcomponentBuilderProvider).put(MemoLeftMenuFragment.class, (Provider) componentImpl.memoLeftMenuFragmentSubcomponentBuilderProvider).put(MemoSettingFragment.class, (Provider) componentImpl.memoSettingFragmentSubcomponentBuilderProvider).put(MSTMoreFragment.class, (Provider) componentImpl.mSTMoreFragmentSubcomponentBuilderProvider).put(MSTFilesFragment.class, (Provider) componentImpl.mSTFilesFragmentSubcomponentBuilderProvider).put(MSTTeamsFragment.class, (Provider) componentImpl.mSTTeamsFragmentSubcomponentBuilderProvider).put(MSTChatGeneralFragment.class, (Provider) componentImpl.mSTChatGeneralFragmentSubcomponentBuilderProvider).put(MSTChatTimeLineFragment.class, (Provider) componentImpl.mSTChatTimeLineFragmentSubcomponentBuilderProvider).put(MSTPeopleFragment.class, (Provider) componentImpl.mSTPeopleFragmentSubcomponentBuilderProvider).put(MSTPeopleModeTeamsFragment.class, (Provider) componentImpl.mSTPeopleModeTeamsFragmentSubcomponentBuilderProvider).put(MSTPeopleModeAllFragment.class, (Provider) componentImpl.mSTPeopleModeAllFragmentSubcomponentBuilderProvider).put(MSTSelectionMentionDialog.class, (Provider) componentImpl.mSTSelectionMentionDialogSubcomponentBuilderProvider).build();
  }

  /**
   * Entry point of the subcomponent. It delegates to injectCalendarItemDetailFragment and ignores
   * the returned instance, since the fragment passed in is updated in place.
   */
  @Override
  public void inject(CalendarItemDetailFragment fragment) {
    injectCalendarItemDetailFragment(fragment);
  }
}
