/*
 * Fills in the injected members of a CalendarByMonthItemFragment when inject is called. It sets a
 * child-fragment injector, a dump helper and a month-item presenter, all taken from or built on
 * the parent DaggerBusinessChatComponent held in the only field. The presenter is made from a new
 * GetSchedulesOutlineUseCase over the calendar repository and the AppSettings object. It then
 * receives the RequestManager fetcher before the fragment gets it. The child injector dispatches
 * over a map of fragment classes to subcomponent builder providers, so fragments nested in the
 * month item can be injected too. Nothing is cached: each inject call builds a new presenter, use
 * case, map and child injector.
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
import jp.selrerex.android.renew.core.preferences.AppSettings;
import jp.selrerex.android.renew.core.data.RequestManager;
import jp.selrerex.android.renew.calendar.CalendarByMonthItemSubcomponent;
import jp.selrerex.android.renew.calendar.CalendarRepositoryFactory;
import jp.selrerex.android.renew.domain.usecase.GetSchedulesOutlineUseCase;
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
import jp.selrerex.android.renew.presentation.ui.calendar_month_grid.calendar_grid_item.CalendarByMonthItemFragmentMembersInjector;
import jp.selrerex.android.renew.presentation.ui.calendar_month_grid.calendar_grid_item.di.CalendarByMonthItemPresenter;
import jp.selrerex.android.renew.presentation.ui.calendar_month_grid.calendar_grid_item.di.CalendarByMonthItemPresenterFactory;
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

// Injects a CalendarByMonthItemFragment with its child fragment injector, dump helper and presenter.
final class CalendarByMonthItemInjector implements CalendarByMonthItemSubcomponent {
  /**
   * Parent component whose provider fields and calendarModule supply every shared dependency; it
   * is the only state this injector keeps, so it holds no per-fragment data of its own.
   */
  private final DaggerBusinessChatComponent component;

  /**
   * Only the parent component is stored and construction does no other work, so every dependency
   * is resolved later, each time inject runs.
   */
  CalendarByMonthItemInjector(DaggerBusinessChatComponent component,
      CalendarByMonthItemFragmentSubcomponentBuilder builder) {
    this.component = component;

  }

  /**
   * Builds the presenter in two stages. The factory constructs it from a fresh schedules-outline
   * use case and the settings object from preferencesProvider, cast to AppSettings.
   * injectCalendarByMonthItemPresenter then sets its fetcher. Each call yields a new presenter.
   */
  private CalendarByMonthItemPresenter getCalendarByMonthItemPresenter() {
    return injectCalendarByMonthItemPresenter(CalendarByMonthItemPresenterFactory.newCalendarByMonthItemPresenter(getGetSchedulesOutlineUseCase(), (AppSettings) component.preferencesProvider.get()));
  }

  /**
   * Wraps the class-to-builder-provider map in a DispatchingAndroidInjector. When a child fragment
   * asks to be injected, it looks up that fragment's class in the map and uses the provider's
   * factory. A fragment class absent from the map makes dagger.android's inject fail with
   * IllegalArgumentException.
   */
  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
  }

  /**
   * The repository comes from the component's calendarModule through the static proxy.
   * checkNotNull turns a null repository into a NullPointerException carrying the given message
   * right here, rather than a later failure inside the use case.
   */
  private GetSchedulesOutlineUseCase getGetSchedulesOutlineUseCase() {
    return new GetSchedulesOutlineUseCase(Preconditions.checkNotNull(CalendarRepositoryFactory.proxyProvideCalendarRepository(component.calendarModule), "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * Pairs each fragment type that can be injected as a child with the provider of its subcomponent
   * builder. The casts to raw Provider let each typed builder provider fit the shared value type.
   * The size hint 46 equals the number of put calls, which cover calendar, address book, mail,
   * task, memo and MST screens. The map is rebuilt on every call. Adding a child fragment needs
   * both a put here and its provider on the component. CalendarByMonthItemFragment is listed too,
   * so a month item nested in another resolves to its own builder.
   */
  private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>> getMapOfClassOfAndProviderOfFactoryOf() {
    return MapBuilder.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>newMapBuilder(46).put(CalendarByMonthFragment.class, (Provider) component.calendarByMonthFragmentSubcomponentBuilderProvider).put(CalendarByMonthItemFragment.class, (Provider) component.calendarByMonthItemFragmentSubcomponentBuilderProvider).put(CalendarByDayFragment.class, (Provider) component.calendarByDayFragmentSubcomponentBuilderProvider).put(CalendarItemDetailFragment.class, (Provider) component.calendarItemDetailFragmentSubcomponentBuilderProvider).put(CalendarModifyFragment.class, (Provider) component.calendarModifyFragmentSubcomponentBuilderProvider).put(CalendarGroupListFragment.class, (Provider) component.calendarGroupListFragmentSubcomponentBuilderProvider).put(CalendarByAgendaFragment.class, (Provider) component.calendarByAgendaFragmentSubcomponentBuilderProvider).put(CalendarSettingFragment.class, (Provider) component.calendarSettingFragmentSubcomponentBuilderProvider).put(CalendarByWeekGroupItemFragment.class, (Provider) component.calendarByWeekGroupItemFragmentSubcomponentBuilderProvider).put(CalendarByGroupWeekFragment.class, (Provider) component.calendarByGroupWeekFragmentSubcomponentBuilderProvider).put(ListAddressFragment.class, (Provider) component.listAddressFragmentSubcomponentBuilderProvider).put(LinkServiceFragment.class, (Provider) component.linkServiceFragmentSubcomponentBuilderProvider).put(DetailAddressFragment.class, (Provider) component.detailAddressFragmentSubcomponentBuilderProvider).put(ContactSettingFragment.class, (Provider) component.contactSettingFragmentSubcomponentBuilderProvider).put(ListCardFragment.class, (Provider) component.listCardFragmentSubcomponentBuilderProvider).put(DetailCardFragment.class, (Provider) component.detailCardFragmentSubcomponentBuilderProvider).put(ListGlobalFragment.class, (Provider) component.listGlobalFragmentSubcomponentBuilderProvider).put(MenuTreeFragment.class, (Provider) component.menuTreeFragmentSubcomponentBuilderProvider).put(LoadingMailListByMsgIdFragment.class, (Provider) component.loadingMailListByMsgIdFragmentSubcomponentBuilderProvider).put(LoadingMailListByPagingFragment.class, (Provider) component.loadingMailListByPagingFragmentSubcomponentBuilderProvider).put(MailCompositionFragment.class, (Provider) component.mailCompositionFragmentSubcomponentBuilderProvider).put(MailDetailRenewFragment.class, (Provider) component.mailDetailRenewFragmentSubcomponentBuilderProvider).put(SearchingMailFragment.class, (Provider) component.searchingMailFragmentSubcomponentBuilderProvider).put(AdvanceSearchFragment.class, (Provider) component.advanceSearchFragmentSubcomponentBuilderProvider).put(ExternalDomainCheckFragment.class, (Provider) component.externalDomainCheckFragmentSubcomponentBuilderProvider).put(MailItemDetailFragment.class, (Provider) component.mailItemDetailFragmentSubcomponentBuilderProvider).put(MailSettingFragment.class, (Provider) component.mailSettingFragmentSubcomponentBuilderProvider).put(TaskLeftMenuFragment.class, (Provider) component.taskLeftMenuFragmentSubcomponentBuilderProvider).put(TaskListFragment.class, (Provider) component.taskListFragmentSubcomponentBuilderProvider).put(TaskModifyFragment.class, (Provider) component.taskModifyFragmentSubcomponentBuilderProvider).put(TaskSettingFragment.class, (Provider) component.taskSettingFragmentSubcomponentBuilderProvider).put(TaskDetailFragment.class, (Provider) component.taskDetailFragmentSubcomponentBuilderProvider).put(MemoListFragment.class, (Provider) component.memoListFragmentSubcomponentBuilderProvider).put(MemoDetailFragment.class, (Provider) component.memoDetailFragmentSubcomponentBuilderProvider).put(MemoModifyFragment.class, (Provider) component.memoModifyFragmentSubcomponentBuilderProvider).put(MemoLeftMenuFragment.class, (Provider) component.memoLeftMenuFragmentSubcomponentBuilderProvider).put(MemoSettingFragment.class, (Provider) component.memoSettingFragmentSubcomponentBuilderProvider).put(MSTMoreFragment.class, (Provider) component.mSTMoreFragmentSubcomponentBuilderProvider).put(MSTFilesFragment.class, (Provider) component.mSTFilesFragmentSubcomponentBuilderProvider).put(MSTTeamsFragment.class, (Provider) component.mSTTeamsFragmentSubcomponentBuilderProvider).put(MSTChatGeneralFragment.class, (Provider) component.mSTChatGeneralFragmentSubcomponentBuilderProvider).put(MSTChatTimeLineFragment.class, (Provider) component.mSTChatTimeLineFragmentSubcomponentBuilderProvider).put(MSTPeopleFragment.class, (Provider) component.mSTPeopleFragmentSubcomponentBuilderProvider).put(MSTPeopleModeTeamsFragment.class, (Provider) component.mSTPeopleModeTeamsFragmentSubcomponentBuilderProvider).put(MSTPeopleModeAllFragment.class, (Provider) component.mSTPeopleModeAllFragmentSubcomponentBuilderProvider).put(MSTSelectionMentionDialog.class, (Provider) component.mSTSelectionMentionDialogSubcomponentBuilderProvider).build();
  }

  /**
   * Sets the three injected members on the given fragment and returns that same instance. The
   * presenter is assembled completely, fetcher included, before it is handed over, so the fragment
   * never receives a presenter without its fetcher.
   */
  private CalendarByMonthItemFragment injectCalendarByMonthItemFragment(
      CalendarByMonthItemFragment instance) {
    // The child injector is built per fragment here, so children of this month item are injected
    // through the map above.
    dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
    // The dump helper comes from a component-level provider and is cast to
    // CompiledErrorDump before being set.
    BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, (CompiledErrorDump) component.provideDumpToIgnoreCompiledErrorProvider.get());
    // getCalendarByMonthItemPresenter runs at this point, so each injected fragment receives its
    // own presenter instance.
    CalendarByMonthItemFragmentMembersInjector.injectMonthItemPresenter(instance, getCalendarByMonthItemPresenter());
    return instance;
  }

  /**
   * Sets the fetcher on the presenter through BaseApiPresenter_MembersInjector and returns the
   * same instance so the call can be chained into the factory result.
   */
  private CalendarByMonthItemPresenter injectCalendarByMonthItemPresenter(
      CalendarByMonthItemPresenter instance) {
    // provideFetcherProvider is read on every call. Whether all presenters share one
    // RequestManager depends on that provider, not on this class. A result of another type fails
    // the cast with ClassCastException.
    BaseApiPresenter_MembersInjector.injectFetcher(instance, (RequestManager) component.provideFetcherProvider.get());
    return instance;
  }

  @Override
  public void inject(CalendarByMonthItemFragment fragment) {
    // The instance returned by injectCalendarByMonthItemFragment is dropped because the fragment
    // is filled in place.
    injectCalendarByMonthItemFragment(fragment);
  }
}
