/*
 * Injects a TaskLeftMenuFragment using providers held by the parent DaggerBusinessChatComponent.
 * inject passes the fragment to injectTaskLeftMenuFragment, which fills in a child-fragment
 * injector, two dump fields and a LeftMenuPresenter. Every injection builds new objects: a new
 * DispatchingAndroidInjector over a new 46-entry map of fragment classes to subcomponent builder
 * providers, and a new presenter backed by a new GetTaskTreeUseCase. The parent component
 * reference is the only state kept between calls.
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
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter_MembersInjector;
import jp.selrerex.android.renew.core.custom.menu_tree.MenuTreeFragmentInjector;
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
import jp.selrerex.msteam.presentation.ui.addmention.MSTSelectionMentionDialog;
import jp.selrerex.msteam.presentation.ui.chatgeneral.MSTChatGeneralFragment;
import jp.selrerex.msteam.presentation.ui.chattimeline.MSTChatTimeLineFragment;
import jp.selrerex.msteam.presentation.ui.files.MSTFilesFragment;
import jp.selrerex.msteam.presentation.ui.more.MSTMoreFragment;
import jp.selrerex.msteam.presentation.ui.people.MSTPeopleFragment;
import jp.selrerex.msteam.presentation.ui.people.people_mode_all.MSTPeopleModeAllFragment;
import jp.selrerex.msteam.presentation.ui.people.people_mode_teams.MSTPeopleModeTeamsFragment;
import jp.selrerex.msteam.presentation.ui.teams.MSTTeamsFragment;

final class TaskLeftMenuSubcomponentImpl implements TaskLeftMenuFragmentSubcomponent {
  /**
   * Parent component whose provider fields and taskModule supply every dependency set here; it is
   * read on each injection and assigned only in the constructor.
   */
  final DaggerBusinessChatComponent component;

  TaskLeftMenuSubcomponentImpl(DaggerBusinessChatComponent component,
      TaskLeftMenuSubcomponentBuilderImpl taskLeftMenuSubcomponentBuilderParam) {
    this.component = component;
  }

  /**
   * Builds a new dispatcher on every call from a freshly built map, so fragments hosted by the
   * left menu can find their own injector factory by class. A fragment class that is not a key in
   * the map has no factory to dispatch to.
   */
  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
  }

  /**
   * Builds a new use case on each call from the component's CompositeDisposable provider and a
   * task tree repository taken from taskModule. If the repository method returns null,
   * checkNotNull throws NullPointerException with the given message, so a missing repository fails
   * here during injection rather than later inside the presenter.
   */
  private GetTaskTreeUseCase getGetTaskTreeUseCase() {
    return new GetTaskTreeUseCase(
        component.provideCompositeDisposableProvider.get(),
        Preconditions.checkNotNull(TaskTreeRepositoryFactory.proxyProvideTaskTreeRepository(component.taskModule), "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * The factory constructs the presenter with the use case, and injectLeftMenuPresenter then sets
   * its fetcher before it is returned. As a result the fragment never receives a presenter whose
   * fetcher is still unset.
   */
  private LeftMenuPresenter getLeftMenuPresenter() {
    return injectLeftMenuPresenter(LeftMenuPresenterFactory.newLeftMenuPresenter(getGetTaskTreeUseCase()));
  }

  /**
   * Maps 46 fragment and dialog classes to the builder providers held by the parent component.
   * These cover the calendar, address book, mail, task, memo and MST screens, including
   * TaskLeftMenuFragment itself. Only providers are stored, so no builder is created until the
   * dispatcher looks a class up. The raw Provider casts let each specifically typed builder
   * provider fit the map's wildcard value type. The argument 46 is the expected size and matches
   * the 46 put calls (10 calendar, 7 address book, 10 mail, 5 task, 5 memo, 9 MST); a new screen
   * needs one more put and a matching size.
   */
  private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>> getMapOfClassOfAndProviderOfFactoryOf() {
    return MapBuilder.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>newMapBuilder(46).put(CalendarByMonthFragment.class, ((Provider) component.calendarByMonthFragmentSubcomponentBuilderProvider)).put(CalendarByMonthItemFragment.class, ((Provider) component.calendarByMonthItemFragmentSubcomponentBuilderProvider)).put(CalendarByDayFragment.class, ((Provider) component.calendarByDayFragmentSubcomponentBuilderProvider)).put(CalendarItemDetailFragment.class, ((Provider) component.calendarItemDetailFragmentSubcomponentBuilderProvider)).put(CalendarModifyFragment.class, ((Provider) component.calendarModifyFragmentSubcomponentBuilderProvider)).put(CalendarGroupListFragment.class, ((Provider) component.calendarGroupListFragmentSubcomponentBuilderProvider)).put(CalendarByAgendaFragment.class, ((Provider) component.calendarByAgendaFragmentSubcomponentBuilderProvider)).put(CalendarSettingFragment.class, ((Provider) component.calendarSettingFragmentSubcomponentBuilderProvider)).put(CalendarByWeekGroupItemFragment.class, ((Provider) component.calendarByWeekGroupItemFragmentSubcomponentBuilderProvider)).put(CalendarByGroupWeekFragment.class, ((Provider) component.calendarByGroupWeekFragmentSubcomponentBuilderProvider)).put(ListAddressFragment.class, ((Provider) component.listAddressFragmentSubcomponentBuilderProvider)).put(LinkServiceFragment.class, ((Provider) component.linkServiceFragmentSubcomponentBuilderProvider)).put(DetailAddressFragment.class, ((Provider) component.detailAddressFragmentSubcomponentBuilderProvider)).put(ContactSettingFragment.class, ((Provider) component.contactSettingFragmentSubcomponentBuilderProvider)).put(ListCardFragment.class, ((Provider) component.listCardFragmentSubcomponentBuilderProvider)).put(DetailCardFragment.class, ((Provider) component.detailCardFragmentSubcomponentBuilderProvider)).put(ListGlobalFragment.class, ((Provider) component.listGlobalFragmentSubcomponentBuilderProvider)).put(MenuTreeFragment.class, ((Provider) component.menuTreeFragmentSubcomponentBuilderProvider)).put(LoadingMailListByMsgIdFragment.class, ((Provider) component.loadingMailListByMsgIdFragmentSubcomponentBuilderProvider)).put(LoadingMailListByPagingFragment.class, ((Provider) component.loadingMailListByPagingFragmentSubcomponentBuilderProvider)).put(MailCompositionFragment.class, ((Provider) component.mailCompositionFragmentSubcomponentBuilderProvider)).put(MailDetailRenewFragment.class, ((Provider) component.mailDetailRenewFragmentSubcomponentBuilderProvider)).put(SearchingMailFragment.class, ((Provider) component.searchingMailFragmentSubcomponentBuilderProvider)).put(AdvanceSearchFragment.class, ((Provider) component.advanceSearchFragmentSubcomponentBuilderProvider)).put(ExternalDomainCheckFragment.class, ((Provider) component.externalDomainCheckFragmentSubcomponentBuilderProvider)).put(MailItemDetailFragment.class, ((Provider) component.mailItemDetailFragmentSubcomponentBuilderProvider)).put(MailSettingFragment.class, ((Provider) component.mailSettingFragmentSubcomponentBuilderProvider)).put(TaskLeftMenuFragment.class, ((Provider) component.taskLeftMenuFragmentSubcomponentBuilderProvider)).put(TaskListFragment.class, ((Provider) component.taskListFragmentSubcomponentBuilderProvider)).put(TaskModifyFragment.class, ((Provider) component.taskModifyFragmentSubcomponentBuilderProvider)).put(TaskSettingFragment.class, ((Provider) component.taskSettingFragmentSubcomponentBuilderProvider)).put(TaskDetailFragment.class, ((Provider) component.taskDetailFragmentSubcomponentBuilderProvider)).put(MemoListFragment.class, ((Provider) component.memoListFragmentSubcomponentBuilderProvider)).put(MemoDetailFragment.class, ((Provider) component.memoDetailFragmentSubcomponentBuilderProvider)).put(MemoModifyFragment.class, ((Provider) component.memoModifyFragmentSubcomponentBuilderProvider)).put(MemoLeftMenuFragment.class, ((Provider) component.memoLeftMenuFragmentSubcomponentBuilderProvider)).put(MemoSettingFragment.class, ((Provider) component.memoSettingFragmentSubcomponentBuilderProvider)).put(MSTMoreFragment.class, ((Provider) component.mSTMoreFragmentSubcomponentBuilderProvider)).put(MSTFilesFragment.class, ((Provider) component.mSTFilesFragmentSubcomponentBuilderProvider)).put(MSTTeamsFragment.class, ((Provider) component.mSTTeamsFragmentSubcomponentBuilderProvider)).put(MSTChatGeneralFragment.class, ((Provider) component.mSTChatGeneralFragmentSubcomponentBuilderProvider)).put(MSTChatTimeLineFragment.class, ((Provider) component.mSTChatTimeLineFragmentSubcomponentBuilderProvider)).put(MSTPeopleFragment.class, ((Provider) component.mSTPeopleFragmentSubcomponentBuilderProvider)).put(MSTPeopleModeTeamsFragment.class, ((Provider) component.mSTPeopleModeTeamsFragmentSubcomponentBuilderProvider)).put(MSTPeopleModeAllFragment.class, ((Provider) component.mSTPeopleModeAllFragmentSubcomponentBuilderProvider)).put(MSTSelectionMentionDialog.class, ((Provider) component.mSTSelectionMentionDialogSubcomponentBuilderProvider)).build();
  }

  /**
   * Sets the fetcher field through BaseApiPresenter_MembersInjector, with the value taken from the
   * component's fetcher provider. It returns the same instance so it can wrap the factory call in
   * getLeftMenuPresenter.
   */
  private LeftMenuPresenter injectLeftMenuPresenter(LeftMenuPresenter leftMenuPresenter) {
    BaseApiPresenter_MembersInjector.injectFetcher(leftMenuPresenter, component.provideFetcherProvider.get());
    return leftMenuPresenter;
  }

  /**
   * Fills in the fields in a fixed order: the child fragment injector first, then the two dump
   * fields, and the fragment's own presenter last. The same instance is returned so the call can
   * be chained.
   */
  private TaskLeftMenuFragment injectTaskLeftMenuFragment(
      TaskLeftMenuFragment taskLeftMenuFragment) {
    // Gives the fragment a dispatcher built from the map above, so fragments it hosts can be
    // injected through the matching subcomponent builders.
    dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(taskLeftMenuFragment, getDispatchingAndroidInjectorOfFragment());
    // The two dump fields are set by separate injectors, and each one calls get() on the same
    // provider.
    BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(taskLeftMenuFragment, component.provideDumpToIgnoreCompiledErrorProvider.get());
    MenuTreeFragmentInjector.injectDumpToIgnoreCompiledError(taskLeftMenuFragment, component.provideDumpToIgnoreCompiledErrorProvider.get());
    // A new presenter and use case are made for each injection, so a fragment that is injected
    // again does not share presenter state with an earlier instance.
    TaskLeftMenuFragmentMembersInjector.injectLeftMenuPresenter(taskLeftMenuFragment, getLeftMenuPresenter());
    return taskLeftMenuFragment;
  }

  /**
   * Entry point used for the task left menu. It changes the given fragment in place and returns
   * nothing.
   */
  @Override
  public void inject(TaskLeftMenuFragment taskLeftMenuFragmentParam) {
    injectTaskLeftMenuFragment(taskLeftMenuFragmentParam);
  }
}
