/*
 * Injects a CalendarByAgendaFragment through Dagger by building its dependencies by hand from the
 * parent AppComponentImpl. When inject is called, the fragment receives three things in order: a
 * child-fragment injector built over a class-to-factory map, an agenda presenter, and the
 * preferences object from the parent. The presenter is built from two use cases, each wrapping a
 * calendar repository taken from the parent's calendarModule, and gets a fetcher before it reaches
 * the fragment. No state is cached here, so each inject call builds a fresh injector, map,
 * presenter and pair of use cases.
 */
package jp.selrerex.android.android.app.combine;

import android.support.v4.app.Fragment;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerFragment_MembersInjector;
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
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter_MembersInjector;
import jp.selrerex.android.renew.calendar.CalendarByAgendaSubcomponent;
import jp.selrerex.android.renew.calendar.CalendarRepositoryFactory;
import jp.selrerex.android.renew.domain.usecase.GetSchedulesOutlineUseCase;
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
import jp.selrerex.android.renew.presentation.ui.calendar_group_list.CalendarGroupListFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_group_week.CalendarByGroupWeekFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_modify.CalendarModifyFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_month_grid.CalendarByMonthFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_month_grid.calendar_grid_item.CalendarByMonthItemFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_month_list.CalendarByAgendaFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_month_list.CalendarByAgendaFragmentMembersInjector;
import jp.selrerex.android.renew.presentation.ui.calendar_month_list.di.CalendarByAgendaPresenter;
import jp.selrerex.android.renew.presentation.ui.calendar_month_list.di.CalendarByAgendaPresenterFactory;
import jp.selrerex.android.renew.presentation.ui.calendar_setting.CalendarSettingFragment;
import jp.selrerex.android.renew.task.presentation.ui.left_menu.TaskLeftMenuFragment;
import jp.selrerex.android.renew.task.presentation.ui.modify.TaskModifyFragment;
import jp.selrerex.android.renew.task.presentation.ui.setting.TaskSettingFragment;
import jp.selrerex.android.renew.task.presentation.ui.task_detail.TaskDetailFragment;
import jp.selrerex.android.renew.task.presentation.ui.task_list.TaskListFragment;

/**
 * Subcomponent for the agenda fragment; its only state is the parent component, and every
 * dependency is read through that reference at injection time.
 */
final class CalendarByAgendaFragmentSubcomponentImpl implements
    CalendarByAgendaSubcomponent {
  /**
   * Parent component that holds every builder provider, the preferences and fetcher providers, and
   * the calendar module used below; it is package-visible and set once in the constructor.
   */
  final AppComponentImpl appComponentImpl;

  /**
   * Only the parent is kept; nothing is read from the builder, so the fragment injected is
   * whatever instance is later passed to inject.
   */
  CalendarByAgendaFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
      CalendarByAgendaFragmentSubcomponentBuilder calendarByAgendaFragmentSubcomponentBuilder) {
    this.appComponentImpl = appComponentImpl;
  }

  /**
   * Public entry point of the subcomponent contract; the result of the private helper is discarded
   * because injection mutates the passed fragment in place.
   */
  @Override
  public void inject(CalendarByAgendaFragment arg0) {
    injectCalendarByAgendaFragment(arg0);
  }

  /**
   * Wraps the class-to-factory map in a DispatchingAndroidInjector, which chooses a subcomponent
   * builder by the runtime class of a child fragment. The map is rebuilt on every call, so two
   * calls yield two distinct injectors.
   */
  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
    return DispatchingAndroidInjector_Factory.<Fragment>newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
  }

  // Injector factories for every fragment type, used by the child fragment injector.
  private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>> getMapOfClassOfAndProviderOfFactoryOf() {
    // The initial capacity of 37 equals the number of put calls: ten calendar, seven address book,
    // ten mail, five task and five memo fragments. The raw Provider casts let each builder
    // provider be stored under the map's shared value type. A child fragment whose class is not a
    // key here has no factory to dispatch to, so adding a new fragment means adding both a put and
    // a matching increase in capacity.
    return MapBuilder.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>newMapBuilder(37).put(CalendarByMonthFragment.class, (Provider) appComponentImpl.calendarByMonthFragmentSubcomponentBuilderProvider).put(CalendarByMonthItemFragment.class, (Provider) appComponentImpl.calendarByMonthItemFragmentSubcomponentBuilderProvider).put(CalendarByDayFragment.class, (Provider) appComponentImpl.calendarByDayFragmentSubcomponentBuilderProvider).put(CalendarItemDetailFragment.class, (Provider) appComponentImpl.calendarItemDetailFragmentSubcomponentBuilderProvider).put(CalendarModifyFragment.class, (Provider) appComponentImpl.calendarModifyFragmentSubcomponentBuilderProvider).put(CalendarGroupListFragment.class, (Provider) appComponentImpl.calendarGroupListFragmentSubcomponentBuilderProvider).put(CalendarByAgendaFragment.class, (Provider) appComponentImpl.calendarByAgendaFragmentSubcomponentBuilderProvider).put(CalendarSettingFragment.class, (Provider) appComponentImpl.calendarSettingFragmentSubcomponentBuilderProvider).put(CalendarByWeekGroupItemFragment.class, (Provider) appComponentImpl.calendarByWeekGroupItemFragmentSubcomponentBuilderProvider).put(CalendarByGroupWeekFragment.class, (Provider) appComponentImpl.calendarByGroupWeekFragmentSubcomponentBuilderProvider).put(ListAddressFragment.class, (Provider) appComponentImpl.listAddressFragmentSubcomponentBuilderProvider).put(LinkServiceFragment.class, (Provider) appComponentImpl.linkServiceFragmentSubcomponentBuilderProvider).put(DetailAddressFragment.class, (Provider) appComponentImpl.detailAddressFragmentSubcomponentBuilderProvider).put(ContactSettingFragment.class, (Provider) appComponentImpl.contactSettingFragmentSubcomponentBuilderProvider).put(ListCardFragment.class, (Provider) appComponentImpl.listCardFragmentSubcomponentBuilderProvider).put(DetailCardFragment.class, (Provider) appComponentImpl.detailCardFragmentSubcomponentBuilderProvider).put(ListGlobalFragment.class, (Provider) appComponentImpl.listGlobalFragmentSubcomponentBuilderProvider).put(MenuTreeFragment.class, (Provider) appComponentImpl.menuTreeFragmentSubcomponentBuilderProvider).put(LoadingMailListByMsgIdFragment.class, (Provider) appComponentImpl.loadingMailListByMsgIdFragmentSubcomponentBuilderProvider).put(LoadingMailListByPagingFragment.class, (Provider) appComponentImpl.loadingMailListByPagingFragmentSubcomponentBuilderProvider).put(MailCompositionFragment.class, (Provider) appComponentImpl.mailCompositionFragmentSubcomponentBuilderProvider).put(MailDetailRenewFragment.class, (Provider) appComponentImpl.mailDetailRenewFragmentSubcomponentBuilderProvider).put(SearchingMailFragment.class, (Provider) appComponentImpl.searchingMailFragmentSubcomponentBuilderProvider).put(AdvanceSearchFragment.class, (Provider) appComponentImpl.advanceSearchFragmentSubcomponentBuilderProvider).put(ExternalDomainCheckFragment.class, (Provider) appComponentImpl.externalDomainCheckFragmentSubcomponentBuilderProvider).put(MailItemDetailFragment.class, (Provider) appComponentImpl.mailItemDetailFragmentSubcomponentBuilderProvider).put(MailSettingFragment.class, (Provider) appComponentImpl.mailSettingFragmentSubcomponentBuilderProvider).put(TaskLeftMenuFragment.class, (Provider) appComponentImpl.taskLeftMenuFragmentSubcomponentBuilderProvider).put(TaskListFragment.class, (Provider) appComponentImpl.taskListFragmentSubcomponentBuilderProvider).put(TaskModifyFragment.class, (Provider) appComponentImpl.taskModifyFragmentSubcomponentBuilderProvider).put(TaskSettingFragment.class, (Provider) appComponentImpl.taskSettingFragmentSubcomponentBuilderProvider).put(TaskDetailFragment.class, (Provider) appComponentImpl.taskDetailFragmentSubcomponentBuilderProvider).put(MemoListFragment.class, (Provider) appComponentImpl.memoListFragmentSubcomponentBuilderProvider).put(MemoDetailFragment.class, (Provider) appComponentImpl.memoDetailFragmentSubcomponentBuilderProvider).put(MemoModifyFragment.class, (Provider) appComponentImpl.memoModifyFragmentSubcomponentBuilderProvider).put(MemoLeftMenuFragment.class, (Provider) appComponentImpl.memoLeftMenuFragmentSubcomponentBuilderProvider).put(MemoSettingFragment.class, (Provider) appComponentImpl.memoSettingFragmentSubcomponentBuilderProvider).build();
  }

  /**
   * Sets the child injector first, then the presenter, then preferences; the presenter is fully
   * built, fetcher included, before the fragment holds it. The same instance is returned so the
   * call can be chained, though inject ignores it.
   */
  private CalendarByAgendaFragment injectCalendarByAgendaFragment(CalendarByAgendaFragment instance) {
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
    // A new presenter is built for every injection rather than shared between fragments.
    CalendarByAgendaFragmentMembersInjector.injectCalendarByAgendaPresenter(instance, getCalendarByAgendaPresenter());
    // Preferences come from a parent provider; whether the instance is shared depends on that
    // provider's scope.
    CalendarByAgendaFragmentMembersInjector.injectPreferences(instance, appComponentImpl.preferencesProvider.get());
    return instance;
  }

  /**
   * Builds the presenter from a schedules-outline use case and a remove-schedule use case, in that
   * constructor order, and then passes it through the member injector so its fetcher is set before
   * return.
   */
  private CalendarByAgendaPresenter getCalendarByAgendaPresenter() {
    return injectCalendarByAgendaPresenter(CalendarByAgendaPresenterFactory.newCalendarByAgendaPresenter(getGetSchedulesOutlineUseCase(), getRemoveScheduleUseCase()));
  }

  /**
   * Asks the calendar module for a repository and wraps it in the outline use case. Dagger's
   * checkNotNull throws a NullPointerException with the quoted message if the module returns null,
   * so a null repository fails at injection time instead of later inside the use case.
   */
  private GetSchedulesOutlineUseCase getGetSchedulesOutlineUseCase() {
    return new GetSchedulesOutlineUseCase(Preconditions.checkNotNull(CalendarRepositoryFactory.proxyProvideCalendarRepository(appComponentImpl.calendarModule), "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * Makes its own repository request, separate from the outline use case; whether both get the
   * same repository depends on the module, not on this class.
   */
  private RemoveScheduleUseCase getRemoveScheduleUseCase() {
    return new RemoveScheduleUseCase(Preconditions.checkNotNull(CalendarRepositoryFactory.proxyProvideCalendarRepository(appComponentImpl.calendarModule), "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * Sets the fetcher declared on the base API presenter, taken from the parent's provider, and
   * returns the same instance.
   */
  private CalendarByAgendaPresenter injectCalendarByAgendaPresenter(CalendarByAgendaPresenter instance) {
    BaseApiPresenter_MembersInjector.injectFetcher(instance, appComponentImpl.provideFetcherProvider.get());
    return instance;
  }
}
