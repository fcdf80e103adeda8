/*
 * Builds a MemoDetailFragment's dependencies from bindings held by the enclosing
 * DaggerBusinessChatComponent and injects them. A call to inject passes the fragment to
 * injectMemoDetailFragment, which sets three members: a child fragment injector built from a
 * class-to-builder map, a value from the parent's provideDumpToIgnoreCompiledErrorProvider, and a
 * freshly assembled MemoDetailPresenter. The presenter is built from eleven use cases and a
 * DefaultAttachEventResolver. Each use case receives a CompositeDisposable from the parent's
 * provider and a repository produced from a module the parent holds. Apart from the parent
 * reference, nothing is stored here, so each inject call builds new use cases, a new presenter, a
 * new map and a new dispatching injector.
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
import jp.selrerex.android.renew.core.di.module.AttachRepositoryFactory;
import jp.selrerex.android.renew.core.usecase.WebLinkActionUseCase;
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
import jp.selrerex.android.renew.calendar.CalendarActionLinkRepositoryFactory;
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
import jp.selrerex.android.renew.memo.di.MemoDetailFragmentSubcomponent;
import jp.selrerex.android.renew.memo.di.MemoRepositoryFactory;
import jp.selrerex.android.renew.memo.usecase.GetDetailMemoUseCase;
import jp.selrerex.android.renew.memo.presentation.ui.detail.MemoDetailFragment;
import jp.selrerex.android.renew.memo.presentation.ui.detail.MemoDetailPresenterInjector;
import jp.selrerex.android.renew.memo.presentation.ui.detail.di.MemoDetailModule;
import jp.selrerex.android.renew.memo.presentation.ui.detail.di.MemoDetailPresenter;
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
 * Subcomponent that serves one MemoDetailFragment injection per inject call; every binding it
 * needs is read from the parent component's fields, so the parent's providers and modules must
 * already be set up when this is created.
 */
final class MemoDetailFragmentSubcomponentImpl implements MemoDetailFragmentSubcomponent {
  /**
   * Parent component whose provider fields and module instances supply every dependency built
   * below; it is shared with all sibling subcomponents created from the same parent.
   */
  private final DaggerBusinessChatComponent componentImpl;

  /**
   * Only the parent component is kept, so the builder has no further effect once construction is
   * done.
   */
  MemoDetailFragmentSubcomponentImpl(DaggerBusinessChatComponent componentImpl, MemoDetailFragmentSubcomponentBuilderImpl builder) {
    this.componentImpl = componentImpl;
  }

  /**
   * The calendar action link repository comes from the parent's calendarModule; checkNotNull
   * throws NullPointerException with the given message if that module returns null instead of a
   * repository.
   */
  private WebLinkActionUseCase getWebLinkActionUseCase() {
    return new WebLinkActionUseCase(componentImpl.provideCompositeDisposableProvider.get(), Preconditions.checkNotNull(CalendarActionLinkRepositoryFactory.proxyProvideCalendarActionLinkRepository(componentImpl.calendarModule), "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * Same pattern as the web link use case, but the repository comes from the parent's
   * memoRepoModule through MemoRepositoryFactory.
   */
  private GetDetailMemoUseCase getGetDetailMemoUseCase() {
    return new GetDetailMemoUseCase(componentImpl.provideCompositeDisposableProvider.get(), Preconditions.checkNotNull(MemoRepositoryFactory.proxyProvideMemoRepository(componentImpl.memoRepoModule), "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * This and the eight getters after it all pair the parent's CompositeDisposable provider with a
   * repository from AttachRepositoryFactory and appModule, and the factory is asked again on every
   * call. Whether they end up sharing one repository instance therefore depends on what appModule
   * returns.
   */
  private OpenZipLinkUseCase getOpenZipAttachUseCase() {
    return new OpenZipLinkUseCase(componentImpl.provideCompositeDisposableProvider.get(), Preconditions.checkNotNull(AttachRepositoryFactory.proxyProvideAttachRepository(componentImpl.appModule), "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * Produces the single-attachment download use case handed to the presenter as its fifth
   * argument.
   */
  private DownloadAttachUseCase getDownloadAttachUseCase() {
    return new DownloadAttachUseCase(componentImpl.provideCompositeDisposableProvider.get(), Preconditions.checkNotNull(AttachRepositoryFactory.proxyProvideAttachRepository(componentImpl.appModule), "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * Produces the zip-attachment download use case; like its siblings, a new instance is made on
   * each presenter assembly.
   */
  private DownloadZipAttachUseCase getDownloadZipAttachUseCase() {
    return new DownloadZipAttachUseCase(componentImpl.provideCompositeDisposableProvider.get(), Preconditions.checkNotNull(AttachRepositoryFactory.proxyProvideAttachRepository(componentImpl.appModule), "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * Produces the attachment viewing use case; a null repository from appModule fails here with the
   * NullPointerException message shown.
   */
  private ViewAttachUseCase getViewAttachUseCase() {
    return new ViewAttachUseCase(componentImpl.provideCompositeDisposableProvider.get(), Preconditions.checkNotNull(AttachRepositoryFactory.proxyProvideAttachRepository(componentImpl.appModule), "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * Produces the zip-attachment lookup use case passed as the presenter's eighth argument.
   */
  private GetZipAttachUseCase getGetZipAttachUseCase() {
    return new GetZipAttachUseCase(componentImpl.provideCompositeDisposableProvider.get(), Preconditions.checkNotNull(AttachRepositoryFactory.proxyProvideAttachRepository(componentImpl.appModule), "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * Produces the PDF conversion use case, built from the same two kinds of input as the other
   * attachment use cases.
   */
  private ConvertToPdfUseCase getConvertToPdfUseCase() {
    return new ConvertToPdfUseCase(componentImpl.provideCompositeDisposableProvider.get(), Preconditions.checkNotNull(AttachRepositoryFactory.proxyProvideAttachRepository(componentImpl.appModule), "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * Produces the PDF file lookup use case passed just after the conversion use case.
   */
  private GetPdfFileUseCase getGetPdfFileUseCase() {
    return new GetPdfFileUseCase(componentImpl.provideCompositeDisposableProvider.get(), Preconditions.checkNotNull(AttachRepositoryFactory.proxyProvideAttachRepository(componentImpl.appModule), "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * Produces the upload services use case passed as the presenter's eleventh argument.
   */
  private GetUploadServicesUseCase getGetUploadServicesUseCase() {
    return new GetUploadServicesUseCase(componentImpl.provideCompositeDisposableProvider.get(), Preconditions.checkNotNull(AttachRepositoryFactory.proxyProvideAttachRepository(componentImpl.appModule), "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * Produces the EditFileUseCase passed last to the presenter; the getter's name differs from the
   * class it returns.
   */
  private EditFileUseCase getFileEditUseCase() {
    return new EditFileUseCase(componentImpl.provideCompositeDisposableProvider.get(), Preconditions.checkNotNull(AttachRepositoryFactory.proxyProvideAttachRepository(componentImpl.appModule), "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * Arguments are positional, so their order must match the parameter list of
   * MemoDetailModule.newMemoDetailPresenter; the resolver is created directly with new and takes
   * no dependencies. The returned presenter then goes through injectMemoDetailPresenter, so its
   * CompositeDisposable field is set only after construction.
   */
  private MemoDetailPresenter getMemoDetailPresenter() {
    return injectMemoDetailPresenter(MemoDetailModule.newMemoDetailPresenter(getWebLinkActionUseCase(), getGetDetailMemoUseCase(), getOpenZipAttachUseCase(), new DefaultAttachEventResolver(), getDownloadAttachUseCase(), getDownloadZipAttachUseCase(), getViewAttachUseCase(), getGetZipAttachUseCase(), getConvertToPdfUseCase(), getGetPdfFileUseCase(), getGetUploadServicesUseCase(), getFileEditUseCase()));
  }

  // Subcomponent builders for every fragment type the child fragment injector can serve
  private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>> getMapOfClassOfAndProviderOfFactoryOf() {
    // The initial capacity of 46 matches the 46 put calls, one per fragment class. The raw
    // Provider casts let each specifically typed builder provider fit the map's wildcard value
    // type. MemoDetailFragment is itself a key, so a nested MemoDetailFragment would be served by
    // the parent's memoDetailFragmentSubcomponentBuilderProvider rather than by this instance.
    return MapBuilder.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>newMapBuilder(46).put(CalendarByMonthFragment.class, ((Provider) componentImpl.calendarByMonthFragmentSubcomponentBuilderProvider)).put(CalendarByMonthItemFragment.class, ((Provider) componentImpl.calendarByMonthItemFragmentSubcomponentBuilderProvider)).put(CalendarByDayFragment.class, ((Provider) componentImpl.calendarByDayFragmentSubcomponentBuilderProvider)).put(CalendarItemDetailFragment.class, ((Provider) componentImpl.calendarItemDetailFragmentSubcomponentBuilderProvider)).put(CalendarModifyFragment.class, ((Provider) componentImpl.calendarModifyFragmentSubcomponentBuilderProvider)).put(CalendarGroupListFragment.class, ((Provider) componentImpl.calendarGroupListFragmentSubcomponentBuilderProvider)).put(CalendarByAgendaFragment.class, ((Provider) componentImpl.calendarByAgendaFragmentSubcomponentBuilderProvider)).put(CalendarSettingFragment.class, ((Provider) componentImpl.calendarSettingFragmentSubcomponentBuilderProvider)).put(CalendarByWeekGroupItemFragment.class, ((Provider) componentImpl.calendarByWeekGroupItemFragmentSubcomponentBuilderProvider)).put(CalendarByGroupWeekFragment.class, ((Provider) componentImpl.calendarByGroupWeekFragmentSubcomponentBuilderProvider)).put(ListAddressFragment.class, ((Provider) componentImpl.listAddressFragmentSubcomponentBuilderProvider)).put(LinkServiceFragment.class, ((Provider) componentImpl.linkServiceFragmentSubcomponentBuilderProvider)).put(DetailAddressFragment.class, ((Provider) componentImpl.detailAddressFragmentSubcomponentBuilderProvider)).put(ContactSettingFragment.class, ((Provider) componentImpl.contactSettingFragmentSubcomponentBuilderProvider)).put(ListCardFragment.class, ((Provider) componentImpl.listCardFragmentSubcomponentBuilderProvider)).put(DetailCardFragment.class, ((Provider) componentImpl.detailCardFragmentSubcomponentBuilderProvider)).put(ListGlobalFragment.class, ((Provider) componentImpl.listGlobalFragmentSubcomponentBuilderProvider)).put(MenuTreeFragment.class, ((Provider) componentImpl.menuTreeFragmentSubcomponentBuilderProvider)).put(LoadingMailListByMsgIdFragment.class, ((Provider) componentImpl.loadingMailListByMsgIdFragmentSubcomponentBuilderProvider)).put(LoadingMailListByPagingFragment.class, ((Provider) componentImpl.loadingMailListByPagingFragmentSubcomponentBuilderProvider)).put(MailCompositionFragment.class, ((Provider) componentImpl.mailCompositionFragmentSubcomponentBuilderProvider)).put(MailDetailRenewFragment.class, ((Provider) componentImpl.mailDetailRenewFragmentSubcomponentBuilderProvider)).put(SearchingMailFragment.class, ((Provider) componentImpl.searchingMailFragmentSubcomponentBuilderProvider)).put(AdvanceSearchFragment.class, ((Provider) componentImpl.advanceSearchFragmentSubcomponentBuilderProvider)).put(ExternalDomainCheckFragment.class, ((Provider) componentImpl.externalDomainCheckFragmentSubcomponentBuilderProvider)).put(MailItemDetailFragment.class, ((Provider) componentImpl.mailItemDetailFragmentSubcomponentBuilderProvider)).put(MailSettingFragment.class, ((Provider) componentImpl.mailSettingFragmentSubcomponentBuilderProvider)).put(TaskLeftMenuFragment.class, ((Provider) componentImpl.taskLeftMenuFragmentSubcomponentBuilderProvider)).put(TaskListFragment.class, ((Provider) componentImpl.taskListFragmentSubcomponentBuilderProvider)).put(TaskModifyFragment.class, ((Provider) componentImpl.taskModifyFragmentSubcomponentBuilderProvider)).put(TaskSettingFragment.class, ((Provider) componentImpl.taskSettingFragmentSubcomponentBuilderProvider)).put(TaskDetailFragment.class, ((Provider) componentImpl.taskDetailFragmentSubcomponentBuilderProvider)).put(MemoListFragment.class, ((Provider) componentImpl.memoListFragmentSubcomponentBuilderProvider)).put(MemoDetailFragment.class, ((Provider) componentImpl.memoDetailFragmentSubcomponentBuilderProvider)).put(MemoModifyFragment.class, ((Provider) componentImpl.memoModifyFragmentSubcomponentBuilderProvider)).put(MemoLeftMenuFragment.class, ((Provider) componentImpl.memoLeftMenuFragmentSubcomponentBuilderProvider)).put(MemoSettingFragment.class, ((Provider) componentImpl.memoSettingFragmentSubcomponentBuilderProvider)).put(MSTMoreFragment.class, ((Provider) componentImpl.mSTMoreFragmentSubcomponentBuilderProvider)).put(MSTFilesFragment.class, ((Provider) componentImpl.mSTFilesFragmentSubcomponentBuilderProvider)).put(MSTTeamsFragment.class, ((Provider) componentImpl.mSTTeamsFragmentSubcomponentBuilderProvider)).put(MSTChatGeneralFragment.class, ((Provider) componentImpl.mSTChatGeneralFragmentSubcomponentBuilderProvider)).put(MSTChatTimeLineFragment.class, ((Provider) componentImpl.mSTChatTimeLineFragmentSubcomponentBuilderProvider)).put(MSTPeopleFragment.class, ((Provider) componentImpl.mSTPeopleFragmentSubcomponentBuilderProvider)).put(MSTPeopleModeTeamsFragment.class, ((Provider) componentImpl.mSTPeopleModeTeamsFragmentSubcomponentBuilderProvider)).put(MSTPeopleModeAllFragment.class, ((Provider) componentImpl.mSTPeopleModeAllFragmentSubcomponentBuilderProvider)).put(MSTSelectionMentionDialog.class, ((Provider) componentImpl.mSTSelectionMentionDialogSubcomponentBuilderProvider)).build();
  }

  /**
   * Creates a new dispatcher, with a new map, on every call, so each injected fragment gets its
   * own child injector.
   */
  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
    // The dispatcher finds a child fragment's builder by the fragment's concrete class in the map;
    // injecting a child whose class is not a key makes DispatchingAndroidInjector.inject throw
    // IllegalArgumentException.
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
  }

  private MemoDetailFragment injectMemoDetailFragment(MemoDetailFragment instance) {
    // Gives the fragment the injector it later uses for its own child fragments, limited to the
    // classes listed in the map above.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
    // The value comes from the parent's provider, so whether fragments share it depends on how
    // that provider is scoped.
    BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, componentImpl.provideDumpToIgnoreCompiledErrorProvider.get());
    // The whole use-case graph is built at this point, once per injected fragment.
    MemoDetailPresenterInjector.injectMemoDetailPresenter(instance, getMemoDetailPresenter());
    // The same instance that was passed in is returned after being changed in place.
    return instance;
  }

  private MemoDetailPresenter injectMemoDetailPresenter(MemoDetailPresenter instance) {
    // The presenter's own CompositeDisposable is fetched separately from the ones passed to its
    // use cases; each get on the parent's provider follows that provider's scoping.
    BaseApiPresenterV2_MembersInjector.injectCompositeDisposable(instance, componentImpl.provideCompositeDisposableProvider.get());
    return instance;
  }

  @Override
  public void inject(MemoDetailFragment fragment) {
    // Entry point used by the fragment's injector; all work is delegated, and the fragment is
    // changed in place rather than replaced.
    injectMemoDetailFragment(fragment);
  }
}
