/*
 * Fills the members of one TaskDetailFragment. inject hands the fragment to
 * injectTaskDetailFragment, which sets a child-fragment injector, a value from an app-level
 * provider and a fully assembled TaskDetailPresenter, in that order. Every dependency is read from
 * the shared AppComponentImpl, whose providers and modules supply composite disposables,
 * repositories and the per-fragment subcomponent builder providers. The presenter gets thirteen
 * collaborators, most of them use cases that each pair a composite disposable with a repository,
 * and then has its own composite disposable set. Nothing is cached, so each inject call builds a
 * new map, injector, presenter and set of use cases.
 */
package jp.selrerex.android.android.app.combine;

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
import jp.selrerex.android.renew.task.presentation.ui.task_detail.di.TaskDetailPresenter;
import jp.selrerex.android.renew.task.presentation.ui.task_detail.di.TaskDetailPresenterFactory;
import jp.selrerex.android.renew.task.presentation.ui.task_detail.TaskDetailFragmentInjector;
import jp.selrerex.android.renew.task.presentation.ui.task_list.TaskListFragment;
import jp.selrerex.android.renew.task.di.TaskDetailFragmentSubcomponent;
import jp.selrerex.android.renew.task.di.TaskRepositoryFactory;
import jp.selrerex.android.renew.task.usecase.GetTaskDetailUseCase;
import jp.selrerex.android.renew.core.attach.usecase.ConvertToPdfUseCase;
import jp.selrerex.android.renew.core.attach.usecase.DownloadAttachUseCase;
import jp.selrerex.android.renew.core.attach.usecase.DownloadZipAttachUseCase;
import jp.selrerex.android.renew.core.attach.usecase.EditFileUseCase;
import jp.selrerex.android.renew.core.attach.usecase.GetPdfFileUseCase;
import jp.selrerex.android.renew.core.attach.usecase.GetUploadServicesUseCase;
import jp.selrerex.android.renew.core.attach.usecase.GetZipAttachUseCase;
import jp.selrerex.android.renew.core.attach.usecase.DefaultAttachEventResolver;
import jp.selrerex.android.renew.core.attach.usecase.OpenZipLinkUseCase;
import jp.selrerex.android.renew.core.attach.usecase.ViewAttachUseCase;
import jp.selrerex.android.renew.core.usecase.WebLinkActionUseCase;
import jp.selrerex.android.renew.core.di.module.AttachRepositoryFactory;
import jp.selrerex.android.renew.calendar.CalendarActionLinkRepositoryFactory;
import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenterV2_MembersInjector;

/**
 * Created by TaskDetailFragmentSubcomponentBuilder.build after a fragment has been seeded. Only
 * the app component is kept, so every binding below is resolved from appComponentImpl at injection
 * time.
 */
final class TaskDetailFragmentSubcomponentImpl implements TaskDetailFragmentSubcomponent {
    /**
     * This is the same instance the builder was given. It is the source of every provider, module
     * and subcomponent builder provider used in this class.
     */
    final AppComponentImpl appComponentImpl;

    TaskDetailFragmentSubcomponentImpl(
            AppComponentImpl appComponentImpl, TaskDetailFragmentSubcomponentBuilder
            builder) {

        this.appComponentImpl = appComponentImpl;

    }

    /**
     * This is the entry point Android injection calls for the seeded fragment; the fragment
     * returned by the helper is not needed here.
     */
    @Override
    public void inject(TaskDetailFragment fragment) {
        injectTaskDetailFragment(fragment);
    }

    /**
     * Each value is fully built before it is assigned. A failure while building the presenter,
     * such as a null repository caught by checkNotNull, throws after the first two members have
     * already been set.
     */
    private TaskDetailFragment injectTaskDetailFragment(TaskDetailFragment fragment) {
        // Gives the fragment a DispatchingAndroidInjector so that fragments it hosts can be
        // injected through the class-keyed builder map below.
        dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(fragment, getDispatchingAndroidInjectorOfFragment());
        // The value comes from an app-level provider fetched on each injection; what that provider
        // returns is decided by AppComponentImpl.
        BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(
                fragment, appComponentImpl.provideDumpToIgnoreCompiledErrorProvider.get());
        // Assigned last, after getTaskDetailPresenter has constructed the presenter and set its
        // composite disposable.
        TaskDetailFragmentInjector.injectTaskDetailPresenter(
                fragment, getTaskDetailPresenter());
        return fragment;
    }

    /**
     * A new injector wrapping a freshly built map is created on every call. It looks up a child
     * fragment by its class and builds that fragment's subcomponent from the matching provider, so
     * a hosted fragment whose class is not a key cannot be injected through it.
     */
    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
        return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
    }

    // Subcomponent builder providers for every injectable fragment, keyed by fragment class
    private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
    getMapOfClassOfAndProviderOfFactoryOf() {
        // The 37 passed to newMapBuilder is an expected-size hint that matches the 37 entries
        // below, so keep it in step when a fragment is added or removed. The raw (Provider) casts
        // are needed because each field provides a concrete builder type, and Java generics do not
        // let that be assigned to Provider<AndroidInjector.Factory<? extends Fragment>>.
        // TaskDetailFragment itself is a key, so a TaskDetailFragment hosted inside this one gets
        // its own subcomponent.
        return MapBuilder.<Class<? extends Fragment>,
                Provider<AndroidInjector.Factory<? extends Fragment>>>newMapBuilder(37)
                .put(CalendarByMonthFragment.class, (Provider) appComponentImpl.calendarByMonthFragmentSubcomponentBuilderProvider)
                .put(CalendarByMonthItemFragment.class, (Provider) appComponentImpl.calendarByMonthItemFragmentSubcomponentBuilderProvider)
                .put(CalendarByDayFragment.class, (Provider) appComponentImpl.calendarByDayFragmentSubcomponentBuilderProvider)
                .put(CalendarItemDetailFragment.class, (Provider) appComponentImpl.calendarItemDetailFragmentSubcomponentBuilderProvider)
                .put(CalendarModifyFragment.class, (Provider) appComponentImpl.calendarModifyFragmentSubcomponentBuilderProvider)
                .put(CalendarGroupListFragment.class, (Provider) appComponentImpl.calendarGroupListFragmentSubcomponentBuilderProvider)
                .put(CalendarByAgendaFragment.class, (Provider) appComponentImpl.calendarByAgendaFragmentSubcomponentBuilderProvider)
                .put(CalendarSettingFragment.class, (Provider) appComponentImpl.calendarSettingFragmentSubcomponentBuilderProvider)
                .put(CalendarByWeekGroupItemFragment.class, (Provider) appComponentImpl.calendarByWeekGroupItemFragmentSubcomponentBuilderProvider)
                .put(CalendarByGroupWeekFragment.class, (Provider) appComponentImpl.calendarByGroupWeekFragmentSubcomponentBuilderProvider)
                .put(ListAddressFragment.class, (Provider) appComponentImpl.listAddressFragmentSubcomponentBuilderProvider)
                .put(LinkServiceFragment.class, (Provider) appComponentImpl.linkServiceFragmentSubcomponentBuilderProvider)
                .put(DetailAddressFragment.class, (Provider) appComponentImpl.detailAddressFragmentSubcomponentBuilderProvider)
                .put(ContactSettingFragment.class, (Provider) appComponentImpl.contactSettingFragmentSubcomponentBuilderProvider)
                .put(ListCardFragment.class, (Provider) appComponentImpl.listCardFragmentSubcomponentBuilderProvider)
                .put(DetailCardFragment.class, (Provider) appComponentImpl.detailCardFragmentSubcomponentBuilderProvider)
                .put(ListGlobalFragment.class, (Provider) appComponentImpl.listGlobalFragmentSubcomponentBuilderProvider)
                .put(MenuTreeFragment.class, (Provider) appComponentImpl.menuTreeFragmentSubcomponentBuilderProvider)
                .put(LoadingMailListByMsgIdFragment.class, (Provider) appComponentImpl.loadingMailListByMsgIdFragmentSubcomponentBuilderProvider)
                .put(LoadingMailListByPagingFragment.class, (Provider) appComponentImpl.loadingMailListByPagingFragmentSubcomponentBuilderProvider)
                .put(MailCompositionFragment.class, (Provider) appComponentImpl.mailCompositionFragmentSubcomponentBuilderProvider)
                .put(MailDetailRenewFragment.class, (Provider) appComponentImpl.mailDetailRenewFragmentSubcomponentBuilderProvider)
                .put(SearchingMailFragment.class, (Provider) appComponentImpl.searchingMailFragmentSubcomponentBuilderProvider)
                .put(AdvanceSearchFragment.class, (Provider) appComponentImpl.advanceSearchFragmentSubcomponentBuilderProvider)
                .put(ExternalDomainCheckFragment.class, (Provider) appComponentImpl.externalDomainCheckFragmentSubcomponentBuilderProvider)
                .put(MailItemDetailFragment.class, (Provider) appComponentImpl.mailItemDetailFragmentSubcomponentBuilderProvider)
                .put(MailSettingFragment.class, (Provider) appComponentImpl.mailSettingFragmentSubcomponentBuilderProvider)
                .put(TaskLeftMenuFragment.class, (Provider) appComponentImpl.taskLeftMenuFragmentSubcomponentBuilderProvider)
                .put(TaskListFragment.class, (Provider) appComponentImpl.taskListFragmentSubcomponentBuilderProvider)
                .put(TaskModifyFragment.class, (Provider) appComponentImpl.taskModifyFragmentSubcomponentBuilderProvider)
                .put(TaskSettingFragment.class, (Provider) appComponentImpl.taskSettingFragmentSubcomponentBuilderProvider)
                .put(TaskDetailFragment.class, (Provider) appComponentImpl.taskDetailFragmentSubcomponentBuilderProvider)
                .put(MemoListFragment.class, (Provider) appComponentImpl.memoListFragmentSubcomponentBuilderProvider)
                .put(MemoDetailFragment.class, (Provider) appComponentImpl.memoDetailFragmentSubcomponentBuilderProvider)
                .put(MemoModifyFragment.class, (Provider) appComponentImpl.memoModifyFragmentSubcomponentBuilderProvider)
                .put(MemoLeftMenuFragment.class, (Provider) appComponentImpl.memoLeftMenuFragmentSubcomponentBuilderProvider)
                .put(MemoSettingFragment.class, (Provider) appComponentImpl.memoSettingFragmentSubcomponentBuilderProvider)
                .build();
    }

    /**
     * Passes thirteen collaborators positionally to
     * TaskDetailPresenterFactory.newTaskDetailPresenter, so their order must match its parameters.
     * The update-status use case comes straight from an app-level provider,
     * DefaultAttachEventResolver is created inline, and the other eleven come from the helpers
     * below, each of which makes a new instance. The result goes through injectTaskDetailPresenter
     * before it is returned.
     */
    private TaskDetailPresenter getTaskDetailPresenter() {
        return injectTaskDetailPresenter(
                TaskDetailPresenterFactory.newTaskDetailPresenter(
                        getGetTaskDetailUseCase(),
                        appComponentImpl.updateTaskCompleteStatusUseCaseProvider.get(),
                        getWebLinkActionUseCase(),
                        getOpenZipAttachUseCase(),
                        new DefaultAttachEventResolver(),
                        getDownloadAttachUseCase(),
                        getDownloadZipAttachUseCase(),
                        getViewAttachUseCase(),
                        getGetZipAttachUseCase(),
                        getConvertToPdfUseCase(),
                        getGetPdfFileUseCase(),
                        getGetUploadServicesUseCase(),
                        getFileEditUseCase()));
    }

    /**
     * Task detail reads go through the repository that TaskRepositoryFactory takes from
     * appComponentImpl.taskModule. If that provider method returns null, checkNotNull throws a
     * NullPointerException with the given message instead of passing null into the use case.
     */
    private GetTaskDetailUseCase getGetTaskDetailUseCase() {
        return new GetTaskDetailUseCase(
                appComponentImpl.provideCompositeDisposableProvider.get(),
                Preconditions.checkNotNull(
                        TaskRepositoryFactory.proxyProvideTaskRepository(appComponentImpl.taskModule),
                        "Cannot return null from a non-@Nullable @Provides method"));
    }

    /**
     * Web link actions use the calendar module's action link repository rather than the task
     * repository. The same null check and a separate composite disposable fetch apply.
     */
    private WebLinkActionUseCase getWebLinkActionUseCase() {
        return new WebLinkActionUseCase(
                appComponentImpl.provideCompositeDisposableProvider.get(),
                Preconditions.checkNotNull(
                        CalendarActionLinkRepositoryFactory.proxyProvideCalendarActionLinkRepository(appComponentImpl.calendarModule),
                        "Cannot return null from a non-@Nullable @Provides method"));
    }

    /**
     * Like the eight attach helpers after it, this makes its own call to
     * proxyProvideAttachRepository on appComponentImpl.appModule. The nine attach use cases
     * therefore share one repository only if that module method returns the same object each time.
     */
    private OpenZipLinkUseCase getOpenZipAttachUseCase() {
        return new OpenZipLinkUseCase(
                appComponentImpl.provideCompositeDisposableProvider.get(),
                Preconditions.checkNotNull(
                        AttachRepositoryFactory.proxyProvideAttachRepository(appComponentImpl.appModule),
                        "Cannot return null from a non-@Nullable @Provides method"));
    }

    /**
     * Pairs a composite disposable from the app provider with the null-checked attach repository;
     * the attach helpers differ only in the class they construct.
     */
    private DownloadAttachUseCase getDownloadAttachUseCase() {
        return new DownloadAttachUseCase(
                appComponentImpl.provideCompositeDisposableProvider.get(),
                Preconditions.checkNotNull(
                        AttachRepositoryFactory.proxyProvideAttachRepository(appComponentImpl.appModule),
                        "Cannot return null from a non-@Nullable @Provides method"));
    }

    /**
     * Wired the same way as getDownloadAttachUseCase; it is the seventh argument to the presenter
     * factory.
     */
    private DownloadZipAttachUseCase getDownloadZipAttachUseCase() {
        return new DownloadZipAttachUseCase(
                appComponentImpl.provideCompositeDisposableProvider.get(),
                Preconditions.checkNotNull(
                        AttachRepositoryFactory.proxyProvideAttachRepository(appComponentImpl.appModule),
                        "Cannot return null from a non-@Nullable @Provides method"));
    }

    /**
     * Same construction as the other attach helpers. Its position as the eighth presenter argument
     * must follow the factory's parameter order.
     */
    private ViewAttachUseCase getViewAttachUseCase() {
        return new ViewAttachUseCase(
                appComponentImpl.provideCompositeDisposableProvider.get(),
                Preconditions.checkNotNull(
                        AttachRepositoryFactory.proxyProvideAttachRepository(appComponentImpl.appModule),
                        "Cannot return null from a non-@Nullable @Provides method"));
    }

    /**
     * Uses its own attach repository call and composite disposable fetch; nothing is shared with
     * the other helpers by this class.
     */
    private GetZipAttachUseCase getGetZipAttachUseCase() {
        return new GetZipAttachUseCase(
                appComponentImpl.provideCompositeDisposableProvider.get(),
                Preconditions.checkNotNull(
                        AttachRepositoryFactory.proxyProvideAttachRepository(appComponentImpl.appModule),
                        "Cannot return null from a non-@Nullable @Provides method"));
    }

    /**
     * Constructed like the other attach use cases and passed as the tenth presenter argument.
     */
    private ConvertToPdfUseCase getConvertToPdfUseCase() {
        return new ConvertToPdfUseCase(
                appComponentImpl.provideCompositeDisposableProvider.get(),
                Preconditions.checkNotNull(
                        AttachRepositoryFactory.proxyProvideAttachRepository(appComponentImpl.appModule),
                        "Cannot return null from a non-@Nullable @Provides method"));
    }

    /**
     * Constructed like the other attach use cases; it sits next to getConvertToPdfUseCase in the
     * factory call as the eleventh argument.
     */
    private GetPdfFileUseCase getGetPdfFileUseCase() {
        return new GetPdfFileUseCase(
                appComponentImpl.provideCompositeDisposableProvider.get(),
                Preconditions.checkNotNull(
                        AttachRepositoryFactory.proxyProvideAttachRepository(appComponentImpl.appModule),
                        "Cannot return null from a non-@Nullable @Provides method"));
    }

    /**
     * Built with the same two inputs as the other attach helpers and passed as the twelfth
     * presenter argument.
     */
    private GetUploadServicesUseCase getGetUploadServicesUseCase() {
        return new GetUploadServicesUseCase(
                appComponentImpl.provideCompositeDisposableProvider.get(),
                Preconditions.checkNotNull(
                        AttachRepositoryFactory.proxyProvideAttachRepository(appComponentImpl.appModule),
                        "Cannot return null from a non-@Nullable @Provides method"));
    }

    /**
     * Builds an EditFileUseCase and is passed as the final factory argument, so it must stay in
     * that position.
     */
    private EditFileUseCase getFileEditUseCase() {
        return new EditFileUseCase(
                appComponentImpl.provideCompositeDisposableProvider.get(),
                Preconditions.checkNotNull(
                        AttachRepositoryFactory.proxyProvideAttachRepository(appComponentImpl.appModule),
                        "Cannot return null from a non-@Nullable @Provides method"));
    }

    /**
     * Sets, after construction, the composite disposable member that
     * BaseApiPresenterV2_MembersInjector writes. The value comes from a separate provider get
     * call, not from the calls made for the use cases.
     */
    private TaskDetailPresenter injectTaskDetailPresenter(TaskDetailPresenter instance) {
        BaseApiPresenterV2_MembersInjector.injectCompositeDisposable(
                instance, appComponentImpl.provideCompositeDisposableProvider.get());
        return instance;
    }
}
