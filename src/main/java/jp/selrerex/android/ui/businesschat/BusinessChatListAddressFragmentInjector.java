/*
 * Builds and injects the dependencies of a ListAddressFragment within the business chat component.
 * inject passes the fragment to injectListAddressFragment, which gives it a child-fragment
 * injector, a dump object and a freshly built ListAddressPresenter. The presenter is assembled
 * from use cases, each wrapping a repository taken from a module held by the shared
 * DaggerBusinessChatComponent, and then gets a fetcher by field injection. Nothing is cached: each
 * inject call creates new use cases, a new presenter and a new 46-entry injector map, so two
 * fragments never receive the same presenter from this class.
 */
package jp.selrerex.android.ui.businesschat;

import android.support.v4.app.Fragment;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

import jp.selrerex.android.renew.addressbook.di.AddressListRepositoryFactory;
import jp.selrerex.android.renew.addressbook.di.MyAddressRepositoryFactory;
import jp.selrerex.android.renew.addressbook.di.UploadAvatarRepositoryFactory;
import jp.selrerex.android.renew.addressbook.di.ScheduleRepositoryFactory;
import jp.selrerex.android.renew.addressbook.di.ListAddressFragmentSubcomponent;
import jp.selrerex.android.renew.addressbook.request.RequestManager;
import jp.selrerex.android.renew.addressbook.usecase.AddressListUseCase;
import jp.selrerex.android.renew.addressbook.usecase.AddressSearchUseCase;
import jp.selrerex.android.renew.addressbook.usecase.AvailableFunctionUseCase;
import jp.selrerex.android.renew.addressbook.usecase.AvatarUseCase;
import jp.selrerex.android.renew.addressbook.usecase.ListFilterSortAddressUseCase;
import jp.selrerex.android.renew.addressbook.usecase.MyAddressUseCase;
import jp.selrerex.android.renew.addressbook.usecase.ScheduleUseCase;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.addressdetail.DetailAddressFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.carddetail.DetailCardFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.addresslist.ListAddressFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.addresslist.ListAddressFragment_MembersInjector;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.addresslist.ListAddressPresenter;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.addresslist.ListAddressPresenter_Factory;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.cardlist.ListCardFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.globallist.ListGlobalFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.link.LinkServiceFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.setting.ContactSettingFragment;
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
import jp.selrerex.msteam.presentation.ui.addmention.MSTSelectionMentionDialog;
import jp.selrerex.msteam.presentation.ui.chatgeneral.MSTChatGeneralFragment;
import jp.selrerex.msteam.presentation.ui.chattimeline.MSTChatTimeLineFragment;
import jp.selrerex.msteam.presentation.ui.files.MSTFilesFragment;
import jp.selrerex.msteam.presentation.ui.more.MSTMoreFragment;
import jp.selrerex.msteam.presentation.ui.people.MSTPeopleFragment;
import jp.selrerex.msteam.presentation.ui.people.people_mode_all.MSTPeopleModeAllFragment;
import jp.selrerex.msteam.presentation.ui.people.people_mode_teams.MSTPeopleModeTeamsFragment;
import jp.selrerex.msteam.presentation.ui.teams.MSTTeamsFragment;

/**
 * One instance serves the ListAddressFragment subcomponent; every dependency it hands out is
 * either created on the spot or read from the parent component's modules and providers.
 */
final class BusinessChatListAddressFragmentInjector implements
    ListAddressFragmentSubcomponent {
  /**
   * Parent component holding addressModule, apiAddressModule, cardModule and the providers read
   * below; every getter here dereferences its fields, so it must be fully set up before inject
   * runs.
   */
  final DaggerBusinessChatComponent component;

  BusinessChatListAddressFragmentInjector(
      DaggerBusinessChatComponent component,
      ListAddressFragmentSubcomponentBuilder builder) {
    // Only the component is kept; nothing is read from the builder in this constructor.
    this.component = component;
  }


  /**
   * Wraps the repository that ScheduleRepositoryFactory returns for cardModule, the same source
   * getGetScheduleDataUseCase uses.
   */
  private AvailableFunctionUseCase getAvailableFunctionUseCase() {
    // Preconditions.checkNotNull throws a NullPointerException with this message if the module
    // method returns null, so a null repository fails here rather than later inside the use case;
    // every getter below uses the same check.
    return new AvailableFunctionUseCase(Preconditions.checkNotNull(
        ScheduleRepositoryFactory.proxyProvidScheduleRepository(this.component.cardModule),
        "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * Wraps the class-to-builder map in a DispatchingAndroidInjector; when a child fragment asks for
   * injection it looks up that fragment's class in the map and uses the matching subcomponent
   * builder, so a class absent from the map cannot be injected through it.
   */
  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
  }

  /**
   * Filtering and sorting sit on the same list repository factory as getListAddressUseCase and
   * getSearchAddressUseCase, but the factory method is called anew for each, so whether they share
   * one repository object depends on what addressModule returns.
   */
  private ListFilterSortAddressUseCase getFilterSortAddressUseCase() {
    return new ListFilterSortAddressUseCase(Preconditions.checkNotNull(
        AddressListRepositoryFactory.proxyProvideListAddressRepository(this.component.addressModule),
        "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * The avatar use case is built on the upload repository from apiAddressModule, not from
   * addressModule like the other address use cases.
   */
  private AvatarUseCase getGetAvatarUseCase() {
    return new AvatarUseCase(Preconditions.checkNotNull(
        UploadAvatarRepositoryFactory.proxyProvideUploadAvatarRepository(this.component.apiAddressModule),
        "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * A new ScheduleUseCase on each call, over the cardModule schedule repository.
   */
  private ScheduleUseCase getGetScheduleDataUseCase() {
    return new ScheduleUseCase(Preconditions.checkNotNull(
        ScheduleRepositoryFactory.proxyProvidScheduleRepository(this.component.cardModule),
        "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * Builds a new presenter on every call. Its constructor gets eight dependencies in a fixed
   * order, so adding a dependency means changing this argument list. The jp.selrerex.android.renew.core.data.RequestManager is not a
   * constructor argument; it is set afterwards by injectListAddressPresenter.
   */
  private ListAddressPresenter getListAddressPresenter() {
    // Java evaluates arguments left to right, so the eight dependencies are created in this order;
    // the sixth comes from the component's getFetcherAvatarProvider rather than from a local
    // getter.
    return injectListAddressPresenter(ListAddressPresenter_Factory.newListAddressPresenter(getListAddressUseCase(),
        getSearchAddressUseCase(), getFilterSortAddressUseCase(),
        getMyAddressUseCase(), getGetAvatarUseCase(),
        this.component.getFetcherAvatarProvider.get(), getGetScheduleDataUseCase(),
        getAvailableFunctionUseCase()));
  }

  /**
   * Base list use case, the presenter's first constructor argument.
   */
  private AddressListUseCase getListAddressUseCase() {
    return new AddressListUseCase(Preconditions.checkNotNull(
        AddressListRepositoryFactory.proxyProvideListAddressRepository(this.component.addressModule),
        "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * Maps each fragment class the child injector supports to the component provider of its
   * subcomponent builder; the key is the concrete fragment class, since lookup is by the class of
   * the fragment being injected.
   */
  private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>> getMapOfClassOfAndProviderOfFactoryOf() {
    // The size hint 46 matches the 46 put calls below (10 calendar, 7 address book, 10 mail, 5
    // task, 5 memo, 9 MST); the raw (Provider) casts let each builder-typed provider be stored
    // under the wider Factory value type, and because generics are erased the value types are not
    // checked at runtime.
    return MapBuilder.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>newMapBuilder(
        46).put(CalendarByMonthFragment.class,
        (Provider) this.component.calendarByMonthFragmentSubcomponentBuilderProvider).put(
        CalendarByMonthItemFragment.class,
        (Provider) this.component.calendarByMonthItemFragmentSubcomponentBuilderProvider).put(
        CalendarByDayFragment.class,
        (Provider) this.component.calendarByDayFragmentSubcomponentBuilderProvider).put(
        CalendarItemDetailFragment.class,
        (Provider) this.component.calendarItemDetailFragmentSubcomponentBuilderProvider).put(
        CalendarModifyFragment.class,
        (Provider) this.component.calendarModifyFragmentSubcomponentBuilderProvider).put(
        CalendarGroupListFragment.class,
        (Provider) this.component.calendarGroupListFragmentSubcomponentBuilderProvider).put(
        CalendarByAgendaFragment.class,
        (Provider) this.component.calendarByAgendaFragmentSubcomponentBuilderProvider).put(
        CalendarSettingFragment.class,
        (Provider) this.component.calendarSettingFragmentSubcomponentBuilderProvider).put(
        CalendarByWeekGroupItemFragment.class,
        (Provider) this.component.calendarByWeekGroupItemFragmentSubcomponentBuilderProvider).put(
        CalendarByGroupWeekFragment.class,
        (Provider) this.component.calendarByGroupWeekFragmentSubcomponentBuilderProvider).put(
        ListAddressFragment.class,
        (Provider) this.component.listAddressFragmentSubcomponentBuilderProvider).put(
        LinkServiceFragment.class,
        (Provider) this.component.linkServiceFragmentSubcomponentBuilderProvider).put(
        DetailAddressFragment.class,
        (Provider) this.component.detailAddressFragmentSubcomponentBuilderProvider).put(
        ContactSettingFragment.class,
        (Provider) this.component.contactSettingFragmentSubcomponentBuilderProvider).put(
        ListCardFragment.class,
        (Provider) this.component.listCardFragmentSubcomponentBuilderProvider).put(
        DetailCardFragment.class,
        (Provider) this.component.detailCardFragmentSubcomponentBuilderProvider).put(
        ListGlobalFragment.class,
        (Provider) this.component.listGlobalFragmentSubcomponentBuilderProvider).put(
        MenuTreeFragment.class,
        (Provider) this.component.menuTreeFragmentSubcomponentBuilderProvider).put(
        LoadingMailListByMsgIdFragment.class,
        (Provider) this.component.loadingMailListByMsgIdFragmentSubcomponentBuilderProvider).put(
        LoadingMailListByPagingFragment.class,
        (Provider) this.component.loadingMailListByPagingFragmentSubcomponentBuilderProvider).put(
        MailCompositionFragment.class,
        (Provider) this.component.mailCompositionFragmentSubcomponentBuilderProvider).put(
        MailDetailRenewFragment.class,
        (Provider) this.component.mailDetailRenewFragmentSubcomponentBuilderProvider).put(
        SearchingMailFragment.class,
        (Provider) this.component.searchingMailFragmentSubcomponentBuilderProvider).put(
        AdvanceSearchFragment.class,
        (Provider) this.component.advanceSearchFragmentSubcomponentBuilderProvider).put(
        ExternalDomainCheckFragment.class,
        (Provider) this.component.externalDomainCheckFragmentSubcomponentBuilderProvider).put(
        MailItemDetailFragment.class,
        (Provider) this.component.mailItemDetailFragmentSubcomponentBuilderProvider).put(
        MailSettingFragment.class,
        (Provider) this.component.mailSettingFragmentSubcomponentBuilderProvider).put(
        TaskLeftMenuFragment.class,
        (Provider) this.component.taskLeftMenuFragmentSubcomponentBuilderProvider).put(
        TaskListFragment.class,
        (Provider) this.component.taskListFragmentSubcomponentBuilderProvider).put(
        TaskModifyFragment.class,
        (Provider) this.component.taskModifyFragmentSubcomponentBuilderProvider).put(
        TaskSettingFragment.class,
        (Provider) this.component.taskSettingFragmentSubcomponentBuilderProvider).put(
        TaskDetailFragment.class,
        (Provider) this.component.taskDetailFragmentSubcomponentBuilderProvider).put(
        MemoListFragment.class,
        (Provider) this.component.memoListFragmentSubcomponentBuilderProvider).put(
        MemoDetailFragment.class,
        (Provider) this.component.memoDetailFragmentSubcomponentBuilderProvider).put(
        MemoModifyFragment.class,
        (Provider) this.component.memoModifyFragmentSubcomponentBuilderProvider).put(
        MemoLeftMenuFragment.class,
        (Provider) this.component.memoLeftMenuFragmentSubcomponentBuilderProvider).put(
        MemoSettingFragment.class,
        (Provider) this.component.memoSettingFragmentSubcomponentBuilderProvider).put(
        MSTMoreFragment.class,
        (Provider) this.component.mSTMoreFragmentSubcomponentBuilderProvider).put(
        MSTFilesFragment.class,
        (Provider) this.component.mSTFilesFragmentSubcomponentBuilderProvider).put(
        MSTTeamsFragment.class,
        (Provider) this.component.mSTTeamsFragmentSubcomponentBuilderProvider).put(
        MSTChatGeneralFragment.class,
        (Provider) this.component.mSTChatGeneralFragmentSubcomponentBuilderProvider).put(
        MSTChatTimeLineFragment.class,
        (Provider) this.component.mSTChatTimeLineFragmentSubcomponentBuilderProvider).put(
        MSTPeopleFragment.class,
        (Provider) this.component.mSTPeopleFragmentSubcomponentBuilderProvider).put(
        MSTPeopleModeTeamsFragment.class,
        (Provider) this.component.mSTPeopleModeTeamsFragmentSubcomponentBuilderProvider).put(
        MSTPeopleModeAllFragment.class,
        (Provider) this.component.mSTPeopleModeAllFragmentSubcomponentBuilderProvider).put(
        MSTSelectionMentionDialog.class,
        (Provider) this.component.mSTSelectionMentionDialogSubcomponentBuilderProvider).build();
  }


  /**
   * Built on MyAddressRepositoryFactory over addressModule, a different repository from the one
   * behind the list, search and filter use cases.
   */
  private MyAddressUseCase getMyAddressUseCase() {
    return new MyAddressUseCase(Preconditions.checkNotNull(
        MyAddressRepositoryFactory.proxyProvideMyAddressRepository(this.component.addressModule),
        "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * Search reuses the list repository factory; only the use case type differs from
   * getListAddressUseCase.
   */
  private AddressSearchUseCase getSearchAddressUseCase() {
    return new AddressSearchUseCase(Preconditions.checkNotNull(
        AddressListRepositoryFactory.proxyProvideListAddressRepository(this.component.addressModule),
        "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * The child-fragment injector is set first, then the dump object, then the presenter. The
   * presenter already has its jp.selrerex.android.renew.core.data.RequestManager, so the fragment never holds a half-injected presenter.
   */
  private ListAddressFragment injectListAddressFragment(ListAddressFragment instance) {
    // Gives the fragment the dispatching injector so its own child fragments of the mapped classes
    // can be injected; the map behind it is rebuilt for this call.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
    // The dump object comes from the component's provider; whether it is a shared instance depends
    // on how that provider is scoped.
    BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance,
        this.component.provideDumpToIgnoreCompiledErrorProvider.get());
    // Each call builds a new presenter, so injecting the same fragment again replaces the
    // presenter it held before.
    ListAddressFragment_MembersInjector.injectMListAddressPresenter(instance,
        getListAddressPresenter());
    return instance;
  }

  /**
   * Field injection runs after construction, so the jp.selrerex.android.renew.core.data.RequestManager is still unset while the
   * ListAddressPresenter constructor runs.
   */
  private ListAddressPresenter injectListAddressPresenter(ListAddressPresenter instance) {
    // The fetcher comes from the component's provideFetcherProvider, separate from the
    // getFetcherAvatarProvider value passed to the constructor.
    BaseApiPresenter_MembersInjector.injectFetcher(instance,
        this.component.provideFetcherProvider.get());
    return instance;
  }

  /**
   * Entry point for injecting the fragment; the value injectListAddressFragment returns is dropped
   * because the fragment is filled in place.
   */
  @Override
  public void inject(ListAddressFragment fragment) {
    injectListAddressFragment(fragment);
  }
}
