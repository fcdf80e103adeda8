/*
 * Wires up a ListAddressFragment for Dagger: inject hands the fragment to
 * injectListAddressFragment, which sets its child-fragment injector, a base-fragment field and a
 * new ListAddressPresenter. The presenter is built from seven use cases, each created on demand
 * over a repository taken from a module held by the parent AppComponentImpl, plus an avatar
 * fetcher from that parent. Its fetcher field is set only after construction. The only state kept
 * is the parent reference, so every inject call builds a new presenter, new use cases and a new
 * child injector with its map.
 */
package jp.selrerex.android.android.app.combine;

import android.support.v4.app.Fragment;

import java.util.Map;

import javax.inject.Provider;

import dagger.android.AndroidInjector.Factory;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import jp.selrerex.android.renew.addressbook.di.ListAddressFragmentSubcomponent;
import jp.selrerex.android.renew.addressbook.di.AddressListRepositoryFactory;
import jp.selrerex.android.renew.addressbook.di.MyAddressRepositoryFactory;
import jp.selrerex.android.renew.addressbook.di.ScheduleRepositoryFactory;
import jp.selrerex.android.renew.addressbook.di.UploadAvatarRepositoryFactory;
import jp.selrerex.android.renew.addressbook.usecase.AddressListUseCase;
import jp.selrerex.android.renew.addressbook.usecase.AddressSearchUseCase;
import jp.selrerex.android.renew.addressbook.usecase.AvailableFunctionUseCase;
import jp.selrerex.android.renew.addressbook.usecase.AvatarUseCase;
import jp.selrerex.android.renew.addressbook.usecase.ListFilterSortAddressUseCase;
import jp.selrerex.android.renew.addressbook.usecase.MyAddressUseCase;
import jp.selrerex.android.renew.addressbook.usecase.ScheduleUseCase;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.addressdetail.DetailAddressFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.carddetail.DetailCardFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.addresslist.ListAddressFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.addresslist.ListAddressFragment_MembersInjector;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.addresslist.ListAddressPresenter;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.addresslist.ListAddressPresenter_Factory;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.cardlist.ListCardFragment;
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

final class ListAddressFragmentSubcomponentImpl implements ListAddressFragmentSubcomponent {
  /**
   * Parent component through which every module, app-level provider and subcomponent builder
   * provider used here is reached; nothing built in this class is stored, only this reference.
   */
  final AppComponentImpl appComponentImpl;

  ListAddressFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
      ListAddressFragmentSubcomponentBuilder builder) {
    this.appComponentImpl = appComponentImpl;
  }


  /**
   * Uses the same cardModule schedule repository provision as getGetScheduleDataUseCase, invoked
   * again on each call; if that provision returns null, checkNotNull throws a NullPointerException
   * with the given message instead of passing null into the use case.
   */
  private AvailableFunctionUseCase getAvailableFunctionUseCase() {
    return new AvailableFunctionUseCase(Preconditions.checkNotNull(ScheduleRepositoryFactory.proxyProvidScheduleRepository(appComponentImpl.cardModule), "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * Wraps a freshly built class-to-builder map in a DispatchingAndroidInjector, which the fragment
   * keeps for its child fragments: a child is injected by looking up its class in the map and
   * asking that provider for a factory, so a child whose class has no entry can't be injected
   * through it.
   */
  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
  }

  /**
   * One of three use cases built on the address module's list-address repository, with list and
   * search; each of the three calls the provision method separately rather than sharing one result
   * here.
   */
  private ListFilterSortAddressUseCase getFilterSortAddressUseCase() {
    return new ListFilterSortAddressUseCase(Preconditions.checkNotNull(AddressListRepositoryFactory.proxyProvideListAddressRepository(appComponentImpl.addressModule), "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * The avatar use case is the only one drawn from apiAddressModule; a null upload-avatar
   * repository fails the check with a NullPointerException.
   */
  private AvatarUseCase getGetAvatarUseCase() {
    return new AvatarUseCase(Preconditions.checkNotNull(UploadAvatarRepositoryFactory.proxyProvideUploadAvatarRepository(appComponentImpl.apiAddressModule), "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * Same repository source as getAvailableFunctionUseCase, with the same null check, but feeds a
   * different use case into the presenter.
   */
  private ScheduleUseCase getGetScheduleDataUseCase() {
    return new ScheduleUseCase(Preconditions.checkNotNull(ScheduleRepositoryFactory.proxyProvidScheduleRepository(appComponentImpl.cardModule), "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * Arguments follow the presenter constructor's order: list, search, filter/sort, my-address and
   * avatar use cases, the app-level avatar fetcher, then the schedule and available-function use
   * cases. The new presenter then goes through injectListAddressPresenter, so its constructor runs
   * before the fetcher field is filled.
   */
  private ListAddressPresenter getListAddressPresenter() {
    return injectListAddressPresenter(ListAddressPresenter_Factory.newListAddressPresenter(getListAddressUseCase(), getSearchAddressUseCase(), getFilterSortAddressUseCase(), getMyAddressUseCase(), getGetAvatarUseCase(), appComponentImpl.getFetcherAvatarProvider.get(), getGetScheduleDataUseCase(), getAvailableFunctionUseCase()));
  }

  /**
   * Builds the plain listing use case on the list-address repository, also the base of the search
   * and filter/sort use cases.
   */
  private AddressListUseCase getListAddressUseCase() {
    return new AddressListUseCase(Preconditions.checkNotNull(AddressListRepositoryFactory.proxyProvideListAddressRepository(appComponentImpl.addressModule), "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * Keys are fragment classes, values the parent's subcomponent builder providers; each raw
   * (Provider) cast lets a typed builder provider sit under the value type Provider<Factory<?
   * extends Fragment>>. The 37 passed to newMapBuilder matches the 37 puts below, so keep it in
   * step when an entry is added or removed. ListAddressFragment is itself a key, so a child of
   * that class gets its own subcomponent from the parent's builder provider.
   */
  private Map<Class<? extends Fragment>, Provider<Factory<? extends Fragment>>> getMapOfClassOfAndProviderOfFactoryOf() {
    return MapBuilder.<Class<? extends Fragment>, Provider<Factory<? extends Fragment>>>newMapBuilder(37).put(CalendarByMonthFragment.class, (Provider) appComponentImpl.calendarByMonthFragmentSubcomponentBuilderProvider).put(CalendarByMonthItemFragment.class, (Provider) appComponentImpl.calendarByMonthItemFragmentSubcomponentBuilderProvider).put(CalendarByDayFragment.class, (Provider) appComponentImpl.calendarByDayFragmentSubcomponentBuilderProvider).put(CalendarItemDetailFragment.class, (Provider) appComponentImpl.calendarItemDetailFragmentSubcomponentBuilderProvider).put(CalendarModifyFragment.class, (Provider) appComponentImpl.calendarModifyFragmentSubcomponentBuilderProvider).put(CalendarGroupListFragment.class, (Provider) appComponentImpl.calendarGroupListFragmentSubcomponentBuilderProvider).put(CalendarByAgendaFragment.class, (Provider) appComponentImpl.calendarByAgendaFragmentSubcomponentBuilderProvider).put(CalendarSettingFragment.class, (Provider) appComponentImpl.calendarSettingFragmentSubcomponentBuilderProvider).put(CalendarByWeekGroupItemFragment.class, (Provider) appComponentImpl.calendarByWeekGroupItemFragmentSubcomponentBuilderProvider).put(CalendarByGroupWeekFragment.class, (Provider) appComponentImpl.calendarByGroupWeekFragmentSubcomponentBuilderProvider).put(ListAddressFragment.class, (Provider) appComponentImpl.listAddressFragmentSubcomponentBuilderProvider).put(LinkServiceFragment.class, (Provider) appComponentImpl.linkServiceFragmentSubcomponentBuilderProvider).put(DetailAddressFragment.class, (Provider) appComponentImpl.detailAddressFragmentSubcomponentBuilderProvider).put(ContactSettingFragment.class, (Provider) appComponentImpl.contactSettingFragmentSubcomponentBuilderProvider).put(ListCardFragment.class, (Provider) appComponentImpl.listCardFragmentSubcomponentBuilderProvider).put(DetailCardFragment.class, (Provider) appComponentImpl.detailCardFragmentSubcomponentBuilderProvider).put(ListGlobalFragment.class, (Provider) appComponentImpl.listGlobalFragmentSubcomponentBuilderProvider).put(MenuTreeFragment.class, (Provider) appComponentImpl.menuTreeFragmentSubcomponentBuilderProvider).put(LoadingMailListByMsgIdFragment.class, (Provider) appComponentImpl.loadingMailListByMsgIdFragmentSubcomponentBuilderProvider).put(LoadingMailListByPagingFragment.class, (Provider) appComponentImpl.loadingMailListByPagingFragmentSubcomponentBuilderProvider).put(MailCompositionFragment.class, (Provider) appComponentImpl.mailCompositionFragmentSubcomponentBuilderProvider).put(MailDetailRenewFragment.class, (Provider) appComponentImpl.mailDetailRenewFragmentSubcomponentBuilderProvider).put(SearchingMailFragment.class, (Provider) appComponentImpl.searchingMailFragmentSubcomponentBuilderProvider).put(AdvanceSearchFragment.class, (Provider) appComponentImpl.advanceSearchFragmentSubcomponentBuilderProvider).put(ExternalDomainCheckFragment.class, (Provider) appComponentImpl.externalDomainCheckFragmentSubcomponentBuilderProvider).put(MailItemDetailFragment.class, (Provider) appComponentImpl.mailItemDetailFragmentSubcomponentBuilderProvider).put(MailSettingFragment.class, (Provider) appComponentImpl.mailSettingFragmentSubcomponentBuilderProvider).put(TaskLeftMenuFragment.class, (Provider) appComponentImpl.taskLeftMenuFragmentSubcomponentBuilderProvider).put(TaskListFragment.class, (Provider) appComponentImpl.taskListFragmentSubcomponentBuilderProvider).put(TaskModifyFragment.class, (Provider) appComponentImpl.taskModifyFragmentSubcomponentBuilderProvider).put(TaskSettingFragment.class, (Provider) appComponentImpl.taskSettingFragmentSubcomponentBuilderProvider).put(TaskDetailFragment.class, (Provider) appComponentImpl.taskDetailFragmentSubcomponentBuilderProvider).put(MemoListFragment.class, (Provider) appComponentImpl.memoListFragmentSubcomponentBuilderProvider).put(MemoDetailFragment.class, (Provider) appComponentImpl.memoDetailFragmentSubcomponentBuilderProvider).put(MemoModifyFragment.class, (Provider) appComponentImpl.memoModifyFragmentSubcomponentBuilderProvider).put(MemoLeftMenuFragment.class, (Provider) appComponentImpl.memoLeftMenuFragmentSubcomponentBuilderProvider).put(MemoSettingFragment.class, (Provider) appComponentImpl.memoSettingFragmentSubcomponentBuilderProvider).build();
  }

  /**
   * Unlike the three list-based use cases, this one reads the address module's my-address
   * repository provision, with the same null check.
   */
  private MyAddressUseCase getMyAddressUseCase() {
    return new MyAddressUseCase(Preconditions.checkNotNull(MyAddressRepositoryFactory.proxyProvideMyAddressRepository(appComponentImpl.addressModule), "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * Search runs over the same list-address repository provision as listing and filter/sort.
   */
  private AddressSearchUseCase getSearchAddressUseCase() {
    return new AddressSearchUseCase(Preconditions.checkNotNull(AddressListRepositoryFactory.proxyProvideListAddressRepository(appComponentImpl.addressModule), "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * Fills the fragment in three steps: the DaggerFragment child injector, the base-fragment field,
   * then a newly built presenter; the same instance it was given comes back.
   */
  private ListAddressFragment injectListAddressFragment(ListAddressFragment instance) {
    dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
    // The value comes from the parent's provider on each injection, not from a field of this
    // class.
    BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, appComponentImpl.provideDumpToIgnoreCompiledErrorProvider.get());
    ListAddressFragment_MembersInjector.injectMListAddressPresenter(instance, getListAddressPresenter());
    return instance;
  }

  /**
   * Sets only the fetcher field declared for base API presenters and returns the same instance so
   * getListAddressPresenter can pass it straight to the fragment.
   */
  private ListAddressPresenter injectListAddressPresenter(ListAddressPresenter instance) {
    BaseApiPresenter_MembersInjector.injectFetcher(instance, appComponentImpl.provideFetcherProvider.get());
    return instance;
  }

  /**
   * Populates the fragment in place and returns nothing; calling it again on the same fragment
   * replaces its presenter and child injector with newly built ones.
   */
  @Override
  public void inject(ListAddressFragment fragment) {
    injectListAddressFragment(fragment);
  }
}
