/*
 * Fills in a DetailContactActivity's dependencies when inject is called: a dispatcher for the
 * support fragments it hosts, and a DetailContactPresenter. The presenter is built from three use
 * cases, two on repositories from appComponent's addressModule and one on a repository from its
 * cardModule. It then receives a fetcher from appComponent before it is stored on the activity.
 * The only state is the shared appComponent reference, so each inject call creates new use cases,
 * a new fragment map and a new dispatcher. Fragments later attached to the activity reach their
 * own subcomponents through that dispatcher, using builder providers owned by appComponent.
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
import jp.selrerex.android.renew.addressbook.di.DetailAddressRepositoryFactory;
import jp.selrerex.android.renew.addressbook.di.DetailContactActivitySubcomponent;
import jp.selrerex.android.renew.addressbook.di.EditAddressRepositoryFactory;
import jp.selrerex.android.renew.addressbook.di.ScheduleRepositoryFactory;
import jp.selrerex.android.renew.addressbook.usecase.AddressDeleteUseCase;
import jp.selrerex.android.renew.addressbook.usecase.AvailableFunctionUseCase;
import jp.selrerex.android.renew.addressbook.usecase.DetailAddressUseCase;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.DetailContactActivity;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.DetailContactActivityMembersInjector;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.DetailContactPresenter;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.DetailContactPresenterFactory;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.addressdetail.DetailAddressFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.carddetail.DetailCardFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.addresslist.ListAddressFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.cardlist.ListCardFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.globallist.ListGlobalFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.link.LinkServiceFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.setting.ContactSettingFragment;
import jp.selrerex.android.renew.core.base.BaseActivityMembersInjector;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter_MembersInjector;
import jp.selrerex.android.renew.core.data.RequestManager;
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
import jp.selrerex.android.renew.task.presentation.ui.task_list.TaskListFragment;

/**
 * Implements DetailContactActivitySubcomponent; DetailContactActivityBuilder.build creates it only
 * after an activity has been seeded, and inject is its one public method.
 */
final class DetailContactActivityInjector implements DetailContactActivitySubcomponent {
  /**
   * Shared app component read at inject time for addressModule, cardModule and the providers;
   * nothing is taken from it in the constructor.
   */
  final 

AppComponentImpl appComponent;

  /**
   * Stores the app component only; every use case, presenter and map is created later, once per
   * inject call.
   */
  DetailContactActivityInjector(

AppComponentImpl appComponent, 

DetailContactActivityBuilder builder) {
  this.appComponent = appComponent;

  }

  /**
   * Builds AvailableFunctionUseCase on the schedule repository from cardModule, the only
   * cardModule dependency of this injector. checkNotNull throws NullPointerException with the
   * quoted message if the module returns null.
   */
  private AvailableFunctionUseCase getAvailableFunctionUseCase() {
    return new AvailableFunctionUseCase(Preconditions.checkNotNull(ScheduleRepositoryFactory.proxyProvidScheduleRepository(appComponent.cardModule), "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * The delete use case is built on the edit address repository from addressModule, under the same
   * null guard.
   */
  private AddressDeleteUseCase getDeleteAddressUseCase() {
    return new AddressDeleteUseCase(Preconditions.checkNotNull(EditAddressRepositoryFactory.proxyProvideEditAddressRepository(appComponent.addressModule), "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * Wraps the detail address repository from addressModule; like the other use cases, it is new on
   * each call.
   */
  private DetailAddressUseCase getDetailAddressUseCase() {
    return new DetailAddressUseCase(Preconditions.checkNotNull(DetailAddressRepositoryFactory.proxyProvideDetailAddressRepository(appComponent.addressModule), "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * Arguments are evaluated left to right: detail, delete, then available function use case. The
   * result is passed through injectDetailContactPresenter so the fetcher is set before the
   * presenter is returned.
   */
  private DetailContactPresenter getDetailContactPresenter() {
    return injectDetailContactPresenter(DetailContactPresenterFactory.newDetailContactPresenter(getDetailAddressUseCase(), getDeleteAddressUseCase(), getAvailableFunctionUseCase()));
  }

  /**
   * Each call wraps a freshly built map in a new dispatcher; injectDetailContactActivity calls it
   * once, so every injected activity gets its own.
   */
  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
  }

  /**
   * Lists the same 37 fragment classes, in the same order, as the map in
   * DetailCardFragmentInjector. A fragment type added to the app needs a put in both maps, with
   * the expected size 37 raised in each.
   */
  private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>> getMapOfClassOfAndProviderOfFactoryOf() {
    // The raw (Provider) casts turn off generic checks on each value, so a key paired with the
    // wrong provider field would still compile. Example: DetailAddressFragment is looked up by its
    // class and served by detailAddressFragmentSubcomponentBuilderProvider.
    return MapBuilder.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>newMapBuilder(37).put(CalendarByMonthFragment.class, (Provider) appComponent.calendarByMonthFragmentSubcomponentBuilderProvider).put(CalendarByMonthItemFragment.class, (Provider) appComponent.calendarByMonthItemFragmentSubcomponentBuilderProvider).put(CalendarByDayFragment.class, (Provider) appComponent.calendarByDayFragmentSubcomponentBuilderProvider).put(CalendarItemDetailFragment.class, (Provider) appComponent.calendarItemDetailFragmentSubcomponentBuilderProvider).put(CalendarModifyFragment.class, (Provider) appComponent.calendarModifyFragmentSubcomponentBuilderProvider).put(CalendarGroupListFragment.class, (Provider) appComponent.calendarGroupListFragmentSubcomponentBuilderProvider).put(CalendarByAgendaFragment.class, (Provider) appComponent.calendarByAgendaFragmentSubcomponentBuilderProvider).put(CalendarSettingFragment.class, (Provider) appComponent.calendarSettingFragmentSubcomponentBuilderProvider).put(CalendarByWeekGroupItemFragment.class, (Provider) appComponent.calendarByWeekGroupItemFragmentSubcomponentBuilderProvider).put(CalendarByGroupWeekFragment.class, (Provider) appComponent.calendarByGroupWeekFragmentSubcomponentBuilderProvider).put(ListAddressFragment.class, (Provider) appComponent.listAddressFragmentSubcomponentBuilderProvider).put(LinkServiceFragment.class, (Provider) appComponent.linkServiceFragmentSubcomponentBuilderProvider).put(DetailAddressFragment.class, (Provider) appComponent.detailAddressFragmentSubcomponentBuilderProvider).put(ContactSettingFragment.class, (Provider) appComponent.contactSettingFragmentSubcomponentBuilderProvider).put(ListCardFragment.class, (Provider) appComponent.listCardFragmentSubcomponentBuilderProvider).put(DetailCardFragment.class, (Provider) appComponent.detailCardFragmentSubcomponentBuilderProvider).put(ListGlobalFragment.class, (Provider) appComponent.listGlobalFragmentSubcomponentBuilderProvider).put(MenuTreeFragment.class, (Provider) appComponent.menuTreeFragmentSubcomponentBuilderProvider).put(LoadingMailListByMsgIdFragment.class, (Provider) appComponent.loadingMailListByMsgIdFragmentSubcomponentBuilderProvider).put(LoadingMailListByPagingFragment.class, (Provider) appComponent.loadingMailListByPagingFragmentSubcomponentBuilderProvider).put(MailCompositionFragment.class, (Provider) appComponent.mailCompositionFragmentSubcomponentBuilderProvider).put(MailDetailRenewFragment.class, (Provider) appComponent.mailDetailRenewFragmentSubcomponentBuilderProvider).put(SearchingMailFragment.class, (Provider) appComponent.searchingMailFragmentSubcomponentBuilderProvider).put(AdvanceSearchFragment.class, (Provider) appComponent.advanceSearchFragmentSubcomponentBuilderProvider).put(ExternalDomainCheckFragment.class, (Provider) appComponent.externalDomainCheckFragmentSubcomponentBuilderProvider).put(MailItemDetailFragment.class, (Provider) appComponent.mailItemDetailFragmentSubcomponentBuilderProvider).put(MailSettingFragment.class, (Provider) appComponent.mailSettingFragmentSubcomponentBuilderProvider).put(TaskLeftMenuFragment.class, (Provider) appComponent.taskLeftMenuFragmentSubcomponentBuilderProvider).put(TaskListFragment.class, (Provider) appComponent.taskListFragmentSubcomponentBuilderProvider).put(TaskModifyFragment.class, (Provider) appComponent.taskModifyFragmentSubcomponentBuilderProvider).put(TaskSettingFragment.class, (Provider) appComponent.taskSettingFragmentSubcomponentBuilderProvider).put(TaskDetailFragment.class, (Provider) appComponent.taskDetailFragmentSubcomponentBuilderProvider).put(MemoListFragment.class, (Provider) appComponent.memoListFragmentSubcomponentBuilderProvider).put(MemoDetailFragment.class, (Provider) appComponent.memoDetailFragmentSubcomponentBuilderProvider).put(MemoModifyFragment.class, (Provider) appComponent.memoModifyFragmentSubcomponentBuilderProvider).put(MemoLeftMenuFragment.class, (Provider) appComponent.memoLeftMenuFragmentSubcomponentBuilderProvider).put(MemoSettingFragment.class, (Provider) appComponent.memoSettingFragmentSubcomponentBuilderProvider).build();
  }

  /**
   * Sets two fields through the members injectors and returns the same activity; only assignments
   * happen, and no activity method runs.
   */
  private DetailContactActivity injectDetailContactActivity(DetailContactActivity instance) {
    // The activity receives the dispatcher over the fragment map, so a fragment attached to it can
    // be matched by its class to a builder provider, for example DetailCardFragment to
    // detailCardFragmentSubcomponentBuilderProvider.
    BaseActivityMembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
    // getDetailContactPresenter completes the presenter's fetcher injection first, so the activity
    // never holds a presenter without one.
    DetailContactActivityMembersInjector.injectMDetailContactPresenter(instance, getDetailContactPresenter());
    return instance;
  }

  /**
   * Sets the presenter's fetcher from appComponent.provideFetcherProvider and returns the same
   * instance; it runs straight after the factory call in getDetailContactPresenter.
   */
  private DetailContactPresenter injectDetailContactPresenter(DetailContactPresenter instance) {
    // The cast narrows the provider's result to RequestManager before it is passed to
    // injectFetcher.
    BaseApiPresenter_MembersInjector.injectFetcher(instance, (RequestManager) appComponent.provideFetcherProvider.get());
    return instance;
  }

  /**
   * Delegates to injectDetailContactActivity and drops its return value, which is the same
   * activity, now with both fields set.
   */
  @Override
  public void inject(DetailContactActivity activity) {
    injectDetailContactActivity(activity);
  }
}
