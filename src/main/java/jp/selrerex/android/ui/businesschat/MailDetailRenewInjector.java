/*
 * Builds the Dagger injector for one MailDetailRenewFragment, drawing every repository, module and
 * shared provider from the parent component passed in. A call to inject runs three field
 * injections on the fragment in turn: a child-fragment dispatching injector built from a 46-entry
 * class-to-builder map, the error-dump object, and a fully assembled presenter. The presenter is
 * built by constructing eight mail, web-link and meeting use cases plus the mail data module's
 * fetcher, then field-injecting a fetcher from the component. Nothing is cached here, so each
 * injection builds a new map, a new injector, new use cases and a new presenter.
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
import io.reactivex.disposables.CompositeDisposable;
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
import jp.selrerex.android.renew.core.usecase.WebLinkActionUseCase;
import jp.selrerex.android.renew.calendar.CalendarActionLinkRepositoryFactory;
import jp.selrerex.android.renew.mail.di.MeetingMailRepositoryFactory;
import jp.selrerex.android.renew.mail.di.ListMailRepositoryFactory;
import jp.selrerex.android.renew.mail.di.MailDetailRepositoryFactory;
import jp.selrerex.android.renew.mail.di.MenuTreeRepositoryFactory;
import jp.selrerex.android.renew.mail.di.MailDetailRenewFragmentSubcomponent;
import jp.selrerex.android.renew.mail.usecase.FolderListUseCase;
import jp.selrerex.android.renew.mail.usecase.MailBodyUseCase;
import jp.selrerex.android.renew.mail.usecase.MailDeleteUseCase;
import jp.selrerex.android.renew.mail.usecase.MailLoadUseCase;
import jp.selrerex.android.renew.mail.usecase.MeetingResponseUseCase;
import jp.selrerex.android.renew.mail.usecase.MoveMailUseCase;
import jp.selrerex.android.renew.mail.usecase.SearchMailUseCase;
import jp.selrerex.android.renew.mail.presentation.ui.advance_search.AdvanceSearchFragment;
import jp.selrerex.android.renew.mail.presentation.ui.external_domain_check.ExternalDomainCheckFragment;
import jp.selrerex.android.renew.mail.presentation.ui.list.LoadingMailListByMsgIdFragment;
import jp.selrerex.android.renew.mail.presentation.ui.list.LoadingMailListByPagingFragment;
import jp.selrerex.android.renew.mail.presentation.ui.list.SearchingMailFragment;
import jp.selrerex.android.renew.mail.presentation.ui.mail_composition.MailCompositionFragment;
import jp.selrerex.android.renew.mail.presentation.ui.mail_detail.MailDetailRenewFragment;
import jp.selrerex.android.renew.mail.presentation.ui.mail_detail.MailDetailRenewFragmentMembersInjector;
import jp.selrerex.android.renew.mail.presentation.ui.mail_detail.di.MailDetailRenewPresenter;
import jp.selrerex.android.renew.mail.presentation.ui.mail_detail.di.MailDetailRenewPresenterFactory;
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

final class MailDetailRenewInjector implements MailDetailRenewFragmentSubcomponent {
  /**
   * The parent component is the only state kept; every module, like mailDataModule and
   * calendarModule, and every shared provider is reached through it.
   */
  final DaggerBusinessChatComponent component;

  MailDetailRenewInjector(DaggerBusinessChatComponent component,
      MailDetailRenewFragmentSubcomponentBuilder mailDetailRenewFragmentSubcomponentBuilder) {
    // The builder argument is not read, so nothing seeded into it reaches this injector.
    this.component = component;

  }

  /**
   * Each use-case getter asks the module for its repository on every call and wraps it in a new
   * use case. Preconditions.checkNotNull throws a NullPointerException with the given message if
   * the module returns null, so a null repository fails during injection rather than later inside
   * the use case. This one, along with the load, move and search getters, reads the list-mail
   * repository.
   */
  private MailDeleteUseCase getDeleteMailUseCase() {
    return new MailDeleteUseCase(Preconditions.checkNotNull(ListMailRepositoryFactory.proxyProvideListMailRepository(component.mailDataModule), "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * Gives the fragment an injector for its own child fragments: a child is injected by looking up
   * its exact class in the map below, so a child whose class is not a key finds no factory.
   */
  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
  }

  /**
   * Same pattern as the other use-case getters, but backed by the mail-detail repository, the only
   * one drawn from that repository.
   */
  private MailBodyUseCase getGetMailContentUseCase() {
    return new MailBodyUseCase(Preconditions.checkNotNull(MailDetailRepositoryFactory.proxyProvideMailDetailRepository(component.mailDataModule), "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * Same repository as the delete, move and search getters; each call makes a separate module call
   * and a new use case.
   */
  private MailLoadUseCase getListMailUseCase() {
    return new MailLoadUseCase(Preconditions.checkNotNull(ListMailRepositoryFactory.proxyProvideListMailRepository(component.mailDataModule), "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * With every dependency passing through checkNotNull, a null from any of the nine sources stops
   * construction of the presenter and so the whole inject call.
   */
  private MailDetailRenewPresenter getMailDetailRenewPresenter() {
    // Arguments must stay in the order of the presenter factory's parameters. The RequestManager is set
    // only after construction, so it is not yet available inside the presenter's constructor.
    return injectMailDetailRenewPresenter(MailDetailRenewPresenterFactory.newMailDetailRenewPresenter(getListMailUseCase(), getGetMailContentUseCase(), getSearchMailUseCase(), getDeleteMailUseCase(), getMenuTreeUseCase(), getMoveMailsUseCase(), getWebLinkActionUseCase(), getRespondMeetingUseCase(), Preconditions.checkNotNull(component.mailDataModule.getMailFetcher(), "Cannot return null from a non-@Nullable @Provides method")));
  }

  /**
   * Maps each fragment class to the component's provider of that fragment's subcomponent builder.
   * The raw Provider casts are needed because each field is typed to one specific builder, and
   * Java generics will not widen that to Provider of AndroidInjector.Factory for any Fragment. The
   * size hint 46 matches the number of put calls; adding or removing an entry should keep the two
   * in step.
   */
  private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>> getMapOfClassOfAndProviderOfFactoryOf() {
    return MapBuilder.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>newMapBuilder(46).put(CalendarByMonthFragment.class, (Provider) component.calendarByMonthFragmentSubcomponentBuilderProvider).put(CalendarByMonthItemFragment.class, (Provider) component.calendarByMonthItemFragmentSubcomponentBuilderProvider).put(CalendarByDayFragment.class, (Provider) component.calendarByDayFragmentSubcomponentBuilderProvider).put(CalendarItemDetailFragment.class, (Provider) component.calendarItemDetailFragmentSubcomponentBuilderProvider).put(CalendarModifyFragment.class, (Provider) component.calendarModifyFragmentSubcomponentBuilderProvider).put(CalendarGroupListFragment.class, (Provider) component.calendarGroupListFragmentSubcomponentBuilderProvider).put(CalendarByAgendaFragment.class, (Provider) component.calendarByAgendaFragmentSubcomponentBuilderProvider).put(CalendarSettingFragment.class, (Provider) component.calendarSettingFragmentSubcomponentBuilderProvider).put(CalendarByWeekGroupItemFragment.class, (Provider) component.calendarByWeekGroupItemFragmentSubcomponentBuilderProvider).put(CalendarByGroupWeekFragment.class, (Provider) component.calendarByGroupWeekFragmentSubcomponentBuilderProvider).put(ListAddressFragment.class, (Provider) component.listAddressFragmentSubcomponentBuilderProvider).put(LinkServiceFragment.class, (Provider) component.linkServiceFragmentSubcomponentBuilderProvider).put(DetailAddressFragment.class, (Provider) component.detailAddressFragmentSubcomponentBuilderProvider).put(ContactSettingFragment.class, (Provider) component.contactSettingFragmentSubcomponentBuilderProvider).put(ListCardFragment.class, (Provider) component.listCardFragmentSubcomponentBuilderProvider).put(DetailCardFragment.class, (Provider) component.detailCardFragmentSubcomponentBuilderProvider).put(ListGlobalFragment.class, (Provider) component.listGlobalFragmentSubcomponentBuilderProvider).put(MenuTreeFragment.class, (Provider) component.menuTreeFragmentSubcomponentBuilderProvider).put(LoadingMailListByMsgIdFragment.class, (Provider) component.loadingMailListByMsgIdFragmentSubcomponentBuilderProvider).put(LoadingMailListByPagingFragment.class, (Provider) component.loadingMailListByPagingFragmentSubcomponentBuilderProvider).put(MailCompositionFragment.class, (Provider) component.mailCompositionFragmentSubcomponentBuilderProvider).put(MailDetailRenewFragment.class, (Provider) component.mailDetailRenewFragmentSubcomponentBuilderProvider).put(SearchingMailFragment.class, (Provider) component.searchingMailFragmentSubcomponentBuilderProvider).put(AdvanceSearchFragment.class, (Provider) component.advanceSearchFragmentSubcomponentBuilderProvider).put(ExternalDomainCheckFragment.class, (Provider) component.externalDomainCheckFragmentSubcomponentBuilderProvider).put(MailItemDetailFragment.class, (Provider) component.mailItemDetailFragmentSubcomponentBuilderProvider).put(MailSettingFragment.class, (Provider) component.mailSettingFragmentSubcomponentBuilderProvider).put(TaskLeftMenuFragment.class, (Provider) component.taskLeftMenuFragmentSubcomponentBuilderProvider).put(TaskListFragment.class, (Provider) component.taskListFragmentSubcomponentBuilderProvider).put(TaskModifyFragment.class, (Provider) component.taskModifyFragmentSubcomponentBuilderProvider).put(TaskSettingFragment.class, (Provider) component.taskSettingFragmentSubcomponentBuilderProvider).put(TaskDetailFragment.class, (Provider) component.taskDetailFragmentSubcomponentBuilderProvider).put(MemoListFragment.class, (Provider) component.memoListFragmentSubcomponentBuilderProvider).put(MemoDetailFragment.class, (Provider) component.memoDetailFragmentSubcomponentBuilderProvider).put(MemoModifyFragment.class, (Provider) component.memoModifyFragmentSubcomponentBuilderProvider).put(MemoLeftMenuFragment.class, (Provider) component.memoLeftMenuFragmentSubcomponentBuilderProvider).put(MemoSettingFragment.class, (Provider) component.memoSettingFragmentSubcomponentBuilderProvider).put(MSTMoreFragment.class, (Provider) component.mSTMoreFragmentSubcomponentBuilderProvider).put(MSTFilesFragment.class, (Provider) component.mSTFilesFragmentSubcomponentBuilderProvider).put(MSTTeamsFragment.class, (Provider) component.mSTTeamsFragmentSubcomponentBuilderProvider).put(MSTChatGeneralFragment.class, (Provider) component.mSTChatGeneralFragmentSubcomponentBuilderProvider).put(MSTChatTimeLineFragment.class, (Provider) component.mSTChatTimeLineFragmentSubcomponentBuilderProvider).put(MSTPeopleFragment.class, (Provider) component.mSTPeopleFragmentSubcomponentBuilderProvider).put(MSTPeopleModeTeamsFragment.class, (Provider) component.mSTPeopleModeTeamsFragmentSubcomponentBuilderProvider).put(MSTPeopleModeAllFragment.class, (Provider) component.mSTPeopleModeAllFragmentSubcomponentBuilderProvider).put(MSTSelectionMentionDialog.class, (Provider) component.mSTSelectionMentionDialogSubcomponentBuilderProvider).build();
  }

  /**
   * The folder-list use case is the only one backed by the menu-tree repository.
   */
  private FolderListUseCase getMenuTreeUseCase() {
    return new FolderListUseCase(Preconditions.checkNotNull(MenuTreeRepositoryFactory.proxyProvideMenuTreeRepository(component.mailDataModule), "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * Backed by the list-mail repository, like the delete, load and search getters.
   */
  private MoveMailUseCase getMoveMailsUseCase() {
    return new MoveMailUseCase(Preconditions.checkNotNull(ListMailRepositoryFactory.proxyProvideListMailRepository(component.mailDataModule), "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * The meeting-response use case is the only one backed by the meeting-mail repository.
   */
  private MeetingResponseUseCase getRespondMeetingUseCase() {
    return new MeetingResponseUseCase(Preconditions.checkNotNull(MeetingMailRepositoryFactory.proxyMeetingMailRepository(component.mailDataModule), "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * Backed by the list-mail repository, like the delete, load and move getters.
   */
  private SearchMailUseCase getSearchMailUseCase() {
    return new SearchMailUseCase(Preconditions.checkNotNull(ListMailRepositoryFactory.proxyProvideListMailRepository(component.mailDataModule), "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * Unlike the other use cases, this one takes two inputs: a CompositeDisposable from the
   * component's provider, and a repository from calendarModule rather than mailDataModule. Whether
   * the disposable is shared with other users depends on how that provider is scoped.
   */
  private WebLinkActionUseCase getWebLinkActionUseCase() {
    return new WebLinkActionUseCase(component.provideCompositeDisposableProvider.get(), Preconditions.checkNotNull(CalendarActionLinkRepositoryFactory.proxyProvideCalendarActionLinkRepository(component.calendarModule), "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * Fills the fragment's fields in place and returns the same instance, which the caller discards.
   */
  private MailDetailRenewFragment injectMailDetailRenewFragment(MailDetailRenewFragment instance) {
    // A fresh dispatching injector, and with it a fresh 46-entry map, is built for each fragment
    // injected.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
    // The dump object comes from the component's provider, so its lifetime follows that provider's
    // scope, not this injector's.
    BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, component.provideDumpToIgnoreCompiledErrorProvider.get());
    // The presenter is complete, RequestManager included, before the fragment receives it.
    MailDetailRenewFragmentMembersInjector.injectMailDetailRenewPresenter(instance, getMailDetailRenewPresenter());
    return instance;
  }

  /**
   * Two fetchers reach the presenter from different places: the constructor gets
   * mailDataModule.getMailFetcher(), while this step field-injects the one from the component's
   * provideFetcherProvider into the base presenter's field.
   */
  private MailDetailRenewPresenter injectMailDetailRenewPresenter(
      MailDetailRenewPresenter instance) {
    BaseApiPresenter_MembersInjector.injectFetcher(instance, component.provideFetcherProvider.get());
    return instance;
  }

  /**
   * Entry point used by the dispatching injector once it has found this fragment's builder; it has
   * no return value, and all effects are the fields set on the given fragment.
   */
  @Override
  public void inject(MailDetailRenewFragment fragment) {
    injectMailDetailRenewFragment(fragment);
  }
}
