/*
 * Fills the dependencies of a CalendarSettingFragment from the shared DaggerBusinessChatComponent,
 * acting as the subcomponent bound to that fragment. inject hands the fragment to a helper that
 * sets, in order, a child-fragment injector, an error-dump object and a presenter. The child
 * injector dispatches on a map from 46 fragment classes to the component's subcomponent-builder
 * providers, so fragments shown inside the settings screen can be injected by their class. The
 * presenter is created for each injection and receives a request fetcher and app settings from the
 * component's providers before it is handed to the fragment.
 */
package jp.selrerex.android.ui.businesschat;

import android.support.v4.app.Fragment;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerFragment_MembersInjector;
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
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter_MembersInjector;
import jp.selrerex.android.renew.core.data.RequestManager;
import jp.selrerex.android.renew.core.preferences.AppSettings;
import jp.selrerex.android.renew.calendar.CalendarSettingSubcomponent;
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
import jp.selrerex.android.renew.presentation.ui.calendar_setting.CalendarSettingFragmentMembersInjector;
import jp.selrerex.android.renew.presentation.ui.calendar_setting.di.CalendarSettingPresenter;
import jp.selrerex.android.renew.presentation.ui.calendar_setting.di.CalendarSettingPresenterFactory;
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
 * Keeps only the parent component and reads every dependency through that component's provider
 * fields, so whether a value is new or reused is decided by those providers, not here.
 */
final class CalendarSettingMembersInjector implements CalendarSettingSubcomponent {
  private final DaggerBusinessChatComponent component;

  /**
   * No fragment is needed at construction time, because the target arrives later through inject.
   */
  CalendarSettingMembersInjector(
      DaggerBusinessChatComponent component, CalendarSettingFragmentSubcomponentBuilder builder) {
    this.component = component;
  }


  /**
   * Entry point of the subcomponent; the helper returns the same fragment it was given, so its
   * return value can be ignored here.
   */
  @Override
  public void inject(CalendarSettingFragment fragment) {
    injectCalendarSettingFragment(fragment);
  }

  /**
   * Sets three members in a fixed order and returns the same instance: the child injector first,
   * then the compiled-error dump from the component's provider, then a fully configured presenter.
   */
  private CalendarSettingFragment injectCalendarSettingFragment(CalendarSettingFragment instance) {
    // Supplies the injector that DaggerFragment uses for its own child fragments; a new
    // dispatching injector and map are built on every call, but the map's values are the
    // component's provider fields.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
    // The cast narrows the provider's result to the type the setter expects; if the provider
    // returned some other type, a ClassCastException would be thrown at this point.
    BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(
        instance, (CompiledErrorDump) component.provideDumpToIgnoreCompiledErrorProvider.get());
    // The presenter gets its own fetcher and preferences before it is set, so the fragment never
    // holds a presenter that is missing them.
    CalendarSettingFragmentMembersInjector.injectCalendarSettingPresenter(
        instance, getCalendarSettingPresenter());
    return instance;
  }

  /**
   * Wraps the class-to-provider map in a DispatchingAndroidInjector; lookups use a fragment's
   * concrete class as the key, so only the classes listed in the map can be resolved through it.
   */
  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
  }

  /**
   * Each call builds a new map; nothing is cached between injections.
   */
  private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
  getMapOfClassOfAndProviderOfFactoryOf() {
    // The capacity of 46 matches the number of put calls below: 10 calendar, 7 addressbook, 10
    // mail, 5 task, 5 memo and 9 msteam entries. The raw Provider casts let each typed
    // subcomponent-builder provider fit the wildcard factory value type, so a key paired with the
    // wrong builder is not caught at this point and only shows up when that fragment is injected.
    return MapBuilder
        .<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>newMapBuilder(46)
        .put(CalendarByMonthFragment.class,
            (Provider) component.calendarByMonthFragmentSubcomponentBuilderProvider)
        .put(CalendarByMonthItemFragment.class,
            (Provider) component.calendarByMonthItemFragmentSubcomponentBuilderProvider)
        .put(CalendarByDayFragment.class,
            (Provider) component.calendarByDayFragmentSubcomponentBuilderProvider)
        .put(CalendarItemDetailFragment.class,
            (Provider) component.calendarItemDetailFragmentSubcomponentBuilderProvider)
        .put(CalendarModifyFragment.class,
            (Provider) component.calendarModifyFragmentSubcomponentBuilderProvider)
        .put(CalendarGroupListFragment.class,
            (Provider) component.calendarGroupListFragmentSubcomponentBuilderProvider)
        .put(CalendarByAgendaFragment.class,
            (Provider) component.calendarByAgendaFragmentSubcomponentBuilderProvider)
        .put(CalendarSettingFragment.class,
            (Provider) component.calendarSettingFragmentSubcomponentBuilderProvider)
        .put(CalendarByWeekGroupItemFragment.class,
            (Provider) component.calendarByWeekGroupItemFragmentSubcomponentBuilderProvider)
        .put(CalendarByGroupWeekFragment.class,
            (Provider) component.calendarByGroupWeekFragmentSubcomponentBuilderProvider)
        .put(ListAddressFragment.class,
            (Provider) component.listAddressFragmentSubcomponentBuilderProvider)
        .put(LinkServiceFragment.class,
            (Provider) component.linkServiceFragmentSubcomponentBuilderProvider)
        .put(DetailAddressFragment.class,
            (Provider) component.detailAddressFragmentSubcomponentBuilderProvider)
        .put(ContactSettingFragment.class,
            (Provider) component.contactSettingFragmentSubcomponentBuilderProvider)
        .put(ListCardFragment.class,
            (Provider) component.listCardFragmentSubcomponentBuilderProvider)
        .put(DetailCardFragment.class,
            (Provider) component.detailCardFragmentSubcomponentBuilderProvider)
        .put(ListGlobalFragment.class,
            (Provider) component.listGlobalFragmentSubcomponentBuilderProvider)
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
   * Creates the presenter through its factory and passes it straight to the member setter, so
   * every call returns a presenter with both of its dependencies set.
   */
  private CalendarSettingPresenter getCalendarSettingPresenter() {
    return injectCalendarSettingPresenter(CalendarSettingPresenterFactory.newCalendarSettingPresenter());
  }

  /**
   * Sets the fetcher declared on BaseApiPresenter first and the preferences second; both values
   * come from the component's providers and are cast to the types of their setters.
   */
  private CalendarSettingPresenter injectCalendarSettingPresenter(
      CalendarSettingPresenter instance) {
    BaseApiPresenter_MembersInjector.injectFetcher(
        instance, (RequestManager) component.provideFetcherProvider.get());
    // Fully qualified because this class has the same simple name, CalendarSettingMembersInjector,
    // as the presenter's member-injector helper in the di package.
    jp.selrerex.android.renew.presentation.ui.calendar_setting.di.CalendarSettingMembersInjector.injectPreferences(
        instance, (AppSettings) component.preferencesProvider.get());
    return instance;
  }
}
