/*
 * Injects a MenuTreeFragment's dependencies from the app-wide component held in appComponentImpl.
 * inject sets four fields in a fixed order: a child-fragment injector that picks a subcomponent
 * builder by fragment class, the dump object through two member injectors, and a menu-tree
 * presenter. The presenter is built from a FolderListUseCase over the mail data module's
 * repository, and its fetcher is set after construction. Nothing is cached here. Every injection
 * builds a new presenter, use case, map and dispatching injector, while the dump and fetcher are
 * fetched from appComponentImpl's providers.
 */
package jp.selrerex.android.android.app.combine;

import android.support.v4.app.Fragment;

import java.util.Map;

import javax.inject.Provider;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.addressdetail.DetailAddressFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.carddetail.DetailCardFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.addresslist.ListAddressFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.cardlist.ListCardFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.globallist.ListGlobalFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.link.LinkServiceFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.setting.ContactSettingFragment;
import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.CompiledErrorDump;
import jp.selrerex.android.renew.core.data.RequestManager;
import jp.selrerex.android.renew.mail.di.MenuTreeFragmentSubcomponent;
import jp.selrerex.android.renew.mail.usecase.FolderListUseCase;
import jp.selrerex.android.renew.mail.presentation.ui.advance_search.AdvanceSearchFragment;
import jp.selrerex.android.renew.mail.presentation.ui.external_domain_check.ExternalDomainCheckFragment;
import jp.selrerex.android.renew.mail.presentation.ui.list.LoadingMailListByMsgIdFragment;
import jp.selrerex.android.renew.mail.presentation.ui.list.LoadingMailListByPagingFragment;
import jp.selrerex.android.renew.mail.presentation.ui.list.SearchingMailFragment;
import jp.selrerex.android.renew.mail.presentation.ui.mail_composition.MailCompositionFragment;
import jp.selrerex.android.renew.mail.presentation.ui.mail_detail.MailDetailRenewFragment;
import jp.selrerex.android.renew.mail.presentation.ui.mail_item_detail.MailItemDetailFragment;
import jp.selrerex.android.renew.mail.presentation.ui.menutree.MenuTreeFragment;
import jp.selrerex.android.renew.mail.presentation.ui.menutree.MenuTreeFragment_MembersInjector;
import jp.selrerex.android.renew.mail.presentation.ui.menutree.di.MenuTreePresenter;
import jp.selrerex.android.renew.mail.presentation.ui.menutree.di.MenuTreePresenterFactory;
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
 * Subcomponent for MenuTreeFragment whose only state is the app component, so repeated inject
 * calls each start from the same inputs.
 */
final class MenuTreeFragmentInjector implements MenuTreeFragmentSubcomponent {
  /**
   * The only source of providers and modules this class reads; its package-visible fields are read
   * directly rather than through getters.
   */
  final AppComponentImpl appComponentImpl;

  /**
   * Only the app component is kept; the builder argument is not stored.
   */
  MenuTreeFragmentInjector(
      AppComponentImpl appComponentImpl,
      MenuTreeFragmentSubcomponentBuilder builder) {
    this.appComponentImpl = appComponentImpl;
  }


  @Override
  public void inject(MenuTreeFragment fragment) {
    // The fragment returned by the helper is discarded because the helper changes the passed
    // fragment in place.
    injectMenuTreeFragment(fragment);
  }

  private MenuTreeFragment injectMenuTreeFragment(MenuTreeFragment instance) {
    // Set first, so the fragment can later inject its own child fragments through the class-keyed
    // map built below; a new injector is created for every fragment injected.
    dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
    BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, appComponentImpl.provideDumpToIgnoreCompiledErrorProvider.get());
    // The same dump field is passed to a second member injector from another package, with a
    // separate get() call; whether both calls yield one object depends on that provider.
    jp.selrerex.android.renew.core.custom.menu_tree.MenuTreeFragmentInjector.injectDumpToIgnoreCompiledError(instance, appComponentImpl.provideDumpToIgnoreCompiledErrorProvider.get());
    // The presenter goes last; building it reads the mail data module and the fetcher provider.
    MenuTreeFragment_MembersInjector.injectMenuTreePresenter(instance, getMenuTreePresenter());
    return instance;
  }

  private MenuTreePresenter getMenuTreePresenter() {
    // The order is: build the use case, pass it to the presenter's constructor, then inject the
    // fetcher into the finished presenter.
    return injectMenuTreePresenter(MenuTreePresenterFactory.newMenuTreePresenter(getMenuTreeUseCase()));
  }

  /**
   * The RequestManager is set after construction, so the presenter's constructor cannot use it. Only
   * calls made after this method returns see it.
   */
  private MenuTreePresenter injectMenuTreePresenter(MenuTreePresenter instance) {
    // The fetcher is taken from appComponentImpl's provider each time a presenter is created.
    jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter_MembersInjector.injectFetcher(instance, appComponentImpl.provideFetcherProvider.get());
    return instance;
  }

  private FolderListUseCase getMenuTreeUseCase() {
    // If proxyProvideMenuTreeRepository returns null, checkNotNull throws a NullPointerException
    // with this message, so a FolderListUseCase is never built over a null repository.
    return new FolderListUseCase(Preconditions.checkNotNull(jp.selrerex.android.renew.mail.di.MenuTreeRepositoryFactory.proxyProvideMenuTreeRepository(appComponentImpl.mailDataModule), "Cannot return null from a non-@Nullable @Provides method"));
  }

  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
    // Wraps the map below. When a child fragment asks to be injected, its class is looked up here,
    // and the matching builder provider creates that fragment's subcomponent.
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
  }

  private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>> getMapOfClassOfAndProviderOfFactoryOf() {
    // The size 37 equals the number of put calls, so the builder is presized exactly. The raw
    // Provider casts let each typed builder provider fit the wildcard value type. Keys are exact
    // classes, and MenuTreeFragment is itself a key, so a nested MenuTreeFragment goes through
    // menuTreeFragmentSubcomponentBuilderProvider. A fragment class that is not listed, including
    // a subclass of a listed class, finds no entry.
    return MapBuilder.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>newMapBuilder(37).put(CalendarByMonthFragment.class, (Provider) appComponentImpl.calendarByMonthFragmentSubcomponentBuilderProvider).put(CalendarByMonthItemFragment.class, (Provider) appComponentImpl.calendarByMonthItemFragmentSubcomponentBuilderProvider).put(CalendarByDayFragment.class, (Provider) appComponentImpl.calendarByDayFragmentSubcomponentBuilderProvider).put(CalendarItemDetailFragment.class, (Provider) appComponentImpl.calendarItemDetailFragmentSubcomponentBuilderProvider).put(CalendarModifyFragment.class, (Provider) appComponentImpl.calendarModifyFragmentSubcomponentBuilderProvider).put(CalendarGroupListFragment.class, (Provider) appComponentImpl.calendarGroupListFragmentSubcomponentBuilderProvider).put(CalendarByAgendaFragment.class, (Provider) appComponentImpl.calendarByAgendaFragmentSubcomponentBuilderProvider).put(CalendarSettingFragment.class, (Provider) appComponentImpl.calendarSettingFragmentSubcomponentBuilderProvider).put(CalendarByWeekGroupItemFragment.class, (Provider) appComponentImpl.calendarByWeekGroupItemFragmentSubcomponentBuilderProvider).put(CalendarByGroupWeekFragment.class, (Provider) appComponentImpl.calendarByGroupWeekFragmentSubcomponentBuilderProvider).put(ListAddressFragment.class, (Provider) appComponentImpl.listAddressFragmentSubcomponentBuilderProvider).put(LinkServiceFragment.class, (Provider) appComponentImpl.linkServiceFragmentSubcomponentBuilderProvider).put(DetailAddressFragment.class, (Provider) appComponentImpl.detailAddressFragmentSubcomponentBuilderProvider).put(ContactSettingFragment.class, (Provider) appComponentImpl.contactSettingFragmentSubcomponentBuilderProvider).put(ListCardFragment.class, (Provider) appComponentImpl.listCardFragmentSubcomponentBuilderProvider).put(DetailCardFragment.class, (Provider) appComponentImpl.detailCardFragmentSubcomponentBuilderProvider).put(ListGlobalFragment.class, (Provider) appComponentImpl.listGlobalFragmentSubcomponentBuilderProvider).put(MenuTreeFragment.class, (Provider) appComponentImpl.menuTreeFragmentSubcomponentBuilderProvider).put(LoadingMailListByMsgIdFragment.class, (Provider) appComponentImpl.loadingMailListByMsgIdFragmentSubcomponentBuilderProvider).put(LoadingMailListByPagingFragment.class, (Provider) appComponentImpl.loadingMailListByPagingFragmentSubcomponentBuilderProvider).put(MailCompositionFragment.class, (Provider) appComponentImpl.mailCompositionFragmentSubcomponentBuilderProvider).put(MailDetailRenewFragment.class, (Provider) appComponentImpl.mailDetailRenewFragmentSubcomponentBuilderProvider).put(SearchingMailFragment.class, (Provider) appComponentImpl.searchingMailFragmentSubcomponentBuilderProvider).put(AdvanceSearchFragment.class, (Provider) appComponentImpl.advanceSearchFragmentSubcomponentBuilderProvider).put(ExternalDomainCheckFragment.class, (Provider) appComponentImpl.externalDomainCheckFragmentSubcomponentBuilderProvider).put(MailItemDetailFragment.class, (Provider) appComponentImpl.mailItemDetailFragmentSubcomponentBuilderProvider).put(MailSettingFragment.class, (Provider) appComponentImpl.mailSettingFragmentSubcomponentBuilderProvider).put(TaskLeftMenuFragment.class, (Provider) appComponentImpl.taskLeftMenuFragmentSubcomponentBuilderProvider).put(TaskListFragment.class, (Provider) appComponentImpl.taskListFragmentSubcomponentBuilderProvider).put(TaskModifyFragment.class, (Provider) appComponentImpl.taskModifyFragmentSubcomponentBuilderProvider).put(TaskSettingFragment.class, (Provider) appComponentImpl.taskSettingFragmentSubcomponentBuilderProvider).put(TaskDetailFragment.class, (Provider) appComponentImpl.taskDetailFragmentSubcomponentBuilderProvider).put(MemoListFragment.class, (Provider) appComponentImpl.memoListFragmentSubcomponentBuilderProvider).put(MemoDetailFragment.class, (Provider) appComponentImpl.memoDetailFragmentSubcomponentBuilderProvider).put(MemoModifyFragment.class, (Provider) appComponentImpl.memoModifyFragmentSubcomponentBuilderProvider).put(MemoLeftMenuFragment.class, (Provider) appComponentImpl.memoLeftMenuFragmentSubcomponentBuilderProvider).put(MemoSettingFragment.class, (Provider) appComponentImpl.memoSettingFragmentSubcomponentBuilderProvider).build();
  }
}
