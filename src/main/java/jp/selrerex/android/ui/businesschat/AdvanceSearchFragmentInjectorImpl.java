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
import jp.selrerex.android.renew.mail.di.AdvanceSearchFragmentSubcomponent;
import jp.selrerex.android.renew.mail.presentation.ui.advance_search.AdvanceSearchFragment;
import jp.selrerex.android.renew.mail.presentation.ui.advance_search.AdvanceSearchFragment_MembersInjector;
import jp.selrerex.android.renew.mail.presentation.ui.advance_search.di.AdvanceSearchPresenter;
import jp.selrerex.android.renew.mail.presentation.ui.advance_search.di.AdvanceSearchPresenter_Factory;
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
 * Injects an AdvanceSearchFragment from providers held by the parent DaggerBusinessChatComponent.
 * Only the parent component is kept as state, so every inject call builds its dependencies anew.
 */
final class AdvanceSearchFragmentInjectorImpl implements AdvanceSearchFragmentSubcomponent {
  final DaggerBusinessChatComponent component;

  AdvanceSearchFragmentInjectorImpl(DaggerBusinessChatComponent component, AdvanceSearchFragmentSubcomponentBuilderImpl builder) {

    this.component = component;

  }

  /**
   * Maps each fragment class to the subcomponent builder provider the parent exposes for it. The
   * size hint 46 equals the number of put calls (10 calendar, 7 address book, 10 mail, 5 task, 5
   * memo, 9 MST), so update it when a fragment is added or removed. Each class should appear once.
   * A new map is built on every call.
   */
  private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>> getMapOfClassOfAndProviderOfFactoryOf() {
    return MapBuilder.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>newMapBuilder(46).put(CalendarByMonthFragment.class, component.calendarByMonthFragmentSubcomponentBuilderProvider).put(CalendarByMonthItemFragment.class, component.calendarByMonthItemFragmentSubcomponentBuilderProvider).put(CalendarByDayFragment.class, component.calendarByDayFragmentSubcomponentBuilderProvider).put(CalendarItemDetailFragment.class, component.calendarItemDetailFragmentSubcomponentBuilderProvider).put(CalendarModifyFragment.class, component.calendarModifyFragmentSubcomponentBuilderProvider).put(CalendarGroupListFragment.class, component.calendarGroupListFragmentSubcomponentBuilderProvider).put(CalendarByAgendaFragment.class, component.calendarByAgendaFragmentSubcomponentBuilderProvider).put(CalendarSettingFragment.class, component.calendarSettingFragmentSubcomponentBuilderProvider).put(CalendarByWeekGroupItemFragment.class, component.calendarByWeekGroupItemFragmentSubcomponentBuilderProvider).put(CalendarByGroupWeekFragment.class, component.calendarByGroupWeekFragmentSubcomponentBuilderProvider).put(ListAddressFragment.class, component.listAddressFragmentSubcomponentBuilderProvider).put(LinkServiceFragment.class, component.linkServiceFragmentSubcomponentBuilderProvider).put(DetailAddressFragment.class, component.detailAddressFragmentSubcomponentBuilderProvider).put(ContactSettingFragment.class, component.contactSettingFragmentSubcomponentBuilderProvider).put(ListCardFragment.class, component.listCardFragmentSubcomponentBuilderProvider).put(DetailCardFragment.class, component.detailCardFragmentSubcomponentBuilderProvider).put(ListGlobalFragment.class, component.listGlobalFragmentSubcomponentBuilderProvider).put(MenuTreeFragment.class, component.menuTreeFragmentSubcomponentBuilderProvider).put(LoadingMailListByMsgIdFragment.class, component.loadingMailListByMsgIdFragmentSubcomponentBuilderProvider).put(LoadingMailListByPagingFragment.class, component.loadingMailListByPagingFragmentSubcomponentBuilderProvider).put(MailCompositionFragment.class, component.mailCompositionFragmentSubcomponentBuilderProvider).put(MailDetailRenewFragment.class, component.mailDetailRenewFragmentSubcomponentBuilderProvider).put(SearchingMailFragment.class, component.searchingMailFragmentSubcomponentBuilderProvider).put(AdvanceSearchFragment.class, component.advanceSearchFragmentSubcomponentBuilderProvider).put(ExternalDomainCheckFragment.class, component.externalDomainCheckFragmentSubcomponentBuilderProvider).put(MailItemDetailFragment.class, component.mailItemDetailFragmentSubcomponentBuilderProvider).put(MailSettingFragment.class, component.mailSettingFragmentSubcomponentBuilderProvider).put(TaskLeftMenuFragment.class, component.taskLeftMenuFragmentSubcomponentBuilderProvider).put(TaskListFragment.class, component.taskListFragmentSubcomponentBuilderProvider).put(TaskModifyFragment.class, component.taskModifyFragmentSubcomponentBuilderProvider).put(TaskSettingFragment.class, component.taskSettingFragmentSubcomponentBuilderProvider).put(TaskDetailFragment.class, component.taskDetailFragmentSubcomponentBuilderProvider).put(MemoListFragment.class, component.memoListFragmentSubcomponentBuilderProvider).put(MemoDetailFragment.class, component.memoDetailFragmentSubcomponentBuilderProvider).put(MemoModifyFragment.class, component.memoModifyFragmentSubcomponentBuilderProvider).put(MemoLeftMenuFragment.class, component.memoLeftMenuFragmentSubcomponentBuilderProvider).put(MemoSettingFragment.class, component.memoSettingFragmentSubcomponentBuilderProvider).put(MSTMoreFragment.class, component.mSTMoreFragmentSubcomponentBuilderProvider).put(MSTFilesFragment.class, component.mSTFilesFragmentSubcomponentBuilderProvider).put(MSTTeamsFragment.class, component.mSTTeamsFragmentSubcomponentBuilderProvider).put(MSTChatGeneralFragment.class, component.mSTChatGeneralFragmentSubcomponentBuilderProvider).put(MSTChatTimeLineFragment.class, component.mSTChatTimeLineFragmentSubcomponentBuilderProvider).put(MSTPeopleFragment.class, component.mSTPeopleFragmentSubcomponentBuilderProvider).put(MSTPeopleModeTeamsFragment.class, component.mSTPeopleModeTeamsFragmentSubcomponentBuilderProvider).put(MSTPeopleModeAllFragment.class, component.mSTPeopleModeAllFragmentSubcomponentBuilderProvider).put(MSTSelectionMentionDialog.class, component.mSTSelectionMentionDialogSubcomponentBuilderProvider).build();
  }

  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment()    {
    // Child fragments of AdvanceSearchFragment are injected through this dispatcher. A fragment
    // class absent from the map has no factory here, and its injection throws
    // IllegalArgumentException.
    return DispatchingAndroidInjector_Factory.<Fragment>newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
    }

  /**
   * The presenter is not scoped. Each call constructs a new one, so every injected fragment gets
   * its own presenter.
   */
  private AdvanceSearchPresenter getAdvanceSearchPresenter() {
    return injectAdvanceSearchPresenter(AdvanceSearchPresenter_Factory.newAdvanceSearchPresenter());
    }

  /**
   * The fetcher is set by member injection after construction, so the presenter's constructor
   * cannot rely on it being present.
   */
  private AdvanceSearchPresenter injectAdvanceSearchPresenter(AdvanceSearchPresenter instance) {
    BaseApiPresenter_MembersInjector.injectFetcher(instance, component.provideFetcherProvider.get());
    return instance;
  }

  /**
   * Sets fields on the given instance and returns that same instance. The dispatcher and the
   * presenter are created fresh per call, so injecting the same fragment twice replaces both.
   */
  private AdvanceSearchFragment injectAdvanceSearchFragment(AdvanceSearchFragment instance) {
    dagger.android.support.d.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
    BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, component.provideDumpToIgnoreCompiledErrorProvider.get());
    AdvanceSearchFragment_MembersInjector.injectAdvanceSearchPresenter(instance, getAdvanceSearchPresenter());
    return instance;
  }

  /**
   * This is the only entry point. It delegates to the member injection above and discards the
   * returned instance, which is the argument itself.
   */
  @Override
  public void inject(AdvanceSearchFragment fragment) {
    injectAdvanceSearchFragment(fragment);
  }
}
