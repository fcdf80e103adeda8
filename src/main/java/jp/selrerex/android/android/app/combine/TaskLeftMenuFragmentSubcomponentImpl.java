/*
 * Injects a TaskLeftMenuFragment using the shared providers and the task module held by an
 * AppComponentImpl. A call to inject runs injectTaskLeftMenuFragment, which sets four members in
 * turn: a child-fragment injector, the compiled-error dump value through two separate member
 * injectors, and a LeftMenuPresenter. The child-fragment injector is backed by a 37-entry map from
 * fragment classes to subcomponent builder providers. The presenter is built bottom-up: a
 * GetTaskTreeUseCase from a CompositeDisposable and the task tree repository, then the presenter,
 * then its fetcher. No field caches any of these objects, so each inject call builds a new map,
 * injector, use case and presenter.
 */
package jp.selrerex.android.android.app.combine;

import android.support.v4.app.Fragment;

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
import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.CompiledErrorDump;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter_MembersInjector;
import jp.selrerex.android.renew.core.custom.menu_tree.MenuTreeFragmentInjector;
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
import jp.selrerex.android.renew.task.di.TaskLeftMenuFragmentSubcomponent;
import jp.selrerex.android.renew.task.di.TaskTreeRepositoryFactory;
import jp.selrerex.android.renew.task.usecase.GetTaskTreeUseCase;
import jp.selrerex.android.renew.task.presentation.ui.left_menu.TaskLeftMenuFragment;
import jp.selrerex.android.renew.task.presentation.ui.left_menu.TaskLeftMenuFragmentMembersInjector;
import jp.selrerex.android.renew.task.presentation.ui.left_menu.di.LeftMenuPresenter;
import jp.selrerex.android.renew.task.presentation.ui.left_menu.di.LeftMenuPresenterFactory;
import jp.selrerex.android.renew.task.presentation.ui.modify.TaskModifyFragment;
import jp.selrerex.android.renew.task.presentation.ui.setting.TaskSettingFragment;
import jp.selrerex.android.renew.task.presentation.ui.task_detail.TaskDetailFragment;
import jp.selrerex.android.renew.task.presentation.ui.task_list.TaskListFragment;

/**
 * Per-fragment injection scope for the task left menu. Its only state is the app component
 * reference, and every dependency it hands out is either created on demand here or taken from that
 * component's providers.
 */
final class TaskLeftMenuFragmentSubcomponentImpl implements TaskLeftMenuFragmentSubcomponent {
  /**
   * Source of every shared provider and of taskModule. It is set once in the constructor and read
   * by each factory method below.
   */
  final AppComponentImpl appComponentImpl;

  /**
   * Called with the parent component whose providers back all the injections this scope performs.
   */
  TaskLeftMenuFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, TaskLeftMenuFragmentSubcomponentBuilder builder) {
    this.appComponentImpl = appComponentImpl;
  }


  /**
   * Delegates to injectTaskLeftMenuFragment and drops its return value, since the fragment is
   * filled in place.
   */
  @Override
  public void inject(TaskLeftMenuFragment fragment) {
    injectTaskLeftMenuFragment(fragment);
  }

  /**
   * Each call wraps a freshly built class-to-builder map in a new DispatchingAndroidInjector. The
   * fragment uses it to inject its own child fragments, and a child whose class is not a key of
   * that map cannot be injected through it.
   */
  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
  }

  /**
   * Creates a new use case on every call. The CompositeDisposable comes from the app component's
   * provider, so that provider, not this method, decides whether the disposable is shared with
   * other objects.
   */
  private GetTaskTreeUseCase getGetTaskTreeUseCase() {
    // The repository comes from taskModule through the factory's proxy method. If the module
    // returns null, checkNotNull throws NullPointerException with the given message, so the
    // failure shows up during injection rather than later inside the use case.
    return new GetTaskTreeUseCase(
        (CompositeDisposable) appComponentImpl.provideCompositeDisposableProvider.get(), 
        Preconditions.checkNotNull(TaskTreeRepositoryFactory.proxyProvideTaskTreeRepository(appComponentImpl.taskModule),
        "Cannot return null from a non-@Nullable @Provides method")
        );
  }

  /**
   * Builds the presenter in two stages. First, constructor injection through
   * LeftMenuPresenterFactory with a fresh GetTaskTreeUseCase; then field injection of the fetcher
   * in injectLeftMenuPresenter. The presenter that reaches the fragment therefore already has its
   * fetcher.
   */
  private LeftMenuPresenter getLeftMenuPresenter() {
    return injectLeftMenuPresenter(LeftMenuPresenterFactory.newLeftMenuPresenter(getGetTaskTreeUseCase()));
  }

  // Maps each fragment class to the provider of its subcomponent builder.
  private Map<Class<? extends Fragment>, Provider<dagger.android.AndroidInjector.Factory<? extends Fragment>>> getMapOfClassOfAndProviderOfFactoryOf() {
    // Holds 37 entries, matching the size passed to newMapBuilder: ten calendar, seven address
    // book, ten mail, five task and five memo fragments. Each provider is cast to the raw Provider
    // type because Java generics are invariant, so a provider of one specific builder type cannot
    // otherwise be assigned to a provider of AndroidInjector.Factory<? extends Fragment>. Adding a
    // fragment means adding a put call here and keeping the size in step.
    return MapBuilder.<Class<? extends Fragment>, Provider<dagger.android.AndroidInjector.Factory<? extends Fragment>>>newMapBuilder(37).put(CalendarByMonthFragment.class, ((Provider) appComponentImpl.calendarByMonthFragmentSubcomponentBuilderProvider)).put(CalendarByMonthItemFragment.class, ((Provider) appComponentImpl.calendarByMonthItemFragmentSubcomponentBuilderProvider)).put(CalendarByDayFragment.class, ((Provider) appComponentImpl.calendarByDayFragmentSubcomponentBuilderProvider)).put(CalendarItemDetailFragment.class, ((Provider) appComponentImpl.calendarItemDetailFragmentSubcomponentBuilderProvider)).put(CalendarModifyFragment.class, ((Provider) appComponentImpl.calendarModifyFragmentSubcomponentBuilderProvider)).put(CalendarGroupListFragment.class, ((Provider) appComponentImpl.calendarGroupListFragmentSubcomponentBuilderProvider)).put(CalendarByAgendaFragment.class, ((Provider) appComponentImpl.calendarByAgendaFragmentSubcomponentBuilderProvider)).put(CalendarSettingFragment.class, ((Provider) appComponentImpl.calendarSettingFragmentSubcomponentBuilderProvider)).put(CalendarByWeekGroupItemFragment.class, ((Provider) appComponentImpl.calendarByWeekGroupItemFragmentSubcomponentBuilderProvider)).put(CalendarByGroupWeekFragment.class, ((Provider) appComponentImpl.calendarByGroupWeekFragmentSubcomponentBuilderProvider)).put(ListAddressFragment.class, ((Provider) appComponentImpl.listAddressFragmentSubcomponentBuilderProvider)).put(LinkServiceFragment.class, ((Provider) appComponentImpl.linkServiceFragmentSubcomponentBuilderProvider)).put(DetailAddressFragment.class, ((Provider) appComponentImpl.detailAddressFragmentSubcomponentBuilderProvider)).put(ContactSettingFragment.class, ((Provider) appComponentImpl.contactSettingFragmentSubcomponentBuilderProvider)).put(ListCardFragment.class, ((Provider) appComponentImpl.listCardFragmentSubcomponentBuilderProvider)).put(DetailCardFragment.class, ((Provider) appComponentImpl.detailCardFragmentSubcomponentBuilderProvider)).put(ListGlobalFragment.class, ((Provider) appComponentImpl.listGlobalFragmentSubcomponentBuilderProvider)).put(MenuTreeFragment.class, ((Provider) appComponentImpl.menuTreeFragmentSubcomponentBuilderProvider)).put(LoadingMailListByMsgIdFragment.class, ((Provider) appComponentImpl.loadingMailListByMsgIdFragmentSubcomponentBuilderProvider)).put(LoadingMailListByPagingFragment.class, ((Provider) appComponentImpl.loadingMailListByPagingFragmentSubcomponentBuilderProvider)).put(MailCompositionFragment.class, ((Provider) appComponentImpl.mailCompositionFragmentSubcomponentBuilderProvider)).put(MailDetailRenewFragment.class, ((Provider) appComponentImpl.mailDetailRenewFragmentSubcomponentBuilderProvider)).put(SearchingMailFragment.class, ((Provider) appComponentImpl.searchingMailFragmentSubcomponentBuilderProvider)).put(AdvanceSearchFragment.class, ((Provider) appComponentImpl.advanceSearchFragmentSubcomponentBuilderProvider)).put(ExternalDomainCheckFragment.class, ((Provider) appComponentImpl.externalDomainCheckFragmentSubcomponentBuilderProvider)).put(MailItemDetailFragment.class, ((Provider) appComponentImpl.mailItemDetailFragmentSubcomponentBuilderProvider)).put(MailSettingFragment.class, ((Provider) appComponentImpl.mailSettingFragmentSubcomponentBuilderProvider)).put(TaskLeftMenuFragment.class, ((Provider) appComponentImpl.taskLeftMenuFragmentSubcomponentBuilderProvider)).put(TaskListFragment.class, ((Provider) appComponentImpl.taskListFragmentSubcomponentBuilderProvider)).put(TaskModifyFragment.class, ((Provider) appComponentImpl.taskModifyFragmentSubcomponentBuilderProvider)).put(TaskSettingFragment.class, ((Provider) appComponentImpl.taskSettingFragmentSubcomponentBuilderProvider)).put(TaskDetailFragment.class, ((Provider) appComponentImpl.taskDetailFragmentSubcomponentBuilderProvider)).put(MemoListFragment.class, ((Provider) appComponentImpl.memoListFragmentSubcomponentBuilderProvider)).put(MemoDetailFragment.class, ((Provider) appComponentImpl.memoDetailFragmentSubcomponentBuilderProvider)).put(MemoModifyFragment.class, ((Provider) appComponentImpl.memoModifyFragmentSubcomponentBuilderProvider)).put(MemoLeftMenuFragment.class, ((Provider) appComponentImpl.memoLeftMenuFragmentSubcomponentBuilderProvider)).put(MemoSettingFragment.class, ((Provider) appComponentImpl.memoSettingFragmentSubcomponentBuilderProvider)).build();
  }

  /**
   * Field-injects the fetcher member of BaseApiPresenter. The fetcher is requested from the app
   * provider at this moment, once per presenter built.
   */
  private LeftMenuPresenter injectLeftMenuPresenter(LeftMenuPresenter instance) {
    // This runs after construction, so the presenter's constructor cannot rely on the fetcher
    // being set yet.
    BaseApiPresenter_MembersInjector.injectFetcher(instance, appComponentImpl.provideFetcherProvider.get());
    return instance;
  }

  /**
   * Sets the fragment's members in a fixed order and returns the same instance. Each step asks its
   * provider or factory afresh, so nothing created here is reused between two fragments.
   */
  private TaskLeftMenuFragment injectTaskLeftMenuFragment(TaskLeftMenuFragment instance) {
    dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
    // The dump value is requested twice, once for the BaseFragment field here and once for the
    // MenuTreeFragment field on the next line. Each get() is a separate request to the same
    // provider.
    BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, appComponentImpl.provideDumpToIgnoreCompiledErrorProvider.get());
    MenuTreeFragmentInjector.injectDumpToIgnoreCompiledError(instance, appComponentImpl.provideDumpToIgnoreCompiledErrorProvider.get());
    // The presenter is set last, after the other fields, and arrives with its use case and fetcher
    // already in place.
    TaskLeftMenuFragmentMembersInjector.injectLeftMenuPresenter(instance, getLeftMenuPresenter());
    return instance;
  }
}
