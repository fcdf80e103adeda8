/*
 * Injects a MemoDetailFragment through Dagger's android injection. inject hands the fragment to
 * injectMemoDetailFragment, which sets three things on it: its child-fragment injector, a value
 * from the app component and a memo detail presenter. The presenter is assembled from twelve
 * dependencies, most of them use cases built by private getters. Each getter pairs the app
 * component's composite-disposable provider with a repository taken from one of its modules
 * (attach, memo or calendar). Nothing is cached here, so every inject call builds new use cases, a
 * new presenter and a new fragment-class map.
 */
package jp.selrerex.android.android.app.combine;

import android.support.v4.app.Fragment;

import java.util.Map;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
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

final class MemoDetailFragmentSubcomponentImpl implements MemoDetailFragmentSubcomponent {
  /**
   * The only state held here; every provider and module read by the getters is reached through
   * this reference, so those fields must be populated before inject runs or the first dereference
   * fails.
   */
  private final AppComponentImpl appComponent;

  MemoDetailFragmentSubcomponentImpl(
      AppComponentImpl appComponent, MemoDetailFragmentSubcomponentBuilderImpl builder) {
    this.appComponent = appComponent;
  }

  /**
   * The attach repository is obtained by calling AttachRepositoryFactory directly with
   * appComponent.appModule rather than through a provider, so each use case gets the result of its
   * own call. checkNotNull turns a null from that module into a NullPointerException carrying the
   * shown message instead of leaving a null inside the use case.
   */
  private ConvertToPdfUseCase getConvertToPdfUseCase() {
    return new ConvertToPdfUseCase(
        appComponent.provideCompositeDisposableProvider.get(),
        Preconditions.checkNotNull(
            AttachRepositoryFactory.proxyProvideAttachRepository(appComponent.appModule),
            "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * Wraps the full fragment map in a new DispatchingAndroidInjector. When a child fragment asks to
   * be injected, for example a TaskListFragment, the injector looks up TaskListFragment.class and
   * calls get on the stored provider to obtain a builder. It then seeds that builder with the
   * fragment and builds a subcomponent that injects it. A class with no entry cannot be injected
   * this way.
   */
  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
        getMapOfClassOfAndProviderOfFactoryOf());
  }

  /**
   * Same pairing as the PDF conversion getter: a fresh disposable from the provider plus a
   * null-checked attach repository.
   */
  private DownloadAttachUseCase getDownloadAttachUseCase() {
    return new DownloadAttachUseCase(
        appComponent.provideCompositeDisposableProvider.get(),
        Preconditions.checkNotNull(
            AttachRepositoryFactory.proxyProvideAttachRepository(appComponent.appModule),
            "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * Zip download variant; the repository is fetched anew for this call, like the other attach use
   * cases.
   */
  private DownloadZipAttachUseCase getDownloadZipAttachUseCase() {
    return new DownloadZipAttachUseCase(
        appComponent.provideCompositeDisposableProvider.get(),
        Preconditions.checkNotNull(
            AttachRepositoryFactory.proxyProvideAttachRepository(appComponent.appModule),
            "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * Returns an EditFileUseCase; it is the last argument passed to the presenter module.
   */
  private EditFileUseCase getFileEditUseCase() {
    return new EditFileUseCase(
        appComponent.provideCompositeDisposableProvider.get(),
        Preconditions.checkNotNull(
            AttachRepositoryFactory.proxyProvideAttachRepository(appComponent.appModule),
            "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * The only use case backed by the memo repository module instead of the attach module; a null
   * from MemoRepositoryFactory fails here with the same NullPointerException message.
   */
  private GetDetailMemoUseCase getGetDetailMemoUseCase() {
    return new GetDetailMemoUseCase(
        appComponent.provideCompositeDisposableProvider.get(),
        Preconditions.checkNotNull(
            MemoRepositoryFactory.proxyProvideMemoRepository(appComponent.memoRepoModule),
            "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * Supplies the PDF file use case, which reaches the presenter right after the conversion use
   * case.
   */
  private GetPdfFileUseCase getGetPdfFileUseCase() {
    return new GetPdfFileUseCase(
        appComponent.provideCompositeDisposableProvider.get(),
        Preconditions.checkNotNull(
            AttachRepositoryFactory.proxyProvideAttachRepository(appComponent.appModule),
            "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * Upload services use case, built the same way and handed to the presenter as its eleventh
   * argument.
   */
  private GetUploadServicesUseCase getGetUploadServicesUseCase() {
    return new GetUploadServicesUseCase(
        appComponent.provideCompositeDisposableProvider.get(),
        Preconditions.checkNotNull(
            AttachRepositoryFactory.proxyProvideAttachRepository(appComponent.appModule),
            "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * Zip attach fetch use case, passed to the presenter just before the PDF conversion one.
   */
  private GetZipAttachUseCase getGetZipAttachUseCase() {
    return new GetZipAttachUseCase(
        appComponent.provideCompositeDisposableProvider.get(),
        Preconditions.checkNotNull(
            AttachRepositoryFactory.proxyProvideAttachRepository(appComponent.appModule),
            "Cannot return null from a non-@Nullable @Provides method"));
  }

  // Subcomponent builders for every fragment type known to the app component
  private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
      getMapOfClassOfAndProviderOfFactoryOf() {
    // The 37 given to newMapBuilder matches the number of put calls below (10 calendar, 7 address
    // book, 10 mail, 5 task, 5 memo) and only sizes the backing map. The raw Provider casts let
    // each typed builder provider sit in a map whose values are Provider<AndroidInjector.Factory<?
    // extends Fragment>>. MemoDetailFragment is itself a key, so a nested MemoDetailFragment would
    // get its own fresh subcomponent.
    return MapBuilder
        .<Class<? extends Fragment>, Provider<
        AndroidInjector.Factory<? extends Fragment>>>newMapBuilder(37)
        .put(CalendarByMonthFragment.class,
            (Provider) appComponent.calendarByMonthFragmentSubcomponentBuilderProvider)
        .put(CalendarByMonthItemFragment.class,
            (Provider) appComponent.calendarByMonthItemFragmentSubcomponentBuilderProvider)
        .put(CalendarByDayFragment.class,
            (Provider) appComponent.calendarByDayFragmentSubcomponentBuilderProvider)
        .put(CalendarItemDetailFragment.class,
            (Provider) appComponent.calendarItemDetailFragmentSubcomponentBuilderProvider)
        .put(CalendarModifyFragment.class,
            (Provider) appComponent.calendarModifyFragmentSubcomponentBuilderProvider)
        .put(CalendarGroupListFragment.class,
            (Provider) appComponent.calendarGroupListFragmentSubcomponentBuilderProvider)
        .put(CalendarByAgendaFragment.class,
            (Provider) appComponent.calendarByAgendaFragmentSubcomponentBuilderProvider)
        .put(CalendarSettingFragment.class,
            (Provider) appComponent.calendarSettingFragmentSubcomponentBuilderProvider)
        .put(CalendarByWeekGroupItemFragment.class,
            (Provider) appComponent.calendarByWeekGroupItemFragmentSubcomponentBuilderProvider)
        .put(CalendarByGroupWeekFragment.class,
            (Provider) appComponent.calendarByGroupWeekFragmentSubcomponentBuilderProvider)
        .put(ListAddressFragment.class,
            (Provider) appComponent.listAddressFragmentSubcomponentBuilderProvider)
        .put(LinkServiceFragment.class,
            (Provider) appComponent.linkServiceFragmentSubcomponentBuilderProvider)
        .put(DetailAddressFragment.class,
            (Provider) appComponent.detailAddressFragmentSubcomponentBuilderProvider)
        .put(ContactSettingFragment.class,
            (Provider) appComponent.contactSettingFragmentSubcomponentBuilderProvider)
        .put(ListCardFragment.class,
            (Provider) appComponent.listCardFragmentSubcomponentBuilderProvider)
        .put(DetailCardFragment.class,
            (Provider) appComponent.detailCardFragmentSubcomponentBuilderProvider)
        .put(ListGlobalFragment.class,
            (Provider) appComponent.listGlobalFragmentSubcomponentBuilderProvider)
        .put(MenuTreeFragment.class,
            (Provider) appComponent.menuTreeFragmentSubcomponentBuilderProvider)
        .put(LoadingMailListByMsgIdFragment.class,
            (Provider) appComponent.loadingMailListByMsgIdFragmentSubcomponentBuilderProvider)
        .put(LoadingMailListByPagingFragment.class,
            (Provider) appComponent.loadingMailListByPagingFragmentSubcomponentBuilderProvider)
        .put(MailCompositionFragment.class,
            (Provider) appComponent.mailCompositionFragmentSubcomponentBuilderProvider)
        .put(MailDetailRenewFragment.class,
            (Provider) appComponent.mailDetailRenewFragmentSubcomponentBuilderProvider)
        .put(SearchingMailFragment.class,
            (Provider) appComponent.searchingMailFragmentSubcomponentBuilderProvider)
        .put(AdvanceSearchFragment.class,
            (Provider) appComponent.advanceSearchFragmentSubcomponentBuilderProvider)
        .put(ExternalDomainCheckFragment.class,
            (Provider) appComponent.externalDomainCheckFragmentSubcomponentBuilderProvider)
        .put(MailItemDetailFragment.class,
            (Provider) appComponent.mailItemDetailFragmentSubcomponentBuilderProvider)
        .put(MailSettingFragment.class,
            (Provider) appComponent.mailSettingFragmentSubcomponentBuilderProvider)
        .put(TaskLeftMenuFragment.class,
            (Provider) appComponent.taskLeftMenuFragmentSubcomponentBuilderProvider)
        .put(TaskListFragment.class,
            (Provider) appComponent.taskListFragmentSubcomponentBuilderProvider)
        .put(TaskModifyFragment.class,
            (Provider) appComponent.taskModifyFragmentSubcomponentBuilderProvider)
        .put(TaskSettingFragment.class,
            (Provider) appComponent.taskSettingFragmentSubcomponentBuilderProvider)
        .put(TaskDetailFragment.class,
            (Provider) appComponent.taskDetailFragmentSubcomponentBuilderProvider)
        .put(MemoListFragment.class,
            (Provider) appComponent.memoListFragmentSubcomponentBuilderProvider)
        .put(MemoDetailFragment.class,
            (Provider) appComponent.memoDetailFragmentSubcomponentBuilderProvider)
        .put(MemoModifyFragment.class,
            (Provider) appComponent.memoModifyFragmentSubcomponentBuilderProvider)
        .put(MemoLeftMenuFragment.class,
            (Provider) appComponent.memoLeftMenuFragmentSubcomponentBuilderProvider)
        .put(MemoSettingFragment.class,
            (Provider) appComponent.memoSettingFragmentSubcomponentBuilderProvider).build();
  }

  /**
   * The twelve arguments are matched by position to MemoDetailModule.newMemoDetailPresenter's
   * parameters. DefaultAttachEventResolver is the one dependency built with new here instead of
   * through a getter. The module's result is then passed through injectMemoDetailPresenter, so its
   * composite disposable is set before the fragment receives it.
   */
  private MemoDetailPresenter getMemoDetailPresenter() {
    return injectMemoDetailPresenter(MemoDetailModule.newMemoDetailPresenter(getWebLinkActionUseCase(), getGetDetailMemoUseCase(), getOpenZipAttachUseCase(), new DefaultAttachEventResolver(), getDownloadAttachUseCase(), getDownloadZipAttachUseCase(), getViewAttachUseCase(), getGetZipAttachUseCase(), getConvertToPdfUseCase(), getGetPdfFileUseCase(), getGetUploadServicesUseCase(), getFileEditUseCase()));
  }

  /**
   * Supplies the zip-link use case, the third presenter argument, with the same disposable and
   * attach repository pair.
   */
  private OpenZipLinkUseCase getOpenZipAttachUseCase() {
    return new OpenZipLinkUseCase(
        appComponent.provideCompositeDisposableProvider.get(),
        Preconditions.checkNotNull(
            AttachRepositoryFactory.proxyProvideAttachRepository(appComponent.appModule),
            "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * View use case for attachments, seventh presenter argument, built like the other attach use
   * cases.
   */
  private ViewAttachUseCase getViewAttachUseCase() {
    return new ViewAttachUseCase(
        appComponent.provideCompositeDisposableProvider.get(),
        Preconditions.checkNotNull(
            AttachRepositoryFactory.proxyProvideAttachRepository(appComponent.appModule),
            "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * Unlike the attach use cases, this one takes its repository from
   * CalendarActionLinkRepositoryFactory and appComponent.calendarModule. Injecting a memo detail
   * fragment therefore also depends on the calendar module yielding a non-null repository.
   */
  private WebLinkActionUseCase getWebLinkActionUseCase() {
    return new WebLinkActionUseCase(
        appComponent.provideCompositeDisposableProvider.get(),
        Preconditions.checkNotNull(
            CalendarActionLinkRepositoryFactory.proxyProvideCalendarActionLinkRepository(
                appComponent.calendarModule),
            "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * Performs field injection in three steps on the instance it received and returns that same
   * instance.
   */
  private MemoDetailFragment injectMemoDetailFragment(MemoDetailFragment instance) {
    // The child injector is a newly built dispatching injector, so fragments nested in this memo
    // detail resolve through the full app-wide map above.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(
        instance, getDispatchingAndroidInjectorOfFragment());
    // Read through the app component's provider on each injection, like the composite disposable.
    BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(
        instance, appComponent.provideDumpToIgnoreCompiledErrorProvider.get());
    // getMemoDetailPresenter builds the whole use-case graph at this point. A failing repository
    // null check therefore surfaces here, after the first two fields have already been set on the
    // fragment.
    MemoDetailPresenterInjector.injectMemoDetailPresenter(
        instance, getMemoDetailPresenter());
    return instance;
  }

  /**
   * Sets only the composite disposable field handled by BaseApiPresenterV2_MembersInjector. The
   * presenter's value comes from its own get() call, made separately from the calls for each use
   * case.
   */
  private MemoDetailPresenter injectMemoDetailPresenter(MemoDetailPresenter instance) {
    BaseApiPresenterV2_MembersInjector.injectCompositeDisposable(
        instance, appComponent.provideCompositeDisposableProvider.get());
    return instance;
  }

  /**
   * Entry point declared by the subcomponent interface; the returned instance is dropped because
   * the fragment is modified in place.
   */
  @Override
  public void inject(MemoDetailFragment fragment) {
    injectMemoDetailFragment(fragment);
  }
}
