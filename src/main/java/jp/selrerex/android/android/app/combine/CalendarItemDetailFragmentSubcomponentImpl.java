/*
 * Injects a CalendarItemDetailFragment by building everything it needs from the shared app
 * component. A call to inject sets three fields on the fragment, in order: a child fragment
 * injector, the object from the dump provider, and a fully built CalendarItemDetailPresenter. The
 * presenter is assembled from five use cases, each wrapping a repository taken from a module on
 * the app component, and then receives its fetcher field. Nothing is cached on this subcomponent:
 * every inject call builds a new presenter, new use cases and a new child injector map, while
 * anything the app component's providers return keeps whatever sharing they give it.
 */
package jp.selrerex.android.android.app.combine;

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

final class CalendarItemDetailFragmentSubcomponentImpl
    implements CalendarItemDetailSubcomponent {
  /**
   * The app component is the only state this subcomponent holds; every module, provider and
   * builder provider used below is read from it at the moment it is needed.
   */
  final AppComponentImpl appComponentImpl;

  /**
   * The builder is accepted but never read, so the fragment seeded into it is not kept here; the
   * object to inject arrives later as the argument to inject.
   */
  CalendarItemDetailFragmentSubcomponentImpl(
      AppComponentImpl appComponentImpl,
      CalendarItemDetailFragmentSubcomponentBuilder builder) {
    this.appComponentImpl = appComponentImpl;
  }

  /**
   * Builds a new GeoCodeUseCase on each call, backed by the map data repository from the app
   * component's api module. If the module hands back null, checkNotNull throws a
   * NullPointerException with the given message, so the use case never holds a null repository.
   */
  private GeoCodeUseCase getGeoCodeUseCase() {
    return new GeoCodeUseCase(
        Preconditions.checkNotNull(
            GoogleMapDataRepositoryFactory.proxyProvideGoogleMapDataRepository(
                appComponentImpl.apiModule),
            "Cannot return null from a non-@Nullable @Provides method"));
  }

  // Injector factories of every fragment that the child fragment injector can dispatch to.
  private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
      getMapOfClassOfAndProviderOfFactoryOf() {
    // The capacity 37 equals the number of put calls below (10 calendar, 7 address book, 10 mail,
    // 5 task, 5 memo fragments). The raw Provider casts let each builder provider field be stored
    // under the wildcard factory value type without a compile-time check that it matches its key.
    // This fragment's own class is in the map, so a nested CalendarItemDetailFragment can be
    // injected as a child. A new map is built on every call.
    return MapBuilder.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>newMapBuilder(37)
        .put(
            CalendarByMonthFragment.class,
            (Provider) appComponentImpl.calendarByMonthFragmentSubcomponentBuilderProvider)
        .put(
            CalendarByMonthItemFragment.class,
            (Provider)
                appComponentImpl.calendarByMonthItemFragmentSubcomponentBuilderProvider)
        .put(
            CalendarByDayFragment.class,
            (Provider) appComponentImpl.calendarByDayFragmentSubcomponentBuilderProvider)
        .put(
            CalendarItemDetailFragment.class,
            (Provider)
                appComponentImpl.calendarItemDetailFragmentSubcomponentBuilderProvider)
        .put(
            CalendarModifyFragment.class,
            (Provider) appComponentImpl.calendarModifyFragmentSubcomponentBuilderProvider)
        .put(
            CalendarGroupListFragment.class,
            (Provider)
                appComponentImpl.calendarGroupListFragmentSubcomponentBuilderProvider)
        .put(
            CalendarByAgendaFragment.class,
            (Provider) appComponentImpl.calendarByAgendaFragmentSubcomponentBuilderProvider)
        .put(
            CalendarSettingFragment.class,
            (Provider)
                appComponentImpl.calendarSettingFragmentSubcomponentBuilderProvider)
        .put(
            CalendarByWeekGroupItemFragment.class,
            (Provider)
                appComponentImpl
                    .calendarByWeekGroupItemFragmentSubcomponentBuilderProvider)
        .put(
            CalendarByGroupWeekFragment.class,
            (Provider)
                appComponentImpl
                    .calendarByGroupWeekFragmentSubcomponentBuilderProvider)
        .put(
            ListAddressFragment.class,
            (Provider)
                appComponentImpl.listAddressFragmentSubcomponentBuilderProvider)
        .put(
            LinkServiceFragment.class,
            (Provider)
                appComponentImpl.linkServiceFragmentSubcomponentBuilderProvider)
        .put(
            DetailAddressFragment.class,
            (Provider)
                appComponentImpl.detailAddressFragmentSubcomponentBuilderProvider)
        .put(
            ContactSettingFragment.class,
            (Provider)
                appComponentImpl.contactSettingFragmentSubcomponentBuilderProvider)
        .put(
            ListCardFragment.class,
            (Provider) appComponentImpl.listCardFragmentSubcomponentBuilderProvider)
        .put(
            DetailCardFragment.class,
            (Provider)
                appComponentImpl.detailCardFragmentSubcomponentBuilderProvider)
        .put(
            ListGlobalFragment.class,
            (Provider)
                appComponentImpl.listGlobalFragmentSubcomponentBuilderProvider)
        .put(
            MenuTreeFragment.class,
            (Provider) appComponentImpl.menuTreeFragmentSubcomponentBuilderProvider)
        .put(
            LoadingMailListByMsgIdFragment.class,
            (Provider)
                appComponentImpl
                    .loadingMailListByMsgIdFragmentSubcomponentBuilderProvider)
        .put(
            LoadingMailListByPagingFragment.class,
            (Provider)
                appComponentImpl
                    .loadingMailListByPagingFragmentSubcomponentBuilderProvider)
        .put(
            MailCompositionFragment.class,
            (Provider)
                appComponentImpl
                    .mailCompositionFragmentSubcomponentBuilderProvider)
        .put(
            MailDetailRenewFragment.class,
            (Provider)
                appComponentImpl
                    .mailDetailRenewFragmentSubcomponentBuilderProvider)
        .put(
            SearchingMailFragment.class,
            (Provider)
                appComponentImpl.searchingMailFragmentSubcomponentBuilderProvider)
        .put(
            AdvanceSearchFragment.class,
            (Provider)
                appComponentImpl.advanceSearchFragmentSubcomponentBuilderProvider)
        .put(
            ExternalDomainCheckFragment.class,
            (Provider)
                appComponentImpl
                    .externalDomainCheckFragmentSubcomponentBuilderProvider)
        .put(
            MailItemDetailFragment.class,
            (Provider)
                appComponentImpl
                    .mailItemDetailFragmentSubcomponentBuilderProvider)
        .put(
            MailSettingFragment.class,
            (Provider)
                appComponentImpl.mailSettingFragmentSubcomponentBuilderProvider)
        .put(
            TaskLeftMenuFragment.class,
            (Provider)
                appComponentImpl.taskLeftMenuFragmentSubcomponentBuilderProvider)
        .put(
            TaskListFragment.class,
            (Provider) appComponentImpl.taskListFragmentSubcomponentBuilderProvider)
        .put(
            TaskModifyFragment.class,
            (Provider)
                appComponentImpl.taskModifyFragmentSubcomponentBuilderProvider)
        .put(
            TaskSettingFragment.class,
            (Provider)
                appComponentImpl.taskSettingFragmentSubcomponentBuilderProvider)
        .put(
            TaskDetailFragment.class,
            (Provider)
                appComponentImpl.taskDetailFragmentSubcomponentBuilderProvider)
        .put(
            MemoListFragment.class,
            (Provider) appComponentImpl.memoListFragmentSubcomponentBuilderProvider)
        .put(
            MemoDetailFragment.class,
            (Provider)
                appComponentImpl.memoDetailFragmentSubcomponentBuilderProvider)
        .put(
            MemoModifyFragment.class,
            (Provider)
                appComponentImpl.memoModifyFragmentSubcomponentBuilderProvider)
        .put(
            MemoLeftMenuFragment.class,
            (Provider)
                appComponentImpl.memoLeftMenuFragmentSubcomponentBuilderProvider)
        .put(
            MemoSettingFragment.class,
            (Provider)
                appComponentImpl.memoSettingFragmentSubcomponentBuilderProvider)
        .build();
  }

  /**
   * Each call builds a new RemoveScheduleUseCase over the calendar repository from the calendar
   * module, rejecting a null repository with a NullPointerException.
   */
  private RemoveScheduleUseCase getRemoveScheduleUseCase() {
    return new RemoveScheduleUseCase(
        Preconditions.checkNotNull(
            CalendarRepositoryFactory.proxyProvideCalendarRepository(
                appComponentImpl.calendarModule),
            "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * Builds a GetContactMenuUseCase over the contact menu repository that the calendar module
   * provides; a null from the module throws before the use case is created.
   */
  private GetContactMenuUseCase getGetContactMenuUseCase() {
    return new GetContactMenuUseCase(
        Preconditions.checkNotNull(
            CalendarGetContactMenuRepositoryFactory
                .proxyProvideCalendarGetContactMenuRepository(appComponentImpl.calendarModule),
            "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * Uses the same calendar repository factory as getRemoveScheduleUseCase, but asks the module
   * again on each call, so whether both use cases share one repository depends on what the module
   * returns.
   */
  private GetScheduleDetailUseCase getGetScheduleDetailUseCase() {
    return new GetScheduleDetailUseCase(
        Preconditions.checkNotNull(
            CalendarRepositoryFactory.proxyProvideCalendarRepository(
                appComponentImpl.calendarModule),
            "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * The first argument is whatever the app component's composite disposable provider returns on
   * this call; the second is the action link repository from the calendar module, checked for
   * null. The argument order must match the WebLinkActionUseCase constructor.
   */
  private WebLinkActionUseCase getWebLinkActionUseCase() {
    return new WebLinkActionUseCase(
        appComponentImpl.provideCompositeDisposableProvider.get(),
        Preconditions.checkNotNull(
            CalendarActionLinkRepositoryFactory.proxyProvideCalendarActionLinkRepository(
                appComponentImpl.calendarModule),
            "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * When a child fragment of the injected fragment asks to be injected, this injector looks up the
   * child's class in the map above and uses the matching builder to create its subcomponent. A
   * fragment class absent from the map cannot be injected this way and makes dagger.android throw
   * an IllegalArgumentException.
   */
  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
    return DispatchingAndroidInjector_Factory
        .<Fragment>newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
  }

  /**
   * Creates the five use cases in the exact order the presenter factory expects (schedule detail,
   * remove, geocode, web link, contact menu), constructs the presenter, and then passes it through
   * injectCalendarItemDetailPresenter so that it is never handed out without its fetcher.
   */
  private CalendarItemDetailPresenter getCalendarItemDetailPresenter() {
    return injectCalendarItemDetailPresenter(
        CalendarItemDetailPresenter_Factory.newCalendarItemDetailPresenter(
            getGetScheduleDetailUseCase(),
            getRemoveScheduleUseCase(),
            getGeoCodeUseCase(),
            getWebLinkActionUseCase(),
            getGetContactMenuUseCase()));
  }

  /**
   * Sets the fields in a fixed order and returns the same instance it was given. Building the
   * presenter here also builds all of its use cases, so a failing repository provider stops
   * injection after the first two fields are already set.
   */
  private CalendarItemDetailFragment injectCalendarItemDetailFragment(CalendarItemDetailFragment instance) {
    // Gives the fragment a dispatching injector for its own child fragments, rebuilt from a fresh
    // map on each injection.
    dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
    // The value comes from the app component's dump provider on each call, so any sharing is
    // decided by that provider.
    BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(
        instance, appComponentImpl.provideDumpToIgnoreCompiledErrorProvider.get());
    CalendarItemDetailFragment_MembersInjector.injectCalendarItemDetailPresenter(instance, getCalendarItemDetailPresenter());
    return instance;
  }

  /**
   * Field injection that runs after construction: the fetcher is not a constructor argument, so
   * without this step the presenter would be left with no fetcher.
   */
  private CalendarItemDetailPresenter injectCalendarItemDetailPresenter(CalendarItemDetailPresenter instance) {
    BaseApiPresenter_MembersInjector.injectFetcher(instance, appComponentImpl.provideFetcherProvider.get());
    return instance;
  }

  /**
   * The only public entry point. Calling it again on the same fragment replaces its fields with a
   * newly built injector and presenter.
   */
  @Override
  public void inject(CalendarItemDetailFragment instance) {
    injectCalendarItemDetailFragment(instance);
  }
}
