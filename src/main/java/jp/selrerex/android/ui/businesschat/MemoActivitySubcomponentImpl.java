/*
 * Builds the dependencies for one MemoActivity from providers held by the shared
 * DaggerBusinessChatComponent. The inject entry point passes the activity to injectMemoActivity,
 * which sets three members: a fragment injector, the DumpToIgnoreCompiledError value, and a new
 * MemoPresenter. The fragment injector is backed by a map from fragment class to the parent's
 * subcomponent builder providers, so fragments hosted by the activity can later be injected
 * through it. The presenter is created fresh and receives its CompositeDisposable before it
 * reaches the activity.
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
import jp.selrerex.android.renew.core.base.BaseActivityMembersInjector;
import jp.selrerex.android.renew.core.base.ModernMenuBaseActivity_MembersInjector;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenterV2_MembersInjector;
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
import jp.selrerex.android.renew.memo.di.MemoActivitySubcomponent;
import jp.selrerex.android.renew.memo.presentation.ui.detail.MemoDetailFragment;
import jp.selrerex.android.renew.memo.presentation.ui.left_menu.MemoLeftMenuFragment;
import jp.selrerex.android.renew.memo.presentation.ui.main.MemoActivity;
import jp.selrerex.android.renew.memo.presentation.ui.main.MemoActivityMembersInjector;
import jp.selrerex.android.renew.memo.presentation.ui.main.di.MemoPresenter;
import jp.selrerex.android.renew.memo.presentation.ui.main.di.MemoPresenter_Factory;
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

/** Injects a MemoActivity, giving it a fragment injector that covers every fragment of the component. */
final class MemoActivitySubcomponentImpl implements MemoActivitySubcomponent {
  /**
   * Parent component. Every provider read below comes from its fields: the fragment builders,
   * DumpToIgnoreCompiledError and CompositeDisposable. This subcomponent holds no providers of its
   * own.
   */
  final DaggerBusinessChatComponent daggerBusinessChatComponent;

  /**
   * Stores only the parent, so the getters below reach its providers when injection runs, not when
   * this object is constructed.
   */
  MemoActivitySubcomponentImpl(DaggerBusinessChatComponent daggerBusinessChatComponent,
      MemoActivityBuilder builder) {
    this.daggerBusinessChatComponent = daggerBusinessChatComponent;
  }

  /**
   * Wraps a freshly built class-to-provider map in the library's dispatching injector. When a
   * fragment asks its host to inject it, the injector looks up the fragment's exact class, takes
   * the builder from the matching provider, and uses it to inject that fragment. A class absent
   * from the map cannot be injected this way. A new map and injector are built on each call, which
   * happens once per activity injection here.
   */
  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
  }

  private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
      getMapOfClassOfAndProviderOfFactoryOf() {
    // The builder is pre-sized for 46 entries, which matches the number of put calls: 10 calendar,
    // 7 address book, 10 mail, 5 task, 5 memo and 9 MST entries. Each raw (Provider) cast is
    // needed because a provider of a specific builder type is not a subtype of
    // Provider<AndroidInjector.Factory<? extends Fragment>> under Java's invariant generics.
    // Adding a fragment means adding a put here, adding a matching builder provider on the parent,
    // and keeping the size hint in step.
    return MapBuilder.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>newMapBuilder(46).put(CalendarByMonthFragment.class, (Provider) daggerBusinessChatComponent.calendarByMonthFragmentSubcomponentBuilderProvider).put(CalendarByMonthItemFragment.class, (Provider) daggerBusinessChatComponent.calendarByMonthItemFragmentSubcomponentBuilderProvider).put(CalendarByDayFragment.class, (Provider) daggerBusinessChatComponent.calendarByDayFragmentSubcomponentBuilderProvider).put(CalendarItemDetailFragment.class, (Provider) daggerBusinessChatComponent.calendarItemDetailFragmentSubcomponentBuilderProvider).put(CalendarModifyFragment.class, (Provider) daggerBusinessChatComponent.calendarModifyFragmentSubcomponentBuilderProvider).put(CalendarGroupListFragment.class, (Provider) daggerBusinessChatComponent.calendarGroupListFragmentSubcomponentBuilderProvider).put(CalendarByAgendaFragment.class, (Provider) daggerBusinessChatComponent.calendarByAgendaFragmentSubcomponentBuilderProvider).put(CalendarSettingFragment.class, (Provider) daggerBusinessChatComponent.calendarSettingFragmentSubcomponentBuilderProvider).put(CalendarByWeekGroupItemFragment.class, (Provider) daggerBusinessChatComponent.calendarByWeekGroupItemFragmentSubcomponentBuilderProvider).put(CalendarByGroupWeekFragment.class, (Provider) daggerBusinessChatComponent.calendarByGroupWeekFragmentSubcomponentBuilderProvider).put(ListAddressFragment.class, (Provider) daggerBusinessChatComponent.listAddressFragmentSubcomponentBuilderProvider).put(LinkServiceFragment.class, (Provider) daggerBusinessChatComponent.linkServiceFragmentSubcomponentBuilderProvider).put(DetailAddressFragment.class, (Provider) daggerBusinessChatComponent.detailAddressFragmentSubcomponentBuilderProvider).put(ContactSettingFragment.class, (Provider) daggerBusinessChatComponent.contactSettingFragmentSubcomponentBuilderProvider).put(ListCardFragment.class, (Provider) daggerBusinessChatComponent.listCardFragmentSubcomponentBuilderProvider).put(DetailCardFragment.class, (Provider) daggerBusinessChatComponent.detailCardFragmentSubcomponentBuilderProvider).put(ListGlobalFragment.class, (Provider) daggerBusinessChatComponent.listGlobalFragmentSubcomponentBuilderProvider).put(MenuTreeFragment.class, (Provider) daggerBusinessChatComponent.menuTreeFragmentSubcomponentBuilderProvider).put(LoadingMailListByMsgIdFragment.class, (Provider) daggerBusinessChatComponent.loadingMailListByMsgIdFragmentSubcomponentBuilderProvider).put(LoadingMailListByPagingFragment.class, (Provider) daggerBusinessChatComponent.loadingMailListByPagingFragmentSubcomponentBuilderProvider).put(MailCompositionFragment.class, (Provider) daggerBusinessChatComponent.mailCompositionFragmentSubcomponentBuilderProvider).put(MailDetailRenewFragment.class, (Provider) daggerBusinessChatComponent.mailDetailRenewFragmentSubcomponentBuilderProvider).put(SearchingMailFragment.class, (Provider) daggerBusinessChatComponent.searchingMailFragmentSubcomponentBuilderProvider).put(AdvanceSearchFragment.class, (Provider) daggerBusinessChatComponent.advanceSearchFragmentSubcomponentBuilderProvider).put(ExternalDomainCheckFragment.class, (Provider) daggerBusinessChatComponent.externalDomainCheckFragmentSubcomponentBuilderProvider).put(MailItemDetailFragment.class, (Provider) daggerBusinessChatComponent.mailItemDetailFragmentSubcomponentBuilderProvider).put(MailSettingFragment.class, (Provider) daggerBusinessChatComponent.mailSettingFragmentSubcomponentBuilderProvider).put(TaskLeftMenuFragment.class, (Provider) daggerBusinessChatComponent.taskLeftMenuFragmentSubcomponentBuilderProvider).put(TaskListFragment.class, (Provider) daggerBusinessChatComponent.taskListFragmentSubcomponentBuilderProvider).put(TaskModifyFragment.class, (Provider) daggerBusinessChatComponent.taskModifyFragmentSubcomponentBuilderProvider).put(TaskSettingFragment.class, (Provider) daggerBusinessChatComponent.taskSettingFragmentSubcomponentBuilderProvider).put(TaskDetailFragment.class, (Provider) daggerBusinessChatComponent.taskDetailFragmentSubcomponentBuilderProvider).put(MemoListFragment.class, (Provider) daggerBusinessChatComponent.memoListFragmentSubcomponentBuilderProvider).put(MemoDetailFragment.class, (Provider) daggerBusinessChatComponent.memoDetailFragmentSubcomponentBuilderProvider).put(MemoModifyFragment.class, (Provider) daggerBusinessChatComponent.memoModifyFragmentSubcomponentBuilderProvider).put(MemoLeftMenuFragment.class, (Provider) daggerBusinessChatComponent.memoLeftMenuFragmentSubcomponentBuilderProvider).put(MemoSettingFragment.class, (Provider) daggerBusinessChatComponent.memoSettingFragmentSubcomponentBuilderProvider).put(MSTMoreFragment.class, (Provider) daggerBusinessChatComponent.mSTMoreFragmentSubcomponentBuilderProvider).put(MSTFilesFragment.class, (Provider) daggerBusinessChatComponent.mSTFilesFragmentSubcomponentBuilderProvider).put(MSTTeamsFragment.class, (Provider) daggerBusinessChatComponent.mSTTeamsFragmentSubcomponentBuilderProvider).put(MSTChatGeneralFragment.class, (Provider) daggerBusinessChatComponent.mSTChatGeneralFragmentSubcomponentBuilderProvider).put(MSTChatTimeLineFragment.class, (Provider) daggerBusinessChatComponent.mSTChatTimeLineFragmentSubcomponentBuilderProvider).put(MSTPeopleFragment.class, (Provider) daggerBusinessChatComponent.mSTPeopleFragmentSubcomponentBuilderProvider).put(MSTPeopleModeTeamsFragment.class, (Provider) daggerBusinessChatComponent.mSTPeopleModeTeamsFragmentSubcomponentBuilderProvider).put(MSTPeopleModeAllFragment.class, (Provider) daggerBusinessChatComponent.mSTPeopleModeAllFragmentSubcomponentBuilderProvider).put(MSTSelectionMentionDialog.class, (Provider) daggerBusinessChatComponent.mSTSelectionMentionDialogSubcomponentBuilderProvider).build();
  }

  /**
   * Creates a new MemoPresenter on every call and runs it through injectMemoPresenter, so it
   * arrives with its CompositeDisposable already set. Nothing here caches the presenter between
   * calls.
   */
  private MemoPresenter getMemoPresenter() {
    return injectMemoPresenter(MemoPresenter_Factory.newMemoPresenter());
  }

  /**
   * Sets the injected members in order from the most general base type down to MemoActivity. The
   * fragment injector is set through BaseActivityMembersInjector, then the ModernMenuBaseActivity
   * member, then the presenter. The same instance is returned with only these fields changed.
   */
  private MemoActivity injectMemoActivity(MemoActivity instance) {
    // Installs the fragment injector so that fragments attached to this activity can be injected
    // through it.
    BaseActivityMembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
    // The value is read from the parent's provider at injection time. Whether it is a shared
    // instance depends on how that provider is bound in the parent.
    ModernMenuBaseActivity_MembersInjector.injectDumpToIgnoreCompiledError(instance, daggerBusinessChatComponent.provideDumpToIgnoreCompiledErrorProvider.get());
    // The presenter is built and fully injected before it is assigned, so the activity never holds
    // a presenter whose CompositeDisposable is unset.
    MemoActivityMembersInjector.injectMemoPresenter(instance, getMemoPresenter());
    return instance;
  }

  /**
   * Field injection only: the instance comes from the factory in getMemoPresenter, and its
   * constructor receives no dependencies here.
   */
  private MemoPresenter injectMemoPresenter(MemoPresenter instance) {
    // Fetches the CompositeDisposable from the parent's provider once for each presenter built.
    // This is the only member set on the presenter here.
    BaseApiPresenterV2_MembersInjector.injectCompositeDisposable(instance, daggerBusinessChatComponent.provideCompositeDisposableProvider.get());
    return instance;
  }

  /**
   * Entry point called with an already-existing activity. It does not create the activity and
   * returns nothing; its only effect is on the activity's injected fields.
   */
  @Override
  public void inject(MemoActivity activity) {
    injectMemoActivity(activity);
  }
}
