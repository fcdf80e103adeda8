/*
 * Injects a MemoActivity: inject passes the activity to injectMemoActivity, which sets three
 * members in turn. First is a DispatchingAndroidInjector for support fragments, backed by a map
 * from 37 fragment classes to subcomponent builder providers held by the app component. Next is a
 * value from the app component's provideDumpToIgnoreCompiledErrorProvider. Last is a MemoPresenter
 * that is made by its factory and given a CompositeDisposable before the activity receives it.
 * Only the app component reference is stored, so every inject call builds a new map, injector and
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
import jp.selrerex.android.renew.core.base.BaseActivityMembersInjector;
import jp.selrerex.android.renew.core.base.ModernMenuBaseActivity_MembersInjector;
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
import jp.selrerex.android.renew.memo.di.MemoActivitySubcomponent;
import jp.selrerex.android.renew.memo.presentation.ui.detail.MemoDetailFragment;
import jp.selrerex.android.renew.memo.presentation.ui.left_menu.MemoLeftMenuFragment;
import jp.selrerex.android.renew.memo.presentation.ui.main.MemoActivity;
import jp.selrerex.android.renew.memo.presentation.ui.main.MemoActivityMembersInjector;
import jp.selrerex.android.renew.memo.presentation.ui.main.di.MemoPresenter;
import jp.selrerex.android.renew.memo.presentation.ui.main.di.MemoPresenter_Factory;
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
 * Implements the MemoActivity subcomponent interface. Its fragment map is the same 37-entry table
 * that MailSettingFragmentSubcomponentImpl builds, read from the same kind of app component
 * fields.
 */
final class MemoActivitySubcomponentImpl implements MemoActivitySubcomponent {
  /**
   * Source of the fragment builder providers, the dump value provider and the CompositeDisposable
   * provider used below.
   */
  final AppComponentImpl appComponentImpl;

  MemoActivitySubcomponentImpl(AppComponentImpl appComponentImpl, MemoActivitySubcomponentBuilderImpl builder) {
    this.appComponentImpl = appComponentImpl;
  }

  /**
   * Creates a new DispatchingAndroidInjector on each call. For a fragment to inject, it takes the
   * fragment's exact runtime class as the map key, calls get on the provider found there to obtain
   * a factory, and runs the injector that factory creates. A fragment class that is not a key
   * makes that injection throw IllegalArgumentException.
   */
  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
  }

  /**
   * Keys are fragment classes and values are the app component's builder providers for those
   * classes. The expected size 37 passed to newMapBuilder equals the count of put calls (10
   * calendar, 7 address book, 10 mail, 5 task, 5 memo), so a new entry should come with a higher
   * count to keep the hint exact. The raw (Provider) casts fit each concretely typed provider into
   * the wildcard value type.
   */
  private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>> getMapOfClassOfAndProviderOfFactoryOf() {
    return MapBuilder.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>newMapBuilder(37).put(CalendarByMonthFragment.class, (Provider) appComponentImpl.calendarByMonthFragmentSubcomponentBuilderProvider).put(CalendarByMonthItemFragment.class, (Provider) appComponentImpl.calendarByMonthItemFragmentSubcomponentBuilderProvider).put(CalendarByDayFragment.class, (Provider) appComponentImpl.calendarByDayFragmentSubcomponentBuilderProvider).put(CalendarItemDetailFragment.class, (Provider) appComponentImpl.calendarItemDetailFragmentSubcomponentBuilderProvider).put(CalendarModifyFragment.class, (Provider) appComponentImpl.calendarModifyFragmentSubcomponentBuilderProvider).put(CalendarGroupListFragment.class, (Provider) appComponentImpl.calendarGroupListFragmentSubcomponentBuilderProvider).put(CalendarByAgendaFragment.class, (Provider) appComponentImpl.calendarByAgendaFragmentSubcomponentBuilderProvider).put(CalendarSettingFragment.class, (Provider) appComponentImpl.calendarSettingFragmentSubcomponentBuilderProvider).put(CalendarByWeekGroupItemFragment.class, (Provider) appComponentImpl.calendarByWeekGroupItemFragmentSubcomponentBuilderProvider).put(CalendarByGroupWeekFragment.class, (Provider) appComponentImpl.calendarByGroupWeekFragmentSubcomponentBuilderProvider).put(ListAddressFragment.class, (Provider) appComponentImpl.listAddressFragmentSubcomponentBuilderProvider).put(LinkServiceFragment.class, (Provider) appComponentImpl.linkServiceFragmentSubcomponentBuilderProvider).put(DetailAddressFragment.class, (Provider) appComponentImpl.detailAddressFragmentSubcomponentBuilderProvider).put(ContactSettingFragment.class, (Provider) appComponentImpl.contactSettingFragmentSubcomponentBuilderProvider).put(ListCardFragment.class, (Provider) appComponentImpl.listCardFragmentSubcomponentBuilderProvider).put(DetailCardFragment.class, (Provider) appComponentImpl.detailCardFragmentSubcomponentBuilderProvider).put(ListGlobalFragment.class, (Provider) appComponentImpl.listGlobalFragmentSubcomponentBuilderProvider).put(MenuTreeFragment.class, (Provider) appComponentImpl.menuTreeFragmentSubcomponentBuilderProvider).put(LoadingMailListByMsgIdFragment.class, (Provider) appComponentImpl.loadingMailListByMsgIdFragmentSubcomponentBuilderProvider).put(LoadingMailListByPagingFragment.class, (Provider) appComponentImpl.loadingMailListByPagingFragmentSubcomponentBuilderProvider).put(MailCompositionFragment.class, (Provider) appComponentImpl.mailCompositionFragmentSubcomponentBuilderProvider).put(MailDetailRenewFragment.class, (Provider) appComponentImpl.mailDetailRenewFragmentSubcomponentBuilderProvider).put(SearchingMailFragment.class, (Provider) appComponentImpl.searchingMailFragmentSubcomponentBuilderProvider).put(AdvanceSearchFragment.class, (Provider) appComponentImpl.advanceSearchFragmentSubcomponentBuilderProvider).put(ExternalDomainCheckFragment.class, (Provider) appComponentImpl.externalDomainCheckFragmentSubcomponentBuilderProvider).put(MailItemDetailFragment.class, (Provider) appComponentImpl.mailItemDetailFragmentSubcomponentBuilderProvider).put(MailSettingFragment.class, (Provider) appComponentImpl.mailSettingFragmentSubcomponentBuilderProvider).put(TaskLeftMenuFragment.class, (Provider) appComponentImpl.taskLeftMenuFragmentSubcomponentBuilderProvider).put(TaskListFragment.class, (Provider) appComponentImpl.taskListFragmentSubcomponentBuilderProvider).put(TaskModifyFragment.class, (Provider) appComponentImpl.taskModifyFragmentSubcomponentBuilderProvider).put(TaskSettingFragment.class, (Provider) appComponentImpl.taskSettingFragmentSubcomponentBuilderProvider).put(TaskDetailFragment.class, (Provider) appComponentImpl.taskDetailFragmentSubcomponentBuilderProvider).put(MemoListFragment.class, (Provider) appComponentImpl.memoListFragmentSubcomponentBuilderProvider).put(MemoDetailFragment.class, (Provider) appComponentImpl.memoDetailFragmentSubcomponentBuilderProvider).put(MemoModifyFragment.class, (Provider) appComponentImpl.memoModifyFragmentSubcomponentBuilderProvider).put(MemoLeftMenuFragment.class, (Provider) appComponentImpl.memoLeftMenuFragmentSubcomponentBuilderProvider).put(MemoSettingFragment.class, (Provider) appComponentImpl.memoSettingFragmentSubcomponentBuilderProvider).build();
  }

  /**
   * Creates the presenter with MemoPresenter_Factory.newMemoPresenter and runs injectMemoPresenter
   * on it before returning. Callers therefore get a presenter whose CompositeDisposable is already
   * set, and each call yields a different presenter.
   */
  private MemoPresenter getMemoPresenter() {
    return injectMemoPresenter(MemoPresenter_Factory.newMemoPresenter());
  }

  /**
   * Sets the activity's members in place and returns the same instance.
   */
  private MemoActivity injectMemoActivity(MemoActivity instance) {
    // The injector handed to the activity here is the same kind the mail settings subcomponent
    // gives its fragment for child fragments.
    BaseActivityMembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
    // Read from the app component's provider when the activity is injected. Sharing across
    // activities depends on how that provider is set up.
    ModernMenuBaseActivity_MembersInjector.injectDumpToIgnoreCompiledError(instance, appComponentImpl.provideDumpToIgnoreCompiledErrorProvider.get());
    // The presenter is completed by getMemoPresenter before it is assigned.
    MemoActivityMembersInjector.injectMemoPresenter(instance, getMemoPresenter());
    return instance;
  }

  /**
   * Sets the only member the presenter receives from this class, a CompositeDisposable from the
   * app component's provider. Whether two presenters share one depends on that provider.
   */
  private MemoPresenter injectMemoPresenter(MemoPresenter instance) {
    BaseApiPresenterV2_MembersInjector.injectCompositeDisposable(instance, appComponentImpl.provideCompositeDisposableProvider.get());
    return instance;
  }

  /**
   * Fills the activity in place. The instance returned by injectMemoActivity is the same object
   * and is not needed.
   */
  @Override
  public void inject(MemoActivity activity) {
    injectMemoActivity(activity);
  }
}
