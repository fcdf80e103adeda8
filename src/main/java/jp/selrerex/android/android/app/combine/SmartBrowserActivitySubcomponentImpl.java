/*
 * Wires a SmartBrowserActivity when inject is called, handing it a fragment injector and a fully
 * built SmartBrowserPresenter. The fragment injector dispatches on a map from 37 fragment classes
 * to builder providers owned by the shared AppComponentImpl. The presenter is built from eight
 * use-case and facade objects. Each of these is made on the spot from a repository that the
 * application component's apiModule or calendarModule supplies, and the presenter then gets a
 * fetcher from the same component. Nothing is cached here, so every inject call builds a new map,
 * injector, presenter and set of facades.
 */
package jp.selrerex.android.android.app.combine;

import android.support.v4.app.Fragment;

import java.util.Map;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import javax.inject.Provider;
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
import jp.selrerex.android.renew.smartbrowser.SmartBrowserActivityMembersInjector;
import jp.selrerex.android.renew.smartbrowser.SmartBrowserActivitySubcomponent;
import jp.selrerex.android.renew.smartbrowser.SmartBrowserPresenter;
import jp.selrerex.android.renew.smartbrowser.SmartBrowserPresenterFactory;
import jp.selrerex.android.renew.task.presentation.ui.left_menu.TaskLeftMenuFragment;
import jp.selrerex.android.renew.task.presentation.ui.modify.TaskModifyFragment;
import jp.selrerex.android.renew.task.presentation.ui.setting.TaskSettingFragment;
import jp.selrerex.android.renew.task.presentation.ui.task_detail.TaskDetailFragment;
import jp.selrerex.android.renew.task.presentation.ui.task_list.TaskListFragment;
import jp.selrerex.android.renew.core.base.BaseActivityMembersInjector;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter_MembersInjector;
import jp.selrerex.android.renew.core.di.module.AccountRepositoryFactory;
import jp.selrerex.android.renew.core.di.module.BadgeCountDataRepositoryFactory;
import jp.selrerex.android.renew.core.di.module.MenuTreeDataRepositoryFactory;
import jp.selrerex.android.renew.core.di.module.ScheduleRepositoryFactory;
import jp.selrerex.android.renew.core.facade.mail.AvailableFunctionFacade;
import jp.selrerex.android.renew.core.facade.mail.BadgeCountFacade;
import jp.selrerex.android.renew.core.facade.mail.MailFolderFacade;
import jp.selrerex.android.renew.core.facade.mail.MailListFacade;
import jp.selrerex.android.renew.core.facade.mail.MailTrashFacade;
import jp.selrerex.android.renew.core.facade.schedule.ScheduleFacade;
import jp.selrerex.android.renew.core.domain.facade.passlogic.PassLogicUseCase;
import jp.selrerex.android.renew.calendar.CalendarRepositoryFactory;
import jp.selrerex.android.renew.domain.usecase.GetSchedulesOutlineUseCase;

/**
 * Per-activity subcomponent with no scoped state of its own; every provider and module it reads
 * belongs to appComponent.
 */
final class SmartBrowserActivitySubcomponentImpl implements SmartBrowserActivitySubcomponent {
  /**
   * Parent application component and the source of the apiModule, calendarModule, fragment builder
   * providers and fetcher provider used below. If it were null, every getter would throw
   * NullPointerException on the field access.
   */
  final AppComponentImpl appComponent;

  /**
   * Only the parent component is kept, so one instance can serve repeated inject calls without
   * carrying anything between them.
   */
  SmartBrowserActivitySubcomponentImpl(
      AppComponentImpl appComponent, SmartBrowserActivityBuilder builder) {
    this.appComponent = appComponent;
  }

  /**
   * Entry point on the Android injection path. It delegates to injectSmartBrowserActivity, which
   * sets the activity's fields in place, and drops the returned instance.
   */
  @Override
  public void inject(SmartBrowserActivity activity) {
    injectSmartBrowserActivity(activity);
  }

  /**
   * Builds a new DispatchingAndroidInjector over a freshly built fragment map on each call. When a
   * fragment later asks to be injected, the injector looks up that fragment's exact class in the
   * map and uses the matching builder provider. A fragment class absent from the map cannot be
   * injected through this activity.
   */
  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
  }

  /**
   * Each facade getter calls its repository factory again rather than reusing a value, so whether
   * two facades share a repository depends on what the module returns. checkNotNull turns a null
   * from the module into a NullPointerException carrying the given message, raised at construction
   * rather than on first use.
   */
  private AvailableFunctionFacade getAvailableFunctionUseCase() {
    return new AvailableFunctionFacade(Preconditions.checkNotNull(MenuTreeDataRepositoryFactory.proxyProvideMenuTreeDataRepository(appComponent.apiModule), "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * Built on the same menu-tree repository source as the available-function facade; the presenter
   * receives it as its fifth argument.
   */
  private MailTrashFacade getClearTraskUseCase() {
    return new MailTrashFacade(Preconditions.checkNotNull(MenuTreeDataRepositoryFactory.proxyProvideMenuTreeDataRepository(appComponent.apiModule), "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * The capacity of 37 matches the 37 put calls: 10 calendar, 7 address book, 10 mail, 5 task and
   * 5 memo fragments. Keys are concrete fragment classes, so a subclass needs its own entry. The
   * raw Provider casts let each specifically typed builder provider field be stored under the
   * map's wildcard value type, which Java's invariant generics would otherwise reject.
   * TaskActivitySubcomponentImpl repeats the same entries.
   */
  private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>> getMapOfClassOfAndProviderOfFactoryOf() {
    return MapBuilder.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>newMapBuilder(37).put(CalendarByMonthFragment.class, (Provider) appComponent.calendarByMonthFragmentSubcomponentBuilderProvider).put(CalendarByMonthItemFragment.class, (Provider) appComponent.calendarByMonthItemFragmentSubcomponentBuilderProvider).put(CalendarByDayFragment.class, (Provider) appComponent.calendarByDayFragmentSubcomponentBuilderProvider).put(CalendarItemDetailFragment.class, (Provider) appComponent.calendarItemDetailFragmentSubcomponentBuilderProvider).put(CalendarModifyFragment.class, (Provider) appComponent.calendarModifyFragmentSubcomponentBuilderProvider).put(CalendarGroupListFragment.class, (Provider) appComponent.calendarGroupListFragmentSubcomponentBuilderProvider).put(CalendarByAgendaFragment.class, (Provider) appComponent.calendarByAgendaFragmentSubcomponentBuilderProvider).put(CalendarSettingFragment.class, (Provider) appComponent.calendarSettingFragmentSubcomponentBuilderProvider).put(CalendarByWeekGroupItemFragment.class, (Provider) appComponent.calendarByWeekGroupItemFragmentSubcomponentBuilderProvider).put(CalendarByGroupWeekFragment.class, (Provider) appComponent.calendarByGroupWeekFragmentSubcomponentBuilderProvider).put(ListAddressFragment.class, (Provider) appComponent.listAddressFragmentSubcomponentBuilderProvider).put(LinkServiceFragment.class, (Provider) appComponent.linkServiceFragmentSubcomponentBuilderProvider).put(DetailAddressFragment.class, (Provider) appComponent.detailAddressFragmentSubcomponentBuilderProvider).put(ContactSettingFragment.class, (Provider) appComponent.contactSettingFragmentSubcomponentBuilderProvider).put(ListCardFragment.class, (Provider) appComponent.listCardFragmentSubcomponentBuilderProvider).put(DetailCardFragment.class, (Provider) appComponent.detailCardFragmentSubcomponentBuilderProvider).put(ListGlobalFragment.class, (Provider) appComponent.listGlobalFragmentSubcomponentBuilderProvider).put(MenuTreeFragment.class, (Provider) appComponent.menuTreeFragmentSubcomponentBuilderProvider).put(LoadingMailListByMsgIdFragment.class, (Provider) appComponent.loadingMailListByMsgIdFragmentSubcomponentBuilderProvider).put(LoadingMailListByPagingFragment.class, (Provider) appComponent.loadingMailListByPagingFragmentSubcomponentBuilderProvider).put(MailCompositionFragment.class, (Provider) appComponent.mailCompositionFragmentSubcomponentBuilderProvider).put(MailDetailRenewFragment.class, (Provider) appComponent.mailDetailRenewFragmentSubcomponentBuilderProvider).put(SearchingMailFragment.class, (Provider) appComponent.searchingMailFragmentSubcomponentBuilderProvider).put(AdvanceSearchFragment.class, (Provider) appComponent.advanceSearchFragmentSubcomponentBuilderProvider).put(ExternalDomainCheckFragment.class, (Provider) appComponent.externalDomainCheckFragmentSubcomponentBuilderProvider).put(MailItemDetailFragment.class, (Provider) appComponent.mailItemDetailFragmentSubcomponentBuilderProvider).put(MailSettingFragment.class, (Provider) appComponent.mailSettingFragmentSubcomponentBuilderProvider).put(TaskLeftMenuFragment.class, (Provider) appComponent.taskLeftMenuFragmentSubcomponentBuilderProvider).put(TaskListFragment.class, (Provider) appComponent.taskListFragmentSubcomponentBuilderProvider).put(TaskModifyFragment.class, (Provider) appComponent.taskModifyFragmentSubcomponentBuilderProvider).put(TaskSettingFragment.class, (Provider) appComponent.taskSettingFragmentSubcomponentBuilderProvider).put(TaskDetailFragment.class, (Provider) appComponent.taskDetailFragmentSubcomponentBuilderProvider).put(MemoListFragment.class, (Provider) appComponent.memoListFragmentSubcomponentBuilderProvider).put(MemoDetailFragment.class, (Provider) appComponent.memoDetailFragmentSubcomponentBuilderProvider).put(MemoModifyFragment.class, (Provider) appComponent.memoModifyFragmentSubcomponentBuilderProvider).put(MemoLeftMenuFragment.class, (Provider) appComponent.memoLeftMenuFragmentSubcomponentBuilderProvider).put(MemoSettingFragment.class, (Provider) appComponent.memoSettingFragmentSubcomponentBuilderProvider).build();
  }

  /**
   * The only dependency here built on the account repository instead of the menu-tree one; it
   * fills the presenter's last constructor slot.
   */
  private PassLogicUseCase getPassLogicUseCase() {
    return new PassLogicUseCase(Preconditions.checkNotNull(AccountRepositoryFactory.proxyProvideAccountRepository(appComponent.apiModule), "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * Badge counts come from their own apiModule repository, with the same null check as the other
   * facades.
   */
  private BadgeCountFacade getGetBadgeCountUseCase() {
    return new BadgeCountFacade(Preconditions.checkNotNull(BadgeCountDataRepositoryFactory.proxyProvideBadgeCountDataRepository(appComponent.apiModule), "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * The only dependency taken from calendarModule instead of apiModule; it is the presenter's
   * first argument.
   */
  private GetSchedulesOutlineUseCase getGetSchedulesOutlineUseCase() {
    return new GetSchedulesOutlineUseCase(Preconditions.checkNotNull(CalendarRepositoryFactory.proxyProvideCalendarRepository(appComponent.calendarModule), "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * A third facade over the menu-tree repository, passed to the presenter second.
   */
  private MailFolderFacade getGetMenuTreeUseCase() {
    return new MailFolderFacade(Preconditions.checkNotNull(MenuTreeDataRepositoryFactory.proxyProvideMenuTreeDataRepository(appComponent.apiModule), "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * Schedule data comes from the schedule repository in apiModule; passed to the presenter
   * seventh.
   */
  private ScheduleFacade getGetScheduleMonthUseCase() {
    return new ScheduleFacade(Preconditions.checkNotNull(ScheduleRepositoryFactory.proxyProvideScheduleRepository(appComponent.apiModule), "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * A fourth facade over the menu-tree repository, passed to the presenter fourth.
   */
  private MailListFacade getGetMailListUseCase() {
    return new MailListFacade(Preconditions.checkNotNull(MenuTreeDataRepositoryFactory.proxyProvideMenuTreeDataRepository(appComponent.apiModule), "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * Constructor injection happens first, then field injection. The eight arguments are evaluated
   * left to right, so the facades are built in that order, and a null repository stops
   * construction before any presenter exists. The argument order must match the parameter list of
   * SmartBrowserPresenterFactory.newSmartBrowserPresenter.
   */
  private SmartBrowserPresenter getSmartBrowserPresenter() {
    return injectSmartBrowserPresenter(SmartBrowserPresenterFactory.newSmartBrowserPresenter(getGetSchedulesOutlineUseCase(), getGetMenuTreeUseCase(), getGetBadgeCountUseCase(), getGetMailListUseCase(), getClearTraskUseCase(), getAvailableFunctionUseCase(), getGetScheduleMonthUseCase(), getPassLogicUseCase())
    );
  }

  /**
   * Fills the member that the presenter inherits from its API presenter base. The fetcher comes
   * from the application-level provider, so how long it lives and whether presenters share it
   * follow that provider, not this subcomponent.
   */
  private SmartBrowserPresenter injectSmartBrowserPresenter(SmartBrowserPresenter instance) {
    BaseApiPresenter_MembersInjector.injectFetcher(instance, appComponent.provideFetcherProvider.get());
    return instance;
  }

  /**
   * Sets fields on an activity that already exists. Each call creates a new fragment injector and
   * a new presenter, so injecting the same activity twice replaces both.
   */
  private SmartBrowserActivity injectSmartBrowserActivity(SmartBrowserActivity instance) {
    // Stored through the base activity's injector, so fragments attached to this activity are
    // resolved against the map built above.
    BaseActivityMembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
    // The presenter arrives with its fetcher already set by injectSmartBrowserPresenter.
    SmartBrowserActivityMembersInjector.injectSmartBrowserPresenter(instance, getSmartBrowserPresenter());
    return instance;
  }
}
