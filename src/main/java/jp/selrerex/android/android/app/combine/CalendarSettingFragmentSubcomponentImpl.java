/*
 * Performs member injection for one CalendarSettingFragment, using bindings held by the app
 * component. On each inject call it builds three values and writes them into the fragment: a
 * fragment injector keyed by 37 fragment classes, the app-level dump value, and a newly
 * constructed presenter whose fetcher and preferences are filled first. Every dependency comes
 * through the shared AppComponentImpl, and the instance keeps no other state, so repeated inject
 * calls each produce their own injector and presenter objects.
 */
package jp.selrerex.android.android.app.combine;

import android.support.v4.app.Fragment;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.MapBuilder;

import java.util.Map;

import javax.inject.Provider;

import jp.selrerex.android.renew.addressbook.presentation.ui.detail.addressdetail.DetailAddressFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.carddetail.DetailCardFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.addresslist.ListAddressFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.cardlist.ListCardFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.globallist.ListGlobalFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.link.LinkServiceFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.setting.ContactSettingFragment;
import jp.selrerex.android.renew.calendar.CalendarSettingSubcomponent;
import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter_MembersInjector;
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
import jp.selrerex.android.renew.presentation.ui.calendar_setting.CalendarSettingFragmentMembersInjector;
import jp.selrerex.android.renew.presentation.ui.calendar_setting.di.CalendarSettingMembersInjector;
import jp.selrerex.android.renew.presentation.ui.calendar_setting.di.CalendarSettingPresenter;
import jp.selrerex.android.renew.presentation.ui.calendar_setting.di.CalendarSettingPresenterFactory;
import jp.selrerex.android.renew.task.presentation.ui.left_menu.TaskLeftMenuFragment;
import jp.selrerex.android.renew.task.presentation.ui.modify.TaskModifyFragment;
import jp.selrerex.android.renew.task.presentation.ui.setting.TaskSettingFragment;
import jp.selrerex.android.renew.task.presentation.ui.task_detail.TaskDetailFragment;
import jp.selrerex.android.renew.task.presentation.ui.task_list.TaskListFragment;

/**
 * CalendarSettingFragmentSubcomponentBuilder.build creates this only after a fragment has been
 * seeded; it keeps no fragment reference and does all its work when inject is called.
 */
final class CalendarSettingFragmentSubcomponentImpl implements CalendarSettingSubcomponent {
  /**
   * Parent component whose provider fields supply every dependency used here; whether a get()
   * yields a shared or a fresh object is decided by those providers, not by this class.
   */
  final AppComponentImpl appComponent;

  CalendarSettingFragmentSubcomponentImpl(AppComponentImpl appComponent, CalendarSettingFragmentSubcomponentBuilder builder) {
    this.appComponent = appComponent;
  }

  @Override
  public void inject(CalendarSettingFragment fragment) {
    injectCalendarSettingFragment(fragment);
  }

  /**
   * Sets three fields in a fixed order: the DaggerFragment child injector, the base fragment
   * field, then the calendar-setting presenter. Each value is obtained just before it is written,
   * so a provider that throws leaves the earlier fields set and the later ones untouched.
   */
  private CalendarSettingFragment injectCalendarSettingFragment(CalendarSettingFragment instance) {
    // The fragment gets its own dispatching injector so that fragments nested inside it can be
    // injected through the same class-to-builder map; a nested fragment whose class is not a key
    // in that map cannot be injected this way.
    dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
    // Read straight from the app component's provider on every injection.
    BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, appComponent.provideDumpToIgnoreCompiledErrorProvider.get());
    // The presenter passed here already has its own fields injected, so the fragment never
    // receives a half-filled presenter.
    CalendarSettingFragmentMembersInjector.injectCalendarSettingPresenter(instance, getCalendarSettingPresenter());
    return instance;
  }

  /**
   * Wraps a newly built map in a new DispatchingAndroidInjector on every call; nothing is cached,
   * so each injected fragment gets a separate injector backed by the same app-level providers.
   */
  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
  }

  /**
   * Maps each supported fragment class to the app component's provider of that fragment's
   * subcomponent builder. When a child fragment is injected, the dispatcher looks up its exact
   * class, takes a builder from the provider, seeds it with the fragment and builds the
   * subcomponent, following the usual dagger.android flow.
   */
  private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>> getMapOfClassOfAndProviderOfFactoryOf() {
    // The capacity hint 37 matches the put calls: 10 calendar, 7 address book, 10 mail, 5 task and
    // 5 memo fragment classes, with CalendarSettingFragment itself among them. Each provider is
    // cast to a raw Provider so it can be stored under the map's generic value type. That makes
    // the insertion unchecked, so a provider of the wrong type would only show up when its builder
    // is fetched.
    return MapBuilder.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>newMapBuilder(37).put(CalendarByMonthFragment.class, ((Provider) appComponent.calendarByMonthFragmentSubcomponentBuilderProvider)).put(CalendarByMonthItemFragment.class, ((Provider) appComponent.calendarByMonthItemFragmentSubcomponentBuilderProvider)).put(CalendarByDayFragment.class, ((Provider) appComponent.calendarByDayFragmentSubcomponentBuilderProvider)).put(CalendarItemDetailFragment.class, ((Provider) appComponent.calendarItemDetailFragmentSubcomponentBuilderProvider)).put(CalendarModifyFragment.class, ((Provider) appComponent.calendarModifyFragmentSubcomponentBuilderProvider)).put(CalendarGroupListFragment.class, ((Provider) appComponent.calendarGroupListFragmentSubcomponentBuilderProvider)).put(CalendarByAgendaFragment.class, ((Provider) appComponent.calendarByAgendaFragmentSubcomponentBuilderProvider)).put(CalendarSettingFragment.class, ((Provider) appComponent.calendarSettingFragmentSubcomponentBuilderProvider)).put(CalendarByWeekGroupItemFragment.class, ((Provider) appComponent.calendarByWeekGroupItemFragmentSubcomponentBuilderProvider)).put(CalendarByGroupWeekFragment.class, ((Provider) appComponent.calendarByGroupWeekFragmentSubcomponentBuilderProvider)).put(ListAddressFragment.class, ((Provider) appComponent.listAddressFragmentSubcomponentBuilderProvider)).put(LinkServiceFragment.class, ((Provider) appComponent.linkServiceFragmentSubcomponentBuilderProvider)).put(DetailAddressFragment.class, ((Provider) appComponent.detailAddressFragmentSubcomponentBuilderProvider)).put(ContactSettingFragment.class, ((Provider) appComponent.contactSettingFragmentSubcomponentBuilderProvider)).put(ListCardFragment.class, ((Provider) appComponent.listCardFragmentSubcomponentBuilderProvider)).put(DetailCardFragment.class, ((Provider) appComponent.detailCardFragmentSubcomponentBuilderProvider)).put(ListGlobalFragment.class, ((Provider) appComponent.listGlobalFragmentSubcomponentBuilderProvider)).put(MenuTreeFragment.class, ((Provider) appComponent.menuTreeFragmentSubcomponentBuilderProvider)).put(LoadingMailListByMsgIdFragment.class, ((Provider) appComponent.loadingMailListByMsgIdFragmentSubcomponentBuilderProvider)).put(LoadingMailListByPagingFragment.class, ((Provider) appComponent.loadingMailListByPagingFragmentSubcomponentBuilderProvider)).put(MailCompositionFragment.class, ((Provider) appComponent.mailCompositionFragmentSubcomponentBuilderProvider)).put(MailDetailRenewFragment.class, ((Provider) appComponent.mailDetailRenewFragmentSubcomponentBuilderProvider)).put(SearchingMailFragment.class, ((Provider) appComponent.searchingMailFragmentSubcomponentBuilderProvider)).put(AdvanceSearchFragment.class, ((Provider) appComponent.advanceSearchFragmentSubcomponentBuilderProvider)).put(ExternalDomainCheckFragment.class, ((Provider) appComponent.externalDomainCheckFragmentSubcomponentBuilderProvider)).put(MailItemDetailFragment.class, ((Provider) appComponent.mailItemDetailFragmentSubcomponentBuilderProvider)).put(MailSettingFragment.class, ((Provider) appComponent.mailSettingFragmentSubcomponentBuilderProvider)).put(TaskLeftMenuFragment.class, ((Provider) appComponent.taskLeftMenuFragmentSubcomponentBuilderProvider)).put(TaskListFragment.class, ((Provider) appComponent.taskListFragmentSubcomponentBuilderProvider)).put(TaskModifyFragment.class, ((Provider) appComponent.taskModifyFragmentSubcomponentBuilderProvider)).put(TaskSettingFragment.class, ((Provider) appComponent.taskSettingFragmentSubcomponentBuilderProvider)).put(TaskDetailFragment.class, ((Provider) appComponent.taskDetailFragmentSubcomponentBuilderProvider)).put(MemoListFragment.class, ((Provider) appComponent.memoListFragmentSubcomponentBuilderProvider)).put(MemoDetailFragment.class, ((Provider) appComponent.memoDetailFragmentSubcomponentBuilderProvider)).put(MemoModifyFragment.class, ((Provider) appComponent.memoModifyFragmentSubcomponentBuilderProvider)).put(MemoLeftMenuFragment.class, ((Provider) appComponent.memoLeftMenuFragmentSubcomponentBuilderProvider)).put(MemoSettingFragment.class, ((Provider) appComponent.memoSettingFragmentSubcomponentBuilderProvider)).build();
  }

  /**
   * Creates a new presenter through its factory on every call and completes it with field
   * injection before returning it.
   */
  private CalendarSettingPresenter getCalendarSettingPresenter() {
    return injectCalendarSettingPresenter(CalendarSettingPresenterFactory.newCalendarSettingPresenter());
  }

  /**
   * Presenter fields are set after construction, so they are still empty while the constructor
   * runs. The fetcher goes in first through the base API presenter injector, then the preferences
   * through the calendar-setting injector.
   */
  private CalendarSettingPresenter injectCalendarSettingPresenter(CalendarSettingPresenter instance) {
    // The fetcher is read from the app component's provider each time a presenter is built.
    BaseApiPresenter_MembersInjector.injectFetcher(instance, appComponent.provideFetcherProvider.get());
    CalendarSettingMembersInjector.injectPreferences(instance, appComponent.preferencesProvider.get());
    return instance;
  }
}
