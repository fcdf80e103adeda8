/*
 * Builds the objects a CalendarActivity needs on top of a parent DaggerBusinessChatComponent,
 * reading that component's providers, calendar module and per-fragment builder providers through
 * the component field. inject fills three activity fields: a fragment injector backed by a
 * 46-entry class-to-builder map, a CalendarPresenter assembled from two use cases and then given a
 * fetcher, and the preferences object. Nothing is cached here, so every inject call builds a fresh
 * presenter, fresh use cases, a fresh map and a fresh fragment injector.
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
import jp.selrerex.android.renew.core.base.BaseActivityMembersInjector;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter_MembersInjector;
import jp.selrerex.android.renew.core.data.RequestManager;
import jp.selrerex.android.renew.core.preferences.AppSettings;
import jp.selrerex.android.renew.calendar.CalendarActivitySubcomponent;
import jp.selrerex.android.renew.calendar.CalendarRepositoryFactory;
import jp.selrerex.android.renew.calendar.GroupScheduleRepositoryFactory;
import jp.selrerex.android.renew.domain.usecase.GetGroupListUseCase;
import jp.selrerex.android.renew.domain.usecase.GetSchedulesOutlineUseCase;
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
import jp.selrerex.android.renew.presentation.ui.main.CalendarActivity;
import jp.selrerex.android.renew.presentation.ui.main.CalendarActivityMembersInjector;
import jp.selrerex.android.renew.presentation.ui.main.di.CalendarPresenter;
import jp.selrerex.android.renew.presentation.ui.main.di.CalendarPresenterFactory;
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
 * Child graph for CalendarActivity; every dependency it does not create itself is read from the
 * parent component at inject time, so that component must already be fully built when inject runs.
 */
final class CalendarActivitySubcomponentImpl implements CalendarActivitySubcomponent {
  /**
   * Parent graph supplying the preferences and fetcher providers, the calendar module and one
   * subcomponent-builder provider per fragment type; all objects created here draw on it.
   */
  final DaggerBusinessChatComponent component;

  CalendarActivitySubcomponentImpl(DaggerBusinessChatComponent component,
      CalendarActivitySubcomponentBuilderImpl builder) {
    this.component = component;
  }


  /**
   * Entry point of the AndroidInjector contract; the activity is filled in place, so the instance
   * returned by injectCalendarActivity is not needed here.
   */
  @Override
  public void inject(CalendarActivity calendarActivity) {
    injectCalendarActivity(calendarActivity);
  }

  /**
   * Sets the fragment injector first, then the presenter, then the preferences, building each
   * value anew, and hands back the same instance it received.
   */
  private CalendarActivity injectCalendarActivity(CalendarActivity instance) {
    // Fragments hosted by this activity are injected through this dispatcher, so a fragment whose
    // class has no entry in the map built below cannot be injected from here.
    BaseActivityMembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
    CalendarActivityMembersInjector.injectCalendarPresenter(instance, getCalendarPresenter());
    // The preferences provider is read here separately from the read made while creating the
    // presenter; whether both reads yield one object depends on how that provider is scoped in the
    // parent component.
    CalendarActivityMembersInjector.injectPreferences(instance, component.preferencesProvider.get());
    return instance;
  }

  /**
   * Wraps a newly built fragment map; when a fragment is injected, the dispatcher looks up the
   * fragment's class, takes a builder from the matching provider, seeds it with the fragment and
   * builds the subcomponent that injects it.
   */
  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
  }

  /**
   * Constructor dependencies come first (schedule outline use case, group list use case,
   * preferences), then member injection adds the fetcher, so the fetcher is not yet set while the
   * presenter's constructor runs.
   */
  private CalendarPresenter getCalendarPresenter() {
    return injectCalendarPresenter(CalendarPresenterFactory.newCalendarPresenter(getGetSchedulesOutlineUseCase(), getGetGroupListUseCase(), component.preferencesProvider.get()));
  }

  /**
   * Wraps the calendar repository from the parent's calendar module; a null repository throws
   * NullPointerException with the given message instead of reaching the use case.
   */
  private GetSchedulesOutlineUseCase getGetSchedulesOutlineUseCase() {
    return new GetSchedulesOutlineUseCase(Preconditions.checkNotNull(CalendarRepositoryFactory.proxyProvideCalendarRepository(component.calendarModule), "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * Same pattern as the schedule use case, using the group schedule repository from the same
   * calendar module; a null result fails the same way.
   */
  private GetGroupListUseCase getGetGroupListUseCase() {
    return new GetGroupListUseCase(Preconditions.checkNotNull(GroupScheduleRepositoryFactory.proxyProvideGroupScheduleRepository(component.calendarModule), "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * Field step of presenter creation: assigns the fetcher from the parent's provider through the
   * base API presenter's members injector, after construction has finished.
   */
  private CalendarPresenter injectCalendarPresenter(CalendarPresenter instance) {
    BaseApiPresenter_MembersInjector.injectFetcher(instance, component.provideFetcherProvider.get());
    return instance;
  }

  /**
   * Maps each supported fragment and dialog class to the parent's builder provider for that exact
   * type. Lookup is by class, so adding a new fragment type that should be injectable from this
   * activity needs its own put here.
   */
  private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>> getMapOfClassOfAndProviderOfFactoryOf() {
    // The 46 passed to newMapBuilder matches the number of put calls and sizes the map up front;
    // the raw Provider casts let each builder provider be stored under the map's shared wildcard
    // value type.
    return MapBuilder.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>newMapBuilder(46).put(CalendarByMonthFragment.class, (Provider) component.calendarByMonthFragmentSubcomponentBuilderProvider).put(CalendarByMonthItemFragment.class, (Provider) component.calendarByMonthItemFragmentSubcomponentBuilderProvider).put(CalendarByDayFragment.class, (Provider) component.calendarByDayFragmentSubcomponentBuilderProvider).put(CalendarItemDetailFragment.class, (Provider) component.calendarItemDetailFragmentSubcomponentBuilderProvider).put(CalendarModifyFragment.class, (Provider) component.calendarModifyFragmentSubcomponentBuilderProvider).put(CalendarGroupListFragment.class, (Provider) component.calendarGroupListFragmentSubcomponentBuilderProvider).put(CalendarByAgendaFragment.class, (Provider) component.calendarByAgendaFragmentSubcomponentBuilderProvider).put(CalendarSettingFragment.class, (Provider) component.calendarSettingFragmentSubcomponentBuilderProvider).put(CalendarByWeekGroupItemFragment.class, (Provider) component.calendarByWeekGroupItemFragmentSubcomponentBuilderProvider).put(CalendarByGroupWeekFragment.class, (Provider) component.calendarByGroupWeekFragmentSubcomponentBuilderProvider).put(ListAddressFragment.class, (Provider) component.listAddressFragmentSubcomponentBuilderProvider).put(LinkServiceFragment.class, (Provider) component.linkServiceFragmentSubcomponentBuilderProvider).put(DetailAddressFragment.class, (Provider) component.detailAddressFragmentSubcomponentBuilderProvider).put(ContactSettingFragment.class, (Provider) component.contactSettingFragmentSubcomponentBuilderProvider).put(ListCardFragment.class, (Provider) component.listCardFragmentSubcomponentBuilderProvider).put(DetailCardFragment.class, (Provider) component.detailCardFragmentSubcomponentBuilderProvider).put(ListGlobalFragment.class, (Provider) component.listGlobalFragmentSubcomponentBuilderProvider).put(MenuTreeFragment.class, (Provider) component.menuTreeFragmentSubcomponentBuilderProvider).put(LoadingMailListByMsgIdFragment.class, (Provider) component.loadingMailListByMsgIdFragmentSubcomponentBuilderProvider).put(LoadingMailListByPagingFragment.class, (Provider) component.loadingMailListByPagingFragmentSubcomponentBuilderProvider).put(MailCompositionFragment.class, (Provider) component.mailCompositionFragmentSubcomponentBuilderProvider).put(MailDetailRenewFragment.class, (Provider) component.mailDetailRenewFragmentSubcomponentBuilderProvider).put(SearchingMailFragment.class, (Provider) component.searchingMailFragmentSubcomponentBuilderProvider).put(AdvanceSearchFragment.class, (Provider) component.advanceSearchFragmentSubcomponentBuilderProvider).put(ExternalDomainCheckFragment.class, (Provider) component.externalDomainCheckFragmentSubcomponentBuilderProvider).put(MailItemDetailFragment.class, (Provider) component.mailItemDetailFragmentSubcomponentBuilderProvider).put(MailSettingFragment.class, (Provider) component.mailSettingFragmentSubcomponentBuilderProvider).put(TaskLeftMenuFragment.class, (Provider) component.taskLeftMenuFragmentSubcomponentBuilderProvider).put(TaskListFragment.class, (Provider) component.taskListFragmentSubcomponentBuilderProvider).put(TaskModifyFragment.class, (Provider) component.taskModifyFragmentSubcomponentBuilderProvider).put(TaskSettingFragment.class, (Provider) component.taskSettingFragmentSubcomponentBuilderProvider).put(TaskDetailFragment.class, (Provider) component.taskDetailFragmentSubcomponentBuilderProvider).put(MemoListFragment.class, (Provider) component.memoListFragmentSubcomponentBuilderProvider).put(MemoDetailFragment.class, (Provider) component.memoDetailFragmentSubcomponentBuilderProvider).put(MemoModifyFragment.class, (Provider) component.memoModifyFragmentSubcomponentBuilderProvider).put(MemoLeftMenuFragment.class, (Provider) component.memoLeftMenuFragmentSubcomponentBuilderProvider).put(MemoSettingFragment.class, (Provider) component.memoSettingFragmentSubcomponentBuilderProvider).put(MSTMoreFragment.class, (Provider) component.mSTMoreFragmentSubcomponentBuilderProvider).put(MSTFilesFragment.class, (Provider) component.mSTFilesFragmentSubcomponentBuilderProvider).put(MSTTeamsFragment.class, (Provider) component.mSTTeamsFragmentSubcomponentBuilderProvider).put(MSTChatGeneralFragment.class, (Provider) component.mSTChatGeneralFragmentSubcomponentBuilderProvider).put(MSTChatTimeLineFragment.class, (Provider) component.mSTChatTimeLineFragmentSubcomponentBuilderProvider).put(MSTPeopleFragment.class, (Provider) component.mSTPeopleFragmentSubcomponentBuilderProvider).put(MSTPeopleModeTeamsFragment.class, (Provider) component.mSTPeopleModeTeamsFragmentSubcomponentBuilderProvider).put(MSTPeopleModeAllFragment.class, (Provider) component.mSTPeopleModeAllFragmentSubcomponentBuilderProvider).put(MSTSelectionMentionDialog.class, (Provider) component.mSTSelectionMentionDialogSubcomponentBuilderProvider).build();
  }
}
