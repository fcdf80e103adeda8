/*
 * Builds and injects a TaskListFragment from dependencies held by the enclosing
 * DaggerBusinessChatComponent. inject hands the fragment to injectTaskListFragment, which sets
 * three members in a fixed order: a child-fragment injector, a dump object, and a presenter. The
 * child injector dispatches on a map of 46 fragment classes to the component's
 * subcomponent-builder providers. The presenter is assembled from five use cases plus one from the
 * component, then receives a composite disposable. New use case, presenter and injector objects
 * are constructed on every inject call; what the component's providers return depends on how they
 * are scoped there.
 */
package jp.selrerex.android.ui.businesschat;

import android.support.v4.app.Fragment;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import io.reactivex.disposables.CompositeDisposable;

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
import jp.selrerex.android.renew.task.di.TaskRepositoryFactory;
import jp.selrerex.android.renew.task.di.TaskListFragmentSubcomponent;
import jp.selrerex.android.renew.task.usecase.DeleteTaskUseCase;
import jp.selrerex.android.renew.task.usecase.FilterIncompleteTasksUseCase;
import jp.selrerex.android.renew.task.usecase.GetTaskListUseCase;
import jp.selrerex.android.renew.task.usecase.MarkTaskCompleteUseCase;
import jp.selrerex.android.renew.task.usecase.SortTasksUseCase;
import jp.selrerex.android.renew.task.usecase.TaskInsertIndexFinder;
import jp.selrerex.android.renew.task.presentation.ui.left_menu.TaskLeftMenuFragment;
import jp.selrerex.android.renew.task.presentation.ui.modify.TaskModifyFragment;
import jp.selrerex.android.renew.task.presentation.ui.setting.TaskSettingFragment;
import jp.selrerex.android.renew.task.presentation.ui.task_detail.TaskDetailFragment;
import jp.selrerex.android.renew.task.presentation.ui.task_list.TaskListFragment;
import jp.selrerex.android.renew.task.presentation.ui.task_list.TaskListFragmentInjector;
import jp.selrerex.android.renew.task.presentation.ui.task_list.di.TaskListPresenter;
import jp.selrerex.android.renew.task.presentation.ui.task_list.di.TaskListPresenterFactory;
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
 * Subcomponent for one TaskListFragment; its only state is the parent component, through which
 * every dependency is reached.
 */
final class TaskListFragmentInjectorImpl implements TaskListFragmentSubcomponent {

  /**
   * Parent component whose provider fields and taskModule supply every dependency below; it is
   * shared with the other subcomponents built from the same component.
   */
  final DaggerBusinessChatComponent component;

  TaskListFragmentInjectorImpl(DaggerBusinessChatComponent component, TaskListSubcomponentBuilder builder) {
    this.component = component;
  }

  /**
   * The repository comes from TaskRepositoryFactory applied to the component's taskModule;
   * checkNotNull turns a null repository into a NullPointerException carrying the given message,
   * so the failure happens here rather than later inside the use case.
   */
  private DeleteTaskUseCase getDeleteTaskUseCase() {
    return new DeleteTaskUseCase(component.provideCompositeDisposableProvider.get(),  Preconditions.checkNotNull(TaskRepositoryFactory.proxyProvideTaskRepository(component.taskModule), "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * The resulting injector becomes the fragment's child-fragment injector: when a child fragment
   * asks to be injected, its class is looked up in the map and the matching subcomponent builder
   * is used. A fragment class absent from the map cannot be injected this way, and dagger's
   * DispatchingAndroidInjector reports that as an IllegalArgumentException.
   */
  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
    return DispatchingAndroidInjector_Factory.<Fragment>newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
  }

  /**
   * Unlike the delete and get-list use cases, this one takes only the composite disposable and no
   * repository.
   */
  private FilterIncompleteTasksUseCase getFilterTaskUseCase() {
    return new FilterIncompleteTasksUseCase(component.provideCompositeDisposableProvider.get());
  }

  /**
   * Built the same way as the delete use case, with its own null check on the task repository from
   * taskModule.
   */
  private GetTaskListUseCase getGetTaskListUseCase() {
    return new GetTaskListUseCase(component.provideCompositeDisposableProvider.get(),  Preconditions.checkNotNull(TaskRepositoryFactory.proxyProvideTaskRepository(component.taskModule), "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * The 46 passed to newMapBuilder is the expected size and matches the 46 put calls below (10
   * calendar, 7 address book, 10 mail, 5 task, 5 memo, 9 MST entries), so adding or removing a
   * fragment should keep the two in step. The raw Provider casts let each builder-specific
   * provider field fit the wildcard value type. TaskListFragment itself is a key, so a
   * TaskListFragment nested as a child would get its own subcomponent. Because keys are Class<?
   * extends Fragment>, MSTSelectionMentionDialog must be a support Fragment for this to compile.
   */
  private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>> getMapOfClassOfAndProviderOfFactoryOf() {
    return MapBuilder.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>newMapBuilder(46).put(CalendarByMonthFragment.class, (Provider) component.calendarByMonthFragmentSubcomponentBuilderProvider).put(CalendarByMonthItemFragment.class, (Provider) component.calendarByMonthItemFragmentSubcomponentBuilderProvider).put(CalendarByDayFragment.class, (Provider) component.calendarByDayFragmentSubcomponentBuilderProvider).put(CalendarItemDetailFragment.class, (Provider) component.calendarItemDetailFragmentSubcomponentBuilderProvider).put(CalendarModifyFragment.class, (Provider) component.calendarModifyFragmentSubcomponentBuilderProvider).put(CalendarGroupListFragment.class, (Provider) component.calendarGroupListFragmentSubcomponentBuilderProvider).put(CalendarByAgendaFragment.class, (Provider) component.calendarByAgendaFragmentSubcomponentBuilderProvider).put(CalendarSettingFragment.class, (Provider) component.calendarSettingFragmentSubcomponentBuilderProvider).put(CalendarByWeekGroupItemFragment.class, (Provider) component.calendarByWeekGroupItemFragmentSubcomponentBuilderProvider).put(CalendarByGroupWeekFragment.class, (Provider) component.calendarByGroupWeekFragmentSubcomponentBuilderProvider).put(ListAddressFragment.class, (Provider) component.listAddressFragmentSubcomponentBuilderProvider).put(LinkServiceFragment.class, (Provider) component.linkServiceFragmentSubcomponentBuilderProvider).put(DetailAddressFragment.class, (Provider) component.detailAddressFragmentSubcomponentBuilderProvider).put(ContactSettingFragment.class, (Provider) component.contactSettingFragmentSubcomponentBuilderProvider).put(ListCardFragment.class, (Provider) component.listCardFragmentSubcomponentBuilderProvider).put(DetailCardFragment.class, (Provider) component.detailCardFragmentSubcomponentBuilderProvider).put(ListGlobalFragment.class, (Provider) component.listGlobalFragmentSubcomponentBuilderProvider).put(MenuTreeFragment.class, (Provider) component.menuTreeFragmentSubcomponentBuilderProvider).put(LoadingMailListByMsgIdFragment.class, (Provider) component.loadingMailListByMsgIdFragmentSubcomponentBuilderProvider).put(LoadingMailListByPagingFragment.class, (Provider) component.loadingMailListByPagingFragmentSubcomponentBuilderProvider).put(MailCompositionFragment.class, (Provider) component.mailCompositionFragmentSubcomponentBuilderProvider).put(MailDetailRenewFragment.class, (Provider) component.mailDetailRenewFragmentSubcomponentBuilderProvider).put(SearchingMailFragment.class, (Provider) component.searchingMailFragmentSubcomponentBuilderProvider).put(AdvanceSearchFragment.class, (Provider) component.advanceSearchFragmentSubcomponentBuilderProvider).put(ExternalDomainCheckFragment.class, (Provider) component.externalDomainCheckFragmentSubcomponentBuilderProvider).put(MailItemDetailFragment.class, (Provider) component.mailItemDetailFragmentSubcomponentBuilderProvider).put(MailSettingFragment.class, (Provider) component.mailSettingFragmentSubcomponentBuilderProvider).put(TaskLeftMenuFragment.class, (Provider) component.taskLeftMenuFragmentSubcomponentBuilderProvider).put(TaskListFragment.class, (Provider) component.taskListFragmentSubcomponentBuilderProvider).put(TaskModifyFragment.class, (Provider) component.taskModifyFragmentSubcomponentBuilderProvider).put(TaskSettingFragment.class, (Provider) component.taskSettingFragmentSubcomponentBuilderProvider).put(TaskDetailFragment.class, (Provider) component.taskDetailFragmentSubcomponentBuilderProvider).put(MemoListFragment.class, (Provider) component.memoListFragmentSubcomponentBuilderProvider).put(MemoDetailFragment.class, (Provider) component.memoDetailFragmentSubcomponentBuilderProvider).put(MemoModifyFragment.class, (Provider) component.memoModifyFragmentSubcomponentBuilderProvider).put(MemoLeftMenuFragment.class, (Provider) component.memoLeftMenuFragmentSubcomponentBuilderProvider).put(MemoSettingFragment.class, (Provider) component.memoSettingFragmentSubcomponentBuilderProvider).put(MSTMoreFragment.class, (Provider) component.mSTMoreFragmentSubcomponentBuilderProvider).put(MSTFilesFragment.class, (Provider) component.mSTFilesFragmentSubcomponentBuilderProvider).put(MSTTeamsFragment.class, (Provider) component.mSTTeamsFragmentSubcomponentBuilderProvider).put(MSTChatGeneralFragment.class, (Provider) component.mSTChatGeneralFragmentSubcomponentBuilderProvider).put(MSTChatTimeLineFragment.class, (Provider) component.mSTChatTimeLineFragmentSubcomponentBuilderProvider).put(MSTPeopleFragment.class, (Provider) component.mSTPeopleFragmentSubcomponentBuilderProvider).put(MSTPeopleModeTeamsFragment.class, (Provider) component.mSTPeopleModeTeamsFragmentSubcomponentBuilderProvider).put(MSTPeopleModeAllFragment.class, (Provider) component.mSTPeopleModeAllFragmentSubcomponentBuilderProvider).put(MSTSelectionMentionDialog.class, (Provider) component.mSTSelectionMentionDialogSubcomponentBuilderProvider).build();
  }

  /**
   * Only this use case casts the provider's value to CompositeDisposable; if the provider yields
   * any other type, the cast throws ClassCastException when the presenter is built.
   */
  private SortTasksUseCase getSortingTaskUseCase() {
    return new SortTasksUseCase((CompositeDisposable) component.provideCompositeDisposableProvider.get());
  }

  /**
   * The factory's parameters are positional: get-list, filter, a new TaskInsertIndexFinder,
   * delete, sort, then the update-complete-status use case taken from the component. Reordering
   * these would hand the presenter the wrong use case or fail to compile. The presenter is built
   * first and only then passed to injectTaskListPresenter for its field injection.
   */
  private TaskListPresenter getTaskListPresenter() {
    return injectTaskListPresenter(TaskListPresenterFactory.newTaskListPresenter(getGetTaskListUseCase(), getFilterTaskUseCase(), new TaskInsertIndexFinder(), getDeleteTaskUseCase(), getSortingTaskUseCase(), component.updateTaskCompleteStatusUseCaseProvider.get()));
  }

  /**
   * Members are set in this order: child injector, then dump, then presenter. Because
   * getTaskListPresenter runs here, a fresh presenter and fresh use case objects are built for
   * each injected fragment. The same fragment object is returned, not a copy.
   */
  private TaskListFragment injectTaskListFragment(TaskListFragment instance) {
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
    // The dump object comes straight from the component's provider; whether it is shared with
    // other fragments depends on that provider's scope.
    BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, component.provideDumpToIgnoreCompiledErrorProvider.get());
    // This call builds the presenter, including every use case and its repository lookups, so a
    // null repository from taskModule surfaces here as a NullPointerException during injection.
    TaskListFragmentInjector.injectTaskListPresenter(instance, getTaskListPresenter());
    return instance;
  }

  /**
   * Field injection that runs after the presenter is constructed. The disposable set here is a
   * separate get() from the ones handed to the use cases, so whether they share one
   * CompositeDisposable depends on that provider's scope.
   */
  private TaskListPresenter injectTaskListPresenter(TaskListPresenter instance) {
    BaseApiPresenterV2_MembersInjector.injectCompositeDisposable(instance, component.provideCompositeDisposableProvider.get());
    return instance;
  }

  /**
   * The value returned by injectTaskListFragment is ignored because the fragment is modified in
   * place.
   */
  @Override
  public void inject(TaskListFragment injected) {
    injectTaskListFragment(injected);
  }
}
