/*
 * Fills in the dependencies of a LoadingMailListByMsgIdFragment from the shared
 * DaggerBusinessChatComponent graph. The public inject call passes the fragment to a private
 * routine, which sets three members in order: a child-fragment injector, a value from a component
 * provider, and a MailListPresenter. The presenter is assembled from nine use-case objects, each
 * wrapping a repository obtained through component.mailDataModule, plus the module's mail fetcher.
 * Its own fetcher field is then set from another component provider. Nothing is cached here, so
 * every inject call builds a fresh presenter, fresh use cases and a fresh fragment-class map.
 */
package jp.selrerex.android.ui.businesschat;

import android.support.v4.app.Fragment;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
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
import jp.selrerex.android.renew.core.data.RequestManager;
import jp.selrerex.android.renew.mail.di.ListMailRepositoryFactory;
import jp.selrerex.android.renew.mail.di.LoadingMailListByMsgIdFragmentSubcomponent;
import jp.selrerex.android.renew.mail.di.MailDetailRepositoryFactory;
import jp.selrerex.android.renew.mail.di.MenuTreeRepositoryFactory;
import jp.selrerex.android.renew.mail.usecase.MailBodyUseCase;
import jp.selrerex.android.renew.mail.usecase.MailDeleteUseCase;
import jp.selrerex.android.renew.mail.usecase.MailListUseCase;
import jp.selrerex.android.renew.mail.usecase.MailLoadUseCase;
import jp.selrerex.android.renew.mail.usecase.FolderListUseCase;
import jp.selrerex.android.renew.mail.usecase.MoveMailUseCase;
import jp.selrerex.android.renew.mail.usecase.SearchMailUseCase;
import jp.selrerex.android.renew.mail.usecase.ServiceActionUseCase;
import jp.selrerex.android.renew.mail.usecase.SetReadStatusUseCase;
import jp.selrerex.android.renew.mail.presentation.ui.advance_search.AdvanceSearchFragment;
import jp.selrerex.android.renew.mail.presentation.ui.external_domain_check.ExternalDomainCheckFragment;
import jp.selrerex.android.renew.mail.presentation.ui.list.LoadingMailListByMsgIdFragment;
import jp.selrerex.android.renew.mail.presentation.ui.list.LoadingMailListByPagingFragment;
import jp.selrerex.android.renew.mail.presentation.ui.list.MailListFragment_MembersInjector;
import jp.selrerex.android.renew.mail.presentation.ui.list.SearchingMailFragment;
import jp.selrerex.android.renew.mail.presentation.ui.list.di.MailListPresenter;
import jp.selrerex.android.renew.mail.presentation.ui.list.di.MailListPresenterFactory;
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
 * Implements the subcomponent contract for one fragment type. The only state it keeps is the
 * component it reads modules and providers from.
 */
final class LoadingMailListByMsgIdFragmentMembersInjector implements LoadingMailListByMsgIdFragmentSubcomponent {
  /**
   * Parent graph behind every module and provider read below. The constructor sets it, so it is
   * available before any getter can run.
   */
  final DaggerBusinessChatComponent component;

  LoadingMailListByMsgIdFragmentMembersInjector(
      DaggerBusinessChatComponent component,
      LoadingMailListByMsgIdSubcomponentBuilderImpl builder) {
    this.component = component;
  }

  /**
   * Wraps the list-mail repository in a MailDeleteUseCase. Preconditions.checkNotNull turns a null
   * from the provide method into a NullPointerException carrying the given message, so a module
   * returning null fails here at injection time instead of later inside the use case.
   */
  private MailDeleteUseCase getDeleteMailUseCase() {
    return new MailDeleteUseCase(Preconditions.checkNotNull(
        ListMailRepositoryFactory.proxyProvideListMailRepository(
        component.mailDataModule), "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * Wraps the fragment-class map below in a new DispatchingAndroidInjector. When a nested fragment
   * asks to be injected, it looks up that fragment's class in the map and uses the matching
   * factory, so a class left out of the map has no factory to be found.
   */
  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
  }

  /**
   * Despite the getter name, this returns a MailListUseCase, which goes to the presenter as its
   * second argument. The list-mail provide method is called again here rather than sharing a
   * result with the other use cases.
   */
  private MailListUseCase getGetMailByQueueUseCase() {
    return new MailListUseCase(Preconditions.checkNotNull(
        ListMailRepositoryFactory.proxyProvideListMailRepository(
        component.mailDataModule), "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * Builds the only use case here that rests on the mail-detail repository; it becomes the
   * presenter's eighth argument.
   */
  private MailBodyUseCase getGetMailContentUseCase() {
    return new MailBodyUseCase(Preconditions.checkNotNull(
        MailDetailRepositoryFactory.proxyProvideMailDetailRepository(
        component.mailDataModule), "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * Builds the MailLoadUseCase that the presenter receives as its first argument, again over the
   * list-mail repository.
   */
  private MailLoadUseCase getListMailUseCase() {
    return new MailLoadUseCase(Preconditions.checkNotNull(
        ListMailRepositoryFactory.proxyProvideListMailRepository(
        component.mailDataModule), "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * Calls the factory with ten arguments whose positions must match its parameter order. The
   * module's fetcher is null-checked inline, like the repositories. The new presenter then goes
   * through injectMailListPresenter, so its fetcher field is set before anyone else receives it.
   */
  private MailListPresenter getMailListPresenter() {
    return injectMailListPresenter(MailListPresenterFactory.newMailListPresenter(
        getListMailUseCase(), getGetMailByQueueUseCase(), getDeleteMailUseCase(),
        getUpdateReadStatusUseCase(), getMenuTreeUseCase(), getMoveMailsUseCase(),
        getSearchMailUseCase(), getGetMailContentUseCase(),
        Preconditions.checkNotNull(component.mailDataModule.getMailFetcher(),
        "Cannot return null from a non-@Nullable @Provides method"), getServiceActionUseCase()));
  }

  // Maps each fragment class to the provider of its subcomponent builder.
  private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
      getMapOfClassOfAndProviderOfFactoryOf() {
    // The size hint of 46 equals the number of put calls below; keep the two in step when adding
    // or removing a fragment. The raw Provider cast lets each component field be stored under the
    // map's wildcard value type, whatever generic type the field itself declares. A provider that
    // yields something other than an AndroidInjector.Factory would only fail when the dispatching
    // injector uses it.
    return MapBuilder.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>newMapBuilder(46)
        .put(CalendarByMonthFragment.class, 
            (Provider) component.calendarByMonthFragmentSubcomponentBuilderProvider)
        .put(CalendarByMonthItemFragment.class, 
            (Provider) component.calendarByMonthItemFragmentSubcomponentBuilderProvider)
        .put(CalendarByDayFragment.class, 
            (Provider) component.calendarByDayFragmentSubcomponentBuilderProvider)
        .put(CalendarItemDetailFragment.class, 
            (Provider) component.calendarItemDetailFragmentSubcomponentBuilderProvider)
        .put(CalendarModifyFragment.class, 
            (Provider) component.calendarModifyFragmentSubcomponentBuilderProvider)
        .put(CalendarGroupListFragment.class, 
            (Provider) component.calendarGroupListFragmentSubcomponentBuilderProvider)
        .put(CalendarByAgendaFragment.class, 
            (Provider) component.calendarByAgendaFragmentSubcomponentBuilderProvider)
        .put(CalendarSettingFragment.class, 
            (Provider) component.calendarSettingFragmentSubcomponentBuilderProvider)
        .put(CalendarByWeekGroupItemFragment.class, 
            (Provider) component.calendarByWeekGroupItemFragmentSubcomponentBuilderProvider)
        .put(CalendarByGroupWeekFragment.class, 
            (Provider) component.calendarByGroupWeekFragmentSubcomponentBuilderProvider)
        .put(ListAddressFragment.class, 
            (Provider) component.listAddressFragmentSubcomponentBuilderProvider)
        .put(LinkServiceFragment.class, 
            (Provider) component.linkServiceFragmentSubcomponentBuilderProvider)
        .put(DetailAddressFragment.class, 
            (Provider) component.detailAddressFragmentSubcomponentBuilderProvider)
        .put(ContactSettingFragment.class, 
            (Provider) component.contactSettingFragmentSubcomponentBuilderProvider)
        .put(ListCardFragment.class, 
            (Provider) component.listCardFragmentSubcomponentBuilderProvider)
        .put(DetailCardFragment.class, 
            (Provider) component.detailCardFragmentSubcomponentBuilderProvider)
        .put(ListGlobalFragment.class, 
            (Provider) component.listGlobalFragmentSubcomponentBuilderProvider)
        .put(MenuTreeFragment.class, 
            (Provider) component.menuTreeFragmentSubcomponentBuilderProvider)
        .put(LoadingMailListByMsgIdFragment.class, 
            (Provider) component.loadingMailListByMsgIdFragmentSubcomponentBuilderProvider)
        .put(LoadingMailListByPagingFragment.class, 
            (Provider) component.loadingMailListByPagingFragmentSubcomponentBuilderProvider)
        .put(MailCompositionFragment.class, 
            (Provider) component.mailCompositionFragmentSubcomponentBuilderProvider)
        .put(MailDetailRenewFragment.class, 
            (Provider) component.mailDetailRenewFragmentSubcomponentBuilderProvider)
        .put(SearchingMailFragment.class, 
            (Provider) component.searchingMailFragmentSubcomponentBuilderProvider)
        .put(AdvanceSearchFragment.class, 
            (Provider) component.advanceSearchFragmentSubcomponentBuilderProvider)
        .put(ExternalDomainCheckFragment.class, 
            (Provider) component.externalDomainCheckFragmentSubcomponentBuilderProvider)
        .put(MailItemDetailFragment.class, 
            (Provider) component.mailItemDetailFragmentSubcomponentBuilderProvider)
        .put(MailSettingFragment.class, 
            (Provider) component.mailSettingFragmentSubcomponentBuilderProvider)
        .put(TaskLeftMenuFragment.class, 
            (Provider) component.taskLeftMenuFragmentSubcomponentBuilderProvider)
        .put(TaskListFragment.class, 
            (Provider) component.taskListFragmentSubcomponentBuilderProvider)
        .put(TaskModifyFragment.class, 
            (Provider) component.taskModifyFragmentSubcomponentBuilderProvider)
        .put(TaskSettingFragment.class, 
            (Provider) component.taskSettingFragmentSubcomponentBuilderProvider)
        .put(TaskDetailFragment.class, 
            (Provider) component.taskDetailFragmentSubcomponentBuilderProvider)
        .put(MemoListFragment.class, 
            (Provider) component.memoListFragmentSubcomponentBuilderProvider)
        .put(MemoDetailFragment.class, 
            (Provider) component.memoDetailFragmentSubcomponentBuilderProvider)
        .put(MemoModifyFragment.class, 
            (Provider) component.memoModifyFragmentSubcomponentBuilderProvider)
        .put(MemoLeftMenuFragment.class, 
            (Provider) component.memoLeftMenuFragmentSubcomponentBuilderProvider)
        .put(MemoSettingFragment.class, 
            (Provider) component.memoSettingFragmentSubcomponentBuilderProvider)
        .put(MSTMoreFragment.class, 
            (Provider) component.mSTMoreFragmentSubcomponentBuilderProvider)
        .put(MSTFilesFragment.class, 
            (Provider) component.mSTFilesFragmentSubcomponentBuilderProvider)
        .put(MSTTeamsFragment.class, 
            (Provider) component.mSTTeamsFragmentSubcomponentBuilderProvider)
        .put(MSTChatGeneralFragment.class, 
            (Provider) component.mSTChatGeneralFragmentSubcomponentBuilderProvider)
        .put(MSTChatTimeLineFragment.class, 
            (Provider) component.mSTChatTimeLineFragmentSubcomponentBuilderProvider)
        .put(MSTPeopleFragment.class, 
            (Provider) component.mSTPeopleFragmentSubcomponentBuilderProvider)
        .put(MSTPeopleModeTeamsFragment.class, 
            (Provider) component.mSTPeopleModeTeamsFragmentSubcomponentBuilderProvider)
        .put(MSTPeopleModeAllFragment.class, 
            (Provider) component.mSTPeopleModeAllFragmentSubcomponentBuilderProvider)
        .put(MSTSelectionMentionDialog.class, 
            (Provider) component.mSTSelectionMentionDialogSubcomponentBuilderProvider)
        .build();
  }

  /**
   * Builds the only use case here that rests on the menu-tree repository; it becomes the
   * presenter's fifth argument.
   */
  private FolderListUseCase getMenuTreeUseCase() {
    return new FolderListUseCase(Preconditions.checkNotNull(
        MenuTreeRepositoryFactory.proxyProvideMenuTreeRepository(
        component.mailDataModule), "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * Builds a MoveMailUseCase over the list-mail repository; it becomes the sixth presenter
   * argument.
   */
  private MoveMailUseCase getMoveMailsUseCase() {
    return new MoveMailUseCase(Preconditions.checkNotNull(
        ListMailRepositoryFactory.proxyProvideListMailRepository(
        component.mailDataModule), "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * Builds a SearchMailUseCase over the list-mail repository; it becomes the seventh presenter
   * argument.
   */
  private SearchMailUseCase getSearchMailUseCase() {
    return new SearchMailUseCase(Preconditions.checkNotNull(
        ListMailRepositoryFactory.proxyProvideListMailRepository(
        component.mailDataModule), "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * Builds a ServiceActionUseCase over the list-mail repository. It is the last presenter argument
   * and comes after the module's mail fetcher.
   */
  private ServiceActionUseCase getServiceActionUseCase() {
    return new ServiceActionUseCase(Preconditions.checkNotNull(
        ListMailRepositoryFactory.proxyProvideListMailRepository(
        component.mailDataModule), "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * Builds a SetReadStatusUseCase over the list-mail repository; it becomes the fourth presenter
   * argument. Seven of the nine use cases go through this same list-mail provide method, one call
   * each.
   */
  private SetReadStatusUseCase getUpdateReadStatusUseCase() {
    return new SetReadStatusUseCase(Preconditions.checkNotNull(
        ListMailRepositoryFactory.proxyProvideListMailRepository(
        component.mailDataModule), "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * Sets the fragment's injected members and returns the same instance. Each step builds or
   * fetches its value at call time, so injecting the same fragment twice replaces all three
   * members with values obtained anew.
   */
  private LoadingMailListByMsgIdFragment injectLoadingMailListByMsgIdFragment(
      LoadingMailListByMsgIdFragment instance) {
    // Gives the fragment an injector for its own child fragments, backed by a freshly built map.
    // Fragments nested inside it are therefore resolved through the same component providers.
    dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
    // Reads the current value of the component's provider. Whether that value is shared or new on
    // each call depends on the provider, not on this class.
    BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, 
        component.provideDumpToIgnoreCompiledErrorProvider.get());
    // The presenter is fully built, fetcher included, before it is assigned, so the fragment never
    // holds a presenter that lacks one.
    MailListFragment_MembersInjector.injectMailListPresenter(instance, 
        getMailListPresenter());
    return instance;
  }

  /**
   * Performs the presenter's field injection after construction. It returns the same instance so
   * getMailListPresenter can use it inline.
   */
  private MailListPresenter injectMailListPresenter(MailListPresenter instance) {
    // The provider's value is cast to RequestManager. If the provider returns some other type,
    // this throws ClassCastException during fragment injection.
    BaseApiPresenter_MembersInjector.injectFetcher(instance, 
        (RequestManager) component.provideFetcherProvider.get());
    return instance;
  }

  /**
   * Entry point that receives the fragment to fill in. The helper's return value is discarded
   * because the fragment is changed in place.
   */
  @Override
  public void inject(LoadingMailListByMsgIdFragment fragment) {
    injectLoadingMailListByMsgIdFragment(fragment);
  }
}
