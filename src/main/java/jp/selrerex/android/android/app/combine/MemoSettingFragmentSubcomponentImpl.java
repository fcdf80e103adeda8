/*
 * Performs member injection for a MemoSettingFragment through bindings held on the app-level
 * component. On inject it builds a dispatching child-fragment injector from a 37-entry map of
 * fragment classes to subcomponent-builder providers. It then fetches the compiled-error dump and
 * creates a new MemoSettingPresenter whose only injected member is the request fetcher. The class
 * keeps just the parent component, so each inject call produces its own map, dispatcher and
 * presenter.
 */
package jp.selrerex.android.android.app.combine;

import android.support.v4.app.Fragment;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.MapBuilder;

import java.util.Map;

import javax.inject.Provider;

import jp.selrerex.android.renew.addressbook.presentation.ui.detail.addressdetail.DetailAddressFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.carddetail.DetailCardFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.addresslist.ListAddressFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.cardlist.ListCardFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.globallist.ListGlobalFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.link.LinkServiceFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.setting.ContactSettingFragment;
import jp.selrerex.android.renew.core.data.RequestManager;
import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.CompiledErrorDump;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter_MembersInjector;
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
import jp.selrerex.android.renew.memo.di.MemoSettingFragmentSubcomponent;
import jp.selrerex.android.renew.memo.presentation.ui.detail.MemoDetailFragment;
import jp.selrerex.android.renew.memo.presentation.ui.left_menu.MemoLeftMenuFragment;
import jp.selrerex.android.renew.memo.presentation.ui.memolist.MemoListFragment;
import jp.selrerex.android.renew.memo.presentation.ui.modify.MemoModifyFragment;
import jp.selrerex.android.renew.memo.presentation.ui.setting.MemoSettingFragment;
import jp.selrerex.android.renew.memo.presentation.ui.setting.MemoSettingFragment_MembersInjector;
import jp.selrerex.android.renew.memo.presentation.ui.setting.di.MemoSettingPresenter;
import jp.selrerex.android.renew.memo.presentation.ui.setting.di.MemoSettingPresenter_Factory;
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
 * Subcomponent created by MemoSettingFragmentSubcomponentBuilder.build; unlike the memo-modify
 * subcomponent, its presenter takes no constructor arguments and needs no memo repository or use
 * cases.
 */
final class MemoSettingFragmentSubcomponentImpl implements MemoSettingFragmentSubcomponent {
  /**
   * Supplies the dump, the fetcher and every fragment-builder provider read below.
   */
  final AppComponentImpl appComponent;

  MemoSettingFragmentSubcomponentImpl(
      AppComponentImpl appComponent, MemoSettingFragmentSubcomponentBuilder builder) {


    // The fragment to fill arrives later through inject, so construction needs only the parent
    // component.
    this.appComponent = appComponent;

  }

  @Override
  public void inject(MemoSettingFragment fragment) {
    // Injection mutates the passed fragment in place, so the returned instance is not needed.
    injectMemoSettingFragment(fragment);
  }

  /**
   * A new dispatcher over a new map is created each time a settings fragment is injected.
   */
  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
        getMapOfClassOfAndProviderOfFactoryOf());
  }

  // Maps every fragment class to the provider of its subcomponent builder.
  private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
      getMapOfClassOfAndProviderOfFactoryOf() {
    // Same 37 entries in the same order as the memo-modify map, and 37 matches the number of put
    // calls. The raw Provider casts are needed because each field holds a provider of a specific
    // builder type, while the map's value type is a provider of a wildcard injector factory.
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
   * Creates the presenter with the no-argument factory, then passes it to
   * injectMemoSettingPresenter so its fetcher is set before the fragment receives it.
   */
  private MemoSettingPresenter getMemoSettingPresenter() {
    return injectMemoSettingPresenter(MemoSettingPresenter_Factory.newMemoSettingPresenter());
  }

  /**
   * Sets the fragment's child injector, error dump and presenter in that order and returns the
   * same fragment.
   */
  private MemoSettingFragment injectMemoSettingFragment(MemoSettingFragment instance) {
    // Lets this fragment inject nested fragments whose class is one of the 37 keys; the dispatcher
    // looks up the nested fragment's class in the map to find its builder.
    dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(
        instance, getDispatchingAndroidInjectorOfFragment());
    // The provider result is cast to CompiledErrorDump to match the injector method's parameter.
    BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(
        instance, (CompiledErrorDump) appComponent.provideDumpToIgnoreCompiledErrorProvider.get());
    // The presenter passed here is already fully injected, since getMemoSettingPresenter finishes
    // field injection before returning.
    MemoSettingFragment_MembersInjector.injectMemoSettingPresenter(
        instance, getMemoSettingPresenter());
    return instance;
  }

  private MemoSettingPresenter injectMemoSettingPresenter(MemoSettingPresenter instance) {
    // Uses the BaseApiPresenter injector rather than the V2 one used for the memo-modify
    // presenter, and sets a RequestManager fetcher instead of a composite disposable; the cast
    // narrows the provider's result to that type.
    BaseApiPresenter_MembersInjector.injectFetcher(
        instance, (RequestManager) appComponent.provideFetcherProvider.get());
    // Returning the instance lets getMemoSettingPresenter chain construction and injection in one
    // expression.
    return instance;
  }
}
