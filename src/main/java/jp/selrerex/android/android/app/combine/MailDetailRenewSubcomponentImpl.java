/*
 * Wires a MailDetailRenewFragment's dependencies from the parent app component whenever inject is
 * called. Each call builds a new presenter from eight newly constructed mail, web-link and meeting
 * use cases plus the module's mail fetcher, then sets the presenter's fetcher field. The same call
 * gives the fragment a dispatching injector that maps 37 fragment classes to builder providers
 * held by the parent, so the fragment's child fragments can be injected too. Every module,
 * repository factory and shared provider is reached through the single appComponentImpl reference,
 * and the class keeps no other state.
 */
package jp.selrerex.android.android.app.combine;

import static dagger.internal.Preconditions.checkNotNull;
import static jp.selrerex.android.renew.calendar.CalendarActionLinkRepositoryFactory.proxyProvideCalendarActionLinkRepository;
import static jp.selrerex.android.renew.mail.di.MeetingMailRepositoryFactory.proxyMeetingMailRepository;
import static jp.selrerex.android.renew.mail.di.ListMailRepositoryFactory.proxyProvideListMailRepository;
import static jp.selrerex.android.renew.mail.di.MailDetailRepositoryFactory.proxyProvideMailDetailRepository;
import static jp.selrerex.android.renew.mail.di.MenuTreeRepositoryFactory.proxyProvideMenuTreeRepository;
import static jp.selrerex.android.renew.mail.presentation.ui.mail_detail.di.MailDetailRenewPresenterFactory.newMailDetailRenewPresenter;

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
import jp.selrerex.android.renew.core.usecase.WebLinkActionUseCase;
import jp.selrerex.android.renew.mail.di.MailDetailRenewFragmentSubcomponent;
import jp.selrerex.android.renew.mail.usecase.FolderListUseCase;
import jp.selrerex.android.renew.mail.usecase.MailBodyUseCase;
import jp.selrerex.android.renew.mail.usecase.MailDeleteUseCase;
import jp.selrerex.android.renew.mail.usecase.MailLoadUseCase;
import jp.selrerex.android.renew.mail.usecase.MeetingResponseUseCase;
import jp.selrerex.android.renew.mail.usecase.MoveMailUseCase;
import jp.selrerex.android.renew.mail.usecase.SearchMailUseCase;
import jp.selrerex.android.renew.mail.presentation.ui.advance_search.AdvanceSearchFragment;
import jp.selrerex.android.renew.mail.presentation.ui.external_domain_check.ExternalDomainCheckFragment;
import jp.selrerex.android.renew.mail.presentation.ui.list.LoadingMailListByMsgIdFragment;
import jp.selrerex.android.renew.mail.presentation.ui.list.LoadingMailListByPagingFragment;
import jp.selrerex.android.renew.mail.presentation.ui.list.SearchingMailFragment;
import jp.selrerex.android.renew.mail.presentation.ui.mail_composition.MailCompositionFragment;
import jp.selrerex.android.renew.mail.presentation.ui.mail_detail.MailDetailRenewFragment;
import jp.selrerex.android.renew.mail.presentation.ui.mail_detail.MailDetailRenewFragmentMembersInjector;
import jp.selrerex.android.renew.mail.presentation.ui.mail_detail.di.MailDetailRenewPresenter;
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

final class MailDetailRenewSubcomponentImpl implements MailDetailRenewFragmentSubcomponent {
  /**
   * The parent component: every module, repository factory and shared Provider used below is read
   * through it at inject time, so it must be fully built before inject is called.
   */
  final AppComponentImpl appComponentImpl;

  /**
   * Only the parent reference is stored, so nothing is resolved here and every dependency is
   * looked up later, on each inject call.
   */
  MailDetailRenewSubcomponentImpl(AppComponentImpl appComponentImpl, MailDetailRenewFragmentBuilder arg0Builder) {
    this.appComponentImpl = appComponentImpl;
  }

  /**
   * Entry point for the Android injection path; it hands off to injectMailDetailRenewFragment,
   * which sets all three fragment fields in one pass.
   */
  @Override
  public void inject(MailDetailRenewFragment arg0) {
    injectMailDetailRenewFragment(arg0);
  }

  /**
   * Wraps the list-mail repository from mailDataModule in a MailLoadUseCase. checkNotNull turns a
   * null from the provides method into a NullPointerException carrying the given message, so null
   * never reaches the use case. A new use case is built on every call and nothing is cached here.
   */
  private MailLoadUseCase getListMailUseCase() {
    return new MailLoadUseCase(checkNotNull(proxyProvideListMailRepository(appComponentImpl.mailDataModule), "Cannot return null from a non-@Nullable @Provides method"));
  }

  private MailBodyUseCase getGetMailContentUseCase() {
    return new MailBodyUseCase(checkNotNull(proxyProvideMailDetailRepository(appComponentImpl.mailDataModule), "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * The list-mail repository is requested here again, and also for delete and move. Whether these
   * four requests yield one shared repository is up to the module, not this class.
   */
  private SearchMailUseCase getSearchMailUseCase() {
    return new SearchMailUseCase(checkNotNull(proxyProvideListMailRepository(appComponentImpl.mailDataModule), "Cannot return null from a non-@Nullable @Provides method"));
  }

  private MailDeleteUseCase getDeleteMailUseCase() {
    return new MailDeleteUseCase(checkNotNull(proxyProvideListMailRepository(appComponentImpl.mailDataModule), "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * Unlike the list-based use cases, this one takes the menu-tree repository from mailDataModule.
   */
  private FolderListUseCase getMenuTreeUseCase() {
    return new FolderListUseCase(checkNotNull(proxyProvideMenuTreeRepository(appComponentImpl.mailDataModule), "Cannot return null from a non-@Nullable @Provides method"));
  }

  private MoveMailUseCase getMoveMailsUseCase() {
    return new MoveMailUseCase(checkNotNull(proxyProvideListMailRepository(appComponentImpl.mailDataModule), "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * Takes two inputs: a CompositeDisposable fetched from the parent's provider at call time, and
   * the calendar action-link repository from calendarModule. It is the only use case here that
   * reads a module other than mailDataModule.
   */
  private WebLinkActionUseCase getWebLinkActionUseCase() {
    return new WebLinkActionUseCase(appComponentImpl.provideCompositeDisposableProvider.get(), checkNotNull(proxyProvideCalendarActionLinkRepository(appComponentImpl.calendarModule), "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * Built on the meeting-mail repository, again null-checked with the same message as the other
   * provides results.
   */
  private MeetingResponseUseCase getRespondMeetingUseCase() {
    return new MeetingResponseUseCase(checkNotNull(proxyMeetingMailRepository(appComponentImpl.mailDataModule), "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * The fetcher is set by field injection after the constructor has finished. Any presenter code
   * that runs inside its constructor therefore cannot see the fetcher yet.
   */
  private MailDetailRenewPresenter injectMailDetailRenewPresenter(MailDetailRenewPresenter instance) {
    BaseApiPresenter_MembersInjector.injectFetcher(instance, appComponentImpl.provideFetcherProvider.get());
    return instance;
  }

  /**
   * Arguments are evaluated left to right, so the eight use cases are built in this order. The
   * mail fetcher is then read straight from mailDataModule.getMailFetcher(), not through a factory
   * proxy, and null-checked the same way. The finished presenter passes through
   * injectMailDetailRenewPresenter before it is returned.
   */
  private MailDetailRenewPresenter getMailDetailRenewPresenter() {
    return injectMailDetailRenewPresenter(newMailDetailRenewPresenter(getListMailUseCase(), getGetMailContentUseCase(), getSearchMailUseCase(), getDeleteMailUseCase(), getMenuTreeUseCase(), getMoveMailsUseCase(), getWebLinkActionUseCase(), getRespondMeetingUseCase(), checkNotNull(appComponentImpl.mailDataModule.getMailFetcher(), "Cannot return null from a non-@Nullable @Provides method")));
  }

  /**
   * Wraps a freshly built class-to-factory map in a new DispatchingAndroidInjector. The fragment
   * uses it to inject its child fragments by looking up each child's concrete class.
   */
  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
    return DispatchingAndroidInjector_Factory.<Fragment>newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
  }

  /**
   * Holds 37 entries, matching the expected size given to newMapBuilder: 10 calendar, 7 address
   * book, 10 mail, 5 task and 5 memo fragments. The mail entries include MailDetailRenewFragment
   * itself, so a nested detail fragment can also be injected. Each value is the parent's
   * subcomponent builder provider, cast to a raw Provider so it fits the wildcard value type. A
   * child fragment whose class is not a key here cannot be injected through this injector.
   */
  private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>> getMapOfClassOfAndProviderOfFactoryOf() {
    return MapBuilder.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>newMapBuilder(37).put(CalendarByMonthFragment.class, (Provider) appComponentImpl.calendarByMonthFragmentSubcomponentBuilderProvider).put(CalendarByMonthItemFragment.class, (Provider) appComponentImpl.calendarByMonthItemFragmentSubcomponentBuilderProvider).put(CalendarByDayFragment.class, (Provider) appComponentImpl.calendarByDayFragmentSubcomponentBuilderProvider).put(CalendarItemDetailFragment.class, (Provider) appComponentImpl.calendarItemDetailFragmentSubcomponentBuilderProvider).put(CalendarModifyFragment.class, (Provider) appComponentImpl.calendarModifyFragmentSubcomponentBuilderProvider).put(CalendarGroupListFragment.class, (Provider) appComponentImpl.calendarGroupListFragmentSubcomponentBuilderProvider).put(CalendarByAgendaFragment.class, (Provider) appComponentImpl.calendarByAgendaFragmentSubcomponentBuilderProvider).put(CalendarSettingFragment.class, (Provider) appComponentImpl.calendarSettingFragmentSubcomponentBuilderProvider).put(CalendarByWeekGroupItemFragment.class, (Provider) appComponentImpl.calendarByWeekGroupItemFragmentSubcomponentBuilderProvider).put(CalendarByGroupWeekFragment.class, (Provider) appComponentImpl.calendarByGroupWeekFragmentSubcomponentBuilderProvider).put(ListAddressFragment.class, (Provider) appComponentImpl.listAddressFragmentSubcomponentBuilderProvider).put(LinkServiceFragment.class, (Provider) appComponentImpl.linkServiceFragmentSubcomponentBuilderProvider).put(DetailAddressFragment.class, (Provider) appComponentImpl.detailAddressFragmentSubcomponentBuilderProvider).put(ContactSettingFragment.class, (Provider) appComponentImpl.contactSettingFragmentSubcomponentBuilderProvider).put(ListCardFragment.class, (Provider) appComponentImpl.listCardFragmentSubcomponentBuilderProvider).put(DetailCardFragment.class, (Provider) appComponentImpl.detailCardFragmentSubcomponentBuilderProvider).put(ListGlobalFragment.class, (Provider) appComponentImpl.listGlobalFragmentSubcomponentBuilderProvider).put(MenuTreeFragment.class, (Provider) appComponentImpl.menuTreeFragmentSubcomponentBuilderProvider).put(LoadingMailListByMsgIdFragment.class, (Provider) appComponentImpl.loadingMailListByMsgIdFragmentSubcomponentBuilderProvider).put(LoadingMailListByPagingFragment.class, (Provider) appComponentImpl.loadingMailListByPagingFragmentSubcomponentBuilderProvider).put(MailCompositionFragment.class, (Provider) appComponentImpl.mailCompositionFragmentSubcomponentBuilderProvider).put(MailDetailRenewFragment.class, (Provider) appComponentImpl.mailDetailRenewFragmentSubcomponentBuilderProvider).put(SearchingMailFragment.class, (Provider) appComponentImpl.searchingMailFragmentSubcomponentBuilderProvider).put(AdvanceSearchFragment.class, (Provider) appComponentImpl.advanceSearchFragmentSubcomponentBuilderProvider).put(ExternalDomainCheckFragment.class, (Provider) appComponentImpl.externalDomainCheckFragmentSubcomponentBuilderProvider).put(MailItemDetailFragment.class, (Provider) appComponentImpl.mailItemDetailFragmentSubcomponentBuilderProvider).put(MailSettingFragment.class, (Provider) appComponentImpl.mailSettingFragmentSubcomponentBuilderProvider).put(TaskLeftMenuFragment.class, (Provider) appComponentImpl.taskLeftMenuFragmentSubcomponentBuilderProvider).put(TaskListFragment.class, (Provider) appComponentImpl.taskListFragmentSubcomponentBuilderProvider).put(TaskModifyFragment.class, (Provider) appComponentImpl.taskModifyFragmentSubcomponentBuilderProvider).put(TaskSettingFragment.class, (Provider) appComponentImpl.taskSettingFragmentSubcomponentBuilderProvider).put(TaskDetailFragment.class, (Provider) appComponentImpl.taskDetailFragmentSubcomponentBuilderProvider).put(MemoListFragment.class, (Provider) appComponentImpl.memoListFragmentSubcomponentBuilderProvider).put(MemoDetailFragment.class, (Provider) appComponentImpl.memoDetailFragmentSubcomponentBuilderProvider).put(MemoModifyFragment.class, (Provider) appComponentImpl.memoModifyFragmentSubcomponentBuilderProvider).put(MemoLeftMenuFragment.class, (Provider) appComponentImpl.memoLeftMenuFragmentSubcomponentBuilderProvider).put(MemoSettingFragment.class, (Provider) appComponentImpl.memoSettingFragmentSubcomponentBuilderProvider).build();
  }

  /**
   * Sets the fragment's three injectable fields in turn: the child-fragment injector, the dump
   * object from the parent's provider, and the presenter. Each call builds a new injector, map and
   * presenter, so injecting the same fragment twice replaces all three instead of reusing them.
   */
  private MailDetailRenewFragment injectMailDetailRenewFragment(MailDetailRenewFragment instance) {
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
    BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, appComponentImpl.provideDumpToIgnoreCompiledErrorProvider.get());
    // Building the presenter here constructs all eight use cases. A null from any provides method
    // therefore shows up as a NullPointerException during injection, not later when the fragment
    // runs.
    MailDetailRenewFragmentMembersInjector.injectMailDetailRenewPresenter(instance, getMailDetailRenewPresenter());
    return instance;
  }
}
