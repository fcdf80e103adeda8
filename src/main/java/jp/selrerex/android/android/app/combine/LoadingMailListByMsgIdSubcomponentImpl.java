/*
 * Fills the members of a LoadingMailListByMsgIdFragment from the shared application component.
 * inject hands the fragment to injectLoadingMailListByMsgIdFragment, which sets three members in
 * turn: a child-fragment injector backed by a 37-entry map from fragment class to
 * subcomponent-builder provider, a CompiledErrorDump from the application component, and a
 * MailListPresenter. The presenter is assembled from nine use cases, each wrapped around a
 * repository from appComponent.mailDataModule, plus the module's mail fetcher, and then gets its
 * fetcher member from an application-level provider. The only field is appComponent, and every
 * getter builds its objects anew on each call, so nothing is cached between injections.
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
import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.CompiledErrorDump;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter_MembersInjector;
import jp.selrerex.android.renew.core.data.RequestManager;
import jp.selrerex.android.renew.mail.di.ListMailRepositoryFactory;
import jp.selrerex.android.renew.mail.di.LoadingMailListByMsgIdFragmentSubcomponent;
import jp.selrerex.android.renew.mail.di.MailDetailRepositoryFactory;
import jp.selrerex.android.renew.mail.di.MenuTreeRepositoryFactory;
import jp.selrerex.android.renew.mail.usecase.FolderListUseCase;
import jp.selrerex.android.renew.mail.usecase.MailBodyUseCase;
import jp.selrerex.android.renew.mail.usecase.MailDeleteUseCase;
import jp.selrerex.android.renew.mail.usecase.MailListUseCase;
import jp.selrerex.android.renew.mail.usecase.MailLoadUseCase;
import jp.selrerex.android.renew.mail.usecase.MoveMailUseCase;
import jp.selrerex.android.renew.mail.usecase.SearchMailUseCase;
import jp.selrerex.android.renew.mail.usecase.ServiceActionUseCase;
import jp.selrerex.android.renew.mail.usecase.SetReadStatusUseCase;
import jp.selrerex.android.renew.mail.presentation.ui.advance_search.AdvanceSearchFragment;
import jp.selrerex.android.renew.mail.presentation.ui.external_domain_check.ExternalDomainCheckFragment;
import jp.selrerex.android.renew.mail.presentation.ui.list.MailListFragment_MembersInjector;
import jp.selrerex.android.renew.mail.presentation.ui.list.LoadingMailListByMsgIdFragment;
import jp.selrerex.android.renew.mail.presentation.ui.list.LoadingMailListByPagingFragment;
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
 * Implements the subcomponent interface for this one fragment type; the builder creates it only
 * after a fragment has been seeded.
 */
final class LoadingMailListByMsgIdSubcomponentImpl implements LoadingMailListByMsgIdFragmentSubcomponent {
  /**
   * Source of every dependency used here: mailDataModule for the repositories and the mail
   * fetcher, and the provider fields for the dump, the fetcher member and the child subcomponent
   * builders. It is set once in the constructor.
   */
  final AppComponentImpl appComponent;

  /**
   * Stores the application component and does no other work; all objects are created only when
   * inject runs.
   */
  LoadingMailListByMsgIdSubcomponentImpl(AppComponentImpl appComponent, LoadingMailListByMsgIdSubcomponentBuilder builder) {
    this.appComponent = appComponent;

  }

  /**
   * Each getter calls the module's provider method through its factory and passes the result
   * through Preconditions.checkNotNull, which throws a NullPointerException with the given message
   * if the module returns null, so no use case is ever built around a null repository. This one
   * wraps the menu-tree repository.
   */
  private FolderListUseCase getMenuTreeUseCase() {
    return new FolderListUseCase(Preconditions.checkNotNull(MenuTreeRepositoryFactory.proxyProvideMenuTreeRepository(appComponent.mailDataModule), "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * This getter and the six after it wrap the list-mail repository and ask the module for it again
   * on each call. Whether the seven use cases share one repository object depends on what
   * proxyProvideListMailRepository returns, not on this class.
   */
  private MailListUseCase getGetMailByQueueUseCase() {
    return new MailListUseCase(Preconditions.checkNotNull(ListMailRepositoryFactory.proxyProvideListMailRepository(appComponent.mailDataModule), "Cannot return null from a non-@Nullable @Provides method"));
  }

  private MailLoadUseCase getListMailUseCase() {
    return new MailLoadUseCase(Preconditions.checkNotNull(ListMailRepositoryFactory.proxyProvideListMailRepository(appComponent.mailDataModule), "Cannot return null from a non-@Nullable @Provides method"));
  }

  private MailDeleteUseCase getDeleteMailUseCase() {
    return new MailDeleteUseCase(Preconditions.checkNotNull(ListMailRepositoryFactory.proxyProvideListMailRepository(appComponent.mailDataModule), "Cannot return null from a non-@Nullable @Provides method"));
  }

  private SetReadStatusUseCase getUpdateReadStatusUseCase() {
    return new SetReadStatusUseCase(Preconditions.checkNotNull(ListMailRepositoryFactory.proxyProvideListMailRepository(appComponent.mailDataModule), "Cannot return null from a non-@Nullable @Provides method"));
  }

  private MoveMailUseCase getMoveMailsUseCase() {
    return new MoveMailUseCase(Preconditions.checkNotNull(ListMailRepositoryFactory.proxyProvideListMailRepository(appComponent.mailDataModule), "Cannot return null from a non-@Nullable @Provides method"));
  }

  private SearchMailUseCase getSearchMailUseCase() {
    return new SearchMailUseCase(Preconditions.checkNotNull(ListMailRepositoryFactory.proxyProvideListMailRepository(appComponent.mailDataModule), "Cannot return null from a non-@Nullable @Provides method"));
  }

  private ServiceActionUseCase getServiceActionUseCase() {
    return new ServiceActionUseCase(Preconditions.checkNotNull(ListMailRepositoryFactory.proxyProvideListMailRepository(appComponent.mailDataModule), "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * This is the only getter that uses the mail-detail repository; the presenter receives it as its
   * eighth argument.
   */
  private MailBodyUseCase getGetMailContentUseCase() {
    return new MailBodyUseCase(Preconditions.checkNotNull(MailDetailRepositoryFactory.proxyProvideMailDetailRepository(appComponent.mailDataModule), "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * The arguments are passed by position in the order newMailListPresenter takes them: load, list,
   * delete, read status, folder list, move, search, body, the module's mail fetcher, then service
   * action. Changing either side means changing both. The RequestManager member is set only afterwards in
   * injectMailListPresenter, so it is not yet set while the constructor runs.
   */
  private MailListPresenter getMailListPresenter() {
    // Java evaluates these arguments left to right, so the use cases are built in this order and
    // the mail fetcher is requested ninth. If any repository or the fetcher is null, checkNotNull
    // throws before newMailListPresenter runs, and no presenter exists. The finished presenter
    // then passes through injectMailListPresenter before being returned.
    return injectMailListPresenter(MailListPresenterFactory.newMailListPresenter(getListMailUseCase(), getGetMailByQueueUseCase(), getDeleteMailUseCase(), getUpdateReadStatusUseCase(), getMenuTreeUseCase(), getMoveMailsUseCase(), getSearchMailUseCase(), getGetMailContentUseCase(), Preconditions.checkNotNull(appComponent.mailDataModule.getMailFetcher(), "Cannot return null from a non-@Nullable @Provides method"), getServiceActionUseCase()));
  }

  /**
   * Builds a new injector around a freshly built map on each call. DaggerFragment uses it to
   * inject child fragments. For example, a child CalendarSettingFragment is looked up by its class
   * and gets a new subcomponent from calendarSettingFragmentSubcomponentBuilderProvider.
   */
  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
  }

  private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>> getMapOfClassOfAndProviderOfFactoryOf() {
    // The capacity 37 equals the number of put calls below and only presizes the map, so adding a
    // fragment type means adding a put and raising the number to match. Lookup is by exact class,
    // so a child fragment whose type is not listed gets no factory from this injector. The raw
    // Provider casts are unchecked, so the compiler does not verify that each class is paired with
    // its own provider; a wrong pair would show up only when that fragment is injected. The
    // loading fragment itself is listed, so a nested instance gets its own subcomponent.
    return MapBuilder.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>newMapBuilder(37).put(CalendarByMonthFragment.class, (Provider) appComponent.calendarByMonthFragmentSubcomponentBuilderProvider)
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
   * Sets the members in a fixed sequence: the child-fragment injector, then the dump, then the
   * presenter. Because the presenter is built here, every injection creates nine use cases and a
   * presenter that belong to this fragment alone. The instance passed in is modified and returned
   * as is.
   */
  private LoadingMailListByMsgIdFragment injectLoadingMailListByMsgIdFragment(LoadingMailListByMsgIdFragment instance) {
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
    // The provider's value is cast to CompiledErrorDump. A provider that yields another type would
    // throw a ClassCastException here, after the child injector has already been set.
    BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, (CompiledErrorDump) appComponent.provideDumpToIgnoreCompiledErrorProvider.get());
    MailListFragment_MembersInjector.injectMailListPresenter(instance, getMailListPresenter());
    return instance;
  }

  /**
   * The RequestManager comes from the application component's provider and is separate from the mail
   * fetcher passed to the constructor. It is set only after construction.
   */
  private MailListPresenter injectMailListPresenter(MailListPresenter instance) {
    // get is called once per presenter. Whether that yields a shared fetcher or a new one depends
    // on how provideFetcherProvider is scoped.
    BaseApiPresenter_MembersInjector.injectFetcher(instance, appComponent.provideFetcherProvider.get());
    return instance;
  }

  @Override
  public void inject(LoadingMailListByMsgIdFragment fragment) {
    // Entry point of the subcomponent. The returned fragment is discarded because the filled
    // object is the same one passed in. Calling it twice on one fragment rebuilds and replaces all
    // three members.
    injectLoadingMailListByMsgIdFragment(fragment);
  }
}
