/*
 * Performs member injection for a MemoModifyFragment using bindings held by the app-level
 * component. Each inject call does three things in order. It builds a child-fragment dispatching
 * injector from a 37-entry map of fragment classes to builder providers, fetches the
 * compiled-error dump, and assembles a new MemoModifyPresenter from freshly built delete, update
 * and create memo use cases. It then writes all three into the fragment. Objects either come from
 * a provider field on the shared appComponent or are constructed anew per call, so two inject
 * calls produce two separate presenters and use-case sets.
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
import jp.selrerex.android.renew.memo.di.MemoModifyFragmentSubcomponent;
import jp.selrerex.android.renew.memo.di.MemoRepositoryFactory;
import jp.selrerex.android.renew.memo.presentation.ui.detail.MemoDetailFragment;
import jp.selrerex.android.renew.memo.presentation.ui.left_menu.MemoLeftMenuFragment;
import jp.selrerex.android.renew.memo.presentation.ui.memolist.MemoListFragment;
import jp.selrerex.android.renew.memo.presentation.ui.modify.MemoModifyFragment;
import jp.selrerex.android.renew.memo.presentation.ui.modify.MemoModifyFragment_MembersInjector;
import jp.selrerex.android.renew.memo.presentation.ui.modify.di.MemoModifyPresenter;
import jp.selrerex.android.renew.memo.presentation.ui.modify.di.MemoModifyPresenter_Factory;
import jp.selrerex.android.renew.memo.presentation.ui.setting.MemoSettingFragment;
import jp.selrerex.android.renew.memo.usecase.CreateMemoUseCase;
import jp.selrerex.android.renew.memo.usecase.DeleteMemoUseCase;
import jp.selrerex.android.renew.memo.usecase.UpdateMemoUseCase;
import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.CompiledErrorDump;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenterV2_MembersInjector;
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
 * Subcomponent for a memo-modify fragment; it only reads provider and module fields of
 * appComponent, so those fields must be initialised before any inject call.
 */
final class MemoModifyFragmentComponent implements MemoModifyFragmentSubcomponent {
  /**
   * Source of every binding used below: the disposable, dump and fragment-builder providers plus
   * the memo repository module.
   */
  final AppComponentImpl appComponent;

  MemoModifyFragmentComponent(
      AppComponentImpl appComponent, MemoModifyFragmentSubcomponentBuilder builder) {


    // Only the parent component is kept and nothing is cached here, so each getter below
    // constructs its use case, presenter, map or dispatcher anew on every call.
    this.appComponent = appComponent;

  }

  @Override
  public void inject(MemoModifyFragment fragment) {
    // Delegates to the private injector; the returned instance is not needed because injection
    // fills the passed fragment in place.
    injectMemoModifyFragment(fragment);
  }

  /**
   * Builds a new CreateMemoUseCase from the disposable provider and the memo repository, asking
   * the repository module again on each call.
   */
  private CreateMemoUseCase getCreateMemoUseCase() {
    return new CreateMemoUseCase(
        appComponent.provideCompositeDisposableProvider.get(),
        Preconditions.checkNotNull(
            MemoRepositoryFactory.proxyProvideMemoRepository(appComponent.memoRepoModule),
            "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * Same construction as the create use case, differing only in the class built; both read the
   * same two sources.
   */
  private DeleteMemoUseCase getDeleteMemoUseCase() {
    return new DeleteMemoUseCase(
        appComponent.provideCompositeDisposableProvider.get(),
        Preconditions.checkNotNull(
            MemoRepositoryFactory.proxyProvideMemoRepository(appComponent.memoRepoModule),
            "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * Wraps the class-to-builder map in a DispatchingAndroidInjector; a new map and a new injector
   * are made for every fragment injected.
   */
  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
        getMapOfClassOfAndProviderOfFactoryOf());
  }

  // Maps every fragment class to the provider of its subcomponent builder.
  private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
      getMapOfClassOfAndProviderOfFactoryOf() {
    // The size 37 equals the number of put calls that follow: ten calendar, seven address-book,
    // ten mail, five task and five memo fragment classes. The raw Provider casts let each
    // specifically typed builder provider fit the wildcard value type of the map.
    return MapBuilder.<
            Class<? extends Fragment>,
            Provider<AndroidInjector.Factory<? extends Fragment>>>
        newMapBuilder(37)
        .put(
            CalendarByMonthFragment.class,
            (Provider) appComponent.calendarByMonthFragmentSubcomponentBuilderProvider)
        .put(
            CalendarByMonthItemFragment.class,
            (Provider) appComponent.calendarByMonthItemFragmentSubcomponentBuilderProvider)
        .put(
            CalendarByDayFragment.class,
            (Provider) appComponent.calendarByDayFragmentSubcomponentBuilderProvider)
        .put(
            CalendarItemDetailFragment.class,
            (Provider) appComponent.calendarItemDetailFragmentSubcomponentBuilderProvider)
        .put(
            CalendarModifyFragment.class,
            (Provider) appComponent.calendarModifyFragmentSubcomponentBuilderProvider)
        .put(
            CalendarGroupListFragment.class,
            (Provider) appComponent.calendarGroupListFragmentSubcomponentBuilderProvider)
        .put(
            CalendarByAgendaFragment.class,
            (Provider) appComponent.calendarByAgendaFragmentSubcomponentBuilderProvider)
        .put(
            CalendarSettingFragment.class,
            (Provider) appComponent.calendarSettingFragmentSubcomponentBuilderProvider)
        .put(
            CalendarByWeekGroupItemFragment.class,
            (Provider) appComponent.calendarByWeekGroupItemFragmentSubcomponentBuilderProvider)
        .put(
            CalendarByGroupWeekFragment.class,
            (Provider) appComponent.calendarByGroupWeekFragmentSubcomponentBuilderProvider)
        .put(
            ListAddressFragment.class,
            (Provider) appComponent.listAddressFragmentSubcomponentBuilderProvider)
        .put(
            LinkServiceFragment.class,
            (Provider) appComponent.linkServiceFragmentSubcomponentBuilderProvider)
        .put(
            DetailAddressFragment.class,
            (Provider) appComponent.detailAddressFragmentSubcomponentBuilderProvider)
        .put(
            ContactSettingFragment.class,
            (Provider) appComponent.contactSettingFragmentSubcomponentBuilderProvider)
        .put(ListCardFragment.class, (Provider) appComponent.listCardFragmentSubcomponentBuilderProvider)
        .put(
            DetailCardFragment.class,
            (Provider) appComponent.detailCardFragmentSubcomponentBuilderProvider)
        .put(
            ListGlobalFragment.class,
            (Provider) appComponent.listGlobalFragmentSubcomponentBuilderProvider)
        .put(MenuTreeFragment.class, (Provider) appComponent.menuTreeFragmentSubcomponentBuilderProvider)
        .put(
            LoadingMailListByMsgIdFragment.class,
            (Provider) appComponent.loadingMailListByMsgIdFragmentSubcomponentBuilderProvider)
        .put(
            LoadingMailListByPagingFragment.class,
            (Provider) appComponent.loadingMailListByPagingFragmentSubcomponentBuilderProvider)
        .put(
            MailCompositionFragment.class,
            (Provider) appComponent.mailCompositionFragmentSubcomponentBuilderProvider)
        .put(
            MailDetailRenewFragment.class,
            (Provider) appComponent.mailDetailRenewFragmentSubcomponentBuilderProvider)
        .put(
            SearchingMailFragment.class,
            (Provider) appComponent.searchingMailFragmentSubcomponentBuilderProvider)
        .put(
            AdvanceSearchFragment.class,
            (Provider) appComponent.advanceSearchFragmentSubcomponentBuilderProvider)
        .put(
            ExternalDomainCheckFragment.class,
            (Provider) appComponent.externalDomainCheckFragmentSubcomponentBuilderProvider)
        .put(
            MailItemDetailFragment.class,
            (Provider) appComponent.mailItemDetailFragmentSubcomponentBuilderProvider)
        .put(
            MailSettingFragment.class,
            (Provider) appComponent.mailSettingFragmentSubcomponentBuilderProvider)
        .put(
            TaskLeftMenuFragment.class,
            (Provider) appComponent.taskLeftMenuFragmentSubcomponentBuilderProvider)
        .put(
            TaskListFragment.class, (Provider) appComponent.taskListFragmentSubcomponentBuilderProvider)
        .put(
            TaskModifyFragment.class,
            (Provider) appComponent.taskModifyFragmentSubcomponentBuilderProvider)
        .put(
            TaskSettingFragment.class,
            (Provider) appComponent.taskSettingFragmentSubcomponentBuilderProvider)
        .put(
            TaskDetailFragment.class,
            (Provider) appComponent.taskDetailFragmentSubcomponentBuilderProvider)
        .put(
            MemoListFragment.class, (Provider) appComponent.memoListFragmentSubcomponentBuilderProvider)
        .put(
            MemoDetailFragment.class,
            (Provider) appComponent.memoDetailFragmentSubcomponentBuilderProvider)
        .put(
            MemoModifyFragment.class,
            (Provider) appComponent.memoModifyFragmentSubcomponentBuilderProvider)
        .put(
            MemoLeftMenuFragment.class,
            (Provider) appComponent.memoLeftMenuFragmentSubcomponentBuilderProvider)
        .put(
            MemoSettingFragment.class,
            (Provider) appComponent.memoSettingFragmentSubcomponentBuilderProvider)
        .build();
  }

  /**
   * Constructs the presenter with its three use cases, passed as delete, update, create to match
   * the factory's parameter order, then field-injects it.
   */
  private MemoModifyPresenter getMemoModifyPresenter() {
    // Field injection runs after construction, so the presenter's constructor cannot yet see the
    // composite disposable that injectMemoModifyPresenter sets.
    return injectMemoModifyPresenter(
        MemoModifyPresenter_Factory.newMemoModifyPresenter(
            getDeleteMemoUseCase(), getUpdateMemoUseCase(), getCreateMemoUseCase()));
  }

  /**
   * Third use case, built the same way; like the others it gets whatever the disposable provider
   * returns at the moment of the call.
   */
  private UpdateMemoUseCase getUpdateMemoUseCase() {
    return new UpdateMemoUseCase(
        appComponent.provideCompositeDisposableProvider.get(),
        Preconditions.checkNotNull(
            MemoRepositoryFactory.proxyProvideMemoRepository(appComponent.memoRepoModule),
            "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * Fills the fragment's three injected members in a fixed order and returns the same instance it
   * was given.
   */
  private MemoModifyFragment injectMemoModifyFragment(MemoModifyFragment instance) {
    // Gives the fragment a dispatcher for injecting nested fragments of the 37 mapped classes; a
    // nested class absent from the map cannot be injected through it.
    dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(
        instance, getDispatchingAndroidInjectorOfFragment());
    // The cast narrows the provider's result to CompiledErrorDump, the type the setter accepts.
    BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(
        instance, (CompiledErrorDump) appComponent.provideDumpToIgnoreCompiledErrorProvider.get());
    // Building the presenter here also builds the three use cases, each pulling from the
    // disposable provider and the repository module.
    MemoModifyFragment_MembersInjector.injectMemoModifyPresenter(
        instance, getMemoModifyPresenter());
    return instance;
  }

  private MemoModifyPresenter injectMemoModifyPresenter(MemoModifyPresenter instance) {
    // Sets the presenter's composite disposable from the app provider; this is a separate get call
    // from the ones made for the use cases.
    BaseApiPresenterV2_MembersInjector.injectCompositeDisposable(
        instance, appComponent.provideCompositeDisposableProvider.get());
    return instance;
  }
}
