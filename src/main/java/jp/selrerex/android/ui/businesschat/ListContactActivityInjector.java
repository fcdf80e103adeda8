/*
 * Injects a ListContactActivity: inject hands the activity to injectListContactActivity, which
 * fills in the base activity's support fragment injector and the activity's list presenter. Each
 * dependency is built anew on every call from the parent DaggerBusinessChatComponent. Its
 * addressModule supplies the repositories, its provideFetcherProvider supplies the presenter's
 * fetcher, and its builder provider fields back the fragment injector. The presenter chain runs in
 * a fixed order: build the use cases, build the presenter through its factory, then set the
 * fetcher by field injection.
 */
package jp.selrerex.android.ui.businesschat;

import android.support.v4.app.Fragment;

import java.util.Map;

import jp.selrerex.android.renew.addressbook.presentation.ui.detail.addressdetail.DetailAddressFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.carddetail.DetailCardFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.ListContactActivity;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.ListContactPresenter;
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
 * Holds only a reference to the parent component and caches nothing, so repeated inject calls
 * produce separate presenters, use cases, dispatchers and maps.
 */
final class ListContactActivityInjector implements jp.selrerex.android.renew.addressbook.di.ListContactActivitySubcomponent {
/**
 * Builds a new DetailAddressUseCase around the repository the address module provides. If that
 * provider method returns null, checkNotNull throws a NullPointerException carrying the message
 * shown, so null never reaches the use case.
 */
private jp.selrerex.android.renew.addressbook.usecase.DetailAddressUseCase getDetailAddressUseCase() {
return new jp.selrerex.android.renew.addressbook.usecase.DetailAddressUseCase(dagger.internal.Preconditions.checkNotNull(jp.selrerex.android.renew.addressbook.di.DetailAddressRepositoryFactory.proxyProvideDetailAddressRepository(component.addressModule), "Cannot return null from a non-@Nullable @Provides method"));
}

/**
 * Wraps the fragment-class map in a dispatcher. When a fragment asks to be injected, the
 * dispatcher looks up the fragment's exact runtime class, takes a builder from the matching
 * provider, seeds it with the fragment and injects it. A class with no entry, including a subclass
 * of a listed fragment, finds no factory, and the dispatcher rejects it with an exception.
 */
private dagger.android.DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
}

/**
 * Builds a ChangeFolderNameUseCase on the folder-name repository from the address module, with the
 * same null check as the other use cases. It is the first argument to the presenter factory.
 */
private jp.selrerex.android.renew.addressbook.usecase.ChangeFolderNameUseCase getFolderNameUseCase() {
return new jp.selrerex.android.renew.addressbook.usecase.ChangeFolderNameUseCase(dagger.internal.Preconditions.checkNotNull(jp.selrerex.android.renew.addressbook.di.FolderNameRepositoryFactory.proxyProvideFolderNameRepository(component.addressModule), "Cannot return null from a non-@Nullable @Provides method"));
}

/**
 * Builds the ImportAddressUseCase on the module's import repository. It is the third and last
 * argument to the presenter factory.
 */
private jp.selrerex.android.renew.addressbook.usecase.ImportAddressUseCase getImportAddressUseCase() {
return new jp.selrerex.android.renew.addressbook.usecase.ImportAddressUseCase(dagger.internal.Preconditions.checkNotNull(jp.selrerex.android.renew.addressbook.di.ImportAddressRepositoryFactory.proxyProvideImportAddressRepository(component.addressModule), "Cannot return null from a non-@Nullable @Provides method"));
}

/**
 * Passes the three use cases in the order folder name, detail address, import address, which must
 * match the factory's parameter order. The new presenter then goes through
 * injectListContactPresenter, so its fetcher is set before the activity receives it.
 */
private ListContactPresenter getListContactPresenter() {
return injectListContactPresenter(jp.selrerex.android.renew.addressbook.presentation.ui.list.ListContactPresenterFactory.newListContactPresenter(getFolderNameUseCase(), getDetailAddressUseCase(), getImportAddressUseCase()));
}

// Maps each fragment class to the provider of its subcomponent builder.
private Map<Class<? extends Fragment>, javax.inject.Provider<dagger.android.AndroidInjector.Factory<? extends Fragment>>> getMapOfClassOfAndProviderOfFactoryOf() {
// Sized for the 46 entries that follow: ten calendar, seven address book, ten mail, five task,
// five memo and nine MST fragment classes. Each raw Provider cast lets a component builder
// provider field stand as the map's wildcard value type. The compiler does not check that the
// builder really injects its key's class, so every new entry must pair a fragment class with that
// fragment's own builder provider. A fragment class missing from this map cannot be injected
// through this activity.
return dagger.internal.MapBuilder.<Class<? extends Fragment>, javax.inject.Provider<dagger.android.AndroidInjector.Factory<? extends Fragment>>>newMapBuilder(46).put(CalendarByMonthFragment.class, (javax.inject.Provider) component.calendarByMonthFragmentSubcomponentBuilderProvider).put(CalendarByMonthItemFragment.class, (javax.inject.Provider) component.calendarByMonthItemFragmentSubcomponentBuilderProvider).put(CalendarByDayFragment.class, (javax.inject.Provider) component.calendarByDayFragmentSubcomponentBuilderProvider).put(CalendarItemDetailFragment.class, (javax.inject.Provider) component.calendarItemDetailFragmentSubcomponentBuilderProvider).put(CalendarModifyFragment.class, (javax.inject.Provider) component.calendarModifyFragmentSubcomponentBuilderProvider).put(CalendarGroupListFragment.class, (javax.inject.Provider) component.calendarGroupListFragmentSubcomponentBuilderProvider).put(CalendarByAgendaFragment.class, (javax.inject.Provider) component.calendarByAgendaFragmentSubcomponentBuilderProvider).put(CalendarSettingFragment.class, (javax.inject.Provider) component.calendarSettingFragmentSubcomponentBuilderProvider).put(CalendarByWeekGroupItemFragment.class, (javax.inject.Provider) component.calendarByWeekGroupItemFragmentSubcomponentBuilderProvider).put(CalendarByGroupWeekFragment.class, (javax.inject.Provider) component.calendarByGroupWeekFragmentSubcomponentBuilderProvider).put(ListAddressFragment.class, (javax.inject.Provider) component.listAddressFragmentSubcomponentBuilderProvider).put(LinkServiceFragment.class, (javax.inject.Provider) component.linkServiceFragmentSubcomponentBuilderProvider).put(DetailAddressFragment.class, (javax.inject.Provider) component.detailAddressFragmentSubcomponentBuilderProvider).put(ContactSettingFragment.class, (javax.inject.Provider) component.contactSettingFragmentSubcomponentBuilderProvider).put(ListCardFragment.class, (javax.inject.Provider) component.listCardFragmentSubcomponentBuilderProvider).put(DetailCardFragment.class, (javax.inject.Provider) component.detailCardFragmentSubcomponentBuilderProvider).put(ListGlobalFragment.class, (javax.inject.Provider) component.listGlobalFragmentSubcomponentBuilderProvider).put(MenuTreeFragment.class, (javax.inject.Provider) component.menuTreeFragmentSubcomponentBuilderProvider).put(LoadingMailListByMsgIdFragment.class, (javax.inject.Provider) component.loadingMailListByMsgIdFragmentSubcomponentBuilderProvider).put(LoadingMailListByPagingFragment.class, (javax.inject.Provider) component.loadingMailListByPagingFragmentSubcomponentBuilderProvider).put(MailCompositionFragment.class, (javax.inject.Provider) component.mailCompositionFragmentSubcomponentBuilderProvider).put(MailDetailRenewFragment.class, (javax.inject.Provider) component.mailDetailRenewFragmentSubcomponentBuilderProvider).put(SearchingMailFragment.class, (javax.inject.Provider) component.searchingMailFragmentSubcomponentBuilderProvider).put(AdvanceSearchFragment.class, (javax.inject.Provider) component.advanceSearchFragmentSubcomponentBuilderProvider).put(ExternalDomainCheckFragment.class, (javax.inject.Provider) component.externalDomainCheckFragmentSubcomponentBuilderProvider).put(MailItemDetailFragment.class, (javax.inject.Provider) component.mailItemDetailFragmentSubcomponentBuilderProvider).put(MailSettingFragment.class, (javax.inject.Provider) component.mailSettingFragmentSubcomponentBuilderProvider).put(TaskLeftMenuFragment.class, (javax.inject.Provider) component.taskLeftMenuFragmentSubcomponentBuilderProvider).put(TaskListFragment.class, (javax.inject.Provider) component.taskListFragmentSubcomponentBuilderProvider).put(TaskModifyFragment.class, (javax.inject.Provider) component.taskModifyFragmentSubcomponentBuilderProvider).put(TaskSettingFragment.class, (javax.inject.Provider) component.taskSettingFragmentSubcomponentBuilderProvider).put(TaskDetailFragment.class, (javax.inject.Provider) component.taskDetailFragmentSubcomponentBuilderProvider).put(MemoListFragment.class, (javax.inject.Provider) component.memoListFragmentSubcomponentBuilderProvider).put(MemoDetailFragment.class, (javax.inject.Provider) component.memoDetailFragmentSubcomponentBuilderProvider).put(MemoModifyFragment.class, (javax.inject.Provider) component.memoModifyFragmentSubcomponentBuilderProvider).put(MemoLeftMenuFragment.class, (javax.inject.Provider) component.memoLeftMenuFragmentSubcomponentBuilderProvider).put(MemoSettingFragment.class, (javax.inject.Provider) component.memoSettingFragmentSubcomponentBuilderProvider).put(MSTMoreFragment.class, (javax.inject.Provider) component.mSTMoreFragmentSubcomponentBuilderProvider).put(MSTFilesFragment.class, (javax.inject.Provider) component.mSTFilesFragmentSubcomponentBuilderProvider).put(MSTTeamsFragment.class, (javax.inject.Provider) component.mSTTeamsFragmentSubcomponentBuilderProvider).put(MSTChatGeneralFragment.class, (javax.inject.Provider) component.mSTChatGeneralFragmentSubcomponentBuilderProvider).put(MSTChatTimeLineFragment.class, (javax.inject.Provider) component.mSTChatTimeLineFragmentSubcomponentBuilderProvider).put(MSTPeopleFragment.class, (javax.inject.Provider) component.mSTPeopleFragmentSubcomponentBuilderProvider).put(MSTPeopleModeTeamsFragment.class, (javax.inject.Provider) component.mSTPeopleModeTeamsFragmentSubcomponentBuilderProvider).put(MSTPeopleModeAllFragment.class, (javax.inject.Provider) component.mSTPeopleModeAllFragmentSubcomponentBuilderProvider).put(MSTSelectionMentionDialog.class, (javax.inject.Provider) component.mSTSelectionMentionDialogSubcomponentBuilderProvider).build();
}

/**
 * Sets the two members the activity needs and returns the same instance. The two calls share no
 * state, each building its own object graph.
 */
private ListContactActivity injectListContactActivity(
    ListContactActivity instance) {
// Installs the new fragment dispatcher through the base activity's members injector, so fragments
// attached to this activity are injected through the map above.
jp.selrerex.android.renew.core.base.BaseActivityMembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
// Assigns a freshly built, fetcher-injected presenter to the activity's presenter field.
jp.selrerex.android.renew.addressbook.presentation.ui.list.ListContactActivityMembersInjector.injectMListContactPresenter(instance, getListContactPresenter());
return instance;
}

/**
 * The fetcher is not a constructor argument, so it is set here after construction. Its value is
 * whatever the component's provideFetcherProvider returns on this get call, assigned through the
 * base API presenter's members injector.
 */
private ListContactPresenter injectListContactPresenter(
    ListContactPresenter instance) {
jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter_MembersInjector.injectFetcher(instance, component.provideFetcherProvider.get());
return instance;
}

/**
 * Parent component that owns the address module, the fetcher provider and every fragment builder
 * provider. It is read on each inject and never replaced.
 */
private final DaggerBusinessChatComponent component;

/**
 * Keeps only the parent component, which all later lookups go through.
 */
ListContactActivityInjector(DaggerBusinessChatComponent component,
    ListContactActivitySubcomponentBuilder builder) {
this.component = component;
}

/**
 * Entry point of the subcomponent: it injects the activity in place, and the returned reference is
 * dropped because it is the same object that was passed in.
 */
@Override
public void inject(ListContactActivity activity) {
injectListContactActivity(activity);
}
}
