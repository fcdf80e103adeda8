/*
 * Injects a TaskDetailFragment using state held by the parent business-chat component. inject sets
 * three things on the fragment: a child-fragment injector, a dump value from the parent, and a
 * freshly built TaskDetailPresenter. The presenter gets twelve use cases from the helper methods
 * here, plus a resolver and one use case from the parent. Each helper pairs a composite disposable
 * from the parent's provider with a repository taken from a module the parent holds. The child
 * injector dispatches over a map of 46 fragment classes to subcomponent builder providers, all
 * read from the parent.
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
import jp.selrerex.android.renew.calendar.CalendarActionLinkRepositoryFactory;
import jp.selrerex.android.renew.core.attach.usecase.ConvertToPdfUseCase;
import jp.selrerex.android.renew.core.attach.usecase.DefaultAttachEventResolver;
import jp.selrerex.android.renew.core.attach.usecase.DownloadAttachUseCase;
import jp.selrerex.android.renew.core.attach.usecase.DownloadZipAttachUseCase;
import jp.selrerex.android.renew.core.attach.usecase.EditFileUseCase;
import jp.selrerex.android.renew.core.attach.usecase.GetPdfFileUseCase;
import jp.selrerex.android.renew.core.attach.usecase.GetUploadServicesUseCase;
import jp.selrerex.android.renew.core.attach.usecase.GetZipAttachUseCase;
import jp.selrerex.android.renew.core.attach.usecase.OpenZipLinkUseCase;
import jp.selrerex.android.renew.core.attach.usecase.ViewAttachUseCase;
import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenterV2_MembersInjector;
import jp.selrerex.android.renew.core.di.module.AttachRepositoryFactory;
import jp.selrerex.android.renew.core.usecase.WebLinkActionUseCase;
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
import jp.selrerex.android.renew.task.di.TaskDetailFragmentSubcomponent;
import jp.selrerex.android.renew.task.di.TaskRepositoryFactory;
import jp.selrerex.android.renew.task.presentation.ui.left_menu.TaskLeftMenuFragment;
import jp.selrerex.android.renew.task.presentation.ui.modify.TaskModifyFragment;
import jp.selrerex.android.renew.task.presentation.ui.setting.TaskSettingFragment;
import jp.selrerex.android.renew.task.presentation.ui.task_detail.TaskDetailFragment;
import jp.selrerex.android.renew.task.presentation.ui.task_detail.TaskDetailFragmentInjector;
import jp.selrerex.android.renew.task.presentation.ui.task_detail.di.TaskDetailPresenter;
import jp.selrerex.android.renew.task.presentation.ui.task_detail.di.TaskDetailPresenterFactory;
import jp.selrerex.android.renew.task.presentation.ui.task_list.TaskListFragment;
import jp.selrerex.android.renew.task.usecase.GetTaskDetailUseCase;
import jp.selrerex.msteam.presentation.ui.addmention.MSTSelectionMentionDialog;
import jp.selrerex.msteam.presentation.ui.chatgeneral.MSTChatGeneralFragment;
import jp.selrerex.msteam.presentation.ui.chattimeline.MSTChatTimeLineFragment;
import jp.selrerex.msteam.presentation.ui.files.MSTFilesFragment;
import jp.selrerex.msteam.presentation.ui.more.MSTMoreFragment;
import jp.selrerex.msteam.presentation.ui.people.MSTPeopleFragment;
import jp.selrerex.msteam.presentation.ui.people.people_mode_all.MSTPeopleModeAllFragment;
import jp.selrerex.msteam.presentation.ui.people.people_mode_teams.MSTPeopleModeTeamsFragment;
import jp.selrerex.msteam.presentation.ui.teams.MSTTeamsFragment;

final class TaskDetailSubcomponentImpl implements TaskDetailFragmentSubcomponent {
  /**
   * Only field; every provider and module used below is read through it, so all shared state
   * belongs to the parent component.
   */
  final DaggerBusinessChatComponent component;

  TaskDetailSubcomponentImpl(DaggerBusinessChatComponent component,
      TaskDetailSubcomponentBuilderImpl builder) {
    this.component = component;
  }

  /**
   * Builds a new use case on every call, so each presenter gets its own instance.
   * Preconditions.checkNotNull throws NullPointerException with the given message if the task
   * module returns null, so a missing repository fails during injection rather than later inside
   * the presenter. Whether the disposable is the same object across calls depends on how the
   * parent's provider is scoped, which cannot be seen here.
   */
  private GetTaskDetailUseCase getGetTaskDetailUseCase() {
  return new GetTaskDetailUseCase(
    component.provideCompositeDisposableProvider.get(), 
    Preconditions.checkNotNull(TaskRepositoryFactory.proxyProvideTaskRepository(component.taskModule), "Cannot return null from a non-@Nullable @Provides method")
  );
}

  /**
   * Same pattern as above, but the repository comes from the parent's calendar module through the
   * action-link factory.
   */
  private WebLinkActionUseCase getWebLinkActionUseCase() {
  return new WebLinkActionUseCase(
    component.provideCompositeDisposableProvider.get(), 
    Preconditions.checkNotNull(CalendarActionLinkRepositoryFactory.proxyProvideCalendarActionLinkRepository(component.calendarModule), "Cannot return null from a non-@Nullable @Provides method")
  );
}

  /**
   * This method and the attach use-case helpers after it call the attach repository factory
   * separately on the parent's appModule. Whether they end up sharing one repository depends on
   * that module. Each call null-checks its own result.
   */
  private OpenZipLinkUseCase getOpenZipAttachUseCase() {
  return new OpenZipLinkUseCase(
    component.provideCompositeDisposableProvider.get(), 
    Preconditions.checkNotNull(AttachRepositoryFactory.proxyProvideAttachRepository(component.appModule), "Cannot return null from a non-@Nullable @Provides method")
  );
}

  /**
   * One use case per call; the null check on the repository works as above.
   */
  private DownloadAttachUseCase getDownloadAttachUseCase() {
  return new DownloadAttachUseCase(
    component.provideCompositeDisposableProvider.get(), 
    Preconditions.checkNotNull(AttachRepositoryFactory.proxyProvideAttachRepository(component.appModule), "Cannot return null from a non-@Nullable @Provides method")
  );
}

  private DownloadZipAttachUseCase getDownloadZipAttachUseCase() {
  return new DownloadZipAttachUseCase(
    component.provideCompositeDisposableProvider.get(), 
    Preconditions.checkNotNull(AttachRepositoryFactory.proxyProvideAttachRepository(component.appModule), "Cannot return null from a non-@Nullable @Provides method")
  );
}

  private ViewAttachUseCase getViewAttachUseCase() {
  return new ViewAttachUseCase(
    component.provideCompositeDisposableProvider.get(), 
    Preconditions.checkNotNull(AttachRepositoryFactory.proxyProvideAttachRepository(component.appModule), "Cannot return null from a non-@Nullable @Provides method")
  );
}

  private GetZipAttachUseCase getGetZipAttachUseCase() {
  return new GetZipAttachUseCase(
    component.provideCompositeDisposableProvider.get(), 
    Preconditions.checkNotNull(AttachRepositoryFactory.proxyProvideAttachRepository(component.appModule), "Cannot return null from a non-@Nullable @Provides method")
  );
}

  /**
   * Pairs with the PDF-file helper below; both read the same appModule repository factory.
   */
  private ConvertToPdfUseCase getConvertToPdfUseCase() {
  return new ConvertToPdfUseCase(
    component.provideCompositeDisposableProvider.get(), 
    Preconditions.checkNotNull(AttachRepositoryFactory.proxyProvideAttachRepository(component.appModule), "Cannot return null from a non-@Nullable @Provides method")
  );
}

  private GetPdfFileUseCase getGetPdfFileUseCase() {
  return new GetPdfFileUseCase(
    component.provideCompositeDisposableProvider.get(), 
    Preconditions.checkNotNull(AttachRepositoryFactory.proxyProvideAttachRepository(component.appModule), "Cannot return null from a non-@Nullable @Provides method")
  );
}

  private GetUploadServicesUseCase getGetUploadServicesUseCase() {
  return new GetUploadServicesUseCase(
    component.provideCompositeDisposableProvider.get(), 
    Preconditions.checkNotNull(AttachRepositoryFactory.proxyProvideAttachRepository(component.appModule), "Cannot return null from a non-@Nullable @Provides method")
  );
}

  /**
   * Last of the use cases built locally; any other presenter dependency comes straight from the
   * parent.
   */
  private EditFileUseCase getFileEditUseCase() {
  return new EditFileUseCase(
    component.provideCompositeDisposableProvider.get(), 
    Preconditions.checkNotNull(AttachRepositoryFactory.proxyProvideAttachRepository(component.appModule), "Cannot return null from a non-@Nullable @Provides method")
  );
}

  /**
   * Arguments are positional and must stay in the order newTaskDetailPresenter declares, because
   * several share the same constructor shape. Swapping two attach use cases of compatible types
   * could still compile but wire them wrongly. The update-status use case comes from the parent's
   * provider, not a local helper. The resolver is built directly with no arguments. The new
   * presenter then goes through member injection before it is returned.
   */
  private TaskDetailPresenter getTaskDetailPresenter() {
    return injectTaskDetailPresenter(TaskDetailPresenterFactory.newTaskDetailPresenter(getGetTaskDetailUseCase(), component.updateTaskCompleteStatusUseCaseProvider.get(), getWebLinkActionUseCase(), getOpenZipAttachUseCase(), new DefaultAttachEventResolver(), getDownloadAttachUseCase(), getDownloadZipAttachUseCase(), getViewAttachUseCase(), getGetZipAttachUseCase(), getConvertToPdfUseCase(), getGetPdfFileUseCase(), getGetUploadServicesUseCase(), getFileEditUseCase()));
  }

  /**
   * Runs after construction to set the composite disposable that BaseApiPresenterV2 declares as an
   * injected member. It makes its own get() call, separate from the ones passed into the use
   * cases.
   */
  private TaskDetailPresenter injectTaskDetailPresenter(TaskDetailPresenter instance) {
    BaseApiPresenterV2_MembersInjector.injectCompositeDisposable(instance, component.provideCompositeDisposableProvider.get());
    return instance;
  }

  /**
   * Rebuilt on every call, with one entry per fragment type that a child of this fragment may be
   * injected as. A fragment class missing from the map cannot be dispatched by the child injector
   * built from it.
   */
  private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>> getMapOfClassOfAndProviderOfFactoryOf() {
    // The 46 given to newMapBuilder matches the number of put calls. Keep the two in step when
    // adding or removing a fragment. The raw Provider casts let each builder provider be stored
    // under the map's wildcard value type.
    return MapBuilder.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>newMapBuilder(46).put(CalendarByMonthFragment.class, (Provider) component.calendarByMonthFragmentSubcomponentBuilderProvider).put(CalendarByMonthItemFragment.class, (Provider) component.calendarByMonthItemFragmentSubcomponentBuilderProvider).put(CalendarByDayFragment.class, (Provider) component.calendarByDayFragmentSubcomponentBuilderProvider).put(CalendarItemDetailFragment.class, (Provider) component.calendarItemDetailFragmentSubcomponentBuilderProvider).put(CalendarModifyFragment.class, (Provider) component.calendarModifyFragmentSubcomponentBuilderProvider).put(CalendarGroupListFragment.class, (Provider) component.calendarGroupListFragmentSubcomponentBuilderProvider).put(CalendarByAgendaFragment.class, (Provider) component.calendarByAgendaFragmentSubcomponentBuilderProvider).put(CalendarSettingFragment.class, (Provider) component.calendarSettingFragmentSubcomponentBuilderProvider).put(CalendarByWeekGroupItemFragment.class, (Provider) component.calendarByWeekGroupItemFragmentSubcomponentBuilderProvider).put(CalendarByGroupWeekFragment.class, (Provider) component.calendarByGroupWeekFragmentSubcomponentBuilderProvider).put(ListAddressFragment.class, (Provider) component.listAddressFragmentSubcomponentBuilderProvider).put(LinkServiceFragment.class, (Provider) component.linkServiceFragmentSubcomponentBuilderProvider).put(DetailAddressFragment.class, (Provider) component.detailAddressFragmentSubcomponentBuilderProvider).put(ContactSettingFragment.class, (Provider) component.contactSettingFragmentSubcomponentBuilderProvider).put(ListCardFragment.class, (Provider) component.listCardFragmentSubcomponentBuilderProvider).put(DetailCardFragment.class, (Provider) component.detailCardFragmentSubcomponentBuilderProvider).put(ListGlobalFragment.class, (Provider) component.listGlobalFragmentSubcomponentBuilderProvider).put(MenuTreeFragment.class, (Provider) component.menuTreeFragmentSubcomponentBuilderProvider).put(LoadingMailListByMsgIdFragment.class, (Provider) component.loadingMailListByMsgIdFragmentSubcomponentBuilderProvider).put(LoadingMailListByPagingFragment.class, (Provider) component.loadingMailListByPagingFragmentSubcomponentBuilderProvider).put(MailCompositionFragment.class, (Provider) component.mailCompositionFragmentSubcomponentBuilderProvider).put(MailDetailRenewFragment.class, (Provider) component.mailDetailRenewFragmentSubcomponentBuilderProvider).put(SearchingMailFragment.class, (Provider) component.searchingMailFragmentSubcomponentBuilderProvider).put(AdvanceSearchFragment.class, (Provider) component.advanceSearchFragmentSubcomponentBuilderProvider).put(ExternalDomainCheckFragment.class, (Provider) component.externalDomainCheckFragmentSubcomponentBuilderProvider).put(MailItemDetailFragment.class, (Provider) component.mailItemDetailFragmentSubcomponentBuilderProvider).put(MailSettingFragment.class, (Provider) component.mailSettingFragmentSubcomponentBuilderProvider).put(TaskLeftMenuFragment.class, (Provider) component.taskLeftMenuFragmentSubcomponentBuilderProvider).put(TaskListFragment.class, (Provider) component.taskListFragmentSubcomponentBuilderProvider).put(TaskModifyFragment.class, (Provider) component.taskModifyFragmentSubcomponentBuilderProvider).put(TaskSettingFragment.class, (Provider) component.taskSettingFragmentSubcomponentBuilderProvider).put(TaskDetailFragment.class, (Provider) component.taskDetailFragmentSubcomponentBuilderProvider).put(MemoListFragment.class, (Provider) component.memoListFragmentSubcomponentBuilderProvider).put(MemoDetailFragment.class, (Provider) component.memoDetailFragmentSubcomponentBuilderProvider).put(MemoModifyFragment.class, (Provider) component.memoModifyFragmentSubcomponentBuilderProvider).put(MemoLeftMenuFragment.class, (Provider) component.memoLeftMenuFragmentSubcomponentBuilderProvider).put(MemoSettingFragment.class, (Provider) component.memoSettingFragmentSubcomponentBuilderProvider).put(MSTMoreFragment.class, (Provider) component.mSTMoreFragmentSubcomponentBuilderProvider).put(MSTFilesFragment.class, (Provider) component.mSTFilesFragmentSubcomponentBuilderProvider).put(MSTTeamsFragment.class, (Provider) component.mSTTeamsFragmentSubcomponentBuilderProvider).put(MSTChatGeneralFragment.class, (Provider) component.mSTChatGeneralFragmentSubcomponentBuilderProvider).put(MSTChatTimeLineFragment.class, (Provider) component.mSTChatTimeLineFragmentSubcomponentBuilderProvider).put(MSTPeopleFragment.class, (Provider) component.mSTPeopleFragmentSubcomponentBuilderProvider).put(MSTPeopleModeTeamsFragment.class, (Provider) component.mSTPeopleModeTeamsFragmentSubcomponentBuilderProvider).put(MSTPeopleModeAllFragment.class, (Provider) component.mSTPeopleModeAllFragmentSubcomponentBuilderProvider).put(MSTSelectionMentionDialog.class, (Provider) component.mSTSelectionMentionDialogSubcomponentBuilderProvider).build();
  }

  /**
   * Wraps the map in a dispatcher. When a child fragment asks to be injected, the dispatcher looks
   * up that fragment's class and uses the provider it finds to build that fragment's injector.
   */
  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
    return DispatchingAndroidInjector_Factory.<Fragment>newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
  }

  /**
   * Sets members in this order: the child-fragment injector, then the dump value, then the
   * presenter. Each call builds a new dispatcher and a new presenter, so injecting the same
   * fragment twice replaces both. The fragment is changed in place and returned.
   */
  private TaskDetailFragment injectTaskDetailFragment(TaskDetailFragment instance) {
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
    BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, component.provideDumpToIgnoreCompiledErrorProvider.get());
    TaskDetailFragmentInjector.injectTaskDetailPresenter(instance, getTaskDetailPresenter());
    return instance;
  }

  /**
   * Entry point of the subcomponent. It injects the given fragment and returns nothing; only the
   * fragment's fields change.
   */
  @Override
  public void inject(TaskDetailFragment fragment) {
    injectTaskDetailFragment(fragment);
  }
}
