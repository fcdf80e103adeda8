/*
 * Fills in the dependencies of an MSTUserProfileActivity using providers and modules held by the
 * parent DaggerBusinessChatComponent. inject passes the activity to injectMSTUserProfileActivity,
 * which sets a fragment injector, a spice manager and a presenter, in that order. The presenter is
 * constructed with a profile use case backed by the MST repository and then field-injected with a
 * fetcher and another use case. Nothing is cached here: every helper call asks the factories, the
 * module and the parent's providers again, and the parent component is the only state kept.
 */
package jp.selrerex.android.ui.businesschat;

import android.support.v4.app.Fragment;

import java.util.Map;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.addressdetail.DetailAddressFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.carddetail.DetailCardFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.addresslist.ListAddressFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.cardlist.ListCardFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.globallist.ListGlobalFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.link.LinkServiceFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.setting.ContactSettingFragment;
import jp.selrerex.android.renew.core.base.BaseActivityMembersInjector;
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
import jp.selrerex.businesschat.network.RequestExecutor;
import jp.selrerex.msteam.di.MSTRepositoryFactory;
import jp.selrerex.msteam.di.MSTUserProfileActivitySubcomponent;
import jp.selrerex.msteam.domain.usecase.GetProfileUserUseCase;
import jp.selrerex.msteam.domain.usecase.GetProfileUserUseCaseInjector;
import jp.selrerex.msteam.domain.usecase.GetProfileUserUseCase_Factory;
import jp.selrerex.msteam.presentation.base.BasePresenter_MembersInjector;
import jp.selrerex.msteam.presentation.base.MSTBaseActivity_MembersInjector;
import jp.selrerex.msteam.presentation.ui.addmention.MSTSelectionMentionDialog;
import jp.selrerex.msteam.presentation.ui.chatgeneral.MSTChatGeneralFragment;
import jp.selrerex.msteam.presentation.ui.chattimeline.MSTChatTimeLineFragment;
import jp.selrerex.msteam.presentation.ui.files.MSTFilesFragment;
import jp.selrerex.msteam.presentation.ui.more.MSTMoreFragment;
import jp.selrerex.msteam.presentation.ui.people.MSTPeopleFragment;
import jp.selrerex.msteam.presentation.ui.people.people_mode_all.MSTPeopleModeAllFragment;
import jp.selrerex.msteam.presentation.ui.people.people_mode_teams.MSTPeopleModeTeamsFragment;
import jp.selrerex.msteam.presentation.ui.teams.MSTTeamsFragment;
import jp.selrerex.msteam.presentation.ui.user_profile.MSTUserProfileActivity;
import jp.selrerex.msteam.presentation.ui.user_profile.MSTUserProfileActivity_MembersInjector;
import jp.selrerex.msteam.presentation.ui.user_profile.MSTUserProfilePresenter;
import jp.selrerex.msteam.presentation.ui.user_profile.MSTUserProfilePresenter_Factory;
import jp.selrerex.msteam.presentation.ui.user_profile.MSTUserProfilePresenter_MembersInjector;

/**
 * MSTUserProfileActivityへの依存性注入を行うサブコンポーネント
 */
final class MSTUserProfileActivityInjectorImpl implements MSTUserProfileActivitySubcomponent {
  /**
   * Parent component that owns every provider and the MST repository module read below; it is set
   * once in the constructor and shared by all helpers.
   */
  final DaggerBusinessChatComponent daggerBusinessChatComponent;

  MSTUserProfileActivityInjectorImpl(DaggerBusinessChatComponent daggerBusinessChatComponent,
      UserProfileSubcomponentBuilder userProfileSubcomponentBuilder) {
    this.daggerBusinessChatComponent = daggerBusinessChatComponent;
  }

  /**
   * Builds a fresh DispatchingAndroidInjector on each call, keyed by fragment class, so fragments
   * hosted by the activity can look up the subcomponent builder for their own class. Only the
   * classes put into the map can be injected through it; for a fragment class that has no entry,
   * Dagger's dispatching injector finds no factory and the injection fails. Adding a fragment type
   * means adding one put here and raising the builder size to match.
   */
  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
    // The size hint of 46 equals the number of puts: 10 calendar, 7 addressbook, 10 mail, 5 task,
    // 5 memo and 9 msteam classes. Each double raw Provider cast drops the builder provider's
    // specific generic type so it fits the map's value type. The providers themselves are not
    // called here; a subcomponent builder is fetched only when a matching fragment is injected.
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(MapBuilder.<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>newMapBuilder(46).put(CalendarByMonthFragment.class, (Provider) (Provider) daggerBusinessChatComponent.calendarByMonthFragmentSubcomponentBuilderProvider).put(CalendarByMonthItemFragment.class, (Provider) (Provider) daggerBusinessChatComponent.calendarByMonthItemFragmentSubcomponentBuilderProvider).put(CalendarByDayFragment.class, (Provider) (Provider) daggerBusinessChatComponent.calendarByDayFragmentSubcomponentBuilderProvider).put(CalendarItemDetailFragment.class, (Provider) (Provider) daggerBusinessChatComponent.calendarItemDetailFragmentSubcomponentBuilderProvider).put(CalendarModifyFragment.class, (Provider) (Provider) daggerBusinessChatComponent.calendarModifyFragmentSubcomponentBuilderProvider).put(CalendarGroupListFragment.class, (Provider) (Provider) daggerBusinessChatComponent.calendarGroupListFragmentSubcomponentBuilderProvider).put(CalendarByAgendaFragment.class, (Provider) (Provider) daggerBusinessChatComponent.calendarByAgendaFragmentSubcomponentBuilderProvider).put(CalendarSettingFragment.class, (Provider) (Provider) daggerBusinessChatComponent.calendarSettingFragmentSubcomponentBuilderProvider).put(CalendarByWeekGroupItemFragment.class, (Provider) (Provider) daggerBusinessChatComponent.calendarByWeekGroupItemFragmentSubcomponentBuilderProvider).put(CalendarByGroupWeekFragment.class, (Provider) (Provider) daggerBusinessChatComponent.calendarByGroupWeekFragmentSubcomponentBuilderProvider).put(ListAddressFragment.class, (Provider) (Provider) daggerBusinessChatComponent.listAddressFragmentSubcomponentBuilderProvider).put(LinkServiceFragment.class, (Provider) (Provider) daggerBusinessChatComponent.linkServiceFragmentSubcomponentBuilderProvider).put(DetailAddressFragment.class, (Provider) (Provider) daggerBusinessChatComponent.detailAddressFragmentSubcomponentBuilderProvider).put(ContactSettingFragment.class, (Provider) (Provider) daggerBusinessChatComponent.contactSettingFragmentSubcomponentBuilderProvider).put(ListCardFragment.class, (Provider) (Provider) daggerBusinessChatComponent.listCardFragmentSubcomponentBuilderProvider).put(DetailCardFragment.class, (Provider) (Provider) daggerBusinessChatComponent.detailCardFragmentSubcomponentBuilderProvider).put(ListGlobalFragment.class, (Provider) (Provider) daggerBusinessChatComponent.listGlobalFragmentSubcomponentBuilderProvider).put(MenuTreeFragment.class, (Provider) (Provider) daggerBusinessChatComponent.menuTreeFragmentSubcomponentBuilderProvider).put(LoadingMailListByMsgIdFragment.class, (Provider) (Provider) daggerBusinessChatComponent.loadingMailListByMsgIdFragmentSubcomponentBuilderProvider).put(LoadingMailListByPagingFragment.class, (Provider) (Provider) daggerBusinessChatComponent.loadingMailListByPagingFragmentSubcomponentBuilderProvider).put(MailCompositionFragment.class, (Provider) (Provider) daggerBusinessChatComponent.mailCompositionFragmentSubcomponentBuilderProvider).put(MailDetailRenewFragment.class, (Provider) (Provider) daggerBusinessChatComponent.mailDetailRenewFragmentSubcomponentBuilderProvider).put(SearchingMailFragment.class, (Provider) (Provider) daggerBusinessChatComponent.searchingMailFragmentSubcomponentBuilderProvider).put(AdvanceSearchFragment.class, (Provider) (Provider) daggerBusinessChatComponent.advanceSearchFragmentSubcomponentBuilderProvider).put(ExternalDomainCheckFragment.class, (Provider) (Provider) daggerBusinessChatComponent.externalDomainCheckFragmentSubcomponentBuilderProvider).put(MailItemDetailFragment.class, (Provider) (Provider) daggerBusinessChatComponent.mailItemDetailFragmentSubcomponentBuilderProvider).put(MailSettingFragment.class, (Provider) (Provider) daggerBusinessChatComponent.mailSettingFragmentSubcomponentBuilderProvider).put(TaskLeftMenuFragment.class, (Provider) (Provider) daggerBusinessChatComponent.taskLeftMenuFragmentSubcomponentBuilderProvider).put(TaskListFragment.class, (Provider) (Provider) daggerBusinessChatComponent.taskListFragmentSubcomponentBuilderProvider).put(TaskModifyFragment.class, (Provider) (Provider) daggerBusinessChatComponent.taskModifyFragmentSubcomponentBuilderProvider).put(TaskSettingFragment.class, (Provider) (Provider) daggerBusinessChatComponent.taskSettingFragmentSubcomponentBuilderProvider).put(TaskDetailFragment.class, (Provider) (Provider) daggerBusinessChatComponent.taskDetailFragmentSubcomponentBuilderProvider).put(MemoListFragment.class, (Provider) (Provider) daggerBusinessChatComponent.memoListFragmentSubcomponentBuilderProvider).put(MemoDetailFragment.class, (Provider) (Provider) daggerBusinessChatComponent.memoDetailFragmentSubcomponentBuilderProvider).put(MemoModifyFragment.class, (Provider) (Provider) daggerBusinessChatComponent.memoModifyFragmentSubcomponentBuilderProvider).put(MemoLeftMenuFragment.class, (Provider) (Provider) daggerBusinessChatComponent.memoLeftMenuFragmentSubcomponentBuilderProvider).put(MemoSettingFragment.class, (Provider) (Provider) daggerBusinessChatComponent.memoSettingFragmentSubcomponentBuilderProvider).put(MSTMoreFragment.class, (Provider) (Provider) daggerBusinessChatComponent.mSTMoreFragmentSubcomponentBuilderProvider).put(MSTFilesFragment.class, (Provider) (Provider) daggerBusinessChatComponent.mSTFilesFragmentSubcomponentBuilderProvider).put(MSTTeamsFragment.class, (Provider) (Provider) daggerBusinessChatComponent.mSTTeamsFragmentSubcomponentBuilderProvider).put(MSTChatGeneralFragment.class, (Provider) (Provider) daggerBusinessChatComponent.mSTChatGeneralFragmentSubcomponentBuilderProvider).put(MSTChatTimeLineFragment.class, (Provider) (Provider) daggerBusinessChatComponent.mSTChatTimeLineFragmentSubcomponentBuilderProvider).put(MSTPeopleFragment.class, (Provider) (Provider) daggerBusinessChatComponent.mSTPeopleFragmentSubcomponentBuilderProvider).put(MSTPeopleModeTeamsFragment.class, (Provider) (Provider) daggerBusinessChatComponent.mSTPeopleModeTeamsFragmentSubcomponentBuilderProvider).put(MSTPeopleModeAllFragment.class, (Provider) (Provider) daggerBusinessChatComponent.mSTPeopleModeAllFragmentSubcomponentBuilderProvider).put(MSTSelectionMentionDialog.class, (Provider) (Provider) daggerBusinessChatComponent.mSTSelectionMentionDialogSubcomponentBuilderProvider).build());
  }

  /**
   * Creates the use case through its constructor and then runs field injection on it, so the
   * result carries the MST repository both as a constructor argument and as the mstRepository
   * member.
   */
  private GetProfileUserUseCase getGetProfileUserUseCase() {
    // checkNotNull turns a null from the repository module into a NullPointerException with the
    // given message, so a module that returns null fails here instead of passing a null repository
    // into the use case.
    return injectGetProfileUserUseCase(GetProfileUserUseCase_Factory.newGetProfileUserUseCase(Preconditions.checkNotNull(MSTRepositoryFactory.proxyProvideMSTRepository(daggerBusinessChatComponent.mSTRepositoryModule), "Cannot return null from a non-@Nullable @Provides method")));
  }

  /**
   * The use case passed to the constructor comes from one call to getGetProfileUserUseCase, and
   * injectMSTUserProfilePresenter makes a second call for the field. The constructor argument and
   * the field therefore each come from their own call.
   */
  private MSTUserProfilePresenter getMSTUserProfilePresenter() {
    // Construction has to come first, because the member-injection step below only works on an
    // existing instance.
    return injectMSTUserProfilePresenter(MSTUserProfilePresenter_Factory.newMSTUserProfilePresenter(getGetProfileUserUseCase()));
  }

  /**
   * Member injection for the use case, run after construction; it returns the same instance so
   * calls can be chained inside the factory call in getGetProfileUserUseCase.
   */
  private GetProfileUserUseCase injectGetProfileUserUseCase(
      GetProfileUserUseCase instance) {
    // The repository is requested from the module again rather than reused from the constructor
    // call, so whether the field and the constructor argument hold the same object depends on
    // proxyProvideMSTRepository. A null result fails with the same NullPointerException message.
    GetProfileUserUseCaseInjector.injectMstRepository(instance, Preconditions.checkNotNull(MSTRepositoryFactory.proxyProvideMSTRepository(daggerBusinessChatComponent.mSTRepositoryModule), "Cannot return null from a non-@Nullable @Provides method"));
    return instance;
  }

  private MSTUserProfilePresenter injectMSTUserProfilePresenter(
      MSTUserProfilePresenter instance) {
    // The base class member is set before the subclass member, following the class hierarchy. The
    // RequestManager comes from the parent component's provider and is cast to match the injector's
    // parameter type.
    BasePresenter_MembersInjector.injectFetcher(instance, (RequestManager) daggerBusinessChatComponent.provideFetcherProvider.get());
    // Runs after the fetcher is set, and receives a use case from a separate
    // getGetProfileUserUseCase call, not the one given to the presenter's constructor.
    MSTUserProfilePresenter_MembersInjector.injectGetProfileUserUseCase(instance, getGetProfileUserUseCase());
    return instance;
  }

  /**
   * Sets the activity's members in place and returns the same instance. Each call builds a new
   * fragment injector and a new presenter, so injecting an activity twice replaces both with fresh
   * objects.
   */
  private MSTUserProfileActivity injectMSTUserProfileActivity(
      MSTUserProfileActivity instance) {
    // Set first so that fragments the activity attaches later can find their subcomponent builders
    // through the activity's fragment injector.
    BaseActivityMembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
    // The spice manager is read from the parent's provider at injection time; whether the activity
    // gets a shared instance depends on how the parent scopes that provider.
    MSTBaseActivity_MembersInjector.injectSpiceManager(instance, daggerBusinessChatComponent.provideBusinessChatSpiceManagerProvider.get());
    // The presenter is fully built, including its fetcher and use case, before it is handed to the
    // activity.
    MSTUserProfileActivity_MembersInjector.injectPresenter(instance, getMSTUserProfilePresenter());
    return instance;
  }

  /**
   * Entry point called with the activity; all work is delegated to injectMSTUserProfileActivity,
   * and its returned instance is discarded because the activity is changed in place.
   */
  @Override
  public void inject(MSTUserProfileActivity activity) {
    injectMSTUserProfileActivity(activity);
  }
}
