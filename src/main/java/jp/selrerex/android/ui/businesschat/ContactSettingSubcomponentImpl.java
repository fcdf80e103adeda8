/*
 * Injects the members of a ContactSettingFragment using values held by a
 * DaggerBusinessChatComponent. One call to inject sets three members on the fragment: a
 * DispatchingAndroidInjector for child fragments, a value from the component's
 * provideDumpToIgnoreCompiledErrorProvider, and a ContactSettingPresenter. The presenter comes
 * from ContactSettingPresenter_Factory and gets its fetcher and preferences from the component
 * before the fragment receives it. The child injector is backed by a map from 46 fragment and
 * dialog classes to the component's subcomponent builder providers, so a nested fragment of any
 * listed class can later be injected through it. The only state kept here is the reference to the
 * parent component.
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
import jp.selrerex.android.renew.addressbook.di.ContactSettingFragmentSubcomponent;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.addressdetail.DetailAddressFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.carddetail.DetailCardFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.addresslist.ListAddressFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.cardlist.ListCardFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.globallist.ListGlobalFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.link.LinkServiceFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.setting.ContactSettingFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.setting.ContactSettingFragmentMembersInjector;
import jp.selrerex.android.renew.addressbook.presentation.ui.setting.di.ContactSettingPresenter;
import jp.selrerex.android.renew.addressbook.presentation.ui.setting.di.ContactSettingPresenter_Factory;
import jp.selrerex.android.renew.addressbook.presentation.ui.setting.di.ContactSettingPresenter_MembersInjector;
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
 * Has no providers of its own: every value it injects comes either from a provider field of the
 * parent component or from ContactSettingPresenter_Factory.
 */
final class ContactSettingSubcomponentImpl implements ContactSettingFragmentSubcomponent {

    /**
     * Parent component whose provider fields supply the fetcher, the preferences, the dump value
     * and all 46 child-fragment builder providers; it is assigned once in the constructor and
     * never replaced.
     */
    private final DaggerBusinessChatComponent component;

    /**
     * Every inject path reads fields of the component passed here, so it must not be null or the
     * first injection fails with a NullPointerException.
     */
    ContactSettingSubcomponentImpl(
            DaggerBusinessChatComponent component,
            ContactSettingFragmentSubcomponentBuilderImpl gestureListener) {
        this.component = component;
    }

    /**
     * Delegates to injectContactSettingFragment and ignores the returned reference, because the
     * fragment is changed in place.
     */
    @Override
    public void inject(ContactSettingFragment fragment) {
        injectContactSettingFragment(fragment);
    }

    /**
     * Asks the factory for a presenter on each call rather than caching one here, and returns it
     * only after both its fetcher and its preferences have been set.
     */
    private ContactSettingPresenter getContactSettingPresenter() {
        return injectContactSettingPresenter(ContactSettingPresenter_Factory.newContactSettingPresenter());
    }

    /**
     * Sets members in a fixed order: the child-fragment injector, then the dump value, then the
     * presenter. getContactSettingPresenter finishes injecting the presenter before the third
     * setter runs, so the fragment never holds a presenter whose fetcher or preferences are unset.
     * Returns the same instance it was given.
     */
    private ContactSettingFragment injectContactSettingFragment(
            ContactSettingFragment instance) {
        // A new DispatchingAndroidInjector over a newly built map is made for each fragment
        // injected. Only the map itself is new; its provider values are the component's shared
        // fields.
        DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
        // The value is read from the component's provider on every injection. Whether two
        // fragments receive the same object depends on how the component binds that provider.
        BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, component.provideDumpToIgnoreCompiledErrorProvider.get());
        ContactSettingFragmentMembersInjector.injectContactSettingPresenter(
                instance, getContactSettingPresenter());
        return instance;
    }

    /**
     * Wraps the class-to-provider map in a DispatchingAndroidInjector. When a child fragment asks
     * this injector to inject it, the fragment's class is looked up in the map. The matching
     * provider then yields a subcomponent builder, and that builder performs the injection. A
     * class missing from the map cannot be injected through this injector.
     */
    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
        return DispatchingAndroidInjector_Factory.<Fragment>newDispatchingAndroidInjector(
                getMapOfClassOfAndProviderOfFactoryOf());
    }

    /**
     * Fills the two presenter members: the fetcher through BaseApiPresenter_MembersInjector, then
     * the preferences through the presenter's own members injector. Both values are taken from the
     * component's providers at the time of the call.
     */
    private ContactSettingPresenter injectContactSettingPresenter(
            ContactSettingPresenter instance) {
        BaseApiPresenter_MembersInjector.injectFetcher(instance, component.provideFetcherProvider.get());
        ContactSettingPresenter_MembersInjector.injectPreferences(
                instance, component.preferencesProvider.get());

        return instance;
    }

    /**
     * Builds the lookup table that the child injector dispatches on. It holds one entry per
     * fragment or dialog class, and each entry maps to the component field that provides that
     * class's subcomponent builder.
     */
    private Map<Class<? extends Fragment>, javax.inject.Provider<AndroidInjector.Factory<? extends Fragment>>>
    getMapOfClassOfAndProviderOfFactoryOf() {
        // The 46 passed to newMapBuilder equals the number of put calls below: 10 calendar, 7
        // address book, 10 mail, 5 task, 5 memo and 9 MST entries. It only presizes the map. Each
        // key class appears once, so no put overwrites an earlier one. The raw Provider casts let
        // each typed builder provider be stored under the wildcard value type the map declares.
        // ContactSettingFragment is itself a key, so a nested ContactSettingFragment is dispatched
        // to the component's contactSettingFragmentSubcomponentBuilderProvider.
        return MapBuilder.<Class<? extends Fragment>, javax.inject.Provider<AndroidInjector.Factory<? extends Fragment>>>newMapBuilder(46)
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
}
