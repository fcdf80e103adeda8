/*
 * Supplies the dependencies of a mail item detail fragment: inject sets, in turn, a child-fragment
 * injector, an error-dump object and a presenter on the fragment. The presenter is built from ten
 * use cases. Nine of them wrap repositories taken from the application component's mail data
 * module and checked for null, and the presenter then receives a fetcher from the same component.
 * The child-fragment injector dispatches through a map from 37 fragment classes to subcomponent
 * builder providers held by the application component. Every getter builds fresh objects on each
 * call, and the only state shared between calls is the application component reference.
 */
package jp.selrerex.android.android.app.combine;

import android.support.v4.app.Fragment;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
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
import jp.selrerex.android.renew.core.base.CompiledErrorDump;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter_MembersInjector;
import jp.selrerex.android.renew.core.data.RequestManager;
import jp.selrerex.android.renew.mail.di.AttachFileRepositoryFactory;
import jp.selrerex.android.renew.mail.di.FileConvertRepositoryFactory;
import jp.selrerex.android.renew.mail.di.FileEditRepositoryFactory;
import jp.selrerex.android.renew.mail.di.FileUploadServicesRepositoryFactory;
import jp.selrerex.android.renew.mail.di.MailItemDetailFragmentSubcomponent;
import jp.selrerex.android.renew.mail.di.MenuTreeRepositoryFactory;
import jp.selrerex.android.renew.mail.di.UploadAttachFileRepositoryFactory;
import jp.selrerex.android.renew.mail.usecase.AttachUseCase;
import jp.selrerex.android.renew.mail.usecase.DefaultAttachEventUseCase;
import jp.selrerex.android.renew.mail.usecase.AttachDownloadUseCase;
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

/**
 * Subcomponent for one fragment type; apart from the application component it keeps no state, so
 * inject can be called for several fragment instances, and each gets its own objects.
 */
final class MailItemDetailFragmentInjectorImpl implements MailItemDetailFragmentSubcomponent {
  /**
   * Source of every provider, builder provider and the mailDataModule used below; all dependencies
   * reach this class through it.
   */
  private final AppComponentImpl appComponentImpl;

  /**
   * Only the application component is kept; every dependency is resolved through it when inject
   * runs, not here.
   */
  MailItemDetailFragmentInjectorImpl(AppComponentImpl appComponentImpl, MailItemDetailSubcomponentBuilderImpl mailItemDetailSubcomponentBuilderImpl) {


    this.appComponentImpl = appComponentImpl;

  }


  /**
   * The helper's returned instance is discarded, because the fragment is changed in place through
   * its members injectors.
   */
  @Override
  public void inject(MailItemDetailFragment fragment) {
    injectMailItemDetailFragment(fragment);
  }

  /**
   * Sets three members on the given instance and returns that same instance. Each value is built
   * anew, so injecting two fragments gives two presenters and two dispatching injectors.
   */
  private MailItemDetailFragment injectMailItemDetailFragment(MailItemDetailFragment instance) {
    // The child injector lets fragments nested inside this one be injected by looking up their
    // class in the map built below.
    dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());

    // The provider's result is cast to CompiledErrorDump, so a value of another type would fail
    // here with ClassCastException while the fragment is being injected.
    BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, (CompiledErrorDump) appComponentImpl.provideDumpToIgnoreCompiledErrorProvider.get());
    // Builds the presenter and its ten use cases at this point, one set per injected fragment.
    MailItemDetailFragment_MembersInjector.injectMailItemPresenter(instance, getMailItemDetailFragmentPresenter());

    return instance;
  }

  /**
   * Wraps a newly built class-to-builder map in a new DispatchingAndroidInjector. Lookup is by the
   * nested fragment's class, so a fragment whose class is not a key cannot be injected through it.
   */
  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
    return DispatchingAndroidInjector_Factory.<Fragment>newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
  }

  /**
   * Maps each of 37 fragment classes to the matching subcomponent builder provider on the
   * application component; the size hint given to newMapBuilder equals the number of put calls, so
   * adding or removing an entry should keep the two in step. The raw Provider casts are needed
   * because each field is typed to its own builder, which Java generics will not convert to a
   * Provider of AndroidInjector.Factory for a Fragment subtype. The map holds providers, not
   * builders.
   */
  private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>> getMapOfClassOfAndProviderOfFactoryOf() {
    return MapBuilder.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>newMapBuilder(37).put( CalendarByMonthFragment.class, (Provider) appComponentImpl.calendarByMonthFragmentSubcomponentBuilderProvider).put( CalendarByMonthItemFragment.class, (Provider) appComponentImpl.calendarByMonthItemFragmentSubcomponentBuilderProvider).put( CalendarByDayFragment.class, (Provider) appComponentImpl.calendarByDayFragmentSubcomponentBuilderProvider).put( CalendarItemDetailFragment.class, (Provider) appComponentImpl.calendarItemDetailFragmentSubcomponentBuilderProvider).put( CalendarModifyFragment.class, (Provider) appComponentImpl.calendarModifyFragmentSubcomponentBuilderProvider).put( CalendarGroupListFragment.class, (Provider) appComponentImpl.calendarGroupListFragmentSubcomponentBuilderProvider).put( CalendarByAgendaFragment.class, (Provider) appComponentImpl.calendarByAgendaFragmentSubcomponentBuilderProvider).put( CalendarSettingFragment.class, (Provider) appComponentImpl.calendarSettingFragmentSubcomponentBuilderProvider).put( CalendarByWeekGroupItemFragment.class, (Provider) appComponentImpl.calendarByWeekGroupItemFragmentSubcomponentBuilderProvider).put( CalendarByGroupWeekFragment.class, (Provider) appComponentImpl.calendarByGroupWeekFragmentSubcomponentBuilderProvider).put( ListAddressFragment.class, (Provider) appComponentImpl.listAddressFragmentSubcomponentBuilderProvider).put( LinkServiceFragment.class, (Provider) appComponentImpl.linkServiceFragmentSubcomponentBuilderProvider).put( DetailAddressFragment.class, (Provider) appComponentImpl.detailAddressFragmentSubcomponentBuilderProvider).put( ContactSettingFragment.class, (Provider) appComponentImpl.contactSettingFragmentSubcomponentBuilderProvider).put( ListCardFragment.class, (Provider) appComponentImpl.listCardFragmentSubcomponentBuilderProvider).put( DetailCardFragment.class, (Provider) appComponentImpl.detailCardFragmentSubcomponentBuilderProvider).put( ListGlobalFragment.class, (Provider) appComponentImpl.listGlobalFragmentSubcomponentBuilderProvider).put( MenuTreeFragment.class, (Provider) appComponentImpl.menuTreeFragmentSubcomponentBuilderProvider).put( LoadingMailListByMsgIdFragment.class, (Provider) appComponentImpl.loadingMailListByMsgIdFragmentSubcomponentBuilderProvider).put( LoadingMailListByPagingFragment.class, (Provider) appComponentImpl.loadingMailListByPagingFragmentSubcomponentBuilderProvider).put( MailCompositionFragment.class, (Provider) appComponentImpl.mailCompositionFragmentSubcomponentBuilderProvider).put( MailDetailRenewFragment.class, (Provider) appComponentImpl.mailDetailRenewFragmentSubcomponentBuilderProvider).put( SearchingMailFragment.class, (Provider) appComponentImpl.searchingMailFragmentSubcomponentBuilderProvider).put( AdvanceSearchFragment.class, (Provider) appComponentImpl.advanceSearchFragmentSubcomponentBuilderProvider).put( ExternalDomainCheckFragment.class, (Provider) appComponentImpl.externalDomainCheckFragmentSubcomponentBuilderProvider).put( MailItemDetailFragment.class, (Provider) appComponentImpl.mailItemDetailFragmentSubcomponentBuilderProvider).put( MailSettingFragment.class, (Provider) appComponentImpl.mailSettingFragmentSubcomponentBuilderProvider).put( TaskLeftMenuFragment.class, (Provider) appComponentImpl.taskLeftMenuFragmentSubcomponentBuilderProvider).put( TaskListFragment.class, (Provider) appComponentImpl.taskListFragmentSubcomponentBuilderProvider).put( TaskModifyFragment.class, (Provider) appComponentImpl.taskModifyFragmentSubcomponentBuilderProvider).put( TaskSettingFragment.class, (Provider) appComponentImpl.taskSettingFragmentSubcomponentBuilderProvider).put( TaskDetailFragment.class, (Provider) appComponentImpl.taskDetailFragmentSubcomponentBuilderProvider).put( MemoListFragment.class, (Provider) appComponentImpl.memoListFragmentSubcomponentBuilderProvider).put( MemoDetailFragment.class, (Provider) appComponentImpl.memoDetailFragmentSubcomponentBuilderProvider).put( MemoModifyFragment.class, (Provider) appComponentImpl.memoModifyFragmentSubcomponentBuilderProvider).put( MemoLeftMenuFragment.class, (Provider) appComponentImpl.memoLeftMenuFragmentSubcomponentBuilderProvider).put( MemoSettingFragment.class, (Provider) appComponentImpl.memoSettingFragmentSubcomponentBuilderProvider).build();
  }

  /**
   * Each use case getter asks the mail data module for a repository and wraps it. checkNotNull
   * throws NullPointerException with the given message if the module returns null, so a missing
   * repository fails while the presenter is being built rather than later.
   */
  private AttachDownloadUseCase getDownloadAttachUseCase() {
    return new AttachDownloadUseCase(Preconditions.checkNotNull(AttachFileRepositoryFactory.proxyAttachFileRepository(appComponentImpl.mailDataModule), "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * Built from the same attach file repository call as the download use case; each getter asks the
   * module again.
   */
  private ViewAttachUseCase getViewAttachUseCase() {
    return new ViewAttachUseCase(Preconditions.checkNotNull(AttachFileRepositoryFactory.proxyAttachFileRepository(appComponentImpl.mailDataModule), "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * Wraps the file convert repository; its null check works like the one in the download getter.
   */
  private FileConvertUseCase getFileConvertUseCase() {
    return new FileConvertUseCase(Preconditions.checkNotNull(FileConvertRepositoryFactory.proxyFileConvertRepository(appComponentImpl.mailDataModule), "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * The repository comes from the file upload services factory and is wrapped in an
   * UploadServicesUseCase.
   */
  private UploadServicesUseCase getFileUploadServicesUseCase() {
    return new UploadServicesUseCase(Preconditions.checkNotNull(FileUploadServicesRepositoryFactory.proxyFileUploadServicesRepository(appComponentImpl.mailDataModule), "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * The factory method is proxyFileEditRespository, spelled as it stands; its result backs the
   * edit use case.
   */
  private FileEditUseCase getFileEditUseCase() {
    return new FileEditUseCase(Preconditions.checkNotNull(FileEditRepositoryFactory.proxyFileEditRespository(appComponentImpl.mailDataModule), "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * The getter is named for the menu tree, but the object built is a FolderListUseCase over the
   * menu tree repository.
   */
  private FolderListUseCase getMenuTreeUseCase() {
    return new FolderListUseCase(Preconditions.checkNotNull(MenuTreeRepositoryFactory.proxyProvideMenuTreeRepository(appComponentImpl.mailDataModule), "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * Wraps the upload attach file repository in an UploadFileUseCase, which is the tenth argument
   * of the presenter factory.
   */
  private UploadFileUseCase getUploadAttachFileUseCase() {
    return new UploadFileUseCase(Preconditions.checkNotNull(UploadAttachFileRepositoryFactory.proxyUploadAttachFileRepository(appComponentImpl.mailDataModule), "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * This is the third use case built on proxyAttachFileRepository; each call asks the module
   * again.
   */
  private ZipAttachUseCase getGetZipAttachFileListUseCase() {
    return new ZipAttachUseCase(Preconditions.checkNotNull(AttachFileRepositoryFactory.proxyAttachFileRepository(appComponentImpl.mailDataModule), "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * This is the fourth use case built on proxyAttachFileRepository. It is passed first to the
   * presenter factory.
   */
  private AttachUseCase getGetAttachUseCase() {
    return new AttachUseCase(Preconditions.checkNotNull(AttachFileRepositoryFactory.proxyAttachFileRepository(appComponentImpl.mailDataModule), "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * Sets the fetcher declared on the base API presenter after construction, because the presenter
   * factory takes only the use cases; the fetcher is read from the application component's
   * provider on every call.
   */
  private MailItemDetailFragmentPresenter injectMailItemDetailFragmentPresenter(
      MailItemDetailFragmentPresenter instance) {
    // Without this step the presenter would be returned with its fetcher unset.
    BaseApiPresenter_MembersInjector.injectFetcher(instance, appComponentImpl.provideFetcherProvider.get());
    return instance;
  }

  /**
   * Java evaluates the arguments left to right and passes them by position, so the list must
   * follow the factory's parameter order: attach, zip list, download, view, file convert, upload
   * services, file edit, a new DefaultAttachEventUseCase, folder list, upload file. The fetcher is
   * added only after the factory returns.
   */
  private MailItemDetailFragmentPresenter getMailItemDetailFragmentPresenter() {
    return injectMailItemDetailFragmentPresenter(MailItemDetailPresenterFactory.newMailItemDetailFragmentPresenter(getGetAttachUseCase(),getGetZipAttachFileListUseCase(),getDownloadAttachUseCase(),getViewAttachUseCase(),getFileConvertUseCase(),getFileUploadServicesUseCase(),getFileEditUseCase(),new DefaultAttachEventUseCase(),getMenuTreeUseCase(),getUploadAttachFileUseCase()));
  }
}
