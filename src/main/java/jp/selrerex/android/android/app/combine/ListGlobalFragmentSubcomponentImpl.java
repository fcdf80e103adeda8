/*
 * Wires a ListGlobalFragment with its dependencies by hand from a shared AppComponentImpl. inject
 * passes the fragment to injectListGlobalFragment, which sets three members in turn: a child
 * fragment injector backed by a 37-entry class-to-builder-provider map, a CompiledErrorDump from
 * the app component's provider, and a ListGlobalPresenter. The presenter takes four use cases by
 * constructor, then gets a RequestManager fetcher by member injection. Two of those use cases wrap
 * the repository from globalModule and two wrap the schedule repository from cardModule. Only the
 * parent component is kept as state, so every inject call builds new objects throughout.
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
import jp.selrerex.android.renew.addressbook.di.ListGlobalFragmentSubcomponent;
import jp.selrerex.android.renew.addressbook.di.ListGlobalRepositoryFactory;
import jp.selrerex.android.renew.addressbook.di.ScheduleRepositoryFactory;
import jp.selrerex.android.renew.addressbook.usecase.AvailableFunctionUseCase;
import jp.selrerex.android.renew.addressbook.usecase.GlobalSearchInteractor;
import jp.selrerex.android.renew.addressbook.usecase.ListFilterSortGlobalUseCase;
import jp.selrerex.android.renew.addressbook.usecase.ScheduleUseCase;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.addressdetail.DetailAddressFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.carddetail.DetailCardFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.addresslist.ListAddressFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.cardlist.ListCardFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.globallist.ListGlobalFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.globallist.ListGlobalFragment_MembersInjector;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.globallist.ListGlobalPresenter;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.globallist.ListGlobalPresenter_Factory;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.link.LinkServiceFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.setting.ContactSettingFragment;
import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.CompiledErrorDump;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter_MembersInjector;
import jp.selrerex.android.renew.core.data.RequestManager;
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

// CHECKSTYLE:OFF

/**
 * Provides AndroidInjector of ListGlobalFragment
 */
final class ListGlobalFragmentSubcomponentImpl implements ListGlobalFragmentSubcomponent {
    /**
     * Only state of this subcomponent; every getter reads the modules and providers it needs from
     * here on each call.
     */
    final AppComponentImpl appComponent;

    /**
     * Keeps the parent component so that later injections can reach its modules and providers.
     */
    ListGlobalFragmentSubcomponentImpl(AppComponentImpl appComponent, ListGlobalFragmentSubcomponentBuilderImpl builder) {
        this.appComponent = appComponent;
    }

    /**
     * Builds a new DispatchingAndroidInjector over a freshly made map each call; it resolves a
     * child fragment's class to the matching builder provider from that map.
     */
    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
        return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
    }

    /**
     * Constructs the presenter from four newly built use cases, in the order
     * GlobalSearchInteractor, ListFilterSortGlobalUseCase, ScheduleUseCase,
     * AvailableFunctionUseCase, then passes it through injectListGlobalPresenter so that the
     * fetcher is set before it is returned.
     */
    private ListGlobalPresenter getListGlobalPresenter() {
        return injectListGlobalPresenter(
                ListGlobalPresenter_Factory.newListGlobalPresenter(
                        getSearchGAddressUseCase(),
                        getFilterSortGlobalUseCase(),
                        getGetScheduleDataUseCase(),
                        getAvailableFunctionUseCase()));
    }

    /**
     * Wraps the repository from appComponent.globalModule; a null from the provide method becomes
     * a NullPointerException with the given message instead of reaching the constructor.
     */
    private GlobalSearchInteractor getSearchGAddressUseCase() {
        return new GlobalSearchInteractor(Preconditions.checkNotNull(ListGlobalRepositoryFactory.proxyProvideListGlobalRepository(appComponent.globalModule),
                "Cannot return null from a non-@Nullable @Provides method"));
    }

    /**
     * Calls the provide method again instead of reusing the repository from
     * getSearchGAddressUseCase, so these two use cases share one repository only if the module
     * returns the same object each time.
     */
    private ListFilterSortGlobalUseCase getFilterSortGlobalUseCase() {
        return new ListFilterSortGlobalUseCase(Preconditions.checkNotNull(ListGlobalRepositoryFactory.proxyProvideListGlobalRepository(appComponent.globalModule),
                "Cannot return null from a non-@Nullable @Provides method"));
    }

    /**
     * Takes the schedule repository from cardModule, not globalModule, using the same null check.
     */
    private ScheduleUseCase getGetScheduleDataUseCase() {
        return new ScheduleUseCase(Preconditions.checkNotNull(ScheduleRepositoryFactory.proxyProvidScheduleRepository(appComponent.cardModule),
                "Cannot return null from a non-@Nullable @Provides method"));
    }

    /**
     * Built over the same kind of schedule repository as getGetScheduleDataUseCase, but fetched by
     * a separate call to the provide method.
     */
    private AvailableFunctionUseCase getAvailableFunctionUseCase() {
        return new AvailableFunctionUseCase(Preconditions.checkNotNull(ScheduleRepositoryFactory.proxyProvidScheduleRepository(appComponent.cardModule),
                "Cannot return null from a non-@Nullable @Provides method"));
    }

    /**
     * Same 37 class-to-builder-provider entries as the map in ListContactSubcomponentImpl, with
     * capacity 37 matching the count of put calls. The raw casts let each provider fit the map's
     * wildcard value type. ListGlobalFragment is itself one of the keys, so a child of that class
     * would also resolve through the app component's
     * listGlobalFragmentSubcomponentBuilderProvider.
     */
    private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>> getMapOfClassOfAndProviderOfFactoryOf() {
        return MapBuilder.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>newMapBuilder(37)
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
     * Sets three members on the fragment in order and returns the same instance; each value is
     * fully built before it is stored.
     */
    private ListGlobalFragment injectListGlobalFragment(ListGlobalFragment instance) {
        // Sets the child fragment injector member that dagger.android's DaggerFragment uses to
        // inject fragments nested inside this one.
        DaggerFragment_MembersInjector.injectChildFragmentInjector(
                instance, getDispatchingAndroidInjectorOfFragment());
        // Fetches a CompiledErrorDump from the app component's provider on every injection and
        // casts it to the type the base fragment's injector takes.
        BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(
                instance, (CompiledErrorDump) appComponent.provideDumpToIgnoreCompiledErrorProvider.get());
        // Stores the presenter last, after its fetcher has already been set by
        // getListGlobalPresenter.
        ListGlobalFragment_MembersInjector.injectMListGlobalPresenter(
                instance, getListGlobalPresenter());
        return instance;
    }

    /**
     * Member injection run after construction: the fetcher comes from the base presenter's
     * injector, taken from provideFetcherProvider and cast to RequestManager.
     */
    private ListGlobalPresenter injectListGlobalPresenter(ListGlobalPresenter instance) {
        BaseApiPresenter_MembersInjector.injectFetcher(
                instance, (RequestManager) appComponent.provideFetcherProvider.get());
        return instance;
    }

    /**
     * Entry point of the subcomponent interface: all three members are built at call time, so
     * injecting the same fragment twice replaces them with new objects.
     */
    @Override
    public void inject(ListGlobalFragment listGlobalFragment) {
        injectListGlobalFragment(listGlobalFragment);
    }

}
// CHECKSTYLE:ON
