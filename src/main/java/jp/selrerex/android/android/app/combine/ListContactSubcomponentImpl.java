/*
 * Wires a ListContactActivity with its dependencies by hand, using objects held by a shared
 * AppComponentImpl. inject passes the activity to injectListContactActivity, which sets two
 * members on it. The first is a fragment injector backed by a map from 37 fragment classes to
 * builder providers. The second is a ListContactPresenter, built by constructor from three use
 * cases and then given a RequestManager fetcher by member injection. Each use case wraps a
 * repository taken from the app component's addressModule. No field but the parent component is
 * kept, so every inject call builds a fresh map, injector, presenter and set of use cases, and
 * only the app component's modules and providers are shared between calls.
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
import jp.selrerex.android.renew.addressbook.di.DetailAddressRepositoryFactory;
import jp.selrerex.android.renew.addressbook.di.FolderNameRepositoryFactory;
import jp.selrerex.android.renew.addressbook.di.ImportAddressRepositoryFactory;
import jp.selrerex.android.renew.addressbook.di.ListContactActivitySubcomponent;
import jp.selrerex.android.renew.addressbook.usecase.ChangeFolderNameUseCase;
import jp.selrerex.android.renew.addressbook.usecase.DetailAddressUseCase;
import jp.selrerex.android.renew.addressbook.usecase.ImportAddressUseCase;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.addressdetail.DetailAddressFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.carddetail.DetailCardFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.ListContactActivity;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.ListContactActivityMembersInjector;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.ListContactPresenter;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.ListContactPresenterFactory;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.addresslist.ListAddressFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.cardlist.ListCardFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.globallist.ListGlobalFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.link.LinkServiceFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.setting.ContactSettingFragment;
import jp.selrerex.android.renew.core.base.BaseActivityMembersInjector;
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
 * Provides AndroidInjector of ListContactActivity.
 */
final class ListContactSubcomponentImpl implements ListContactActivitySubcomponent {
    /**
     * Parent component whose modules and providers supply every dependency built here; each getter
     * reads it again on every call instead of caching what it returns.
     */
    final AppComponentImpl appComponent;

    /**
     * Keeps the parent component so that later injections can reach its modules and providers.
     */
    ListContactSubcomponentImpl(
            AppComponentImpl appComponent, ListContactActivityBuilder builder) {
        this.appComponent = appComponent;
    }

    /**
     * Wraps a newly built class-to-provider map in a DispatchingAndroidInjector, which looks up
     * the requesting fragment's class in that map and uses the builder provider found there; a
     * fragment class that is not a key gets no factory from it.
     */
    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
        return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
                getMapOfClassOfAndProviderOfFactoryOf());
    }

    /**
     * Two steps in fixed order: the factory first constructs the presenter from the folder-name,
     * detail-address and import-address use cases, in that argument order, then
     * injectListContactPresenter sets the fetcher, so the caller only ever receives a presenter
     * with both done.
     */
    private ListContactPresenter getListContactPresenter() {
        return injectListContactPresenter(
                ListContactPresenterFactory.newListContactPresenter(
                        getFolderNameUseCase(), getDetailAddressUseCase(), getImportAddressUseCase()));
    }

    /**
     * Wraps the folder-name repository from appComponent.addressModule; checkNotNull turns a null
     * from that provide method into a NullPointerException carrying the given message, so null
     * never reaches the use case constructor.
     */
    private ChangeFolderNameUseCase getFolderNameUseCase() {
        return new ChangeFolderNameUseCase(Preconditions.checkNotNull(FolderNameRepositoryFactory.proxyProvideFolderNameRepository(appComponent.addressModule),
                "Cannot return null from a non-@Nullable @Provides method"));
    }

    /**
     * Same pattern as getFolderNameUseCase, with the detail-address repository from the same
     * module.
     */
    private DetailAddressUseCase getDetailAddressUseCase() {
        return new DetailAddressUseCase(Preconditions.checkNotNull(DetailAddressRepositoryFactory.proxyProvideDetailAddressRepository(appComponent.addressModule),
                "Cannot return null from a non-@Nullable @Provides method"));
    }

    /**
     * Same pattern again, with the import-address repository; each call asks the module anew, so
     * whether calls share one repository depends only on that module's provide method.
     */
    private ImportAddressUseCase getImportAddressUseCase() {
        return new ImportAddressUseCase(Preconditions.checkNotNull(ImportAddressRepositoryFactory.proxyProvideImportAddressRepository(appComponent.addressModule),
                "Cannot return null from a non-@Nullable @Provides method"));
    }

    /**
     * Maps each supported Fragment class to the app component's provider of that fragment's
     * subcomponent builder. There are 37 put calls covering calendar, address book, mail, task and
     * memo screens, and newMapBuilder(37) is given that same count. The raw (Provider) cast lets
     * each provider be stored under the map's Provider<AndroidInjector.Factory<? extends
     * Fragment>> value type whatever its own type argument, since Java generics do not allow that
     * assignment directly. ListGlobalFragmentSubcomponentImpl builds the same 37 entries in its
     * own map, and editing one map does not change the other.
     */
    private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>> getMapOfClassOfAndProviderOfFactoryOf() {
        return MapBuilder.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
                newMapBuilder(37)
                .put(CalendarByMonthFragment.class,
                        (Provider) appComponent.calendarByMonthFragmentSubcomponentBuilderProvider)
                .put(CalendarByMonthItemFragment.class,
                        (Provider) appComponent.calendarByMonthItemFragmentSubcomponentBuilderProvider)
                .put(CalendarByDayFragment.class,
                        (Provider) appComponent.calendarByDayFragmentSubcomponentBuilderProvider)
                .put(CalendarItemDetailFragment.class,
                        (Provider) appComponent.calendarItemDetailFragmentSubcomponentBuilderProvider)
                .put(CalendarModifyFragment.class,
                        (Provider) appComponent.calendarModifyFragmentSubcomponentBuilderProvider)
                .put(CalendarGroupListFragment.class,
                        (Provider) appComponent.calendarGroupListFragmentSubcomponentBuilderProvider)
                .put(CalendarByAgendaFragment.class,
                        (Provider) appComponent.calendarByAgendaFragmentSubcomponentBuilderProvider)
                .put(CalendarSettingFragment.class,
                        (Provider) appComponent.calendarSettingFragmentSubcomponentBuilderProvider)
                .put(CalendarByWeekGroupItemFragment.class,
                        (Provider) appComponent.calendarByWeekGroupItemFragmentSubcomponentBuilderProvider)
                .put(CalendarByGroupWeekFragment.class,
                        (Provider) appComponent.calendarByGroupWeekFragmentSubcomponentBuilderProvider)
                .put(ListAddressFragment.class,
                        (Provider) appComponent.listAddressFragmentSubcomponentBuilderProvider)
                .put(LinkServiceFragment.class,
                        (Provider) appComponent.linkServiceFragmentSubcomponentBuilderProvider)
                .put(DetailAddressFragment.class,
                        (Provider) appComponent.detailAddressFragmentSubcomponentBuilderProvider)
                .put(ContactSettingFragment.class,
                        (Provider) appComponent.contactSettingFragmentSubcomponentBuilderProvider)
                .put(ListCardFragment.class,
                        (Provider) appComponent.listCardFragmentSubcomponentBuilderProvider)
                .put(DetailCardFragment.class,
                        (Provider) appComponent.detailCardFragmentSubcomponentBuilderProvider)
                .put(ListGlobalFragment.class,
                        (Provider) appComponent.listGlobalFragmentSubcomponentBuilderProvider)
                .put(MenuTreeFragment.class,
                        (Provider) appComponent.menuTreeFragmentSubcomponentBuilderProvider)
                .put(LoadingMailListByMsgIdFragment.class,
                        (Provider) appComponent.loadingMailListByMsgIdFragmentSubcomponentBuilderProvider)
                .put(LoadingMailListByPagingFragment.class,
                        (Provider) appComponent.loadingMailListByPagingFragmentSubcomponentBuilderProvider)
                .put(MailCompositionFragment.class,
                        (Provider) appComponent.mailCompositionFragmentSubcomponentBuilderProvider)
                .put(MailDetailRenewFragment.class,
                        (Provider) appComponent.mailDetailRenewFragmentSubcomponentBuilderProvider)
                .put(SearchingMailFragment.class,
                        (Provider) appComponent.searchingMailFragmentSubcomponentBuilderProvider)
                .put(AdvanceSearchFragment.class,
                        (Provider) appComponent.advanceSearchFragmentSubcomponentBuilderProvider)
                .put(ExternalDomainCheckFragment.class,
                        (Provider) appComponent.externalDomainCheckFragmentSubcomponentBuilderProvider)
                .put(MailItemDetailFragment.class,
                        (Provider) appComponent.mailItemDetailFragmentSubcomponentBuilderProvider)
                .put(MailSettingFragment.class,
                        (Provider) appComponent.mailSettingFragmentSubcomponentBuilderProvider)
                .put(TaskLeftMenuFragment.class,
                        (Provider) appComponent.taskLeftMenuFragmentSubcomponentBuilderProvider)
                .put(TaskListFragment.class,
                        (Provider) appComponent.taskListFragmentSubcomponentBuilderProvider)
                .put(TaskModifyFragment.class,
                        (Provider) appComponent.taskModifyFragmentSubcomponentBuilderProvider)
                .put(TaskSettingFragment.class,
                        (Provider) appComponent.taskSettingFragmentSubcomponentBuilderProvider)
                .put(TaskDetailFragment.class,
                        (Provider) appComponent.taskDetailFragmentSubcomponentBuilderProvider)
                .put(MemoListFragment.class,
                        (Provider) appComponent.memoListFragmentSubcomponentBuilderProvider)
                .put(MemoDetailFragment.class,
                        (Provider) appComponent.memoDetailFragmentSubcomponentBuilderProvider)
                .put(MemoModifyFragment.class,
                        (Provider) appComponent.memoModifyFragmentSubcomponentBuilderProvider)
                .put(MemoLeftMenuFragment.class,
                        (Provider) appComponent.memoLeftMenuFragmentSubcomponentBuilderProvider)
                .put(MemoSettingFragment.class,
                        (Provider) appComponent.memoSettingFragmentSubcomponentBuilderProvider)
                .build();
    }

    /**
     * Sets the activity's members in place and returns the same instance it was given.
     */
    private ListContactActivity injectListContactActivity(ListContactActivity instance) {
        // Stores a newly built fragment injector in the member set by the base activity's
        // injector; each call supplies a new one built from a fresh map.
        BaseActivityMembersInjector.injectSupportFragmentInjector(
                instance, getDispatchingAndroidInjectorOfFragment());
        // Then stores a new presenter, whose fetcher has already been set, through
        // ListContactActivityMembersInjector.
        ListContactActivityMembersInjector.injectMListContactPresenter(
                instance, getListContactPresenter());
        return instance;
    }

    /**
     * Member injection for the presenter, run after construction: the fetcher comes from the base
     * presenter's injector and not from the constructor.
     */
    private ListContactPresenter injectListContactPresenter(ListContactPresenter instance) {
        // provideFetcherProvider.get() runs once for each presenter built; whether it returns one
        // shared object or a new one is up to that provider. The cast narrows its result to the
        // RequestManager type that the injector takes.
        BaseApiPresenter_MembersInjector.injectFetcher(
                instance, (RequestManager) appComponent.provideFetcherProvider.get());
        return instance;
    }

    /**
     * Entry point of the subcomponent interface: everything the activity needs is built at this
     * moment, so calling it twice on one activity replaces both members with new objects.
     */
    @Override
    public void inject(ListContactActivity listContactActivity) {
        injectListContactActivity(listContactActivity);
    }
}
// CHECKSTYLE:ON
