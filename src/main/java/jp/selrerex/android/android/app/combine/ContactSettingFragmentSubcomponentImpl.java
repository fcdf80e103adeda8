/*
 * Injects a ContactSettingFragment. inject hands the fragment to injectContactSettingFragment,
 * which sets three things in order: a child-fragment DispatchingAndroidInjector, a
 * CompiledErrorDump taken from the app component, and a newly built ContactSettingPresenter. The
 * dispatcher is made from a 37-entry map that links each supported fragment class to a
 * subcomponent builder provider held by appComponentImpl, so fragments nested inside this one are
 * injected through those builders. The presenter is created with no arguments and then given its
 * fetcher and preferences by injectContactSettingPresenter. Apart from the app component
 * reference, no state is kept between calls, and each inject call builds a new map, dispatcher and
 * presenter.
 */
package jp.selrerex.android.android.app.combine;

import android.support.v4.app.Fragment;

import java.util.Map;

import javax.inject.Provider;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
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
import jp.selrerex.android.renew.core.base.CompiledErrorDump;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter_MembersInjector;
import jp.selrerex.android.renew.core.preferences.AppSettings;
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

/**
 * Per-fragment subcomponent; it reads the providers and builder providers it needs directly from
 * appComponentImpl.
 */
final class ContactSettingFragmentSubcomponentImpl implements ContactSettingFragmentSubcomponent {
    /**
     * Parent component whose providers supply the fetcher, the preferences, the error dump and all
     * 37 fragment builder providers used below.
     */
    final AppComponentImpl appComponentImpl;

    ContactSettingFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
                                           ContactSettingFragmentSubcomponentBuilder contactSettingFragmentSubcomponentBuilder) {
        this.appComponentImpl = appComponentImpl;
    }

    /**
     * Builds a new presenter on every call, so each injected fragment gets its own instance. The
     * factory's no-argument constructor leaves the fetcher and preferences unset, and
     * injectContactSettingPresenter sets them before the result is returned.
     */
    private ContactSettingPresenter getContactSettingPresenter() {
        return injectContactSettingPresenter(ContactSettingPresenter_Factory.newContactSettingPresenter());
    }

    /**
     * Wraps the fragment-class map in a dispatcher that the fragment uses to inject its child
     * fragments. When a child asks to be injected, the dispatcher looks up the child's class in
     * the map, gets a builder from that provider, seeds it with the child and builds the
     * subcomponent that injects it. A child whose class is not in the map cannot be injected this
     * way, and the dispatcher throws.
     */
    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
        return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
    }

    /**
     * Maps each of 37 fragment classes, across the calendar, address book, mail, task and memo
     * screens, to the provider of its subcomponent builder; the map is rebuilt on every call
     * rather than cached.
     */
    private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
    getMapOfClassOfAndProviderOfFactoryOf() {
        // 37 sizes the builder and equals the number of put calls below: 10 calendar, 7 address
        // book, 10 mail, 5 task and 5 memo. The raw (Provider) casts bypass generic checking so
        // each builder provider can be stored under the map's Provider<AndroidInjector.Factory<?
        // extends Fragment>> value type. ContactSettingFragment maps to its own builder provider,
        // so a nested ContactSettingFragment would get a fresh subcomponent of this same kind.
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
     * Sets the fragment's injected members superclass first: the child-fragment injector for the
     * DaggerFragment base, then the error dump for the base fragment, then this screen's
     * presenter. It returns the same fragment it was given.
     */
    private ContactSettingFragment injectContactSettingFragment(ContactSettingFragment contactSettingFragment) {
        // A new dispatcher, and with it a new 37-entry map, is built for each fragment injected.
        dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(
                contactSettingFragment, getDispatchingAndroidInjectorOfFragment());
        // The provider's get result is cast to CompiledErrorDump to match the parameter type of
        // the injector method.
        BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(
                contactSettingFragment,
                (CompiledErrorDump) appComponentImpl.provideDumpToIgnoreCompiledErrorProvider.get());
        // The presenter passed here is already fully injected, because getContactSettingPresenter
        // runs injectContactSettingPresenter before returning it.
        ContactSettingFragmentMembersInjector.injectContactSettingPresenter(
                contactSettingFragment, getContactSettingPresenter());
        return contactSettingFragment;
    }

    /**
     * Sets the two members the presenter needs after construction: first the fetcher declared on
     * the shared API presenter base, then the contact-setting presenter's own preferences. The
     * instances are whatever the app component's providers return on each get call.
     */
    private ContactSettingPresenter injectContactSettingPresenter(
            ContactSettingPresenter contactSettingPresenter) {
        BaseApiPresenter_MembersInjector.injectFetcher(
                contactSettingPresenter, appComponentImpl.provideFetcherProvider.get());
        ContactSettingPresenter_MembersInjector.injectPreferences(
                contactSettingPresenter, appComponentImpl.preferencesProvider.get());
        return contactSettingPresenter;
    }

    /**
     * Entry point for the dispatching injector once this subcomponent is built. It returns nothing
     * because the members are set on the passed fragment in place.
     */
    @Override
    public void inject(ContactSettingFragment fragment) {
        injectContactSettingFragment(fragment);
    }
}
