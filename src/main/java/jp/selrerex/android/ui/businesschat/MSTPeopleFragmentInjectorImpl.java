/*
 * Wires a Dagger subcomponent that injects an MSTPeopleFragment from bindings held by its parent
 * DaggerBusinessChatComponent. A call to inject runs injectMSTPeopleFragment, which gives the
 * fragment three members: a child-fragment injector, a CompiledErrorDump and a presenter. The
 * child-fragment injector is built from a class-to-provider map, so fragments nested inside the
 * people screen can find their own subcomponent builder by class. The presenter is created afresh
 * and has its fetcher set before the fragment receives it. The parent component is the only shared
 * state, and its provider fields are read on each injection.
 */
package jp.selrerex.android.ui.businesschat;

import android.support.v4.app.Fragment;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.MapBuilder;

import java.util.Map;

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
import jp.selrerex.msteam.di.PeopleFragmentSubcomponent;
import jp.selrerex.msteam.presentation.base.BasePresenterMembersInjector;
import jp.selrerex.msteam.presentation.ui.addmention.MSTSelectionMentionDialog;
import jp.selrerex.msteam.presentation.ui.chatgeneral.MSTChatGeneralFragment;
import jp.selrerex.msteam.presentation.ui.chattimeline.MSTChatTimeLineFragment;
import jp.selrerex.msteam.presentation.ui.files.MSTFilesFragment;
import jp.selrerex.msteam.presentation.ui.more.MSTMoreFragment;
import jp.selrerex.msteam.presentation.ui.people.MSTPeopleFragment;
import jp.selrerex.msteam.presentation.ui.people.MSTPeopleFragmentMembersInjector;
import jp.selrerex.msteam.presentation.ui.people.MSTPeoplePresenter;
import jp.selrerex.msteam.presentation.ui.people.MSTPeoplePresenterFactory;
import jp.selrerex.msteam.presentation.ui.people.people_mode_all.MSTPeopleModeAllFragment;
import jp.selrerex.msteam.presentation.ui.people.people_mode_teams.MSTPeopleModeTeamsFragment;
import jp.selrerex.msteam.presentation.ui.teams.MSTTeamsFragment;

/**
 * Holds no per-injection state besides the parent reference, so each call to inject assembles a
 * new child injector and a new presenter.
 */
final class MSTPeopleFragmentInjectorImpl implements PeopleFragmentSubcomponent {
  /**
   * Parent component whose provider fields supply every binding this subcomponent hands out; it
   * must be fully built before inject is called, since its fields are read then.
   */
  final DaggerBusinessChatComponent component;

  MSTPeopleFragmentInjectorImpl(DaggerBusinessChatComponent component,
      MSTPeopleFragmentSubcomponentBuilder builder) {

    this.component = component;

  }

  /**
   * Builds a new DispatchingAndroidInjector from a newly built map on each call; it is called once
   * per injectMSTPeopleFragment, so every fragment instance gets its own injector over the same
   * parent providers.
   */
  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
        getMapOfClassOfAndProviderOfFactoryOf());
  }

  /**
   * Creates a presenter through its factory and passes it straight to injectMSTPeoplePresenter, so
   * the object returned already has its fetcher set and is never shared between two fragments.
   */
  private MSTPeoplePresenter getMSTPeoplePresenter() {
    return injectMSTPeoplePresenter(MSTPeoplePresenterFactory.newMSTPeoplePresenter());
  }

  /**
   * Maps each fragment class that can be injected through the dispatching injector to the parent's
   * provider of that class's subcomponent builder; a class missing from this map has no factory to
   * dispatch to.
   */
  private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
  getMapOfClassOfAndProviderOfFactoryOf() {
    // The size hint of 46 equals the number of put calls below (10 calendar, 7 address, 10 mail, 5
    // task, 5 memo and 9 chat entries), so keep it in step when adding or removing an entry. Each
    // value is cast to the raw Provider type because Java generics are invariant: a provider of
    // one specific builder type is not a Provider of AndroidInjector.Factory of a wildcard
    // fragment type, so the raw cast is what lets it into this map.
    return MapBuilder.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>newMapBuilder(
        46)
        .put(
            CalendarByMonthFragment.class,
            (Provider) component.calendarByMonthFragmentSubcomponentBuilderProvider)
        .put(
            CalendarByMonthItemFragment.class,
            (Provider) component.calendarByMonthItemFragmentSubcomponentBuilderProvider)
        .put(
            CalendarByDayFragment.class,
            (Provider) component.calendarByDayFragmentSubcomponentBuilderProvider)
        .put(
            CalendarItemDetailFragment.class,
            (Provider) component.calendarItemDetailFragmentSubcomponentBuilderProvider)
        .put(
            CalendarModifyFragment.class,
            (Provider) component.calendarModifyFragmentSubcomponentBuilderProvider)
        .put(
            CalendarGroupListFragment.class,
            (Provider) component.calendarGroupListFragmentSubcomponentBuilderProvider)
        .put(
            CalendarByAgendaFragment.class,
            (Provider) component.calendarByAgendaFragmentSubcomponentBuilderProvider)
        .put(
            CalendarSettingFragment.class,
            (Provider) component.calendarSettingFragmentSubcomponentBuilderProvider)
        .put(
            CalendarByWeekGroupItemFragment.class,
            (Provider) component.calendarByWeekGroupItemFragmentSubcomponentBuilderProvider)
        .put(
            CalendarByGroupWeekFragment.class,
            (Provider) component.calendarByGroupWeekFragmentSubcomponentBuilderProvider)
        .put(
            ListAddressFragment.class,
            (Provider) component.listAddressFragmentSubcomponentBuilderProvider)
        .put(
            LinkServiceFragment.class,
            (Provider) component.linkServiceFragmentSubcomponentBuilderProvider)
        .put(
            DetailAddressFragment.class,
            (Provider) component.detailAddressFragmentSubcomponentBuilderProvider)
        .put(
            ContactSettingFragment.class,
            (Provider) component.contactSettingFragmentSubcomponentBuilderProvider)
        .put(
            ListCardFragment.class,
            (Provider) component.listCardFragmentSubcomponentBuilderProvider)
        .put(
            DetailCardFragment.class,
            (Provider) component.detailCardFragmentSubcomponentBuilderProvider)
        .put(
            ListGlobalFragment.class,
            (Provider) component.listGlobalFragmentSubcomponentBuilderProvider)
        .put(
            MenuTreeFragment.class,
            (Provider) component.menuTreeFragmentSubcomponentBuilderProvider)
        .put(
            LoadingMailListByMsgIdFragment.class,
            (Provider) component.loadingMailListByMsgIdFragmentSubcomponentBuilderProvider)
        .put(
            LoadingMailListByPagingFragment.class,
            (Provider) component.loadingMailListByPagingFragmentSubcomponentBuilderProvider)
        .put(
            MailCompositionFragment.class,
            (Provider) component.mailCompositionFragmentSubcomponentBuilderProvider)
        .put(
            MailDetailRenewFragment.class,
            (Provider) component.mailDetailRenewFragmentSubcomponentBuilderProvider)
        .put(
            SearchingMailFragment.class,
            (Provider) component.searchingMailFragmentSubcomponentBuilderProvider)
        .put(
            AdvanceSearchFragment.class,
            (Provider) component.advanceSearchFragmentSubcomponentBuilderProvider)
        .put(
            ExternalDomainCheckFragment.class,
            (Provider) component.externalDomainCheckFragmentSubcomponentBuilderProvider)
        .put(
            MailItemDetailFragment.class,
            (Provider) component.mailItemDetailFragmentSubcomponentBuilderProvider)
        .put(
            MailSettingFragment.class,
            (Provider) component.mailSettingFragmentSubcomponentBuilderProvider)
        .put(
            TaskLeftMenuFragment.class,
            (Provider) component.taskLeftMenuFragmentSubcomponentBuilderProvider)
        .put(
            TaskListFragment.class,
            (Provider) component.taskListFragmentSubcomponentBuilderProvider)
        .put(
            TaskModifyFragment.class,
            (Provider) component.taskModifyFragmentSubcomponentBuilderProvider)
        .put(
            TaskSettingFragment.class,
            (Provider) component.taskSettingFragmentSubcomponentBuilderProvider)
        .put(
            TaskDetailFragment.class,
            (Provider) component.taskDetailFragmentSubcomponentBuilderProvider)
        .put(
            MemoListFragment.class,
            (Provider) component.memoListFragmentSubcomponentBuilderProvider)
        .put(
            MemoDetailFragment.class,
            (Provider) component.memoDetailFragmentSubcomponentBuilderProvider)
        .put(
            MemoModifyFragment.class,
            (Provider) component.memoModifyFragmentSubcomponentBuilderProvider)
        .put(
            MemoLeftMenuFragment.class,
            (Provider) component.memoLeftMenuFragmentSubcomponentBuilderProvider)
        .put(
            MemoSettingFragment.class,
            (Provider) component.memoSettingFragmentSubcomponentBuilderProvider)
        .put(
            MSTMoreFragment.class,
            (Provider) component.mSTMoreFragmentSubcomponentBuilderProvider)
        .put(
            MSTFilesFragment.class,
            (Provider) component.mSTFilesFragmentSubcomponentBuilderProvider)
        .put(
            MSTTeamsFragment.class,
            (Provider) component.mSTTeamsFragmentSubcomponentBuilderProvider)
        .put(
            MSTChatGeneralFragment.class,
            (Provider) component.mSTChatGeneralFragmentSubcomponentBuilderProvider)
        .put(
            MSTChatTimeLineFragment.class,
            (Provider) component.mSTChatTimeLineFragmentSubcomponentBuilderProvider)
        .put(
            MSTPeopleFragment.class,
            (Provider) component.mSTPeopleFragmentSubcomponentBuilderProvider)
        .put(
            MSTPeopleModeTeamsFragment.class,
            (Provider) component.mSTPeopleModeTeamsFragmentSubcomponentBuilderProvider)
        .put(
            MSTPeopleModeAllFragment.class,
            (Provider) component.mSTPeopleModeAllFragmentSubcomponentBuilderProvider)
        .put(
            MSTSelectionMentionDialog.class,
            (Provider) component.mSTSelectionMentionDialogSubcomponentBuilderProvider)
        .build();
  }

  /**
   * Sets the fragment's members one after another on the same instance and returns that instance;
   * each step writes its own member, and the child injector and presenter are built on the spot
   * rather than cached.
   */
  private MSTPeopleFragment injectMSTPeopleFragment(MSTPeopleFragment instance) {
    // The child-fragment injector is the one built from the 46-entry map, so fragments added to
    // this fragment's child manager are injected through their own subcomponents, not through this
    // one.
    dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance,
        getDispatchingAndroidInjectorOfFragment());
    // The provider is asked again on every injection, so whether fragments share one
    // CompiledErrorDump depends on how that provider is set up in the parent component.
    BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(
        instance,
        component.provideDumpToIgnoreCompiledErrorProvider.get());
    // Gets a new presenter whose fetcher is already set, so the fragment never sees a presenter
    // without one.
    MSTPeopleFragmentMembersInjector.injectPresenter(instance, getMSTPeoplePresenter());
    return instance;
  }

  /**
   * Sets the fetcher through the base presenter's injector, so every presenter built here gets it
   * from the same parent provider, which is read again on each call.
   */
  private MSTPeoplePresenter injectMSTPeoplePresenter(MSTPeoplePresenter instance) {
    BasePresenterMembersInjector.injectFetcher(
        instance,
        component.provideFetcherProvider.get());
    return instance;
  }

  /**
   * Entry point of the subcomponent; the fragment must be non-null, because
   * injectMSTPeopleFragment writes its members straight into it.
   */
  @Override
  public void inject(MSTPeopleFragment fragment) {
    injectMSTPeopleFragment(fragment);
  }

}
