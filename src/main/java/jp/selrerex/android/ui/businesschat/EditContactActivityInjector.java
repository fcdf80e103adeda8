/*
 * Wires one EditContactActivity for dependency injection from the parent component. An inject call
 * sets two things on the activity: a dispatching injector for its fragments, and a new
 * EditContactPresenter. The injector is built from a fixed map of fragment classes to subcomponent
 * builder providers that the parent owns. The presenter is built from two new use cases whose
 * repositories come from modules on the parent, and it then receives a RequestManager from the
 * parent's provider. Nothing is cached here, so every inject call builds a new presenter, new use
 * cases and a new fragment map, and the parent component is the only state shared across calls.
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
import jp.selrerex.android.renew.addressbook.di.EditAddressRepositoryFactory;
import jp.selrerex.android.renew.addressbook.di.UploadAvatarRepositoryFactory;
import jp.selrerex.android.renew.addressbook.di.EditContactActivitySubcomponent;
import jp.selrerex.android.renew.addressbook.usecase.AvatarUploadInteractor;
import jp.selrerex.android.renew.addressbook.usecase.EditAddressUseCase;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.addressdetail.DetailAddressFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.carddetail.DetailCardFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.edit.EditContactActivity;
import jp.selrerex.android.renew.addressbook.presentation.ui.edit.EditContactActivityMembersInjector;
import jp.selrerex.android.renew.addressbook.presentation.ui.edit.EditContactPresenter;
import jp.selrerex.android.renew.addressbook.presentation.ui.edit.EditContactPresenterFactory;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.addresslist.ListAddressFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.cardlist.ListCardFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.globallist.ListGlobalFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.link.LinkServiceFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.setting.ContactSettingFragment;
import jp.selrerex.android.renew.core.base.BaseActivityMembersInjector;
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
 * Holds no per-activity state, so one instance can inject several activities in turn, each getting
 * its own presenter and fragment injector.
 */
final class EditContactActivityInjector implements EditContactActivitySubcomponent {
  /**
   * Parent component that supplies addressModule, apiAddressModule, the fetcher provider and the
   * 46 fragment builder providers; these fields are read at inject time, not in the constructor,
   * so they must be set up before inject is called.
   */
  final DaggerBusinessChatComponent component;

  EditContactActivityInjector(DaggerBusinessChatComponent component, EditContactActivitySubcomponentBuilder builder) {
    this.component = component;


  }

  @Override
  public void inject(EditContactActivity activity) {
    // The helper's return value is dropped because the activity is changed in place.
    injectEditContactActivity(activity);
  }

  /**
   * Sets the fragment injector before the presenter, and neither step reads what the other sets;
   * both values are new objects, so injecting the same activity twice replaces its presenter
   * rather than reusing it.
   */
  private EditContactActivity injectEditContactActivity(EditContactActivity instance) {
    // Installing the dispatching injector on the activity lets fragments hosted by it find their
    // own subcomponent by class through the map built below.
    BaseActivityMembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
    // The presenter is fully built, including its RequestManager, before it is assigned to the
    // activity.
    EditContactActivityMembersInjector.injectMEditContactPresenter(instance, getEditContactPresenter());
    return instance;
  }

  /**
   * Each call yields a separate presenter with its own pair of use cases, so no two activities
   * share a presenter.
   */
  private EditContactPresenter getEditContactPresenter() {
    // The presenter is constructed with the two use cases first. Its RequestManager is field-injected
    // only afterwards, so it is still unset while the presenter's constructor runs.
    return injectEditContactPresenter(EditContactPresenterFactory.newEditContactPresenter(getEditAddressUseCase(), getUploadAvatarUseCase()));
  }

  /**
   * Preconditions.checkNotNull turns a null from the module's provide method into a
   * NullPointerException carrying the given message, so a faulty addressModule fails here during
   * injection rather than later inside the use case; a new EditAddressUseCase wraps the repository
   * on every call.
   */
  private EditAddressUseCase getEditAddressUseCase() {
    return new EditAddressUseCase(Preconditions.checkNotNull(EditAddressRepositoryFactory.proxyProvideEditAddressRepository(component.addressModule), "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * Follows the same pattern with apiAddressModule; the AvatarUploadInteractor built here is what
   * the presenter receives as its second constructor argument.
   */
  private AvatarUploadInteractor getUploadAvatarUseCase() {
    return new AvatarUploadInteractor(Preconditions.checkNotNull(UploadAvatarRepositoryFactory.proxyProvideUploadAvatarRepository(component.apiAddressModule), "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * get() is called exactly once for each presenter built, after the constructor has returned.
   */
  private EditContactPresenter injectEditContactPresenter(EditContactPresenter instance) {
    // The RequestManager comes from the parent component's provider, so whether presenters share one
    // depends on that provider, not on this class.
    BaseApiPresenter_MembersInjector.injectFetcher(instance, component.provideFetcherProvider.get());
    return instance;
  }

  /**
   * The returned injector resolves a fragment by its exact runtime class against the map, so a
   * fragment type with no entry cannot be injected through this activity.
   */
  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment(

  ) {
    // The map and the injector around it are rebuilt on every inject call, so each activity holds
    // its own copy.
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
  }

  /**
   * Maps 46 fragment classes (calendar, address book, mail, task, memo and chat screens) to the
   * parent's builder providers; only the providers are shared, and a fragment's subcomponent is
   * built only when that fragment is injected.
   */
  private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>> getMapOfClassOfAndProviderOfFactoryOf(

  ) {
    // The expected size of 46 equals the number of put calls: 10 calendar, 7 address, 10 mail, 5
    // task, 5 memo and 9 MST entries, so adding a fragment means adding a put here and raising the
    // count. The raw (Provider) casts are needed because each field has its own builder type, and
    // Java generics do not let a provider of a subtype stand in for the map's declared value type.
    return MapBuilder.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>newMapBuilder(46).put(CalendarByMonthFragment.class, (Provider) component.calendarByMonthFragmentSubcomponentBuilderProvider).put(CalendarByMonthItemFragment.class, (Provider) component.calendarByMonthItemFragmentSubcomponentBuilderProvider).put(CalendarByDayFragment.class, (Provider) component.calendarByDayFragmentSubcomponentBuilderProvider).put(CalendarItemDetailFragment.class, (Provider) component.calendarItemDetailFragmentSubcomponentBuilderProvider).put(CalendarModifyFragment.class, (Provider) component.calendarModifyFragmentSubcomponentBuilderProvider).put(CalendarGroupListFragment.class, (Provider) component.calendarGroupListFragmentSubcomponentBuilderProvider).put(CalendarByAgendaFragment.class, (Provider) component.calendarByAgendaFragmentSubcomponentBuilderProvider).put(CalendarSettingFragment.class, (Provider) component.calendarSettingFragmentSubcomponentBuilderProvider).put(CalendarByWeekGroupItemFragment.class, (Provider) component.calendarByWeekGroupItemFragmentSubcomponentBuilderProvider).put(CalendarByGroupWeekFragment.class, (Provider) component.calendarByGroupWeekFragmentSubcomponentBuilderProvider).put(ListAddressFragment.class, (Provider) component.listAddressFragmentSubcomponentBuilderProvider).put(LinkServiceFragment.class, (Provider) component.linkServiceFragmentSubcomponentBuilderProvider).put(DetailAddressFragment.class, (Provider) component.detailAddressFragmentSubcomponentBuilderProvider).put(ContactSettingFragment.class, (Provider) component.contactSettingFragmentSubcomponentBuilderProvider).put(ListCardFragment.class, (Provider) component.listCardFragmentSubcomponentBuilderProvider).put(DetailCardFragment.class, (Provider) component.detailCardFragmentSubcomponentBuilderProvider).put(ListGlobalFragment.class, (Provider) component.listGlobalFragmentSubcomponentBuilderProvider).put(MenuTreeFragment.class, (Provider) component.menuTreeFragmentSubcomponentBuilderProvider).put(LoadingMailListByMsgIdFragment.class, (Provider) component.loadingMailListByMsgIdFragmentSubcomponentBuilderProvider).put(LoadingMailListByPagingFragment.class, (Provider) component.loadingMailListByPagingFragmentSubcomponentBuilderProvider).put(MailCompositionFragment.class, (Provider) component.mailCompositionFragmentSubcomponentBuilderProvider).put(MailDetailRenewFragment.class, (Provider) component.mailDetailRenewFragmentSubcomponentBuilderProvider).put(SearchingMailFragment.class, (Provider) component.searchingMailFragmentSubcomponentBuilderProvider).put(AdvanceSearchFragment.class, (Provider) component.advanceSearchFragmentSubcomponentBuilderProvider).put(ExternalDomainCheckFragment.class, (Provider) component.externalDomainCheckFragmentSubcomponentBuilderProvider).put(MailItemDetailFragment.class, (Provider) component.mailItemDetailFragmentSubcomponentBuilderProvider).put(MailSettingFragment.class, (Provider) component.mailSettingFragmentSubcomponentBuilderProvider).put(TaskLeftMenuFragment.class, (Provider) component.taskLeftMenuFragmentSubcomponentBuilderProvider).put(TaskListFragment.class, (Provider) component.taskListFragmentSubcomponentBuilderProvider).put(TaskModifyFragment.class, (Provider) component.taskModifyFragmentSubcomponentBuilderProvider).put(TaskSettingFragment.class, (Provider) component.taskSettingFragmentSubcomponentBuilderProvider).put(TaskDetailFragment.class, (Provider) component.taskDetailFragmentSubcomponentBuilderProvider).put(MemoListFragment.class, (Provider) component.memoListFragmentSubcomponentBuilderProvider).put(MemoDetailFragment.class, (Provider) component.memoDetailFragmentSubcomponentBuilderProvider).put(MemoModifyFragment.class, (Provider) component.memoModifyFragmentSubcomponentBuilderProvider).put(MemoLeftMenuFragment.class, (Provider) component.memoLeftMenuFragmentSubcomponentBuilderProvider).put(MemoSettingFragment.class, (Provider) component.memoSettingFragmentSubcomponentBuilderProvider).put(MSTMoreFragment.class, (Provider) component.mSTMoreFragmentSubcomponentBuilderProvider).put(MSTFilesFragment.class, (Provider) component.mSTFilesFragmentSubcomponentBuilderProvider).put(MSTTeamsFragment.class, (Provider) component.mSTTeamsFragmentSubcomponentBuilderProvider).put(MSTChatGeneralFragment.class, (Provider) component.mSTChatGeneralFragmentSubcomponentBuilderProvider).put(MSTChatTimeLineFragment.class, (Provider) component.mSTChatTimeLineFragmentSubcomponentBuilderProvider).put(MSTPeopleFragment.class, (Provider) component.mSTPeopleFragmentSubcomponentBuilderProvider).put(MSTPeopleModeTeamsFragment.class, (Provider) component.mSTPeopleModeTeamsFragmentSubcomponentBuilderProvider).put(MSTPeopleModeAllFragment.class, (Provider) component.mSTPeopleModeAllFragmentSubcomponentBuilderProvider).put(MSTSelectionMentionDialog.class, (Provider) component.mSTSelectionMentionDialogSubcomponentBuilderProvider).build();
  }
}
