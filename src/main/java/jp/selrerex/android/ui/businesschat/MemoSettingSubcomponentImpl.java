/*
 * Injects a MemoSettingFragment with its dependencies, taking shared providers from the parent
 * DaggerBusinessChatComponent held in component. The inject entry point passes the fragment to
 * injectMemoSettingFragment, which sets three members in turn. The first is a
 * DispatchingAndroidInjector for child fragments, built from a freshly assembled map of fragment
 * classes to builder providers. The second is a value from the component's
 * provideDumpToIgnoreCompiledErrorProvider, and the third is a MemoSettingPresenter. The presenter
 * is created anew for each injection and gets its fetcher from the component before the fragment
 * receives it. Nothing is cached between calls, so each inject rebuilds the map, the child
 * injector and the presenter.
 */
package jp.selrerex.android.ui.businesschat;

import android.support.v4.app.Fragment;

import java.util.Map;

import javax.inject.Provider;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.MapBuilder;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.addressdetail.DetailAddressFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.carddetail.DetailCardFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.addresslist.ListAddressFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.cardlist.ListCardFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.globallist.ListGlobalFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.link.LinkServiceFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.setting.ContactSettingFragment;
import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter_MembersInjector;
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
import jp.selrerex.android.renew.memo.di.MemoSettingFragmentSubcomponent;
import jp.selrerex.android.renew.memo.presentation.ui.detail.MemoDetailFragment;
import jp.selrerex.android.renew.memo.presentation.ui.left_menu.MemoLeftMenuFragment;
import jp.selrerex.android.renew.memo.presentation.ui.memolist.MemoListFragment;
import jp.selrerex.android.renew.memo.presentation.ui.modify.MemoModifyFragment;
import jp.selrerex.android.renew.memo.presentation.ui.setting.MemoSettingFragment;
import jp.selrerex.android.renew.memo.presentation.ui.setting.MemoSettingFragment_MembersInjector;
import jp.selrerex.android.renew.memo.presentation.ui.setting.di.MemoSettingPresenter;
import jp.selrerex.android.renew.memo.presentation.ui.setting.di.MemoSettingPresenter_Factory;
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
 * Fulfils the MemoSettingFragmentSubcomponent contract through a single inject method. Its only
 * state is the parent component reference, and each injection builds everything else fresh, so one
 * instance can inject several fragments independently.
 */
final class MemoSettingSubcomponentImpl implements MemoSettingFragmentSubcomponent {

    /**
     * Parent component whose provider fields supply every builder provider in the child-fragment
     * map, as well as the fetcher and the dump value; being final, it is only read after
     * construction.
     */
    final DaggerBusinessChatComponent component;

    /**
     * Stores the parent component, through which every later lookup goes.
     */
    MemoSettingSubcomponentImpl(DaggerBusinessChatComponent component,
                                MemoSettingFragmentSubcomponentBuilder memoSettingFragmentSubcomponentBuilder) {
        this.component = component;
    }

    /**
     * Wraps the class-to-provider map in a DispatchingAndroidInjector, which looks up a fragment's
     * class in the map to pick the builder that injects it. A child fragment whose class has no
     * entry cannot be injected through this injector. A new map and a new injector are produced on
     * every call.
     */
    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
        return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
                getMapOfClassOfAndProviderOfFactoryOf());
    }

    /**
     * Builds the map of fragment classes to the component's subcomponent builder providers. The 46
     * passed to newMapBuilder equals the entry count: 10 calendar, 7 address book, 10 mail, 5
     * task, 5 memo and 9 team entries. Adding a fragment means adding a put here and keeping that
     * number in step. MemoSettingFragment is itself a key, so a MemoSettingFragment hosted as a
     * child is injected through a subcomponent from the component's
     * memoSettingFragmentSubcomponentBuilderProvider.
     */
    private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
    getMapOfClassOfAndProviderOfFactoryOf() {
        return MapBuilder.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>newMapBuilder(46)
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
     * Creates a new presenter through its factory and then injects its members, so each call
     * returns a distinct, fully injected instance and no presenter is shared between fragments.
     */
    private MemoSettingPresenter getMemoSettingPresenter() {
        return injectMemoSettingPresenter(MemoSettingPresenter_Factory.newMemoSettingPresenter());
    }

    /**
     * Sets the fragment's members in a fixed order and returns the same instance it was given. The
     * presenter is fully injected by getMemoSettingPresenter before it is assigned, so the
     * fragment never holds a presenter that lacks its fetcher.
     */
    private MemoSettingFragment injectMemoSettingFragment(MemoSettingFragment instance) {
        // Child-fragment injector, used when fragments hosted inside this fragment are injected;
        // it is rebuilt from the whole class map on each injection.
        dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(
                instance, getDispatchingAndroidInjectorOfFragment());
        // The value is read from the component's provider at injection time; whether fragments
        // share the same object depends on how the component binds that provider.
        BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(
                instance, component.provideDumpToIgnoreCompiledErrorProvider.get());
        MemoSettingFragment_MembersInjector.injectMemoSettingPresenter(
                instance, getMemoSettingPresenter());
        return instance;
    }

    /**
     * Sets the fetcher inherited from the base API presenter, the only member set on the presenter
     * here, and returns the same instance so it can be handed straight to the fragment.
     */
    private MemoSettingPresenter injectMemoSettingPresenter(MemoSettingPresenter instance) {
        // The fetcher is requested from the component's provideFetcherProvider on every presenter
        // creation.
        BaseApiPresenter_MembersInjector.injectFetcher(
                instance, component.provideFetcherProvider.get());
        return instance;
    }

    /**
     * Entry point for the fragment to inject; the instance returned by injectMemoSettingFragment
     * is ignored because injection changes the fragment in place.
     */
    @Override
    public void inject(MemoSettingFragment fragment) {
        injectMemoSettingFragment(fragment);
    }
}
