/*
 * Fills in the dependencies of an MSTPeopleModeTeamsFragment when inject is called, drawing every
 * shared object from the parent DaggerBusinessChatComponent held in its one field. inject passes
 * the fragment through a chain of private methods. The fragment receives a child-fragment injector
 * built from a class-to-builder map, an object from the parent's
 * provideDumpToIgnoreCompiledErrorProvider, and a presenter. The presenter is constructed from two
 * use cases, each made with the repository from the parent's mSTRepositoryModule, and then
 * receives a fetcher and a second pair of use cases. No results are cached in fields, so each
 * inject call reruns every factory and injector method below.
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
import jp.selrerex.msteam.domain.usecase.GetTeamsUseCase;
import jp.selrerex.msteam.domain.usecase.GetTeamsUseCaseFactory;
import jp.selrerex.msteam.domain.usecase.GetTeamsUseCaseMembersInjector;
import jp.selrerex.msteam.domain.usecase.GetUserOfTeamUseCase;
import jp.selrerex.msteam.domain.usecase.GetUserOfTeamUseCaseFactory;
import jp.selrerex.msteam.domain.usecase.GetUserOfTeamUseCaseMembersInjector;
import jp.selrerex.msteam.di.MSTRepositoryFactory;
import jp.selrerex.msteam.di.PeopleModeTeamsFragmentSubcomponent;
import jp.selrerex.msteam.presentation.base.BaseApiPresenterMembersInjector;
import jp.selrerex.msteam.presentation.ui.addmention.MSTSelectionMentionDialog;
import jp.selrerex.msteam.presentation.ui.chatgeneral.MSTChatGeneralFragment;
import jp.selrerex.msteam.presentation.ui.chattimeline.MSTChatTimeLineFragment;
import jp.selrerex.msteam.presentation.ui.files.MSTFilesFragment;
import jp.selrerex.msteam.presentation.ui.more.MSTMoreFragment;
import jp.selrerex.msteam.presentation.ui.people.MSTPeopleFragment;
import jp.selrerex.msteam.presentation.ui.people.people_mode_all.MSTPeopleModeAllFragment;
import jp.selrerex.msteam.presentation.ui.people.people_mode_teams.MSTPeopleModeTeamsFragment;
import jp.selrerex.msteam.presentation.ui.people.people_mode_teams.MSTPeopleModeTeamsFragmentMembersInjector;
import jp.selrerex.msteam.presentation.ui.people.people_mode_teams.MSTPeopleModeTeamsPresenter;
import jp.selrerex.msteam.presentation.ui.people.people_mode_teams.PeopleModeTeamsPresenterFactory;
import jp.selrerex.msteam.presentation.ui.people.people_mode_teams.PeopleModeTeamsPresenterMembersInjector;
import jp.selrerex.msteam.presentation.ui.teams.MSTTeamsFragment;

final class PeopleModeTeamsInjector implements PeopleModeTeamsFragmentSubcomponent {
    /**
     * Source of the repository module and of every provider field read below; it is the only state
     * this object keeps.
     */
    private final DaggerBusinessChatComponent component;

    PeopleModeTeamsInjector(DaggerBusinessChatComponent businessChatComponent, PeopleModeTeamsFragmentSubcomponentBuilder builder) {
        this.component = businessChatComponent;
    }

    /**
     * Wraps the class-to-builder map in a DispatchingAndroidInjector, which resolves each child
     * fragment by its class. A new map and injector are built on every call.
     */
    private dagger.android.DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
        return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(this.getMapOfClassOfAndProviderOfFactoryOf());
    }

    /**
     * Creates the use case through its factory with a repository from the parent's
     * mSTRepositoryModule. It then passes the result to injectGetTeamsUseCase, which assigns the
     * repository member again from a second provider call.
     */
    private GetTeamsUseCase getGetTeamsUseCase() {
        // checkNotNull throws NullPointerException with this message if the module returns null,
        // so a null repository stops injection here instead of surfacing later inside the use
        // case.
        return this.injectGetTeamsUseCase(GetTeamsUseCaseFactory.newGetTeamsUseCase(dagger.internal.Preconditions.checkNotNull(MSTRepositoryFactory.proxyProvideMSTRepository(this.component.mSTRepositoryModule), "Cannot return null from a non-@Nullable @Provides method")));
    }

    /**
     * Same two steps as getGetTeamsUseCase: construct with a repository, then set the repository
     * member again through injectGetUserOfTeamUseCase.
     */
    private GetUserOfTeamUseCase getGetUserOfTeamUseCase() {
        return this.injectGetUserOfTeamUseCase(GetUserOfTeamUseCaseFactory.newGetUserOfTeamUseCase(dagger.internal.Preconditions.checkNotNull(MSTRepositoryFactory.proxyProvideMSTRepository(this.component.mSTRepositoryModule), "Cannot return null from a non-@Nullable @Provides method")));
    }

    /**
     * The factory first receives a team use case and a user-of-team use case through the
     * constructor. injectMSTPeopleModeTeamsPresenter then sets the fetcher and assigns another
     * pair from fresh getter calls. As a result, building one presenter calls each use-case getter
     * twice.
     */
    private MSTPeopleModeTeamsPresenter getMSTPeopleModeTeamsPresenter() {
        return this.injectMSTPeopleModeTeamsPresenter(PeopleModeTeamsPresenterFactory.newMSTPeopleModeTeamsPresenter(this.getGetTeamsUseCase(), this.getGetUserOfTeamUseCase()));
    }

    /**
     * Keys are the fragment classes the child injector can handle, and values are the parent's
     * subcomponent-builder providers for those classes. The capacity 46 equals the number of put
     * calls below, so keep the two in step when entries change.
     */
    private Map<Class<? extends Fragment>, javax.inject.Provider<dagger.android.AndroidInjector.Factory<? extends Fragment>>> getMapOfClassOfAndProviderOfFactoryOf() {
        // Each raw javax.inject.Provider cast lets a provider of one concrete subcomponent builder
        // be stored under the wildcard value type, which the generics would otherwise reject. The
        // cast is unchecked, so a mismatched provider is not caught at compile time. For example,
        // a nested MSTPeopleModeTeamsFragment is served by
        // mSTPeopleModeTeamsFragmentSubcomponentBuilderProvider.
        return dagger.internal.MapBuilder.<Class<? extends Fragment>, javax.inject.Provider<dagger.android.AndroidInjector.Factory<? extends Fragment>>>newMapBuilder(46).put(CalendarByMonthFragment.class, (javax.inject.Provider) this.component.calendarByMonthFragmentSubcomponentBuilderProvider).put(CalendarByMonthItemFragment.class, (javax.inject.Provider) this.component.calendarByMonthItemFragmentSubcomponentBuilderProvider).put(CalendarByDayFragment.class, (javax.inject.Provider) this.component.calendarByDayFragmentSubcomponentBuilderProvider).put(CalendarItemDetailFragment.class, (javax.inject.Provider) this.component.calendarItemDetailFragmentSubcomponentBuilderProvider).put(CalendarModifyFragment.class, (javax.inject.Provider) this.component.calendarModifyFragmentSubcomponentBuilderProvider).put(CalendarGroupListFragment.class, (javax.inject.Provider) this.component.calendarGroupListFragmentSubcomponentBuilderProvider).put(CalendarByAgendaFragment.class, (javax.inject.Provider) this.component.calendarByAgendaFragmentSubcomponentBuilderProvider).put(CalendarSettingFragment.class, (javax.inject.Provider) this.component.calendarSettingFragmentSubcomponentBuilderProvider).put(CalendarByWeekGroupItemFragment.class, (javax.inject.Provider) this.component.calendarByWeekGroupItemFragmentSubcomponentBuilderProvider).put(CalendarByGroupWeekFragment.class, (javax.inject.Provider) this.component.calendarByGroupWeekFragmentSubcomponentBuilderProvider).put(ListAddressFragment.class, (javax.inject.Provider) this.component.listAddressFragmentSubcomponentBuilderProvider).put(LinkServiceFragment.class, (javax.inject.Provider) this.component.linkServiceFragmentSubcomponentBuilderProvider).put(DetailAddressFragment.class, (javax.inject.Provider) this.component.detailAddressFragmentSubcomponentBuilderProvider).put(ContactSettingFragment.class, (javax.inject.Provider) this.component.contactSettingFragmentSubcomponentBuilderProvider).put(ListCardFragment.class, (javax.inject.Provider) this.component.listCardFragmentSubcomponentBuilderProvider).put(DetailCardFragment.class, (javax.inject.Provider) this.component.detailCardFragmentSubcomponentBuilderProvider).put(ListGlobalFragment.class, (javax.inject.Provider) this.component.listGlobalFragmentSubcomponentBuilderProvider).put(MenuTreeFragment.class, (javax.inject.Provider) this.component.menuTreeFragmentSubcomponentBuilderProvider).put(LoadingMailListByMsgIdFragment.class, (javax.inject.Provider) this.component.loadingMailListByMsgIdFragmentSubcomponentBuilderProvider).put(LoadingMailListByPagingFragment.class, (javax.inject.Provider) this.component.loadingMailListByPagingFragmentSubcomponentBuilderProvider).put(MailCompositionFragment.class, (javax.inject.Provider) this.component.mailCompositionFragmentSubcomponentBuilderProvider).put(MailDetailRenewFragment.class, (javax.inject.Provider) this.component.mailDetailRenewFragmentSubcomponentBuilderProvider).put(SearchingMailFragment.class, (javax.inject.Provider) this.component.searchingMailFragmentSubcomponentBuilderProvider).put(AdvanceSearchFragment.class, (javax.inject.Provider) this.component.advanceSearchFragmentSubcomponentBuilderProvider).put(ExternalDomainCheckFragment.class, (javax.inject.Provider) this.component.externalDomainCheckFragmentSubcomponentBuilderProvider).put(MailItemDetailFragment.class, (javax.inject.Provider) this.component.mailItemDetailFragmentSubcomponentBuilderProvider).put(MailSettingFragment.class, (javax.inject.Provider) this.component.mailSettingFragmentSubcomponentBuilderProvider).put(TaskLeftMenuFragment.class, (javax.inject.Provider) this.component.taskLeftMenuFragmentSubcomponentBuilderProvider).put(TaskListFragment.class, (javax.inject.Provider) this.component.taskListFragmentSubcomponentBuilderProvider).put(TaskModifyFragment.class, (javax.inject.Provider) this.component.taskModifyFragmentSubcomponentBuilderProvider).put(TaskSettingFragment.class, (javax.inject.Provider) this.component.taskSettingFragmentSubcomponentBuilderProvider).put(TaskDetailFragment.class, (javax.inject.Provider) this.component.taskDetailFragmentSubcomponentBuilderProvider).put(MemoListFragment.class, (javax.inject.Provider) this.component.memoListFragmentSubcomponentBuilderProvider).put(MemoDetailFragment.class, (javax.inject.Provider) this.component.memoDetailFragmentSubcomponentBuilderProvider).put(MemoModifyFragment.class, (javax.inject.Provider) this.component.memoModifyFragmentSubcomponentBuilderProvider).put(MemoLeftMenuFragment.class, (javax.inject.Provider) this.component.memoLeftMenuFragmentSubcomponentBuilderProvider).put(MemoSettingFragment.class, (javax.inject.Provider) this.component.memoSettingFragmentSubcomponentBuilderProvider).put(MSTMoreFragment.class, (javax.inject.Provider) this.component.mSTMoreFragmentSubcomponentBuilderProvider).put(MSTFilesFragment.class, (javax.inject.Provider) this.component.mSTFilesFragmentSubcomponentBuilderProvider).put(MSTTeamsFragment.class, (javax.inject.Provider) this.component.mSTTeamsFragmentSubcomponentBuilderProvider).put(MSTChatGeneralFragment.class, (javax.inject.Provider) this.component.mSTChatGeneralFragmentSubcomponentBuilderProvider).put(MSTChatTimeLineFragment.class, (javax.inject.Provider) this.component.mSTChatTimeLineFragmentSubcomponentBuilderProvider).put(MSTPeopleFragment.class, (javax.inject.Provider) this.component.mSTPeopleFragmentSubcomponentBuilderProvider).put(MSTPeopleModeTeamsFragment.class, (javax.inject.Provider) this.component.mSTPeopleModeTeamsFragmentSubcomponentBuilderProvider).put(MSTPeopleModeAllFragment.class, (javax.inject.Provider) this.component.mSTPeopleModeAllFragmentSubcomponentBuilderProvider).put(MSTSelectionMentionDialog.class, (javax.inject.Provider) this.component.mSTSelectionMentionDialogSubcomponentBuilderProvider).build();
    }

    /**
     * Field injection after construction: the use case's repository member is assigned from a
     * fresh module call. The same instance passed in is returned, so getGetTeamsUseCase can chain
     * on it.
     */
    private GetTeamsUseCase injectGetTeamsUseCase(GetTeamsUseCase getTeamsUseCase) {
        GetTeamsUseCaseMembersInjector.injectMstRepository(getTeamsUseCase, dagger.internal.Preconditions.checkNotNull(MSTRepositoryFactory.proxyProvideMSTRepository(this.component.mSTRepositoryModule), "Cannot return null from a non-@Nullable @Provides method"));
        return getTeamsUseCase;
    }

    /**
     * Mirrors injectGetTeamsUseCase for the user-of-team use case, with the same null check on the
     * repository.
     */
    private GetUserOfTeamUseCase injectGetUserOfTeamUseCase(GetUserOfTeamUseCase getUserOfTeamUseCase) {
        GetUserOfTeamUseCaseMembersInjector.injectMstRepository(getUserOfTeamUseCase, dagger.internal.Preconditions.checkNotNull(MSTRepositoryFactory.proxyProvideMSTRepository(this.component.mSTRepositoryModule), "Cannot return null from a non-@Nullable @Provides method"));
        return getUserOfTeamUseCase;
    }

    /**
     * Assigns the fragment's members in three steps and returns the same fragment; inject does not
     * use the returned value.
     */
    private MSTPeopleModeTeamsFragment injectMSTPeopleModeTeamsFragment(MSTPeopleModeTeamsFragment mSTPeopleModeTeamsFragment) {
        // Lets fragments nested in this one be injected through the map from
        // getMapOfClassOfAndProviderOfFactoryOf, using a freshly built injector.
        dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(mSTPeopleModeTeamsFragment, this.getDispatchingAndroidInjectorOfFragment());
        // The value is fetched from the parent's provider at each injection; whether it is shared
        // across fragments depends on how that provider is set up.
        BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(mSTPeopleModeTeamsFragment, this.component.provideDumpToIgnoreCompiledErrorProvider.get());
        // Building the presenter here triggers two use-case constructions for its constructor,
        // plus two more during its member injection.
        MSTPeopleModeTeamsFragmentMembersInjector.injectPresenter(mSTPeopleModeTeamsFragment, this.getMSTPeopleModeTeamsPresenter());
        return mSTPeopleModeTeamsFragment;
    }

    /**
     * Member injection of an already constructed presenter: it receives a fetcher from the parent
     * component and a second pair of use cases, each built by its own getter call.
     */
    private MSTPeopleModeTeamsPresenter injectMSTPeopleModeTeamsPresenter(MSTPeopleModeTeamsPresenter mSTPeopleModeTeamsPresenter) {
        // The fetcher is read from the parent's provider at this moment; this injector does not
        // hold it.
        BaseApiPresenterMembersInjector.injectFetcher(mSTPeopleModeTeamsPresenter, this.component.provideFetcherProvider.get());
        // These assignments replace the use-case members with new instances from
        // getGetTeamsUseCase, separate from those passed to the constructor.
        PeopleModeTeamsPresenterMembersInjector.injectGetTeamsUseCase(mSTPeopleModeTeamsPresenter, this.getGetTeamsUseCase());
        PeopleModeTeamsPresenterMembersInjector.injectGetUserOfTeamUseCase(mSTPeopleModeTeamsPresenter, this.getGetUserOfTeamUseCase());
        return mSTPeopleModeTeamsPresenter;
    }

    /**
     * The only entry point. By the time it returns, the child injector, the dump value and the
     * presenter are all assigned on the given fragment.
     */
    @Override
    public void inject(MSTPeopleModeTeamsFragment mSTPeopleModeTeamsFragment) {
        this.injectMSTPeopleModeTeamsFragment(mSTPeopleModeTeamsFragment);
    }
}
