/*
 * Supplies the members of a CalendarByDayFragment from the shared DaggerBusinessChatComponent.
 * inject hands the fragment to injectCalendarByDayFragment, which sets four fields in turn. The
 * presenter is put together on each call from three schedule use cases, each wrapping a calendar
 * repository taken from the parent's calendarModule, plus preferences, and it then receives a
 * fetcher. The child-fragment injector is a DispatchingAndroidInjector built over a 46-entry map
 * from fragment classes to the parent's subcomponent builder providers. The class caches nothing
 * itself: its only state is the parent reference, and each getter builds new wrappers every time
 * it is called.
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
import jp.selrerex.android.renew.addressbook.presentation.ui.list.link.LinkServiceFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.setting.ContactSettingFragment;
import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter_MembersInjector;
import jp.selrerex.android.renew.calendar.CalendarByDaySubcomponent;
import jp.selrerex.android.renew.calendar.CalendarRepositoryFactory;
import jp.selrerex.android.renew.domain.usecase.GetScheduleDetailUseCase;
import jp.selrerex.android.renew.domain.usecase.GetSchedulesOutlineUseCase;
import jp.selrerex.android.renew.domain.usecase.UpdateScheduleUseCase;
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
import jp.selrerex.android.renew.presentation.ui.calendar_day.CalendarByDayFragment_MembersInjector;
import jp.selrerex.android.renew.presentation.ui.calendar_day.CalendarByWeekGroupItemFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_day.di.CalendarByDayPresenter;
import jp.selrerex.android.renew.presentation.ui.calendar_day.di.CalendarByDayPresenterFactory;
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
 * Holds no bindings of its own: each dependency it hands out is either constructed here on demand
 * or read from a provider field of the parent component.
 */
final class CalendarByDayComponentImpl implements CalendarByDaySubcomponent {
  /**
   * Parent component whose provider fields and calendarModule supply every shared dependency; it
   * is assigned once in the constructor and never changed.
   */
  private final DaggerBusinessChatComponent component;

  CalendarByDayComponentImpl(DaggerBusinessChatComponent component,
      CalendarByDayFragmentBuilder builder) {
    this.component = component;

  }

  /**
   * Builds a new presenter on each call. Constructor dependencies go through the factory first,
   * then injectCalendarByDayPresenter sets the fetcher field, so the presenter already has its
   * fetcher when the fragment receives it.
   */
  private CalendarByDayPresenter getCalendarByDayPresenter() {
    return injectCalendarByDayPresenter(CalendarByDayPresenterFactory.newCalendarByDayPresenter(getGetSchedulesOutlineUseCase(), getUpdateScheduleUseCase(), getGetScheduleDetailUseCase(), component.preferencesProvider.get()));
  }

  /**
   * Wraps a freshly built class-to-builder map, which the fragment receives as its child-fragment
   * injector. A child fragment whose class is a key is injected through the matching subcomponent
   * builder; a class that is not a key has no factory to use.
   */
  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
  }

  /**
   * Asks calendarModule for a repository on every call and wraps it. checkNotNull turns a null
   * from the module into a NullPointerException carrying that message, so null never reaches the
   * use case.
   */
  private GetScheduleDetailUseCase getGetScheduleDetailUseCase() {
    return new GetScheduleDetailUseCase(Preconditions.checkNotNull(CalendarRepositoryFactory.proxyProvideCalendarRepository(component.calendarModule), "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * Uses the same repository lookup and null check as the detail use case. Building one presenter
   * therefore makes three separate module calls, one for each use case.
   */
  private GetSchedulesOutlineUseCase getGetSchedulesOutlineUseCase() {
    return new GetSchedulesOutlineUseCase(Preconditions.checkNotNull(CalendarRepositoryFactory.proxyProvideCalendarRepository(component.calendarModule), "Cannot return null from a non-@Nullable @Provides method"));
  }

  // Maps every fragment class to the builder provider of its injector subcomponent.
  private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>> getMapOfClassOfAndProviderOfFactoryOf() {
    // The raw Provider casts are needed because each field is typed for its own subcomponent
    // builder, and Java generics are invariant, so the field does not match Provider of
    // AndroidInjector.Factory<? extends Fragment> without an unchecked cast. The size hint 46
    // equals the number of put calls; when adding a fragment, add its put and raise the hint with
    // it. MSTSelectionMentionDialog is keyed here as a Fragment class like the others.
    return MapBuilder.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>newMapBuilder(46).put(CalendarByMonthFragment.class, (Provider) component.calendarByMonthFragmentSubcomponentBuilderProvider).put(CalendarByMonthItemFragment.class, (Provider) component.calendarByMonthItemFragmentSubcomponentBuilderProvider).put(CalendarByDayFragment.class, (Provider) component.calendarByDayFragmentSubcomponentBuilderProvider).put(CalendarItemDetailFragment.class, (Provider) component.calendarItemDetailFragmentSubcomponentBuilderProvider).put(CalendarModifyFragment.class, (Provider) component.calendarModifyFragmentSubcomponentBuilderProvider).put(CalendarGroupListFragment.class, (Provider) component.calendarGroupListFragmentSubcomponentBuilderProvider).put(CalendarByAgendaFragment.class, (Provider) component.calendarByAgendaFragmentSubcomponentBuilderProvider).put(CalendarSettingFragment.class, (Provider) component.calendarSettingFragmentSubcomponentBuilderProvider).put(CalendarByWeekGroupItemFragment.class, (Provider) component.calendarByWeekGroupItemFragmentSubcomponentBuilderProvider).put(CalendarByGroupWeekFragment.class, (Provider) component.calendarByGroupWeekFragmentSubcomponentBuilderProvider).put(ListAddressFragment.class, (Provider) component.listAddressFragmentSubcomponentBuilderProvider).put(LinkServiceFragment.class, (Provider) component.linkServiceFragmentSubcomponentBuilderProvider).put(DetailAddressFragment.class, (Provider) component.detailAddressFragmentSubcomponentBuilderProvider).put(ContactSettingFragment.class, (Provider) component.contactSettingFragmentSubcomponentBuilderProvider).put(ListCardFragment.class, (Provider) component.listCardFragmentSubcomponentBuilderProvider).put(DetailCardFragment.class, (Provider) component.detailCardFragmentSubcomponentBuilderProvider).put(ListGlobalFragment.class, (Provider) component.listGlobalFragmentSubcomponentBuilderProvider).put(MenuTreeFragment.class, (Provider) component.menuTreeFragmentSubcomponentBuilderProvider).put(LoadingMailListByMsgIdFragment.class, (Provider) component.loadingMailListByMsgIdFragmentSubcomponentBuilderProvider).put(LoadingMailListByPagingFragment.class, (Provider) component.loadingMailListByPagingFragmentSubcomponentBuilderProvider).put(MailCompositionFragment.class, (Provider) component.mailCompositionFragmentSubcomponentBuilderProvider).put(MailDetailRenewFragment.class, (Provider) component.mailDetailRenewFragmentSubcomponentBuilderProvider).put(SearchingMailFragment.class, (Provider) component.searchingMailFragmentSubcomponentBuilderProvider).put(AdvanceSearchFragment.class, (Provider) component.advanceSearchFragmentSubcomponentBuilderProvider).put(ExternalDomainCheckFragment.class, (Provider) component.externalDomainCheckFragmentSubcomponentBuilderProvider).put(MailItemDetailFragment.class, (Provider) component.mailItemDetailFragmentSubcomponentBuilderProvider).put(MailSettingFragment.class, (Provider) component.mailSettingFragmentSubcomponentBuilderProvider).put(TaskLeftMenuFragment.class, (Provider) component.taskLeftMenuFragmentSubcomponentBuilderProvider).put(TaskListFragment.class, (Provider) component.taskListFragmentSubcomponentBuilderProvider).put(TaskModifyFragment.class, (Provider) component.taskModifyFragmentSubcomponentBuilderProvider).put(TaskSettingFragment.class, (Provider) component.taskSettingFragmentSubcomponentBuilderProvider).put(TaskDetailFragment.class, (Provider) component.taskDetailFragmentSubcomponentBuilderProvider).put(MemoListFragment.class, (Provider) component.memoListFragmentSubcomponentBuilderProvider).put(MemoDetailFragment.class, (Provider) component.memoDetailFragmentSubcomponentBuilderProvider).put(MemoModifyFragment.class, (Provider) component.memoModifyFragmentSubcomponentBuilderProvider).put(MemoLeftMenuFragment.class, (Provider) component.memoLeftMenuFragmentSubcomponentBuilderProvider).put(MemoSettingFragment.class, (Provider) component.memoSettingFragmentSubcomponentBuilderProvider).put(MSTMoreFragment.class, (Provider) component.mSTMoreFragmentSubcomponentBuilderProvider).put(MSTFilesFragment.class, (Provider) component.mSTFilesFragmentSubcomponentBuilderProvider).put(MSTTeamsFragment.class, (Provider) component.mSTTeamsFragmentSubcomponentBuilderProvider).put(MSTChatGeneralFragment.class, (Provider) component.mSTChatGeneralFragmentSubcomponentBuilderProvider).put(MSTChatTimeLineFragment.class, (Provider) component.mSTChatTimeLineFragmentSubcomponentBuilderProvider).put(MSTPeopleFragment.class, (Provider) component.mSTPeopleFragmentSubcomponentBuilderProvider).put(MSTPeopleModeTeamsFragment.class, (Provider) component.mSTPeopleModeTeamsFragmentSubcomponentBuilderProvider).put(MSTPeopleModeAllFragment.class, (Provider) component.mSTPeopleModeAllFragmentSubcomponentBuilderProvider).put(MSTSelectionMentionDialog.class, (Provider) component.mSTSelectionMentionDialogSubcomponentBuilderProvider).build();
  }

  /**
   * Same repository lookup and null check as the two other use-case getters, so a null from
   * calendarModule fails here before an UpdateScheduleUseCase is built.
   */
  private UpdateScheduleUseCase getUpdateScheduleUseCase() {
    return new UpdateScheduleUseCase(Preconditions.checkNotNull(CalendarRepositoryFactory.proxyProvideCalendarRepository(component.calendarModule), "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * Sets fields from the most general type to the most specific: first the dagger-android child
   * injector, then the BaseFragment field, then the fragment's own presenter and preferences. It
   * returns the same instance it was given, already filled.
   */
  private CalendarByDayFragment injectCalendarByDayFragment(CalendarByDayFragment instance) {
    // A new map and injector are built for each fragment injected, so two fragments never share a
    // DispatchingAndroidInjector instance.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
    BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, component.provideDumpToIgnoreCompiledErrorProvider.get());
    // A new presenter is built for every injection. Injecting the same fragment a second time
    // replaces its presenter with a different object holding different use-case instances.
    CalendarByDayFragment_MembersInjector.injectCalendarByDayPresenter(instance, getCalendarByDayPresenter());
    // Preferences are fetched from the provider again here rather than reused from the presenter
    // build. Whether the fragment and its presenter hold one object depends on how that provider
    // is scoped.
    CalendarByDayFragment_MembersInjector.injectPreferences(instance, component.preferencesProvider.get());
    return instance;
  }

  /**
   * Only the fetcher is set as a field here; everything else the presenter needs arrived through
   * its constructor in getCalendarByDayPresenter.
   */
  private CalendarByDayPresenter injectCalendarByDayPresenter(CalendarByDayPresenter instance) {
    BaseApiPresenter_MembersInjector.injectFetcher(instance, component.provideFetcherProvider.get());
    return instance;
  }

  /**
   * Entry point of the subcomponent: the fragment passed in is filled in place, and the instance
   * returned by the helper is dropped because the method returns nothing.
   */
  @Override
  public void inject(CalendarByDayFragment fragment) {
    injectCalendarByDayFragment(fragment);
  }
}
