/*
 * Injects a CalendarByMonthFragment with its dependencies. The inject entry point passes the
 * fragment to injectCalendarByMonthFragment, which sets four things on it: a child-fragment
 * dispatcher, a CompiledErrorDump, a presenter built for that call, and AppSettings. Each value
 * other than the dispatcher and the presenter is read from a provider held on the shared
 * DaggerBusinessChatComponent. The dispatcher is built from a class-to-provider map, so fragments
 * nested inside this one are injected through the same component. The only state kept here is the
 * component reference.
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
import jp.selrerex.android.renew.calendar.CalendarByMonthSubcomponent;
import jp.selrerex.android.renew.core.preferences.AppSettings;
import jp.selrerex.android.renew.core.data.RequestManager;
import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.CompiledErrorDump;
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
import jp.selrerex.android.renew.presentation.ui.calendar_month_grid.CalendarByMonthFragmentMembersInjector;
import jp.selrerex.android.renew.presentation.ui.calendar_month_grid.calendar_grid_item.CalendarByMonthItemFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_month_grid.di.CalendarByMonthPresenter;
import jp.selrerex.android.renew.presentation.ui.calendar_month_grid.di.CalendarByMonthPresenterFactory;
import jp.selrerex.android.renew.presentation.ui.calendar_month_grid.di.CalendarByMonthPresenterMembersInjector;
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
 * Implements CalendarByMonthSubcomponent. The constructor stores only the component; the builder
 * argument is neither stored nor read, so nothing set on a builder reaches this injector.
 */
final class CalendarByMonthFragmentInjector implements CalendarByMonthSubcomponent {
   /**
    * Parent component whose provider fields supply every shared dependency here and every
    * child-fragment builder provider in the map; this class reads those fields but never replaces
    * them.
    */
   final DaggerBusinessChatComponent component;

   CalendarByMonthFragmentInjector(DaggerBusinessChatComponent component, CalendarByMonthFragmentSubcomponentBuilder builder) {
      this.component = component;
   }

   /**
    * Nothing is cached. Each call asks the factory for a presenter and fills its fetcher and
    * preferences through injectCalendarByMonthPresenter before returning it. A presenter therefore
    * comes back fully injected, and each fragment injection gets the result of its own factory
    * call.
    */
   private CalendarByMonthPresenter getCalendarByMonthPresenter() {
      return this.injectCalendarByMonthPresenter(CalendarByMonthPresenterFactory.newCalendarByMonthPresenter());
   }

   /**
    * Builds the dispatcher that DaggerFragment uses to inject child fragments. It is rebuilt on
    * every call from a newly assembled map. A fragment class missing from the map cannot be
    * injected through this dispatcher.
    */
   private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(this.getMapOfClassOfAndProviderOfFactoryOf());
   }

   /**
    * Keys are fragment classes; values are the component's subcomponent builder providers for
    * those classes. The 46 passed to newMapBuilder sizes the map and equals the number of put
    * calls: 10 calendar, 7 address book, 10 mail, 5 task, 5 memo and 9 MST entries. Keep that
    * number in step when adding or removing an entry. The raw Provider casts let each specifically
    * typed builder provider go into the map, whose value type is a wildcard factory provider.
    * Generic type checking is skipped at that point, so a mismatched provider would not be caught
    * here. CalendarByMonthFragment is itself a key, so another instance nested under this fragment
    * resolves through the same component.
    */
   private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>> getMapOfClassOfAndProviderOfFactoryOf() {
      return MapBuilder.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>newMapBuilder(46).put(CalendarByMonthFragment.class, (Provider) this.component.calendarByMonthFragmentSubcomponentBuilderProvider).put(CalendarByMonthItemFragment.class, (Provider) this.component.calendarByMonthItemFragmentSubcomponentBuilderProvider).put(CalendarByDayFragment.class, (Provider) this.component.calendarByDayFragmentSubcomponentBuilderProvider).put(CalendarItemDetailFragment.class, (Provider) this.component.calendarItemDetailFragmentSubcomponentBuilderProvider).put(CalendarModifyFragment.class, (Provider) this.component.calendarModifyFragmentSubcomponentBuilderProvider).put(CalendarGroupListFragment.class, (Provider) this.component.calendarGroupListFragmentSubcomponentBuilderProvider).put(CalendarByAgendaFragment.class, (Provider) this.component.calendarByAgendaFragmentSubcomponentBuilderProvider).put(CalendarSettingFragment.class, (Provider) this.component.calendarSettingFragmentSubcomponentBuilderProvider).put(CalendarByWeekGroupItemFragment.class, (Provider) this.component.calendarByWeekGroupItemFragmentSubcomponentBuilderProvider).put(CalendarByGroupWeekFragment.class, (Provider) this.component.calendarByGroupWeekFragmentSubcomponentBuilderProvider).put(ListAddressFragment.class, (Provider) this.component.listAddressFragmentSubcomponentBuilderProvider).put(LinkServiceFragment.class, (Provider) this.component.linkServiceFragmentSubcomponentBuilderProvider).put(DetailAddressFragment.class, (Provider) this.component.detailAddressFragmentSubcomponentBuilderProvider).put(ContactSettingFragment.class, (Provider) this.component.contactSettingFragmentSubcomponentBuilderProvider).put(ListCardFragment.class, (Provider) this.component.listCardFragmentSubcomponentBuilderProvider).put(DetailCardFragment.class, (Provider) this.component.detailCardFragmentSubcomponentBuilderProvider).put(ListGlobalFragment.class, (Provider) this.component.listGlobalFragmentSubcomponentBuilderProvider).put(MenuTreeFragment.class, (Provider) this.component.menuTreeFragmentSubcomponentBuilderProvider).put(LoadingMailListByMsgIdFragment.class, (Provider) this.component.loadingMailListByMsgIdFragmentSubcomponentBuilderProvider).put(LoadingMailListByPagingFragment.class, (Provider) this.component.loadingMailListByPagingFragmentSubcomponentBuilderProvider).put(MailCompositionFragment.class, (Provider) this.component.mailCompositionFragmentSubcomponentBuilderProvider).put(MailDetailRenewFragment.class, (Provider) this.component.mailDetailRenewFragmentSubcomponentBuilderProvider).put(SearchingMailFragment.class, (Provider) this.component.searchingMailFragmentSubcomponentBuilderProvider).put(AdvanceSearchFragment.class, (Provider) this.component.advanceSearchFragmentSubcomponentBuilderProvider).put(ExternalDomainCheckFragment.class, (Provider) this.component.externalDomainCheckFragmentSubcomponentBuilderProvider).put(MailItemDetailFragment.class, (Provider) this.component.mailItemDetailFragmentSubcomponentBuilderProvider).put(MailSettingFragment.class, (Provider) this.component.mailSettingFragmentSubcomponentBuilderProvider).put(TaskLeftMenuFragment.class, (Provider) this.component.taskLeftMenuFragmentSubcomponentBuilderProvider).put(TaskListFragment.class, (Provider) this.component.taskListFragmentSubcomponentBuilderProvider).put(TaskModifyFragment.class, (Provider) this.component.taskModifyFragmentSubcomponentBuilderProvider).put(TaskSettingFragment.class, (Provider) this.component.taskSettingFragmentSubcomponentBuilderProvider).put(TaskDetailFragment.class, (Provider) this.component.taskDetailFragmentSubcomponentBuilderProvider).put(MemoListFragment.class, (Provider) this.component.memoListFragmentSubcomponentBuilderProvider).put(MemoDetailFragment.class, (Provider) this.component.memoDetailFragmentSubcomponentBuilderProvider).put(MemoModifyFragment.class, (Provider) this.component.memoModifyFragmentSubcomponentBuilderProvider).put(MemoLeftMenuFragment.class, (Provider) this.component.memoLeftMenuFragmentSubcomponentBuilderProvider).put(MemoSettingFragment.class, (Provider) this.component.memoSettingFragmentSubcomponentBuilderProvider).put(MSTMoreFragment.class, (Provider) this.component.mSTMoreFragmentSubcomponentBuilderProvider).put(MSTFilesFragment.class, (Provider) this.component.mSTFilesFragmentSubcomponentBuilderProvider).put(MSTTeamsFragment.class, (Provider) this.component.mSTTeamsFragmentSubcomponentBuilderProvider).put(MSTChatGeneralFragment.class, (Provider) this.component.mSTChatGeneralFragmentSubcomponentBuilderProvider).put(MSTChatTimeLineFragment.class, (Provider) this.component.mSTChatTimeLineFragmentSubcomponentBuilderProvider).put(MSTPeopleFragment.class, (Provider) this.component.mSTPeopleFragmentSubcomponentBuilderProvider).put(MSTPeopleModeTeamsFragment.class, (Provider) this.component.mSTPeopleModeTeamsFragmentSubcomponentBuilderProvider).put(MSTPeopleModeAllFragment.class, (Provider) this.component.mSTPeopleModeAllFragmentSubcomponentBuilderProvider).put(MSTSelectionMentionDialog.class, (Provider) this.component.mSTSelectionMentionDialogSubcomponentBuilderProvider).build();
   }

   /**
    * Sets fields on the given fragment in this order: child injector, dump, presenter,
    * preferences. It returns the same instance it was given. The presenter comes from
    * getCalendarByMonthPresenter, so it is fully injected before it is assigned.
    */
   private CalendarByMonthFragment injectCalendarByMonthFragment(CalendarByMonthFragment fragment) {
      // Sets DaggerFragment's child injector field to a dispatcher built for this call, so
      // fragments attached under this one can be injected through the map above.
      dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(fragment, this.getDispatchingAndroidInjectorOfFragment());
      // Takes whatever the component's provider returns at this moment. Whether that is a shared
      // instance depends on how the provider is scoped in the component.
      BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(fragment, (CompiledErrorDump)this.component.provideDumpToIgnoreCompiledErrorProvider.get());
      // The fragment receives the presenter returned by getCalendarByMonthPresenter, already
      // holding its fetcher and preferences.
      CalendarByMonthFragmentMembersInjector.injectCalendarByMonthPresenter(fragment, this.getCalendarByMonthPresenter());
      CalendarByMonthFragmentMembersInjector.injectPreferences(fragment, (AppSettings)this.component.preferencesProvider.get());
      return fragment;
   }

   /**
    * Fills the presenter in place and returns the same object. The fetcher is set through
    * BaseApiPresenter's injector, the field inherited from the base presenter. The preferences are
    * set through the CalendarByMonthPresenter injector.
    */
   private CalendarByMonthPresenter injectCalendarByMonthPresenter(CalendarByMonthPresenter presenter) {
      // The fetcher is read from the component at each presenter injection, not captured when this
      // injector is built.
      BaseApiPresenter_MembersInjector.injectFetcher(presenter, this.component.provideFetcherProvider.get());
      CalendarByMonthPresenterMembersInjector.injectPreferences(presenter, this.component.preferencesProvider.get());
      return presenter;
   }

   /**
    * Subcomponent entry point. It injects the fragment in place and discards the returned
    * reference, since it is the same object the caller passed in.
    */
   @Override
   public void inject(CalendarByMonthFragment fragment) {
      this.injectCalendarByMonthFragment(fragment);
   }
}
