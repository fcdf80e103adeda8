/*
 * Injects a MemoListFragment with objects taken from the parent AppComponentImpl. inject hands the
 * fragment to injectMemoListFragment, which sets a child-fragment DispatchingAndroidInjector built
 * from a fragment-class-to-builder-provider map, a value from
 * provideDumpToIgnoreCompiledErrorProvider, and a MemoListPresenter. The presenter is constructed
 * from a GetMemoListUseCase and a DeleteMemoUseCase, each built on the memo repository from the
 * parent's memoRepoModule, and receives a composite disposable before it reaches the fragment.
 * This class caches nothing, so each inject call rebuilds the map, the injector, both use cases
 * and the presenter.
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
import jp.selrerex.android.renew.memo.di.MemoListFragmentSubcomponent;
import jp.selrerex.android.renew.memo.di.MemoRepositoryFactory;
import jp.selrerex.android.renew.memo.usecase.DeleteMemoUseCase;
import jp.selrerex.android.renew.memo.usecase.GetMemoListUseCase;
import jp.selrerex.android.renew.memo.presentation.ui.detail.MemoDetailFragment;
import jp.selrerex.android.renew.memo.presentation.ui.left_menu.MemoLeftMenuFragment;
import jp.selrerex.android.renew.memo.presentation.ui.memolist.MemoListFragment;
import jp.selrerex.android.renew.memo.presentation.ui.memolist.MemoListFragmentMembersInjector;
import jp.selrerex.android.renew.memo.presentation.ui.memolist.di.MemoListPresenter;
import jp.selrerex.android.renew.memo.presentation.ui.memolist.di.MemoListPresenter_Factory;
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
 * Subcomponent for MemoListFragment; besides the parent reference it keeps no state, so repeated
 * inject calls share nothing created here.
 */
final class MemoListFragmentSubcomponentImpl implements MemoListFragmentSubcomponent {
  /**
   * Parent component supplying the providers, memoRepoModule and builder providers that every
   * method below reads.
   */
  final AppComponentImpl appComponentImpl;

  MemoListFragmentSubcomponentImpl(
      AppComponentImpl appComponentImpl,
      MemoListFragmentSubcomponentBuilder memoListFragmentSubcomponentBuilder) {
    // Only the parent is stored; a null parent would fail with a NullPointerException on the first
    // inject call, not here.
    this.appComponentImpl = appComponentImpl;
  }

  @Override
  public void inject(MemoListFragment memoListFragment) {
    // Fills the fragment's fields in place; the returned instance is not used here.
    injectMemoListFragment(memoListFragment);
  }

  /**
   * A new DispatchingAndroidInjector per call, built from the 37-entry map below, becomes the
   * fragment's child-fragment injector. Child fragments whose class is not a key there cannot be
   * injected through it.
   */
  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
        getMapOfClassOfAndProviderOfFactoryOf());
  }

  /**
   * Built like getGetMemoListUseCase: a new use case per call, with its own get() on the
   * composite-disposable provider and its own call to the memo repository factory. checkNotNull
   * turns a null repository into a NullPointerException carrying the message.
   */
  private DeleteMemoUseCase getDeleteMemoUseCase() {
    return new DeleteMemoUseCase(
        appComponentImpl.provideCompositeDisposableProvider.get(),
        Preconditions.checkNotNull(
            MemoRepositoryFactory.proxyProvideMemoRepository(appComponentImpl.memoRepoModule),
            "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * Evaluated before getDeleteMemoUseCase because Java evaluates the presenter factory's arguments
   * left to right. The two use cases get separately obtained repositories and disposables, which
   * are the same objects only if the parent's provider and memoRepoModule hand out shared ones.
   */
  private GetMemoListUseCase getGetMemoListUseCase() {
    return new GetMemoListUseCase(
        appComponentImpl.provideCompositeDisposableProvider.get(),
        Preconditions.checkNotNull(
            MemoRepositoryFactory.proxyProvideMemoRepository(appComponentImpl.memoRepoModule),
            "Cannot return null from a non-@Nullable @Provides method"));
  }

  // Maps each fragment class to the provider of its subcomponent builder.
  private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
      getMapOfClassOfAndProviderOfFactoryOf() {
    // The expected size 37 equals the number of put calls: 10 calendar, 7 address-book, 10 mail, 5
    // task and 5 memo fragment classes. A new fragment needs a new put and a matching rise of this
    // number to keep the map presized. The raw Provider cast lets each builder provider, whatever
    // its own type argument, be stored under the map's wildcard value type. Lookup is by exact
    // fragment class, so a fragment class with no entry finds no builder.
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
   * Passes the list use case first and the delete use case second, then injects the result.
   * Building one presenter therefore asks provideCompositeDisposableProvider three times: once per
   * use case and once for the presenter itself.
   */
  private MemoListPresenter getMemoListPresenter() {
    return injectMemoListPresenter(
        MemoListPresenter_Factory.newMemoListPresenter(
            getGetMemoListUseCase(), getDeleteMemoUseCase()));
  }

  /**
   * Sets the fragment's members in the order of the calls below and returns the same instance.
   */
  private MemoListFragment injectMemoListFragment(MemoListFragment instance) {
    // The child injector is rebuilt on every call, so each MemoListFragment gets its own
    // dispatching injector and map.
    dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(
        instance, getDispatchingAndroidInjectorOfFragment());
    // One get() on provideDumpToIgnoreCompiledErrorProvider fills the field declared through
    // BaseFragmentMembersInjector.
    BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(
        instance, appComponentImpl.provideDumpToIgnoreCompiledErrorProvider.get());
    // The presenter is set last and is already complete, its composite disposable injected inside
    // getMemoListPresenter.
    MemoListFragmentMembersInjector.injectMemoListPresenter(
        instance, getMemoListPresenter());
    return instance;
  }

  /**
   * Runs after the presenter's constructor, so the constructor cannot use the composite
   * disposable. That value comes from a separate get() on the parent's provider, so it differs
   * from the use cases' disposables unless that provider returns a shared instance.
   */
  private MemoListPresenter injectMemoListPresenter(MemoListPresenter instance) {
    BaseApiPresenterV2_MembersInjector.injectCompositeDisposable(
        instance, appComponentImpl.provideCompositeDisposableProvider.get());
    return instance;
  }
}
