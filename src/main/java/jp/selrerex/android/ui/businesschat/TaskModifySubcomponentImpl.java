/*
 * Builds and injects everything a TaskModifyFragment needs, drawing every binding from the parent
 * DaggerBusinessChatComponent that it holds. The path runs from inject to
 * injectTaskModifyFragment, which sets three members on the fragment: a child-fragment injector, a
 * value from provideDumpToIgnoreCompiledErrorProvider, and a presenter. The presenter is built
 * from delete, create and update use cases, and then receives its own composite disposable.
 * Nothing is cached here, so each injection creates a new class-to-builder map, dispatching
 * injector, set of use cases and presenter.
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
import jp.selrerex.android.renew.task.di.ModifyTaskRepositoryFactory;
import jp.selrerex.android.renew.task.di.TaskModifyFragmentSubcomponent;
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
import jp.selrerex.msteam.presentation.ui.addmention.MSTSelectionMentionDialog;
import jp.selrerex.msteam.presentation.ui.chatgeneral.MSTChatGeneralFragment;
import jp.selrerex.msteam.presentation.ui.chattimeline.MSTChatTimeLineFragment;
import jp.selrerex.msteam.presentation.ui.files.MSTFilesFragment;
import jp.selrerex.msteam.presentation.ui.more.MSTMoreFragment;
import jp.selrerex.msteam.presentation.ui.people.MSTPeopleFragment;
import jp.selrerex.msteam.presentation.ui.people.people_mode_all.MSTPeopleModeAllFragment;
import jp.selrerex.msteam.presentation.ui.people.people_mode_teams.MSTPeopleModeTeamsFragment;
import jp.selrerex.msteam.presentation.ui.teams.MSTTeamsFragment;

// Dagger subcomponent that injects TaskModifyFragment and its presenter.
final class TaskModifySubcomponentImpl implements TaskModifyFragmentSubcomponent {
  /**
   * Parent component through which every provider and taskModule is reached; it is the only state
   * this object keeps.
   */
  final DaggerBusinessChatComponent component;

  /**
   * Stores only the parent reference; nothing is read from the builder here.
   */
  TaskModifySubcomponentImpl(
      DaggerBusinessChatComponent component, TaskModifySubcomponentBuilder builder) {
    this.component = component;

  }

  /**
   * Entry point used by the Android injection framework; the instance returned by the helper is
   * ignored because the fragment is changed in place.
   */
  @Override
  public void inject(TaskModifyFragment fragment) {
    injectTaskModifyFragment(fragment);
  }

  /**
   * Uses the plain task repository from TaskRepositoryFactory, unlike create and update, which use
   * the modify-task repository; checkNotNull throws NullPointerException with the given message if
   * the module method returns null.
   */
  private DeleteTaskUseCase getDeleteTaskUseCase() {
    return new DeleteTaskUseCase(
        component.provideCompositeDisposableProvider.get(),
        Preconditions.checkNotNull(
            TaskRepositoryFactory.proxyProvideTaskRepository(component.taskModule),
            "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * Pairs a composite disposable from the parent provider with the repository from
   * ModifyTaskRepositoryFactory, null-checked the same way as in getDeleteTaskUseCase.
   */
  private CreateTaskUseCase getCreateTaskUseCase() {
    return new CreateTaskUseCase(
        component.provideCompositeDisposableProvider.get(),
        Preconditions.checkNotNull(
            ModifyTaskRepositoryFactory.proxyProvideModifyTaskRepository(component.taskModule),
            "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * Built the same way as CreateTaskUseCase but with a separate call to the module method and the
   * provider, so it shares an instance only if those calls return one.
   */
  private UpdateTaskUseCase getUpdateTaskUseCase() {
    return new UpdateTaskUseCase(
        component.provideCompositeDisposableProvider.get(),
        Preconditions.checkNotNull(
            ModifyTaskRepositoryFactory.proxyProvideModifyTaskRepository(component.taskModule),
            "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * Arguments are passed by position as delete, create, update and evaluated left to right; after
   * construction the presenter goes through injectTaskModifyPresenter so its composite disposable
   * is set before the fragment receives it.
   */
  private TaskModifyPresenter getTaskModifyPresenter() {
    return injectTaskModifyPresenter(
        TaskModifyPresenterFactory.newTaskModifyPresenter(
            getDeleteTaskUseCase(), getCreateTaskUseCase(), getUpdateTaskUseCase()));
  }

  /**
   * Key-to-builder table that the dispatching injector uses to find the subcomponent builder for a
   * child fragment's runtime class.
   */
  private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
      getMapOfClassOfAndProviderOfFactoryOf() {
    // The 46 passed to newMapBuilder matches the 46 put calls and only sizes the map. Each raw
    // Provider cast gets past the generic mismatch with the wildcard value type, so the compiler
    // does not check that a provider belongs to its key, and each class must be paired by hand
    // with its own builder provider. TaskModifyFragment is itself a key, so a nested instance
    // would get a fresh subcomponent from taskModifyFragmentSubcomponentBuilderProvider.
    return MapBuilder.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
            newMapBuilder(46)
        .put(CalendarByMonthFragment.class, (Provider) component.calendarByMonthFragmentSubcomponentBuilderProvider)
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
                (Provider)
                    component.calendarByWeekGroupItemFragmentSubcomponentBuilderProvider)
        .put(CalendarByGroupWeekFragment.class,
                (Provider)
                    component.calendarByGroupWeekFragmentSubcomponentBuilderProvider)
        .put(ListAddressFragment.class,
                (Provider)
                    component.listAddressFragmentSubcomponentBuilderProvider)
        .put(LinkServiceFragment.class,
                (Provider)
                    component.linkServiceFragmentSubcomponentBuilderProvider)
        .put(DetailAddressFragment.class,
                (Provider)
                    component.detailAddressFragmentSubcomponentBuilderProvider)
        .put(ContactSettingFragment.class,
                (Provider)
                    component.contactSettingFragmentSubcomponentBuilderProvider)
        .put(ListCardFragment.class,
                (Provider)
                    component.listCardFragmentSubcomponentBuilderProvider)
        .put(DetailCardFragment.class,
                (Provider)
                    component.detailCardFragmentSubcomponentBuilderProvider)
        .put(ListGlobalFragment.class,
                (Provider)
                    component.listGlobalFragmentSubcomponentBuilderProvider)
        .put(MenuTreeFragment.class,
                (Provider) component.menuTreeFragmentSubcomponentBuilderProvider)
        .put(LoadingMailListByMsgIdFragment.class,
                (Provider)
                    component.loadingMailListByMsgIdFragmentSubcomponentBuilderProvider)
        .put(LoadingMailListByPagingFragment.class,
                (Provider)
                    component.loadingMailListByPagingFragmentSubcomponentBuilderProvider)
        .put(MailCompositionFragment.class,
                (Provider)
                    component.mailCompositionFragmentSubcomponentBuilderProvider)
        .put(MailDetailRenewFragment.class,
                (Provider)
                    component.mailDetailRenewFragmentSubcomponentBuilderProvider)
        .put(SearchingMailFragment.class,
                (Provider) component.searchingMailFragmentSubcomponentBuilderProvider)
        .put(AdvanceSearchFragment.class,
                (Provider)
                    component.advanceSearchFragmentSubcomponentBuilderProvider)
        .put(ExternalDomainCheckFragment.class,
                (Provider)
                    component.externalDomainCheckFragmentSubcomponentBuilderProvider)
        .put(MailItemDetailFragment.class,
                (Provider)
                    component.mailItemDetailFragmentSubcomponentBuilderProvider)
        .put(MailSettingFragment.class,
                (Provider) component.mailSettingFragmentSubcomponentBuilderProvider)
        .put(TaskLeftMenuFragment.class,
                (Provider)
                    component.taskLeftMenuFragmentSubcomponentBuilderProvider)
        .put(TaskListFragment.class,
                (Provider) component.taskListFragmentSubcomponentBuilderProvider)
        .put(TaskModifyFragment.class,
                (Provider)
                    component.taskModifyFragmentSubcomponentBuilderProvider)
        .put(TaskSettingFragment.class,
                (Provider)
                    component.taskSettingFragmentSubcomponentBuilderProvider)
        .put(TaskDetailFragment.class,
                (Provider)
                    component.taskDetailFragmentSubcomponentBuilderProvider)
        .put(MemoListFragment.class,
                (Provider)
                    component.memoListFragmentSubcomponentBuilderProvider)
        .put(MemoDetailFragment.class,
                (Provider)
                    component.memoDetailFragmentSubcomponentBuilderProvider)
        .put(MemoModifyFragment.class,
                (Provider)
                    component.memoModifyFragmentSubcomponentBuilderProvider)
        .put(MemoLeftMenuFragment.class,
                (Provider)
                    component.memoLeftMenuFragmentSubcomponentBuilderProvider)
        .put(MemoSettingFragment.class,
                (Provider)
                    component.memoSettingFragmentSubcomponentBuilderProvider)
        .put(MSTMoreFragment.class,
                (Provider) component.mSTMoreFragmentSubcomponentBuilderProvider)
        .put(MSTFilesFragment.class,
                (Provider) component.mSTFilesFragmentSubcomponentBuilderProvider)
        .put(MSTTeamsFragment.class,
                (Provider) component.mSTTeamsFragmentSubcomponentBuilderProvider)
        .put(MSTChatGeneralFragment.class,
                (Provider)
                    component.mSTChatGeneralFragmentSubcomponentBuilderProvider)
        .put(MSTChatTimeLineFragment.class,
                (Provider)
                    component.mSTChatTimeLineFragmentSubcomponentBuilderProvider)
        .put(MSTPeopleFragment.class,
                (Provider) component.mSTPeopleFragmentSubcomponentBuilderProvider)
        .put(MSTPeopleModeTeamsFragment.class,
                (Provider)
                    component.mSTPeopleModeTeamsFragmentSubcomponentBuilderProvider)
        .put(MSTPeopleModeAllFragment.class,
                (Provider)
                    component.mSTPeopleModeAllFragmentSubcomponentBuilderProvider)
        .put(MSTSelectionMentionDialog.class,
                (Provider)
                    component.mSTSelectionMentionDialogSubcomponentBuilderProvider)
        .build();
  }

  /**
   * Wraps a newly built map on every call. When a child fragment asks for injection, the injector
   * looks up that fragment's class; a class missing from the map makes
   * DispatchingAndroidInjector.inject throw IllegalArgumentException.
   */
  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
  }

  /**
   * Sets the three members in turn on the given fragment and returns the same object. Each call
   * builds a new presenter graph, so injecting the same fragment twice replaces its presenter
   * rather than reusing it.
   */
  private TaskModifyFragment injectTaskModifyFragment(TaskModifyFragment instance) {
    // Child fragments hosted by this fragment are resolved through this injector, so every class
    // they use must appear in getMapOfClassOfAndProviderOfFactoryOf.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(
        instance, getDispatchingAndroidInjectorOfFragment());
    // Takes the value straight from the parent's provider, with no local construction.
    BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(
        instance, component.provideDumpToIgnoreCompiledErrorProvider.get());
    // getTaskModifyPresenter runs here, so the three use cases and their repositories are created
    // during this step.
    TaskModifyPresenterInjector.injectTaskModifyPresenter(
        instance, getTaskModifyPresenter());
    return instance;
  }

  /**
   * Member injection after construction: the presenter's composite disposable comes from its own
   * get() call, apart from the calls made for each use case.
   */
  private TaskModifyPresenter injectTaskModifyPresenter(TaskModifyPresenter instance) {
    BaseApiPresenterV2_MembersInjector.injectCompositeDisposable(
        instance, component.provideCompositeDisposableProvider.get());
    return instance;
  }

}
