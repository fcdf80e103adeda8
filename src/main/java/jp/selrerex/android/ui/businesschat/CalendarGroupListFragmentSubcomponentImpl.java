/*
 * Sets the dependencies of a CalendarGroupListFragment when inject is called, using providers held
 * by the parent DaggerBusinessChatComponent. inject hands the fragment to
 * injectCalendarGroupListFragment, which writes three members in turn: a child-fragment injector,
 * a dump object taken from the parent's provider, and a newly constructed
 * CalendarGroupListPresenter. The child-fragment injector is built from a map that ties 46
 * fragment and dialog classes to the parent's subcomponent builder providers, so fragments nested
 * inside this one can later be injected by class. The parent component reference is the only state
 * kept, and the map and injector are rebuilt on every injection.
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
import jp.selrerex.android.renew.calendar.CalendarGroupListSubcomponent;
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
import jp.selrerex.android.renew.presentation.ui.calendar_group_list.di.CalendarGroupListPresenter;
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
 * Fulfils the CalendarGroupList subcomponent contract; nothing is cached between inject calls, so
 * each call repeats the full member setup.
 */
final class CalendarGroupListFragmentSubcomponentImpl implements CalendarGroupListSubcomponent {
  /**
   * Parent component whose provider fields supply every map value and the dump object; it is read
   * on each injection rather than copied at construction.
   */
  final DaggerBusinessChatComponent daggerBusinessChatComponent;

  CalendarGroupListFragmentSubcomponentImpl(DaggerBusinessChatComponent daggerBusinessChatComponent, CalendarGroupListFragmentSubcomponentBuilder calendarGroupListFragmentSubcomponentBuilder) {
    this.daggerBusinessChatComponent = daggerBusinessChatComponent;
  }

  /**
   * Wraps the class-to-provider map in a DispatchingAndroidInjector. When a child fragment asks
   * for injection, that injector looks up the fragment's runtime class, takes a builder from the
   * matching provider, seeds it with the fragment, builds the subcomponent and injects. A new map
   * and injector are made on each call, so two fragments injected here never share one.
   */
  private dagger.android.DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
    return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
  }

  /**
   * Keys are exact fragment classes and values are the parent's builder providers. A fragment
   * whose class is not a key, including a subclass of a listed class, has no entry, so the
   * dispatching injector cannot inject it. The order of the put calls has no effect on lookup.
   */
  private Map<Class<? extends Fragment>, javax.inject.Provider<dagger.android.AndroidInjector.Factory<? extends Fragment>>> getMapOfClassOfAndProviderOfFactoryOf() {
    // The capacity hint of 46 matches the put calls: 10 calendar, 7 address book, 10 mail, 5 task,
    // 5 memo and 9 MST entries. Each raw Provider cast lets a provider typed by its own builder be
    // stored under the shared wildcard factory type, so the element types are not checked at this
    // point. Adding a fragment means adding its put here and keeping the hint in step.
    return dagger.internal.MapBuilder.<Class<? extends Fragment>, javax.inject.Provider<dagger.android.AndroidInjector.Factory<? extends Fragment>>>newMapBuilder(46).put(CalendarByMonthFragment.class, (javax.inject.Provider) daggerBusinessChatComponent.calendarByMonthFragmentSubcomponentBuilderProvider).put(CalendarByMonthItemFragment.class, (javax.inject.Provider) daggerBusinessChatComponent.calendarByMonthItemFragmentSubcomponentBuilderProvider).put(CalendarByDayFragment.class, (javax.inject.Provider) daggerBusinessChatComponent.calendarByDayFragmentSubcomponentBuilderProvider).put(CalendarItemDetailFragment.class, (javax.inject.Provider) daggerBusinessChatComponent.calendarItemDetailFragmentSubcomponentBuilderProvider).put(CalendarModifyFragment.class, (javax.inject.Provider) daggerBusinessChatComponent.calendarModifyFragmentSubcomponentBuilderProvider).put(CalendarGroupListFragment.class, (javax.inject.Provider) daggerBusinessChatComponent.calendarGroupListFragmentSubcomponentBuilderProvider).put(CalendarByAgendaFragment.class, (javax.inject.Provider) daggerBusinessChatComponent.calendarByAgendaFragmentSubcomponentBuilderProvider).put(CalendarSettingFragment.class, (javax.inject.Provider) daggerBusinessChatComponent.calendarSettingFragmentSubcomponentBuilderProvider).put(CalendarByWeekGroupItemFragment.class, (javax.inject.Provider) daggerBusinessChatComponent.calendarByWeekGroupItemFragmentSubcomponentBuilderProvider).put(CalendarByGroupWeekFragment.class, (javax.inject.Provider) daggerBusinessChatComponent.calendarByGroupWeekFragmentSubcomponentBuilderProvider).put(ListAddressFragment.class, (javax.inject.Provider) daggerBusinessChatComponent.listAddressFragmentSubcomponentBuilderProvider).put(LinkServiceFragment.class, (javax.inject.Provider) daggerBusinessChatComponent.linkServiceFragmentSubcomponentBuilderProvider).put(DetailAddressFragment.class, (javax.inject.Provider) daggerBusinessChatComponent.detailAddressFragmentSubcomponentBuilderProvider).put(ContactSettingFragment.class, (javax.inject.Provider) daggerBusinessChatComponent.contactSettingFragmentSubcomponentBuilderProvider).put(ListCardFragment.class, (javax.inject.Provider) daggerBusinessChatComponent.listCardFragmentSubcomponentBuilderProvider).put(DetailCardFragment.class, (javax.inject.Provider) daggerBusinessChatComponent.detailCardFragmentSubcomponentBuilderProvider).put(ListGlobalFragment.class, (javax.inject.Provider) daggerBusinessChatComponent.listGlobalFragmentSubcomponentBuilderProvider).put(MenuTreeFragment.class, (javax.inject.Provider) daggerBusinessChatComponent.menuTreeFragmentSubcomponentBuilderProvider).put(LoadingMailListByMsgIdFragment.class, (javax.inject.Provider) daggerBusinessChatComponent.loadingMailListByMsgIdFragmentSubcomponentBuilderProvider).put(LoadingMailListByPagingFragment.class, (javax.inject.Provider) daggerBusinessChatComponent.loadingMailListByPagingFragmentSubcomponentBuilderProvider).put(MailCompositionFragment.class, (javax.inject.Provider) daggerBusinessChatComponent.mailCompositionFragmentSubcomponentBuilderProvider).put(MailDetailRenewFragment.class, (javax.inject.Provider) daggerBusinessChatComponent.mailDetailRenewFragmentSubcomponentBuilderProvider).put(SearchingMailFragment.class, (javax.inject.Provider) daggerBusinessChatComponent.searchingMailFragmentSubcomponentBuilderProvider).put(AdvanceSearchFragment.class, (javax.inject.Provider) daggerBusinessChatComponent.advanceSearchFragmentSubcomponentBuilderProvider).put(ExternalDomainCheckFragment.class, (javax.inject.Provider) daggerBusinessChatComponent.externalDomainCheckFragmentSubcomponentBuilderProvider).put(MailItemDetailFragment.class, (javax.inject.Provider) daggerBusinessChatComponent.mailItemDetailFragmentSubcomponentBuilderProvider).put(MailSettingFragment.class, (javax.inject.Provider) daggerBusinessChatComponent.mailSettingFragmentSubcomponentBuilderProvider).put(TaskLeftMenuFragment.class, (javax.inject.Provider) daggerBusinessChatComponent.taskLeftMenuFragmentSubcomponentBuilderProvider).put(TaskListFragment.class, (javax.inject.Provider) daggerBusinessChatComponent.taskListFragmentSubcomponentBuilderProvider).put(TaskModifyFragment.class, (javax.inject.Provider) daggerBusinessChatComponent.taskModifyFragmentSubcomponentBuilderProvider).put(TaskSettingFragment.class, (javax.inject.Provider) daggerBusinessChatComponent.taskSettingFragmentSubcomponentBuilderProvider).put(TaskDetailFragment.class, (javax.inject.Provider) daggerBusinessChatComponent.taskDetailFragmentSubcomponentBuilderProvider).put(MemoListFragment.class, (javax.inject.Provider) daggerBusinessChatComponent.memoListFragmentSubcomponentBuilderProvider).put(MemoDetailFragment.class, (javax.inject.Provider) daggerBusinessChatComponent.memoDetailFragmentSubcomponentBuilderProvider).put(MemoModifyFragment.class, (javax.inject.Provider) daggerBusinessChatComponent.memoModifyFragmentSubcomponentBuilderProvider).put(MemoLeftMenuFragment.class, (javax.inject.Provider) daggerBusinessChatComponent.memoLeftMenuFragmentSubcomponentBuilderProvider).put(MemoSettingFragment.class, (javax.inject.Provider) daggerBusinessChatComponent.memoSettingFragmentSubcomponentBuilderProvider).put(MSTMoreFragment.class, (javax.inject.Provider) daggerBusinessChatComponent.mSTMoreFragmentSubcomponentBuilderProvider).put(MSTFilesFragment.class, (javax.inject.Provider) daggerBusinessChatComponent.mSTFilesFragmentSubcomponentBuilderProvider).put(MSTTeamsFragment.class, (javax.inject.Provider) daggerBusinessChatComponent.mSTTeamsFragmentSubcomponentBuilderProvider).put(MSTChatGeneralFragment.class, (javax.inject.Provider) daggerBusinessChatComponent.mSTChatGeneralFragmentSubcomponentBuilderProvider).put(MSTChatTimeLineFragment.class, (javax.inject.Provider) daggerBusinessChatComponent.mSTChatTimeLineFragmentSubcomponentBuilderProvider).put(MSTPeopleFragment.class, (javax.inject.Provider) daggerBusinessChatComponent.mSTPeopleFragmentSubcomponentBuilderProvider).put(MSTPeopleModeTeamsFragment.class, (javax.inject.Provider) daggerBusinessChatComponent.mSTPeopleModeTeamsFragmentSubcomponentBuilderProvider).put(MSTPeopleModeAllFragment.class, (javax.inject.Provider) daggerBusinessChatComponent.mSTPeopleModeAllFragmentSubcomponentBuilderProvider).put(MSTSelectionMentionDialog.class, (javax.inject.Provider) daggerBusinessChatComponent.mSTSelectionMentionDialogSubcomponentBuilderProvider).build();
  }

  /**
   * Sets the fragment's members and returns the same instance it was given. The base-type members
   * (child injector, dump) go in before the fragment's own presenter. The presenter is created
   * with new here, so each injected fragment gets its own presenter and no other fragment shares
   * it.
   */
  private CalendarGroupListFragment injectCalendarGroupListFragment(CalendarGroupListFragment instance) {
    // This injector is what lets fragments added inside this one be injected from the map above;
    // it is built fresh for this call.
    dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
    // The value is fetched from the parent's provider on each injection and cast to
    // CompiledErrorDump because the provider field's type is broader here. Whether each get
    // returns the same object depends on the parent's binding.
    jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, (jp.selrerex.android.renew.core.base.CompiledErrorDump) daggerBusinessChatComponent.provideDumpToIgnoreCompiledErrorProvider.get());
    // No provider is involved, only a plain constructor call, so nothing is injected into the
    // presenter at this step.
    jp.selrerex.android.renew.presentation.ui.calendar_group_list.CalendarGroupListFragment_MembersInjector.injectGroupListPresenter(instance, new CalendarGroupListPresenter());
    return instance;
  }

  /**
   * Entry point of the subcomponent contract. The returned instance is discarded because the
   * fragment is changed in place.
   */
  @Override
  public void inject(CalendarGroupListFragment fragment) {
    injectCalendarGroupListFragment(fragment);
  }
}
