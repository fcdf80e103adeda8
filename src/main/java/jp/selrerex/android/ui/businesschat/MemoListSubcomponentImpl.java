/*
 * Injects a MemoListFragment using objects held by a parent DaggerBusinessChatComponent. inject
 * starts the chain, and injectMemoListFragment gives the fragment three things: a dispatching
 * injector for its child fragments, a dump object and a newly built MemoListPresenter. The
 * presenter is assembled from a GetMemoListUseCase and a DeleteMemoUseCase. Each use case is built
 * with a CompositeDisposable from the parent's provider and the memo repository from the parent's
 * memo module, and the presenter then receives its own CompositeDisposable. Nothing is cached
 * here, so each inject call builds new use cases, a new presenter, a new child injector and a new
 * map.
 */
package jp.selrerex.android.ui.businesschat;

import android.support.v4.app.Fragment;

import java.util.Map;

import jp.selrerex.android.renew.addressbook.presentation.ui.detail.addressdetail.DetailAddressFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.carddetail.DetailCardFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.addresslist.ListAddressFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.cardlist.ListCardFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.globallist.ListGlobalFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.link.LinkServiceFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.setting.ContactSettingFragment;
import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.CompiledErrorDump;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenterV2_MembersInjector;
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
import jp.selrerex.android.renew.memo.di.MemoListFragmentSubcomponent;
import jp.selrerex.android.renew.memo.di.MemoRepositoryFactory;
import jp.selrerex.android.renew.memo.usecase.DeleteMemoUseCase;
import jp.selrerex.android.renew.memo.usecase.GetMemoListUseCase;
import jp.selrerex.android.renew.memo.presentation.ui.detail.MemoDetailFragment;
import jp.selrerex.android.renew.memo.presentation.ui.left_menu.MemoLeftMenuFragment;
import jp.selrerex.android.renew.memo.presentation.ui.memolist.MemoListFragment;
import jp.selrerex.android.renew.memo.presentation.ui.memolist.MemoListFragmentMembersInjector;
import jp.selrerex.android.renew.memo.presentation.ui.memolist.di.MemoListPresenter;
import jp.selrerex.android.renew.memo.presentation.ui.memolist.di.MemoListPresenter_Factory;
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
 * Subcomponent implementation for MemoListFragment that holds no state of its own beyond the
 * parent component, whose providers and modules supply every dependency set on the fragment.
 */
final class MemoListSubcomponentImpl implements MemoListFragmentSubcomponent {
    /**
     * Parent component, read on every call for its CompositeDisposable and dump providers, its
     * memo repository module and the per-fragment subcomponent builder providers.
     */
    final DaggerBusinessChatComponent component;
    /**
     * Needs a non-null parent, because every method dereferences component without a check.
     */
    MemoListSubcomponentImpl(DaggerBusinessChatComponent component, MemoListSubcomponentBuilderImpl builder) {
        this.component = component;
        
    }
    /**
     * Builds a new DispatchingAndroidInjector from a newly built map on each call. When a child
     * fragment asks to be injected, the injector looks up that fragment's class in the map and
     * uses the matching subcomponent builder to inject it.
     */
    private dagger.android.DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
        return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
    }
    
    /**
     * Maps each of 46 fragment and dialog classes, covering calendar, address book, mail, task,
     * memo and MST screens, to the parent's provider of that screen's subcomponent builder. The
     * map builder is presized to 46, matching the number of put calls, so adding a screen means
     * adding a put and keeping that count in step. The raw Provider casts let the parent's
     * specifically typed builder providers fit the map's wildcard value type. A class not listed
     * here has no factory, so it cannot be injected through this child injector.
     */
    private Map<Class<? extends Fragment>, javax.inject.Provider<dagger.android.AndroidInjector.Factory<? extends Fragment>>> getMapOfClassOfAndProviderOfFactoryOf() {
        return dagger.internal.MapBuilder.<Class<? extends Fragment>, javax.inject.Provider<dagger.android.AndroidInjector.Factory<? extends Fragment>>>newMapBuilder(46).put(CalendarByMonthFragment.class, (javax.inject.Provider) component.calendarByMonthFragmentSubcomponentBuilderProvider).put(CalendarByMonthItemFragment.class, (javax.inject.Provider) component.calendarByMonthItemFragmentSubcomponentBuilderProvider).put(CalendarByDayFragment.class, (javax.inject.Provider) component.calendarByDayFragmentSubcomponentBuilderProvider).put(CalendarItemDetailFragment.class, (javax.inject.Provider) component.calendarItemDetailFragmentSubcomponentBuilderProvider).put(CalendarModifyFragment.class, (javax.inject.Provider) component.calendarModifyFragmentSubcomponentBuilderProvider).put(CalendarGroupListFragment.class, (javax.inject.Provider) component.calendarGroupListFragmentSubcomponentBuilderProvider).put(CalendarByAgendaFragment.class, (javax.inject.Provider) component.calendarByAgendaFragmentSubcomponentBuilderProvider).put(CalendarSettingFragment.class, (javax.inject.Provider) component.calendarSettingFragmentSubcomponentBuilderProvider).put(CalendarByWeekGroupItemFragment.class, (javax.inject.Provider) component.calendarByWeekGroupItemFragmentSubcomponentBuilderProvider).put(CalendarByGroupWeekFragment.class, (javax.inject.Provider) component.calendarByGroupWeekFragmentSubcomponentBuilderProvider).put(ListAddressFragment.class, (javax.inject.Provider) component.listAddressFragmentSubcomponentBuilderProvider).put(LinkServiceFragment.class, (javax.inject.Provider) component.linkServiceFragmentSubcomponentBuilderProvider).put(DetailAddressFragment.class, (javax.inject.Provider) component.detailAddressFragmentSubcomponentBuilderProvider).put(ContactSettingFragment.class, (javax.inject.Provider) component.contactSettingFragmentSubcomponentBuilderProvider).put(ListCardFragment.class, (javax.inject.Provider) component.listCardFragmentSubcomponentBuilderProvider).put(DetailCardFragment.class, (javax.inject.Provider) component.detailCardFragmentSubcomponentBuilderProvider).put(ListGlobalFragment.class, (javax.inject.Provider) component.listGlobalFragmentSubcomponentBuilderProvider).put(MenuTreeFragment.class, (javax.inject.Provider) component.menuTreeFragmentSubcomponentBuilderProvider).put(LoadingMailListByMsgIdFragment.class, (javax.inject.Provider) component.loadingMailListByMsgIdFragmentSubcomponentBuilderProvider).put(LoadingMailListByPagingFragment.class, (javax.inject.Provider) component.loadingMailListByPagingFragmentSubcomponentBuilderProvider).put(MailCompositionFragment.class, (javax.inject.Provider) component.mailCompositionFragmentSubcomponentBuilderProvider).put(MailDetailRenewFragment.class, (javax.inject.Provider) component.mailDetailRenewFragmentSubcomponentBuilderProvider).put(SearchingMailFragment.class, (javax.inject.Provider) component.searchingMailFragmentSubcomponentBuilderProvider).put(AdvanceSearchFragment.class, (javax.inject.Provider) component.advanceSearchFragmentSubcomponentBuilderProvider).put(ExternalDomainCheckFragment.class, (javax.inject.Provider) component.externalDomainCheckFragmentSubcomponentBuilderProvider).put(MailItemDetailFragment.class, (javax.inject.Provider) component.mailItemDetailFragmentSubcomponentBuilderProvider).put(MailSettingFragment.class, (javax.inject.Provider) component.mailSettingFragmentSubcomponentBuilderProvider).put(TaskLeftMenuFragment.class, (javax.inject.Provider) component.taskLeftMenuFragmentSubcomponentBuilderProvider).put(TaskListFragment.class, (javax.inject.Provider) component.taskListFragmentSubcomponentBuilderProvider).put(TaskModifyFragment.class, (javax.inject.Provider) component.taskModifyFragmentSubcomponentBuilderProvider).put(TaskSettingFragment.class, (javax.inject.Provider) component.taskSettingFragmentSubcomponentBuilderProvider).put(TaskDetailFragment.class, (javax.inject.Provider) component.taskDetailFragmentSubcomponentBuilderProvider).put(MemoListFragment.class, (javax.inject.Provider) component.memoListFragmentSubcomponentBuilderProvider).put(MemoDetailFragment.class, (javax.inject.Provider) component.memoDetailFragmentSubcomponentBuilderProvider).put(MemoModifyFragment.class, (javax.inject.Provider) component.memoModifyFragmentSubcomponentBuilderProvider).put(MemoLeftMenuFragment.class, (javax.inject.Provider) component.memoLeftMenuFragmentSubcomponentBuilderProvider).put(MemoSettingFragment.class, (javax.inject.Provider) component.memoSettingFragmentSubcomponentBuilderProvider).put(MSTMoreFragment.class, (javax.inject.Provider) component.mSTMoreFragmentSubcomponentBuilderProvider).put(MSTFilesFragment.class, (javax.inject.Provider) component.mSTFilesFragmentSubcomponentBuilderProvider).put(MSTTeamsFragment.class, (javax.inject.Provider) component.mSTTeamsFragmentSubcomponentBuilderProvider).put(MSTChatGeneralFragment.class, (javax.inject.Provider) component.mSTChatGeneralFragmentSubcomponentBuilderProvider).put(MSTChatTimeLineFragment.class, (javax.inject.Provider) component.mSTChatTimeLineFragmentSubcomponentBuilderProvider).put(MSTPeopleFragment.class, (javax.inject.Provider) component.mSTPeopleFragmentSubcomponentBuilderProvider).put(MSTPeopleModeTeamsFragment.class, (javax.inject.Provider) component.mSTPeopleModeTeamsFragmentSubcomponentBuilderProvider).put(MSTPeopleModeAllFragment.class, (javax.inject.Provider) component.mSTPeopleModeAllFragmentSubcomponentBuilderProvider).put(MSTSelectionMentionDialog.class, (javax.inject.Provider) component.mSTSelectionMentionDialogSubcomponentBuilderProvider).build();
    }
    
    /**
     * Creates a new use case on each call. It takes a CompositeDisposable drawn from the parent's
     * provider and the memo repository produced by the parent's memo module. If that module
     * returns null, checkNotNull throws a NullPointerException carrying the given message instead
     * of passing null on.
     */
    private GetMemoListUseCase getGetMemoListUseCase() {
        return new GetMemoListUseCase(component.provideCompositeDisposableProvider.get(), dagger.internal.Preconditions.checkNotNull(MemoRepositoryFactory.proxyProvideMemoRepository(component.memoRepoModule), "Cannot return null from a non-@Nullable @Provides method"));
    }
    
    /**
     * Built the same way as the list use case, but through its own separate provider and module
     * calls. Whether the two use cases share one disposable or one repository therefore depends on
     * how the parent's provider and module behave.
     */
    private DeleteMemoUseCase getDeleteMemoUseCase() {
        return new DeleteMemoUseCase(component.provideCompositeDisposableProvider.get(), dagger.internal.Preconditions.checkNotNull(MemoRepositoryFactory.proxyProvideMemoRepository(component.memoRepoModule), "Cannot return null from a non-@Nullable @Provides method"));
    }
    
    /**
     * Runs constructor injection first, through the factory with the two use cases, then member
     * injection of the presenter's inherited field. The presenter is complete only after both
     * steps.
     */
    private MemoListPresenter getMemoListPresenter() {
        return injectMemoListPresenter(MemoListPresenter_Factory.newMemoListPresenter(getGetMemoListUseCase(), getDeleteMemoUseCase()));
    }
    
    private MemoListPresenter injectMemoListPresenter(MemoListPresenter instance) {
        // Makes a further get() on the same provider the use cases used, so this field holds
        // whatever that provider returns on this particular call.
        BaseApiPresenterV2_MembersInjector.injectCompositeDisposable(instance, component.provideCompositeDisposableProvider.get());
        return instance;
    }
    
    /**
     * Fills the fragment's injected fields in a fixed order and returns the same instance. Each
     * call creates a new child injector and a new presenter, so injecting the same fragment again
     * replaces its earlier presenter instead of reusing it.
     */
    private MemoListFragment injectMemoListFragment(MemoListFragment instance) {
        // Lets the fragment's own child fragments and dialogs be injected through the map built
        // above.
        dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
        // The dump object comes straight from the parent's provider, with nothing built locally.
        BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, component.provideDumpToIgnoreCompiledErrorProvider.get());
        // The presenter is set last, after the other fields, and building it pulls in both use
        // cases and their repository and disposable calls.
        MemoListFragmentMembersInjector.injectMemoListPresenter(instance, getMemoListPresenter());
        return instance;
    }
    
    /**
     * Single entry point of this subcomponent; it returns nothing because the fragment passed in
     * is changed in place.
     */
    @Override
    public void inject(MemoListFragment memoListFragment) {
        injectMemoListFragment(memoListFragment);
    }
}
