/*
 * Fills in a DetailCardFragment's dependencies when inject is called: a child-fragment dispatcher,
 * a CompiledErrorDump and a DetailCardPresenter. The presenter is assembled from four use cases,
 * each wrapping a repository taken from appComponent's cardModule or apiModule. It then receives a
 * fetcher from appComponent before it reaches the fragment. The only state is the shared
 * appComponent reference, so each inject call builds new use cases, a new presenter chain and a
 * new child map. That map lets fragments hosted inside the card fragment be injected in turn
 * through builder providers owned by appComponent.
 */
package jp.selrerex.android.android.app.combine;

import android.support.v4.app.Fragment;

import java.util.Map;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import jp.selrerex.android.renew.addressbook.di.DetailCardFragmentSubcomponent;
import jp.selrerex.android.renew.addressbook.di.DetailCardRepositoryFactory;
import jp.selrerex.android.renew.addressbook.di.ScheduleRepositoryFactory;
import jp.selrerex.android.renew.addressbook.usecase.AvailableFunctionUseCase;
import jp.selrerex.android.renew.addressbook.usecase.DetailCardUseCase;
import jp.selrerex.android.renew.addressbook.usecase.ScheduleUseCase;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.addressdetail.DetailAddressFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.carddetail.DetailCardFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.carddetail.DetailCardFragmentMembersInjector;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.carddetail.DetailCardPresenter;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.carddetail.DetailCardPresenterFactory;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.addresslist.ListAddressFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.cardlist.ListCardFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.globallist.ListGlobalFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.link.LinkServiceFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.setting.ContactSettingFragment;
import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.CompiledErrorDump;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter_MembersInjector;
import jp.selrerex.android.renew.core.di.module.GoogleMapDataRepositoryFactory;
import jp.selrerex.android.renew.core.data.RequestManager;
import jp.selrerex.android.renew.core.usecase.GeoCodeUseCase;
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
import jp.selrerex.android.renew.task.presentation.ui.left_menu.TaskLeftMenuFragment;
import jp.selrerex.android.renew.task.presentation.ui.modify.TaskModifyFragment;
import jp.selrerex.android.renew.task.presentation.ui.setting.TaskSettingFragment;
import jp.selrerex.android.renew.task.presentation.ui.task_detail.TaskDetailFragment;
import jp.selrerex.android.renew.task.presentation.ui.task_list.TaskListFragment;

/**
 * Implements DetailCardFragmentSubcomponent; inject is its one public method, and every private
 * method below is reached only from it, directly or through another private method.
 */
final class DetailCardFragmentInjector implements DetailCardFragmentSubcomponent {
  /**
   * Shared app component read at inject time for modules (cardModule, apiModule) and providers;
   * nothing is copied out of it in the constructor.
   */
  final 

AppComponentImpl appComponent;

  /**
   * Stores the app component and builds nothing, so all objects are created per inject call.
   */
  DetailCardFragmentInjector(

AppComponentImpl appComponent, 

DetailCardFragmentSubcomponentBuilder builder) {
  this.appComponent = appComponent;

  }

  /**
   * Wraps the schedule repository from cardModule in a new AvailableFunctionUseCase.
   * Preconditions.checkNotNull throws NullPointerException with the quoted message if the module
   * returns null, so the use case is never constructed with null.
   */
  private AvailableFunctionUseCase getAvailableFunctionUseCase() {
    return new AvailableFunctionUseCase(Preconditions.checkNotNull(ScheduleRepositoryFactory.proxyProvidScheduleRepository(appComponent.cardModule), "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * Java evaluates the four arguments left to right: geocode, schedule, card detail, then
   * available function use case. The result goes through injectDetailCardPresenter, so the
   * presenter handed back already has its fetcher set.
   */
  private DetailCardPresenter getDetailCardPresenter() {
    return injectDetailCardPresenter(DetailCardPresenterFactory.newDetailCardPresenter(getGeoCodeUseCase(), getGetScheduleDataUseCase(), getDetailCardUseCase(), getAvailableFunctionUseCase()));
  }

  /**
   * Same null guard as the other use cases, here around the card detail repository from
   * cardModule.
   */
  private DetailCardUseCase getDetailCardUseCase() {
    return new DetailCardUseCase(Preconditions.checkNotNull(DetailCardRepositoryFactory.proxyProvideDetailCardRepository(appComponent.cardModule), "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * Builds a new dispatcher over a new map on each call. dagger.android uses it to find, by a
   * child fragment's class, the builder provider that injects that fragment; a class with no entry
   * cannot be injected through it.
   */
  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
  }

  /**
   * The one dependency here drawn from apiModule rather than cardModule; a null Google Map data
   * repository fails in checkNotNull before the use case exists.
   */
  private GeoCodeUseCase getGeoCodeUseCase() {
    return new GeoCodeUseCase(Preconditions.checkNotNull(GoogleMapDataRepositoryFactory.proxyProvideGoogleMapDataRepository(appComponent.apiModule), "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * Requests the schedule repository from cardModule again instead of reusing the one fetched for
   * AvailableFunctionUseCase, so each use case holds whatever that provider returns on its own
   * call.
   */
  private ScheduleUseCase getGetScheduleDataUseCase() {
    return new ScheduleUseCase(Preconditions.checkNotNull(ScheduleRepositoryFactory.proxyProvidScheduleRepository(appComponent.cardModule), "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * Maps 37 fragment classes from the calendar, address book, mail, task and memo screens to the
   * matching subcomponent builder providers on appComponent. DetailCardFragment is among the keys,
   * so a card fragment nested in another gets its own injector from
   * detailCardFragmentSubcomponentBuilderProvider.
   */
  private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>> getMapOfClassOfAndProviderOfFactoryOf() {
    // The 37 passed to newMapBuilder is the expected size and equals the number of put calls;
    // raise it when an entry is added. The raw (Provider) casts skip generic checks, so the
    // compiler does not confirm that a provider yields a factory for its key; keep each class
    // paired with its own field. Example: a hosted MemoListFragment is looked up as
    // MemoListFragment.class and served by memoListFragmentSubcomponentBuilderProvider.
    return MapBuilder.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>newMapBuilder(37).put(CalendarByMonthFragment.class, (Provider) appComponent.calendarByMonthFragmentSubcomponentBuilderProvider).put(CalendarByMonthItemFragment.class, (Provider) appComponent.calendarByMonthItemFragmentSubcomponentBuilderProvider).put(CalendarByDayFragment.class, (Provider) appComponent.calendarByDayFragmentSubcomponentBuilderProvider).put(CalendarItemDetailFragment.class, (Provider) appComponent.calendarItemDetailFragmentSubcomponentBuilderProvider).put(CalendarModifyFragment.class, (Provider) appComponent.calendarModifyFragmentSubcomponentBuilderProvider).put(CalendarGroupListFragment.class, (Provider) appComponent.calendarGroupListFragmentSubcomponentBuilderProvider).put(CalendarByAgendaFragment.class, (Provider) appComponent.calendarByAgendaFragmentSubcomponentBuilderProvider).put(CalendarSettingFragment.class, (Provider) appComponent.calendarSettingFragmentSubcomponentBuilderProvider).put(CalendarByWeekGroupItemFragment.class, (Provider) appComponent.calendarByWeekGroupItemFragmentSubcomponentBuilderProvider).put(CalendarByGroupWeekFragment.class, (Provider) appComponent.calendarByGroupWeekFragmentSubcomponentBuilderProvider).put(ListAddressFragment.class, (Provider) appComponent.listAddressFragmentSubcomponentBuilderProvider).put(LinkServiceFragment.class, (Provider) appComponent.linkServiceFragmentSubcomponentBuilderProvider).put(DetailAddressFragment.class, (Provider) appComponent.detailAddressFragmentSubcomponentBuilderProvider).put(ContactSettingFragment.class, (Provider) appComponent.contactSettingFragmentSubcomponentBuilderProvider).put(ListCardFragment.class, (Provider) appComponent.listCardFragmentSubcomponentBuilderProvider).put(DetailCardFragment.class, (Provider) appComponent.detailCardFragmentSubcomponentBuilderProvider).put(ListGlobalFragment.class, (Provider) appComponent.listGlobalFragmentSubcomponentBuilderProvider).put(MenuTreeFragment.class, (Provider) appComponent.menuTreeFragmentSubcomponentBuilderProvider).put(LoadingMailListByMsgIdFragment.class, (Provider) appComponent.loadingMailListByMsgIdFragmentSubcomponentBuilderProvider).put(LoadingMailListByPagingFragment.class, (Provider) appComponent.loadingMailListByPagingFragmentSubcomponentBuilderProvider).put(MailCompositionFragment.class, (Provider) appComponent.mailCompositionFragmentSubcomponentBuilderProvider).put(MailDetailRenewFragment.class, (Provider) appComponent.mailDetailRenewFragmentSubcomponentBuilderProvider).put(SearchingMailFragment.class, (Provider) appComponent.searchingMailFragmentSubcomponentBuilderProvider).put(AdvanceSearchFragment.class, (Provider) appComponent.advanceSearchFragmentSubcomponentBuilderProvider).put(ExternalDomainCheckFragment.class, (Provider) appComponent.externalDomainCheckFragmentSubcomponentBuilderProvider).put(MailItemDetailFragment.class, (Provider) appComponent.mailItemDetailFragmentSubcomponentBuilderProvider).put(MailSettingFragment.class, (Provider) appComponent.mailSettingFragmentSubcomponentBuilderProvider).put(TaskLeftMenuFragment.class, (Provider) appComponent.taskLeftMenuFragmentSubcomponentBuilderProvider).put(TaskListFragment.class, (Provider) appComponent.taskListFragmentSubcomponentBuilderProvider).put(TaskModifyFragment.class, (Provider) appComponent.taskModifyFragmentSubcomponentBuilderProvider).put(TaskSettingFragment.class, (Provider) appComponent.taskSettingFragmentSubcomponentBuilderProvider).put(TaskDetailFragment.class, (Provider) appComponent.taskDetailFragmentSubcomponentBuilderProvider).put(MemoListFragment.class, (Provider) appComponent.memoListFragmentSubcomponentBuilderProvider).put(MemoDetailFragment.class, (Provider) appComponent.memoDetailFragmentSubcomponentBuilderProvider).put(MemoModifyFragment.class, (Provider) appComponent.memoModifyFragmentSubcomponentBuilderProvider).put(MemoLeftMenuFragment.class, (Provider) appComponent.memoLeftMenuFragmentSubcomponentBuilderProvider).put(MemoSettingFragment.class, (Provider) appComponent.memoSettingFragmentSubcomponentBuilderProvider).build();
  }

  /**
   * Sets three fields on the fragment through the members injectors and returns the same instance;
   * only field assignments happen, and no fragment method runs.
   */
  private DetailCardFragment injectDetailCardFragment(DetailCardFragment instance) {
    // The child injector is built for this fragment alone, so the fragments it hosts are injected
    // through the map above rather than through an injector shared with other fragments.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
    // Reads provideDumpToIgnoreCompiledErrorProvider at inject time; the cast narrows the
    // provider's result to CompiledErrorDump.
    BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, (CompiledErrorDump) appComponent.provideDumpToIgnoreCompiledErrorProvider.get());
    // getDetailCardPresenter finishes the presenter's own injection first, so the fragment never
    // stores a presenter without a fetcher.
    DetailCardFragmentMembersInjector.injectMDetailCardPresenter(instance, getDetailCardPresenter());
    return instance;
  }

  /**
   * Sets the presenter's fetcher from appComponent.provideFetcherProvider and returns the same
   * instance; it runs right after the factory call in getDetailCardPresenter.
   */
  private DetailCardPresenter injectDetailCardPresenter(DetailCardPresenter instance) {
    BaseApiPresenter_MembersInjector.injectFetcher(instance, appComponent.provideFetcherProvider.get());
    return instance;
  }

  /**
   * Delegates to injectDetailCardFragment and ignores its return value, which is the same fragment
   * passed in, now with its fields set.
   */
  @Override
  public void inject(DetailCardFragment fragment) {
    injectDetailCardFragment(fragment);
  }
}
