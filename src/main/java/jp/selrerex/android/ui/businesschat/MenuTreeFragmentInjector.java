/*
 * Injects a MenuTreeFragment from the parent DaggerBusinessChatComponent when inject is called.
 * The call sets three things on the fragment: its child-fragment injector, two fields from one
 * shared provider, and a MenuTreePresenter. The presenter is built from a FolderListUseCase over
 * the repository that the component's mailDataModule supplies, and its fetcher is injected before
 * the fragment receives it. The component reference is the only state kept. The injector map, use
 * case and presenter are rebuilt on every call.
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
import jp.selrerex.msteam.presentation.ui.addmention.MSTSelectionMentionDialog;
import jp.selrerex.msteam.presentation.ui.chatgeneral.MSTChatGeneralFragment;
import jp.selrerex.msteam.presentation.ui.chattimeline.MSTChatTimeLineFragment;
import jp.selrerex.msteam.presentation.ui.files.MSTFilesFragment;
import jp.selrerex.msteam.presentation.ui.more.MSTMoreFragment;
import jp.selrerex.msteam.presentation.ui.people.MSTPeopleFragment;
import jp.selrerex.msteam.presentation.ui.people.people_mode_all.MSTPeopleModeAllFragment;
import jp.selrerex.msteam.presentation.ui.people.people_mode_teams.MSTPeopleModeTeamsFragment;
import jp.selrerex.msteam.presentation.ui.teams.MSTTeamsFragment;
import jp.selrerex.android.renew.mail.di.MenuTreeFragmentSubcomponent;
import jp.selrerex.android.renew.mail.di.MenuTreeRepositoryFactory;
import jp.selrerex.android.renew.mail.usecase.FolderListUseCase;
import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter_MembersInjector;

final class MenuTreeFragmentInjector implements MenuTreeFragmentSubcomponent {
  /**
   * Parent component whose providers and mailDataModule back every dependency set here. It is the
   * only field, so each helper reaches shared objects through it.
   */
  private final DaggerBusinessChatComponent component;

  /**
   * Keeps only the component. No dependency is built until inject runs, so creating this object
   * does nothing beyond that assignment.
   */
  MenuTreeFragmentInjector(
      DaggerBusinessChatComponent component,
      MenuTreeFragmentSubcomponentBuilder builder) {
    this.component = component;
  }

  /**
   * Wraps the class-to-provider map in a dagger-android DispatchingAndroidInjector, which the
   * fragment later uses for its children. At injection it looks up the child's exact class,
   * obtains a subcomponent builder from the matching provider and builds it. A child whose class
   * has no entry is not injected, and the library throws for it.
   */
  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
        getMapOfClassOfAndProviderOfFactoryOf());
  }

  /**
   * Maps each fragment class that may be injected as a child to the parent's provider of that
   * fragment's subcomponent builder. A new map is assembled on every call, but the providers are
   * the component's own fields and so are shared across calls.
   */
  private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
      getMapOfClassOfAndProviderOfFactoryOf() {
    // The 46 passed to newMapBuilder presizes the map and equals the number of put calls below: 10
    // calendar, 7 address book, 10 mail, 5 task, 5 memo and 9 msteam. Adding a fragment means
    // adding a put and raising this count; the number sizes the map rather than capping it. Each
    // raw Provider cast lets providers of different declared builder types sit under the one value
    // type the map requires.
    return MapBuilder
        .<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>newMapBuilder(
            46)
        .put(CalendarByMonthFragment.class, (Provider) component.calendarByMonthFragmentSubcomponentBuilderProvider)
        .put(CalendarByMonthItemFragment.class, (Provider) component.calendarByMonthItemFragmentSubcomponentBuilderProvider)
        .put(CalendarByDayFragment.class, (Provider) component.calendarByDayFragmentSubcomponentBuilderProvider)
        .put(CalendarItemDetailFragment.class, (Provider) component.calendarItemDetailFragmentSubcomponentBuilderProvider)
        .put(CalendarModifyFragment.class, (Provider) component.calendarModifyFragmentSubcomponentBuilderProvider)
        .put(CalendarGroupListFragment.class, (Provider) component.calendarGroupListFragmentSubcomponentBuilderProvider)
        .put(CalendarByAgendaFragment.class, (Provider) component.calendarByAgendaFragmentSubcomponentBuilderProvider)
        .put(CalendarSettingFragment.class, (Provider) component.calendarSettingFragmentSubcomponentBuilderProvider)
        .put(CalendarByWeekGroupItemFragment.class, (Provider) component.calendarByWeekGroupItemFragmentSubcomponentBuilderProvider)
        .put(CalendarByGroupWeekFragment.class, (Provider) component.calendarByGroupWeekFragmentSubcomponentBuilderProvider)
        .put(ListAddressFragment.class, (Provider) component.listAddressFragmentSubcomponentBuilderProvider)
        .put(LinkServiceFragment.class, (Provider) component.linkServiceFragmentSubcomponentBuilderProvider)
        .put(DetailAddressFragment.class, (Provider) component.detailAddressFragmentSubcomponentBuilderProvider)
        .put(ContactSettingFragment.class, (Provider) component.contactSettingFragmentSubcomponentBuilderProvider)
        .put(ListCardFragment.class, (Provider) component.listCardFragmentSubcomponentBuilderProvider)
        .put(DetailCardFragment.class, (Provider) component.detailCardFragmentSubcomponentBuilderProvider)
        .put(ListGlobalFragment.class, (Provider) component.listGlobalFragmentSubcomponentBuilderProvider)
        .put(MenuTreeFragment.class, (Provider) component.menuTreeFragmentSubcomponentBuilderProvider)
        .put(LoadingMailListByMsgIdFragment.class, (Provider) component.loadingMailListByMsgIdFragmentSubcomponentBuilderProvider)
        .put(LoadingMailListByPagingFragment.class, (Provider) component.loadingMailListByPagingFragmentSubcomponentBuilderProvider)
        .put(MailCompositionFragment.class, (Provider) component.mailCompositionFragmentSubcomponentBuilderProvider)
        .put(MailDetailRenewFragment.class, (Provider) component.mailDetailRenewFragmentSubcomponentBuilderProvider)
        .put(SearchingMailFragment.class, (Provider) component.searchingMailFragmentSubcomponentBuilderProvider)
        .put(AdvanceSearchFragment.class, (Provider) component.advanceSearchFragmentSubcomponentBuilderProvider)
        .put(ExternalDomainCheckFragment.class, (Provider) component.externalDomainCheckFragmentSubcomponentBuilderProvider)
        .put(MailItemDetailFragment.class, (Provider) component.mailItemDetailFragmentSubcomponentBuilderProvider)
        .put(MailSettingFragment.class, (Provider) component.mailSettingFragmentSubcomponentBuilderProvider)
        .put(TaskLeftMenuFragment.class, (Provider) component.taskLeftMenuFragmentSubcomponentBuilderProvider)
        .put(TaskListFragment.class, (Provider) component.taskListFragmentSubcomponentBuilderProvider)
        .put(TaskModifyFragment.class, (Provider) component.taskModifyFragmentSubcomponentBuilderProvider)
        .put(TaskSettingFragment.class, (Provider) component.taskSettingFragmentSubcomponentBuilderProvider)
        .put(TaskDetailFragment.class, (Provider) component.taskDetailFragmentSubcomponentBuilderProvider)
        .put(MemoListFragment.class, (Provider) component.memoListFragmentSubcomponentBuilderProvider)
        .put(MemoDetailFragment.class, (Provider) component.memoDetailFragmentSubcomponentBuilderProvider)
        .put(MemoModifyFragment.class, (Provider) component.memoModifyFragmentSubcomponentBuilderProvider)
        .put(MemoLeftMenuFragment.class, (Provider) component.memoLeftMenuFragmentSubcomponentBuilderProvider)
        .put(MemoSettingFragment.class, (Provider) component.memoSettingFragmentSubcomponentBuilderProvider)
        .put(MSTMoreFragment.class, (Provider) component.mSTMoreFragmentSubcomponentBuilderProvider)
        .put(MSTFilesFragment.class, (Provider) component.mSTFilesFragmentSubcomponentBuilderProvider)
        .put(MSTTeamsFragment.class, (Provider) component.mSTTeamsFragmentSubcomponentBuilderProvider)
        .put(MSTChatGeneralFragment.class, (Provider) component.mSTChatGeneralFragmentSubcomponentBuilderProvider)
        .put(MSTChatTimeLineFragment.class, (Provider) component.mSTChatTimeLineFragmentSubcomponentBuilderProvider)
        .put(MSTPeopleFragment.class, (Provider) component.mSTPeopleFragmentSubcomponentBuilderProvider)
        .put(MSTPeopleModeTeamsFragment.class, (Provider) component.mSTPeopleModeTeamsFragmentSubcomponentBuilderProvider)
        .put(MSTPeopleModeAllFragment.class, (Provider) component.mSTPeopleModeAllFragmentSubcomponentBuilderProvider)
        .put(MSTSelectionMentionDialog.class, (Provider) component.mSTSelectionMentionDialogSubcomponentBuilderProvider)
        .build();
  }

  /**
   * Builds a new presenter on every call. The use case goes into MenuTreePresenterFactory, and
   * only then is the fetcher injected, so the returned presenter is complete before
   * injectMenuTreeFragment hands it to the fragment.
   */
  private MenuTreePresenter getMenuTreePresenter() {
    return injectMenuTreePresenter(
        MenuTreePresenterFactory.newMenuTreePresenter(getMenuTreeUseCase()));
  }

  /**
   * Each call makes a new FolderListUseCase around a repository obtained straight from the
   * component's mailDataModule rather than through a provider field. If the module returns null,
   * checkNotNull throws a NullPointerException with the given message, and no use case or
   * presenter is created.
   */
  private FolderListUseCase getMenuTreeUseCase() {
    return new FolderListUseCase(
        Preconditions.checkNotNull(
            MenuTreeRepositoryFactory.proxyProvideMenuTreeRepository(
                component.mailDataModule),
            "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * Fills the fragment's fields in a fixed order and returns the same instance it was given. The
   * child injector is set first and the presenter last, after its own fetcher has been set. A
   * failure in the repository lookup therefore leaves the earlier fields already assigned.
   */
  private MenuTreeFragment injectMenuTreeFragment(MenuTreeFragment instance) {
    // Sets the child-fragment injector field declared by dagger-android's support DaggerFragment,
    // using a DispatchingAndroidInjector newly built from the class-to-provider map.
    dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(
        instance, getDispatchingAndroidInjectorOfFragment());
    // The same provider feeds two fields, one through BaseFragmentMembersInjector and one through
    // jp.selrerex.android.renew.core.custom.menu_tree.MenuTreeFragmentInjector. get() is called once for each, so the two fields
    // hold the same object only if that provider returns a cached one.
    BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(
        instance, component.provideDumpToIgnoreCompiledErrorProvider.get());
    jp.selrerex.android.renew.core.custom.menu_tree.MenuTreeFragmentInjector.injectDumpToIgnoreCompiledError(
        instance, component.provideDumpToIgnoreCompiledErrorProvider.get());
    // getMenuTreePresenter runs the whole chain here: repository, FolderListUseCase,
    // MenuTreePresenter, then fetcher injection.
    MenuTreeFragment_MembersInjector.injectMenuTreePresenter(
        instance, getMenuTreePresenter());
    return instance;
  }

  /**
   * Sets the fetcher field handled by BaseApiPresenter_MembersInjector.
   * provideFetcherProvider.get() is called once per presenter, so whether presenters share one
   * fetcher depends on that provider.
   */
  private MenuTreePresenter injectMenuTreePresenter(MenuTreePresenter instance) {
    BaseApiPresenter_MembersInjector.injectFetcher(
        instance, component.provideFetcherProvider.get());
    return instance;
  }

  /**
   * The only public entry point. Calling it on a fragment reassigns every injected field with
   * newly built objects, so a second call replaces the presenter and child injector rather than
   * reusing them.
   */
  @Override
  public void inject(MenuTreeFragment fragment) {
    // Delegates to injectMenuTreeFragment and discards its return value, which is the same
    // fragment passed in.
    injectMenuTreeFragment(fragment);
  }
}
