/*
 * Performs member injection for CalendarActivity: inject sets the activity's fragment injector,
 * its CalendarPresenter and its preferences, all drawn from the shared AppComponentImpl. The
 * presenter is assembled on each call from two use cases whose repositories come from
 * appComponent.calendarModule, and then it receives the app component's fetcher by member
 * injection. The fragment injector wraps a map from 37 fragment classes to subcomponent builder
 * providers held by the app component; these span the calendar, address book, mail, task and memo
 * screens. Fragments hosted in this activity are injected through those builders. The only state
 * kept is the app component reference, and the helper methods cache nothing between calls.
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
import jp.selrerex.android.renew.core.base.BaseActivityMembersInjector;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter_MembersInjector;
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

@SuppressWarnings("all")
final class CalendarActivitySubcomponentImpl implements CalendarActivitySubcomponent {
  /**
   * Parent component whose providers and calendarModule supply every binding used below; this
   * class holds no bindings of its own.
   */
  final AppComponentImpl appComponent;

  CalendarActivitySubcomponentImpl(AppComponentImpl appComponent, CalendarActivitySubcomponentBuilder builder) {

    this.appComponent = appComponent;

  }

  @Override
  public void inject(CalendarActivity activity) {
    // The return value of injectCalendarActivity is discarded, because the activity is modified in
    // place.
    injectCalendarActivity(activity);
  }

  /**
   * Sets three members on the given activity and returns the same instance. Each call builds a new
   * fragment dispatcher and a new presenter, so injecting twice supplies fresh objects rather than
   * reusing the earlier ones.
   */
  private CalendarActivity injectCalendarActivity(CalendarActivity instance) {
    BaseActivityMembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
    CalendarActivityMembersInjector.injectCalendarPresenter(instance, getCalendarPresenter());
    // preferencesProvider.get() is called separately here and in getCalendarPresenter. Whether the
    // activity and the presenter receive the same object depends on how that provider is scoped in
    // the app component.
    CalendarActivityMembersInjector.injectPreferences(instance, appComponent.preferencesProvider.get());
    return instance;
  }

  /**
   * Builds the presenter in two stages: the factory call constructs it from the schedules-outline
   * use case, the group-list use case and preferences, then injectCalendarPresenter adds the
   * fetcher. Java evaluates arguments left to right, so both use cases and their repositories
   * exist before the presenter is constructed.
   */
  private CalendarPresenter getCalendarPresenter() {
    return injectCalendarPresenter(CalendarPresenterFactory.newCalendarPresenter(getGetSchedulesOutlineUseCase(), getGetGroupListUseCase(), appComponent.preferencesProvider.get()));
  }

  /**
   * Constructs a new use case on each call around the calendar repository that
   * CalendarRepositoryFactory obtains from appComponent.calendarModule. checkNotNull turns a null
   * from that provider method into a NullPointerException carrying the given message, so null
   * never reaches the use case.
   */
  private GetSchedulesOutlineUseCase getGetSchedulesOutlineUseCase() {
    return new GetSchedulesOutlineUseCase(Preconditions.checkNotNull(CalendarRepositoryFactory.proxyProvideCalendarRepository(appComponent.calendarModule), "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * Same pattern as getGetSchedulesOutlineUseCase, but for the group schedule repository. Both
   * repositories come from the one calendarModule instance on the app component.
   */
  private GetGroupListUseCase getGetGroupListUseCase() {
    return new GetGroupListUseCase(Preconditions.checkNotNull(GroupScheduleRepositoryFactory.proxyProvideGroupScheduleRepository(appComponent.calendarModule), "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * Wraps the class-to-provider map in a DispatchingAndroidInjector. When a fragment is injected,
   * the dispatcher looks up that fragment's class in the map and uses the builder its provider
   * returns. A fragment class absent from the map cannot be injected through this activity.
   */
  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
  }

  /**
   * Builds a new map on each call, with one entry per injectable fragment. The 37 passed to
   * newMapBuilder is the expected size and equals the number of put calls, so change it together
   * with the entries. The raw Provider casts let each builder provider be stored under the map's
   * wildcard value type. Entries include address book, mail, task and memo fragments, so any of
   * those hosted by CalendarActivity can be injected too.
   */
  private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>> getMapOfClassOfAndProviderOfFactoryOf() {
    return MapBuilder.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>newMapBuilder(37) .put(CalendarByMonthFragment.class, (Provider) appComponent.calendarByMonthFragmentSubcomponentBuilderProvider) .put(CalendarByMonthItemFragment.class, (Provider) appComponent.calendarByMonthItemFragmentSubcomponentBuilderProvider) .put(CalendarByDayFragment.class, (Provider) appComponent.calendarByDayFragmentSubcomponentBuilderProvider) .put(CalendarItemDetailFragment.class, (Provider) appComponent.calendarItemDetailFragmentSubcomponentBuilderProvider) .put(CalendarModifyFragment.class, (Provider) appComponent.calendarModifyFragmentSubcomponentBuilderProvider) .put(CalendarGroupListFragment.class, (Provider) appComponent.calendarGroupListFragmentSubcomponentBuilderProvider) .put(CalendarByAgendaFragment.class, (Provider) appComponent.calendarByAgendaFragmentSubcomponentBuilderProvider) .put(CalendarSettingFragment.class, (Provider) appComponent.calendarSettingFragmentSubcomponentBuilderProvider) .put(CalendarByWeekGroupItemFragment.class, (Provider) appComponent.calendarByWeekGroupItemFragmentSubcomponentBuilderProvider) .put(CalendarByGroupWeekFragment.class, (Provider) appComponent.calendarByGroupWeekFragmentSubcomponentBuilderProvider) .put(ListAddressFragment.class, (Provider) appComponent.listAddressFragmentSubcomponentBuilderProvider) .put(LinkServiceFragment.class, (Provider) appComponent.linkServiceFragmentSubcomponentBuilderProvider) .put(DetailAddressFragment.class, (Provider) appComponent.detailAddressFragmentSubcomponentBuilderProvider) .put(ContactSettingFragment.class, (Provider) appComponent.contactSettingFragmentSubcomponentBuilderProvider) .put(ListCardFragment.class, (Provider) appComponent.listCardFragmentSubcomponentBuilderProvider) .put(DetailCardFragment.class, (Provider) appComponent.detailCardFragmentSubcomponentBuilderProvider) .put(ListGlobalFragment.class, (Provider) appComponent.listGlobalFragmentSubcomponentBuilderProvider) .put(MenuTreeFragment.class, (Provider) appComponent.menuTreeFragmentSubcomponentBuilderProvider) .put(LoadingMailListByMsgIdFragment.class, (Provider) appComponent.loadingMailListByMsgIdFragmentSubcomponentBuilderProvider) .put(LoadingMailListByPagingFragment.class, (Provider) appComponent.loadingMailListByPagingFragmentSubcomponentBuilderProvider) .put(MailCompositionFragment.class, (Provider) appComponent.mailCompositionFragmentSubcomponentBuilderProvider) .put(MailDetailRenewFragment.class, (Provider) appComponent.mailDetailRenewFragmentSubcomponentBuilderProvider) .put(SearchingMailFragment.class, (Provider) appComponent.searchingMailFragmentSubcomponentBuilderProvider) .put(AdvanceSearchFragment.class, (Provider) appComponent.advanceSearchFragmentSubcomponentBuilderProvider) .put(ExternalDomainCheckFragment.class, (Provider) appComponent.externalDomainCheckFragmentSubcomponentBuilderProvider) .put(MailItemDetailFragment.class, (Provider) appComponent.mailItemDetailFragmentSubcomponentBuilderProvider) .put(MailSettingFragment.class, (Provider) appComponent.mailSettingFragmentSubcomponentBuilderProvider) .put(TaskLeftMenuFragment.class, (Provider) appComponent.taskLeftMenuFragmentSubcomponentBuilderProvider) .put(TaskListFragment.class, (Provider) appComponent.taskListFragmentSubcomponentBuilderProvider) .put(TaskModifyFragment.class, (Provider) appComponent.taskModifyFragmentSubcomponentBuilderProvider) .put(TaskSettingFragment.class, (Provider) appComponent.taskSettingFragmentSubcomponentBuilderProvider) .put(TaskDetailFragment.class, (Provider) appComponent.taskDetailFragmentSubcomponentBuilderProvider) .put(MemoListFragment.class, (Provider) appComponent.memoListFragmentSubcomponentBuilderProvider) .put(MemoDetailFragment.class, (Provider) appComponent.memoDetailFragmentSubcomponentBuilderProvider) .put(MemoModifyFragment.class, (Provider) appComponent.memoModifyFragmentSubcomponentBuilderProvider) .put(MemoLeftMenuFragment.class, (Provider) appComponent.memoLeftMenuFragmentSubcomponentBuilderProvider).put(MemoSettingFragment.class, (Provider) appComponent.memoSettingFragmentSubcomponentBuilderProvider).build();
  }

  /**
   * The fetcher is set after construction by member injection, so it is not yet available inside
   * the CalendarPresenter constructor. Each call takes a value from
   * appComponent.provideFetcherProvider.
   */
  private CalendarPresenter injectCalendarPresenter(CalendarPresenter instance) {

    BaseApiPresenter_MembersInjector.injectFetcher(instance, appComponent.provideFetcherProvider.get());
    return instance;
  }
}
