/*
 * Fills the fields of a SearchingMailFragment when inject is called, using only state reached
 * through appComponentImpl. Injection sets three things in order: a child-fragment injector that
 * dispatches over a fixed map of fragment classes to subcomponent builder providers, a value from
 * provideDumpToIgnoreCompiledErrorProvider, and a MailListPresenter. The presenter is built from
 * nine use cases plus the mail fetcher of appComponentImpl.mailDataModule. Each use case wraps a
 * repository taken from that module. The presenter then receives a RequestManager from the
 * app-wide fetcher provider. Every call to inject builds a new map, dispatcher, presenter and set
 * of use cases.
 */
package jp.selrerex.android.android.app.combine;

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
import jp.selrerex.android.renew.mail.di.ListMailRepositoryFactory;
import jp.selrerex.android.renew.mail.di.MailDetailRepositoryFactory;
import jp.selrerex.android.renew.mail.di.MenuTreeRepositoryFactory;
import jp.selrerex.android.renew.mail.presentation.ui.advance_search.AdvanceSearchFragment;
import jp.selrerex.android.renew.mail.presentation.ui.external_domain_check.ExternalDomainCheckFragment;
import jp.selrerex.android.renew.mail.presentation.ui.list.LoadingMailListByMsgIdFragment;
import jp.selrerex.android.renew.mail.presentation.ui.list.LoadingMailListByPagingFragment;
import jp.selrerex.android.renew.mail.presentation.ui.list.MailListFragment_MembersInjector;
import jp.selrerex.android.renew.mail.presentation.ui.list.SearchingMailFragment;
import jp.selrerex.android.renew.mail.presentation.ui.list.di.MailListPresenter;
import jp.selrerex.android.renew.mail.presentation.ui.list.di.MailListPresenterFactory;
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
 * Subcomponent implementation for SearchingMailFragment that keeps no state beyond the app
 * component, so every binding is resolved through the parent each time a getter runs.
 */
final class SearchingMailFragmentInjector implements jp.selrerex.android.renew.mail.di.SearchingMailFragmentSubcomponent {
  /**
   * Parent component that owns mailDataModule and every provider read here; it is set once in the
   * constructor and never reassigned.
   */
  final AppComponentImpl appComponentImpl;

  SearchingMailFragmentInjector(AppComponentImpl appComponentImpl,
      SearchingMailFragmentSubcomponentBuilder builder) {
    this.appComponentImpl = appComponentImpl;

  }

  /**
   * Builds a fresh presenter on each call, passing its arguments by position in the order
   * newMailListPresenter declares them. The mail fetcher goes through checkNotNull, which throws a
   * NullPointerException with the given message if mailDataModule returns null. Only after
   * construction does injectMailListPresenter set the fetcher field, so that field is not yet set
   * while the presenter's constructor runs.
   */
  private MailListPresenter getMailListPresenter() {
    return injectMailListPresenter(
        MailListPresenterFactory.newMailListPresenter(
            getListMailUseCase(),
            getGetMailByQueueUseCase(),
            getDeleteMailUseCase(),
            getUpdateReadStatusUseCase(),
            getMenuTreeUseCase(),
            getMoveMailsUseCase(),
            getSearchMailUseCase(),
            getGetMailContentUseCase(),
            Preconditions.checkNotNull(appComponentImpl.mailDataModule.getMailFetcher(),
                "Cannot return null from a non-@Nullable @Provides method"),
            getServiceActionUseCase()));
  }

  /**
   * Wraps the list mail repository from mailDataModule; checkNotNull turns a null from the
   * provider method into a NullPointerException here instead of a later failure inside the use
   * case.
   */
  private jp.selrerex.android.renew.mail.usecase.MailLoadUseCase getListMailUseCase() {
    return new jp.selrerex.android.renew.mail.usecase.MailLoadUseCase(Preconditions.checkNotNull(ListMailRepositoryFactory.proxyProvideListMailRepository(appComponentImpl.mailDataModule),
        "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * Uses the same provider method as getListMailUseCase; whether the two use cases share one
   * repository instance depends on what mailDataModule returns on each call.
   */
  private jp.selrerex.android.renew.mail.usecase.MailListUseCase getGetMailByQueueUseCase() {
    return new jp.selrerex.android.renew.mail.usecase.MailListUseCase(Preconditions.checkNotNull(ListMailRepositoryFactory.proxyProvideListMailRepository(appComponentImpl.mailDataModule),
        "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * Each getter built on the list mail repository calls the provider method afresh, so one
   * presenter build calls it seven times.
   */
  private jp.selrerex.android.renew.mail.usecase.MailDeleteUseCase getDeleteMailUseCase() {
    return new jp.selrerex.android.renew.mail.usecase.MailDeleteUseCase(Preconditions.checkNotNull(ListMailRepositoryFactory.proxyProvideListMailRepository(appComponentImpl.mailDataModule),
        "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * Read-status updates also go through the list mail repository, not the detail repository used
   * by getGetMailContentUseCase.
   */
  private jp.selrerex.android.renew.mail.usecase.SetReadStatusUseCase getUpdateReadStatusUseCase() {
    return new jp.selrerex.android.renew.mail.usecase.SetReadStatusUseCase(Preconditions.checkNotNull(ListMailRepositoryFactory.proxyProvideListMailRepository(appComponentImpl.mailDataModule),
        "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * The only getter that reads the menu tree repository; its FolderListUseCase is the presenter's
   * fifth argument.
   */
  private jp.selrerex.android.renew.mail.usecase.FolderListUseCase getMenuTreeUseCase() {
    return new jp.selrerex.android.renew.mail.usecase.FolderListUseCase(Preconditions.checkNotNull(MenuTreeRepositoryFactory.proxyProvideMenuTreeRepository(appComponentImpl.mailDataModule),
        "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * Moving mails shares the list mail repository, and a null from the provider fails here with the
   * same NullPointerException message as the other getters.
   */
  private jp.selrerex.android.renew.mail.usecase.MoveMailUseCase getMoveMailsUseCase() {
    return new jp.selrerex.android.renew.mail.usecase.MoveMailUseCase(Preconditions.checkNotNull(ListMailRepositoryFactory.proxyProvideListMailRepository(appComponentImpl.mailDataModule),
        "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * SearchMailUseCase is built on the list mail repository; no separate search repository is
   * involved.
   */
  private jp.selrerex.android.renew.mail.usecase.SearchMailUseCase getSearchMailUseCase() {
    return new jp.selrerex.android.renew.mail.usecase.SearchMailUseCase(Preconditions.checkNotNull(ListMailRepositoryFactory.proxyProvideListMailRepository(appComponentImpl.mailDataModule),
        "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * The only getter that uses the mail detail repository; its MailBodyUseCase is passed eighth,
   * just before the mail fetcher.
   */
  private jp.selrerex.android.renew.mail.usecase.MailBodyUseCase getGetMailContentUseCase() {
    return new jp.selrerex.android.renew.mail.usecase.MailBodyUseCase(Preconditions.checkNotNull(MailDetailRepositoryFactory.proxyProvideMailDetailRepository(appComponentImpl.mailDataModule),
        "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * Passed last to the presenter, after the mail fetcher, and built on the list mail repository
   * like six of the other use cases.
   */
  private jp.selrerex.android.renew.mail.usecase.ServiceActionUseCase getServiceActionUseCase() {
    return new jp.selrerex.android.renew.mail.usecase.ServiceActionUseCase(Preconditions.checkNotNull(ListMailRepositoryFactory.proxyProvideListMailRepository(appComponentImpl.mailDataModule),
        "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * Member injection for the presenter: sets the fetcher declared on BaseApiPresenter and returns
   * the same instance, so it can wrap the constructor call directly. The value from
   * provideFetcherProvider is cast to RequestManager, so a provider that yields any other type
   * throws a ClassCastException at this point.
   */
  private MailListPresenter injectMailListPresenter(MailListPresenter instance) {
    jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter_MembersInjector.injectFetcher(instance,
        (jp.selrerex.android.renew.core.data.RequestManager) appComponentImpl.provideFetcherProvider.get());
    return instance;
  }

  /**
   * Maps each fragment class that this subcomponent's child injector can handle to the provider of
   * that fragment's subcomponent builder on the app component. The 37 passed to newMapBuilder is
   * the expected size and equals the number of put calls: 10 calendar, 7 address book, 10 mail, 5
   * task and 5 memo fragments. The raw Provider casts let each builder provider be stored under
   * the wildcard factory value type. The map is rebuilt on every call.
   */
  private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>> getMapOfClassOfAndProviderOfFactoryOf() {
    return MapBuilder.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>newMapBuilder(37)
        .put(CalendarByMonthFragment.class, (Provider) appComponentImpl.calendarByMonthFragmentSubcomponentBuilderProvider)
        .put(CalendarByMonthItemFragment.class, (Provider) appComponentImpl.calendarByMonthItemFragmentSubcomponentBuilderProvider)
        .put(CalendarByDayFragment.class, (Provider) appComponentImpl.calendarByDayFragmentSubcomponentBuilderProvider)
        .put(CalendarItemDetailFragment.class, (Provider) appComponentImpl.calendarItemDetailFragmentSubcomponentBuilderProvider)
        .put(CalendarModifyFragment.class, (Provider) appComponentImpl.calendarModifyFragmentSubcomponentBuilderProvider)
        .put(CalendarGroupListFragment.class, (Provider) appComponentImpl.calendarGroupListFragmentSubcomponentBuilderProvider)
        .put(CalendarByAgendaFragment.class, (Provider) appComponentImpl.calendarByAgendaFragmentSubcomponentBuilderProvider)
        .put(CalendarSettingFragment.class, (Provider) appComponentImpl.calendarSettingFragmentSubcomponentBuilderProvider)
        .put(CalendarByWeekGroupItemFragment.class, (Provider) appComponentImpl.calendarByWeekGroupItemFragmentSubcomponentBuilderProvider)
        .put(CalendarByGroupWeekFragment.class, (Provider) appComponentImpl.calendarByGroupWeekFragmentSubcomponentBuilderProvider)
        .put(ListAddressFragment.class, (Provider) appComponentImpl.listAddressFragmentSubcomponentBuilderProvider)
        .put(LinkServiceFragment.class, (Provider) appComponentImpl.linkServiceFragmentSubcomponentBuilderProvider)
        .put(DetailAddressFragment.class, (Provider) appComponentImpl.detailAddressFragmentSubcomponentBuilderProvider)
        .put(ContactSettingFragment.class, (Provider) appComponentImpl.contactSettingFragmentSubcomponentBuilderProvider)
        .put(ListCardFragment.class, (Provider) appComponentImpl.listCardFragmentSubcomponentBuilderProvider)
        .put(DetailCardFragment.class, (Provider) appComponentImpl.detailCardFragmentSubcomponentBuilderProvider)
        .put(ListGlobalFragment.class, (Provider) appComponentImpl.listGlobalFragmentSubcomponentBuilderProvider)
        .put(MenuTreeFragment.class, (Provider) appComponentImpl.menuTreeFragmentSubcomponentBuilderProvider)
        .put(LoadingMailListByMsgIdFragment.class, (Provider) appComponentImpl.loadingMailListByMsgIdFragmentSubcomponentBuilderProvider)
        .put(LoadingMailListByPagingFragment.class, (Provider) appComponentImpl.loadingMailListByPagingFragmentSubcomponentBuilderProvider)
        .put(MailCompositionFragment.class, (Provider) appComponentImpl.mailCompositionFragmentSubcomponentBuilderProvider)
        .put(MailDetailRenewFragment.class, (Provider) appComponentImpl.mailDetailRenewFragmentSubcomponentBuilderProvider)
        .put(SearchingMailFragment.class, (Provider) appComponentImpl.searchingMailFragmentSubcomponentBuilderProvider)
        .put(AdvanceSearchFragment.class, (Provider) appComponentImpl.advanceSearchFragmentSubcomponentBuilderProvider)
        .put(ExternalDomainCheckFragment.class, (Provider) appComponentImpl.externalDomainCheckFragmentSubcomponentBuilderProvider)
        .put(MailItemDetailFragment.class, (Provider) appComponentImpl.mailItemDetailFragmentSubcomponentBuilderProvider)
        .put(MailSettingFragment.class, (Provider) appComponentImpl.mailSettingFragmentSubcomponentBuilderProvider)
        .put(TaskLeftMenuFragment.class, (Provider) appComponentImpl.taskLeftMenuFragmentSubcomponentBuilderProvider)
        .put(TaskListFragment.class, (Provider) appComponentImpl.taskListFragmentSubcomponentBuilderProvider)
        .put(TaskModifyFragment.class, (Provider) appComponentImpl.taskModifyFragmentSubcomponentBuilderProvider)
        .put(TaskSettingFragment.class, (Provider) appComponentImpl.taskSettingFragmentSubcomponentBuilderProvider)
        .put(TaskDetailFragment.class, (Provider) appComponentImpl.taskDetailFragmentSubcomponentBuilderProvider)
        .put(MemoListFragment.class, (Provider) appComponentImpl.memoListFragmentSubcomponentBuilderProvider)
        .put(MemoDetailFragment.class, (Provider) appComponentImpl.memoDetailFragmentSubcomponentBuilderProvider)
        .put(MemoModifyFragment.class, (Provider) appComponentImpl.memoModifyFragmentSubcomponentBuilderProvider)
        .put(MemoLeftMenuFragment.class, (Provider) appComponentImpl.memoLeftMenuFragmentSubcomponentBuilderProvider)
        .put(MemoSettingFragment.class, (Provider) appComponentImpl.memoSettingFragmentSubcomponentBuilderProvider)
        .build();
  }

  /**
   * Wraps the class map in a DispatchingAndroidInjector. When a fragment hosted by
   * SearchingMailFragment asks to be injected, its class is looked up in the map and the matching
   * builder is used. A class that is not in the map cannot be injected through it.
   */
  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
  }

  /**
   * Sets fields in three steps: the child fragment injector used by DaggerFragment, the value from
   * provideDumpToIgnoreCompiledErrorProvider, and the mail list presenter. Each step calls a
   * getter that builds new objects, so injecting the same fragment again replaces its presenter
   * and dispatcher with new ones.
   */
  private SearchingMailFragment injectSearchingMailFragment(SearchingMailFragment instance) {
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
    jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance,
        appComponentImpl.provideDumpToIgnoreCompiledErrorProvider.get());
    MailListFragment_MembersInjector.injectMailListPresenter(instance, getMailListPresenter());
    return instance;
  }

  /**
   * Entry point of the subcomponent: delegates to injectSearchingMailFragment and discards its
   * return value, which is the same object passed in.
   */
  @Override
  public void inject(SearchingMailFragment searchingMailFragment) {
    injectSearchingMailFragment(searchingMailFragment);
  }
}
