/*
 * Injects a DetailAddressFragment. inject passes the fragment to injectDetailAddressFragment,
 * which sets a child-fragment DispatchingAndroidInjector, a CompiledErrorDump from the app
 * component and a DetailAddressPresenter. The presenter is built by constructor injection from
 * four use cases; each is created fresh around a repository returned by a module that
 * appComponentImpl holds. The presenter then receives its fetcher through
 * injectDetailAddressPresenter. The dispatcher uses the same 37-entry map of fragment classes to
 * builder providers as the contact-setting subcomponent. Nothing is cached, so each inject call
 * creates new use cases, a new presenter, map and dispatcher.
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
import jp.selrerex.android.renew.addressbook.di.UploadAvatarRepositoryFactory;
import jp.selrerex.android.renew.addressbook.di.ScheduleRepositoryFactory;
import jp.selrerex.android.renew.addressbook.di.DetailAddressFragmentSubcomponent;
import jp.selrerex.android.renew.addressbook.usecase.AvailableFunctionUseCase;
import jp.selrerex.android.renew.addressbook.usecase.AvatarUseCase;
import jp.selrerex.android.renew.addressbook.usecase.ScheduleUseCase;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.addressdetail.DetailAddressFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.addressdetail.DetailAddressFragmentMembersInjector;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.addressdetail.DetailAddressPresenter;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.addressdetail.DetailAddressPresenterFactory;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.carddetail.DetailCardFragment;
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
 * Subcomponent created by DetailAddressFragmentSubcomponentBuilder.build after a fragment has been
 * seeded.
 */
final class DetailAddressFragmentSubcomponentImpl implements DetailAddressFragmentSubcomponent {
    /**
     * Source of the modules (cardModule, apiModule, apiAddressModule) and the providers that this
     * class reads directly.
     */
    final AppComponentImpl appComponentImpl;

    DetailAddressFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
                                          DetailAddressFragmentSubcomponentBuilder detailAddressFragmentSubcomponentBuilder) {
        this.appComponentImpl = appComponentImpl;
    }

    /**
     * Wraps the schedule repository from cardModule. checkNotNull turns a null from that module
     * method into a NullPointerException carrying the given message, so no use case is built
     * around a null repository.
     */
    private AvailableFunctionUseCase getAvailableFunctionUseCase() {
        // The message is the standard text for a provider method that returned null without being
        // marked @Nullable.
        return new AvailableFunctionUseCase(Preconditions.checkNotNull(
                ScheduleRepositoryFactory.proxyProvidScheduleRepository(appComponentImpl.cardModule),
                "Cannot return null from a non-@Nullable @Provides method"));
    }

    /**
     * Arguments go in the factory's parameter order: geocoding, schedule data, avatar, available
     * functions. All four are distinct types, so a wrong order fails to compile. The constructed
     * presenter still lacks its fetcher until injectDetailAddressPresenter sets it.
     */
    private DetailAddressPresenter getDetailAddressPresenter() {
        return injectDetailAddressPresenter(
                DetailAddressPresenterFactory.newDetailAddressPresenter(
                        getGeoCodeUseCase(), getGetScheduleDataUseCase(), getGetAvatarUseCase(), getAvailableFunctionUseCase()));
    }

    /**
     * Child fragments of the detail screen are looked up by class in the map below; a class
     * missing from that map cannot be injected through this dispatcher.
     */
    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
        return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
    }

    /**
     * Builds the geocoding use case around the map data repository that apiModule provides, with
     * the same null check as the other use cases.
     */
    private GeoCodeUseCase getGeoCodeUseCase() {
        return new GeoCodeUseCase(Preconditions.checkNotNull(
                GoogleMapDataRepositoryFactory.proxyProvideGoogleMapDataRepository(appComponentImpl.apiModule),
                "Cannot return null from a non-@Nullable @Provides method"));
    }

    /**
     * Avatar use case backed by the repository that apiAddressModule provides; a null from that
     * module method throws NullPointerException here.
     */
    private AvatarUseCase getGetAvatarUseCase() {
        return new AvatarUseCase(Preconditions.checkNotNull(
                UploadAvatarRepositoryFactory.proxyProvideUploadAvatarRepository(appComponentImpl.apiAddressModule),
                "Cannot return null from a non-@Nullable @Provides method"));
    }

    /**
     * Calls the same cardModule method as getAvailableFunctionUseCase a second time instead of
     * reusing one result. Whether both use cases hold the same repository therefore depends on
     * what that module method returns on each call.
     */
    private ScheduleUseCase getGetScheduleDataUseCase() {
        return new ScheduleUseCase(Preconditions.checkNotNull(
                ScheduleRepositoryFactory.proxyProvidScheduleRepository(appComponentImpl.cardModule),
                "Cannot return null from a non-@Nullable @Provides method"));
    }

    /**
     * Same 37 fragment classes as in ContactSettingFragmentSubcomponentImpl, each mapped to the
     * parent's builder provider for that fragment; the map is rebuilt on every call.
     */
    private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
    getMapOfClassOfAndProviderOfFactoryOf() {
        // 37 sizes the builder and equals the number of put calls. The raw casts let each builder
        // provider sit under the map's general value type. DetailAddressFragment maps to its own
        // builder provider, so a nested instance would get a new subcomponent of this class.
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
                .put(
                        LoadingMailListByPagingFragment.class,
                        (Provider) appComponentImpl.loadingMailListByPagingFragmentSubcomponentBuilderProvider)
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
     * Sets members superclass first: the child-fragment injector, then the base fragment's error
     * dump, then this screen's presenter. It returns the same fragment it was given.
     */
    private DetailAddressFragment injectDetailAddressFragment(DetailAddressFragment detailAddressFragment) {
        // A new map and dispatcher are made for each injected fragment.
        dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(
                detailAddressFragment, getDispatchingAndroidInjectorOfFragment());
        BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(
                detailAddressFragment,
                appComponentImpl.provideDumpToIgnoreCompiledErrorProvider.get());
        // The presenter handed over is complete: it has its four use cases from the constructor
        // plus the fetcher set by injectDetailAddressPresenter.
        DetailAddressFragmentMembersInjector.injectMDetailAddressPresenter(
                detailAddressFragment, getDetailAddressPresenter());
        return detailAddressFragment;
    }

    /**
     * Only the fetcher from the shared API presenter base is set here, unlike the contact-setting
     * presenter, which also receives preferences; everything else arrived through the constructor.
     */
    private DetailAddressPresenter injectDetailAddressPresenter(DetailAddressPresenter detailAddressPresenter) {
        BaseApiPresenter_MembersInjector.injectFetcher(
                detailAddressPresenter, appComponentImpl.provideFetcherProvider.get());
        return detailAddressPresenter;
    }

    /**
     * Called with the seeded fragment once the subcomponent is built; injection happens in place
     * on the argument.
     */
    @Override
    public void inject(DetailAddressFragment fragment) {
        injectDetailAddressFragment(fragment);
    }
}
