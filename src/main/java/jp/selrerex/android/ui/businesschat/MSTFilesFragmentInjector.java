/*
 * Injects MSTFilesFragment inside the business chat component. inject passes the fragment to
 * injectMSTFilesFragment, which sets three members in order: a child-fragment injector built from
 * a 46-entry class-to-builder map, a value from the component's
 * provideDumpToIgnoreCompiledErrorProvider, and a newly assembled MSTFilesPresenter. The presenter
 * is built by getMSTFilesPresenter, which calls getGetFilesUseCase, which takes its repository
 * from MSTRepositoryFactory; member injection of the presenter and the use case follows. All
 * shared providers live in the enclosing DaggerBusinessChatComponent, and this class keeps only
 * that reference, so every inject call builds its objects afresh.
 */
package jp.selrerex.android.ui.businesschat;

import java.util.Map;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.addressdetail.DetailAddressFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.carddetail.DetailCardFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.addresslist.ListAddressFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.cardlist.ListCardFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.globallist.ListGlobalFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.link.LinkServiceFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.setting.ContactSettingFragment;
import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.CompiledErrorDump;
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
import jp.selrerex.msteam.di.FilesFragmentSubcomponent;
import jp.selrerex.msteam.di.MSTRepositoryFactory;
import jp.selrerex.msteam.domain.usecase.FilesUseCase;
import jp.selrerex.msteam.domain.usecase.FilesUseCase_Factory;
import jp.selrerex.msteam.domain.usecase.FilesUseCase_MembersInjector;
import jp.selrerex.msteam.presentation.base.BasePresenter_MembersInjector;
import jp.selrerex.msteam.presentation.ui.addmention.MSTSelectionMentionDialog;
import jp.selrerex.msteam.presentation.ui.chatgeneral.MSTChatGeneralFragment;
import jp.selrerex.msteam.presentation.ui.chattimeline.MSTChatTimeLineFragment;
import jp.selrerex.msteam.presentation.ui.files.MSTFilesFragment;
import jp.selrerex.msteam.presentation.ui.files.MSTFilesFragment_MembersInjector;
import jp.selrerex.msteam.presentation.ui.files.MSTFilesPresenter;
import jp.selrerex.msteam.presentation.ui.files.MSTFilesPresenter_Factory;
import jp.selrerex.msteam.presentation.ui.files.MSTFilesPresenter_MembersInjector;
import jp.selrerex.msteam.presentation.ui.more.MSTMoreFragment;
import jp.selrerex.msteam.presentation.ui.people.MSTPeopleFragment;
import jp.selrerex.msteam.presentation.ui.people.people_mode_all.MSTPeopleModeAllFragment;
import jp.selrerex.msteam.presentation.ui.people.people_mode_teams.MSTPeopleModeTeamsFragment;
import jp.selrerex.msteam.presentation.ui.teams.MSTTeamsFragment;

final class MSTFilesFragmentInjector implements FilesFragmentSubcomponent {

    /**
     * Parent component whose fields supply the fragment builder providers, the fetcher, the dump
     * value and the repository module; every getter below dereferences it.
     */
    final DaggerBusinessChatComponent component;

    /**
     * Stores the parent component that all later lookups read from.
     */
    MSTFilesFragmentInjector(DaggerBusinessChatComponent component,
            MstFilesFragmentBuilder mstFilesFragmentBuilder) {
        this.component = component;
    }

    /**
     * Wraps a newly built class-to-provider map in a DispatchingAndroidInjector, once per inject
     * call, so each MSTFilesFragment gets its own injector and map. When a fragment nested in this
     * one asks for injection, the dispatcher looks up that fragment's exact runtime class in the
     * map and uses the matching builder; a class absent from the map cannot be injected through
     * it.
     */
    private DispatchingAndroidInjector<android.support.v4.app.Fragment>
            getDispatchingAndroidInjectorOfFragment() {
        return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
                getMapOfClassOfAndProviderOfFactoryOf());
    }

    // Subcomponent builders for every fragment that child fragments of this one may need injected.
    private Map<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<?
            extends android.support.v4.app.Fragment>>> getMapOfClassOfAndProviderOfFactoryOf() {
        // Each provider field is cast to raw Provider because its declared type names one concrete
        // builder, which Java generics will not accept as the wildcard Factory value type. The
        // capacity 46 equals the put calls below (10 calendar, 7 address book, 10 mail, 5 task, 5
        // memo, 9 MST), so keep it in step when entries change. MSTFilesFragment is a key in its
        // own map, so a files fragment nested in another can also be injected.
        return MapBuilder.<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<?
                extends android.support.v4.app.Fragment>>>newMapBuilder(46)
                .put(CalendarByMonthFragment.class, (Provider) component.calendarByMonthFragmentSubcomponentBuilderProvider)
                .put(CalendarByMonthItemFragment.class, (Provider) component.calendarByMonthItemFragmentSubcomponentBuilderProvider)
                .put(CalendarByDayFragment.class, (Provider) component.calendarByDayFragmentSubcomponentBuilderProvider)
                .put(CalendarItemDetailFragment.class, (Provider) component.calendarItemDetailFragmentSubcomponentBuilderProvider)
                .put(CalendarModifyFragment.class, (Provider) component.calendarModifyFragmentSubcomponentBuilderProvider)
                .put(CalendarGroupListFragment.class, (Provider) component.calendarGroupListFragmentSubcomponentBuilderProvider)
                .put(CalendarByAgendaFragment.class, (Provider) component.calendarByAgendaFragmentSubcomponentBuilderProvider)
                .put(CalendarSettingFragment.class, (Provider) component.calendarSettingFragmentSubcomponentBuilderProvider)
                .put(CalendarByWeekGroupItemFragment.class, (Provider) component.calendarByWeekGroupItemFragmentSubcomponentBuilderProvider)
                .put(CalendarByGroupWeekFragment.class, (Provider) component.calendarByGroupWeekFragmentSubcomponentBuilderProvider)
                .put(ListAddressFragment.class, (Provider) component.listAddressFragmentSubcomponentBuilderProvider)
                .put(LinkServiceFragment.class, (Provider) component.linkServiceFragmentSubcomponentBuilderProvider)
                .put(DetailAddressFragment.class, (Provider) component.detailAddressFragmentSubcomponentBuilderProvider)
                .put(ContactSettingFragment.class, (Provider) component.contactSettingFragmentSubcomponentBuilderProvider)
                .put(ListCardFragment.class, (Provider) component.listCardFragmentSubcomponentBuilderProvider)
                .put(DetailCardFragment.class, (Provider) component.detailCardFragmentSubcomponentBuilderProvider)
                .put(ListGlobalFragment.class, (Provider) component.listGlobalFragmentSubcomponentBuilderProvider)
                .put(MenuTreeFragment.class, (Provider) component.menuTreeFragmentSubcomponentBuilderProvider)
                .put(LoadingMailListByMsgIdFragment.class, (Provider) component.loadingMailListByMsgIdFragmentSubcomponentBuilderProvider)
                .put(LoadingMailListByPagingFragment.class, (Provider) component.loadingMailListByPagingFragmentSubcomponentBuilderProvider)
                .put(MailCompositionFragment.class, (Provider) component.mailCompositionFragmentSubcomponentBuilderProvider)
                .put(MailDetailRenewFragment.class, (Provider) component.mailDetailRenewFragmentSubcomponentBuilderProvider)
                .put(SearchingMailFragment.class, (Provider) component.searchingMailFragmentSubcomponentBuilderProvider)
                .put(AdvanceSearchFragment.class, (Provider) component.advanceSearchFragmentSubcomponentBuilderProvider)
                .put(ExternalDomainCheckFragment.class, (Provider) component.externalDomainCheckFragmentSubcomponentBuilderProvider)
                .put(MailItemDetailFragment.class, (Provider) component.mailItemDetailFragmentSubcomponentBuilderProvider)
                .put(MailSettingFragment.class, (Provider) component.mailSettingFragmentSubcomponentBuilderProvider)
                .put(TaskLeftMenuFragment.class, (Provider) component.taskLeftMenuFragmentSubcomponentBuilderProvider)
                .put(TaskListFragment.class, (Provider) component.taskListFragmentSubcomponentBuilderProvider)
                .put(TaskModifyFragment.class, (Provider) component.taskModifyFragmentSubcomponentBuilderProvider)
                .put(TaskSettingFragment.class, (Provider) component.taskSettingFragmentSubcomponentBuilderProvider)
                .put(TaskDetailFragment.class, (Provider) component.taskDetailFragmentSubcomponentBuilderProvider)
                .put(MemoListFragment.class, (Provider) component.memoListFragmentSubcomponentBuilderProvider)
                .put(MemoDetailFragment.class, (Provider) component.memoDetailFragmentSubcomponentBuilderProvider)
                .put(MemoModifyFragment.class, (Provider) component.memoModifyFragmentSubcomponentBuilderProvider)
                .put(MemoLeftMenuFragment.class, (Provider) component.memoLeftMenuFragmentSubcomponentBuilderProvider)
                .put(MemoSettingFragment.class, (Provider) component.memoSettingFragmentSubcomponentBuilderProvider)
                .put(MSTMoreFragment.class, (Provider) component.mSTMoreFragmentSubcomponentBuilderProvider)
                .put(MSTFilesFragment.class, (Provider) component.mSTFilesFragmentSubcomponentBuilderProvider)
                .put(MSTTeamsFragment.class, (Provider) component.mSTTeamsFragmentSubcomponentBuilderProvider)
                .put(MSTChatGeneralFragment.class, (Provider) component.mSTChatGeneralFragmentSubcomponentBuilderProvider)
                .put(MSTChatTimeLineFragment.class, (Provider) component.mSTChatTimeLineFragmentSubcomponentBuilderProvider)
                .put(MSTPeopleFragment.class, (Provider) component.mSTPeopleFragmentSubcomponentBuilderProvider)
                .put(MSTPeopleModeTeamsFragment.class, (Provider) component.mSTPeopleModeTeamsFragmentSubcomponentBuilderProvider)
                .put(MSTPeopleModeAllFragment.class, (Provider) component.mSTPeopleModeAllFragmentSubcomponentBuilderProvider)
                .put(MSTSelectionMentionDialog.class, (Provider) component.mSTSelectionMentionDialogSubcomponentBuilderProvider)
                .build();
    }

    /**
     * The helper's return value is dropped because the fragment passed in is changed in place.
     */
    @Override
    public void inject(MSTFilesFragment instance) {
        injectMSTFilesFragment(instance);
    }

    /**
     * Sets members in a fixed order: the child injector, then the dump value, then the presenter.
     * Each call builds a new presenter and new use cases, so injecting the same fragment twice
     * replaces its presenter with a fresh one rather than reusing the first.
     */
    private MSTFilesFragment injectMSTFilesFragment(MSTFilesFragment instance) {
        // Assigns the child injector that the DaggerFragment base uses to inject fragments nested
        // inside this one.
        DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
        // get() runs on every injection, so whether fragments share one object depends on how the
        // component scopes this provider.
        BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance,
                component.provideDumpToIgnoreCompiledErrorProvider.get());
        // The member is set through injectMstTeamsPresenter as named, but the value is an
        // MSTFilesPresenter.
        MSTFilesFragment_MembersInjector.injectMstTeamsPresenter(instance, getMSTFilesPresenter());
        return instance;
    }

    /**
     * Constructs the presenter with one use case, then runs member injection on it, which supplies
     * the fetcher and a second use case.
     */
    private MSTFilesPresenter getMSTFilesPresenter() {
        return injectMSTFilesPresenter(MSTFilesPresenter_Factory.newMSTFilesPresenter(getGetFilesUseCase()));
    }

    /**
     * Creates a new FilesUseCase from the repository the component's module returns.
     * Preconditions.checkNotNull turns a null repository into a NullPointerException with the
     * given message, so a null never reaches the use case.
     */
    private FilesUseCase getGetFilesUseCase() {
        return injectGetFilesUseCase(FilesUseCase_Factory.newGetFilesUseCase(
                Preconditions.checkNotNull(MSTRepositoryFactory.proxyProvideMSTRepository(component.mSTRepositoryModule),
                "Cannot return null from a non-@Nullable @Provides method")));
    }

    /**
     * Sets the repository member from a separate call to proxyProvideMSTRepository; the
     * constructor path made one call already, so the use case holds results of two calls, which
     * are the same object only if the module returns the same instance.
     */
    private FilesUseCase injectGetFilesUseCase(FilesUseCase instance) {
        FilesUseCase_MembersInjector.injectBusinessChatRepository(instance,
                Preconditions.checkNotNull(MSTRepositoryFactory.proxyProvideMSTRepository(component.mSTRepositoryModule),
                "Cannot return null from a non-@Nullable @Provides method"));
        return instance;
    }

    /**
     * The use case member gets another new FilesUseCase from getGetFilesUseCase, distinct from the
     * one passed to the constructor. Each FilesUseCase build asks the repository module twice, so
     * one presenter build makes four repository calls: two for the constructor's use case and two
     * for this one.
     */
    private MSTFilesPresenter injectMSTFilesPresenter(MSTFilesPresenter instance) {
        // The fetcher comes from a component provider and is fetched anew on each presenter build.
        BasePresenter_MembersInjector.injectFetcher(instance, component.provideFetcherProvider.get());
        MSTFilesPresenter_MembersInjector.injectFilesApplicationUseCase(instance, getGetFilesUseCase());
        return instance;
    }
}
