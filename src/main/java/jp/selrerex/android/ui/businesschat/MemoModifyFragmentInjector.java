/*
 * Fills the injected members of a MemoModifyFragment from objects held by the shared business-chat
 * component. The fragment receives three things: a DispatchingAndroidInjector for its child
 * fragments, built over a map from fragment class to subcomponent-builder provider; a dump object
 * read from a component provider; and a MemoModifyPresenter made from create, update and delete
 * memo use cases. Nothing is cached here. Every inject call rebuilds the map, the injector, the
 * presenter and all three use cases, so the component reference is the only state kept between
 * calls.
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
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenterV2_MembersInjector;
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
import jp.selrerex.android.renew.memo.di.MemoModifyFragmentSubcomponent;
import jp.selrerex.android.renew.memo.di.MemoRepositoryFactory;
import jp.selrerex.android.renew.memo.usecase.CreateMemoUseCase;
import jp.selrerex.android.renew.memo.usecase.DeleteMemoUseCase;
import jp.selrerex.android.renew.memo.usecase.UpdateMemoUseCase;
import jp.selrerex.android.renew.memo.presentation.ui.detail.MemoDetailFragment;
import jp.selrerex.android.renew.memo.presentation.ui.left_menu.MemoLeftMenuFragment;
import jp.selrerex.android.renew.memo.presentation.ui.memolist.MemoListFragment;
import jp.selrerex.android.renew.memo.presentation.ui.modify.MemoModifyFragment;
import jp.selrerex.android.renew.memo.presentation.ui.modify.MemoModifyFragment_MembersInjector;
import jp.selrerex.android.renew.memo.presentation.ui.modify.di.MemoModifyPresenter;
import jp.selrerex.android.renew.memo.presentation.ui.modify.di.MemoModifyPresenter_Factory;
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
 * Serves as the MemoModifyFragmentSubcomponent. Every provider and module it reads is a field of
 * the component, so the component reference is all an instance needs in order to inject.
 */
final class MemoModifyFragmentInjector implements MemoModifyFragmentSubcomponent {
  /**
   * The shared business-chat component. It is the source of the composite-disposable and dump
   * providers, the memoRepoModule and every subcomponent-builder provider placed in the
   * child-fragment map.
   */
  final DaggerBusinessChatComponent component;

  MemoModifyFragmentInjector(DaggerBusinessChatComponent component,
      MemoModifySubcomponentBuilder builder) {
    this.component = component;
  }


  /**
   * Delegates to injectMemoModifyFragment and drops the returned instance, because the fragment is
   * changed in place.
   */
  @Override
  public void inject(MemoModifyFragment fragment) {
    injectMemoModifyFragment(fragment);
  }

  /**
   * Builds a new CreateMemoUseCase on each call from a composite disposable and the memo
   * repository. checkNotNull turns a null repository from memoRepoModule into a
   * NullPointerException that carries the given message, so the use case never receives null. The
   * other two use-case getters take the same two arguments, so a change in how the repository is
   * obtained must be made in all three.
   */
  private CreateMemoUseCase getCreateMemoUseCase() {
    return new CreateMemoUseCase(component.provideCompositeDisposableProvider.get(), Preconditions
        .checkNotNull(MemoRepositoryFactory.proxyProvideMemoRepository(component.memoRepoModule),
            "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * Same construction as getCreateMemoUseCase, with the same null check on the repository, but it
   * yields a DeleteMemoUseCase. It is the first argument handed to the presenter factory.
   */
  private DeleteMemoUseCase getDeleteMemoUseCase() {
    return new DeleteMemoUseCase(component.provideCompositeDisposableProvider.get(), Preconditions
        .checkNotNull(MemoRepositoryFactory.proxyProvideMemoRepository(component.memoRepoModule),
            "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * Wraps a freshly built class-to-provider map. When the fragment injects a child fragment, this
   * injector looks up the child's class in the map and uses the matching builder provider to
   * create that child's subcomponent.
   */
  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
    return DispatchingAndroidInjector_Factory
        .newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
  }

  // Raw casts let each typed subcomponent builder provider stand in for the generic factory provider.
  private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>> getMapOfClassOfAndProviderOfFactoryOf() {
    // The 46 passed to newMapBuilder equals the number of put calls below and sizes the map up
    // front. The calls cover 10 calendar, 7 address book, 10 mail, 5 task, 5 memo and 9 MST
    // fragment classes. Each value is the component's provider field for that class's subcomponent
    // builder. A fragment class with no entry here has nothing the dispatching injector can find,
    // so any new child fragment type needs both a put and a matching change to the size hint.
    return MapBuilder
        .<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>newMapBuilder(46)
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
   * Calls the presenter factory with the delete, update and create use cases in that order, which
   * is the factory's parameter order. It then field-injects the composite disposable, so the
   * presenter is complete only after injectMemoModifyPresenter returns. Each call yields a
   * separate presenter with its own three use cases.
   */
  private MemoModifyPresenter getMemoModifyPresenter() {
    return injectMemoModifyPresenter(MemoModifyPresenter_Factory.newMemoModifyPresenter(getDeleteMemoUseCase(), getUpdateMemoUseCase(), getCreateMemoUseCase()));
  }

  /**
   * Third use-case getter, built like the create and delete ones, passed as the factory's second
   * argument.
   */
  private UpdateMemoUseCase getUpdateMemoUseCase() {
    return new UpdateMemoUseCase(component.provideCompositeDisposableProvider.get(), Preconditions
        .checkNotNull(MemoRepositoryFactory.proxyProvideMemoRepository(component.memoRepoModule),
            "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * Writes the three members one after another through their MembersInjector helpers: child
   * fragment injector, then dump object, then presenter. Each value is built at the moment it is
   * assigned. The presenter, including its composite disposable, is fully built before it reaches
   * the fragment.
   */
  private MemoModifyFragment injectMemoModifyFragment(MemoModifyFragment instance) {
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
    // The dump object comes straight from a component provider, with no local construction.
    BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, component.provideDumpToIgnoreCompiledErrorProvider.get());
    MemoModifyFragment_MembersInjector.injectMemoModifyPresenter(instance, getMemoModifyPresenter());
    return instance;
  }

  /**
   * Takes its composite disposable through a separate get() on the same provider that the three
   * use cases were given. This method is the only place the presenter's base-class field gets set,
   * so a presenter built without passing through here lacks it.
   */
  private MemoModifyPresenter injectMemoModifyPresenter(MemoModifyPresenter instance) {
    BaseApiPresenterV2_MembersInjector.injectCompositeDisposable(instance, component.provideCompositeDisposableProvider.get());
    return instance;
  }
}
