/*
 * Wires a TaskActivity when inject is called, giving it a fragment injector, a value from the
 * application component's dump provider and a TaskPresenter. The fragment injector dispatches on
 * the same 37-entry map of fragment classes to builder providers that the smart browser
 * subcomponent uses, all read from the shared AppComponentImpl. The presenter takes no constructor
 * arguments and gets its CompositeDisposable by field injection from the application component.
 * Nothing is cached, so each inject call builds a new map, injector and presenter.
 */
package jp.selrerex.android.android.app.combine;

import android.support.v4.app.Fragment;

import java.util.Map;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.MapBuilder;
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
import jp.selrerex.android.renew.task.presentation.ui.main.TaskActivity;
import jp.selrerex.android.renew.task.presentation.ui.main.TaskActivity_MembersInjector;
import jp.selrerex.android.renew.task.presentation.ui.main.di.TaskPresenter;
import jp.selrerex.android.renew.task.presentation.ui.main.di.TaskPresenter_Factory;
import jp.selrerex.android.renew.task.presentation.ui.modify.TaskModifyFragment;
import jp.selrerex.android.renew.task.presentation.ui.setting.TaskSettingFragment;
import jp.selrerex.android.renew.task.presentation.ui.task_detail.TaskDetailFragment;
import jp.selrerex.android.renew.task.presentation.ui.task_list.TaskListFragment;
import jp.selrerex.android.renew.core.base.BaseActivityMembersInjector;
import jp.selrerex.android.renew.core.base.ModernMenuBaseActivity_MembersInjector;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenterV2_MembersInjector;
import jp.selrerex.android.renew.task.di.TaskActivitySubcomponent;

/**
 * Subcomponent for TaskActivity with no state beyond its parent reference, so every dependency
 * comes from appComponent.
 */
final class TaskActivitySubcomponentImpl implements TaskActivitySubcomponent {
  /**
   * Holds the fragment builder providers, the composite-disposable provider and the dump provider
   * that the methods below read. A null value here would make each of them throw
   * NullPointerException.
   */
  final AppComponentImpl appComponent;

  TaskActivitySubcomponentImpl(AppComponentImpl appComponent, TaskActivitySubcomponentBuilder builder) {
    this.appComponent = appComponent;
  }


  /**
   * Called on the Android injection path. Fields are set on the passed instance, and the return
   * value of injectTaskActivity is dropped.
   */
  @Override
  public void inject(TaskActivity activity) {
    injectTaskActivity(activity);
  }

  /**
   * Builds a new injector on each call. A fragment attached to TaskActivity is injected by looking
   * up its exact class in the map, so a fragment class missing from it cannot be injected through
   * this activity.
   */
  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
  }

  /**
   * Holds the same entries as the smart browser map: 10 calendar, 7 address book, 10 mail, 5 task
   * and 5 memo fragments, 37 in all, matching the capacity argument. The raw Provider casts let
   * each specifically typed builder provider be stored under the wildcard value type. A fragment
   * added to one of the two maps but not the other can be injected from only one of the two
   * activities.
   */
  private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>> getMapOfClassOfAndProviderOfFactoryOf() {
    return MapBuilder.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>newMapBuilder(37).put(CalendarByMonthFragment.class, (Provider) appComponent.calendarByMonthFragmentSubcomponentBuilderProvider).put(CalendarByMonthItemFragment.class, (Provider) appComponent.calendarByMonthItemFragmentSubcomponentBuilderProvider).put(CalendarByDayFragment.class, (Provider) appComponent.calendarByDayFragmentSubcomponentBuilderProvider).put(CalendarItemDetailFragment.class, (Provider) appComponent.calendarItemDetailFragmentSubcomponentBuilderProvider).put(CalendarModifyFragment.class, (Provider) appComponent.calendarModifyFragmentSubcomponentBuilderProvider).put(CalendarGroupListFragment.class, (Provider) appComponent.calendarGroupListFragmentSubcomponentBuilderProvider).put(CalendarByAgendaFragment.class, (Provider) appComponent.calendarByAgendaFragmentSubcomponentBuilderProvider).put(CalendarSettingFragment.class, (Provider) appComponent.calendarSettingFragmentSubcomponentBuilderProvider).put(CalendarByWeekGroupItemFragment.class, (Provider) appComponent.calendarByWeekGroupItemFragmentSubcomponentBuilderProvider).put(CalendarByGroupWeekFragment.class, (Provider) appComponent.calendarByGroupWeekFragmentSubcomponentBuilderProvider).put(ListAddressFragment.class, (Provider) appComponent.listAddressFragmentSubcomponentBuilderProvider).put(LinkServiceFragment.class, (Provider) appComponent.linkServiceFragmentSubcomponentBuilderProvider).put(DetailAddressFragment.class, (Provider) appComponent.detailAddressFragmentSubcomponentBuilderProvider).put(ContactSettingFragment.class, (Provider) appComponent.contactSettingFragmentSubcomponentBuilderProvider).put(ListCardFragment.class, (Provider) appComponent.listCardFragmentSubcomponentBuilderProvider).put(DetailCardFragment.class, (Provider) appComponent.detailCardFragmentSubcomponentBuilderProvider).put(ListGlobalFragment.class, (Provider) appComponent.listGlobalFragmentSubcomponentBuilderProvider).put(MenuTreeFragment.class, (Provider) appComponent.menuTreeFragmentSubcomponentBuilderProvider).put(LoadingMailListByMsgIdFragment.class, (Provider) appComponent.loadingMailListByMsgIdFragmentSubcomponentBuilderProvider).put(LoadingMailListByPagingFragment.class, (Provider) appComponent.loadingMailListByPagingFragmentSubcomponentBuilderProvider).put(MailCompositionFragment.class, (Provider) appComponent.mailCompositionFragmentSubcomponentBuilderProvider).put(MailDetailRenewFragment.class, (Provider) appComponent.mailDetailRenewFragmentSubcomponentBuilderProvider).put(SearchingMailFragment.class, (Provider) appComponent.searchingMailFragmentSubcomponentBuilderProvider).put(AdvanceSearchFragment.class, (Provider) appComponent.advanceSearchFragmentSubcomponentBuilderProvider).put(ExternalDomainCheckFragment.class, (Provider) appComponent.externalDomainCheckFragmentSubcomponentBuilderProvider).put(MailItemDetailFragment.class, (Provider) appComponent.mailItemDetailFragmentSubcomponentBuilderProvider).put(MailSettingFragment.class, (Provider) appComponent.mailSettingFragmentSubcomponentBuilderProvider).put(TaskLeftMenuFragment.class, (Provider) appComponent.taskLeftMenuFragmentSubcomponentBuilderProvider).put(TaskListFragment.class, (Provider) appComponent.taskListFragmentSubcomponentBuilderProvider).put(TaskModifyFragment.class, (Provider) appComponent.taskModifyFragmentSubcomponentBuilderProvider).put(TaskSettingFragment.class, (Provider) appComponent.taskSettingFragmentSubcomponentBuilderProvider).put(TaskDetailFragment.class, (Provider) appComponent.taskDetailFragmentSubcomponentBuilderProvider).put(MemoListFragment.class, (Provider) appComponent.memoListFragmentSubcomponentBuilderProvider).put(MemoDetailFragment.class, (Provider) appComponent.memoDetailFragmentSubcomponentBuilderProvider).put(MemoModifyFragment.class, (Provider) appComponent.memoModifyFragmentSubcomponentBuilderProvider).put(MemoLeftMenuFragment.class, (Provider) appComponent.memoLeftMenuFragmentSubcomponentBuilderProvider).put(MemoSettingFragment.class, (Provider) appComponent.memoSettingFragmentSubcomponentBuilderProvider).build();
  }

  /**
   * Construction takes two steps. The no-argument factory creates the presenter, then
   * injectTaskPresenter fills its inherited field before the presenter is returned, so the
   * activity never receives one without its disposable.
   */
  private TaskPresenter getTaskPresenter() {
    return injectTaskPresenter(TaskPresenter_Factory.newTaskPresenter());
  }

  /**
   * Fills the member inherited from the V2 API presenter base. The CompositeDisposable comes from
   * the application-level provider, so whether presenters share one depends on that provider, not
   * on this class.
   */
  private TaskPresenter injectTaskPresenter(TaskPresenter instance) {
    BaseApiPresenterV2_MembersInjector.injectCompositeDisposable(instance, appComponent.provideCompositeDisposableProvider.get());
    return instance;
  }

  /**
   * Each call builds a new fragment injector and presenter, so injecting the same activity again
   * replaces both.
   */
  private TaskActivity injectTaskActivity(TaskActivity instance) {
    // Set through the base activity's injector, so fragments attached later are resolved against
    // the map above.
    BaseActivityMembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
    // The value is fetched from the application component's provider on every inject call and
    // stored through ModernMenuBaseActivity_MembersInjector.
    ModernMenuBaseActivity_MembersInjector.injectDumpToIgnoreCompiledError(instance, appComponent.provideDumpToIgnoreCompiledErrorProvider.get());
    // Set last, once getTaskPresenter has completed the presenter's own field.
    TaskActivity_MembersInjector.injectTaskPresenter(instance, getTaskPresenter());
    return instance;
  }
}
