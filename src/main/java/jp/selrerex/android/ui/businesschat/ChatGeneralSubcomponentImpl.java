/*
 * Builds what one MSTChatGeneralFragment needs, using providers held by the parent
 * DaggerBusinessChatComponent. A call to inject goes down a chain. The fragment gets a
 * child-fragment injector backed by a class-to-builder map, a dump object, a chat presenter and a
 * request executor. The presenter gets a request manager and two message use cases, and each use
 * case gets a chat repository from the parent's repository module. Nothing is cached: every getter
 * builds new objects on each call, and the only shared state is the parent component reference.
 */
package jp.selrerex.android.ui.businesschat;

import static dagger.internal.Preconditions.checkNotNull;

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
import jp.selrerex.businesschat.network.RequestExecutor;
import jp.selrerex.msteam.di.ChatGeneralFragmentSubcomponent;
import jp.selrerex.msteam.di.MSTChatRepositoryFactory;
import jp.selrerex.msteam.domain.usecase.GetUpdateMessagesUseCase;
import jp.selrerex.msteam.domain.usecase.GetUpdateMessagesUseCaseFactory;
import jp.selrerex.msteam.domain.usecase.GetUpdateMessagesUseCaseMembers;
import jp.selrerex.msteam.domain.usecase.SendMessageUseCase;
import jp.selrerex.msteam.domain.usecase.SendMessageUseCaseFactory;
import jp.selrerex.msteam.domain.usecase.SendMessageUseCaseMembers;
import jp.selrerex.msteam.presentation.base.BaseApiPresenterMembersInjector;
import jp.selrerex.msteam.presentation.ui.addmention.MSTSelectionMentionDialog;
import jp.selrerex.msteam.presentation.ui.chatgeneral.ChatGeneralFragment_MembersInjector;
import jp.selrerex.msteam.presentation.ui.chatgeneral.MSTChatGeneralFragment;
import jp.selrerex.msteam.presentation.ui.chatgeneral.MSTChatGeneralPresenter;
import jp.selrerex.msteam.presentation.ui.chattimeline.MSTChatTimeLineFragment;
import jp.selrerex.msteam.presentation.ui.files.MSTFilesFragment;
import jp.selrerex.msteam.presentation.ui.more.MSTMoreFragment;
import jp.selrerex.msteam.presentation.ui.people.MSTPeopleFragment;
import jp.selrerex.msteam.presentation.ui.people.people_mode_all.MSTPeopleModeAllFragment;
import jp.selrerex.msteam.presentation.ui.people.people_mode_teams.MSTPeopleModeTeamsFragment;
import jp.selrerex.msteam.presentation.ui.teams.MSTTeamsFragment;

/**
 * Injector for one MSTChatGeneralFragment. It assembles the presenter, its use cases and the child
 * injector itself, and takes every other binding from the parent component.
 */
final class ChatGeneralSubcomponentImpl implements ChatGeneralFragmentSubcomponent {
          /**
           * Parent component whose provider fields and repository module supply every outside
           * binding. It is read again on each getter call, and none of its values are kept in
           * fields here.
           */
          final DaggerBusinessChatComponent component;

  ChatGeneralSubcomponentImpl(DaggerBusinessChatComponent component,
      MSTChatGeneralFragmentBuilder builder) {
    this.component = component;
  }

  /**
   * Wraps the fragment-class map in a new DispatchingAndroidInjector on every call, so child
   * fragments inside the chat fragment are injected through the parent's subcomponent builders. A
   * child whose class is not a key in the map is not handled by this injector.
   */
  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
        getMapOfClassOfAndProviderOfFactoryOf());
  }

  /**
   * Builds a GetUpdateMessagesUseCase with a repository passed to its constructor, then
   * member-injects a repository again; each step makes its own call to the repository module.
   * checkNotNull turns a null repository into a NullPointerException with the given message, so
   * null never reaches the use case.
   */
  private GetUpdateMessagesUseCase getGetUpdateMessagesUseCase() {
    return injectGetUpdateMessagesUseCase(GetUpdateMessagesUseCaseFactory
        .newGetUpdateMessagesUseCase(
            checkNotNull(
                MSTChatRepositoryFactory.proxyProvideMSTChatRepository(component.mSTRepositoryModule),
                "Cannot return null from a non-@Nullable @Provides method")));
  }

  /**
   * Worked count: the constructor arguments make two use cases, each costing two repository calls,
   * and injectMSTChatGeneralPresenter builds two more the same way. So one presenter means four
   * use case objects and eight calls to proxyProvideMSTChatRepository.
   */
  private MSTChatGeneralPresenter getMSTChatGeneralPresenter() {
    return injectMSTChatGeneralPresenter(jp.selrerex.msteam.presentation.ui.chatgeneral.MSTChatGeneralPresenter_Factory.newMSTChatGeneralPresenter(getGetUpdateMessagesUseCase(), getSendMessageUseCase()));
  }

  /**
   * Maps each supported fragment class to the parent's provider of that fragment's subcomponent
   * builder. The raw Provider casts let builders of different concrete types share one value type.
   * The 46 given to newMapBuilder equals the number of put calls that follow.
   */
  private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>> getMapOfClassOfAndProviderOfFactoryOf() {
    // Entries come in groups: 10 calendar, 7 address book, 10 mail, 5 task, 5 memo and 9 MST
    // screens, adding up to 46. The MST group includes MSTChatGeneralFragment itself and
    // MSTSelectionMentionDialog. As with any Map, a class put twice would keep only one provider.
    return MapBuilder.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>newMapBuilder(46).put(CalendarByMonthFragment.class, (Provider) component.calendarByMonthFragmentSubcomponentBuilderProvider).put(CalendarByMonthItemFragment.class, (Provider) component.calendarByMonthItemFragmentSubcomponentBuilderProvider).put(CalendarByDayFragment.class, (Provider) component.calendarByDayFragmentSubcomponentBuilderProvider).put(CalendarItemDetailFragment.class, (Provider) component.calendarItemDetailFragmentSubcomponentBuilderProvider).put(CalendarModifyFragment.class, (Provider) component.calendarModifyFragmentSubcomponentBuilderProvider).put(CalendarGroupListFragment.class, (Provider) component.calendarGroupListFragmentSubcomponentBuilderProvider).put(CalendarByAgendaFragment.class, (Provider) component.calendarByAgendaFragmentSubcomponentBuilderProvider).put(CalendarSettingFragment.class, (Provider) component.calendarSettingFragmentSubcomponentBuilderProvider).put(CalendarByWeekGroupItemFragment.class, (Provider) component.calendarByWeekGroupItemFragmentSubcomponentBuilderProvider).put(CalendarByGroupWeekFragment.class, (Provider) component.calendarByGroupWeekFragmentSubcomponentBuilderProvider).put(ListAddressFragment.class, (Provider) component.listAddressFragmentSubcomponentBuilderProvider).put(LinkServiceFragment.class, (Provider) component.linkServiceFragmentSubcomponentBuilderProvider).put(DetailAddressFragment.class, (Provider) component.detailAddressFragmentSubcomponentBuilderProvider).put(ContactSettingFragment.class, (Provider) component.contactSettingFragmentSubcomponentBuilderProvider).put(ListCardFragment.class, (Provider) component.listCardFragmentSubcomponentBuilderProvider).put(DetailCardFragment.class, (Provider) component.detailCardFragmentSubcomponentBuilderProvider).put(ListGlobalFragment.class, (Provider) component.listGlobalFragmentSubcomponentBuilderProvider).put(MenuTreeFragment.class, (Provider) component.menuTreeFragmentSubcomponentBuilderProvider).put(LoadingMailListByMsgIdFragment.class, (Provider) component.loadingMailListByMsgIdFragmentSubcomponentBuilderProvider).put(LoadingMailListByPagingFragment.class, (Provider) component.loadingMailListByPagingFragmentSubcomponentBuilderProvider).put(MailCompositionFragment.class, (Provider) component.mailCompositionFragmentSubcomponentBuilderProvider).put(MailDetailRenewFragment.class, (Provider) component.mailDetailRenewFragmentSubcomponentBuilderProvider).put(SearchingMailFragment.class, (Provider) component.searchingMailFragmentSubcomponentBuilderProvider).put(AdvanceSearchFragment.class, (Provider) component.advanceSearchFragmentSubcomponentBuilderProvider).put(ExternalDomainCheckFragment.class, (Provider) component.externalDomainCheckFragmentSubcomponentBuilderProvider).put(MailItemDetailFragment.class, (Provider) component.mailItemDetailFragmentSubcomponentBuilderProvider).put(MailSettingFragment.class, (Provider) component.mailSettingFragmentSubcomponentBuilderProvider).put(TaskLeftMenuFragment.class, (Provider) component.taskLeftMenuFragmentSubcomponentBuilderProvider).put(TaskListFragment.class, (Provider) component.taskListFragmentSubcomponentBuilderProvider).put(TaskModifyFragment.class, (Provider) component.taskModifyFragmentSubcomponentBuilderProvider).put(TaskSettingFragment.class, (Provider) component.taskSettingFragmentSubcomponentBuilderProvider).put(TaskDetailFragment.class, (Provider) component.taskDetailFragmentSubcomponentBuilderProvider).put(MemoListFragment.class, (Provider) component.memoListFragmentSubcomponentBuilderProvider).put(MemoDetailFragment.class, (Provider) component.memoDetailFragmentSubcomponentBuilderProvider).put(MemoModifyFragment.class, (Provider) component.memoModifyFragmentSubcomponentBuilderProvider).put(MemoLeftMenuFragment.class, (Provider) component.memoLeftMenuFragmentSubcomponentBuilderProvider).put(MemoSettingFragment.class, (Provider) component.memoSettingFragmentSubcomponentBuilderProvider).put(MSTMoreFragment.class, (Provider) component.mSTMoreFragmentSubcomponentBuilderProvider).put(MSTFilesFragment.class, (Provider) component.mSTFilesFragmentSubcomponentBuilderProvider).put(MSTTeamsFragment.class, (Provider) component.mSTTeamsFragmentSubcomponentBuilderProvider).put(MSTChatGeneralFragment.class, (Provider) component.mSTChatGeneralFragmentSubcomponentBuilderProvider).put(MSTChatTimeLineFragment.class, (Provider) component.mSTChatTimeLineFragmentSubcomponentBuilderProvider).put(MSTPeopleFragment.class, (Provider) component.mSTPeopleFragmentSubcomponentBuilderProvider).put(MSTPeopleModeTeamsFragment.class, (Provider) component.mSTPeopleModeTeamsFragmentSubcomponentBuilderProvider).put(MSTPeopleModeAllFragment.class, (Provider) component.mSTPeopleModeAllFragmentSubcomponentBuilderProvider).put(MSTSelectionMentionDialog.class, (Provider) component.mSTSelectionMentionDialogSubcomponentBuilderProvider).build();
  }

  /**
   * Same pattern as the update use case: a new SendMessageUseCase is built around one repository
   * call. It is then passed to injectSendMessageUseCase, which sets the repository member from a
   * second call.
   */
  private SendMessageUseCase getSendMessageUseCase() {
    return injectSendMessageUseCase(SendMessageUseCaseFactory.newSendMessageUseCase(
        checkNotNull(
            MSTChatRepositoryFactory.proxyProvideMSTChatRepository(component.mSTRepositoryModule),
            "Cannot return null from a non-@Nullable @Provides method")));
  }

  /**
   * Sets the repository member through GetUpdateMessagesUseCaseMembers with a repository fetched
   * at this moment. It returns the same instance, so construction and injection chain in one
   * expression.
   */
  private GetUpdateMessagesUseCase injectGetUpdateMessagesUseCase(
      GetUpdateMessagesUseCase instance) {
    GetUpdateMessagesUseCaseMembers.injectMstRepository(instance, checkNotNull(MSTChatRepositoryFactory.proxyProvideMSTChatRepository(component.mSTRepositoryModule), "Cannot return null from a non-@Nullable @Provides method"));
    return instance;
  }

  /**
   * Fills the fragment's members in four steps and returns the same instance. The presenter is
   * built fresh here, so each inject call gives the fragment its own presenter and use cases. The
   * dump object and request executor are whatever the parent's providers return.
   */
  private MSTChatGeneralFragment injectMSTChatGeneralFragment(MSTChatGeneralFragment instance) {
    dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
    // The parent's provider results are cast to the declared member types. A provider bound to
    // some other type would fail here with a ClassCastException at injection time.
    BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, (CompiledErrorDump) component.provideDumpToIgnoreCompiledErrorProvider.get());
    // getMSTChatGeneralPresenter builds and member-injects the presenter before it is handed over,
    // so the fragment never sees a presenter without its fetcher and use cases set.
    ChatGeneralFragment_MembersInjector.injectMstTeamsPresenter(instance, getMSTChatGeneralPresenter());
    ChatGeneralFragment_MembersInjector.injectSpiceManager(instance, (RequestExecutor) component.provideBusinessChatSpiceManagerProvider.get());
    return instance;
  }

  /**
   * Sets the fetcher from the parent's request-manager provider. It then passes the presenter a
   * second, newly built pair of use cases through member injection. These are different objects
   * from the pair given to its constructor in getMSTChatGeneralPresenter.
   */
  private MSTChatGeneralPresenter injectMSTChatGeneralPresenter(MSTChatGeneralPresenter instance) {
    BaseApiPresenterMembersInjector.injectFetcher(instance, (RequestManager) component.provideFetcherProvider.get());
    jp.selrerex.msteam.presentation.ui.chatgeneral.MSTChatGeneralPresenter_MembersInjector.injectSendMessageUseCase(instance, getSendMessageUseCase());
    jp.selrerex.msteam.presentation.ui.chatgeneral.MSTChatGeneralPresenter_MembersInjector.injectGetUpdateMessagesUseCase(instance, getGetUpdateMessagesUseCase());
    return instance;
  }

  /**
   * Sets the send use case's repository member from a fresh repository-module call and returns the
   * instance for chaining.
   */
  private SendMessageUseCase injectSendMessageUseCase(SendMessageUseCase instance) {
    SendMessageUseCaseMembers.injectMstRepository(instance, checkNotNull(MSTChatRepositoryFactory.proxyProvideMSTChatRepository(component.mSTRepositoryModule), "Cannot return null from a non-@Nullable @Provides method"));
    return instance;
  }

  /**
   * Entry point for the chat fragment. It hands all work to injectMSTChatGeneralFragment and drops
   * the returned instance, since the fragment is filled in place.
   */
  @Override
  public void inject(MSTChatGeneralFragment fragment) {
    injectMSTChatGeneralFragment(fragment);
  }
}
