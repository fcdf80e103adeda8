/*
 * Injects a MSTPeopleModeAllFragment with Dagger, using bindings held by the parent
 * DaggerBusinessChatComponent. A call to inject first builds a DispatchingAndroidInjector over a
 * class-to-builder map and hands it to the fragment for its child fragments. It then sets the dump
 * object from the parent's provider. Last it sets a presenter, which is made with a
 * GetAllUserUseCase and gets a fetcher and a second use case injected. Nothing is cached here:
 * each injection rebuilds the map, the dispatching injector, the presenter and every use case it
 * needs. The only state kept is the parent component reference.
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
import jp.selrerex.msteam.di.MSTRepositoryFactory;
import jp.selrerex.msteam.di.PeopleModeAllFragmentSubcomponent;
import jp.selrerex.msteam.domain.usecase.GetAllUserUseCase;
import jp.selrerex.msteam.domain.usecase.GetAllUserUseCaseFactory;
import jp.selrerex.msteam.domain.usecase.GetAllUserUseCaseMembersInjector;
import jp.selrerex.msteam.presentation.base.BaseApiPresenterMembersInjector;
import jp.selrerex.msteam.presentation.ui.addmention.MSTSelectionMentionDialog;
import jp.selrerex.msteam.presentation.ui.chatgeneral.MSTChatGeneralFragment;
import jp.selrerex.msteam.presentation.ui.chattimeline.MSTChatTimeLineFragment;
import jp.selrerex.msteam.presentation.ui.files.MSTFilesFragment;
import jp.selrerex.msteam.presentation.ui.more.MSTMoreFragment;
import jp.selrerex.msteam.presentation.ui.people.MSTPeopleFragment;
import jp.selrerex.msteam.presentation.ui.people.people_mode_all.MSTPeopleModeAllFragment;
import jp.selrerex.msteam.presentation.ui.people.people_mode_all.MSTPeopleModeAllPresenter;
import jp.selrerex.msteam.presentation.ui.people.people_mode_all.MSTPeopleModeAllPresenterFactory;
import jp.selrerex.msteam.presentation.ui.people.people_mode_all.MSTPeopleModeAllPresenterMembersInjector;
import jp.selrerex.msteam.presentation.ui.people.people_mode_all.PeopleModeAllFragmentMembersInjector;
import jp.selrerex.msteam.presentation.ui.people.people_mode_teams.MSTPeopleModeTeamsFragment;
import jp.selrerex.msteam.presentation.ui.teams.MSTTeamsFragment;

/**
 * Per-fragment subcomponent whose single entry point is inject; all of its object graphs are built
 * on demand from the parent component's modules and providers.
 */
final class PeopleModeAllFragmentSubcomponentImpl implements PeopleModeAllFragmentSubcomponent {
  /**
   * Parent component whose module and provider fields supply every dependency built below;
   * package-private, matching the parent's own fields that are read directly.
   */
  final DaggerBusinessChatComponent component;

  /**
   * The builder argument is accepted but never stored, so any seed instance it may hold is not
   * used by this class.
   */
  PeopleModeAllFragmentSubcomponentImpl(DaggerBusinessChatComponent daggerBusinessChatComponent,
      MSTPeopleModeAllSubcomponentBuilderImpl mSTPeopleModeAllSubcomponentBuilderImpl) {
    this.component = daggerBusinessChatComponent;
  }

  @Override
  public void inject(MSTPeopleModeAllFragment fragment) {
    // Delegates to the private injector; the returned fragment is discarded because injection
    // mutates the given instance in place.
    injectMSTPeopleModeAllFragment(fragment);
  }

  /**
   * Builds a use case in two steps: the repository is obtained through the module proxy and passed
   * to the factory's constructor, then injectGetAllUserUseCase asks the module for a repository
   * again and sets it as a field. So each call invokes the module's provide method twice. If the
   * module returns null, checkNotNull throws a NullPointerException with the given message instead
   * of letting null reach the use case.
   */
  private GetAllUserUseCase getGetAllUserUseCase() {
    return injectGetAllUserUseCase(GetAllUserUseCaseFactory.newGetAllUserUseCase(Preconditions.checkNotNull(MSTRepositoryFactory.proxyProvideMSTRepository(component.mSTRepositoryModule), "Cannot return null from a non-@Nullable @Provides method")));
  }

  /**
   * Builds the map the dispatching injector uses to find a subcomponent builder by the exact
   * runtime class of a child fragment. It has 46 entries, matching the capacity passed to
   * newMapBuilder, across calendar, address book, mail, task, memo and MST screens. Each value is
   * the parent's builder provider, cast to a raw Provider so differently typed providers fit one
   * value type. The map includes MSTPeopleModeAllFragment itself, so a nested fragment of that
   * type resolves through the parent's builder provider. A fragment class not listed here cannot
   * be injected as a child.
   */
  private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>> getMapOfClassOfAndProviderOfFactoryOf() {
    return MapBuilder.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>newMapBuilder(46).put(CalendarByMonthFragment.class, (Provider) component.calendarByMonthFragmentSubcomponentBuilderProvider).put(CalendarByMonthItemFragment.class, (Provider) component.calendarByMonthItemFragmentSubcomponentBuilderProvider).put(CalendarByDayFragment.class, (Provider) component.calendarByDayFragmentSubcomponentBuilderProvider).put(CalendarItemDetailFragment.class, (Provider) component.calendarItemDetailFragmentSubcomponentBuilderProvider).put(CalendarModifyFragment.class, (Provider) component.calendarModifyFragmentSubcomponentBuilderProvider).put(CalendarGroupListFragment.class, (Provider) component.calendarGroupListFragmentSubcomponentBuilderProvider).put(CalendarByAgendaFragment.class, (Provider) component.calendarByAgendaFragmentSubcomponentBuilderProvider).put(CalendarSettingFragment.class, (Provider) component.calendarSettingFragmentSubcomponentBuilderProvider).put(CalendarByWeekGroupItemFragment.class, (Provider) component.calendarByWeekGroupItemFragmentSubcomponentBuilderProvider).put(CalendarByGroupWeekFragment.class, (Provider) component.calendarByGroupWeekFragmentSubcomponentBuilderProvider).put(ListAddressFragment.class, (Provider) component.listAddressFragmentSubcomponentBuilderProvider).put(LinkServiceFragment.class, (Provider) component.linkServiceFragmentSubcomponentBuilderProvider).put(DetailAddressFragment.class, (Provider) component.detailAddressFragmentSubcomponentBuilderProvider).put(ContactSettingFragment.class, (Provider) component.contactSettingFragmentSubcomponentBuilderProvider).put(ListCardFragment.class, (Provider) component.listCardFragmentSubcomponentBuilderProvider).put(DetailCardFragment.class, (Provider) component.detailCardFragmentSubcomponentBuilderProvider).put(ListGlobalFragment.class, (Provider) component.listGlobalFragmentSubcomponentBuilderProvider).put(MenuTreeFragment.class, (Provider) component.menuTreeFragmentSubcomponentBuilderProvider).put(LoadingMailListByMsgIdFragment.class, (Provider) component.loadingMailListByMsgIdFragmentSubcomponentBuilderProvider).put(LoadingMailListByPagingFragment.class, (Provider) component.loadingMailListByPagingFragmentSubcomponentBuilderProvider).put(MailCompositionFragment.class, (Provider) component.mailCompositionFragmentSubcomponentBuilderProvider).put(MailDetailRenewFragment.class, (Provider) component.mailDetailRenewFragmentSubcomponentBuilderProvider).put(SearchingMailFragment.class, (Provider) component.searchingMailFragmentSubcomponentBuilderProvider).put(AdvanceSearchFragment.class, (Provider) component.advanceSearchFragmentSubcomponentBuilderProvider).put(ExternalDomainCheckFragment.class, (Provider) component.externalDomainCheckFragmentSubcomponentBuilderProvider).put(MailItemDetailFragment.class, (Provider) component.mailItemDetailFragmentSubcomponentBuilderProvider).put(MailSettingFragment.class, (Provider) component.mailSettingFragmentSubcomponentBuilderProvider).put(TaskLeftMenuFragment.class, (Provider) component.taskLeftMenuFragmentSubcomponentBuilderProvider).put(TaskListFragment.class, (Provider) component.taskListFragmentSubcomponentBuilderProvider).put(TaskModifyFragment.class, (Provider) component.taskModifyFragmentSubcomponentBuilderProvider).put(TaskSettingFragment.class, (Provider) component.taskSettingFragmentSubcomponentBuilderProvider).put(TaskDetailFragment.class, (Provider) component.taskDetailFragmentSubcomponentBuilderProvider).put(MemoListFragment.class, (Provider) component.memoListFragmentSubcomponentBuilderProvider).put(MemoDetailFragment.class, (Provider) component.memoDetailFragmentSubcomponentBuilderProvider).put(MemoModifyFragment.class, (Provider) component.memoModifyFragmentSubcomponentBuilderProvider).put(MemoLeftMenuFragment.class, (Provider) component.memoLeftMenuFragmentSubcomponentBuilderProvider).put(MemoSettingFragment.class, (Provider) component.memoSettingFragmentSubcomponentBuilderProvider).put(MSTMoreFragment.class, (Provider) component.mSTMoreFragmentSubcomponentBuilderProvider).put(MSTFilesFragment.class, (Provider) component.mSTFilesFragmentSubcomponentBuilderProvider).put(MSTTeamsFragment.class, (Provider) component.mSTTeamsFragmentSubcomponentBuilderProvider).put(MSTChatGeneralFragment.class, (Provider) component.mSTChatGeneralFragmentSubcomponentBuilderProvider).put(MSTChatTimeLineFragment.class, (Provider) component.mSTChatTimeLineFragmentSubcomponentBuilderProvider).put(MSTPeopleFragment.class, (Provider) component.mSTPeopleFragmentSubcomponentBuilderProvider).put(MSTPeopleModeTeamsFragment.class, (Provider) component.mSTPeopleModeTeamsFragmentSubcomponentBuilderProvider).put(MSTPeopleModeAllFragment.class, (Provider) component.mSTPeopleModeAllFragmentSubcomponentBuilderProvider).put(MSTSelectionMentionDialog.class, (Provider) component.mSTSelectionMentionDialogSubcomponentBuilderProvider).build();
  }

  /**
   * Member injection for the use case: sets its mstRepository field from a fresh module call and
   * returns the same object, so it can wrap a factory call inline.
   */
  private GetAllUserUseCase injectGetAllUserUseCase(GetAllUserUseCase getAllUserUseCase) {
    GetAllUserUseCaseMembersInjector.injectMstRepository(getAllUserUseCase, Preconditions.checkNotNull(MSTRepositoryFactory.proxyProvideMSTRepository(component.mSTRepositoryModule), "Cannot return null from a non-@Nullable @Provides method"));
    return getAllUserUseCase;
  }

  /**
   * Fills the fragment's injected members in a fixed order: the child fragment injector from
   * DaggerFragment, then the dump from the base fragment, then the presenter. Each step builds its
   * value anew, so injecting the same fragment twice replaces all three with new objects.
   */
  private MSTPeopleModeAllFragment injectMSTPeopleModeAllFragment(MSTPeopleModeAllFragment mSTPeopleModeAllFragment) {
    dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(mSTPeopleModeAllFragment, getDispatchingAndroidInjectorOfFragment());
    // The provider's result is cast to CompiledErrorDump because the parent field's provider type
    // is not tied to that class here; a value of another type would fail with ClassCastException
    // at this line.
    BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(mSTPeopleModeAllFragment, (CompiledErrorDump) component.provideDumpToIgnoreCompiledErrorProvider.get());
    // The presenter is built here and not taken from the parent, so each fragment injection gets
    // its own presenter.
    PeopleModeAllFragmentMembersInjector.injectPresenter(mSTPeopleModeAllFragment, getMSTPeopleModeAllPresenter());
    return mSTPeopleModeAllFragment;
  }

  /**
   * Sets the presenter's fetcher from the parent's provider, then sets its use case field to
   * another newly built GetAllUserUseCase. That instance is distinct from the one given to the
   * constructor in getMSTPeopleModeAllPresenter, so one presenter ends up holding two use case
   * objects. With two repository calls per use case, one fragment injection makes four repository
   * provision calls.
   */
  private MSTPeopleModeAllPresenter injectMSTPeopleModeAllPresenter(MSTPeopleModeAllPresenter mSTPeopleModeAllPresenter) {
    BaseApiPresenterMembersInjector.injectFetcher(mSTPeopleModeAllPresenter, component.provideFetcherProvider.get());
    MSTPeopleModeAllPresenterMembersInjector.injectGetAllUserUseCase(mSTPeopleModeAllPresenter, getGetAllUserUseCase());
    return mSTPeopleModeAllPresenter;
  }

  /**
   * Wraps a freshly built map in a DispatchingAndroidInjector; the fragment uses it to route its
   * child fragments to the matching subcomponent builder by class.
   */
  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
  }

  private MSTPeopleModeAllPresenter getMSTPeopleModeAllPresenter() {
    // Constructs the presenter with one use case, then runs member injection on it, which sets the
    // fetcher and a second use case before it is returned.
    return injectMSTPeopleModeAllPresenter(MSTPeopleModeAllPresenterFactory.newMSTPeopleModeAllPresenter(getGetAllUserUseCase()));
  }
}
