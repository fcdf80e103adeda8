/*
 * Builds and injects the object graph for one MailItemDetailFragment, drawing shared bindings from
 * the parent DaggerBusinessChatComponent. A call to inject runs injectMailItemDetailFragment,
 * which gives the fragment a child-fragment injector, an object from the component's dump provider
 * and a freshly built presenter. The presenter is assembled from ten use cases, nine of which wrap
 * repositories obtained from the component's mailDataModule, and then receives a fetcher by member
 * injection. No state is kept apart from the component reference, so every inject call builds new
 * use cases, a new presenter, a new 46-entry injector map and a new dispatching injector.
 */
package jp.selrerex.android.ui.businesschat;

import android.support.v4.app.Fragment;

import java.util.Map;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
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
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter_MembersInjector;
import jp.selrerex.android.renew.mail.di.AttachFileRepositoryFactory;
import jp.selrerex.android.renew.mail.di.FileConvertRepositoryFactory;
import jp.selrerex.android.renew.mail.di.FileEditRepositoryFactory;
import jp.selrerex.android.renew.mail.di.FileUploadServicesRepositoryFactory;
import jp.selrerex.android.renew.mail.di.MailItemDetailFragmentSubcomponent;
import jp.selrerex.android.renew.mail.di.MenuTreeRepositoryFactory;
import jp.selrerex.android.renew.mail.di.UploadAttachFileRepositoryFactory;
import jp.selrerex.android.renew.mail.usecase.AttachDownloadUseCase;
import jp.selrerex.android.renew.mail.usecase.AttachUseCase;
import jp.selrerex.android.renew.mail.usecase.DefaultAttachEventUseCase;
import jp.selrerex.android.renew.mail.usecase.FileConvertUseCase;
import jp.selrerex.android.renew.mail.usecase.FileEditUseCase;
import jp.selrerex.android.renew.mail.usecase.FolderListUseCase;
import jp.selrerex.android.renew.mail.usecase.UploadFileUseCase;
import jp.selrerex.android.renew.mail.usecase.UploadServicesUseCase;
import jp.selrerex.android.renew.mail.usecase.ViewAttachUseCase;
import jp.selrerex.android.renew.mail.usecase.ZipAttachUseCase;
import jp.selrerex.android.renew.mail.presentation.ui.advance_search.AdvanceSearchFragment;
import jp.selrerex.android.renew.mail.presentation.ui.external_domain_check.ExternalDomainCheckFragment;
import jp.selrerex.android.renew.mail.presentation.ui.list.LoadingMailListByMsgIdFragment;
import jp.selrerex.android.renew.mail.presentation.ui.list.LoadingMailListByPagingFragment;
import jp.selrerex.android.renew.mail.presentation.ui.list.SearchingMailFragment;
import jp.selrerex.android.renew.mail.presentation.ui.mail_composition.MailCompositionFragment;
import jp.selrerex.android.renew.mail.presentation.ui.mail_detail.MailDetailRenewFragment;
import jp.selrerex.android.renew.mail.presentation.ui.mail_item_detail.MailItemDetailFragment;
import jp.selrerex.android.renew.mail.presentation.ui.mail_item_detail.MailItemDetailFragment_MembersInjector;
import jp.selrerex.android.renew.mail.presentation.ui.mail_item_detail.di.MailItemDetailFragmentPresenter;
import jp.selrerex.android.renew.mail.presentation.ui.mail_item_detail.di.MailItemDetailPresenterFactory;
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
 * Implements the subcomponent contract with hand-wired factory calls; the parent component is its
 * only state and is read by every getter below.
 */
final class MailItemDetailFragmentInjector implements MailItemDetailFragmentSubcomponent {
    /**
     * Parent component supplying mailDataModule, the fetcher and dump providers and all fragment
     * subcomponent builder providers; every getter dereferences it, so it must be non-null.
     */
    final DaggerBusinessChatComponent component;

    /**
     * Only the component is captured; no objects are built until inject is called.
     */
    MailItemDetailFragmentInjector(DaggerBusinessChatComponent component,
        MailItemDetailSubcomponentBuilderImpl builder) {
        this.component = component;
    }

    /**
     * Wraps the fragment-class map in a DispatchingAndroidInjector, which looks up a child
     * fragment's concrete class in the map and uses the matching subcomponent builder to inject
     * it. It runs once per inject, and a fresh map is built each time.
     */
    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
        return DispatchingAndroidInjector_Factory.<Fragment>newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
    }

    /**
     * Each repository-backed use case follows one pattern: ask a repository factory for a
     * repository built from mailDataModule, reject null through checkNotNull (which throws
     * NullPointerException with the given message), then pass the repository to the use case
     * constructor. AttachFileRepositoryFactory feeds four getters: this one and the getters for
     * AttachUseCase, ZipAttachUseCase and ViewAttachUseCase. Each of those getters makes its own
     * factory call.
     */
    private AttachDownloadUseCase getDownloadAttachUseCase() {
        return new AttachDownloadUseCase(
            Preconditions.checkNotNull(
                AttachFileRepositoryFactory.proxyAttachFileRepository(this.component.mailDataModule),
                "Cannot return null from a non-@Nullable @Provides method"
            )
        );
    }

    /**
     * Same pattern with the file-convert repository; getMailItemDetailFragmentPresenter is its
     * only caller.
     */
    private FileConvertUseCase getFileConvertUseCase() {
        return new FileConvertUseCase(
            Preconditions.checkNotNull(
                FileConvertRepositoryFactory.proxyFileConvertRepository(this.component.mailDataModule),
                "Cannot return null from a non-@Nullable @Provides method"
            )
        );
    }

    /**
     * The repository comes from FileEditRepositoryFactory.proxyFileEditRespository, and the null
     * check runs before the use case receives it.
     */
    private FileEditUseCase getFileEditUseCase() {
        return new FileEditUseCase(
            Preconditions.checkNotNull(
                FileEditRepositoryFactory.proxyFileEditRespository(this.component.mailDataModule),
                "Cannot return null from a non-@Nullable @Provides method"
            )
        );
    }

    /**
     * Returns an UploadServicesUseCase backed by the repository from
     * FileUploadServicesRepositoryFactory; it is the sixth presenter argument.
     */
    private UploadServicesUseCase getFileUploadServicesUseCase() {
        return new UploadServicesUseCase(
            Preconditions.checkNotNull(
                FileUploadServicesRepositoryFactory.proxyFileUploadServicesRepository(this.component.mailDataModule),
                "Cannot return null from a non-@Nullable @Provides method"
            )
        );
    }

    /**
     * Uses the same repository factory as the download, zip and view getters, but each call here
     * constructs a new AttachUseCase.
     */
    private AttachUseCase getGetAttachUseCase() {
        return new AttachUseCase(
            Preconditions.checkNotNull(
                AttachFileRepositoryFactory.proxyAttachFileRepository(this.component.mailDataModule),
                "Cannot return null from a non-@Nullable @Provides method"
            )
        );
    }

    private ZipAttachUseCase getGetZipAttachFileListUseCase() {
        return new ZipAttachUseCase(
            Preconditions.checkNotNull(
                AttachFileRepositoryFactory.proxyAttachFileRepository(this.component.mailDataModule),
                "Cannot return null from a non-@Nullable @Provides method"
            )
        );
    }

    /**
     * The argument order must match the parameters of
     * MailItemDetailPresenterFactory.newMailItemDetailFragmentPresenter; swapping two arguments of
     * different use case types fails at compile time. DefaultAttachEventUseCase is created
     * directly, with no repository. The constructed presenter goes through
     * injectMailItemDetailFragmentPresenter, so its fetcher is set before the fragment receives
     * it.
     */
    private MailItemDetailFragmentPresenter getMailItemDetailFragmentPresenter() {
        return injectMailItemDetailFragmentPresenter(
            MailItemDetailPresenterFactory.newMailItemDetailFragmentPresenter(
                getGetAttachUseCase(),
                getGetZipAttachFileListUseCase(),
                getDownloadAttachUseCase(),
                getViewAttachUseCase(),
                getFileConvertUseCase(),
                getFileUploadServicesUseCase(),
                getFileEditUseCase(),
                new DefaultAttachEventUseCase(),
                getMenuTreeUseCase(),
                getUploadAttachFileUseCase()
            )
        );
    }

    /**
     * Maps each fragment class handled by child injection to the parent component's provider of
     * that fragment's subcomponent builder. The 46 entries match the size passed to newMapBuilder:
     * 10 calendar, 7 address book, 10 mail, 5 task, 5 memo and 9 MST classes. The raw Provider
     * casts let builders for different fragment types share one map. Keys are distinct, so no put
     * overwrites another. A fragment class absent here cannot be injected by the dispatching
     * injector. MailItemDetailFragment is itself a key, so a nested instance gets a new
     * subcomponent from the component's provider.
     */
    private Map<Class<? extends Fragment>, Provider<dagger.android.AndroidInjector.Factory<? extends Fragment>>> getMapOfClassOfAndProviderOfFactoryOf() {
        return MapBuilder.<Class<? extends Fragment>, Provider<dagger.android.AndroidInjector.Factory<? extends Fragment>>>newMapBuilder(46).put(CalendarByMonthFragment.class, (Provider) this.component.calendarByMonthFragmentSubcomponentBuilderProvider).put(CalendarByMonthItemFragment.class, (Provider) this.component.calendarByMonthItemFragmentSubcomponentBuilderProvider).put(CalendarByDayFragment.class, (Provider) this.component.calendarByDayFragmentSubcomponentBuilderProvider).put(CalendarItemDetailFragment.class, (Provider) this.component.calendarItemDetailFragmentSubcomponentBuilderProvider).put(CalendarModifyFragment.class, (Provider) this.component.calendarModifyFragmentSubcomponentBuilderProvider).put(CalendarGroupListFragment.class, (Provider) this.component.calendarGroupListFragmentSubcomponentBuilderProvider).put(CalendarByAgendaFragment.class, (Provider) this.component.calendarByAgendaFragmentSubcomponentBuilderProvider).put(CalendarSettingFragment.class, (Provider) this.component.calendarSettingFragmentSubcomponentBuilderProvider).put(CalendarByWeekGroupItemFragment.class, (Provider) this.component.calendarByWeekGroupItemFragmentSubcomponentBuilderProvider).put(CalendarByGroupWeekFragment.class, (Provider) this.component.calendarByGroupWeekFragmentSubcomponentBuilderProvider).put(ListAddressFragment.class, (Provider) this.component.listAddressFragmentSubcomponentBuilderProvider).put(LinkServiceFragment.class, (Provider) this.component.linkServiceFragmentSubcomponentBuilderProvider).put(DetailAddressFragment.class, (Provider) this.component.detailAddressFragmentSubcomponentBuilderProvider).put(ContactSettingFragment.class, (Provider) this.component.contactSettingFragmentSubcomponentBuilderProvider).put(ListCardFragment.class, (Provider) this.component.listCardFragmentSubcomponentBuilderProvider).put(DetailCardFragment.class, (Provider) this.component.detailCardFragmentSubcomponentBuilderProvider).put(ListGlobalFragment.class, (Provider) this.component.listGlobalFragmentSubcomponentBuilderProvider).put(MenuTreeFragment.class, (Provider) this.component.menuTreeFragmentSubcomponentBuilderProvider).put(LoadingMailListByMsgIdFragment.class, (Provider) this.component.loadingMailListByMsgIdFragmentSubcomponentBuilderProvider).put(LoadingMailListByPagingFragment.class, (Provider) this.component.loadingMailListByPagingFragmentSubcomponentBuilderProvider).put(MailCompositionFragment.class, (Provider) this.component.mailCompositionFragmentSubcomponentBuilderProvider).put(MailDetailRenewFragment.class, (Provider) this.component.mailDetailRenewFragmentSubcomponentBuilderProvider).put(SearchingMailFragment.class, (Provider) this.component.searchingMailFragmentSubcomponentBuilderProvider).put(AdvanceSearchFragment.class, (Provider) this.component.advanceSearchFragmentSubcomponentBuilderProvider).put(ExternalDomainCheckFragment.class, (Provider) this.component.externalDomainCheckFragmentSubcomponentBuilderProvider).put(MailItemDetailFragment.class, (Provider) this.component.mailItemDetailFragmentSubcomponentBuilderProvider).put(MailSettingFragment.class, (Provider) this.component.mailSettingFragmentSubcomponentBuilderProvider).put(TaskLeftMenuFragment.class, (Provider) this.component.taskLeftMenuFragmentSubcomponentBuilderProvider).put(TaskListFragment.class, (Provider) this.component.taskListFragmentSubcomponentBuilderProvider).put(TaskModifyFragment.class, (Provider) this.component.taskModifyFragmentSubcomponentBuilderProvider).put(TaskSettingFragment.class, (Provider) this.component.taskSettingFragmentSubcomponentBuilderProvider).put(TaskDetailFragment.class, (Provider) this.component.taskDetailFragmentSubcomponentBuilderProvider).put(MemoListFragment.class, (Provider) this.component.memoListFragmentSubcomponentBuilderProvider).put(MemoDetailFragment.class, (Provider) this.component.memoDetailFragmentSubcomponentBuilderProvider).put(MemoModifyFragment.class, (Provider) this.component.memoModifyFragmentSubcomponentBuilderProvider).put(MemoLeftMenuFragment.class, (Provider) this.component.memoLeftMenuFragmentSubcomponentBuilderProvider).put(MemoSettingFragment.class, (Provider) this.component.memoSettingFragmentSubcomponentBuilderProvider).put(MSTMoreFragment.class, (Provider) this.component.mSTMoreFragmentSubcomponentBuilderProvider).put(MSTFilesFragment.class, (Provider) this.component.mSTFilesFragmentSubcomponentBuilderProvider).put(MSTTeamsFragment.class, (Provider) this.component.mSTTeamsFragmentSubcomponentBuilderProvider).put(MSTChatGeneralFragment.class, (Provider) this.component.mSTChatGeneralFragmentSubcomponentBuilderProvider).put(MSTChatTimeLineFragment.class, (Provider) this.component.mSTChatTimeLineFragmentSubcomponentBuilderProvider).put(MSTPeopleFragment.class, (Provider) this.component.mSTPeopleFragmentSubcomponentBuilderProvider).put(MSTPeopleModeTeamsFragment.class, (Provider) this.component.mSTPeopleModeTeamsFragmentSubcomponentBuilderProvider).put(MSTPeopleModeAllFragment.class, (Provider) this.component.mSTPeopleModeAllFragmentSubcomponentBuilderProvider).put(MSTSelectionMentionDialog.class, (Provider) this.component.mSTSelectionMentionDialogSubcomponentBuilderProvider).build();
    }

    /**
     * Builds a FolderListUseCase from the repository returned by
     * MenuTreeRepositoryFactory.proxyProvideMenuTreeRepository; it is the ninth argument to the
     * presenter factory.
     */
    private FolderListUseCase getMenuTreeUseCase() {
        return new FolderListUseCase(
            Preconditions.checkNotNull(
                MenuTreeRepositoryFactory.proxyProvideMenuTreeRepository(this.component.mailDataModule),
                "Cannot return null from a non-@Nullable @Provides method"
            )
        );
    }

    /**
     * Supplies the tenth and last presenter argument, an UploadFileUseCase over the repository
     * from UploadAttachFileRepositoryFactory.
     */
    private UploadFileUseCase getUploadAttachFileUseCase() {
        return new UploadFileUseCase(
            Preconditions.checkNotNull(
                UploadAttachFileRepositoryFactory.proxyUploadAttachFileRepository(this.component.mailDataModule),
                "Cannot return null from a non-@Nullable @Provides method"
            )
        );
    }

    /**
     * The fourth use case over the attach-file repository, and the fourth argument in the
     * presenter call.
     */
    private ViewAttachUseCase getViewAttachUseCase() {
        return new ViewAttachUseCase(
            Preconditions.checkNotNull(
                AttachFileRepositoryFactory.proxyAttachFileRepository(this.component.mailDataModule),
                "Cannot return null from a non-@Nullable @Provides method"
            )
        );
    }

    /**
     * Three member injections run in order: the child-fragment injector, then the dump object,
     * then the presenter. These are field injections on an already constructed fragment, so none
     * of these values exist during the fragment's constructor. The same instance it received is
     * returned.
     */
    private MailItemDetailFragment injectMailItemDetailFragment(MailItemDetailFragment instance) {
        dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
        // Calls get() on the component's provider on each inject; whether this yields a shared or
        // a new object depends on how the component defines that provider.
        BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, this.component.provideDumpToIgnoreCompiledErrorProvider.get());
        // getMailItemDetailFragmentPresenter is called anew for every fragment, so each injection
        // builds a separate set of use cases and a separate presenter.
        MailItemDetailFragment_MembersInjector.injectMailItemPresenter(instance, getMailItemDetailFragmentPresenter());
        return instance;
    }

    /**
     * Performs member injection of the presenter's BaseApiPresenter field. Because it runs after
     * construction, the fetcher is not yet set while the presenter's constructor runs.
     */
    private MailItemDetailFragmentPresenter injectMailItemDetailFragmentPresenter(
        MailItemDetailFragmentPresenter instance) {
        // provideFetcherProvider.get() is read at this moment, once per presenter built.
        BaseApiPresenter_MembersInjector.injectFetcher(instance, this.component.provideFetcherProvider.get());
        return instance;
    }

    /**
     * Subcomponent entry point. The fragment must be non-null because the injectors write fields
     * on it directly, and the returned instance is discarded since the fields are set in place.
     */
    @Override
    public void inject(MailItemDetailFragment fragment) {
        injectMailItemDetailFragment(fragment);
    }
}
