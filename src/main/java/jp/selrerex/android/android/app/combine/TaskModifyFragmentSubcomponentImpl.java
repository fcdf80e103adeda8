/*
 * Injects a TaskModifyFragment: inject passes the fragment to injectTaskModifyFragment, which sets
 * three members in turn. Those members are a child-fragment injector, a value from
 * provideDumpToIgnoreCompiledErrorProvider and a newly built TaskModifyPresenter. The presenter is
 * built from delete, create and update use cases. Each use case gets its own CompositeDisposable
 * request and a repository from the parent component's task module. After construction the
 * presenter receives one more CompositeDisposable by member injection. Only the parent component
 * reference is kept, so every inject call rebuilds the fragment map, the child injector, the use
 * cases and the presenter.
 */
package jp.selrerex.android.android.app.combine;

import android.support.v4.app.Fragment;

import dagger.android.AndroidInjector;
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
import jp.selrerex.android.renew.task.di.TaskModifyFragmentSubcomponent;
import jp.selrerex.android.renew.task.di.ModifyTaskRepositoryFactory;
import jp.selrerex.android.renew.task.di.TaskRepositoryFactory;
import jp.selrerex.android.renew.task.usecase.CreateTaskUseCase;
import jp.selrerex.android.renew.task.usecase.DeleteTaskUseCase;
import jp.selrerex.android.renew.task.usecase.UpdateTaskUseCase;
import jp.selrerex.android.renew.task.presentation.ui.left_menu.TaskLeftMenuFragment;
import jp.selrerex.android.renew.task.presentation.ui.modify.TaskModifyFragment;
import jp.selrerex.android.renew.task.presentation.ui.modify.TaskModifyPresenterInjector;
import jp.selrerex.android.renew.task.presentation.ui.modify.di.TaskModifyPresenter;
import jp.selrerex.android.renew.task.presentation.ui.modify.di.TaskModifyPresenterFactory;
import jp.selrerex.android.renew.task.presentation.ui.setting.TaskSettingFragment;
import jp.selrerex.android.renew.task.presentation.ui.task_detail.TaskDetailFragment;
import jp.selrerex.android.renew.task.presentation.ui.task_list.TaskListFragment;

final class TaskModifyFragmentSubcomponentImpl implements TaskModifyFragmentSubcomponent {
  /**
   * Parent component that owns every provider and the task module read below. It is assigned once
   * in the constructor and never changed, so all injections through this instance draw on the same
   * providers.
   */
  final AppComponentImpl appComponentImpl;

  /**
   * A null parent component is not rejected here. It would only surface as a NullPointerException
   * on the first inject call, when a getter dereferences the field.
   */
  TaskModifyFragmentSubcomponentImpl(AppComponentImpl appComponentImpl1,
      TaskModifyFragmentSubcomponentBuilderImpl builderImpl) {
    this.appComponentImpl = appComponentImpl1;

  }

  /**
   * Create and update both use the modify-task repository, while delete uses the plain task
   * repository. checkNotNull turns a null from the module's provide method into a
   * NullPointerException with the given message, so null never reaches the use case. Each call
   * asks the disposable provider again, so whether use cases share one CompositeDisposable depends
   * on that provider's scope.
   */
  private CreateTaskUseCase getCreateTaskUseCase() {
    return new CreateTaskUseCase(appComponentImpl.provideCompositeDisposableProvider.get(), Preconditions.checkNotNull(ModifyTaskRepositoryFactory.proxyProvideModifyTaskRepository(appComponentImpl.taskModule), "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * Same shape as the create use case, but backed by the task repository instead of the
   * modify-task one. A null repository fails here with the same NullPointerException message.
   */
  private DeleteTaskUseCase getDeleteTaskUseCase() {
    return new DeleteTaskUseCase(appComponentImpl.provideCompositeDisposableProvider.get(), Preconditions.checkNotNull(TaskRepositoryFactory.proxyProvideTaskRepository(appComponentImpl.taskModule), "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * Wraps a freshly built class-to-factory map on every call. The resulting injector is what
   * TaskModifyFragment uses for its own child fragments, which are looked up by their exact
   * runtime class.
   */
  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
  }

  /**
   * Registers 37 fragment classes, matching the size hint of 37 given to newMapBuilder. Each class
   * maps to the parent component's builder provider for that fragment. The raw (Provider) casts
   * are needed because a Provider of one specific subcomponent builder is not assignable to
   * Provider<AndroidInjector.Factory<? extends Fragment>> under Java's invariant generics. A child
   * fragment class absent from this map has no factory to inject it.
   */
  private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>> getMapOfClassOfAndProviderOfFactoryOf() {
    return MapBuilder.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>newMapBuilder(37).put(CalendarByMonthFragment.class, (Provider) appComponentImpl.calendarByMonthFragmentSubcomponentBuilderProvider).put(CalendarByMonthItemFragment.class, (Provider) appComponentImpl.calendarByMonthItemFragmentSubcomponentBuilderProvider).put(CalendarByDayFragment.class, (Provider) appComponentImpl.calendarByDayFragmentSubcomponentBuilderProvider).put(CalendarItemDetailFragment.class, (Provider) appComponentImpl.calendarItemDetailFragmentSubcomponentBuilderProvider).put(CalendarModifyFragment.class, (Provider) appComponentImpl.calendarModifyFragmentSubcomponentBuilderProvider).put(CalendarGroupListFragment.class, (Provider) appComponentImpl.calendarGroupListFragmentSubcomponentBuilderProvider).put(CalendarByAgendaFragment.class, (Provider) appComponentImpl.calendarByAgendaFragmentSubcomponentBuilderProvider).put(CalendarSettingFragment.class, (Provider) appComponentImpl.calendarSettingFragmentSubcomponentBuilderProvider).put(CalendarByWeekGroupItemFragment.class, (Provider) appComponentImpl.calendarByWeekGroupItemFragmentSubcomponentBuilderProvider).put(CalendarByGroupWeekFragment.class, (Provider) appComponentImpl.calendarByGroupWeekFragmentSubcomponentBuilderProvider).put(ListAddressFragment.class, (Provider) appComponentImpl.listAddressFragmentSubcomponentBuilderProvider).put(LinkServiceFragment.class, (Provider) appComponentImpl.linkServiceFragmentSubcomponentBuilderProvider).put(DetailAddressFragment.class, (Provider) appComponentImpl.detailAddressFragmentSubcomponentBuilderProvider).put(ContactSettingFragment.class, (Provider) appComponentImpl.contactSettingFragmentSubcomponentBuilderProvider).put(ListCardFragment.class, (Provider) appComponentImpl.listCardFragmentSubcomponentBuilderProvider).put(DetailCardFragment.class, (Provider) appComponentImpl.detailCardFragmentSubcomponentBuilderProvider).put(ListGlobalFragment.class, (Provider) appComponentImpl.listGlobalFragmentSubcomponentBuilderProvider).put(MenuTreeFragment.class, (Provider) appComponentImpl.menuTreeFragmentSubcomponentBuilderProvider).put(LoadingMailListByMsgIdFragment.class, (Provider) appComponentImpl.loadingMailListByMsgIdFragmentSubcomponentBuilderProvider).put(LoadingMailListByPagingFragment.class, (Provider) appComponentImpl.loadingMailListByPagingFragmentSubcomponentBuilderProvider).put(MailCompositionFragment.class, (Provider) appComponentImpl.mailCompositionFragmentSubcomponentBuilderProvider).put(MailDetailRenewFragment.class, (Provider) appComponentImpl.mailDetailRenewFragmentSubcomponentBuilderProvider).put(SearchingMailFragment.class, (Provider) appComponentImpl.searchingMailFragmentSubcomponentBuilderProvider).put(AdvanceSearchFragment.class, (Provider) appComponentImpl.advanceSearchFragmentSubcomponentBuilderProvider).put(ExternalDomainCheckFragment.class, (Provider) appComponentImpl.externalDomainCheckFragmentSubcomponentBuilderProvider).put(MailItemDetailFragment.class, (Provider) appComponentImpl.mailItemDetailFragmentSubcomponentBuilderProvider).put(MailSettingFragment.class, (Provider) appComponentImpl.mailSettingFragmentSubcomponentBuilderProvider).put(TaskLeftMenuFragment.class, (Provider) appComponentImpl.taskLeftMenuFragmentSubcomponentBuilderProvider).put(TaskListFragment.class, (Provider) appComponentImpl.taskListFragmentSubcomponentBuilderProvider).put(TaskModifyFragment.class, (Provider) appComponentImpl.taskModifyFragmentSubcomponentBuilderProvider).put(TaskSettingFragment.class, (Provider) appComponentImpl.taskSettingFragmentSubcomponentBuilderProvider).put(TaskDetailFragment.class, (Provider) appComponentImpl.taskDetailFragmentSubcomponentBuilderProvider).put(MemoListFragment.class, (Provider) appComponentImpl.memoListFragmentSubcomponentBuilderProvider).put(MemoDetailFragment.class, (Provider) appComponentImpl.memoDetailFragmentSubcomponentBuilderProvider).put(MemoModifyFragment.class, (Provider) appComponentImpl.memoModifyFragmentSubcomponentBuilderProvider).put(MemoLeftMenuFragment.class, (Provider) appComponentImpl.memoLeftMenuFragmentSubcomponentBuilderProvider).put(MemoSettingFragment.class, (Provider) appComponentImpl.memoSettingFragmentSubcomponentBuilderProvider).build();
  }

  /**
   * Java evaluates arguments left to right, so the delete use case is built first, then create,
   * then update, matching the factory's parameter order. The new presenter goes through
   * injectTaskModifyPresenter before it is returned, so callers never receive one without its
   * CompositeDisposable.
   */
  private TaskModifyPresenter getTaskModifyPresenter() {
    return injectTaskModifyPresenter(TaskModifyPresenterFactory.newTaskModifyPresenter(getDeleteTaskUseCase(), getCreateTaskUseCase(), getUpdateTaskUseCase()));
  }

  /**
   * Built like the create use case, with the same modify-task repository call. Each call asks the
   * module again, so create and update share a repository object only if the module hands back the
   * same one.
   */
  private UpdateTaskUseCase getUpdateTaskUseCase() {
    return new UpdateTaskUseCase(appComponentImpl.provideCompositeDisposableProvider.get(), Preconditions.checkNotNull(ModifyTaskRepositoryFactory.proxyProvideModifyTaskRepository(appComponentImpl.taskModule), "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * The presenter is built last, after the child injector and the dump member are set, and all
   * three setters write to the same instance that is returned. Running this twice on one fragment
   * replaces its presenter and child injector with new objects.
   */
  private TaskModifyFragment injectTaskModifyFragment(TaskModifyFragment instance) {
    dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
    BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, appComponentImpl.provideDumpToIgnoreCompiledErrorProvider.get());
    TaskModifyPresenterInjector.injectTaskModifyPresenter(instance, getTaskModifyPresenter());
    return instance;
  }

  /**
   * Sets the presenter's CompositeDisposable only after construction, so the presenter's
   * constructor cannot rely on it. This is a fourth get() on the same provider per injection,
   * separate from the three made for the use cases.
   */
  private TaskModifyPresenter injectTaskModifyPresenter(TaskModifyPresenter instance) {
    BaseApiPresenterV2_MembersInjector.injectCompositeDisposable(instance, appComponentImpl.provideCompositeDisposableProvider.get());
    return instance;
  }

  /**
   * Entry point of the subcomponent interface. The fragment is filled in place, and the reference
   * returned by injectTaskModifyFragment is discarded.
   */
  @Override
  public void inject(TaskModifyFragment fragment) {
    injectTaskModifyFragment(fragment);
  }
}
