/*
 * Injects a DetailCardFragment with its dependencies, using providers and modules held by the
 * parent DaggerBusinessChatComponent. inject hands the fragment to injectDetailCardFragment, which
 * sets a child-fragment injector, a dump object and a newly assembled presenter. The presenter is
 * built from four use cases, each wrapping a repository taken from the component's cardModule or
 * apiModule, and then receives a fetcher. The child injector is backed by a 46-entry map from
 * fragment classes to the component's subcomponent builder providers. Apart from the parent
 * reference nothing is kept, so every injection builds a new presenter, new use cases, a new map
 * and a new injector.
 */
package jp.selrerex.android.ui.businesschat;

import android.support.v4.app.Fragment;

import java.util.Map;

import javax.inject.Provider;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import jp.selrerex.android.renew.addressbook.di.DetailCardFragmentSubcomponent;
import jp.selrerex.android.renew.addressbook.di.DetailCardRepositoryFactory;
import jp.selrerex.android.renew.addressbook.di.ScheduleRepositoryFactory;
import jp.selrerex.android.renew.addressbook.usecase.AvailableFunctionUseCase;
import jp.selrerex.android.renew.addressbook.usecase.DetailCardUseCase;
import jp.selrerex.android.renew.addressbook.usecase.ScheduleUseCase;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.addressdetail.DetailAddressFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.carddetail.DetailCardFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.carddetail.DetailCardFragmentMembersInjector;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.carddetail.DetailCardPresenter;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.carddetail.DetailCardPresenterFactory;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.addresslist.ListAddressFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.cardlist.ListCardFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.globallist.ListGlobalFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.link.LinkServiceFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.setting.ContactSettingFragment;
import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.CompiledErrorDump;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter_MembersInjector;
import jp.selrerex.android.renew.core.di.module.GoogleMapDataRepositoryFactory;
import jp.selrerex.android.renew.core.data.RequestManager;
import jp.selrerex.android.renew.core.usecase.GeoCodeUseCase;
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
 * Subcomponent for a single DetailCardFragment injection; all shared bindings are read through the
 * parent component instead of being copied here.
 */
final class DetailCardFragmentInjector implements DetailCardFragmentSubcomponent {
  /**
   * Source of every provider and module used below; the second constructor argument is not kept,
   * so this is the only state.
   */
  private final DaggerBusinessChatComponent component;

  DetailCardFragmentInjector(
      DaggerBusinessChatComponent component,
      CardDetailFragmentSubcomponentBuilder cardDetailFragmentSubcomponentBuilder) {
    this.component = component;
  }


  /**
   * Entry point the parent uses once the fragment's subcomponent has been built.
   */
  @Override
  public void inject(DetailCardFragment fragment) {
    // The returned fragment is discarded because injection only mutates the passed instance.
    injectDetailCardFragment(fragment);
  }

  /**
   * Builds the presenter in two phases: constructor injection of the four use cases, then field
   * injection of the fetcher. A new presenter is produced on every call, so each fragment instance
   * gets its own.
   */
  private DetailCardPresenter getDetailCardPresenter() {
    // Argument order must match the factory's parameter list: geo-code, schedule, detail card,
    // then available function.
    return injectDetailCardPresenter(DetailCardPresenterFactory.newDetailCardPresenter(getGeoCodeUseCase(), getGetScheduleDataUseCase(), getDetailCardUseCase(), getAvailableFunctionUseCase()));
  }

  /**
   * Fields are filled in supertype-first order: the DaggerFragment child injector, then the base
   * fragment dump, then this fragment's own presenter.
   */
  private DetailCardFragment injectDetailCardFragment(DetailCardFragment instance) {
    // Child fragments of this fragment will be injected through this dispatcher, so any child
    // class missing from the map cannot be injected.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
    // The provider is typed loosely, so its result is cast to CompiledErrorDump before being
    // stored on the fragment.
    BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, (CompiledErrorDump) component.provideDumpToIgnoreCompiledErrorProvider.get());
    // Assigned last so that the inherited fields are already in place when the presenter field is
    // set.
    DetailCardFragmentMembersInjector.injectMDetailCardPresenter(instance, getDetailCardPresenter());
    return instance;
  }

  /**
   * Adds the fetcher inherited from the base API presenter; it runs after construction, so the
   * fetcher is not yet set while the presenter's constructor executes.
   */
  private DetailCardPresenter injectDetailCardPresenter(DetailCardPresenter instance) {
    // The fetcher comes from a provider on the parent component, so whether it is shared across
    // presenters depends on that provider.
    BaseApiPresenter_MembersInjector.injectFetcher(instance, component.provideFetcherProvider.get());
    return instance;
  }

  /**
   * Feeds the presenter's schedule use case from the card module's schedule repository binding.
   */
  private ScheduleUseCase getGetScheduleDataUseCase() {
    // checkNotNull throws a NullPointerException with this message if the module method returns
    // null, so a missing repository fails here rather than later inside the use case.
    return new ScheduleUseCase(Preconditions.checkNotNull(ScheduleRepositoryFactory.proxyProvidScheduleRepository(component.cardModule), "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * Uses the same schedule repository binding as getGetScheduleDataUseCase, but makes its own
   * separate call to the module method.
   */
  private AvailableFunctionUseCase getAvailableFunctionUseCase() {
    // As with the schedule use case, a null repository from the module stops injection with a
    // NullPointerException.
    return new AvailableFunctionUseCase(Preconditions.checkNotNull(ScheduleRepositoryFactory.proxyProvidScheduleRepository(component.cardModule), "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * Wraps the card module's detail card repository; a null return from the module raises a
   * NullPointerException carrying the message.
   */
  private DetailCardUseCase getDetailCardUseCase() {
    return new DetailCardUseCase(Preconditions.checkNotNull(DetailCardRepositoryFactory.proxyProvideDetailCardRepository(component.cardModule), "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * The only use case that draws on apiModule rather than cardModule.
   */
  private GeoCodeUseCase getGeoCodeUseCase() {
    // The repository is null-checked before construction, so GeoCodeUseCase always receives a
    // non-null argument here.
    return new GeoCodeUseCase(Preconditions.checkNotNull(GoogleMapDataRepositoryFactory.proxyProvideGoogleMapDataRepository(component.apiModule), "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * Maps each fragment class that may be injected as a child to the provider of its subcomponent
   * builder. DetailCardFragment is included, so a nested detail card fragment is injected through
   * the parent component's binding rather than through this instance.
   */
  private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>> getMapOfClassOfAndProviderOfFactoryOf() {
    // The builder is presized for 46 entries, matching the 46 put calls, for example 10 calendar,
    // 7 address book, 10 mail, 5 task, 5 memo and 9 MST entries. The raw Provider casts let each
    // component field be stored under the map's value type without a generic type check at compile
    // time.
    return MapBuilder.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>newMapBuilder(46).put(CalendarByMonthFragment.class, (Provider) component.calendarByMonthFragmentSubcomponentBuilderProvider).put(CalendarByMonthItemFragment.class, (Provider) component.calendarByMonthItemFragmentSubcomponentBuilderProvider).put(CalendarByDayFragment.class, (Provider) component.calendarByDayFragmentSubcomponentBuilderProvider).put(CalendarItemDetailFragment.class, (Provider) component.calendarItemDetailFragmentSubcomponentBuilderProvider).put(CalendarModifyFragment.class, (Provider) component.calendarModifyFragmentSubcomponentBuilderProvider).put(CalendarGroupListFragment.class, (Provider) component.calendarGroupListFragmentSubcomponentBuilderProvider).put(CalendarByAgendaFragment.class, (Provider) component.calendarByAgendaFragmentSubcomponentBuilderProvider).put(CalendarSettingFragment.class, (Provider) component.calendarSettingFragmentSubcomponentBuilderProvider).put(CalendarByWeekGroupItemFragment.class, (Provider) component.calendarByWeekGroupItemFragmentSubcomponentBuilderProvider).put(CalendarByGroupWeekFragment.class, (Provider) component.calendarByGroupWeekFragmentSubcomponentBuilderProvider).put(ListAddressFragment.class, (Provider) component.listAddressFragmentSubcomponentBuilderProvider).put(LinkServiceFragment.class, (Provider) component.linkServiceFragmentSubcomponentBuilderProvider).put(DetailAddressFragment.class, (Provider) component.detailAddressFragmentSubcomponentBuilderProvider).put(ContactSettingFragment.class, (Provider) component.contactSettingFragmentSubcomponentBuilderProvider).put(ListCardFragment.class, (Provider) component.listCardFragmentSubcomponentBuilderProvider).put(DetailCardFragment.class, (Provider) component.detailCardFragmentSubcomponentBuilderProvider).put(ListGlobalFragment.class, (Provider) component.listGlobalFragmentSubcomponentBuilderProvider).put(MenuTreeFragment.class, (Provider) component.menuTreeFragmentSubcomponentBuilderProvider).put(LoadingMailListByMsgIdFragment.class, (Provider) component.loadingMailListByMsgIdFragmentSubcomponentBuilderProvider).put(LoadingMailListByPagingFragment.class, (Provider) component.loadingMailListByPagingFragmentSubcomponentBuilderProvider).put(MailCompositionFragment.class, (Provider) component.mailCompositionFragmentSubcomponentBuilderProvider).put(MailDetailRenewFragment.class, (Provider) component.mailDetailRenewFragmentSubcomponentBuilderProvider).put(SearchingMailFragment.class, (Provider) component.searchingMailFragmentSubcomponentBuilderProvider).put(AdvanceSearchFragment.class, (Provider) component.advanceSearchFragmentSubcomponentBuilderProvider).put(ExternalDomainCheckFragment.class, (Provider) component.externalDomainCheckFragmentSubcomponentBuilderProvider).put(MailItemDetailFragment.class, (Provider) component.mailItemDetailFragmentSubcomponentBuilderProvider).put(MailSettingFragment.class, (Provider) component.mailSettingFragmentSubcomponentBuilderProvider).put(TaskLeftMenuFragment.class, (Provider) component.taskLeftMenuFragmentSubcomponentBuilderProvider).put(TaskListFragment.class, (Provider) component.taskListFragmentSubcomponentBuilderProvider).put(TaskModifyFragment.class, (Provider) component.taskModifyFragmentSubcomponentBuilderProvider).put(TaskSettingFragment.class, (Provider) component.taskSettingFragmentSubcomponentBuilderProvider).put(TaskDetailFragment.class, (Provider) component.taskDetailFragmentSubcomponentBuilderProvider).put(MemoListFragment.class, (Provider) component.memoListFragmentSubcomponentBuilderProvider).put(MemoDetailFragment.class, (Provider) component.memoDetailFragmentSubcomponentBuilderProvider).put(MemoModifyFragment.class, (Provider) component.memoModifyFragmentSubcomponentBuilderProvider).put(MemoLeftMenuFragment.class, (Provider) component.memoLeftMenuFragmentSubcomponentBuilderProvider).put(MemoSettingFragment.class, (Provider) component.memoSettingFragmentSubcomponentBuilderProvider).put(MSTMoreFragment.class, (Provider) component.mSTMoreFragmentSubcomponentBuilderProvider).put(MSTFilesFragment.class, (Provider) component.mSTFilesFragmentSubcomponentBuilderProvider).put(MSTTeamsFragment.class, (Provider) component.mSTTeamsFragmentSubcomponentBuilderProvider).put(MSTChatGeneralFragment.class, (Provider) component.mSTChatGeneralFragmentSubcomponentBuilderProvider).put(MSTChatTimeLineFragment.class, (Provider) component.mSTChatTimeLineFragmentSubcomponentBuilderProvider).put(MSTPeopleFragment.class, (Provider) component.mSTPeopleFragmentSubcomponentBuilderProvider).put(MSTPeopleModeTeamsFragment.class, (Provider) component.mSTPeopleModeTeamsFragmentSubcomponentBuilderProvider).put(MSTPeopleModeAllFragment.class, (Provider) component.mSTPeopleModeAllFragmentSubcomponentBuilderProvider).put(MSTSelectionMentionDialog.class, (Provider) component.mSTSelectionMentionDialogSubcomponentBuilderProvider).build();
  }

  /**
   * Rebuilds the map on every call, so each injected fragment receives its own dispatcher backed
   * by a fresh map.
   */
  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
    // When a child fragment is injected, the dispatcher looks up that child's class in this map
    // and uses the matching factory.
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
  }

}
