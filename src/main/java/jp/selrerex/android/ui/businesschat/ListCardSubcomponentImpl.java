/*
 * Wires the dependencies of a ListCardFragment from the shared DaggerBusinessChatComponent. The
 * inject call hands the fragment to injectListCardFragment. That method sets a child-fragment
 * dispatcher, built from a map of fragment classes to builder providers, then a value from the
 * parent's provider, then a ListCardPresenter. The presenter is constructed from five use cases,
 * each wrapping a repository obtained from the parent's cardModule, and afterwards receives a
 * fetcher from the parent. Nothing is cached in this class: each injection builds a new map,
 * dispatcher, presenter and set of use cases, while shared providers and modules are always read
 * through the component field.
 */
package jp.selrerex.android.ui.businesschat;

import android.support.v4.app.Fragment;

import java.util.Map;

import javax.inject.Provider;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import jp.selrerex.android.renew.addressbook.di.ListAddressRepositoryFactory;
import jp.selrerex.android.renew.addressbook.di.ListCardFragmentSubcomponent;
import jp.selrerex.android.renew.addressbook.di.ScheduleRepositoryFactory;
import jp.selrerex.android.renew.addressbook.usecase.AvailableFunctionUseCase;
import jp.selrerex.android.renew.addressbook.usecase.CardListUseCase;
import jp.selrerex.android.renew.addressbook.usecase.CardSearchInteractor;
import jp.selrerex.android.renew.addressbook.usecase.ListFilterSortCardUseCase;
import jp.selrerex.android.renew.addressbook.usecase.ScheduleUseCase;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.cardlist.ListCardFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.cardlist.ListCardFragmentMembersInjector;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.cardlist.ListCardPresenter;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.cardlist.ListCardPresenterFactory;
import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter_MembersInjector;

// Subcomponent that injects a ListCardFragment and the presenter it uses.
final class ListCardSubcomponentImpl implements ListCardFragmentSubcomponent {

  /**
   * Parent component that holds every provider, module and builder provider used below; this
   * subcomponent keeps no bindings of its own and reaches all of them through this reference.
   */
  final DaggerBusinessChatComponent component;

  /**
   * The builder argument lets the builder pass itself in when it creates this subcomponent, but
   * only the parent component is stored, so nothing seeded on the builder is read here.
   */
  ListCardSubcomponentImpl(
      DaggerBusinessChatComponent component, ListCardFragmentSubcomponentBuilderImpl builderParam) {

    this.component = component;
  }


  /**
   * The suppression covers the raw Provider casts on each entry below, which are needed because
   * the parent's fields are typed as specific builder providers rather than the map's wildcard
   * factory provider type.
   */
  @SuppressWarnings("unchecked")
  private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
      getMapOfClassOfAndProviderOfFactoryOf() {
    // Maps 46 Fragment subclasses to the parent's subcomponent builder providers, and the builder
    // capacity matches those 46 entries. DispatchingAndroidInjector looks up the builder by the
    // child fragment's exact class, so a child fragment whose class is missing from this map
    // cannot be injected through the dispatcher built from it. The map is rebuilt on every call
    // rather than kept in a field.
    return MapBuilder.<Class<? extends Fragment>,
      Provider<AndroidInjector.Factory<? extends Fragment>>>newMapBuilder(46)
        .put(jp.selrerex.android.renew.presentation.ui.calendar_month_grid.CalendarByMonthFragment.class,
                (Provider) component.calendarByMonthFragmentSubcomponentBuilderProvider)
        .put(jp.selrerex.android.renew.presentation.ui.calendar_month_grid.calendar_grid_item.CalendarByMonthItemFragment.class,
                (Provider) component.calendarByMonthItemFragmentSubcomponentBuilderProvider)
        .put(jp.selrerex.android.renew.presentation.ui.calendar_day.CalendarByDayFragment.class,
                (Provider) component.calendarByDayFragmentSubcomponentBuilderProvider)
        .put(jp.selrerex.android.renew.presentation.ui.calendar_detail.CalendarItemDetailFragment.class,
                (Provider) component.calendarItemDetailFragmentSubcomponentBuilderProvider)
        .put(jp.selrerex.android.renew.presentation.ui.calendar_modify.CalendarModifyFragment.class,
                (Provider) component.calendarModifyFragmentSubcomponentBuilderProvider)
        .put(jp.selrerex.android.renew.presentation.ui.calendar_group_list.CalendarGroupListFragment.class,
                (Provider) component.calendarGroupListFragmentSubcomponentBuilderProvider)
        .put(jp.selrerex.android.renew.presentation.ui.calendar_month_list.CalendarByAgendaFragment.class,
                (Provider) component.calendarByAgendaFragmentSubcomponentBuilderProvider)
        .put(jp.selrerex.android.renew.presentation.ui.calendar_setting.CalendarSettingFragment.class,
                (Provider) component.calendarSettingFragmentSubcomponentBuilderProvider)
        .put(jp.selrerex.android.renew.presentation.ui.calendar_day.CalendarByWeekGroupItemFragment.class,
                (Provider) component.calendarByWeekGroupItemFragmentSubcomponentBuilderProvider)
        .put(jp.selrerex.android.renew.presentation.ui.calendar_group_week.CalendarByGroupWeekFragment.class,
                (Provider) component.calendarByGroupWeekFragmentSubcomponentBuilderProvider)
        .put(jp.selrerex.android.renew.addressbook.presentation.ui.list.addresslist.ListAddressFragment.class,
                (Provider) component.listAddressFragmentSubcomponentBuilderProvider)
        .put(jp.selrerex.android.renew.addressbook.presentation.ui.list.link.LinkServiceFragment.class,
                (Provider) component.linkServiceFragmentSubcomponentBuilderProvider)
        .put(jp.selrerex.android.renew.addressbook.presentation.ui.detail.addressdetail.DetailAddressFragment.class,
                (Provider) component.detailAddressFragmentSubcomponentBuilderProvider)
        .put(jp.selrerex.android.renew.addressbook.presentation.ui.setting.ContactSettingFragment.class,
                (Provider) component.contactSettingFragmentSubcomponentBuilderProvider)
        .put(jp.selrerex.android.renew.addressbook.presentation.ui.list.cardlist.ListCardFragment.class,
                (Provider) component.listCardFragmentSubcomponentBuilderProvider)
        .put(jp.selrerex.android.renew.addressbook.presentation.ui.detail.carddetail.DetailCardFragment.class,
                (Provider) component.detailCardFragmentSubcomponentBuilderProvider)
        .put(jp.selrerex.android.renew.addressbook.presentation.ui.list.globallist.ListGlobalFragment.class,
                (Provider) component.listGlobalFragmentSubcomponentBuilderProvider)
        .put(jp.selrerex.android.renew.mail.presentation.ui.menutree.MenuTreeFragment.class,
                (Provider) component.menuTreeFragmentSubcomponentBuilderProvider)
        .put(jp.selrerex.android.renew.mail.presentation.ui.list.LoadingMailListByMsgIdFragment.class,
                (Provider) component.loadingMailListByMsgIdFragmentSubcomponentBuilderProvider)
        .put(jp.selrerex.android.renew.mail.presentation.ui.list.LoadingMailListByPagingFragment.class,
                (Provider) component.loadingMailListByPagingFragmentSubcomponentBuilderProvider)
        .put(jp.selrerex.android.renew.mail.presentation.ui.mail_composition.MailCompositionFragment.class,
                (Provider) component.mailCompositionFragmentSubcomponentBuilderProvider)
        .put(jp.selrerex.android.renew.mail.presentation.ui.mail_detail.MailDetailRenewFragment.class,
                (Provider) component.mailDetailRenewFragmentSubcomponentBuilderProvider)
        .put(jp.selrerex.android.renew.mail.presentation.ui.list.SearchingMailFragment.class,
                (Provider) component.searchingMailFragmentSubcomponentBuilderProvider)
        .put(jp.selrerex.android.renew.mail.presentation.ui.advance_search.AdvanceSearchFragment.class,
                (Provider) component.advanceSearchFragmentSubcomponentBuilderProvider)
        .put(jp.selrerex.android.renew.mail.presentation.ui.external_domain_check.ExternalDomainCheckFragment.class,
                (Provider) component.externalDomainCheckFragmentSubcomponentBuilderProvider)
        .put(jp.selrerex.android.renew.mail.presentation.ui.mail_item_detail.MailItemDetailFragment.class,
                (Provider) component.mailItemDetailFragmentSubcomponentBuilderProvider)
        .put(jp.selrerex.android.renew.mail.presentation.ui.setting.MailSettingFragment.class,
                (Provider) component.mailSettingFragmentSubcomponentBuilderProvider)
        .put(jp.selrerex.android.renew.task.presentation.ui.left_menu.TaskLeftMenuFragment.class,
                (Provider) component.taskLeftMenuFragmentSubcomponentBuilderProvider)
        .put(jp.selrerex.android.renew.task.presentation.ui.task_list.TaskListFragment.class,
                (Provider) component.taskListFragmentSubcomponentBuilderProvider)
        .put(jp.selrerex.android.renew.task.presentation.ui.modify.TaskModifyFragment.class,
                (Provider) component.taskModifyFragmentSubcomponentBuilderProvider)
        .put(jp.selrerex.android.renew.task.presentation.ui.setting.TaskSettingFragment.class,
                (Provider) component.taskSettingFragmentSubcomponentBuilderProvider)
        .put(jp.selrerex.android.renew.task.presentation.ui.task_detail.TaskDetailFragment.class,
                (Provider) component.taskDetailFragmentSubcomponentBuilderProvider)
        .put(jp.selrerex.android.renew.memo.presentation.ui.memolist.MemoListFragment.class,
                (Provider) component.memoListFragmentSubcomponentBuilderProvider)
        .put(jp.selrerex.android.renew.memo.presentation.ui.detail.MemoDetailFragment.class,
                (Provider) component.memoDetailFragmentSubcomponentBuilderProvider)
        .put(jp.selrerex.android.renew.memo.presentation.ui.modify.MemoModifyFragment.class,
                (Provider) component.memoModifyFragmentSubcomponentBuilderProvider)
        .put(jp.selrerex.android.renew.memo.presentation.ui.left_menu.MemoLeftMenuFragment.class,
                (Provider) component.memoLeftMenuFragmentSubcomponentBuilderProvider)
        .put(jp.selrerex.android.renew.memo.presentation.ui.setting.MemoSettingFragment.class,
                (Provider) component.memoSettingFragmentSubcomponentBuilderProvider)
        .put(jp.selrerex.msteam.presentation.ui.more.MSTMoreFragment.class,
                (Provider) component.mSTMoreFragmentSubcomponentBuilderProvider)
        .put(jp.selrerex.msteam.presentation.ui.files.MSTFilesFragment.class,
                (Provider) component.mSTFilesFragmentSubcomponentBuilderProvider)
        .put(jp.selrerex.msteam.presentation.ui.teams.MSTTeamsFragment.class,
                (Provider) component.mSTTeamsFragmentSubcomponentBuilderProvider)
        .put(jp.selrerex.msteam.presentation.ui.chatgeneral.MSTChatGeneralFragment.class,
                (Provider) component.mSTChatGeneralFragmentSubcomponentBuilderProvider)
        .put(jp.selrerex.msteam.presentation.ui.chattimeline.MSTChatTimeLineFragment.class,
                (Provider) component.mSTChatTimeLineFragmentSubcomponentBuilderProvider)
        .put(jp.selrerex.msteam.presentation.ui.people.MSTPeopleFragment.class,
                (Provider) component.mSTPeopleFragmentSubcomponentBuilderProvider)
        .put(jp.selrerex.msteam.presentation.ui.people.people_mode_teams.MSTPeopleModeTeamsFragment.class,
                (Provider) component.mSTPeopleModeTeamsFragmentSubcomponentBuilderProvider)
        .put(jp.selrerex.msteam.presentation.ui.people.people_mode_all.MSTPeopleModeAllFragment.class,
                (Provider) component.mSTPeopleModeAllFragmentSubcomponentBuilderProvider)
        .put(jp.selrerex.msteam.presentation.ui.addmention.MSTSelectionMentionDialog.class,
                (Provider) component.mSTSelectionMentionDialogSubcomponentBuilderProvider)
        .build();
  }

  /**
   * Builds the dispatcher that ListCardFragment hands to its child fragments; because it wraps a
   * freshly built map, each call yields a new dispatcher and map.
   */
  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
  }

  /**
   * Each of the three card use cases calls the address repository provide method on cardModule
   * separately, so whether they share one repository depends on what that method returns for
   * repeated calls.
   */
  private CardListUseCase getListCardUseCase() {
    // checkNotNull throws NullPointerException with this message if the provide method returns
    // null, so a missing repository fails during injection rather than later inside the use case.
    return new CardListUseCase(Preconditions.checkNotNull(ListAddressRepositoryFactory.proxyProvideListAddressRepository(component.cardModule),
        "Cannot return null from a non-@Nullable @Provides method"));
  }

  private CardSearchInteractor getSearchCardUseCase() {
    // Same null check and repository source as getListCardUseCase, with the result wrapped in the
    // search interactor instead.
    return new CardSearchInteractor(Preconditions.checkNotNull(ListAddressRepositoryFactory.proxyProvideListAddressRepository(component.cardModule),
        "Cannot return null from a non-@Nullable @Provides method"));
  }

  private ListFilterSortCardUseCase getFilterSortCardUseCase() {
    // Uses the address repository as well; a null from the provide method fails here in the same
    // way.
    return new ListFilterSortCardUseCase(Preconditions.checkNotNull(ListAddressRepositoryFactory.proxyProvideListAddressRepository(component.cardModule),
        "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * The schedule-side use cases take their repository from ScheduleRepositoryFactory instead,
   * while still passing the same cardModule instance.
   */
  private ScheduleUseCase getGetScheduleDataUseCase() {
    return new ScheduleUseCase(Preconditions.checkNotNull(ScheduleRepositoryFactory.proxyProvidScheduleRepository(component.cardModule),
        "Cannot return null from a non-@Nullable @Provides method"));
  }

  private AvailableFunctionUseCase getAvailableFunctionUseCase() {
    // Shares its repository source with getGetScheduleDataUseCase, not with the address-based use
    // cases, and applies the same null check.
    return new AvailableFunctionUseCase(Preconditions.checkNotNull(ScheduleRepositoryFactory.proxyProvidScheduleRepository(component.cardModule),
        "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * Uses constructor injection first and field injection second, so the fetcher is set only after
   * the constructor returns and cannot be used inside it.
   */
  private ListCardPresenter getListCardPresenter() {
    // Arguments are positional and follow the factory's parameter order: list, search,
    // filter-sort, schedule data, then available functions; reordering calls of the same type
    // would pass the wrong use case without a compile error only if two parameters shared a type.
    return injectListCardPresenter(ListCardPresenterFactory.newListCardPresenter(getListCardUseCase(), getSearchCardUseCase(), getFilterSortCardUseCase(), getGetScheduleDataUseCase(), getAvailableFunctionUseCase()));
  }

  /**
   * Field-injects the fragment in three steps: the child-fragment injector, the value from
   * provideDumpToIgnoreCompiledErrorProvider, then the presenter. It returns the same instance it
   * was given, filled in place.
   */
  private ListCardFragment injectListCardFragment(ListCardFragment instance) {
    // DaggerFragment hands this dispatcher to child fragments that ask for an injector, so any
    // child fragment attached to ListCardFragment must have its class among the map entries above.
    dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
    // The value comes from get() on the parent's provider; whether repeated injections share one
    // instance depends on that provider's scope.
    BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, component.provideDumpToIgnoreCompiledErrorProvider.get());
    // A new presenter, with new use cases, is built for every injected fragment, so two
    // ListCardFragment instances never receive the same presenter from this method.
    ListCardFragmentMembersInjector.injectMListCardPresenter(instance, getListCardPresenter());
    return instance;
  }

  /**
   * Sets the fetcher member that the presenter inherits through BaseApiPresenter; it is called
   * only from getListCardPresenter, after construction.
   */
  private ListCardPresenter injectListCardPresenter(ListCardPresenter instance) {
    // The fetcher is read from the parent's provider on every call, so its sharing across
    // presenters follows that provider's scope.
    BaseApiPresenter_MembersInjector.injectFetcher(instance, component.provideFetcherProvider.get());
    return instance;
  }

  @Override
  public void inject(ListCardFragment fragment) {
    // All work is delegated to injectListCardFragment, whose returned instance is the same
    // fragment and is not needed here.
    injectListCardFragment(fragment);
  }

}
