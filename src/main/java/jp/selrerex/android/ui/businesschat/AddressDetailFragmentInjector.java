/*
 * Injects a DetailAddressFragment using the modules and provider fields of the parent
 * DaggerBusinessChatComponent. A call to inject goes to injectDetailAddressFragment, which sets
 * three members on the fragment: a DispatchingAndroidInjector built from a 46-entry map of
 * fragment classes to subcomponent builder providers, a value from
 * provideDumpToIgnoreCompiledErrorProvider, and a DetailAddressPresenter. The presenter is made
 * from four use cases. Each use case is created by its own getter from a repository that a module
 * factory returns. The presenter then receives a fetcher from the component. No state is kept
 * beyond the component, so every inject call rebuilds the map, the injector and the use cases, and
 * asks the presenter factory again.
 */
package jp.selrerex.android.ui.businesschat;

import android.support.v4.app.Fragment;

import java.util.Map;

import javax.inject.Provider;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import jp.selrerex.android.renew.addressbook.di.DetailAddressFragmentSubcomponent;
import jp.selrerex.android.renew.addressbook.di.ScheduleRepositoryFactory;
import jp.selrerex.android.renew.addressbook.di.UploadAvatarRepositoryFactory;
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
import jp.selrerex.android.renew.addressbook.usecase.AvailableFunctionUseCase;
import jp.selrerex.android.renew.addressbook.usecase.AvatarUseCase;
import jp.selrerex.android.renew.addressbook.usecase.ScheduleUseCase;
import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter_MembersInjector;
import jp.selrerex.android.renew.core.di.module.GoogleMapDataRepositoryFactory;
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
import jp.selrerex.msteam.presentation.ui.addmention.MSTSelectionMentionDialog;
import jp.selrerex.msteam.presentation.ui.chatgeneral.MSTChatGeneralFragment;
import jp.selrerex.msteam.presentation.ui.chattimeline.MSTChatTimeLineFragment;
import jp.selrerex.msteam.presentation.ui.files.MSTFilesFragment;
import jp.selrerex.msteam.presentation.ui.more.MSTMoreFragment;
import jp.selrerex.msteam.presentation.ui.people.MSTPeopleFragment;
import jp.selrerex.msteam.presentation.ui.people.people_mode_all.MSTPeopleModeAllFragment;
import jp.selrerex.msteam.presentation.ui.people.people_mode_teams.MSTPeopleModeTeamsFragment;
import jp.selrerex.msteam.presentation.ui.teams.MSTTeamsFragment;

final class AddressDetailFragmentInjector implements DetailAddressFragmentSubcomponent {
    /**
     * Parent component. Its cardModule, apiModule and apiAddressModule feed the repository
     * factories, and its provider fields supply the fetcher, the dump value and all 46 child
     * subcomponent builders.
     */
    final DaggerBusinessChatComponent component;
    
    /**
     * Stores only the component reference and resolves no binding, so every lookup happens later,
     * when inject runs.
     */
    AddressDetailFragmentInjector(final DaggerBusinessChatComponent component, final DetailAddressSubcomponentBuilder detailAddressSubcomponentBuilder) {
        this.component = component;
    }
    
    /**
     * Wraps the schedule repository obtained from cardModule. If the factory returns null,
     * Preconditions.checkNotNull throws a NullPointerException carrying the given message, so a
     * null repository fails here instead of later inside the use case.
     */
    private AvailableFunctionUseCase getAvailableFunctionUseCase() {
        return new AvailableFunctionUseCase(Preconditions.checkNotNull(ScheduleRepositoryFactory.proxyProvidScheduleRepository(this.component.cardModule), "Cannot return null from a non-@Nullable @Provides method"));
    }
    
    /**
     * Builds the presenter in two phases. The factory receives the four use cases as constructor
     * arguments in the order geo-code, schedule, avatar, available-function. Only after that does
     * injectDetailAddressPresenter set the fetcher, so the presenter's constructor cannot rely on
     * the fetcher being present.
     */
    private DetailAddressPresenter getDetailAddressPresenter() {
        return injectDetailAddressPresenter(DetailAddressPresenterFactory.newDetailAddressPresenter(getGeoCodeUseCase(), getGetScheduleDataUseCase(), getGetAvatarUseCase(), getAvailableFunctionUseCase()));
    }
    
    /**
     * Wraps the class-to-builder map in a DispatchingAndroidInjector, which the fragment uses for
     * its children. When a child fragment asks to be injected, its concrete class is looked up in
     * the map, and the matching subcomponent builder is taken from the provider. A child whose
     * class is not a key cannot be injected through this injector.
     */
    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
        return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
    }
    
    /**
     * The Google map data repository comes from apiModule. A null result fails the checkNotNull
     * with the shown message before the use case is created.
     */
    private GeoCodeUseCase getGeoCodeUseCase() {
        return new GeoCodeUseCase(Preconditions.checkNotNull(GoogleMapDataRepositoryFactory.proxyProvideGoogleMapDataRepository(this.component.apiModule), "Cannot return null from a non-@Nullable @Provides method"));
    }
    
    /**
     * The avatar use case is backed by the upload-avatar repository from apiAddressModule, with
     * the same null check.
     */
    private AvatarUseCase getGetAvatarUseCase() {
        return new AvatarUseCase(Preconditions.checkNotNull(UploadAvatarRepositoryFactory.proxyProvideUploadAvatarRepository(this.component.apiAddressModule), "Cannot return null from a non-@Nullable @Provides method"));
    }
    
    /**
     * Makes its own call into the same schedule repository factory with cardModule. Whether this
     * returns the same repository as the call in getAvailableFunctionUseCase depends on that
     * factory, not on this class.
     */
    private ScheduleUseCase getGetScheduleDataUseCase() {
        return new ScheduleUseCase(Preconditions.checkNotNull(ScheduleRepositoryFactory.proxyProvidScheduleRepository(this.component.cardModule), "Cannot return null from a non-@Nullable @Provides method"));
    }
    
    /**
     * Presized for 46 entries, which matches the number of put calls: 10 calendar fragments, 7
     * address-book fragments (DetailAddressFragment among them), 10 mail fragments, 5 task
     * fragments, 5 memo fragments and 9 MST screens including MSTSelectionMentionDialog. Java
     * generics are invariant, so the raw (Provider) casts are what let each builder provider be
     * stored as a Provider of AndroidInjector.Factory. A new child screen needs another put here;
     * 46 is only the initial capacity.
     */
    private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>> getMapOfClassOfAndProviderOfFactoryOf() {
        return MapBuilder.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>newMapBuilder(46).put(CalendarByMonthFragment.class, (Provider) this.component.calendarByMonthFragmentSubcomponentBuilderProvider).put(CalendarByMonthItemFragment.class, (Provider) this.component.calendarByMonthItemFragmentSubcomponentBuilderProvider).put(CalendarByDayFragment.class, (Provider) this.component.calendarByDayFragmentSubcomponentBuilderProvider).put(CalendarItemDetailFragment.class, (Provider) this.component.calendarItemDetailFragmentSubcomponentBuilderProvider).put(CalendarModifyFragment.class, (Provider) this.component.calendarModifyFragmentSubcomponentBuilderProvider).put(CalendarGroupListFragment.class, (Provider) this.component.calendarGroupListFragmentSubcomponentBuilderProvider).put(CalendarByAgendaFragment.class, (Provider) this.component.calendarByAgendaFragmentSubcomponentBuilderProvider).put(CalendarSettingFragment.class, (Provider) this.component.calendarSettingFragmentSubcomponentBuilderProvider).put(CalendarByWeekGroupItemFragment.class, (Provider) this.component.calendarByWeekGroupItemFragmentSubcomponentBuilderProvider).put(CalendarByGroupWeekFragment.class, (Provider) this.component.calendarByGroupWeekFragmentSubcomponentBuilderProvider).put(ListAddressFragment.class, (Provider) this.component.listAddressFragmentSubcomponentBuilderProvider).put(LinkServiceFragment.class, (Provider) this.component.linkServiceFragmentSubcomponentBuilderProvider).put(DetailAddressFragment.class, (Provider) this.component.detailAddressFragmentSubcomponentBuilderProvider).put(ContactSettingFragment.class, (Provider) this.component.contactSettingFragmentSubcomponentBuilderProvider).put(ListCardFragment.class, (Provider) this.component.listCardFragmentSubcomponentBuilderProvider).put(DetailCardFragment.class, (Provider) this.component.detailCardFragmentSubcomponentBuilderProvider).put(ListGlobalFragment.class, (Provider) this.component.listGlobalFragmentSubcomponentBuilderProvider).put(MenuTreeFragment.class, (Provider) this.component.menuTreeFragmentSubcomponentBuilderProvider).put(LoadingMailListByMsgIdFragment.class, (Provider) this.component.loadingMailListByMsgIdFragmentSubcomponentBuilderProvider).put(LoadingMailListByPagingFragment.class, (Provider) this.component.loadingMailListByPagingFragmentSubcomponentBuilderProvider).put(MailCompositionFragment.class, (Provider) this.component.mailCompositionFragmentSubcomponentBuilderProvider).put(MailDetailRenewFragment.class, (Provider) this.component.mailDetailRenewFragmentSubcomponentBuilderProvider).put(SearchingMailFragment.class, (Provider) this.component.searchingMailFragmentSubcomponentBuilderProvider).put(AdvanceSearchFragment.class, (Provider) this.component.advanceSearchFragmentSubcomponentBuilderProvider).put(ExternalDomainCheckFragment.class, (Provider) this.component.externalDomainCheckFragmentSubcomponentBuilderProvider).put(MailItemDetailFragment.class, (Provider) this.component.mailItemDetailFragmentSubcomponentBuilderProvider).put(MailSettingFragment.class, (Provider) this.component.mailSettingFragmentSubcomponentBuilderProvider).put(TaskLeftMenuFragment.class, (Provider) this.component.taskLeftMenuFragmentSubcomponentBuilderProvider).put(TaskListFragment.class, (Provider) this.component.taskListFragmentSubcomponentBuilderProvider).put(TaskModifyFragment.class, (Provider) this.component.taskModifyFragmentSubcomponentBuilderProvider).put(TaskSettingFragment.class, (Provider) this.component.taskSettingFragmentSubcomponentBuilderProvider).put(TaskDetailFragment.class, (Provider) this.component.taskDetailFragmentSubcomponentBuilderProvider).put(MemoListFragment.class, (Provider) this.component.memoListFragmentSubcomponentBuilderProvider).put(MemoDetailFragment.class, (Provider) this.component.memoDetailFragmentSubcomponentBuilderProvider).put(MemoModifyFragment.class, (Provider) this.component.memoModifyFragmentSubcomponentBuilderProvider).put(MemoLeftMenuFragment.class, (Provider) this.component.memoLeftMenuFragmentSubcomponentBuilderProvider).put(MemoSettingFragment.class, (Provider) this.component.memoSettingFragmentSubcomponentBuilderProvider).put(MSTMoreFragment.class, (Provider) this.component.mSTMoreFragmentSubcomponentBuilderProvider).put(MSTFilesFragment.class, (Provider) this.component.mSTFilesFragmentSubcomponentBuilderProvider).put(MSTTeamsFragment.class, (Provider) this.component.mSTTeamsFragmentSubcomponentBuilderProvider).put(MSTChatGeneralFragment.class, (Provider) this.component.mSTChatGeneralFragmentSubcomponentBuilderProvider).put(MSTChatTimeLineFragment.class, (Provider) this.component.mSTChatTimeLineFragmentSubcomponentBuilderProvider).put(MSTPeopleFragment.class, (Provider) this.component.mSTPeopleFragmentSubcomponentBuilderProvider).put(MSTPeopleModeTeamsFragment.class, (Provider) this.component.mSTPeopleModeTeamsFragmentSubcomponentBuilderProvider).put(MSTPeopleModeAllFragment.class, (Provider) this.component.mSTPeopleModeAllFragmentSubcomponentBuilderProvider).put(MSTSelectionMentionDialog.class, (Provider) this.component.mSTSelectionMentionDialogSubcomponentBuilderProvider).build();
    }
    
    /**
     * Sets the fragment's members and returns the same instance. The order is: the child-fragment
     * injector used by DaggerFragment, then the value from
     * provideDumpToIgnoreCompiledErrorProvider for the base fragment, then a presenter built
     * afresh on each call. These members are empty until this runs, so inject must be called
     * before the fragment reads any of them.
     */
    private DetailAddressFragment injectDetailAddressFragment(DetailAddressFragment detailAddressFragment) {
        DaggerFragment_MembersInjector.injectChildFragmentInjector(detailAddressFragment, getDispatchingAndroidInjectorOfFragment());
        BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(detailAddressFragment, component.provideDumpToIgnoreCompiledErrorProvider.get());
        DetailAddressFragmentMembersInjector.injectMDetailAddressPresenter(detailAddressFragment, getDetailAddressPresenter());
        return detailAddressFragment;
    }
    
    /**
     * Performs member injection for the presenter's base class. The fetcher comes from the
     * component's provideFetcherProvider, whose get() decides whether the instance is shared. It
     * returns the same presenter so the call can be nested inside getDetailAddressPresenter.
     */
    private DetailAddressPresenter injectDetailAddressPresenter(DetailAddressPresenter detailAddressPresenter) {
        BaseApiPresenter_MembersInjector.injectFetcher(detailAddressPresenter, component.provideFetcherProvider.get());
        return detailAddressPresenter;
    }
    
    /**
     * Entry point of the subcomponent. The value that injectDetailAddressFragment returns is
     * discarded, because the fragment passed in is changed in place.
     */
    @Override
    public void inject(DetailAddressFragment detailAddressFragment) {
        injectDetailAddressFragment(detailAddressFragment);
    }
}
