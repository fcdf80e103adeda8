/*
 * Injects a MailSettingFragment: inject passes the fragment to injectMailSettingFragment, which
 * sets three of its members one after another. The first is a DispatchingAndroidInjector backed by
 * a map from 37 fragment classes to subcomponent builder providers held by the app component, and
 * it is the injector the fragment keeps for its child fragments. The second is a value read from
 * the app component's provideDumpToIgnoreCompiledErrorProvider, and the third is a
 * MailSettingPresenter created on the spot. The only state stored is the app component reference,
 * so each inject call builds a new map, injector and presenter.
 */
package jp.selrerex.android.android.app.combine;

import android.support.v4.app.Fragment;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerFragment_MembersInjector;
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
import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.mail.di.MailSettingFragmentSubcomponent;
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
import jp.selrerex.android.renew.mail.presentation.ui.setting.MailSettingFragment_MembersInjector;
import jp.selrerex.android.renew.mail.presentation.ui.setting.di.MailSettingPresenter;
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
 * Implements the MailSettingFragment subcomponent interface. Every dependency it hands out comes
 * from the app component's provider fields or is constructed inline.
 */
final class MailSettingFragmentSubcomponentImpl implements MailSettingFragmentSubcomponent {
  /**
   * Supplies the builder provider behind every entry in the fragment map, and the provider for the
   * dump value set on the fragment.
   */
  final AppComponentImpl appComponentImpl;

  /**
   * Stores only the app component. Nothing is built until inject is called.
   */
  MailSettingFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, MailSettingFragmentSubcomponentBuilderImpl builder) {
    this.appComponentImpl = appComponentImpl;
  }

  /**
   * Wraps a newly built class-to-provider map in a new DispatchingAndroidInjector. When that
   * injector injects a fragment, it looks up the fragment's exact runtime class and calls get on
   * the matching provider to obtain an AndroidInjector.Factory. It then uses that factory to
   * create and run the fragment's own injector. A class that is not a key in the map makes the
   * injection fail with IllegalArgumentException.
   */
  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
  }

  /**
   * Maps calendar, address book, mail, task and memo fragment classes to the matching builder
   * provider fields of the app component. The 37 passed to newMapBuilder is the expected size and
   * equals the number of put calls (10 calendar, 7 address book, 10 mail, 5 task, 5 memo), so
   * adding a screen means adding a put and raising the count to keep them matched. The raw
   * (Provider) casts let a provider typed to one concrete builder fit the map's wildcard value
   * type.
   */
  private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>> getMapOfClassOfAndProviderOfFactoryOf() {
    return MapBuilder.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>newMapBuilder(37).put(CalendarByMonthFragment.class, (Provider) appComponentImpl.calendarByMonthFragmentSubcomponentBuilderProvider).put(CalendarByMonthItemFragment.class, (Provider) appComponentImpl.calendarByMonthItemFragmentSubcomponentBuilderProvider).put(CalendarByDayFragment.class, (Provider) appComponentImpl.calendarByDayFragmentSubcomponentBuilderProvider).put(CalendarItemDetailFragment.class, (Provider) appComponentImpl.calendarItemDetailFragmentSubcomponentBuilderProvider).put(CalendarModifyFragment.class, (Provider) appComponentImpl.calendarModifyFragmentSubcomponentBuilderProvider).put(CalendarGroupListFragment.class, (Provider) appComponentImpl.calendarGroupListFragmentSubcomponentBuilderProvider).put(CalendarByAgendaFragment.class, (Provider) appComponentImpl.calendarByAgendaFragmentSubcomponentBuilderProvider).put(CalendarSettingFragment.class, (Provider) appComponentImpl.calendarSettingFragmentSubcomponentBuilderProvider).put(CalendarByWeekGroupItemFragment.class, (Provider) appComponentImpl.calendarByWeekGroupItemFragmentSubcomponentBuilderProvider).put(CalendarByGroupWeekFragment.class, (Provider) appComponentImpl.calendarByGroupWeekFragmentSubcomponentBuilderProvider).put(ListAddressFragment.class, (Provider) appComponentImpl.listAddressFragmentSubcomponentBuilderProvider).put(LinkServiceFragment.class, (Provider) appComponentImpl.linkServiceFragmentSubcomponentBuilderProvider).put(DetailAddressFragment.class, (Provider) appComponentImpl.detailAddressFragmentSubcomponentBuilderProvider).put(ContactSettingFragment.class, (Provider) appComponentImpl.contactSettingFragmentSubcomponentBuilderProvider).put(ListCardFragment.class, (Provider) appComponentImpl.listCardFragmentSubcomponentBuilderProvider).put(DetailCardFragment.class, (Provider) appComponentImpl.detailCardFragmentSubcomponentBuilderProvider).put(ListGlobalFragment.class, (Provider) appComponentImpl.listGlobalFragmentSubcomponentBuilderProvider).put(MenuTreeFragment.class, (Provider) appComponentImpl.menuTreeFragmentSubcomponentBuilderProvider).put(LoadingMailListByMsgIdFragment.class, (Provider) appComponentImpl.loadingMailListByMsgIdFragmentSubcomponentBuilderProvider).put(LoadingMailListByPagingFragment.class, (Provider) appComponentImpl.loadingMailListByPagingFragmentSubcomponentBuilderProvider).put(MailCompositionFragment.class, (Provider) appComponentImpl.mailCompositionFragmentSubcomponentBuilderProvider).put(MailDetailRenewFragment.class, (Provider) appComponentImpl.mailDetailRenewFragmentSubcomponentBuilderProvider).put(SearchingMailFragment.class, (Provider) appComponentImpl.searchingMailFragmentSubcomponentBuilderProvider).put(AdvanceSearchFragment.class, (Provider) appComponentImpl.advanceSearchFragmentSubcomponentBuilderProvider).put(ExternalDomainCheckFragment.class, (Provider) appComponentImpl.externalDomainCheckFragmentSubcomponentBuilderProvider).put(MailItemDetailFragment.class, (Provider) appComponentImpl.mailItemDetailFragmentSubcomponentBuilderProvider).put(MailSettingFragment.class, (Provider) appComponentImpl.mailSettingFragmentSubcomponentBuilderProvider).put(TaskLeftMenuFragment.class, (Provider) appComponentImpl.taskLeftMenuFragmentSubcomponentBuilderProvider).put(TaskListFragment.class, (Provider) appComponentImpl.taskListFragmentSubcomponentBuilderProvider).put(TaskModifyFragment.class, (Provider) appComponentImpl.taskModifyFragmentSubcomponentBuilderProvider).put(TaskSettingFragment.class, (Provider) appComponentImpl.taskSettingFragmentSubcomponentBuilderProvider).put(TaskDetailFragment.class, (Provider) appComponentImpl.taskDetailFragmentSubcomponentBuilderProvider).put(MemoListFragment.class, (Provider) appComponentImpl.memoListFragmentSubcomponentBuilderProvider).put(MemoDetailFragment.class, (Provider) appComponentImpl.memoDetailFragmentSubcomponentBuilderProvider).put(MemoModifyFragment.class, (Provider) appComponentImpl.memoModifyFragmentSubcomponentBuilderProvider).put(MemoLeftMenuFragment.class, (Provider) appComponentImpl.memoLeftMenuFragmentSubcomponentBuilderProvider).put(MemoSettingFragment.class, (Provider) appComponentImpl.memoSettingFragmentSubcomponentBuilderProvider).build();
  }

  /**
   * Sets the members on the given fragment and returns that same instance.
   */
  private MailSettingFragment injectMailSettingFragment(MailSettingFragment instance) {
    // The injector is built anew for this call, but the providers inside its map are the app
    // component's fields.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
    // The value is fetched at injection time. Whether it is a shared object or a new one depends
    // on how the app component set up that provider.
    BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, appComponentImpl.provideDumpToIgnoreCompiledErrorProvider.get());
    // The presenter is made with new rather than through a provider, so each injected
    // MailSettingFragment receives its own MailSettingPresenter and this component supplies none
    // of the presenter's dependencies.
    MailSettingFragment_MembersInjector.injectMailSettingPresenter(instance, new MailSettingPresenter());
    return instance;
  }

  /**
   * Fills the fragment in place. The instance returned by injectMailSettingFragment is the same
   * object, so it is not needed here.
   */
  @Override
  public void inject(MailSettingFragment fragment) {
    injectMailSettingFragment(fragment);
  }
}
