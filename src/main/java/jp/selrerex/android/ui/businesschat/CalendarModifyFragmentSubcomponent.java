/*
 * Per-fragment dependency graph that fills a CalendarModifyFragment when inject is called. It
 * keeps only the parent business-chat component and takes shared providers and the calendar module
 * from it. Each injection builds new objects: two schedule use cases over the calendar repository,
 * a presenter that wraps them, and a child fragment injector. That injector is backed by a
 * 46-entry map from fragment class to subcomponent builder. Base-class members are injected before
 * the fragment's own presenter.
 */
package jp.selrerex.android.ui.businesschat;

import android.support.v4.app.Fragment;

import java.util.Map;

import javax.inject.Provider;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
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
import jp.selrerex.android.renew.core.base.CompiledErrorDump;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter_MembersInjector;
import jp.selrerex.android.renew.core.data.RequestManager;
import jp.selrerex.android.renew.calendar.CalendarModifySubcomponent;
import jp.selrerex.android.renew.calendar.CalendarRepositoryFactory;
import jp.selrerex.android.renew.domain.usecase.AddScheduleUseCase;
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
import jp.selrerex.android.renew.presentation.ui.calendar_day.CalendarByWeekGroupItemFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_detail.CalendarItemDetailFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_group_list.CalendarGroupListFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_group_week.CalendarByGroupWeekFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_modify.CalendarModifyFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_modify.CalendarModifyFragment_MembersInjector;
import jp.selrerex.android.renew.presentation.ui.calendar_modify.di.CalendarModifyPresenter;
import jp.selrerex.android.renew.presentation.ui.calendar_modify.di.CalendarModifyPresenterFactory;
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
 * Instances come from CalendarModifyFragmentSubcomponentBuilder.build, which constructs one only
 * after a fragment has been seeded.
 */
final class CalendarModifyFragmentSubcomponent implements CalendarModifySubcomponent {
  /**
   * Parent graph; every provider and module read in this class is a field of it.
   */
  private final DaggerBusinessChatComponent component;

  CalendarModifyFragmentSubcomponent(DaggerBusinessChatComponent component,
      CalendarModifyFragmentSubcomponentBuilder builder) {
    this.component = component;
  }

  /**
   * Builds a new AddScheduleUseCase on each call. The repository comes from the parent's
   * calendarModule through CalendarRepositoryFactory. If that yields null, checkNotNull throws a
   * NullPointerException with the quoted message rather than passing null into the use case.
   */
  private AddScheduleUseCase getAddScheduleUseCase() {
    return new AddScheduleUseCase(Preconditions.checkNotNull(CalendarRepositoryFactory.proxyProvideCalendarRepository(component.calendarModule), "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * Called once per injectCalendarModifyFragment, so each fragment injection gets its own
   * presenter and its own pair of use cases.
   */
  private CalendarModifyPresenter getCalendarModifyPresenter() {
    // The presenter gets both use cases at construction and its RequestManager right after, so it is
    // never handed out without a RequestManager.
    return injectCalendarModifyPresenter(CalendarModifyPresenterFactory.newCalendarModifyPresenter(getAddScheduleUseCase(), getUpdateScheduleUseCase()));
  }

  /**
   * Wraps the class-to-builder map in a DispatchingAndroidInjector. The fragment uses it to inject
   * its child fragments by looking up each child's class in that map.
   */
  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
  }

  /**
   * Rebuilt on every call. Only the map is new; each value is the parent's shared builder provider
   * for that fragment type.
   */
  private Map<Class<? extends Fragment>, Provider<dagger.android.AndroidInjector.Factory<? extends Fragment>>> getMapOfClassOfAndProviderOfFactoryOf() {
    // The capacity of 46 matches the 46 put calls: 10 calendar, 7 address book, 10 mail, 5 task, 5
    // memo and 9 MST screens. The raw Provider casts widen each typed builder provider to the
    // map's value type. A child fragment whose class is not a key here cannot be injected through
    // this injector, so a new child screen type needs both a parent provider and an entry here.
    return MapBuilder.<Class<? extends Fragment>, Provider<dagger.android.AndroidInjector.Factory<? extends Fragment>>>newMapBuilder(46).put(CalendarByMonthFragment.class, (Provider) component.calendarByMonthFragmentSubcomponentBuilderProvider).put(CalendarByMonthItemFragment.class, (Provider) component.calendarByMonthItemFragmentSubcomponentBuilderProvider).put(CalendarByDayFragment.class, (Provider) component.calendarByDayFragmentSubcomponentBuilderProvider).put(CalendarItemDetailFragment.class, (Provider) component.calendarItemDetailFragmentSubcomponentBuilderProvider).put(CalendarModifyFragment.class, (Provider) component.calendarModifyFragmentSubcomponentBuilderProvider).put(CalendarGroupListFragment.class, (Provider) component.calendarGroupListFragmentSubcomponentBuilderProvider).put(CalendarByAgendaFragment.class, (Provider) component.calendarByAgendaFragmentSubcomponentBuilderProvider).put(CalendarSettingFragment.class, (Provider) component.calendarSettingFragmentSubcomponentBuilderProvider).put(CalendarByWeekGroupItemFragment.class, (Provider) component.calendarByWeekGroupItemFragmentSubcomponentBuilderProvider).put(CalendarByGroupWeekFragment.class, (Provider) component.calendarByGroupWeekFragmentSubcomponentBuilderProvider).put(ListAddressFragment.class, (Provider) component.listAddressFragmentSubcomponentBuilderProvider).put(LinkServiceFragment.class, (Provider) component.linkServiceFragmentSubcomponentBuilderProvider).put(DetailAddressFragment.class, (Provider) component.detailAddressFragmentSubcomponentBuilderProvider).put(ContactSettingFragment.class, (Provider) component.contactSettingFragmentSubcomponentBuilderProvider).put(ListCardFragment.class, (Provider) component.listCardFragmentSubcomponentBuilderProvider).put(DetailCardFragment.class, (Provider) component.detailCardFragmentSubcomponentBuilderProvider).put(ListGlobalFragment.class, (Provider) component.listGlobalFragmentSubcomponentBuilderProvider).put(MenuTreeFragment.class, (Provider) component.menuTreeFragmentSubcomponentBuilderProvider).put(LoadingMailListByMsgIdFragment.class, (Provider) component.loadingMailListByMsgIdFragmentSubcomponentBuilderProvider).put(LoadingMailListByPagingFragment.class, (Provider) component.loadingMailListByPagingFragmentSubcomponentBuilderProvider).put(MailCompositionFragment.class, (Provider) component.mailCompositionFragmentSubcomponentBuilderProvider).put(MailDetailRenewFragment.class, (Provider) component.mailDetailRenewFragmentSubcomponentBuilderProvider).put(SearchingMailFragment.class, (Provider) component.searchingMailFragmentSubcomponentBuilderProvider).put(AdvanceSearchFragment.class, (Provider) component.advanceSearchFragmentSubcomponentBuilderProvider).put(ExternalDomainCheckFragment.class, (Provider) component.externalDomainCheckFragmentSubcomponentBuilderProvider).put(MailItemDetailFragment.class, (Provider) component.mailItemDetailFragmentSubcomponentBuilderProvider).put(MailSettingFragment.class, (Provider) component.mailSettingFragmentSubcomponentBuilderProvider).put(TaskLeftMenuFragment.class, (Provider) component.taskLeftMenuFragmentSubcomponentBuilderProvider).put(TaskListFragment.class, (Provider) component.taskListFragmentSubcomponentBuilderProvider).put(TaskModifyFragment.class, (Provider) component.taskModifyFragmentSubcomponentBuilderProvider).put(TaskSettingFragment.class, (Provider) component.taskSettingFragmentSubcomponentBuilderProvider).put(TaskDetailFragment.class, (Provider) component.taskDetailFragmentSubcomponentBuilderProvider).put(MemoListFragment.class, (Provider) component.memoListFragmentSubcomponentBuilderProvider).put(MemoDetailFragment.class, (Provider) component.memoDetailFragmentSubcomponentBuilderProvider).put(MemoModifyFragment.class, (Provider) component.memoModifyFragmentSubcomponentBuilderProvider).put(MemoLeftMenuFragment.class, (Provider) component.memoLeftMenuFragmentSubcomponentBuilderProvider).put(MemoSettingFragment.class, (Provider) component.memoSettingFragmentSubcomponentBuilderProvider).put(MSTMoreFragment.class, (Provider) component.mSTMoreFragmentSubcomponentBuilderProvider).put(MSTFilesFragment.class, (Provider) component.mSTFilesFragmentSubcomponentBuilderProvider).put(MSTTeamsFragment.class, (Provider) component.mSTTeamsFragmentSubcomponentBuilderProvider).put(MSTChatGeneralFragment.class, (Provider) component.mSTChatGeneralFragmentSubcomponentBuilderProvider).put(MSTChatTimeLineFragment.class, (Provider) component.mSTChatTimeLineFragmentSubcomponentBuilderProvider).put(MSTPeopleFragment.class, (Provider) component.mSTPeopleFragmentSubcomponentBuilderProvider).put(MSTPeopleModeTeamsFragment.class, (Provider) component.mSTPeopleModeTeamsFragmentSubcomponentBuilderProvider).put(MSTPeopleModeAllFragment.class, (Provider) component.mSTPeopleModeAllFragmentSubcomponentBuilderProvider).put(MSTSelectionMentionDialog.class, (Provider) component.mSTSelectionMentionDialogSubcomponentBuilderProvider).build();
  }

  /**
   * Like getAddScheduleUseCase, but it makes its own repository lookup. Whether the two use cases
   * share one repository instance depends on what the calendar module returns.
   */
  private UpdateScheduleUseCase getUpdateScheduleUseCase() {
    return new UpdateScheduleUseCase(Preconditions.checkNotNull(CalendarRepositoryFactory.proxyProvideCalendarRepository(component.calendarModule), "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * Base-class members come first: the child fragment injector, then the parent's
   * CompiledErrorDump. The fragment's own presenter is set last. The fragment is filled in
   * place and returned for chaining.
   */
  private CalendarModifyFragment injectCalendarModifyFragment(CalendarModifyFragment instance) {
    // Each injection creates a new child injector and map, so this screen's child fragments
    // resolve through the 46 entries built just now.
    dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
    // get() is called on the parent's provider at injection time. Whether all fragments receive
    // the same dump object depends on how the parent scopes that provider.
    BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, component.provideDumpToIgnoreCompiledErrorProvider.get());
    // The presenter, with its use cases and fetcher, is fully built before it is assigned, so the
    // fragment never holds a partly injected presenter.
    CalendarModifyFragment_MembersInjector.injectCalendarModifyPresenter(instance, getCalendarModifyPresenter());
    return instance;
  }

  /**
   * Sets the fetcher on the given presenter in place and returns that same object, so
   * getCalendarModifyPresenter can construct and inject in one expression.
   */
  private CalendarModifyPresenter injectCalendarModifyPresenter(CalendarModifyPresenter instance) {
    // The RequestManager also comes from the parent component; only the presenter and use cases are new
    // per injection.
    BaseApiPresenter_MembersInjector.injectFetcher(instance, component.provideFetcherProvider.get());
    return instance;
  }

  /**
   * Entry point of the AndroidInjector contract. The return value of injectCalendarModifyFragment
   * is dropped because the fragment is filled in place.
   */
  @Override
  public void inject(CalendarModifyFragment fragment) {
    injectCalendarModifyFragment(fragment);
  }
}
