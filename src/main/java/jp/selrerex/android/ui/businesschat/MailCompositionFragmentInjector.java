/*
 * Implements a dependency-injection subcomponent that fills a mail composition fragment's fields
 * through hand-wired constructor calls. inject passes the fragment to
 * injectMailCompositionFragment, which sets three things: a child-fragment dispatcher built from a
 * 46-entry map of fragment classes to subcomponent builder providers, a dump object from the
 * parent component, and a freshly built presenter. The presenter is assembled from five use cases,
 * each wrapping a repository taken from a module on the parent component, plus a mail fetcher. It
 * then has the component's fetcher injected into its base fields. Nothing is cached here, so every
 * inject call builds new use cases, a new presenter and a new dispatcher map.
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
import jp.selrerex.android.renew.core.base.CompiledErrorDump;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter_MembersInjector;
import jp.selrerex.android.renew.core.di.module.MenuTreeDataRepositoryFactory;
import jp.selrerex.android.renew.core.data.RequestManager;
import jp.selrerex.android.renew.core.facade.mail.AvailableFunctionFacade;
import jp.selrerex.android.renew.mail.di.ConfigSettingRepositoryFactory;
import jp.selrerex.android.renew.mail.di.MailCompositionFragmentSubcomponent;
import jp.selrerex.android.renew.mail.di.MailCompositionRepositoryFactory;
import jp.selrerex.android.renew.mail.di.MenuTreeRepositoryFactory;
import jp.selrerex.android.renew.mail.di.SaveMailRepositoryFactory;
import jp.selrerex.android.renew.mail.usecase.FolderListUseCase;
import jp.selrerex.android.renew.mail.usecase.MailSettingUseCase;
import jp.selrerex.android.renew.mail.usecase.SendMailUseCase;
import jp.selrerex.android.renew.mail.presentation.ui.advance_search.AdvanceSearchFragment;
import jp.selrerex.android.renew.mail.presentation.ui.external_domain_check.ExternalDomainCheckFragment;
import jp.selrerex.android.renew.mail.presentation.ui.list.LoadingMailListByMsgIdFragment;
import jp.selrerex.android.renew.mail.presentation.ui.list.LoadingMailListByPagingFragment;
import jp.selrerex.android.renew.mail.presentation.ui.list.SearchingMailFragment;
import jp.selrerex.android.renew.mail.presentation.ui.mail_composition.MailCompositionFragment;
import jp.selrerex.android.renew.mail.presentation.ui.mail_composition.MailCompositionFragmentMembersInjector;
import jp.selrerex.android.renew.mail.presentation.ui.mail_composition.di.MailCompositionPresenter;
import jp.selrerex.android.renew.mail.presentation.ui.mail_composition.di.MailCompositionPresenterFactory;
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
 * Injects a {@link MailCompositionFragment} with its child fragment injector and presenter.
 */
final class MailCompositionFragmentInjector implements MailCompositionFragmentSubcomponent {
  /**
   * Parent component that every getter below reads its modules (apiModule, mailDataModule) and
   * providers from, so it must be non-null before inject runs.
   */
  final DaggerBusinessChatComponent component;

  /**
   * Construction does no other work; all dependencies are built later, on each call to inject.
   */
  MailCompositionFragmentInjector(DaggerBusinessChatComponent component,
      MailCompositionFragmentSubcomponentBuilderImpl builder) {
    this.component = component;
  }





  /**
   * Builds a new AvailableFunctionFacade over the menu-tree data repository from apiModule, the
   * only getter here that reads apiModule rather than mailDataModule. If the module returns null,
   * checkNotNull throws a NullPointerException with the given message instead of passing null on.
   */
  private AvailableFunctionFacade getAvailableFunctionUseCase() {
    return new AvailableFunctionFacade(
        Preconditions.checkNotNull(
            MenuTreeDataRepositoryFactory.proxyProvideMenuTreeDataRepository(
                component.apiModule),
            "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * Wraps the config-setting repository from mailDataModule in a new MailSettingUseCase on every
   * call; the result is used only as the presenter's fourth argument.
   */
  private MailSettingUseCase getConfigSettingUseCase() {
    return new MailSettingUseCase(
        Preconditions.checkNotNull(
            ConfigSettingRepositoryFactory.proxyConfigSettingRepository(
                component.mailDataModule),
            "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * Creates a dispatcher over a freshly built class-to-builder map. When a child fragment asks it
   * for injection, the lookup uses the fragment's exact runtime class, so a subclass of a listed
   * fragment has no entry of its own.
   */
  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
        getMapOfClassOfAndProviderOfFactoryOf());
  }

  /**
   * Arguments are positional: the send, available-function, save-draft, mail-setting and
   * folder-list use cases, then the mail fetcher from mailDataModule, which also must not be null.
   * The factory's result then passes through injectMailCompositionPresenter, so its base fetcher
   * field is set before the fragment receives it.
   */
  private MailCompositionPresenter getMailCompositionPresenter() {
    return injectMailCompositionPresenter(
        MailCompositionPresenterFactory.newMailCompositionPresenter(
            getSendMailUseCase(),
            getAvailableFunctionUseCase(),
            getSaveMailUseCase(),
            getConfigSettingUseCase(),
            getMenuTreeUseCase(),
            Preconditions.checkNotNull(
                component.mailDataModule.getMailFetcher(),
                "Cannot return null from a non-@Nullable @Provides method")));
  }

  /**
   * Maps each injectable fragment class to the provider of its subcomponent builder on the parent
   * component. It covers calendar, address book, mail, task, memo and team-chat screens, including
   * MailCompositionFragment itself, so nested fragments of any of these types can be injected from
   * inside this fragment.
   */
  private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
      getMapOfClassOfAndProviderOfFactoryOf() {
    // The capacity 46 equals the number of put calls below, and the count only presizes the map.
    // Each raw (Provider) cast lets a provider typed for one specific builder be stored under the
    // wildcard AndroidInjector.Factory value type.
    return MapBuilder.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>newMapBuilder(46)
        .put(CalendarByMonthFragment.class, (Provider) component.calendarByMonthFragmentSubcomponentBuilderProvider)
        .put(CalendarByMonthItemFragment.class, (Provider) component.calendarByMonthItemFragmentSubcomponentBuilderProvider)
        .put(CalendarByDayFragment.class, (Provider) component.calendarByDayFragmentSubcomponentBuilderProvider)
        .put(CalendarItemDetailFragment.class, (Provider) component.calendarItemDetailFragmentSubcomponentBuilderProvider)
        .put(CalendarModifyFragment.class, (Provider) component.calendarModifyFragmentSubcomponentBuilderProvider)
        .put(CalendarGroupListFragment.class, (Provider) component.calendarGroupListFragmentSubcomponentBuilderProvider)
        .put(CalendarByAgendaFragment.class, (Provider) component.calendarByAgendaFragmentSubcomponentBuilderProvider)
        .put(CalendarSettingFragment.class, (Provider) component.calendarSettingFragmentSubcomponentBuilderProvider)
        .put(
            CalendarByWeekGroupItemFragment.class,
            (Provider) component.calendarByWeekGroupItemFragmentSubcomponentBuilderProvider)
        .put(CalendarByGroupWeekFragment.class, (Provider) component.calendarByGroupWeekFragmentSubcomponentBuilderProvider)
        .put(ListAddressFragment.class, (Provider) component.listAddressFragmentSubcomponentBuilderProvider)
        .put(LinkServiceFragment.class, (Provider) component.linkServiceFragmentSubcomponentBuilderProvider)
        .put(DetailAddressFragment.class, (Provider) component.detailAddressFragmentSubcomponentBuilderProvider)
        .put(ContactSettingFragment.class, (Provider) component.contactSettingFragmentSubcomponentBuilderProvider)
        .put(ListCardFragment.class, (Provider) component.listCardFragmentSubcomponentBuilderProvider)
        .put(DetailCardFragment.class, (Provider) component.detailCardFragmentSubcomponentBuilderProvider)
        .put(ListGlobalFragment.class, (Provider) component.listGlobalFragmentSubcomponentBuilderProvider)
        .put(MenuTreeFragment.class, (Provider) component.menuTreeFragmentSubcomponentBuilderProvider)
        .put(
            LoadingMailListByMsgIdFragment.class,
            (Provider) component.loadingMailListByMsgIdFragmentSubcomponentBuilderProvider)
        .put(
            LoadingMailListByPagingFragment.class,
            (Provider) component.loadingMailListByPagingFragmentSubcomponentBuilderProvider)
        .put(MailCompositionFragment.class, (Provider) component.mailCompositionFragmentSubcomponentBuilderProvider)
        .put(MailDetailRenewFragment.class, (Provider) component.mailDetailRenewFragmentSubcomponentBuilderProvider)
        .put(SearchingMailFragment.class, (Provider) component.searchingMailFragmentSubcomponentBuilderProvider)
        .put(AdvanceSearchFragment.class, (Provider) component.advanceSearchFragmentSubcomponentBuilderProvider)
        .put(
            ExternalDomainCheckFragment.class,
            (Provider) component.externalDomainCheckFragmentSubcomponentBuilderProvider)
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
        .put(
            MSTPeopleModeTeamsFragment.class,
            (Provider) component.mSTPeopleModeTeamsFragmentSubcomponentBuilderProvider)
        .put(
            MSTPeopleModeAllFragment.class,
            (Provider) component.mSTPeopleModeAllFragmentSubcomponentBuilderProvider)
        .put(
            MSTSelectionMentionDialog.class,
            (Provider) component.mSTSelectionMentionDialogSubcomponentBuilderProvider)
        .build();
  }

  /**
   * Returns a new FolderListUseCase built on the menu-tree repository from mailDataModule; the
   * presenter receives it as its fifth argument.
   */
  private FolderListUseCase getMenuTreeUseCase() {
    return new FolderListUseCase(
        Preconditions.checkNotNull(
            MenuTreeRepositoryFactory.proxyProvideMenuTreeRepository(
                component.mailDataModule),
            "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * Builds the draft-saving use case, referenced by its fully qualified name, around the save-mail
   * repository from mailDataModule; a null repository triggers the same NullPointerException as
   * the other getters.
   */
  private jp.selrerex.android.renew.mail.usecase.SaveDraftUseCase getSaveMailUseCase() {
    return new jp.selrerex.android.renew.mail.usecase.SaveDraftUseCase(
        Preconditions.checkNotNull(
            SaveMailRepositoryFactory.proxySaveMailRepository(component.mailDataModule),
            "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * SendMailUseCase wraps the mail-composition repository and is the presenter's first argument.
   * Like the other getters it is rebuilt on each call, so no use-case state carries over between
   * injections.
   */
  private SendMailUseCase getSendMailUseCase() {
    return new SendMailUseCase(
        Preconditions.checkNotNull(
            MailCompositionRepositoryFactory.proxyProvideMailCompositionRepository(
                component.mailDataModule),
            "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * Sets the fragment's fields in a fixed sequence and returns the same instance. The presenter is
   * fully built, including its fetcher, before it is assigned, so the fragment never holds a
   * partly injected presenter.
   */
  private MailCompositionFragment injectMailCompositionFragment(MailCompositionFragment instance) {
    // Installs the child dispatcher into the fragment's base field, letting nested fragments be
    // injected through the map built above.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(
        instance, getDispatchingAndroidInjectorOfFragment());
    // The dump object comes from the parent component's provider rather than being constructed
    // here, unlike the presenter.
    BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(
        instance,
        component.provideDumpToIgnoreCompiledErrorProvider.get());
    // This step constructs five use cases and one presenter, so each inject call creates a full
    // new object graph for the fragment.
    MailCompositionFragmentMembersInjector.injectCompositionPresenter(
        instance, getMailCompositionPresenter());
    return instance;
  }

  /**
   * Completes a presenter made by the factory by setting the fetcher declared on its API-presenter
   * base, drawn from the parent component. That fetcher is separate from the mail fetcher passed
   * to the constructor.
   */
  private MailCompositionPresenter injectMailCompositionPresenter(
      MailCompositionPresenter instance) {
    BaseApiPresenter_MembersInjector.injectFetcher(
        instance,
        component.provideFetcherProvider.get());
    return instance;
  }

  /**
   * Entry point for the injection framework; the helper's return value is dropped because the
   * fields are set on the passed fragment in place.
   */
  @Override
  public void inject(MailCompositionFragment fragment) {
    injectMailCompositionFragment(fragment);
  }
}
