/*
 * Wires a LoadingMailListByPagingFragment for injection: inject sets the fragment's child-fragment
 * injector, its CompiledErrorDump and a new MailListPresenter, all resolved through the shared
 * AppComponentImpl. The presenter is built from nine use cases and a mail fetcher, with each use
 * case wrapping a repository taken from appComponent.mailDataModule. It then receives a second
 * fetcher through member injection. Nothing is cached between calls: every getter creates fresh
 * objects, so each injected fragment gets its own presenter, use cases and dispatching injector.
 * The only state held is the appComponent reference set by the constructor.
 */
package jp.selrerex.android.android.app.combine;

import android.support.v4.app.Fragment;

import java.util.Map;

import javax.inject.Provider;

import dagger.android.AndroidInjector;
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
import jp.selrerex.android.renew.mail.usecase.FolderListUseCase;
import jp.selrerex.android.renew.mail.usecase.MailBodyUseCase;
import jp.selrerex.android.renew.mail.usecase.MailDeleteUseCase;
import jp.selrerex.android.renew.mail.usecase.MailListUseCase;
import jp.selrerex.android.renew.mail.usecase.MailLoadUseCase;
import jp.selrerex.android.renew.mail.usecase.MoveMailUseCase;
import jp.selrerex.android.renew.mail.usecase.SearchMailUseCase;
import jp.selrerex.android.renew.mail.usecase.ServiceActionUseCase;
import jp.selrerex.android.renew.mail.usecase.SetReadStatusUseCase;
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
import jp.selrerex.android.renew.mail.di.LoadingMailListByPagingFragmentSubcomponent;

/**
 * Implements the LoadingMailListByPagingFragment subcomponent interface; its single public
 * operation is inject, and every other method is a private helper reached from it.
 */
final class LoadingMailListByPagingFragmentSubcomponentImpl
    implements LoadingMailListByPagingFragmentSubcomponent {
  /**
   * Parent component through which every binding here is read, from the fragment builder providers
   * to the data module, so this class holds no bindings of its own.
   */
  private final AppComponentImpl appComponent;

  LoadingMailListByPagingFragmentSubcomponentImpl(AppComponentImpl appComponent,
      LoadingMailListByPagingSubcomponentBuilder builder) {
    this.appComponent = appComponent;
  }

  /**
   * Builds a new dispatching injector over a freshly built class-to-builder map on every call; the
   * fragment stores it so its own child fragments can be injected by looking up their runtime
   * class in that map, and a class absent from the map cannot be injected through it.
   */
  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
    return DispatchingAndroidInjector_Factory.<Fragment>newDispatchingAndroidInjector(
        getMapOfClassOfAndProviderOfFactoryOf());
  }

  /**
   * Constructs the presenter through the factory with ten positional arguments, so their order
   * here must match the factory's parameter order. The mail fetcher comes straight from
   * mailDataModule and is null-checked, then injectMailListPresenter sets the fetcher from
   * provideFetcherProvider on the constructed instance.
   */
  private MailListPresenter getMailListPresenter() {
    return injectMailListPresenter(MailListPresenterFactory.newMailListPresenter(
        getListMailUseCase(), 
        getGetMailByQueueUseCase(), 
        getDeleteMailUseCase(), 
        getUpdateReadStatusUseCase(), 
        getMenuTreeUseCase(), 
        getMoveMailsUseCase(), 
        getSearchMailUseCase(), 
        getGetMailContentUseCase(), 
        Preconditions.checkNotNull(appComponent.mailDataModule.getMailFetcher(), 
            "Cannot return null from a non-@Nullable @Provides method"), 
        getServiceActionUseCase()));
  }

  /**
   * Maps each of 37 fragment classes to the appComponent provider of its subcomponent builder; the
   * raw (Provider) casts let each field be stored under the map's wildcard value type. The list
   * includes LoadingMailListByPagingFragment itself, so a nested instance of this fragment can
   * also be injected as a child.
   */
  private Map<Class<? extends Fragment>,
      Provider<AndroidInjector.Factory<? extends Fragment>>>
      getMapOfClassOfAndProviderOfFactoryOf() {
    return MapBuilder.<Class<? extends Fragment>,
        Provider<AndroidInjector.Factory<? extends Fragment>>>newMapBuilder(
            37)
        .put(CalendarByMonthFragment.class, (Provider) appComponent.calendarByMonthFragmentSubcomponentBuilderProvider)
        .put(CalendarByMonthItemFragment.class, (Provider) appComponent.calendarByMonthItemFragmentSubcomponentBuilderProvider)
        .put(CalendarByDayFragment.class, (Provider) appComponent.calendarByDayFragmentSubcomponentBuilderProvider)
        .put(CalendarItemDetailFragment.class, (Provider) appComponent.calendarItemDetailFragmentSubcomponentBuilderProvider)
        .put(CalendarModifyFragment.class, (Provider) appComponent.calendarModifyFragmentSubcomponentBuilderProvider)
        .put(CalendarGroupListFragment.class, (Provider) appComponent.calendarGroupListFragmentSubcomponentBuilderProvider)
        .put(CalendarByAgendaFragment.class, (Provider) appComponent.calendarByAgendaFragmentSubcomponentBuilderProvider)
        .put(CalendarSettingFragment.class, (Provider) appComponent.calendarSettingFragmentSubcomponentBuilderProvider)
        .put(CalendarByWeekGroupItemFragment.class, (Provider) appComponent.calendarByWeekGroupItemFragmentSubcomponentBuilderProvider)
        .put(CalendarByGroupWeekFragment.class, (Provider) appComponent.calendarByGroupWeekFragmentSubcomponentBuilderProvider)
        .put(ListAddressFragment.class, (Provider) appComponent.listAddressFragmentSubcomponentBuilderProvider)
        .put(LinkServiceFragment.class, (Provider) appComponent.linkServiceFragmentSubcomponentBuilderProvider)
        .put(DetailAddressFragment.class, (Provider) appComponent.detailAddressFragmentSubcomponentBuilderProvider)
        .put(ContactSettingFragment.class, (Provider) appComponent.contactSettingFragmentSubcomponentBuilderProvider)
        .put(ListCardFragment.class, (Provider) appComponent.listCardFragmentSubcomponentBuilderProvider)
        .put(DetailCardFragment.class, (Provider) appComponent.detailCardFragmentSubcomponentBuilderProvider)
        .put(ListGlobalFragment.class, (Provider) appComponent.listGlobalFragmentSubcomponentBuilderProvider)
        .put(MenuTreeFragment.class, (Provider) appComponent.menuTreeFragmentSubcomponentBuilderProvider)
        .put(LoadingMailListByMsgIdFragment.class, (Provider) appComponent.loadingMailListByMsgIdFragmentSubcomponentBuilderProvider)
        .put(LoadingMailListByPagingFragment.class, (Provider) appComponent.loadingMailListByPagingFragmentSubcomponentBuilderProvider)
        .put(MailCompositionFragment.class, (Provider) appComponent.mailCompositionFragmentSubcomponentBuilderProvider)
        .put(MailDetailRenewFragment.class, (Provider) appComponent.mailDetailRenewFragmentSubcomponentBuilderProvider)
        .put(SearchingMailFragment.class, (Provider) appComponent.searchingMailFragmentSubcomponentBuilderProvider)
        .put(AdvanceSearchFragment.class, (Provider) appComponent.advanceSearchFragmentSubcomponentBuilderProvider)
        .put(ExternalDomainCheckFragment.class, (Provider) appComponent.externalDomainCheckFragmentSubcomponentBuilderProvider)
        .put(MailItemDetailFragment.class, (Provider) appComponent.mailItemDetailFragmentSubcomponentBuilderProvider)
        .put(MailSettingFragment.class, (Provider) appComponent.mailSettingFragmentSubcomponentBuilderProvider)
        .put(TaskLeftMenuFragment.class, (Provider) appComponent.taskLeftMenuFragmentSubcomponentBuilderProvider)
        .put(TaskListFragment.class, (Provider) appComponent.taskListFragmentSubcomponentBuilderProvider)
        .put(TaskModifyFragment.class, (Provider) appComponent.taskModifyFragmentSubcomponentBuilderProvider)
        .put(TaskSettingFragment.class, (Provider) appComponent.taskSettingFragmentSubcomponentBuilderProvider)
        .put(TaskDetailFragment.class, (Provider) appComponent.taskDetailFragmentSubcomponentBuilderProvider)
        .put(MemoListFragment.class, (Provider) appComponent.memoListFragmentSubcomponentBuilderProvider)
        .put(MemoDetailFragment.class, (Provider) appComponent.memoDetailFragmentSubcomponentBuilderProvider)
        .put(MemoModifyFragment.class, (Provider) appComponent.memoModifyFragmentSubcomponentBuilderProvider)
        .put(MemoLeftMenuFragment.class, (Provider) appComponent.memoLeftMenuFragmentSubcomponentBuilderProvider)
        .put(MemoSettingFragment.class, (Provider) appComponent.memoSettingFragmentSubcomponentBuilderProvider)
        .build();
  }

  /**
   * Fills the fragment's injected members in a fixed sequence: the child-fragment injector handled
   * by DaggerFragment_MembersInjector, the dump through BaseFragmentMembersInjector, then the
   * mail-list presenter. Each step builds or fetches its value at call time, so running this twice
   * on one fragment replaces its members with new objects.
   */
  private LoadingMailListByPagingFragment injectLoadingMailListByPagingFragment(
      LoadingMailListByPagingFragment instance) {
    // The injector is created at this moment, so it wraps whatever builder providers appComponent
    // holds when injection runs.
    dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
    // The provider's value is read with get() and cast to CompiledErrorDump, the type the injector
    // method takes; whether get() returns a shared or a new instance depends on the appComponent
    // binding.
    BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, (CompiledErrorDump) appComponent.provideDumpToIgnoreCompiledErrorProvider.get());
    // Each injection gets a newly built presenter, use cases included, not one shared with other
    // fragments.
    MailListFragment_MembersInjector.injectMailListPresenter(instance, getMailListPresenter());
    return instance;
  }

  /**
   * Completes the presenter after construction by setting the fetcher handled by
   * BaseApiPresenter_MembersInjector; this fetcher comes from provideFetcherProvider, separate
   * from the mailDataModule fetcher passed to the constructor.
   */
  private MailListPresenter injectMailListPresenter(MailListPresenter instance) {
    BaseApiPresenter_MembersInjector.injectFetcher(instance, appComponent.provideFetcherProvider.get());
    return instance;
  }

  /**
   * The use-case getters below each create a new use case around the repository returned by a
   * mailDataModule provider method, calling that method again on every invocation; a null
   * repository throws NullPointerException before the use case is built.
   */
  private MailDeleteUseCase getDeleteMailUseCase() {
    return new MailDeleteUseCase(Preconditions.checkNotNull(ListMailRepositoryFactory.proxyProvideListMailRepository(appComponent.mailDataModule), "Cannot return null from a non-@Nullable @Provides method"));
  }

  private ServiceActionUseCase getServiceActionUseCase() {
    return new ServiceActionUseCase(Preconditions.checkNotNull(ListMailRepositoryFactory.proxyProvideListMailRepository(appComponent.mailDataModule), "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * Folder listing reads from the menu-tree repository rather than the mail-list one used by most
   * use cases here.
   */
  private FolderListUseCase getMenuTreeUseCase() {
    return new FolderListUseCase(Preconditions.checkNotNull(MenuTreeRepositoryFactory.proxyProvideMenuTreeRepository(appComponent.mailDataModule), "Cannot return null from a non-@Nullable @Provides method"));
  }

  private MoveMailUseCase getMoveMailsUseCase() {
    return new MoveMailUseCase(Preconditions.checkNotNull(ListMailRepositoryFactory.proxyProvideListMailRepository(appComponent.mailDataModule), "Cannot return null from a non-@Nullable @Provides method"));
  }

  private SearchMailUseCase getSearchMailUseCase() {
    return new SearchMailUseCase(Preconditions.checkNotNull(ListMailRepositoryFactory.proxyProvideListMailRepository(appComponent.mailDataModule), "Cannot return null from a non-@Nullable @Provides method"));
  }

  private MailLoadUseCase getListMailUseCase() {
    return new MailLoadUseCase(Preconditions.checkNotNull(ListMailRepositoryFactory.proxyProvideListMailRepository(appComponent.mailDataModule), "Cannot return null from a non-@Nullable @Provides method"));
  }

  private MailListUseCase getGetMailByQueueUseCase() {
    return new MailListUseCase(Preconditions.checkNotNull(ListMailRepositoryFactory.proxyProvideListMailRepository(appComponent.mailDataModule), "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * Mail body content is the only use case here backed by the mail-detail repository.
   */
  private MailBodyUseCase getGetMailContentUseCase() {
    return new MailBodyUseCase(Preconditions.checkNotNull(MailDetailRepositoryFactory.proxyProvideMailDetailRepository(appComponent.mailDataModule), "Cannot return null from a non-@Nullable @Provides method"));
  }

  private SetReadStatusUseCase getUpdateReadStatusUseCase() {
    return new SetReadStatusUseCase(Preconditions.checkNotNull(ListMailRepositoryFactory.proxyProvideListMailRepository(appComponent.mailDataModule), "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * Entry point for the subcomponent: delegates to injectLoadingMailListByPagingFragment and
   * ignores its returned instance, since the fragment is filled in place.
   */
  @Override
  public void inject(LoadingMailListByPagingFragment fragment) {
    injectLoadingMailListByPagingFragment(fragment);
  }
}
