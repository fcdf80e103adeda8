/*
 * Builds and injects one MSTMoreFragment for a MoreFragmentSubcomponent by drawing on the shared
 * DaggerBusinessChatComponent. inject hands off to injectMSTMoreFragment, which fills three
 * members in turn: a DispatchingAndroidInjector for child fragments, a CompiledErrorDump from the
 * parent component's provider, and an MSTMorePresenter. The presenter is built from a
 * GetMoreApplicationUseCase, and that use case is built from the repository that the component's
 * mSTRepositoryModule supplies. No object here is cached, so each getter call builds a fresh graph
 * and each inject call gives the fragment new instances.
 */
package jp.selrerex.android.ui.businesschat;

import android.support.v4.app.Fragment;

import java.util.Map;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.addressdetail.DetailAddressFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.carddetail.DetailCardFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.addresslist.ListAddressFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.cardlist.ListCardFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.globallist.ListGlobalFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.link.LinkServiceFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.setting.ContactSettingFragment;
import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.CompiledErrorDump;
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
import jp.selrerex.msteam.di.MSTRepositoryFactory;
import jp.selrerex.msteam.di.MoreFragmentSubcomponent;
import jp.selrerex.msteam.domain.usecase.GetMoreApplicationUseCase;
import jp.selrerex.msteam.domain.usecase.GetMoreApplicationUseCaseFactory;
import jp.selrerex.msteam.domain.usecase.GetMoreApplicationUseCaseMembersInjector;
import jp.selrerex.msteam.presentation.base.BasePresenterMembersInjector;
import jp.selrerex.msteam.presentation.ui.addmention.MSTSelectionMentionDialog;
import jp.selrerex.msteam.presentation.ui.chatgeneral.MSTChatGeneralFragment;
import jp.selrerex.msteam.presentation.ui.chattimeline.MSTChatTimeLineFragment;
import jp.selrerex.msteam.presentation.ui.files.MSTFilesFragment;
import jp.selrerex.msteam.presentation.ui.more.MSTMoreFragment;
import jp.selrerex.msteam.presentation.ui.more.MSTMoreFragmentFieldInjector;
import jp.selrerex.msteam.presentation.ui.more.MSTMorePresenter;
import jp.selrerex.msteam.presentation.ui.more.MSTMorePresenterFactory;
import jp.selrerex.msteam.presentation.ui.more.MSTMorePresenterMembersInjector;
import jp.selrerex.msteam.presentation.ui.people.MSTPeopleFragment;
import jp.selrerex.msteam.presentation.ui.people.people_mode_all.MSTPeopleModeAllFragment;
import jp.selrerex.msteam.presentation.ui.people.people_mode_teams.MSTPeopleModeTeamsFragment;
import jp.selrerex.msteam.presentation.ui.teams.MSTTeamsFragment;

final class MSTMoreFragmentMembersInjector
  implements MoreFragmentSubcomponent
{
  /**
   * Parent component that holds the repository module, the fetcher and dump providers, and every
   * subcomponent builder provider read below; it is the only state this injector keeps.
   */
  final DaggerBusinessChatComponent component;

  /**
   * The builder argument is accepted but not stored, so whatever was set on it has no effect on
   * injection here.
   */
  MSTMoreFragmentMembersInjector(DaggerBusinessChatComponent component, MSTMoreFragmentSubcomponentBuilder builder)
  {
    this.component = component;
  }

  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment()
  {
    // Wraps a freshly built class-to-factory map, so each call gives an injector with its own map;
    // the fragment uses it to find the subcomponent builder for a child fragment by the child's
    // exact class.
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
  }

  private GetMoreApplicationUseCase getGetMoreApplicationUseCase()
  {
    // The repository passes through checkNotNull, so a null from the provider method fails here
    // with a NullPointerException carrying that message instead of slipping into the use case. The
    // new instance then goes through injectGetMoreApplicationUseCase, which asks the module for a
    // repository a second time and sets it as a field.
    return injectGetMoreApplicationUseCase(GetMoreApplicationUseCaseFactory.newGetMoreApplicationUseCase(Preconditions.checkNotNull(MSTRepositoryFactory.proxyProvideMSTRepository(this.component.mSTRepositoryModule), "Cannot return null from a non-@Nullable @Provides method")));
  }

  private MSTMorePresenter getMSTMorePresenter()
  {
    // The use case is built first and passed to the presenter's factory method;
    // injectMSTMorePresenter then sets the fetcher and a use case through member injection.
    return injectMSTMorePresenter(MSTMorePresenterFactory.newMSTMorePresenter(getGetMoreApplicationUseCase()));
  }

  private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>> getMapOfClassOfAndProviderOfFactoryOf()
  {
    // Holds exactly 46 entries, matching the capacity passed to newMapBuilder: 10 calendar, 7
    // address book, 10 mail, 5 task, 5 memo and 9 business-chat screens, the last being the
    // mention dialog. The raw Provider casts let each component field be stored under the map's
    // wildcard value type. A fragment class left out of this map cannot be injected as a child
    // through this injector, so a new child screen needs both a component provider and an entry
    // here.
    return MapBuilder.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>newMapBuilder(46).put(CalendarByMonthFragment.class, (Provider) this.component.calendarByMonthFragmentSubcomponentBuilderProvider).put(CalendarByMonthItemFragment.class, (Provider) this.component.calendarByMonthItemFragmentSubcomponentBuilderProvider).put(CalendarByDayFragment.class, (Provider) this.component.calendarByDayFragmentSubcomponentBuilderProvider).put(CalendarItemDetailFragment.class, (Provider) this.component.calendarItemDetailFragmentSubcomponentBuilderProvider).put(CalendarModifyFragment.class, (Provider) this.component.calendarModifyFragmentSubcomponentBuilderProvider).put(CalendarGroupListFragment.class, (Provider) this.component.calendarGroupListFragmentSubcomponentBuilderProvider).put(CalendarByAgendaFragment.class, (Provider) this.component.calendarByAgendaFragmentSubcomponentBuilderProvider).put(CalendarSettingFragment.class, (Provider) this.component.calendarSettingFragmentSubcomponentBuilderProvider).put(CalendarByWeekGroupItemFragment.class, (Provider) this.component.calendarByWeekGroupItemFragmentSubcomponentBuilderProvider).put(CalendarByGroupWeekFragment.class, (Provider) this.component.calendarByGroupWeekFragmentSubcomponentBuilderProvider).put(ListAddressFragment.class, (Provider) this.component.listAddressFragmentSubcomponentBuilderProvider).put(LinkServiceFragment.class, (Provider) this.component.linkServiceFragmentSubcomponentBuilderProvider).put(DetailAddressFragment.class, (Provider) this.component.detailAddressFragmentSubcomponentBuilderProvider).put(ContactSettingFragment.class, (Provider) this.component.contactSettingFragmentSubcomponentBuilderProvider).put(ListCardFragment.class, (Provider) this.component.listCardFragmentSubcomponentBuilderProvider).put(DetailCardFragment.class, (Provider) this.component.detailCardFragmentSubcomponentBuilderProvider).put(ListGlobalFragment.class, (Provider) this.component.listGlobalFragmentSubcomponentBuilderProvider).put(MenuTreeFragment.class, (Provider) this.component.menuTreeFragmentSubcomponentBuilderProvider).put(LoadingMailListByMsgIdFragment.class, (Provider) this.component.loadingMailListByMsgIdFragmentSubcomponentBuilderProvider).put(LoadingMailListByPagingFragment.class, (Provider) this.component.loadingMailListByPagingFragmentSubcomponentBuilderProvider).put(MailCompositionFragment.class, (Provider) this.component.mailCompositionFragmentSubcomponentBuilderProvider).put(MailDetailRenewFragment.class, (Provider) this.component.mailDetailRenewFragmentSubcomponentBuilderProvider).put(SearchingMailFragment.class, (Provider) this.component.searchingMailFragmentSubcomponentBuilderProvider).put(AdvanceSearchFragment.class, (Provider) this.component.advanceSearchFragmentSubcomponentBuilderProvider).put(ExternalDomainCheckFragment.class, (Provider) this.component.externalDomainCheckFragmentSubcomponentBuilderProvider).put(MailItemDetailFragment.class, (Provider) this.component.mailItemDetailFragmentSubcomponentBuilderProvider).put(MailSettingFragment.class, (Provider) this.component.mailSettingFragmentSubcomponentBuilderProvider).put(TaskLeftMenuFragment.class, (Provider) this.component.taskLeftMenuFragmentSubcomponentBuilderProvider).put(TaskListFragment.class, (Provider) this.component.taskListFragmentSubcomponentBuilderProvider).put(TaskModifyFragment.class, (Provider) this.component.taskModifyFragmentSubcomponentBuilderProvider).put(TaskSettingFragment.class, (Provider) this.component.taskSettingFragmentSubcomponentBuilderProvider).put(TaskDetailFragment.class, (Provider) this.component.taskDetailFragmentSubcomponentBuilderProvider).put(MemoListFragment.class, (Provider) this.component.memoListFragmentSubcomponentBuilderProvider).put(MemoDetailFragment.class, (Provider) this.component.memoDetailFragmentSubcomponentBuilderProvider).put(MemoModifyFragment.class, (Provider) this.component.memoModifyFragmentSubcomponentBuilderProvider).put(MemoLeftMenuFragment.class, (Provider) this.component.memoLeftMenuFragmentSubcomponentBuilderProvider).put(MemoSettingFragment.class, (Provider) this.component.memoSettingFragmentSubcomponentBuilderProvider).put(MSTMoreFragment.class, (Provider) this.component.mSTMoreFragmentSubcomponentBuilderProvider).put(MSTFilesFragment.class, (Provider) this.component.mSTFilesFragmentSubcomponentBuilderProvider).put(MSTTeamsFragment.class, (Provider) this.component.mSTTeamsFragmentSubcomponentBuilderProvider).put(MSTChatGeneralFragment.class, (Provider) this.component.mSTChatGeneralFragmentSubcomponentBuilderProvider).put(MSTChatTimeLineFragment.class, (Provider) this.component.mSTChatTimeLineFragmentSubcomponentBuilderProvider).put(MSTPeopleFragment.class, (Provider) this.component.mSTPeopleFragmentSubcomponentBuilderProvider).put(MSTPeopleModeTeamsFragment.class, (Provider) this.component.mSTPeopleModeTeamsFragmentSubcomponentBuilderProvider).put(MSTPeopleModeAllFragment.class, (Provider) this.component.mSTPeopleModeAllFragmentSubcomponentBuilderProvider).put(MSTSelectionMentionDialog.class, (Provider) this.component.mSTSelectionMentionDialogSubcomponentBuilderProvider).build();
  }

  private GetMoreApplicationUseCase injectGetMoreApplicationUseCase(GetMoreApplicationUseCase instance)
  {
    // The repository is fetched again from the module rather than reused, so the field and the
    // constructor argument come from two separate provider calls.
    GetMoreApplicationUseCaseMembersInjector.injectBusinessChatRepository(instance, Preconditions.checkNotNull(MSTRepositoryFactory.proxyProvideMSTRepository(this.component.mSTRepositoryModule), "Cannot return null from a non-@Nullable @Provides method"));
    return instance;
  }

  private MSTMoreFragment injectMSTMoreFragment(MSTMoreFragment instance)
  {
    // Order follows the class hierarchy: the child injector from the Dagger fragment base comes
    // first, then the base fragment's dump, then the screen's own presenter.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
    // The provider's value is cast to CompiledErrorDump, so a provider yielding another type would
    // fail here with a ClassCastException.
    BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, (CompiledErrorDump)this.component.provideDumpToIgnoreCompiledErrorProvider.get());
    // Builds a whole new presenter chain (presenter, use case, repository calls) for this fragment
    // instance; nothing is shared between two fragments injected by the same subcomponent.
    MSTMoreFragmentFieldInjector.injectMstTeamsPresenter(instance, getMSTMorePresenter());
    return instance;
  }

  private MSTMorePresenter injectMSTMorePresenter(MSTMorePresenter instance)
  {
    // Presenter members are set after construction, so the fetcher and the injected use case are
    // only present once this method returns, not inside the constructor.
    BasePresenterMembersInjector.injectFetcher(instance, this.component.provideFetcherProvider.get());
    // A second call to getGetMoreApplicationUseCase, so this field gets its own use case instance,
    // distinct from the one passed to the constructor.
    MSTMorePresenterMembersInjector.injectMoreApplicationUseCase(instance, getGetMoreApplicationUseCase());
    return instance;
  }

  @Override
  public void inject(MSTMoreFragment instance)
  {
    // The return value is dropped because injection mutates the given fragment in place; a null
    // instance would reach the member injector calls unchecked.
    injectMSTMoreFragment(instance);
  }
}
