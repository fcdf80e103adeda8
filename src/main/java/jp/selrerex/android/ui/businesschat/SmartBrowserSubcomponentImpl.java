/*
 * Fills in a SmartBrowserActivity's dependencies when inject is called. It sets two things on the
 * activity: a fragment injector and a SmartBrowserPresenter. The presenter is built from eight
 * use-case and facade objects. Each of them wraps a repository taken from calendarModule or
 * apiModule, which the parent DaggerBusinessChatComponent holds, and the presenter then gets a
 * fetcher from that parent's provider. The fragment injector dispatches on a map from 46 fragment
 * classes to subcomponent builder providers, all read from the same parent. Nothing is cached
 * here, so every inject call builds a new map, a new presenter and new facade objects.
 */
package jp.selrerex.android.ui.businesschat;

import static dagger.internal.Preconditions.checkNotNull;
import static jp.selrerex.android.renew.calendar.CalendarRepositoryFactory.proxyProvideCalendarRepository;
import static jp.selrerex.android.renew.core.di.module.AccountRepositoryFactory.proxyProvideAccountRepository;
import static jp.selrerex.android.renew.core.di.module.BadgeCountDataRepositoryFactory.proxyProvideBadgeCountDataRepository;
import static jp.selrerex.android.renew.core.di.module.MenuTreeDataRepositoryFactory.proxyProvideMenuTreeDataRepository;
import static jp.selrerex.android.renew.core.di.module.ScheduleRepositoryFactory.proxyProvideScheduleRepository;
import static jp.selrerex.android.renew.smartbrowser.SmartBrowserPresenterFactory.newSmartBrowserPresenter;

import android.support.v4.app.Fragment;

import java.util.Map;

import javax.inject.Provider;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.MapBuilder;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.addressdetail.DetailAddressFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.carddetail.DetailCardFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.addresslist.ListAddressFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.cardlist.ListCardFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.globallist.ListGlobalFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.link.LinkServiceFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.setting.ContactSettingFragment;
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
import jp.selrerex.android.renew.smartbrowser.SmartBrowserActivity;
import jp.selrerex.android.renew.smartbrowser.SmartBrowserPresenter;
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
import jp.selrerex.android.renew.smartbrowser.SmartBrowserActivitySubcomponent;
import jp.selrerex.android.renew.smartbrowser.SmartBrowserActivityMembersInjector;
import jp.selrerex.android.renew.core.base.BaseActivityMembersInjector;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter_MembersInjector;
import jp.selrerex.android.renew.core.domain.facade.passlogic.PassLogicUseCase;
import jp.selrerex.android.renew.core.facade.schedule.ScheduleFacade;
import jp.selrerex.android.renew.core.facade.mail.AvailableFunctionFacade;
import jp.selrerex.android.renew.core.facade.mail.MailTrashFacade;
import jp.selrerex.android.renew.core.facade.mail.BadgeCountFacade;
import jp.selrerex.android.renew.core.facade.mail.MailListFacade;
import jp.selrerex.android.renew.core.facade.mail.MailFolderFacade;
import jp.selrerex.android.renew.domain.usecase.GetSchedulesOutlineUseCase;

/**
 * Implements the activity subcomponent contract through a single public method, inject. Every
 * other method is a private helper that builds one piece of the object graph on demand.
 */
final class SmartBrowserSubcomponentImpl implements SmartBrowserActivitySubcomponent {
  /**
   * Parent graph that supplies everything read below: the calendarModule and apiModule instances,
   * provideFetcherProvider, and the 46 fragment subcomponent builder providers.
   */
  private final DaggerBusinessChatComponent component;

  SmartBrowserSubcomponentImpl(DaggerBusinessChatComponent component,
      SmartBrowserActivitySubcomponentBuilder builder) {
    this.component = component;

  }

  /**
   * Each getter from here to getPassLogicUseCase builds a fresh object on every call. checkNotNull
   * turns a null returned by the module's provide method into a NullPointerException carrying the
   * given message. A null repository therefore fails here, during injection, rather than later
   * inside the facade.
   */
  private GetSchedulesOutlineUseCase getGetSchedulesOutlineUseCase() {
    return new GetSchedulesOutlineUseCase(checkNotNull(proxyProvideCalendarRepository(component.calendarModule), "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * Wraps the menu-tree data repository taken from apiModule.
   */
  private MailFolderFacade getGetMenuTreeUseCase() {
    return new MailFolderFacade(checkNotNull(proxyProvideMenuTreeDataRepository(component.apiModule), "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * Wraps apiModule's badge-count data repository.
   */
  private BadgeCountFacade getGetBadgeCountUseCase() {
    return new BadgeCountFacade(checkNotNull(proxyProvideBadgeCountDataRepository(component.apiModule), "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * Gets the same menu-tree data repository call as MailFolderFacade, MailTrashFacade and
   * AvailableFunctionFacade. Each of these asks apiModule again, so whether they share one
   * repository instance depends on that provide method.
   */
  private MailListFacade getGetMailListUseCase() {
    return new MailListFacade(checkNotNull(proxyProvideMenuTreeDataRepository(component.apiModule), "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * Also built on apiModule's menu-tree data repository.
   */
  private MailTrashFacade getClearTraskUseCase() {
    return new MailTrashFacade(checkNotNull(proxyProvideMenuTreeDataRepository(component.apiModule), "Cannot return null from a non-@Nullable @Provides method"));
  }

  private AvailableFunctionFacade getAvailableFunctionUseCase() {
    return new AvailableFunctionFacade(checkNotNull(proxyProvideMenuTreeDataRepository(component.apiModule), "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * Reads from apiModule's schedule repository, while GetSchedulesOutlineUseCase reads from
   * calendarModule's calendar repository.
   */
  private ScheduleFacade getGetScheduleMonthUseCase() {
    return new ScheduleFacade(checkNotNull(proxyProvideScheduleRepository(component.apiModule), "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * Wraps the account repository provided by apiModule.
   */
  private PassLogicUseCase getPassLogicUseCase() {
    return new PassLogicUseCase(checkNotNull(proxyProvideAccountRepository(component.apiModule), "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * Calls all eight getters, in the factory's parameter order, to create the presenter. It then
   * passes the presenter through injectSmartBrowserPresenter so that its fetcher field is set
   * before the activity receives it.
   */
  private SmartBrowserPresenter getSmartBrowserPresenter() {
    return injectSmartBrowserPresenter(newSmartBrowserPresenter(getGetSchedulesOutlineUseCase(), getGetMenuTreeUseCase(), getGetBadgeCountUseCase(), getGetMailListUseCase(), getClearTraskUseCase(), getAvailableFunctionUseCase(), getGetScheduleMonthUseCase(), getPassLogicUseCase()));
  }

  // Maps each fragment class to the provider of its injector subcomponent builder.
  private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>> getMapOfClassOfAndProviderOfFactoryOf() {
    // newMapBuilder(46) sizes the map for exactly the 46 put calls below, so the number should
    // change along with the entries. The raw Provider casts are needed because Java generics are
    // invariant. A provider typed for one fragment's subcomponent builder is not a
    // Provider<AndroidInjector.Factory<? extends Fragment>>, so it cannot be stored as the map's
    // value type without dropping its type argument.
    return MapBuilder.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>newMapBuilder(46)
        .put(CalendarByMonthFragment.class, (Provider) component.calendarByMonthFragmentSubcomponentBuilderProvider)
        .put(CalendarByMonthItemFragment.class, (Provider) component.calendarByMonthItemFragmentSubcomponentBuilderProvider)
        .put(CalendarByDayFragment.class, (Provider) component.calendarByDayFragmentSubcomponentBuilderProvider)
        .put(CalendarItemDetailFragment.class, (Provider) component.calendarItemDetailFragmentSubcomponentBuilderProvider)
        .put(CalendarModifyFragment.class, (Provider) component.calendarModifyFragmentSubcomponentBuilderProvider)
        .put(CalendarGroupListFragment.class, (Provider) component.calendarGroupListFragmentSubcomponentBuilderProvider)
        .put(CalendarByAgendaFragment.class, (Provider) component.calendarByAgendaFragmentSubcomponentBuilderProvider)
        .put(CalendarSettingFragment.class, (Provider) component.calendarSettingFragmentSubcomponentBuilderProvider)
        .put(CalendarByWeekGroupItemFragment.class, (Provider) component.calendarByWeekGroupItemFragmentSubcomponentBuilderProvider)
        .put(CalendarByGroupWeekFragment.class, (Provider) component.calendarByGroupWeekFragmentSubcomponentBuilderProvider)
        .put(ListAddressFragment.class, (Provider) component.listAddressFragmentSubcomponentBuilderProvider)
        .put(LinkServiceFragment.class, (Provider) component.linkServiceFragmentSubcomponentBuilderProvider)
        .put(DetailAddressFragment.class, (Provider) component.detailAddressFragmentSubcomponentBuilderProvider)
        .put(ContactSettingFragment.class, (Provider) component.contactSettingFragmentSubcomponentBuilderProvider)
        .put(ListCardFragment.class, (Provider) component.listCardFragmentSubcomponentBuilderProvider)
        .put(DetailCardFragment.class, (Provider) component.detailCardFragmentSubcomponentBuilderProvider)
        .put(ListGlobalFragment.class, (Provider) component.listGlobalFragmentSubcomponentBuilderProvider)
        .put(MenuTreeFragment.class, (Provider) component.menuTreeFragmentSubcomponentBuilderProvider)
        .put(LoadingMailListByMsgIdFragment.class, (Provider) component.loadingMailListByMsgIdFragmentSubcomponentBuilderProvider)
        .put(LoadingMailListByPagingFragment.class, (Provider) component.loadingMailListByPagingFragmentSubcomponentBuilderProvider)
        .put(MailCompositionFragment.class, (Provider) component.mailCompositionFragmentSubcomponentBuilderProvider)
        .put(MailDetailRenewFragment.class, (Provider) component.mailDetailRenewFragmentSubcomponentBuilderProvider)
        .put(SearchingMailFragment.class, (Provider) component.searchingMailFragmentSubcomponentBuilderProvider)
        .put(AdvanceSearchFragment.class, (Provider) component.advanceSearchFragmentSubcomponentBuilderProvider)
        .put(ExternalDomainCheckFragment.class, (Provider) component.externalDomainCheckFragmentSubcomponentBuilderProvider)
        .put(MailItemDetailFragment.class, (Provider) component.mailItemDetailFragmentSubcomponentBuilderProvider)
        .put(MailSettingFragment.class, (Provider) component.mailSettingFragmentSubcomponentBuilderProvider)
        .put(TaskLeftMenuFragment.class, (Provider) component.taskLeftMenuFragmentSubcomponentBuilderProvider)
        .put(TaskListFragment.class, (Provider) component.taskListFragmentSubcomponentBuilderProvider)
        .put(TaskModifyFragment.class, (Provider) component.taskModifyFragmentSubcomponentBuilderProvider)
        .put(TaskSettingFragment.class, (Provider) component.taskSettingFragmentSubcomponentBuilderProvider)
        .put(TaskDetailFragment.class, (Provider) component.taskDetailFragmentSubcomponentBuilderProvider)
        .put(MemoListFragment.class, (Provider) component.memoListFragmentSubcomponentBuilderProvider)
        .put(MemoDetailFragment.class, (Provider) component.memoDetailFragmentSubcomponentBuilderProvider)
        .put(MemoModifyFragment.class, (Provider) component.memoModifyFragmentSubcomponentBuilderProvider)
        .put(MemoLeftMenuFragment.class, (Provider) component.memoLeftMenuFragmentSubcomponentBuilderProvider)
        .put(MemoSettingFragment.class, (Provider) component.memoSettingFragmentSubcomponentBuilderProvider)
        .put(MSTMoreFragment.class, (Provider) component.mSTMoreFragmentSubcomponentBuilderProvider)
        .put(MSTFilesFragment.class, (Provider) component.mSTFilesFragmentSubcomponentBuilderProvider)
        .put(MSTTeamsFragment.class, (Provider) component.mSTTeamsFragmentSubcomponentBuilderProvider)
        .put(MSTChatGeneralFragment.class, (Provider) component.mSTChatGeneralFragmentSubcomponentBuilderProvider)
        .put(MSTChatTimeLineFragment.class, (Provider) component.mSTChatTimeLineFragmentSubcomponentBuilderProvider)
        .put(MSTPeopleFragment.class, (Provider) component.mSTPeopleFragmentSubcomponentBuilderProvider)
        .put(MSTPeopleModeTeamsFragment.class, (Provider) component.mSTPeopleModeTeamsFragmentSubcomponentBuilderProvider)
        .put(MSTPeopleModeAllFragment.class, (Provider) component.mSTPeopleModeAllFragmentSubcomponentBuilderProvider)
        .put(MSTSelectionMentionDialog.class, (Provider) component.mSTSelectionMentionDialogSubcomponentBuilderProvider)
        .build();
  }

  /**
   * The returned injector looks up an injected fragment's exact runtime class in this map, then
   * creates that fragment's subcomponent from the matching builder provider. A fragment whose
   * class is not a key is rejected, even when its superclass is listed.
   */
  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
  }

  /**
   * Sets the support-fragment injector through the base activity's members injector first, then
   * the presenter through SmartBrowserActivity's own members injector. Both fields are assigned
   * before inject returns. The same instance is returned for convenience.
   */
  private SmartBrowserActivity injectSmartBrowserActivity(SmartBrowserActivity instance) {
    BaseActivityMembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
    SmartBrowserActivityMembersInjector.injectSmartBrowserPresenter(instance, getSmartBrowserPresenter());
    return instance;
  }

  private SmartBrowserPresenter injectSmartBrowserPresenter(SmartBrowserPresenter instance) {
    // The fetcher is a member field rather than a constructor argument, so it is assigned after
    // newSmartBrowserPresenter has run. provideFetcherProvider.get() is called once for each
    // presenter built.
    BaseApiPresenter_MembersInjector.injectFetcher(instance, component.provideFetcherProvider.get());
    return instance;
  }

  /**
   * Mutates the given activity in place and returns nothing. Calling it a second time rebuilds the
   * fragment map, the presenter and all eight dependencies.
   */
  @Override
  public void inject(SmartBrowserActivity activity) {
    injectSmartBrowserActivity(activity);
  }
}
