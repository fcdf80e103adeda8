/*
 * Assembles the dependencies of an MSTTeamsFragment from a parent DaggerBusinessChatComponent and
 * writes them into the fragment's fields when inject is called. Injecting the fragment gives it a
 * child-fragment injector keyed by 46 fragment classes, two values from the parent's providers,
 * and a presenter. The presenter is built from a teams use case and a channel use case, then gets
 * a fetcher and those two use cases again through field injection. Each use case receives a
 * repository from the parent's repository module, both through its constructor and through a
 * field. Nothing is cached here: every getter runs again on each call, and the only shared state
 * is the parent component reference.
 */
package jp.selrerex.android.ui.businesschat;

import android.support.v4.app.Fragment;

import java.util.Map;

import javax.inject.Provider;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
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
import jp.selrerex.msteam.di.MSTRepositoryFactory;
import jp.selrerex.msteam.di.TeamsFragmentSubcomponent;
import jp.selrerex.msteam.domain.usecase.GetChannelOfTeamUseCase;
import jp.selrerex.msteam.domain.usecase.GetChannelOfTeamUseCaseFactory;
import jp.selrerex.msteam.domain.usecase.GetChannelOfTeamUseCaseMembersInjector;
import jp.selrerex.msteam.domain.usecase.GetTeamsUseCase;
import jp.selrerex.msteam.domain.usecase.GetTeamsUseCaseFactory;
import jp.selrerex.msteam.domain.usecase.GetTeamsUseCaseMembersInjector;
import jp.selrerex.msteam.presentation.base.BaseApiPresenterMembersInjector;
import jp.selrerex.msteam.presentation.ui.addmention.MSTSelectionMentionDialog;
import jp.selrerex.msteam.presentation.ui.chatgeneral.MSTChatGeneralFragment;
import jp.selrerex.msteam.presentation.ui.chattimeline.MSTChatTimeLineFragment;
import jp.selrerex.msteam.presentation.ui.files.MSTFilesFragment;
import jp.selrerex.msteam.presentation.ui.more.MSTMoreFragment;
import jp.selrerex.msteam.presentation.ui.people.MSTPeopleFragment;
import jp.selrerex.msteam.presentation.ui.people.people_mode_all.MSTPeopleModeAllFragment;
import jp.selrerex.msteam.presentation.ui.people.people_mode_teams.MSTPeopleModeTeamsFragment;
import jp.selrerex.msteam.presentation.ui.teams.MSTTeamsFragment;
import jp.selrerex.msteam.presentation.ui.teams.MSTTeamsFragment_MembersInjector;
import jp.selrerex.msteam.presentation.ui.teams.MSTTeamsPresenter;
import jp.selrerex.msteam.presentation.ui.teams.MSTTeamsPresenter_Factory;
import jp.selrerex.msteam.presentation.ui.teams.MSTTeamsPresenter_MembersInjector;

final class MSTTeamsFragmentSubcomponentImpl implements TeamsFragmentSubcomponent {
  /**
   * Parent component that supplies the repository module and every provider read below; all
   * getters go through it, so this object holds no dependencies of its own.
   */
  final DaggerBusinessChatComponent component;

  MSTTeamsFragmentSubcomponentImpl(DaggerBusinessChatComponent component,
      MSTTeamsFragmentSubcomponentBuilder builder) {
    this.component = component;
  }

  /**
   * Builds a dispatching injector on every call from the class-to-builder map below. When a child
   * fragment asks to be injected, dagger.android looks up its exact class in that map, so a
   * fragment whose class is not a key cannot be injected through this injector.
   */
  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
  }

  /**
   * Constructs the channel use case with a repository from the parent's module, then hands it to
   * injectGetChannelOfTeamUseCase, which sets the repository field from a second module call. If
   * the module returns null, Preconditions.checkNotNull throws a NullPointerException carrying the
   * given message, and no use case is returned.
   */
  private GetChannelOfTeamUseCase getGetChannelOfTeamUseCase() {
    return injectGetChannelOfTeamUseCase(
        GetChannelOfTeamUseCaseFactory.newGetChannelOfTeamUseCase(Preconditions.checkNotNull(
            MSTRepositoryFactory.proxyProvideMSTRepository(component.mSTRepositoryModule),
            "Cannot return null from a non-@Nullable @Provides method")));
  }

  /**
   * Same two-step construction as the channel use case: constructor repository first, then field
   * injection, with the same null check on each module call.
   */
  private GetTeamsUseCase getGetTeamsUseCase() {
    return injectGetTeamsUseCase(
        GetTeamsUseCaseFactory.newGetTeamsUseCase(Preconditions.checkNotNull(
            MSTRepositoryFactory.proxyProvideMSTRepository(component.mSTRepositoryModule),
            "Cannot return null from a non-@Nullable @Provides method")));
  }

  /**
   * Creates the presenter from a teams use case and a channel use case passed to its constructor,
   * then runs field injection, which requests the fetcher and a further teams and channel use case
   * through separate getter calls. The presenter therefore reaches its use cases both through
   * constructor arguments and through injected fields.
   */
  private MSTTeamsPresenter getMSTTeamsPresenter() {
    return injectMSTTeamsPresenter(
        MSTTeamsPresenter_Factory.newMSTTeamsPresenter(getGetTeamsUseCase(), getGetChannelOfTeamUseCase()));
  }

  /**
   * Maps each fragment class that a child fragment may be injected as to the parent component's
   * provider of that fragment's subcomponent builder. The same map is rebuilt on every call to
   * getDispatchingAndroidInjectorOfFragment.
   */
  private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>> 
      getMapOfClassOfAndProviderOfFactoryOf() {
    // Holds 46 entries, matching the capacity passed to newMapBuilder: ten calendar, seven address
    // book, ten mail, five task, five memo and nine MST screens, MSTTeamsFragment itself included.
    // Each value is cast to a raw Provider because a provider of a specific builder type is not a
    // subtype of a provider of the wildcard factory type under Java generics; the raw cast makes
    // it an unchecked conversion. Adding a fragment type means adding both its put here and its
    // provider on the parent component.
    return MapBuilder.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>newMapBuilder(46).put(CalendarByMonthFragment.class, (Provider) component.calendarByMonthFragmentSubcomponentBuilderProvider).put(CalendarByMonthItemFragment.class, (Provider) component.calendarByMonthItemFragmentSubcomponentBuilderProvider).put(CalendarByDayFragment.class, (Provider) component.calendarByDayFragmentSubcomponentBuilderProvider).put(CalendarItemDetailFragment.class, (Provider) component.calendarItemDetailFragmentSubcomponentBuilderProvider).put(CalendarModifyFragment.class, (Provider) component.calendarModifyFragmentSubcomponentBuilderProvider).put(CalendarGroupListFragment.class, (Provider) component.calendarGroupListFragmentSubcomponentBuilderProvider).put(CalendarByAgendaFragment.class, (Provider) component.calendarByAgendaFragmentSubcomponentBuilderProvider).put(CalendarSettingFragment.class, (Provider) component.calendarSettingFragmentSubcomponentBuilderProvider).put(CalendarByWeekGroupItemFragment.class, (Provider) component.calendarByWeekGroupItemFragmentSubcomponentBuilderProvider).put(CalendarByGroupWeekFragment.class, (Provider) component.calendarByGroupWeekFragmentSubcomponentBuilderProvider).put(ListAddressFragment.class, (Provider) component.listAddressFragmentSubcomponentBuilderProvider).put(LinkServiceFragment.class, (Provider) component.linkServiceFragmentSubcomponentBuilderProvider).put(DetailAddressFragment.class, (Provider) component.detailAddressFragmentSubcomponentBuilderProvider).put(ContactSettingFragment.class, (Provider) component.contactSettingFragmentSubcomponentBuilderProvider).put(ListCardFragment.class, (Provider) component.listCardFragmentSubcomponentBuilderProvider).put(DetailCardFragment.class, (Provider) component.detailCardFragmentSubcomponentBuilderProvider).put(ListGlobalFragment.class, (Provider) component.listGlobalFragmentSubcomponentBuilderProvider).put(MenuTreeFragment.class, (Provider) component.menuTreeFragmentSubcomponentBuilderProvider).put(LoadingMailListByMsgIdFragment.class, (Provider) component.loadingMailListByMsgIdFragmentSubcomponentBuilderProvider).put(LoadingMailListByPagingFragment.class, (Provider) component.loadingMailListByPagingFragmentSubcomponentBuilderProvider).put(MailCompositionFragment.class, (Provider) component.mailCompositionFragmentSubcomponentBuilderProvider).put(MailDetailRenewFragment.class, (Provider) component.mailDetailRenewFragmentSubcomponentBuilderProvider).put(SearchingMailFragment.class, (Provider) component.searchingMailFragmentSubcomponentBuilderProvider).put(AdvanceSearchFragment.class, (Provider) component.advanceSearchFragmentSubcomponentBuilderProvider).put(ExternalDomainCheckFragment.class, (Provider) component.externalDomainCheckFragmentSubcomponentBuilderProvider).put(MailItemDetailFragment.class, (Provider) component.mailItemDetailFragmentSubcomponentBuilderProvider).put(MailSettingFragment.class, (Provider) component.mailSettingFragmentSubcomponentBuilderProvider).put(TaskLeftMenuFragment.class, (Provider) component.taskLeftMenuFragmentSubcomponentBuilderProvider).put(TaskListFragment.class, (Provider) component.taskListFragmentSubcomponentBuilderProvider).put(TaskModifyFragment.class, (Provider) component.taskModifyFragmentSubcomponentBuilderProvider).put(TaskSettingFragment.class, (Provider) component.taskSettingFragmentSubcomponentBuilderProvider).put(TaskDetailFragment.class, (Provider) component.taskDetailFragmentSubcomponentBuilderProvider).put(MemoListFragment.class, (Provider) component.memoListFragmentSubcomponentBuilderProvider).put(MemoDetailFragment.class, (Provider) component.memoDetailFragmentSubcomponentBuilderProvider).put(MemoModifyFragment.class, (Provider) component.memoModifyFragmentSubcomponentBuilderProvider).put(MemoLeftMenuFragment.class, (Provider) component.memoLeftMenuFragmentSubcomponentBuilderProvider).put(MemoSettingFragment.class, (Provider) component.memoSettingFragmentSubcomponentBuilderProvider).put(MSTMoreFragment.class, (Provider) component.mSTMoreFragmentSubcomponentBuilderProvider).put(MSTFilesFragment.class, (Provider) component.mSTFilesFragmentSubcomponentBuilderProvider).put(MSTTeamsFragment.class, (Provider) component.mSTTeamsFragmentSubcomponentBuilderProvider).put(MSTChatGeneralFragment.class, (Provider) component.mSTChatGeneralFragmentSubcomponentBuilderProvider).put(MSTChatTimeLineFragment.class, (Provider) component.mSTChatTimeLineFragmentSubcomponentBuilderProvider).put(MSTPeopleFragment.class, (Provider) component.mSTPeopleFragmentSubcomponentBuilderProvider).put(MSTPeopleModeTeamsFragment.class, (Provider) component.mSTPeopleModeTeamsFragmentSubcomponentBuilderProvider).put(MSTPeopleModeAllFragment.class, (Provider) component.mSTPeopleModeAllFragmentSubcomponentBuilderProvider).put(MSTSelectionMentionDialog.class, (Provider) component.mSTSelectionMentionDialogSubcomponentBuilderProvider).build();
  }

  /**
   * Writes a repository into the use case's repository field after construction and returns the
   * same instance, so the call can wrap the factory call. The repository is requested from the
   * module again rather than reusing the constructor's; whether both are the same object depends
   * on the module.
   */
  private GetChannelOfTeamUseCase injectGetChannelOfTeamUseCase(
      GetChannelOfTeamUseCase instance) {
    GetChannelOfTeamUseCaseMembersInjector.injectMstRepository(instance, Preconditions.checkNotNull(
        MSTRepositoryFactory.proxyProvideMSTRepository(component.mSTRepositoryModule),
        "Cannot return null from a non-@Nullable @Provides method"));
    return instance;
  }

  /**
   * Field-injection counterpart for the teams use case, with the same repeated module request and
   * null check.
   */
  private GetTeamsUseCase injectGetTeamsUseCase(GetTeamsUseCase instance) {
    GetTeamsUseCaseMembersInjector.injectMstRepository(instance, Preconditions.checkNotNull(
        MSTRepositoryFactory.proxyProvideMSTRepository(component.mSTRepositoryModule),
        "Cannot return null from a non-@Nullable @Provides method"));
    return instance;
  }

  /**
   * Fills the fragment's fields in a fixed order: the child-fragment injector first, then the two
   * parent-provided values, then the presenter. Each getter is called again on every injection and
   * nothing here stores the results.
   */
  private MSTTeamsFragment injectMSTTeamsFragment(MSTTeamsFragment instance) {
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
    // Provider values are fetched with get() at injection time, so the parent's provider decides
    // whether the fragment sees a shared or a new instance.
    BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, component.provideDumpToIgnoreCompiledErrorProvider.get());
    MSTTeamsFragment_MembersInjector.injectSpiceManager(instance, component.provideBusinessChatSpiceManagerProvider.get());
    // Presenter is built last; building it makes four use-case getter calls, eight repository
    // requests to the module and one fetcher lookup.
    MSTTeamsFragment_MembersInjector.injectMstTeamsPresenter(instance, getMSTTeamsPresenter());
    return instance;
  }

  /**
   * Sets the base presenter's fetcher from the parent provider, then the teams and channel
   * use-case fields, each from a new getter call rather than from the objects passed to the
   * presenter's constructor in getMSTTeamsPresenter.
   */
  private MSTTeamsPresenter injectMSTTeamsPresenter(MSTTeamsPresenter instance) {
    BaseApiPresenterMembersInjector.injectFetcher(instance, component.provideFetcherProvider.get());
    MSTTeamsPresenter_MembersInjector.injectGetTeamsUseCase(instance, getGetTeamsUseCase());
    MSTTeamsPresenter_MembersInjector.injectGetChannelOfTeamUseCase(instance, getGetChannelOfTeamUseCase());
    return instance;
  }

  /**
   * Entry point of the subcomponent: the fragment passed in is filled in place and nothing is
   * returned, so callers keep using their own reference.
   */
  @Override
  public void inject(MSTTeamsFragment fragment) {
    injectMSTTeamsFragment(fragment);
  }
}
