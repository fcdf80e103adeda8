/*
 * Injects a MailCompositionFragment with a child-fragment dispatcher, a value from the app
 * component, and a MailCompositionPresenter. The presenter is assembled from six parts: four use
 * cases and a facade, each wrapping a repository taken from the app component's apiModule or
 * mailDataModule, plus that module's mail fetcher. Every module-supplied value passes a non-null
 * check that throws NullPointerException with a fixed message. After construction the presenter
 * also gets a fetcher from the app component's provider. The dispatcher uses the same 37-entry
 * fragment map as the activity injector, and each inject call builds all of these objects anew.
 */
package jp.selrerex.android.android.app.combine;

import android.support.v4.app.Fragment;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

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
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter_MembersInjector;
import jp.selrerex.android.renew.core.di.module.MenuTreeDataRepositoryFactory;
import jp.selrerex.android.renew.core.facade.mail.AvailableFunctionFacade;
import jp.selrerex.android.renew.mail.di.MailCompositionFragmentSubcomponent;
import jp.selrerex.android.renew.mail.di.ConfigSettingRepositoryFactory;
import jp.selrerex.android.renew.mail.di.MailCompositionRepositoryFactory;
import jp.selrerex.android.renew.mail.di.MenuTreeRepositoryFactory;
import jp.selrerex.android.renew.mail.di.SaveMailRepositoryFactory;
import jp.selrerex.android.renew.mail.usecase.FolderListUseCase;
import jp.selrerex.android.renew.mail.usecase.MailSettingUseCase;
import jp.selrerex.android.renew.mail.usecase.SaveDraftUseCase;
import jp.selrerex.android.renew.mail.usecase.SendMailUseCase;
import jp.selrerex.android.renew.mail.presentation.ui.advance_search.AdvanceSearchFragment;
import jp.selrerex.android.renew.mail.presentation.ui.external_domain_check.ExternalDomainCheckFragment;
import jp.selrerex.android.renew.mail.presentation.ui.list.LoadingMailListByMsgIdFragment;
import jp.selrerex.android.renew.mail.presentation.ui.list.LoadingMailListByPagingFragment;
import jp.selrerex.android.renew.mail.presentation.ui.list.SearchingMailFragment;
import jp.selrerex.android.renew.mail.presentation.ui.mail_composition.MailCompositionFragment;
import jp.selrerex.android.renew.mail.presentation.ui.mail_composition.MailCompositionFragmentMembersInjector;
import jp.selrerex.android.renew.mail.presentation.ui.mail_composition.di.MailCompositionPresenter;
import jp.selrerex.android.renew.mail.presentation.ui.mail_composition.di.MailCompositionPresenterFactory;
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
 * Fragment-level injector whose only state is the app component, so repeated inject calls each
 * produce a new presenter graph and a new dispatcher.
 */
final class MailCompositionFragmentSubcomponentImpl
    implements MailCompositionFragmentSubcomponent {
  final AppComponentImpl appComponent;

  /**
   * Created by MailCompositionFragmentBuilder.build; the builder reference passed in is not
   * retained.
   */
  MailCompositionFragmentSubcomponentImpl(AppComponentImpl appComponent,
      MailCompositionFragmentBuilder mailCompositionFragmentBuilder) {
    // Module and provider fields are read through this reference at call time rather than captured
    // here.
    this.appComponent = appComponent;

  }


  /**
   * Fills the fragment in place; the reference returned by injectMailCompositionFragment is the
   * same object and is dropped.
   */
  @Override
  public void inject(MailCompositionFragment fragment) {
    injectMailCompositionFragment(fragment);
  }

  /**
   * Returns an AvailableFunctionFacade, not a use case, around the menu tree data repository.
   * Unlike the other helpers, its repository comes from apiModule rather than mailDataModule.
   */
  private AvailableFunctionFacade getAvailableFunctionUseCase() {
    // A null from the module method becomes a NullPointerException here with the given message, so
    // the facade is never built around null.
    return new AvailableFunctionFacade(Preconditions.checkNotNull(MenuTreeDataRepositoryFactory.proxyProvideMenuTreeDataRepository(appComponent.apiModule),
        "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * Returns a MailSettingUseCase over the config setting repository from mailDataModule, guarded
   * by the same null check.
   */
  private MailSettingUseCase getConfigSettingUseCase() {
    return new MailSettingUseCase(Preconditions.checkNotNull(ConfigSettingRepositoryFactory.proxyConfigSettingRepository(appComponent.mailDataModule),
        "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * Each call builds a new map and a new dispatcher. It shares nothing with the activity's
   * dispatcher except the app component providers the map points to.
   */
  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
    return DispatchingAndroidInjector_Factory
        .newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
  }

  /**
   * Arguments must follow the factory's parameter order: send-mail use case, available-function
   * facade, save-draft use case, mail-setting use case, folder-list use case, then the mail
   * fetcher. Java evaluates them left to right, so a null-check failure in an earlier helper stops
   * the later ones from being built. The result then goes through injectMailCompositionPresenter,
   * so it leaves here holding both the module's mail fetcher and the app component's fetcher.
   */
  private MailCompositionPresenter getMailCompositionPresenter() {
    // getMailFetcher is a direct module call rather than a factory proxy, but it is null-checked
    // in the same way.
    return injectMailCompositionPresenter(MailCompositionPresenterFactory
        .newMailCompositionPresenter(getSendMailUseCase(), getAvailableFunctionUseCase(), getSaveMailUseCase(), getConfigSettingUseCase(), getMenuTreeUseCase(),
            Preconditions.checkNotNull(appComponent.mailDataModule.getMailFetcher(),
                "Cannot return null from a non-@Nullable @Provides method")));
  }

  /**
   * Holds the same 37 class-to-provider entries, in the same order, as the activity injector's
   * map, including MailCompositionFragment itself. The raw (Provider) casts bridge each specific
   * builder provider to the generic value type, a pairing the compiler cannot check.
   */
  private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
      getMapOfClassOfAndProviderOfFactoryOf() {
    return MapBuilder
        .<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>newMapBuilder(37)
        .put(CalendarByMonthFragment.class,
            (Provider) appComponent.calendarByMonthFragmentSubcomponentBuilderProvider)
        .put(CalendarByMonthItemFragment.class,
            (Provider) appComponent.calendarByMonthItemFragmentSubcomponentBuilderProvider)
        .put(CalendarByDayFragment.class,
            (Provider) appComponent.calendarByDayFragmentSubcomponentBuilderProvider)
        .put(CalendarItemDetailFragment.class,
            (Provider) appComponent.calendarItemDetailFragmentSubcomponentBuilderProvider)
        .put(CalendarModifyFragment.class,
            (Provider) appComponent.calendarModifyFragmentSubcomponentBuilderProvider)
        .put(CalendarGroupListFragment.class,
            (Provider) appComponent.calendarGroupListFragmentSubcomponentBuilderProvider)
        .put(CalendarByAgendaFragment.class,
            (Provider) appComponent.calendarByAgendaFragmentSubcomponentBuilderProvider)
        .put(CalendarSettingFragment.class,
            (Provider) appComponent.calendarSettingFragmentSubcomponentBuilderProvider)
        .put(CalendarByWeekGroupItemFragment.class,
            (Provider) appComponent.calendarByWeekGroupItemFragmentSubcomponentBuilderProvider)
        .put(CalendarByGroupWeekFragment.class,
            (Provider) appComponent.calendarByGroupWeekFragmentSubcomponentBuilderProvider)
        .put(ListAddressFragment.class,
            (Provider) appComponent.listAddressFragmentSubcomponentBuilderProvider)
        .put(LinkServiceFragment.class,
            (Provider) appComponent.linkServiceFragmentSubcomponentBuilderProvider)
        .put(DetailAddressFragment.class,
            (Provider) appComponent.detailAddressFragmentSubcomponentBuilderProvider)
        .put(ContactSettingFragment.class,
            (Provider) appComponent.contactSettingFragmentSubcomponentBuilderProvider)
        .put(ListCardFragment.class,
            (Provider) appComponent.listCardFragmentSubcomponentBuilderProvider)
        .put(DetailCardFragment.class,
            (Provider) appComponent.detailCardFragmentSubcomponentBuilderProvider)
        .put(ListGlobalFragment.class,
            (Provider) appComponent.listGlobalFragmentSubcomponentBuilderProvider)
        .put(MenuTreeFragment.class,
            (Provider) appComponent.menuTreeFragmentSubcomponentBuilderProvider)
        .put(LoadingMailListByMsgIdFragment.class,
            (Provider) appComponent.loadingMailListByMsgIdFragmentSubcomponentBuilderProvider)
        .put(LoadingMailListByPagingFragment.class,
            (Provider) appComponent.loadingMailListByPagingFragmentSubcomponentBuilderProvider)
        .put(MailCompositionFragment.class,
            (Provider) appComponent.mailCompositionFragmentSubcomponentBuilderProvider)
        .put(MailDetailRenewFragment.class,
            (Provider) appComponent.mailDetailRenewFragmentSubcomponentBuilderProvider)
        .put(SearchingMailFragment.class,
            (Provider) appComponent.searchingMailFragmentSubcomponentBuilderProvider)
        .put(AdvanceSearchFragment.class,
            (Provider) appComponent.advanceSearchFragmentSubcomponentBuilderProvider)
        .put(ExternalDomainCheckFragment.class,
            (Provider) appComponent.externalDomainCheckFragmentSubcomponentBuilderProvider)
        .put(MailItemDetailFragment.class,
            (Provider) appComponent.mailItemDetailFragmentSubcomponentBuilderProvider)
        .put(MailSettingFragment.class,
            (Provider) appComponent.mailSettingFragmentSubcomponentBuilderProvider)
        .put(TaskLeftMenuFragment.class,
            (Provider) appComponent.taskLeftMenuFragmentSubcomponentBuilderProvider)
        .put(TaskListFragment.class,
            (Provider) appComponent.taskListFragmentSubcomponentBuilderProvider)
        .put(TaskModifyFragment.class,
            (Provider) appComponent.taskModifyFragmentSubcomponentBuilderProvider)
        .put(TaskSettingFragment.class,
            (Provider) appComponent.taskSettingFragmentSubcomponentBuilderProvider)
        .put(TaskDetailFragment.class,
            (Provider) appComponent.taskDetailFragmentSubcomponentBuilderProvider)
        .put(MemoListFragment.class,
            (Provider) appComponent.memoListFragmentSubcomponentBuilderProvider)
        .put(MemoDetailFragment.class,
            (Provider) appComponent.memoDetailFragmentSubcomponentBuilderProvider)
        .put(MemoModifyFragment.class,
            (Provider) appComponent.memoModifyFragmentSubcomponentBuilderProvider)
        .put(MemoLeftMenuFragment.class,
            (Provider) appComponent.memoLeftMenuFragmentSubcomponentBuilderProvider)
        .put(MemoSettingFragment.class,
            (Provider) appComponent.memoSettingFragmentSubcomponentBuilderProvider)
        .build();
  }

  /**
   * Returns a FolderListUseCase over the menu tree repository from mailDataModule; it becomes the
   * fifth presenter argument.
   */
  private FolderListUseCase getMenuTreeUseCase() {
    return new FolderListUseCase(Preconditions.checkNotNull(MenuTreeRepositoryFactory.proxyProvideMenuTreeRepository(appComponent.mailDataModule),
        "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * Returns a SaveDraftUseCase over the save mail repository from mailDataModule; it becomes the
   * third presenter argument.
   */
  private SaveDraftUseCase getSaveMailUseCase() {
    return new SaveDraftUseCase(Preconditions.checkNotNull(SaveMailRepositoryFactory.proxySaveMailRepository(appComponent.mailDataModule),
        "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * Returns a SendMailUseCase over the mail composition repository; as the first presenter
   * argument, it is the first helper evaluated.
   */
  private SendMailUseCase getSendMailUseCase() {
    return new SendMailUseCase(Preconditions.checkNotNull(MailCompositionRepositoryFactory.proxyProvideMailCompositionRepository(appComponent.mailDataModule),
        "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * Performs three writes in order: child fragment injector, the app component value, then the
   * composition presenter. The presenter's whole graph, including all module null checks, is built
   * during the third step, so a null there leaves the first two members already set.
   */
  private MailCompositionFragment injectMailCompositionFragment(MailCompositionFragment instance) {
    // Sets the injector that a DaggerFragment returns as its support fragment injector, so
    // fragments injected through this one resolve against the new 37-entry map.
    dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
    // Calls get on the app component's provider for every injection; sharing depends on that
    // provider.
    BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, appComponent.provideDumpToIgnoreCompiledErrorProvider.get());
    MailCompositionFragmentMembersInjector.injectCompositionPresenter(instance, getMailCompositionPresenter());
    return instance;
  }

  /**
   * Sets only the fetcher from the app component's provider and returns the same presenter,
   * letting getMailCompositionPresenter wrap the factory call directly.
   */
  private MailCompositionPresenter injectMailCompositionPresenter(
      MailCompositionPresenter instance) {
    BaseApiPresenter_MembersInjector.injectFetcher(instance, appComponent.provideFetcherProvider.get());
    return instance;
  }
}
