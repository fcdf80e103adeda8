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

/**
 * Fills the injected members of a DetailAddressFragment from the shared
 * DaggerBusinessChatComponent. It keeps only the component. Every other object, presenter and use
 * cases included, is built anew on each inject call, so two fragments never share a presenter.
 */
final class AddressDetailFragmentInjector implements DetailAddressFragmentSubcomponent {
    final DaggerBusinessChatComponent component;
    
    AddressDetailFragmentInjector(final DaggerBusinessChatComponent component, final DetailAddressSubcomponentBuilder detailAddressSubcomponentBuilder) {
        this.component = component;
    }
    
    /**
     * This and getGetScheduleDataUseCase each make their own call to the cardModule schedule
     * provider. Whether the two use cases share a repository depends on that provider method, not
     * on this class.
     */
    private AvailableFunctionUseCase getAvailableFunctionUseCase() {
        // A null from the provider fails here with a NullPointerException carrying this message,
        // not later inside the use case.
        return new AvailableFunctionUseCase(Preconditions.checkNotNull(ScheduleRepositoryFactory.proxyProvidScheduleRepository(this.component.cardModule), "Cannot return null from a non-@Nullable @Provides method"));
    }
    
    /**
     * Constructor arguments are geo-code, schedule, avatar and available-function use cases, in
     * that order. The fetcher is set through member injection before the presenter is returned, so
     * no caller ever receives it without one.
     */
    private DetailAddressPresenter getDetailAddressPresenter() {
        return injectDetailAddressPresenter(DetailAddressPresenterFactory.newDetailAddressPresenter(getGeoCodeUseCase(), getGetScheduleDataUseCase(), getGetAvatarUseCase(), getAvailableFunctionUseCase()));
    }
    
    /**
     * Child injector handed to the fragment for fragments it hosts. Injecting a child whose class
     * is not a key in the map below fails, so a new child fragment type must also be added there.
     */
    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
        return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
    }
    
    private GeoCodeUseCase getGeoCodeUseCase() {
        return new GeoCodeUseCase(Preconditions.checkNotNull(GoogleMapDataRepositoryFactory.proxyProvideGoogleMapDataRepository(this.component.apiModule), "Cannot return null from a non-@Nullable @Provides method"));
    }
    
    private AvatarUseCase getGetAvatarUseCase() {
        return new AvatarUseCase(Preconditions.checkNotNull(UploadAvatarRepositoryFactory.proxyProvideUploadAvatarRepository(this.component.apiAddressModule), "Cannot return null from a non-@Nullable @Provides method"));
    }
    
    private ScheduleUseCase getGetScheduleDataUseCase() {
        return new ScheduleUseCase(Preconditions.checkNotNull(ScheduleRepositoryFactory.proxyProvidScheduleRepository(this.component.cardModule), "Cannot return null from a non-@Nullable @Provides method"));
    }
    
    /**
     * Rebuilt on every call, so each injected fragment gets its own map instance. The builder
     * providers it holds all come from the shared component.
     */
    private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>> getMapOfClassOfAndProviderOfFactoryOf() {
        // The 46 passed to newMapBuilder is a size hint that matches the 46 put calls below. Keep
        // the two in step when adding or removing a fragment. A second put with the same class
        // replaces the earlier entry. The values are Providers, so no subcomponent builder is
        // created until a fragment of that class is looked up.
        return MapBuilder.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>newMapBuilder(46).put(CalendarByMonthFragment.class, this.component.calendarByMonthFragmentSubcomponentBuilderProvider).put(CalendarByMonthItemFragment.class, this.component.calendarByMonthItemFragmentSubcomponentBuilderProvider).put(CalendarByDayFragment.class, this.component.calendarByDayFragmentSubcomponentBuilderProvider).put(CalendarItemDetailFragment.class, this.component.calendarItemDetailFragmentSubcomponentBuilderProvider).put(CalendarModifyFragment.class, this.component.calendarModifyFragmentSubcomponentBuilderProvider).put(CalendarGroupListFragment.class, this.component.calendarGroupListFragmentSubcomponentBuilderProvider).put(CalendarByAgendaFragment.class, this.component.calendarByAgendaFragmentSubcomponentBuilderProvider).put(CalendarSettingFragment.class, this.component.calendarSettingFragmentSubcomponentBuilderProvider).put(CalendarByWeekGroupItemFragment.class, this.component.calendarByWeekGroupItemFragmentSubcomponentBuilderProvider).put(CalendarByGroupWeekFragment.class, this.component.calendarByGroupWeekFragmentSubcomponentBuilderProvider).put(ListAddressFragment.class, this.component.listAddressFragmentSubcomponentBuilderProvider).put(LinkServiceFragment.class, this.component.linkServiceFragmentSubcomponentBuilderProvider).put(DetailAddressFragment.class, this.component.detailAddressFragmentSubcomponentBuilderProvider).put(ContactSettingFragment.class, this.component.contactSettingFragmentSubcomponentBuilderProvider).put(ListCardFragment.class, this.component.listCardFragmentSubcomponentBuilderProvider).put(DetailCardFragment.class, this.component.detailCardFragmentSubcomponentBuilderProvider).put(ListGlobalFragment.class, this.component.listGlobalFragmentSubcomponentBuilderProvider).put(MenuTreeFragment.class, this.component.menuTreeFragmentSubcomponentBuilderProvider).put(LoadingMailListByMsgIdFragment.class, this.component.loadingMailListByMsgIdFragmentSubcomponentBuilderProvider).put(LoadingMailListByPagingFragment.class, this.component.loadingMailListByPagingFragmentSubcomponentBuilderProvider).put(MailCompositionFragment.class, this.component.mailCompositionFragmentSubcomponentBuilderProvider).put(MailDetailRenewFragment.class, this.component.mailDetailRenewFragmentSubcomponentBuilderProvider).put(SearchingMailFragment.class, this.component.searchingMailFragmentSubcomponentBuilderProvider).put(AdvanceSearchFragment.class, this.component.advanceSearchFragmentSubcomponentBuilderProvider).put(ExternalDomainCheckFragment.class, this.component.externalDomainCheckFragmentSubcomponentBuilderProvider).put(MailItemDetailFragment.class, this.component.mailItemDetailFragmentSubcomponentBuilderProvider).put(MailSettingFragment.class, this.component.mailSettingFragmentSubcomponentBuilderProvider).put(TaskLeftMenuFragment.class, this.component.taskLeftMenuFragmentSubcomponentBuilderProvider).put(TaskListFragment.class, this.component.taskListFragmentSubcomponentBuilderProvider).put(TaskModifyFragment.class, this.component.taskModifyFragmentSubcomponentBuilderProvider).put(TaskSettingFragment.class, this.component.taskSettingFragmentSubcomponentBuilderProvider).put(TaskDetailFragment.class, this.component.taskDetailFragmentSubcomponentBuilderProvider).put(MemoListFragment.class, this.component.memoListFragmentSubcomponentBuilderProvider).put(MemoDetailFragment.class, this.component.memoDetailFragmentSubcomponentBuilderProvider).put(MemoModifyFragment.class, this.component.memoModifyFragmentSubcomponentBuilderProvider).put(MemoLeftMenuFragment.class, this.component.memoLeftMenuFragmentSubcomponentBuilderProvider).put(MemoSettingFragment.class, this.component.memoSettingFragmentSubcomponentBuilderProvider).put(MSTMoreFragment.class, this.component.mSTMoreFragmentSubcomponentBuilderProvider).put(MSTFilesFragment.class, this.component.mSTFilesFragmentSubcomponentBuilderProvider).put(MSTTeamsFragment.class, this.component.mSTTeamsFragmentSubcomponentBuilderProvider).put(MSTChatGeneralFragment.class, this.component.mSTChatGeneralFragmentSubcomponentBuilderProvider).put(MSTChatTimeLineFragment.class, this.component.mSTChatTimeLineFragmentSubcomponentBuilderProvider).put(MSTPeopleFragment.class, this.component.mSTPeopleFragmentSubcomponentBuilderProvider).put(MSTPeopleModeTeamsFragment.class, this.component.mSTPeopleModeTeamsFragmentSubcomponentBuilderProvider).put(MSTPeopleModeAllFragment.class, this.component.mSTPeopleModeAllFragmentSubcomponentBuilderProvider).put(MSTSelectionMentionDialog.class, this.component.mSTSelectionMentionDialogSubcomponentBuilderProvider).build();
    }
    
    /**
     * The presenter is built inside this call, so a fresh one, with fresh use cases, is injected
     * each time the fragment is injected.
     */
    private DetailAddressFragment injectDetailAddressFragment(DetailAddressFragment detailAddressFragment) {
        DaggerFragment_MembersInjector.injectChildFragmentInjector(detailAddressFragment, getDispatchingAndroidInjectorOfFragment());
        // Unlike the use cases, this value is taken from the component's provider, so its lifetime
        // follows that provider.
        BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(detailAddressFragment, component.provideDumpToIgnoreCompiledErrorProvider.get());
        DetailAddressFragmentMembersInjector.injectMDetailAddressPresenter(detailAddressFragment, getDetailAddressPresenter());
        return detailAddressFragment;
    }
    
    private DetailAddressPresenter injectDetailAddressPresenter(DetailAddressPresenter detailAddressPresenter) {
        // The fetcher is the only member set on the presenter; it comes from the component's
        // provider like the value above.
        BaseApiPresenter_MembersInjector.injectFetcher(detailAddressPresenter, component.provideFetcherProvider.get());
        return detailAddressPresenter;
    }
    
    /**
     * Mutates the given fragment in place; the helper's return value is not needed.
     */
    @Override
    public void inject(DetailAddressFragment detailAddressFragment) {
        injectDetailAddressFragment(detailAddressFragment);
    }
}
