/*
 * Supplies the dependencies of an MSTSelectionMentionDialog each time inject is called, building
 * the objects it needs from the providers and modules held by the parent
 * DaggerBusinessChatComponent. inject hands off to injectMSTSelectionMentionDialog, which fills
 * four members in turn: a child-fragment injector backed by a 46-entry map from fragment class to
 * subcomponent-builder provider, a value from the component's dump provider, a presenter, and a
 * spice manager. The presenter comes from getMSTSelectMentionPresenter, which builds
 * GetUserOfTeamUseCase objects wired to the repository from the component's MST repository module.
 * Nothing is cached in this class; its only state is the parent component reference.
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
import jp.selrerex.android.renew.core.base.BaseDialogFragmentMembersInjector;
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
import jp.selrerex.msteam.di.MSTRepositoryFactory;
import jp.selrerex.msteam.di.SelectionMentionDialogSubcomponent;
import jp.selrerex.msteam.domain.usecase.GetUserOfTeamUseCase;
import jp.selrerex.msteam.domain.usecase.GetUserOfTeamUseCaseFactory;
import jp.selrerex.msteam.domain.usecase.GetUserOfTeamUseCaseMembersInjector;
import jp.selrerex.msteam.presentation.base.BaseApiPresenterMembersInjector;
import jp.selrerex.msteam.presentation.ui.addmention.MSTSelectMentionPresenter;
import jp.selrerex.msteam.presentation.ui.addmention.MSTSelectMentionPresenterFactory;
import jp.selrerex.msteam.presentation.ui.addmention.MSTSelectMentionPresenterMembersInjector;
import jp.selrerex.msteam.presentation.ui.addmention.MSTSelectionMentionDialog;
import jp.selrerex.msteam.presentation.ui.addmention.MSTSelectionMentionDialogMembersInjector;
import jp.selrerex.msteam.presentation.ui.chatgeneral.MSTChatGeneralFragment;
import jp.selrerex.msteam.presentation.ui.chattimeline.MSTChatTimeLineFragment;
import jp.selrerex.msteam.presentation.ui.files.MSTFilesFragment;
import jp.selrerex.msteam.presentation.ui.more.MSTMoreFragment;
import jp.selrerex.msteam.presentation.ui.people.MSTPeopleFragment;
import jp.selrerex.msteam.presentation.ui.people.people_mode_all.MSTPeopleModeAllFragment;
import jp.selrerex.msteam.presentation.ui.people.people_mode_teams.MSTPeopleModeTeamsFragment;
import jp.selrerex.msteam.presentation.ui.teams.MSTTeamsFragment;

/**
 * Dagger subcomponent that injects {@link MSTSelectionMentionDialog}.
 *
 * @see SelectionMentionDialogSubcomponent
 */
final class MSTSelectionMentionDialogSubcomponentImpl implements SelectionMentionDialogSubcomponent {
    /**
     * Parent component whose providers, modules and subcomponent-builder providers supply every
     * dependency handed out here; it is read on each inject call, never copied into fields of this
     * class.
     */
    private final DaggerBusinessChatComponent component;

    /**
     * The component's fields are read lazily during inject, not here, so they only need to be
     * ready by the time the dialog is injected.
     */
    MSTSelectionMentionDialogSubcomponentImpl(DaggerBusinessChatComponent component,
        MentionDialogSubcomponentBuilder builder) {
        this.component = component;
    }


  /**
   * Each call rebuilds the presenter and use cases through the factories, so injecting a dialog a
   * second time gives it new ones rather than reusing earlier objects.
   */
  @Override
  public void inject(MSTSelectionMentionDialog instance) {
    injectMSTSelectionMentionDialog(instance);
  }

  /**
   * DispatchingAndroidInjector looks up a fragment's class in the map below and uses the matching
   * builder provider to create that fragment's subcomponent; a fragment whose class is absent from
   * the map gets no injector from it. A new map and injector are made on every call.
   */
  private dagger.android.DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
    return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
  }

  /**
   * Keys are exact fragment classes and values are the parent component's builder providers, so
   * only the fragments listed here, this dialog class included, can be injected through the child
   * injector.
   */
  private Map<Class<? extends Fragment>, javax.inject.Provider<dagger.android.AndroidInjector.Factory<? extends Fragment>>>
      getMapOfClassOfAndProviderOfFactoryOf() {
    // The expected size 46 equals the number of put calls (10 calendar, 7 address book, 10 mail, 5
    // task, 5 memo, 9 MST entries), so keep it in step when entries change. Each provider is cast
    // to the raw Provider type because a provider of a specific builder type is not a Provider of
    // the wildcard factory type under Java's generics; the cast skips that check.
    return dagger.internal.MapBuilder
        .<Class<? extends Fragment>, javax.inject.Provider<dagger.android.AndroidInjector.Factory<? extends Fragment>>>
            newMapBuilder(46)
        .put(CalendarByMonthFragment.class, (javax.inject.Provider) component.calendarByMonthFragmentSubcomponentBuilderProvider)
        .put(CalendarByMonthItemFragment.class, (javax.inject.Provider) component.calendarByMonthItemFragmentSubcomponentBuilderProvider)
        .put(CalendarByDayFragment.class, (javax.inject.Provider) component.calendarByDayFragmentSubcomponentBuilderProvider)
        .put(CalendarItemDetailFragment.class, (javax.inject.Provider) component.calendarItemDetailFragmentSubcomponentBuilderProvider)
        .put(CalendarModifyFragment.class, (javax.inject.Provider) component.calendarModifyFragmentSubcomponentBuilderProvider)
        .put(CalendarGroupListFragment.class, (javax.inject.Provider) component.calendarGroupListFragmentSubcomponentBuilderProvider)
        .put(CalendarByAgendaFragment.class, (javax.inject.Provider) component.calendarByAgendaFragmentSubcomponentBuilderProvider)
        .put(CalendarSettingFragment.class, (javax.inject.Provider) component.calendarSettingFragmentSubcomponentBuilderProvider)
        .put(CalendarByWeekGroupItemFragment.class, (javax.inject.Provider) component.calendarByWeekGroupItemFragmentSubcomponentBuilderProvider)
        .put(CalendarByGroupWeekFragment.class, (javax.inject.Provider) component.calendarByGroupWeekFragmentSubcomponentBuilderProvider)
        .put(ListAddressFragment.class, (javax.inject.Provider) component.listAddressFragmentSubcomponentBuilderProvider)
        .put(LinkServiceFragment.class, (javax.inject.Provider) component.linkServiceFragmentSubcomponentBuilderProvider)
        .put(DetailAddressFragment.class, (javax.inject.Provider) component.detailAddressFragmentSubcomponentBuilderProvider)
        .put(ContactSettingFragment.class, (javax.inject.Provider) component.contactSettingFragmentSubcomponentBuilderProvider)
        .put(ListCardFragment.class, (javax.inject.Provider) component.listCardFragmentSubcomponentBuilderProvider)
        .put(DetailCardFragment.class, (javax.inject.Provider) component.detailCardFragmentSubcomponentBuilderProvider)
        .put(ListGlobalFragment.class, (javax.inject.Provider) component.listGlobalFragmentSubcomponentBuilderProvider)
        .put(MenuTreeFragment.class, (javax.inject.Provider) component.menuTreeFragmentSubcomponentBuilderProvider)
        .put(LoadingMailListByMsgIdFragment.class, (javax.inject.Provider) component.loadingMailListByMsgIdFragmentSubcomponentBuilderProvider)
        .put(LoadingMailListByPagingFragment.class, (javax.inject.Provider) component.loadingMailListByPagingFragmentSubcomponentBuilderProvider)
        .put(MailCompositionFragment.class, (javax.inject.Provider) component.mailCompositionFragmentSubcomponentBuilderProvider)
        .put(MailDetailRenewFragment.class, (javax.inject.Provider) component.mailDetailRenewFragmentSubcomponentBuilderProvider)
        .put(SearchingMailFragment.class, (javax.inject.Provider) component.searchingMailFragmentSubcomponentBuilderProvider)
        .put(AdvanceSearchFragment.class, (javax.inject.Provider) component.advanceSearchFragmentSubcomponentBuilderProvider)
        .put(ExternalDomainCheckFragment.class, (javax.inject.Provider) component.externalDomainCheckFragmentSubcomponentBuilderProvider)
        .put(MailItemDetailFragment.class, (javax.inject.Provider) component.mailItemDetailFragmentSubcomponentBuilderProvider)
        .put(MailSettingFragment.class, (javax.inject.Provider) component.mailSettingFragmentSubcomponentBuilderProvider)
        .put(TaskLeftMenuFragment.class, (javax.inject.Provider) component.taskLeftMenuFragmentSubcomponentBuilderProvider)
        .put(TaskListFragment.class, (javax.inject.Provider) component.taskListFragmentSubcomponentBuilderProvider)
        .put(TaskModifyFragment.class, (javax.inject.Provider) component.taskModifyFragmentSubcomponentBuilderProvider)
        .put(TaskSettingFragment.class, (javax.inject.Provider) component.taskSettingFragmentSubcomponentBuilderProvider)
        .put(TaskDetailFragment.class, (javax.inject.Provider) component.taskDetailFragmentSubcomponentBuilderProvider)
        .put(MemoListFragment.class, (javax.inject.Provider) component.memoListFragmentSubcomponentBuilderProvider)
        .put(MemoDetailFragment.class, (javax.inject.Provider) component.memoDetailFragmentSubcomponentBuilderProvider)
        .put(MemoModifyFragment.class, (javax.inject.Provider) component.memoModifyFragmentSubcomponentBuilderProvider)
        .put(MemoLeftMenuFragment.class, (javax.inject.Provider) component.memoLeftMenuFragmentSubcomponentBuilderProvider)
        .put(MemoSettingFragment.class, (javax.inject.Provider) component.memoSettingFragmentSubcomponentBuilderProvider)
        .put(MSTMoreFragment.class, (javax.inject.Provider) component.mSTMoreFragmentSubcomponentBuilderProvider)
        .put(MSTFilesFragment.class, (javax.inject.Provider) component.mSTFilesFragmentSubcomponentBuilderProvider)
        .put(MSTTeamsFragment.class, (javax.inject.Provider) component.mSTTeamsFragmentSubcomponentBuilderProvider)
        .put(MSTChatGeneralFragment.class, (javax.inject.Provider) component.mSTChatGeneralFragmentSubcomponentBuilderProvider)
        .put(MSTChatTimeLineFragment.class, (javax.inject.Provider) component.mSTChatTimeLineFragmentSubcomponentBuilderProvider)
        .put(MSTPeopleFragment.class, (javax.inject.Provider) component.mSTPeopleFragmentSubcomponentBuilderProvider)
        .put(MSTPeopleModeTeamsFragment.class, (javax.inject.Provider) component.mSTPeopleModeTeamsFragmentSubcomponentBuilderProvider)
        .put(MSTPeopleModeAllFragment.class, (javax.inject.Provider) component.mSTPeopleModeAllFragmentSubcomponentBuilderProvider)
        .put(MSTSelectionMentionDialog.class, (javax.inject.Provider) component.mSTSelectionMentionDialogSubcomponentBuilderProvider)
        .build();
  }

  /**
   * Sets the use case's mstRepository member and returns the same instance so the call can wrap
   * construction.
   */
  private GetUserOfTeamUseCase injectGetUserOfTeamUseCase(GetUserOfTeamUseCase instance) {
    // The repository comes straight from the module method on each call, not through a provider;
    // checkNotNull turns a null from it into a NullPointerException with the given message instead
    // of a null member.
    GetUserOfTeamUseCaseMembersInjector.injectMstRepository(
        instance,
        dagger.internal.Preconditions.checkNotNull(
            MSTRepositoryFactory.proxyProvideMSTRepository(component.mSTRepositoryModule), "Cannot return null from a non-@Nullable @Provides method"));
    return instance;
  }

  /**
   * Fills the members a presenter gets from its base class and its own class after construction,
   * then returns the same instance.
   */
  private MSTSelectMentionPresenter injectMSTSelectMentionPresenter(
      MSTSelectMentionPresenter instance) {
    // Whether presenters share this fetcher is decided by the scope of the parent component's
    // provider, not here.
    BaseApiPresenterMembersInjector.injectFetcher(instance, component.provideFetcherProvider.get());
    // This calls the use-case factory again, so the injected member is obtained separately from
    // the use case passed to the constructor in getMSTSelectMentionPresenter.
    MSTSelectMentionPresenterMembersInjector.injectGetUserOfTeamUseCase(
        instance, getGetUserOfTeamUseCase());
    return instance;
  }

  /**
   * Members are filled from the most general base class down to the dialog itself: the support
   * dialog base, then the app's base dialog, then the dialog's own presenter and spice manager.
   */
  private MSTSelectionMentionDialog injectMSTSelectionMentionDialog(
      MSTSelectionMentionDialog instance) {
    // Lets fragments hosted by the dialog be injected by class through the map above.
    dagger.android.support.DaggerAppCompatDialogFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
    BaseDialogFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, component.provideDumpToIgnoreCompiledErrorProvider.get());
    // The presenter is fully populated, fetcher and use case included, before the dialog receives
    // it.
    MSTSelectionMentionDialogMembersInjector.injectMstSelectMentionPresenter(
        instance, getMSTSelectMentionPresenter());
    // Whether dialogs share this spice manager depends on the parent component's provider scope.
    MSTSelectionMentionDialogMembersInjector.injectSpiceManager(
        instance, component.provideBusinessChatSpiceManagerProvider.get());
    return instance;
  }

  /**
   * Builds a use case in two steps, construction with a repository and then member injection of
   * the repository, each asking the module separately.
   */
  private GetUserOfTeamUseCase getGetUserOfTeamUseCase() {
    // The null check runs before construction, so a null repository stops the build before any use
    // case exists.
    return injectGetUserOfTeamUseCase(GetUserOfTeamUseCaseFactory.newGetUserOfTeamUseCase(dagger.internal.Preconditions.checkNotNull(
            MSTRepositoryFactory.proxyProvideMSTRepository(component.mSTRepositoryModule), "Cannot return null from a non-@Nullable @Provides method")));
  }

  /**
   * The constructor's use case and the one later injected come from two separate
   * getGetUserOfTeamUseCase calls.
   */
  private MSTSelectMentionPresenter getMSTSelectMentionPresenter() {
    return injectMSTSelectMentionPresenter(MSTSelectMentionPresenterFactory.newMSTSelectMentionPresenter(getGetUserOfTeamUseCase()));
  }
}
