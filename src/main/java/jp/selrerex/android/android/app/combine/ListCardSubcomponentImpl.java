/*
 * Builds and injects the dependency graph for a card-list fragment, drawing every shared
 * dependency from the parent AppComponentImpl. inject hands the fragment to
 * injectListCardFragment, which sets the fragment's child-fragment injector, its dump object and a
 * presenter. The presenter is built from five use cases over repositories taken from the parent's
 * cardModule, and then gets its fetcher by field injection. Nothing is cached here: each injection
 * builds fresh use cases, a fresh presenter and a fresh map of child-fragment injector factories.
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

import jp.selrerex.android.renew.addressbook.di.ScheduleRepositoryFactory;
import jp.selrerex.android.renew.addressbook.di.ListAddressRepositoryFactory;
import jp.selrerex.android.renew.addressbook.di.ListCardFragmentSubcomponent;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.addressdetail.DetailAddressFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.carddetail.DetailCardFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.addresslist.ListAddressFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.cardlist.ListCardFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.cardlist.ListCardFragmentMembersInjector;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.cardlist.ListCardPresenter;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.cardlist.ListCardPresenterFactory;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.globallist.ListGlobalFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.link.LinkServiceFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.setting.ContactSettingFragment;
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
import jp.selrerex.android.renew.task.presentation.ui.left_menu.TaskLeftMenuFragment;
import jp.selrerex.android.renew.task.presentation.ui.modify.TaskModifyFragment;
import jp.selrerex.android.renew.task.presentation.ui.setting.TaskSettingFragment;
import jp.selrerex.android.renew.task.presentation.ui.task_detail.TaskDetailFragment;
import jp.selrerex.android.renew.task.presentation.ui.task_list.TaskListFragment;

final class ListCardSubcomponentImpl implements ListCardFragmentSubcomponent {
  /**
   * Parent component that owns cardModule, the shared providers and the builder providers for the
   * other fragments; every lookup in this class goes through it.
   */
  private final AppComponentImpl appComponentImpl;

  /**
   * Each call constructs a new CardListUseCase over the list-address repository from the parent's
   * cardModule; checkNotNull throws NullPointerException with this message if that provider method
   * returns null.
   */
  private jp.selrerex.android.renew.addressbook.usecase.CardListUseCase getListCardUseCase() {
    return new jp.selrerex.android.renew.addressbook.usecase.CardListUseCase(
        Preconditions.checkNotNull(ListAddressRepositoryFactory.proxyProvideListAddressRepository(appComponentImpl.cardModule), "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * Same pattern as getListCardUseCase, over the same list-address repository provider, but for
   * the filter-and-sort use case.
   */
  private jp.selrerex.android.renew.addressbook.usecase.ListFilterSortCardUseCase getFilterSortCardUseCase() {
    return new jp.selrerex.android.renew.addressbook.usecase.ListFilterSortCardUseCase(
        Preconditions.checkNotNull(ListAddressRepositoryFactory.proxyProvideListAddressRepository(appComponentImpl.cardModule), "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * The search interactor also reads the list-address repository, so three of the five presenter
   * dependencies share that one provider method.
   */
  private jp.selrerex.android.renew.addressbook.usecase.CardSearchInteractor getSearchCardUseCase() {
    return new jp.selrerex.android.renew.addressbook.usecase.CardSearchInteractor(
        Preconditions.checkNotNull(ListAddressRepositoryFactory.proxyProvideListAddressRepository(appComponentImpl.cardModule), "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * Uses the schedule repository provider rather than the list-address one; a null result fails
   * fast with the same NullPointerException message.
   */
  private jp.selrerex.android.renew.addressbook.usecase.ScheduleUseCase getGetScheduleDataUseCase() {
    return new jp.selrerex.android.renew.addressbook.usecase.ScheduleUseCase(
        Preconditions.checkNotNull(ScheduleRepositoryFactory.proxyProvidScheduleRepository(appComponentImpl.cardModule), "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * Also built over the schedule repository, so the schedule and available-function use cases
   * share one provider method while the other three share another.
   */
  private jp.selrerex.android.renew.addressbook.usecase.AvailableFunctionUseCase getAvailableFunctionUseCase(
      ) {
    return new jp.selrerex.android.renew.addressbook.usecase.AvailableFunctionUseCase(
        Preconditions.checkNotNull(ScheduleRepositoryFactory.proxyProvidScheduleRepository(appComponentImpl.cardModule), "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * Argument order is positional: list, search, filter-sort, schedule, available function, and
   * swapping two of compatible type would still compile but wire them wrongly. Constructor
   * injection happens first and injectListCardPresenter adds the fetcher afterwards, so the
   * constructor cannot rely on the fetcher being set.
   */
  private ListCardPresenter getListCardPresenter() {
    return injectListCardPresenter(ListCardPresenterFactory.newListCardPresenter(getListCardUseCase(), getSearchCardUseCase(), getFilterSortCardUseCase(), getGetScheduleDataUseCase(), getAvailableFunctionUseCase()));
  }

  // Injector factories of all fragments, used to inject child fragments of the card list
  private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>> getMapOfClassOfAndProviderOfFactoryOf() {
    // The capacity of 37 matches the 37 entries put here. The raw Provider casts let each typed
    // builder provider fit the wildcard value type. ListCardFragment is itself a key, so a nested
    // card list is injected through the parent's listCardFragmentSubcomponentBuilderProvider, not
    // through this instance.
    return MapBuilder.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>newMapBuilder(37).put(CalendarByMonthFragment.class, (Provider) appComponentImpl.calendarByMonthFragmentSubcomponentBuilderProvider).put(CalendarByMonthItemFragment.class, (Provider) appComponentImpl.calendarByMonthItemFragmentSubcomponentBuilderProvider).put(CalendarByDayFragment.class, (Provider) appComponentImpl.calendarByDayFragmentSubcomponentBuilderProvider).put(CalendarItemDetailFragment.class, (Provider) appComponentImpl.calendarItemDetailFragmentSubcomponentBuilderProvider).put(CalendarModifyFragment.class, (Provider) appComponentImpl.calendarModifyFragmentSubcomponentBuilderProvider).put(CalendarGroupListFragment.class, (Provider) appComponentImpl.calendarGroupListFragmentSubcomponentBuilderProvider).put(CalendarByAgendaFragment.class, (Provider) appComponentImpl.calendarByAgendaFragmentSubcomponentBuilderProvider).put(CalendarSettingFragment.class, (Provider) appComponentImpl.calendarSettingFragmentSubcomponentBuilderProvider).put(CalendarByWeekGroupItemFragment.class, (Provider) appComponentImpl.calendarByWeekGroupItemFragmentSubcomponentBuilderProvider).put(CalendarByGroupWeekFragment.class, (Provider) appComponentImpl.calendarByGroupWeekFragmentSubcomponentBuilderProvider).put(ListAddressFragment.class, (Provider) appComponentImpl.listAddressFragmentSubcomponentBuilderProvider).put(LinkServiceFragment.class, (Provider) appComponentImpl.linkServiceFragmentSubcomponentBuilderProvider).put(DetailAddressFragment.class, (Provider) appComponentImpl.detailAddressFragmentSubcomponentBuilderProvider).put(ContactSettingFragment.class, (Provider) appComponentImpl.contactSettingFragmentSubcomponentBuilderProvider).put(ListCardFragment.class, (Provider) appComponentImpl.listCardFragmentSubcomponentBuilderProvider).put(DetailCardFragment.class, (Provider) appComponentImpl.detailCardFragmentSubcomponentBuilderProvider).put(ListGlobalFragment.class, (Provider) appComponentImpl.listGlobalFragmentSubcomponentBuilderProvider).put(MenuTreeFragment.class, (Provider) appComponentImpl.menuTreeFragmentSubcomponentBuilderProvider).put(LoadingMailListByMsgIdFragment.class, (Provider) appComponentImpl.loadingMailListByMsgIdFragmentSubcomponentBuilderProvider).put(LoadingMailListByPagingFragment.class, (Provider) appComponentImpl.loadingMailListByPagingFragmentSubcomponentBuilderProvider).put(MailCompositionFragment.class, (Provider) appComponentImpl.mailCompositionFragmentSubcomponentBuilderProvider).put(MailDetailRenewFragment.class, (Provider) appComponentImpl.mailDetailRenewFragmentSubcomponentBuilderProvider).put(SearchingMailFragment.class, (Provider) appComponentImpl.searchingMailFragmentSubcomponentBuilderProvider).put(AdvanceSearchFragment.class, (Provider) appComponentImpl.advanceSearchFragmentSubcomponentBuilderProvider).put(ExternalDomainCheckFragment.class, (Provider) appComponentImpl.externalDomainCheckFragmentSubcomponentBuilderProvider).put(MailItemDetailFragment.class, (Provider) appComponentImpl.mailItemDetailFragmentSubcomponentBuilderProvider).put(MailSettingFragment.class, (Provider) appComponentImpl.mailSettingFragmentSubcomponentBuilderProvider).put(TaskLeftMenuFragment.class, (Provider) appComponentImpl.taskLeftMenuFragmentSubcomponentBuilderProvider).put(TaskListFragment.class, (Provider) appComponentImpl.taskListFragmentSubcomponentBuilderProvider).put(TaskModifyFragment.class, (Provider) appComponentImpl.taskModifyFragmentSubcomponentBuilderProvider).put(TaskSettingFragment.class, (Provider) appComponentImpl.taskSettingFragmentSubcomponentBuilderProvider).put(TaskDetailFragment.class, (Provider) appComponentImpl.taskDetailFragmentSubcomponentBuilderProvider).put(MemoListFragment.class, (Provider) appComponentImpl.memoListFragmentSubcomponentBuilderProvider).put(MemoDetailFragment.class, (Provider) appComponentImpl.memoDetailFragmentSubcomponentBuilderProvider).put(MemoModifyFragment.class, (Provider) appComponentImpl.memoModifyFragmentSubcomponentBuilderProvider).put(MemoLeftMenuFragment.class, (Provider) appComponentImpl.memoLeftMenuFragmentSubcomponentBuilderProvider).put(MemoSettingFragment.class, (Provider) appComponentImpl.memoSettingFragmentSubcomponentBuilderProvider).build();
  }

  /**
   * Wraps the map so that a child fragment is matched by its class to its factory; a child whose
   * class is not a key cannot be injected through it. A new map and injector are built on every
   * call.
   */
  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
  }

  /**
   * Sets three members in turn: the child-fragment injector, the dump object and the presenter.
   * Each call asks the factory for a new presenter and builds new use cases for it.
   */
  private ListCardFragment injectListCardFragment(ListCardFragment instance) {
    dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
    // The provider's get is invoked once per injection; whether it yields a shared object depends
    // on the parent's binding.
    BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, appComponentImpl.provideDumpToIgnoreCompiledErrorProvider.get());
    ListCardFragmentMembersInjector.injectMListCardPresenter(instance, getListCardPresenter());
    return instance;
  }

  /**
   * Only the fetcher, declared on BaseApiPresenter, is field-injected here; the use cases already
   * arrived through the constructor.
   */
  private ListCardPresenter injectListCardPresenter(ListCardPresenter instance) {
    BaseApiPresenter_MembersInjector.injectFetcher(instance, appComponentImpl.provideFetcherProvider.get());
    return instance;
  }

  /**
   * Stores only the parent component; every dependency is resolved through it when inject runs.
   */
  ListCardSubcomponentImpl(AppComponentImpl appComponentImpl, ListCardFragmentSubcomponentBuilderImpl listCardFragmentSubcomponentBuilderParam) {
    this.appComponentImpl = appComponentImpl;
  }

  @Override
  public void inject(ListCardFragment fragment) {
    // The returned instance is ignored because injection sets the fragment's members in place.
    injectListCardFragment(fragment);
  }
}
