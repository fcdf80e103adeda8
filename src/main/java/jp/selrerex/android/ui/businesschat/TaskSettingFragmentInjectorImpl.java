/*
 * Fills in the dependencies of a TaskSettingFragment when Dagger asks for it to be injected. Every
 * object comes from the component handed in at construction: the dump object, the fetcher for the
 * presenter, and the subcomponent builder providers for each fragment type. On each inject call, a
 * new TaskSettingPresenter is created and given its fetcher. That presenter is then set on the
 * fragment along with the dump and a child-fragment injector. The child injector wraps a
 * class-to-factory map, so fragments nested inside the task settings screen can be injected
 * through the same component.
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
import jp.selrerex.android.renew.task.di.TaskSettingFragmentSubcomponent;
import jp.selrerex.android.renew.task.presentation.ui.left_menu.TaskLeftMenuFragment;
import jp.selrerex.android.renew.task.presentation.ui.modify.TaskModifyFragment;
import jp.selrerex.android.renew.task.presentation.ui.setting.TaskSettingFragment;
import jp.selrerex.android.renew.task.presentation.ui.setting.TaskSettingFragment_MembersInjector;
import jp.selrerex.android.renew.task.presentation.ui.setting.di.TaskSettingPresenter;
import jp.selrerex.android.renew.task.presentation.ui.setting.di.TaskSettingPresenterFactory;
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
 * The only state is the component reference, so one instance can inject any number of fragments,
 * and each injection starts from freshly built objects.
 */
final class TaskSettingFragmentInjectorImpl implements TaskSettingFragmentSubcomponent {
    /**
     * Parent component whose provider fields are read during every injection rather than at
     * construction. It must therefore be fully built before inject runs.
     */
    final DaggerBusinessChatComponent component;

    /**
     * Only the component is kept, and nothing is resolved here. Creating this object is cheap, and
     * any missing binding shows up only when inject is called.
     */
    TaskSettingFragmentInjectorImpl(DaggerBusinessChatComponent daggerBusinessChatComponent, TaskSettingSubcomponentBuilderImpl taskSettingSubcomponentBuilderImpl) {
        this.component = daggerBusinessChatComponent;
    }

    @Override
    public void inject(TaskSettingFragment taskSettingFragment) {
        // The helper's return value is dropped because the fragment is changed in place, and the
        // caller already holds the same reference.
        injectTaskSettingFragment(taskSettingFragment);
    }

    /**
     * Writes three fields in turn. None of these steps reads another's result, so their order has
     * no effect within this method.
     */
    private TaskSettingFragment injectTaskSettingFragment(TaskSettingFragment taskSettingFragment) {
        // A new child injector and its map are built on each call. Fragments created later under
        // this one are dispatched through it.
        dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(taskSettingFragment, getDispatchingAndroidInjectorOfFragment());
        // Whether the dump is a shared instance or a new one per call depends on how the component
        // scopes that provider, not on anything here.
        BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(taskSettingFragment, this.component.provideDumpToIgnoreCompiledErrorProvider.get());
        // A new presenter is created for every injection. Injecting the same fragment twice hands
        // it a different presenter instance, and nothing from the first one carries over.
        TaskSettingFragment_MembersInjector.injectTaskSettingPresenter(taskSettingFragment, getTaskSettingPresenter());
        // Returns the argument itself, which lets calls be chained.
        return taskSettingFragment;
    }

    /**
     * Builds the presenter in two steps: the factory returns a bare instance, and the injector
     * below sets its fetcher.
     */
    private TaskSettingPresenter getTaskSettingPresenter() {
        // The fetcher is set before the presenter is returned, so the fragment never receives a
        // presenter without one.
        return injectTaskSettingPresenter(TaskSettingPresenterFactory.newTaskSettingPresenter());
    }

    /**
     * Sets only the fetcher, through the base presenter's members injector. Any other fields the
     * presenter declares are not touched here.
     */
    private TaskSettingPresenter injectTaskSettingPresenter(TaskSettingPresenter taskSettingPresenter) {
        // The provider's declared type is wider than RequestManager. If the bound object is some
        // other type, this cast throws ClassCastException at injection time, not when the
        // component is built.
        BaseApiPresenter_MembersInjector.injectFetcher(taskSettingPresenter, (RequestManager) this.component.provideFetcherProvider.get());
        // Same instance that was passed in, now with its fetcher set.
        return taskSettingPresenter;
    }

    /**
     * Dagger's dispatching injector looks up the exact runtime class of each child it is asked to
     * inject. A class that is not a key in the map makes that injection fail with an exception,
     * rather than being skipped silently.
     */
    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
        // The map is rebuilt on every call, not cached, so each fragment gets its own dispatcher
        // over the component's current provider fields.
        return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
    }

    /**
     * Keys are the fragment classes that can be injected as children of this screen. Values are
     * providers whose get() returns that class's subcomponent builder, which then acts as the
     * injector factory.
     */
    private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>> getMapOfClassOfAndProviderOfFactoryOf() {
        // The builder is sized for 46 entries, which matches the number of put calls, so adding a
        // fragment means updating that number too. The raw Provider casts let each typed
        // builder-provider field fit the shared wildcard value type; the compiler no longer checks
        // that pairing, so each key must be paired with its own class's provider. For example, a
        // TaskDetailFragment nested here resolves to
        // taskDetailFragmentSubcomponentBuilderProvider, and the builder from its get() produces
        // the injector for it. A new fragment type needs both a put here and a matching provider
        // field on the component.
        return MapBuilder.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>newMapBuilder(46).put(CalendarByMonthFragment.class, (Provider) this.component.calendarByMonthFragmentSubcomponentBuilderProvider).put(CalendarByMonthItemFragment.class, (Provider) this.component.calendarByMonthItemFragmentSubcomponentBuilderProvider).put(CalendarByDayFragment.class, (Provider) this.component.calendarByDayFragmentSubcomponentBuilderProvider).put(CalendarItemDetailFragment.class, (Provider) this.component.calendarItemDetailFragmentSubcomponentBuilderProvider).put(CalendarModifyFragment.class, (Provider) this.component.calendarModifyFragmentSubcomponentBuilderProvider).put(CalendarGroupListFragment.class, (Provider) this.component.calendarGroupListFragmentSubcomponentBuilderProvider).put(CalendarByAgendaFragment.class, (Provider) this.component.calendarByAgendaFragmentSubcomponentBuilderProvider).put(CalendarSettingFragment.class, (Provider) this.component.calendarSettingFragmentSubcomponentBuilderProvider).put(CalendarByWeekGroupItemFragment.class, (Provider) this.component.calendarByWeekGroupItemFragmentSubcomponentBuilderProvider).put(CalendarByGroupWeekFragment.class, (Provider) this.component.calendarByGroupWeekFragmentSubcomponentBuilderProvider).put(ListAddressFragment.class, (Provider) this.component.listAddressFragmentSubcomponentBuilderProvider).put(LinkServiceFragment.class, (Provider) this.component.linkServiceFragmentSubcomponentBuilderProvider).put(DetailAddressFragment.class, (Provider) this.component.detailAddressFragmentSubcomponentBuilderProvider).put(ContactSettingFragment.class, (Provider) this.component.contactSettingFragmentSubcomponentBuilderProvider).put(ListCardFragment.class, (Provider) this.component.listCardFragmentSubcomponentBuilderProvider).put(DetailCardFragment.class, (Provider) this.component.detailCardFragmentSubcomponentBuilderProvider).put(ListGlobalFragment.class, (Provider) this.component.listGlobalFragmentSubcomponentBuilderProvider).put(MenuTreeFragment.class, (Provider) this.component.menuTreeFragmentSubcomponentBuilderProvider).put(LoadingMailListByMsgIdFragment.class, (Provider) this.component.loadingMailListByMsgIdFragmentSubcomponentBuilderProvider).put(LoadingMailListByPagingFragment.class, (Provider) this.component.loadingMailListByPagingFragmentSubcomponentBuilderProvider).put(MailCompositionFragment.class, (Provider) this.component.mailCompositionFragmentSubcomponentBuilderProvider).put(MailDetailRenewFragment.class, (Provider) this.component.mailDetailRenewFragmentSubcomponentBuilderProvider).put(SearchingMailFragment.class, (Provider) this.component.searchingMailFragmentSubcomponentBuilderProvider).put(AdvanceSearchFragment.class, (Provider) this.component.advanceSearchFragmentSubcomponentBuilderProvider).put(ExternalDomainCheckFragment.class, (Provider) this.component.externalDomainCheckFragmentSubcomponentBuilderProvider).put(MailItemDetailFragment.class, (Provider) this.component.mailItemDetailFragmentSubcomponentBuilderProvider).put(MailSettingFragment.class, (Provider) this.component.mailSettingFragmentSubcomponentBuilderProvider).put(TaskLeftMenuFragment.class, (Provider) this.component.taskLeftMenuFragmentSubcomponentBuilderProvider).put(TaskListFragment.class, (Provider) this.component.taskListFragmentSubcomponentBuilderProvider).put(TaskModifyFragment.class, (Provider) this.component.taskModifyFragmentSubcomponentBuilderProvider).put(TaskSettingFragment.class, (Provider) this.component.taskSettingFragmentSubcomponentBuilderProvider).put(TaskDetailFragment.class, (Provider) this.component.taskDetailFragmentSubcomponentBuilderProvider).put(MemoListFragment.class, (Provider) this.component.memoListFragmentSubcomponentBuilderProvider).put(MemoDetailFragment.class, (Provider) this.component.memoDetailFragmentSubcomponentBuilderProvider).put(MemoModifyFragment.class, (Provider) this.component.memoModifyFragmentSubcomponentBuilderProvider).put(MemoLeftMenuFragment.class, (Provider) this.component.memoLeftMenuFragmentSubcomponentBuilderProvider).put(MemoSettingFragment.class, (Provider) this.component.memoSettingFragmentSubcomponentBuilderProvider).put(MSTMoreFragment.class, (Provider) this.component.mSTMoreFragmentSubcomponentBuilderProvider).put(MSTFilesFragment.class, (Provider) this.component.mSTFilesFragmentSubcomponentBuilderProvider).put(MSTTeamsFragment.class, (Provider) this.component.mSTTeamsFragmentSubcomponentBuilderProvider).put(MSTChatGeneralFragment.class, (Provider) this.component.mSTChatGeneralFragmentSubcomponentBuilderProvider).put(MSTChatTimeLineFragment.class, (Provider) this.component.mSTChatTimeLineFragmentSubcomponentBuilderProvider).put(MSTPeopleFragment.class, (Provider) this.component.mSTPeopleFragmentSubcomponentBuilderProvider).put(MSTPeopleModeTeamsFragment.class, (Provider) this.component.mSTPeopleModeTeamsFragmentSubcomponentBuilderProvider).put(MSTPeopleModeAllFragment.class, (Provider) this.component.mSTPeopleModeAllFragmentSubcomponentBuilderProvider).put(MSTSelectionMentionDialog.class, (Provider) this.component.mSTSelectionMentionDialogSubcomponentBuilderProvider).build();
    }
}
