/*
 * Injects a MemoLeftMenuFragment with objects taken from the parent AppComponentImpl. inject
 * passes the fragment to injectMemoLeftMenuFragment, which sets four members in turn: a
 * child-fragment DispatchingAndroidInjector built from a fragment-class-to-builder-provider map,
 * two values from provideDumpToIgnoreCompiledErrorProvider, and a MemoLeftMenuPresenter. The
 * presenter is built on a GetMemoMenuUseCase, whose repository comes from the parent's
 * memoRepoModule, and it receives its fetcher before it reaches the fragment. This class caches
 * nothing, so every inject call rebuilds the map, the injector, the use case and the presenter.
 */
package jp.selrerex.android.android.app.combine;

import android.support.v4.app.Fragment;

import java.util.Map;

import dagger.android.AndroidInjector;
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
import jp.selrerex.android.renew.core.custom.menu_tree.MenuTreeFragmentInjector;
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
import jp.selrerex.android.renew.memo.di.MemoLeftMenuFragmentSubcomponent;
import jp.selrerex.android.renew.memo.di.MemoTreeRepositoryFactory;
import jp.selrerex.android.renew.memo.usecase.GetMemoMenuUseCase;
import jp.selrerex.android.renew.memo.presentation.ui.detail.MemoDetailFragment;
import jp.selrerex.android.renew.memo.presentation.ui.left_menu.MemoLeftMenuFragment;
import jp.selrerex.android.renew.memo.presentation.ui.left_menu.MemoLeftMenuFragmentInjector;
import jp.selrerex.android.renew.memo.presentation.ui.left_menu.di.MemoLeftMenuPresenter;
import jp.selrerex.android.renew.memo.presentation.ui.left_menu.di.MemoLeftMenuPresenterFactory;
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
 * Subcomponent for MemoLeftMenuFragment; apart from the parent reference it keeps no state, so
 * objects created here are never shared between two inject calls.
 */
final class MemoLeftMenuFragmentSubcomponentImpl implements MemoLeftMenuFragmentSubcomponent {
  /**
   * Parent component whose providers, memoRepoModule and builder providers feed every method
   * below; each getter dereferences it.
   */
  final AppComponentImpl appComponentImpl;

  MemoLeftMenuFragmentSubcomponentImpl(
      AppComponentImpl appComponentImpl,
      MemoLeftMenuFragmentSubcomponentBuilder memoLeftMenuFragmentSubcomponentBuilder) {
    // Only the parent component is kept; a null parent would surface as a NullPointerException on
    // the first inject call, not here.
    this.appComponentImpl = appComponentImpl;
  }

  /**
   * The fragment's fields are filled in place; the instance that injectMemoLeftMenuFragment
   * returns is not used here.
   */
  @Override
  public void inject(MemoLeftMenuFragment memoLeftMenuFragment) {
    injectMemoLeftMenuFragment(memoLeftMenuFragment);
  }

  /**
   * Builds a new DispatchingAndroidInjector on each call from the 37-entry map below; it becomes
   * the fragment's child-fragment injector, so only child fragments whose class is a key in that
   * map can be injected through it.
   */
  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
        getMapOfClassOfAndProviderOfFactoryOf());
  }

  /**
   * Creates a new GetMemoMenuUseCase per call from one get() on the parent's composite-disposable
   * provider and the memo tree repository made from memoRepoModule. If that repository factory
   * returns null, checkNotNull throws a NullPointerException with the given message instead of
   * passing null into the use case.
   */
  private GetMemoMenuUseCase getGetMemoMenuUseCase() {
    return new GetMemoMenuUseCase(
        appComponentImpl.provideCompositeDisposableProvider.get(),
        Preconditions.checkNotNull(
            MemoTreeRepositoryFactory.proxyProvideMemoTreeRepository(appComponentImpl.memoRepoModule),
            "Cannot return null from a non-@Nullable @Provides method"));
  }

  // Maps each fragment class to the provider of its subcomponent builder.
  private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
      getMapOfClassOfAndProviderOfFactoryOf() {
    // The expected size 37 equals the number of put calls: 10 calendar, 7 address-book, 10 mail, 5
    // task and 5 memo fragment classes. Adding a fragment takes a new put here, and the number
    // should rise with it so the map stays presized. The raw Provider cast lets each builder
    // provider, whatever its own type argument, be stored under the map's wildcard value type.
    // Keys are exact fragment classes, so a fragment class with no entry finds no builder.
    return MapBuilder
        .<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
            newMapBuilder(37)
        .put(
            CalendarByMonthFragment.class,
            (Provider) appComponentImpl.calendarByMonthFragmentSubcomponentBuilderProvider)
        .put(
            CalendarByMonthItemFragment.class,
            (Provider) appComponentImpl.calendarByMonthItemFragmentSubcomponentBuilderProvider)
        .put(
            CalendarByDayFragment.class,
            (Provider) appComponentImpl.calendarByDayFragmentSubcomponentBuilderProvider)
        .put(
            CalendarItemDetailFragment.class,
            (Provider) appComponentImpl.calendarItemDetailFragmentSubcomponentBuilderProvider)
        .put(
            CalendarModifyFragment.class,
            (Provider) appComponentImpl.calendarModifyFragmentSubcomponentBuilderProvider)
        .put(
            CalendarGroupListFragment.class,
            (Provider) appComponentImpl.calendarGroupListFragmentSubcomponentBuilderProvider)
        .put(
            CalendarByAgendaFragment.class,
            (Provider) appComponentImpl.calendarByAgendaFragmentSubcomponentBuilderProvider)
        .put(
            CalendarSettingFragment.class,
            (Provider) appComponentImpl.calendarSettingFragmentSubcomponentBuilderProvider)
        .put(
            CalendarByWeekGroupItemFragment.class,
            (Provider) appComponentImpl.calendarByWeekGroupItemFragmentSubcomponentBuilderProvider)
        .put(
            CalendarByGroupWeekFragment.class,
            (Provider) appComponentImpl.calendarByGroupWeekFragmentSubcomponentBuilderProvider)
        .put(
            ListAddressFragment.class,
            (Provider) appComponentImpl.listAddressFragmentSubcomponentBuilderProvider)
        .put(
            LinkServiceFragment.class,
            (Provider) appComponentImpl.linkServiceFragmentSubcomponentBuilderProvider)
        .put(
            DetailAddressFragment.class,
            (Provider) appComponentImpl.detailAddressFragmentSubcomponentBuilderProvider)
        .put(
            ContactSettingFragment.class,
            (Provider) appComponentImpl.contactSettingFragmentSubcomponentBuilderProvider)
        .put(
            ListCardFragment.class,
            (Provider) appComponentImpl.listCardFragmentSubcomponentBuilderProvider)
        .put(
            DetailCardFragment.class,
            (Provider) appComponentImpl.detailCardFragmentSubcomponentBuilderProvider)
        .put(
            ListGlobalFragment.class,
            (Provider) appComponentImpl.listGlobalFragmentSubcomponentBuilderProvider)
        .put(
            MenuTreeFragment.class,
            (Provider) appComponentImpl.menuTreeFragmentSubcomponentBuilderProvider)
        .put(
            LoadingMailListByMsgIdFragment.class,
            (Provider) appComponentImpl.loadingMailListByMsgIdFragmentSubcomponentBuilderProvider)
        .put(
            LoadingMailListByPagingFragment.class,
            (Provider) appComponentImpl.loadingMailListByPagingFragmentSubcomponentBuilderProvider)
        .put(
            MailCompositionFragment.class,
            (Provider) appComponentImpl.mailCompositionFragmentSubcomponentBuilderProvider)
        .put(
            MailDetailRenewFragment.class,
            (Provider) appComponentImpl.mailDetailRenewFragmentSubcomponentBuilderProvider)
        .put(
            SearchingMailFragment.class,
            (Provider) appComponentImpl.searchingMailFragmentSubcomponentBuilderProvider)
        .put(
            AdvanceSearchFragment.class,
            (Provider) appComponentImpl.advanceSearchFragmentSubcomponentBuilderProvider)
        .put(
            ExternalDomainCheckFragment.class,
            (Provider)
                appComponentImpl.externalDomainCheckFragmentSubcomponentBuilderProvider)
        .put(
            MailItemDetailFragment.class,
            (Provider) appComponentImpl.mailItemDetailFragmentSubcomponentBuilderProvider)
        .put(
            MailSettingFragment.class,
            (Provider) appComponentImpl.mailSettingFragmentSubcomponentBuilderProvider)
        .put(
            TaskLeftMenuFragment.class,
            (Provider) appComponentImpl.taskLeftMenuFragmentSubcomponentBuilderProvider)
        .put(
            TaskListFragment.class,
            (Provider) appComponentImpl.taskListFragmentSubcomponentBuilderProvider)
        .put(
            TaskModifyFragment.class,
            (Provider) appComponentImpl.taskModifyFragmentSubcomponentBuilderProvider)
        .put(
            TaskSettingFragment.class,
            (Provider) appComponentImpl.taskSettingFragmentSubcomponentBuilderProvider)
        .put(
            TaskDetailFragment.class,
            (Provider) appComponentImpl.taskDetailFragmentSubcomponentBuilderProvider)
        .put(
            MemoListFragment.class,
            (Provider) appComponentImpl.memoListFragmentSubcomponentBuilderProvider)
        .put(
            MemoDetailFragment.class,
            (Provider) appComponentImpl.memoDetailFragmentSubcomponentBuilderProvider)
        .put(
            MemoModifyFragment.class,
            (Provider) appComponentImpl.memoModifyFragmentSubcomponentBuilderProvider)
        .put(
            MemoLeftMenuFragment.class,
            (Provider) appComponentImpl.memoLeftMenuFragmentSubcomponentBuilderProvider)
        .put(
            MemoSettingFragment.class,
            (Provider) appComponentImpl.memoSettingFragmentSubcomponentBuilderProvider)
        .build();
  }

  /**
   * Constructs the presenter around a fresh GetMemoMenuUseCase, then runs
   * injectMemoLeftMenuPresenter on it, so the presenter is returned with its fetcher already set.
   */
  private MemoLeftMenuPresenter getMemoLeftMenuPresenter() {
    return injectMemoLeftMenuPresenter(
        MemoLeftMenuPresenterFactory.newMemoLeftMenuPresenter(getGetMemoMenuUseCase()));
  }

  /**
   * Sets the fragment's members in the order of the calls below and returns the same instance.
   */
  private MemoLeftMenuFragment injectMemoLeftMenuFragment(MemoLeftMenuFragment instance) {
    // The child injector comes first; it is rebuilt on every call, so each MemoLeftMenuFragment
    // gets its own dispatching injector and its own copy of the map.
    dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(
        instance, getDispatchingAndroidInjectorOfFragment());
    // Sets the field declared through BaseFragmentMembersInjector. get() is called here and again
    // in the next step, so whether the two fields hold one object depends on how that provider is
    // scoped.
    BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(
        instance, appComponentImpl.provideDumpToIgnoreCompiledErrorProvider.get());
    // Sets the same-named field through MenuTreeFragmentInjector, from a separate get() on the
    // same provider.
    MenuTreeFragmentInjector.injectDumpToIgnoreCompiledError(
        instance, appComponentImpl.provideDumpToIgnoreCompiledErrorProvider.get());
    // The presenter is set last and arrives complete, because getMemoLeftMenuPresenter has already
    // injected its fetcher.
    MemoLeftMenuFragmentInjector.injectLeftMenuPresenter(
        instance, getMemoLeftMenuPresenter());
    return instance;
  }

  /**
   * Field injection runs after the presenter's constructor, so the constructor cannot rely on the
   * fetcher. The fetcher comes from one get() on the parent's provideFetcherProvider each time
   * this runs.
   */
  private MemoLeftMenuPresenter injectMemoLeftMenuPresenter(MemoLeftMenuPresenter instance) {
    BaseApiPresenter_MembersInjector.injectFetcher(
        instance, appComponentImpl.provideFetcherProvider.get());
    return instance;
  }
}
