/*
 * Builds the dependencies for one MSTChatTimeLineFragment from a shared
 * DaggerBusinessChatComponent. A call to inject first gives the fragment a
 * DispatchingAndroidInjector. That injector is built from a map of 46 fragment classes to their
 * subcomponent builder providers, so child fragments can be injected later. Next, an
 * MSTChatTimeLinePresenter is constructed from a GetUpdateMessagesUseCase and a
 * SendMessageUseCase, and the presenter's fields are injected before the fragment receives it.
 * Each use case gets its chat repository from the component's mSTRepositoryModule. The only field
 * here is the component reference, so every other value comes from the component's providers and
 * modules or from the factories called below.
 */
package jp.selrerex.android.ui.businesschat;

import android.support.v4.app.Fragment;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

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
import jp.selrerex.msteam.di.ChatTimeLineFragmentSubcomponent;
import jp.selrerex.msteam.di.MSTChatRepositoryFactory;
import jp.selrerex.msteam.domain.usecase.GetUpdateMessagesUseCase;
import jp.selrerex.msteam.domain.usecase.GetUpdateMessagesUseCaseFactory;
import jp.selrerex.msteam.domain.usecase.GetUpdateMessagesUseCaseMembers_Factory;
import jp.selrerex.msteam.domain.usecase.SendMessageUseCase;
import jp.selrerex.msteam.domain.usecase.SendMessageUseCaseFactory;
import jp.selrerex.msteam.domain.usecase.SendMessageUseCaseMembers;
import jp.selrerex.msteam.presentation.base.BaseApiPresenterMembersInjector;
import jp.selrerex.msteam.presentation.ui.addmention.MSTSelectionMentionDialog;
import jp.selrerex.msteam.presentation.ui.chatgeneral.MSTChatGeneralFragment;
import jp.selrerex.msteam.presentation.ui.chattimeline.ChatTimeLineFragmentMembersInjector;
import jp.selrerex.msteam.presentation.ui.chattimeline.ChatTimeLinePresenterFactory;
import jp.selrerex.msteam.presentation.ui.chattimeline.ChatTimeLinePresenterMembersInjector;
import jp.selrerex.msteam.presentation.ui.chattimeline.MSTChatTimeLineFragment;
import jp.selrerex.msteam.presentation.ui.chattimeline.MSTChatTimeLinePresenter;
import jp.selrerex.msteam.presentation.ui.files.MSTFilesFragment;
import jp.selrerex.msteam.presentation.ui.more.MSTMoreFragment;
import jp.selrerex.msteam.presentation.ui.people.MSTPeopleFragment;
import jp.selrerex.msteam.presentation.ui.people.people_mode_all.MSTPeopleModeAllFragment;
import jp.selrerex.msteam.presentation.ui.people.people_mode_teams.MSTPeopleModeTeamsFragment;
import jp.selrerex.msteam.presentation.ui.teams.MSTTeamsFragment;

/**
 * Backs ChatTimeLineFragmentSubcomponent. Nothing is cached in this class, so each getter below
 * goes back through the factories and the component's providers on every call.
 */
final class MstChatTimeLineFragmentInjector
    implements ChatTimeLineFragmentSubcomponent {
  /**
   * Parent component whose modules and providers supply every dependency not assembled in this
   * class. Its fields are read directly because they share this package.
   */
  final DaggerBusinessChatComponent component;

  MstChatTimeLineFragmentInjector(DaggerBusinessChatComponent component,
      TimeLineSubcomponentBuilder builder) {
    // Stores the parent component; every later lookup reads through it.
    this.component = component;
  }

  /**
   * Wraps the 46-entry map in a new DispatchingAndroidInjector on each call. The fragment uses it
   * to find a subcomponent builder by a child fragment's class, so a child whose class is not a
   * key has no factory to resolve to.
   */
  private DispatchingAndroidInjector<Fragment>
      getDispatchingAndroidInjectorOfFragment() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
        getMapOfClassOfAndProviderOfFactoryOf());
  }

  /**
   * Passes the repository to the factory as a constructor argument. injectGetUpdateMessagesUseCase
   * then sets the mstRepository field from a second provideMSTChatRepository call. checkNotNull
   * turns a null from the module into a NullPointerException with the message shown, instead of
   * letting null flow into the use case.
   */
  private GetUpdateMessagesUseCase getGetUpdateMessagesUseCase() {
    return injectGetUpdateMessagesUseCase(
        GetUpdateMessagesUseCaseFactory.newGetUpdateMessagesUseCase(Preconditions
            .checkNotNull(MSTChatRepositoryFactory
                    .proxyProvideMSTChatRepository(component.mSTRepositoryModule),
                "Cannot return null from a non-@Nullable @Provides method")));
  }

  /**
   * The presenter is constructed with one pair of use cases. injectMSTChatTimeLinePresenter then
   * sets its use case fields from a second pair of getter calls, so the constructor values and the
   * field values come from separate calls.
   */
  private MSTChatTimeLinePresenter getMSTChatTimeLinePresenter() {
    return injectMSTChatTimeLinePresenter(
        ChatTimeLinePresenterFactory.newMSTChatTimeLinePresenter(getGetUpdateMessagesUseCase(),
            getSendMessageUseCase()));
  }

  /**
   * Keys are fragment classes and values are the component's providers of subcomponent builders.
   * The 46 entries cover fragments from the calendar, addressbook, mail, task, memo and msteam
   * packages, including MSTChatTimeLineFragment itself and the MSTSelectionMentionDialog.
   */
  private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
      getMapOfClassOfAndProviderOfFactoryOf() {
    // 46 is the capacity hint for the map and equals the number of put calls that follow. Each raw
    // Provider cast is needed because every field is a Provider of one specific subcomponent
    // builder type. Java generics would not accept that type as Provider<AndroidInjector.Factory<?
    // extends Fragment>> without the cast.
    return MapBuilder
        .<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>newMapBuilder(
            46)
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
   * Follows the same pattern as getGetUpdateMessagesUseCase. The repository goes in once through
   * the factory and again through injectSendMessageUseCase's field injection, each time from its
   * own provideMSTChatRepository call.
   */
  private SendMessageUseCase getSendMessageUseCase() {
    return injectSendMessageUseCase(
        SendMessageUseCaseFactory.newSendMessageUseCase(Preconditions
            .checkNotNull(MSTChatRepositoryFactory
                    .proxyProvideMSTChatRepository(component.mSTRepositoryModule),
                "Cannot return null from a non-@Nullable @Provides method")));
  }

  /**
   * Field-injects mstRepository into an instance that is already constructed. It returns that same
   * instance so the call can wrap the factory call in getGetUpdateMessagesUseCase.
   */
  private GetUpdateMessagesUseCase injectGetUpdateMessagesUseCase(
      GetUpdateMessagesUseCase instance) {
    // The checkNotNull argument is evaluated before injectMstRepository runs. A null from the
    // module therefore fails here and nothing is assigned to the field.
    GetUpdateMessagesUseCaseMembers_Factory.injectMstRepository(instance,
        Preconditions.checkNotNull(MSTChatRepositoryFactory
                .proxyProvideMSTChatRepository(component.mSTRepositoryModule),
            "Cannot return null from a non-@Nullable @Provides method"));
    return instance;
  }

  /**
   * Sets four members on the given fragment, starting with those declared by the DaggerFragment
   * and BaseFragment injectors and ending with the chat timeline fragment's own fields.
   */
  private MSTChatTimeLineFragment injectMSTChatTimeLineFragment(
      MSTChatTimeLineFragment instance) {
    // The child fragment injector gets a newly built DispatchingAndroidInjector. The fragment can
    // then inject the fragments it hosts through the map built above.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
    // The dump object comes from the component's provider, so whether it is shared across
    // fragments depends on how the component binds that provider.
    BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, component.provideDumpToIgnoreCompiledErrorProvider.get());
    // Each inject call assembles a new presenter chain, including its use cases and their
    // repository lookups, and sets it on the fragment.
    ChatTimeLineFragmentMembersInjector.injectMstTeamsPresenter(instance, getMSTChatTimeLinePresenter());
    // The spice manager is taken from the component's business chat provider at injection time,
    // not built here.
    ChatTimeLineFragmentMembersInjector.injectSpiceManager(instance, component.provideBusinessChatSpiceManagerProvider.get());
    return instance;
  }

  /**
   * Sets the fetcher declared by the base API presenter, then the two use case fields. It returns
   * the same instance so getMSTChatTimeLinePresenter can hand it straight back.
   */
  private MSTChatTimeLinePresenter injectMSTChatTimeLinePresenter(
      MSTChatTimeLinePresenter instance) {
    BaseApiPresenterMembersInjector.injectFetcher(instance, component.provideFetcherProvider.get());
    // The use case getters run again here. The field values are therefore new results from the
    // factories, separate from the constructor arguments passed in getMSTChatTimeLinePresenter.
    ChatTimeLinePresenterMembersInjector.injectSendMessageUseCase(instance,
        getSendMessageUseCase());
    ChatTimeLinePresenterMembersInjector.injectGetUpdateMessagesUseCase(instance,
        getGetUpdateMessagesUseCase());
    return instance;
  }

  /**
   * Uses the same steps as injectGetUpdateMessagesUseCase, but goes through
   * SendMessageUseCaseMembers to set the repository field.
   */
  private SendMessageUseCase injectSendMessageUseCase(SendMessageUseCase instance) {
    SendMessageUseCaseMembers.injectMstRepository(instance,
        Preconditions.checkNotNull(MSTChatRepositoryFactory
                .proxyProvideMSTChatRepository(component.mSTRepositoryModule),
            "Cannot return null from a non-@Nullable @Provides method"));
    return instance;
  }

  /**
   * Entry point of the subcomponent. The fragment passed in is changed in place, and the returned
   * instance is dropped because the caller already holds it.
   */
  @Override
  public void inject(MSTChatTimeLineFragment fragment) {
    injectMSTChatTimeLineFragment(fragment);
  }
}
