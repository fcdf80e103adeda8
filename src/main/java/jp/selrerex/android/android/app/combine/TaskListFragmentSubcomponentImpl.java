/*
 * Injects a TaskListFragment using the shared providers and the task module held by an
 * AppComponentImpl. A call to inject runs injectTaskListFragment, which sets three members: a
 * child-fragment injector backed by a 37-entry map from fragment classes to subcomponent builder
 * providers, the compiled-error dump value, and a TaskListPresenter. The presenter takes six
 * collaborators: four use cases built here, a new TaskInsertIndexFinder, and an update use case
 * taken from the app component. Its CompositeDisposable is then field-injected. No field caches
 * any of this, so each inject call builds all of it anew.
 */
package jp.selrerex.android.android.app.combine;

import android.support.v4.app.Fragment;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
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
import jp.selrerex.android.renew.task.di.TaskListFragmentSubcomponent;
import jp.selrerex.android.renew.task.di.TaskRepositoryFactory;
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

/**
 * Per-fragment injection scope for the task list. Its only state is the app component reference,
 * and each dependency it hands out is either built on demand or taken from that component's
 * providers.
 */
final class TaskListFragmentSubcomponentImpl implements TaskListFragmentSubcomponent {
  /**
   * Source of every shared provider and of taskModule. It is set once in the constructor and read
   * by each factory method below.
   */
  final AppComponentImpl appComponentImpl;

  /**
   * Called with the parent component whose providers back all the injections this scope performs.
   */
  TaskListFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, TaskListFragmentSubcomponentBuilderImpl builderImpl) {
    this.appComponentImpl = appComponentImpl;
  }


  /**
   * Delegates to injectTaskListFragment and drops its return value, since the fragment is filled
   * in place.
   */
  @Override
  public void inject(TaskListFragment fragment) {
    injectTaskListFragment(fragment);
  }

  /**
   * Each call builds a new deletion use case from the app's CompositeDisposable and the task
   * repository from taskModule. If the module returns null, checkNotNull throws
   * NullPointerException with the given message during injection.
   */
  private DeleteTaskUseCase getDeleteTaskUseCase() {
    return new DeleteTaskUseCase(
        appComponentImpl.provideCompositeDisposableProvider.get(), 
        Preconditions.checkNotNull(TaskRepositoryFactory.proxyProvideTaskRepository(appComponentImpl.taskModule),
        "Cannot return null from a non-@Nullable @Provides method")
        );
  }

  /**
   * Each call wraps a freshly built class-to-builder map in a new DispatchingAndroidInjector. The
   * fragment uses it for its child fragments, and a child class not among the map's keys cannot be
   * injected through it.
   */
  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
  }

  /**
   * Takes only a CompositeDisposable; this use case is given no repository.
   */
  private FilterIncompleteTasksUseCase getFilterTaskUseCase() {
    return new FilterIncompleteTasksUseCase(
        appComponentImpl.provideCompositeDisposableProvider.get()
        );
  }

  /**
   * Built the same way as getDeleteTaskUseCase but with its own separate call to the repository
   * proxy. Whether both use cases end up with one repository object depends on what that proxy
   * returns.
   */
  private GetTaskListUseCase getGetTaskListUseCase() {
    return new GetTaskListUseCase(
        appComponentImpl.provideCompositeDisposableProvider.get(), 
        Preconditions.checkNotNull(TaskRepositoryFactory.proxyProvideTaskRepository(appComponentImpl.taskModule),
        "Cannot return null from a non-@Nullable @Provides method")
        );
  }

  // Maps each fragment class to the provider of its subcomponent builder.
  private Map<Class<? extends Fragment>, Provider<dagger.android.AndroidInjector.Factory<? extends Fragment>>> getMapOfClassOfAndProviderOfFactoryOf() {
    // Holds 37 entries, matching the size passed to newMapBuilder: ten calendar, seven address
    // book, ten mail, five task and five memo fragments. The raw Provider casts are needed because
    // Java generics are invariant, so each specific builder provider is not otherwise assignable
    // to the declared value type. A new fragment needs its own put call here, with the size kept
    // in step.
    return MapBuilder.<Class<? extends Fragment>, Provider<dagger.android.AndroidInjector.Factory<? extends Fragment>>>newMapBuilder(37).put(CalendarByMonthFragment.class, ((Provider) appComponentImpl.calendarByMonthFragmentSubcomponentBuilderProvider)).put(CalendarByMonthItemFragment.class, ((Provider) appComponentImpl.calendarByMonthItemFragmentSubcomponentBuilderProvider)).put(CalendarByDayFragment.class, ((Provider) appComponentImpl.calendarByDayFragmentSubcomponentBuilderProvider)).put(CalendarItemDetailFragment.class, ((Provider) appComponentImpl.calendarItemDetailFragmentSubcomponentBuilderProvider)).put(CalendarModifyFragment.class, ((Provider) appComponentImpl.calendarModifyFragmentSubcomponentBuilderProvider)).put(CalendarGroupListFragment.class, ((Provider) appComponentImpl.calendarGroupListFragmentSubcomponentBuilderProvider)).put(CalendarByAgendaFragment.class, ((Provider) appComponentImpl.calendarByAgendaFragmentSubcomponentBuilderProvider)).put(CalendarSettingFragment.class, ((Provider) appComponentImpl.calendarSettingFragmentSubcomponentBuilderProvider)).put(CalendarByWeekGroupItemFragment.class, ((Provider) appComponentImpl.calendarByWeekGroupItemFragmentSubcomponentBuilderProvider)).put(CalendarByGroupWeekFragment.class, ((Provider) appComponentImpl.calendarByGroupWeekFragmentSubcomponentBuilderProvider)).put(ListAddressFragment.class, ((Provider) appComponentImpl.listAddressFragmentSubcomponentBuilderProvider)).put(LinkServiceFragment.class, ((Provider) appComponentImpl.linkServiceFragmentSubcomponentBuilderProvider)).put(DetailAddressFragment.class, ((Provider) appComponentImpl.detailAddressFragmentSubcomponentBuilderProvider)).put(ContactSettingFragment.class, ((Provider) appComponentImpl.contactSettingFragmentSubcomponentBuilderProvider)).put(ListCardFragment.class, ((Provider) appComponentImpl.listCardFragmentSubcomponentBuilderProvider)).put(DetailCardFragment.class, ((Provider) appComponentImpl.detailCardFragmentSubcomponentBuilderProvider)).put(ListGlobalFragment.class, ((Provider) appComponentImpl.listGlobalFragmentSubcomponentBuilderProvider)).put(MenuTreeFragment.class, ((Provider) appComponentImpl.menuTreeFragmentSubcomponentBuilderProvider)).put(LoadingMailListByMsgIdFragment.class, ((Provider) appComponentImpl.loadingMailListByMsgIdFragmentSubcomponentBuilderProvider)).put(LoadingMailListByPagingFragment.class, ((Provider) appComponentImpl.loadingMailListByPagingFragmentSubcomponentBuilderProvider)).put(MailCompositionFragment.class, ((Provider) appComponentImpl.mailCompositionFragmentSubcomponentBuilderProvider)).put(MailDetailRenewFragment.class, ((Provider) appComponentImpl.mailDetailRenewFragmentSubcomponentBuilderProvider)).put(SearchingMailFragment.class, ((Provider) appComponentImpl.searchingMailFragmentSubcomponentBuilderProvider)).put(AdvanceSearchFragment.class, ((Provider) appComponentImpl.advanceSearchFragmentSubcomponentBuilderProvider)).put(ExternalDomainCheckFragment.class, ((Provider) appComponentImpl.externalDomainCheckFragmentSubcomponentBuilderProvider)).put(MailItemDetailFragment.class, ((Provider) appComponentImpl.mailItemDetailFragmentSubcomponentBuilderProvider)).put(MailSettingFragment.class, ((Provider) appComponentImpl.mailSettingFragmentSubcomponentBuilderProvider)).put(TaskLeftMenuFragment.class, ((Provider) appComponentImpl.taskLeftMenuFragmentSubcomponentBuilderProvider)).put(TaskListFragment.class, ((Provider) appComponentImpl.taskListFragmentSubcomponentBuilderProvider)).put(TaskModifyFragment.class, ((Provider) appComponentImpl.taskModifyFragmentSubcomponentBuilderProvider)).put(TaskSettingFragment.class, ((Provider) appComponentImpl.taskSettingFragmentSubcomponentBuilderProvider)).put(TaskDetailFragment.class, ((Provider) appComponentImpl.taskDetailFragmentSubcomponentBuilderProvider)).put(MemoListFragment.class, ((Provider) appComponentImpl.memoListFragmentSubcomponentBuilderProvider)).put(MemoDetailFragment.class, ((Provider) appComponentImpl.memoDetailFragmentSubcomponentBuilderProvider)).put(MemoModifyFragment.class, ((Provider) appComponentImpl.memoModifyFragmentSubcomponentBuilderProvider)).put(MemoLeftMenuFragment.class, ((Provider) appComponentImpl.memoLeftMenuFragmentSubcomponentBuilderProvider)).put(MemoSettingFragment.class, ((Provider) appComponentImpl.memoSettingFragmentSubcomponentBuilderProvider)).build();
  }

  /**
   * Like the filter use case, it takes only a CompositeDisposable and no repository.
   */
  private SortTasksUseCase getSortingTaskUseCase() {
    return new SortTasksUseCase(
        appComponentImpl.provideCompositeDisposableProvider.get()
        );
  }

  /**
   * Java evaluates the arguments left to right, so the list, filter, delete and sort use cases are
   * created in that order, each with its own CompositeDisposable request. The update use case
   * comes from an app-level provider instead of being built here. The finished presenter then
   * passes through injectTaskListPresenter before it is returned.
   */
  private TaskListPresenter getTaskListPresenter() {
    return injectTaskListPresenter(TaskListPresenterFactory.newTaskListPresenter(getGetTaskListUseCase(), getFilterTaskUseCase(), new TaskInsertIndexFinder(), getDeleteTaskUseCase(), getSortingTaskUseCase(), appComponentImpl.updateTaskCompleteStatusUseCaseProvider.get()));
  }

  /**
   * Sets the fragment's members in a fixed order and returns the same instance. Each step asks its
   * provider or factory afresh, so no object built here is reused by another fragment.
   */
  private TaskListFragment injectTaskListFragment(TaskListFragment instance) {
    dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
    BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, appComponentImpl.provideDumpToIgnoreCompiledErrorProvider.get());
    // The presenter is set last and already carries its six collaborators and its field-injected
    // CompositeDisposable.
    TaskListFragmentInjector.injectTaskListPresenter(instance, getTaskListPresenter());
    return instance;
  }

  /**
   * Field-injects the CompositeDisposable member of BaseApiPresenterV2. This is a separate
   * provider request from those passed to the use cases, so the provider's scope decides whether
   * they all receive one object.
   */
  private TaskListPresenter injectTaskListPresenter(TaskListPresenter instance) {
    BaseApiPresenterV2_MembersInjector.injectCompositeDisposable(instance, appComponentImpl.provideCompositeDisposableProvider.get());
    return instance;
  }
}
