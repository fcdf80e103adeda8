/*
 * Supplies the thread-reply chat activity with its dependencies through one public entry point,
 * inject, which hands the activity to a private routine that sets a fragment injector, a spice
 * manager and a presenter on it. The presenter is assembled from three chat use cases. Each use
 * case gets the chat repository from the parent component's repository module twice: once as a
 * constructor argument and again by member injection. Nothing is cached, so every getter builds
 * new objects on each call and two injected activities share nothing made here. The fragment
 * injector is backed by a 46-entry map from fragment classes to builder providers held by the
 * parent component.
 */
package jp.selrerex.android.ui.businesschat;

import android.support.v4.app.Fragment;

import java.util.Map;

import javax.inject.Provider;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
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
import jp.selrerex.msteam.domain.usecase.GetThreadUseCase;
import jp.selrerex.msteam.domain.usecase.GetThreadUseCaseFactory;
import jp.selrerex.msteam.domain.usecase.GetThreadUseCaseMembersInjector;
import jp.selrerex.msteam.domain.usecase.GetUpdateMessagesUseCase;
import jp.selrerex.msteam.domain.usecase.GetUpdateMessagesUseCaseFactory;
import jp.selrerex.msteam.domain.usecase.GetUpdateMessagesUseCaseMembers;
import jp.selrerex.msteam.domain.usecase.SendMessageUseCase;
import jp.selrerex.msteam.domain.usecase.SendMessageUseCaseFactory;
import jp.selrerex.msteam.domain.usecase.SendMessageUseCaseMembers;
import jp.selrerex.msteam.di.MSTChatRepositoryFactory;
import jp.selrerex.msteam.di.ThreadReplyChatActivitySubcomponent;
import jp.selrerex.msteam.presentation.base.BaseApiPresenterMembersInjector;
import jp.selrerex.msteam.presentation.base.MSTBaseActivityMembersInjector;
import jp.selrerex.msteam.presentation.ui.addmention.MSTSelectionMentionDialog;
import jp.selrerex.msteam.presentation.ui.chatgeneral.MSTChatGeneralFragment;
import jp.selrerex.msteam.presentation.ui.chattimeline.MSTChatTimeLineFragment;
import jp.selrerex.msteam.presentation.ui.files.MSTFilesFragment;
import jp.selrerex.msteam.presentation.ui.more.MSTMoreFragment;
import jp.selrerex.msteam.presentation.ui.people.MSTPeopleFragment;
import jp.selrerex.msteam.presentation.ui.people.people_mode_all.MSTPeopleModeAllFragment;
import jp.selrerex.msteam.presentation.ui.people.people_mode_teams.MSTPeopleModeTeamsFragment;
import jp.selrerex.msteam.presentation.ui.teams.MSTTeamsFragment;
import jp.selrerex.msteam.presentation.ui.threadreplychat.MSTThreadReplyChatActivity;
import jp.selrerex.msteam.presentation.ui.threadreplychat.MSTThreadReplyChatActivity_MembersInjector;
import jp.selrerex.msteam.presentation.ui.threadreplychat.MSTThreadReplyChatPresenter;
import jp.selrerex.msteam.presentation.ui.threadreplychat.MSTThreadReplyChatPresenter_Factory;
import jp.selrerex.msteam.presentation.ui.threadreplychat.MSTThreadReplyChatPresenter_MembersInjector;

/**
 * Holds no state of its own besides the parent component. Every module and provider it reads comes
 * from that parent, and a new presenter and new use cases are made on each inject call.
 */
final class ThreadReplyChatSubcomponentImpl implements ThreadReplyChatActivitySubcomponent {
  /**
   * Parent component whose repository module and provider fields are read on every inject call
   * rather than copied at construction.
   */
  final DaggerBusinessChatComponent component;

  ThreadReplyChatSubcomponentImpl(DaggerBusinessChatComponent component,
      MSTThreadReplyChatActivitySubcomponentBuilderImpl builder) {
    this.component = component;
  }

  /**
   * Builds a fresh use case in two steps. The repository is fetched from the module and passed to
   * the constructor, then injectGetThreadUseCase fetches it again and sets it as a member. If the
   * module returns null, checkNotNull throws NullPointerException with the given message before
   * any use case is returned.
   */
  private GetThreadUseCase getGetThreadUseCase() {
    return injectGetThreadUseCase(GetThreadUseCaseFactory.newGetThreadUseCase(Preconditions.checkNotNull(
        MSTChatRepositoryFactory.proxyProvideMSTChatRepository(component.mSTRepositoryModule),
        "Cannot return null from a non-@Nullable @Provides method")));
  }

  /**
   * Same constructor-then-member pattern as getGetThreadUseCase, with each step asking the
   * repository module anew and failing with NullPointerException on a null result.
   */
  private GetUpdateMessagesUseCase getGetUpdateMessagesUseCase() {
    return injectGetUpdateMessagesUseCase(GetUpdateMessagesUseCaseFactory.newGetUpdateMessagesUseCase(
        Preconditions.checkNotNull(MSTChatRepositoryFactory.proxyProvideMSTChatRepository(component.mSTRepositoryModule),
            "Cannot return null from a non-@Nullable @Provides method")));
  }

  /**
   * Constructor arguments are evaluated left to right: update, send, thread. Together with the
   * member injection that follows, one presenter build makes six use cases and calls the
   * repository provider twelve times. Each of the three getters runs twice (once for the
   * constructor, once in injectMSTThreadReplyChatPresenter), and each use case asks for the
   * repository twice.
   */
  private MSTThreadReplyChatPresenter getMSTThreadReplyChatPresenter() {
    return injectMSTThreadReplyChatPresenter(MSTThreadReplyChatPresenter_Factory.newMSTThreadReplyChatPresenter(
        getGetUpdateMessagesUseCase(), getSendMessageUseCase(), getGetThreadUseCase()));
  }

  /**
   * Builds the send use case with the same two repository lookups. A null from the module stops
   * the build with NullPointerException in either step.
   */
  private SendMessageUseCase getSendMessageUseCase() {
    return injectSendMessageUseCase(SendMessageUseCaseFactory.newSendMessageUseCase(Preconditions.checkNotNull(
        MSTChatRepositoryFactory.proxyProvideMSTChatRepository(component.mSTRepositoryModule),
        "Cannot return null from a non-@Nullable @Provides method")));
  }

  /**
   * Sets the repository member on an already constructed use case and returns that same instance,
   * so the getter can wrap the constructor call in it.
   */
  private GetThreadUseCase injectGetThreadUseCase(GetThreadUseCase instance) {
    GetThreadUseCaseMembersInjector.injectRepository(instance, Preconditions.checkNotNull(
        MSTChatRepositoryFactory.proxyProvideMSTChatRepository(component.mSTRepositoryModule),
        "Cannot return null from a non-@Nullable @Provides method"));
    return instance;
  }

  /**
   * Sets the repository member through GetUpdateMessagesUseCaseMembers. It returns the instance it
   * was given, so getGetUpdateMessagesUseCase can chain it.
   */
  private GetUpdateMessagesUseCase injectGetUpdateMessagesUseCase(GetUpdateMessagesUseCase instance) {
    GetUpdateMessagesUseCaseMembers.injectMstRepository(instance, Preconditions.checkNotNull(
        MSTChatRepositoryFactory.proxyProvideMSTChatRepository(component.mSTRepositoryModule),
        "Cannot return null from a non-@Nullable @Provides method"));
    return instance;
  }

  /**
   * Sets three members on the activity in turn: the fragment injector backed by the 46-entry map,
   * the spice manager from the parent component, and a newly built presenter. The same activity
   * object is returned after being changed in place.
   */
  private MSTThreadReplyChatActivity injectMSTThreadReplyChatActivity(MSTThreadReplyChatActivity instance) {
    // A new DispatchingAndroidInjector and a new map are built for every activity injected here. A
    // fragment class absent from that map gets no injector factory from it.
    BaseActivityMembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
    // The parent's provider result is cast to RequestExecutor. If the provider yields another
    // type, this throws ClassCastException and the presenter is never set.
    MSTBaseActivityMembersInjector.injectSpiceManager(instance,
        (RequestExecutor) component.provideBusinessChatSpiceManagerProvider.get());
    // The presenter passed here is a fresh object with its own six use cases, built only when this
    // line runs.
    MSTThreadReplyChatActivity_MembersInjector.injectPresenter(instance, getMSTThreadReplyChatPresenter());
    return instance;
  }

  /**
   * Member injection runs after construction and replaces the three use case members with new
   * instances. These are distinct from the ones already passed to the constructor.
   */
  private MSTThreadReplyChatPresenter injectMSTThreadReplyChatPresenter(MSTThreadReplyChatPresenter instance) {
    // The fetcher comes from the parent's provideFetcherProvider and is cast to RequestManager. A
    // different runtime type throws ClassCastException before any use case member is set.
    BaseApiPresenterMembersInjector.injectFetcher(instance, (RequestManager) component.provideFetcherProvider.get());
    // Each of these three setters calls a getter that builds a new use case with two repository
    // lookups of its own.
    MSTThreadReplyChatPresenter_MembersInjector.injectGetUpdateMessagesUseCase(instance, getGetUpdateMessagesUseCase());
    MSTThreadReplyChatPresenter_MembersInjector.injectSendMessageUseCase(instance, getSendMessageUseCase());
    MSTThreadReplyChatPresenter_MembersInjector.injectGetThreadUseCase(instance, getGetThreadUseCase());
    return instance;
  }

  /**
   * Sets the repository member on the send use case and hands back the same instance for chaining
   * in getSendMessageUseCase.
   */
  private SendMessageUseCase injectSendMessageUseCase(SendMessageUseCase instance) {
    SendMessageUseCaseMembers.injectMstRepository(instance, Preconditions.checkNotNull(
        MSTChatRepositoryFactory.proxyProvideMSTChatRepository(component.mSTRepositoryModule),
        "Cannot return null from a non-@Nullable @Provides method"));
    return instance;
  }

  /**
   * Maps each of 46 fragment classes to the parent component's provider of that fragment's
   * subcomponent builder. The raw Provider casts let these builder providers fit the map's value
   * type. Calendar, address book, mail, task, memo and chat fragments all get entries, not only
   * chat ones. The map is rebuilt on every call.
   */
  private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
      getMapOfClassOfAndProviderOfFactoryOf() {
    // The capacity 46 presizes the builder for exactly the 46 put calls that follow: ten calendar,
    // seven address book, ten mail, five task, five memo and nine chat entries.
    return MapBuilder.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>newMapBuilder(46)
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

  /**
   * Wraps a freshly built fragment map in a new DispatchingAndroidInjector each time it is called.
   * Nothing from one call is reused by the next.
   */
  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
  }

  /**
   * Sole public entry point. It delegates to injectMSTThreadReplyChatActivity, which changes the
   * given activity in place and builds all its dependencies anew.
   */
  @Override
  public void inject(MSTThreadReplyChatActivity activity) {
    injectMSTThreadReplyChatActivity(activity);
  }
}
