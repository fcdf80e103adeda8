/*
 * Builds the member injection for LinkServiceFragment inside the business-chat parent component.
 * inject hands the fragment to injectLinkServiceFragment, which sets three members on it: a
 * child-fragment dispatcher built from a map of 46 fragment classes to the parent's builder
 * providers, a dump object from the parent's provider, and a newly assembled LinkServicePresenter.
 * The presenter is built from two use cases, each wrapping a schedule repository taken from the
 * parent's cardModule, and then receives its fetcher. All shared state lives in the parent; this
 * class keeps only the reference to it, and every inject call rebuilds the map, dispatcher, use
 * cases and presenter.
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
import jp.selrerex.android.renew.addressbook.di.LinkServiceFragmentSubcomponent;
import jp.selrerex.android.renew.addressbook.di.ScheduleRepositoryFactory;
import jp.selrerex.android.renew.addressbook.usecase.AvailableFunctionUseCase;
import jp.selrerex.android.renew.addressbook.usecase.ScheduleUseCase;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.addressdetail.DetailAddressFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.carddetail.DetailCardFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.addresslist.ListAddressFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.cardlist.ListCardFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.globallist.ListGlobalFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.link.LinkServiceFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.link.LinkServiceFragmentMembersInjector;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.link.LinkServicePresenter;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.link.LinkServicePresenterFactory;
import jp.selrerex.android.renew.addressbook.presentation.ui.setting.ContactSettingFragment;
import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.CompiledErrorDump;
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
 * inject is the only public method here; every other method is a private helper reached from it,
 * directly or through another helper.
 */
final class LinkServiceFragmentInjector implements LinkServiceFragmentSubcomponent {

  /**
   * Parent component that supplies every provider and the cardModule used below; every helper
   * dereferences it, so it must be set before inject runs.
   */
  private final DaggerBusinessChatComponent bChat;

  // the builder is accepted but holds nothing this subcomponent needs
  LinkServiceFragmentInjector(
      DaggerBusinessChatComponent bChat,
      LinkServiceSubcomponentBuilderImpl linkServiceFragmentSubcomponentBuilder) {
    // No other state is kept, so one instance can serve repeated inject calls, each starting again
    // from bChat.
    this.bChat = bChat;
  }



  /**
   * Maps each fragment class to the parent's provider of the builder that can inject that
   * fragment, and a new map is made on every call. The raw (Provider) casts are needed because
   * each field is typed with its own specific builder, and Java generics will not turn a Provider
   * of that builder into a Provider of AndroidInjector.Factory<? extends Fragment> without an
   * unchecked conversion.
   */
  private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
      getMapOfClassOfAndProviderOfFactoryOf() {
    // The size hint 46 equals the put calls below: 10 calendar, 7 address book, 10 mail, 5 task, 5
    // memo and 9 MST entries. A mismatch after adding or removing an entry changes only the map's
    // sizing, not its lookups.
    return MapBuilder
        .<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>newMapBuilder(46)
        .put(CalendarByMonthFragment.class, (Provider) bChat.calendarByMonthFragmentSubcomponentBuilderProvider)
        .put(CalendarByMonthItemFragment.class, (Provider) bChat.calendarByMonthItemFragmentSubcomponentBuilderProvider)
        .put(CalendarByDayFragment.class, (Provider) bChat.calendarByDayFragmentSubcomponentBuilderProvider)
        .put(CalendarItemDetailFragment.class, (Provider) bChat.calendarItemDetailFragmentSubcomponentBuilderProvider)
        .put(CalendarModifyFragment.class, (Provider) bChat.calendarModifyFragmentSubcomponentBuilderProvider)
        .put(CalendarGroupListFragment.class, (Provider) bChat.calendarGroupListFragmentSubcomponentBuilderProvider)
        .put(CalendarByAgendaFragment.class, (Provider) bChat.calendarByAgendaFragmentSubcomponentBuilderProvider)
        .put(CalendarSettingFragment.class, (Provider) bChat.calendarSettingFragmentSubcomponentBuilderProvider)
        .put(CalendarByWeekGroupItemFragment.class, (Provider) bChat.calendarByWeekGroupItemFragmentSubcomponentBuilderProvider)
        .put(CalendarByGroupWeekFragment.class, (Provider) bChat.calendarByGroupWeekFragmentSubcomponentBuilderProvider)
        .put(ListAddressFragment.class, (Provider) bChat.listAddressFragmentSubcomponentBuilderProvider)
        .put(LinkServiceFragment.class, (Provider) bChat.linkServiceFragmentSubcomponentBuilderProvider)
        .put(DetailAddressFragment.class, (Provider) bChat.detailAddressFragmentSubcomponentBuilderProvider)
        .put(ContactSettingFragment.class, (Provider) bChat.contactSettingFragmentSubcomponentBuilderProvider)
        .put(ListCardFragment.class, (Provider) bChat.listCardFragmentSubcomponentBuilderProvider)
        .put(DetailCardFragment.class, (Provider) bChat.detailCardFragmentSubcomponentBuilderProvider)
        .put(ListGlobalFragment.class, (Provider) bChat.listGlobalFragmentSubcomponentBuilderProvider)
        .put(MenuTreeFragment.class, (Provider) bChat.menuTreeFragmentSubcomponentBuilderProvider)
        .put(LoadingMailListByMsgIdFragment.class, (Provider) bChat.loadingMailListByMsgIdFragmentSubcomponentBuilderProvider)
        .put(LoadingMailListByPagingFragment.class, (Provider) bChat.loadingMailListByPagingFragmentSubcomponentBuilderProvider)
        .put(MailCompositionFragment.class, (Provider) bChat.mailCompositionFragmentSubcomponentBuilderProvider)
        .put(MailDetailRenewFragment.class, (Provider) bChat.mailDetailRenewFragmentSubcomponentBuilderProvider)
        .put(SearchingMailFragment.class, (Provider) bChat.searchingMailFragmentSubcomponentBuilderProvider)
        .put(AdvanceSearchFragment.class, (Provider) bChat.advanceSearchFragmentSubcomponentBuilderProvider)
        .put(ExternalDomainCheckFragment.class, (Provider) bChat.externalDomainCheckFragmentSubcomponentBuilderProvider)
        .put(MailItemDetailFragment.class, (Provider) bChat.mailItemDetailFragmentSubcomponentBuilderProvider)
        .put(MailSettingFragment.class, (Provider) bChat.mailSettingFragmentSubcomponentBuilderProvider)
        .put(TaskLeftMenuFragment.class, (Provider) bChat.taskLeftMenuFragmentSubcomponentBuilderProvider)
        .put(TaskListFragment.class, (Provider) bChat.taskListFragmentSubcomponentBuilderProvider)
        .put(TaskModifyFragment.class, (Provider) bChat.taskModifyFragmentSubcomponentBuilderProvider)
        .put(TaskSettingFragment.class, (Provider) bChat.taskSettingFragmentSubcomponentBuilderProvider)
        .put(TaskDetailFragment.class, (Provider) bChat.taskDetailFragmentSubcomponentBuilderProvider)
        .put(MemoListFragment.class, (Provider) bChat.memoListFragmentSubcomponentBuilderProvider)
        .put(MemoDetailFragment.class, (Provider) bChat.memoDetailFragmentSubcomponentBuilderProvider)
        .put(MemoModifyFragment.class, (Provider) bChat.memoModifyFragmentSubcomponentBuilderProvider)
        .put(MemoLeftMenuFragment.class, (Provider) bChat.memoLeftMenuFragmentSubcomponentBuilderProvider)
        .put(MemoSettingFragment.class, (Provider) bChat.memoSettingFragmentSubcomponentBuilderProvider)
        .put(MSTMoreFragment.class, (Provider) bChat.mSTMoreFragmentSubcomponentBuilderProvider)
        .put(MSTFilesFragment.class, (Provider) bChat.mSTFilesFragmentSubcomponentBuilderProvider)
        .put(MSTTeamsFragment.class, (Provider) bChat.mSTTeamsFragmentSubcomponentBuilderProvider)
        .put(MSTChatGeneralFragment.class, (Provider) bChat.mSTChatGeneralFragmentSubcomponentBuilderProvider)
        .put(MSTChatTimeLineFragment.class, (Provider) bChat.mSTChatTimeLineFragmentSubcomponentBuilderProvider)
        .put(MSTPeopleFragment.class, (Provider) bChat.mSTPeopleFragmentSubcomponentBuilderProvider)
        .put(MSTPeopleModeTeamsFragment.class, (Provider) bChat.mSTPeopleModeTeamsFragmentSubcomponentBuilderProvider)
        .put(MSTPeopleModeAllFragment.class, (Provider) bChat.mSTPeopleModeAllFragmentSubcomponentBuilderProvider)
        .put(MSTSelectionMentionDialog.class, (Provider) bChat.mSTSelectionMentionDialogSubcomponentBuilderProvider)
        .build();
  }

  /**
   * When a child fragment asks for injection, the dispatcher looks up the child's exact class in
   * this map, takes a builder from the matching provider and injects through it. dagger.android
   * rejects a class absent from the map with an IllegalArgumentException.
   */
  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
    return DispatchingAndroidInjector_Factory
        .<Fragment>newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
  }

  /**
   * Sets the fragment's members in place and returns the same instance. Each call makes a new
   * dispatcher and a new presenter rather than reusing earlier ones.
   */
  private LinkServiceFragment injectLinkServiceFragment(LinkServiceFragment instance) {
    dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
    // get() is called once per injection, so the fragment keeps whatever object the parent's
    // provider returns at that moment.
    BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, bChat.provideDumpToIgnoreCompiledErrorProvider.
      get());
    // The presenter is fully built, fetcher included, before it is handed over, so the fragment
    // never holds a presenter that lacks its fetcher.
    LinkServiceFragmentMembersInjector.injectMLinkServicePresenter(instance, getLinkServicePresenter());
    return instance;
  }
  /**
   * Each call asks cardModule for a schedule repository again instead of reusing one held here.
   * checkNotNull turns a null result into a NullPointerException carrying the message, so null
   * never reaches ScheduleUseCase.
   */
  private ScheduleUseCase getGetScheduleDataUseCase() {
    return new ScheduleUseCase(Preconditions.checkNotNull(ScheduleRepositoryFactory.proxyProvidScheduleRepository(bChat.cardModule),
        "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * Uses the same cardModule call as the schedule use case but makes it separately, so each
   * presenter's two use cases are each given the result of their own call.
   */
  private AvailableFunctionUseCase getAvailableFunctionUseCase() {
    return new AvailableFunctionUseCase(Preconditions.checkNotNull(ScheduleRepositoryFactory.proxyProvidScheduleRepository(bChat.cardModule),
        "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * The fetcher is set only after the presenter has been constructed, so code inside the
   * LinkServicePresenter constructor cannot rely on it.
   */
  private LinkServicePresenter injectLinkServicePresenter(LinkServicePresenter instance) {
    BaseApiPresenter_MembersInjector.injectFetcher(instance, bChat.provideFetcherProvider.get());
    return instance;
  }


  /**
   * The instance returned by injectLinkServiceFragment is dropped because the fragment passed in
   * has already been changed in place.
   */
  @Override
  public void inject(LinkServiceFragment fragment) {
    injectLinkServiceFragment(fragment);
  }
    /**
     * Both use cases are created first as constructor arguments, then the new presenter gets its
     * fetcher; each presenter made here goes to one fragment only.
     */
    private LinkServicePresenter getLinkServicePresenter() {
        return injectLinkServicePresenter(
            LinkServicePresenterFactory.newLinkServicePresenter(
                getGetScheduleDataUseCase(),
                getAvailableFunctionUseCase()));
    }
}
