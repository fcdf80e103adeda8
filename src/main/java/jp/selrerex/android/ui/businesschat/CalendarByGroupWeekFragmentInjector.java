/*
 * Injects the members of the group-week calendar fragment, taking every dependency from one parent
 * component. A call to inject fills the fragment's fields in a fixed order: a child-fragment
 * dispatcher, an error-dump object, a presenter that is built and injected first, and then
 * preferences. The dispatcher is backed by a map from 46 fragment and dialog classes to the
 * parent's subcomponent-builder providers. Fragments nested inside this one can therefore be
 * injected through the same parent. Each injection rebuilds the map, the dispatcher and the
 * presenter rather than caching them, and the only state held here is the parent reference.
 */
package jp.selrerex.android.ui.businesschat;

import android.support.v4.app.Fragment;

import java.util.Map;

import javax.inject.Provider;

import jp.selrerex.android.renew.addressbook.presentation.ui.detail.addressdetail.DetailAddressFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.carddetail.DetailCardFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.addresslist.ListAddressFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.cardlist.ListCardFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.globallist.ListGlobalFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.link.LinkServiceFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.setting.ContactSettingFragment;
import jp.selrerex.android.renew.calendar.CalendarByGroupWeekSubcomponent;
import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.CompiledErrorDump;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter_MembersInjector;
import jp.selrerex.android.renew.core.data.RequestManager;
import jp.selrerex.android.renew.core.preferences.AppSettings;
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
import jp.selrerex.android.renew.presentation.ui.calendar_group_week.CalendarByGroupWeekFragmentMembersInjector;
import jp.selrerex.android.renew.presentation.ui.calendar_group_week.CalendarByGroupWeekPresenter;
import jp.selrerex.android.renew.presentation.ui.calendar_group_week.CalendarByGroupWeekPresenter_Factory;
import jp.selrerex.android.renew.presentation.ui.calendar_group_week.CalendarByGroupWeekPresenter_MembersInjector;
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
 * Fulfils the group-week subcomponent contract with no per-fragment fields, so every inject call
 * starts from the same parent and builds its own dispatcher and presenter.
 */
final class CalendarByGroupWeekFragmentInjector implements CalendarByGroupWeekSubcomponent {
  /**
   * Parent component; each provider used below is read from its fields, so this reference must be
   * non-null before inject runs or the first provider access fails.
   */
  final DaggerBusinessChatComponent component;

  /**
   * The builder argument is not read; only the parent component is kept.
   */
  CalendarByGroupWeekFragmentInjector(
      DaggerBusinessChatComponent daggerBusinessChatComponent,
      CalendarByGroupWeekSeedBuilder calendarByGroupWeekSeedBuilder) {

    this.component = daggerBusinessChatComponent;
  }

  /**
   * Entry point of the subcomponent contract: delegates to the private routine and discards its
   * return value, since the fragment passed in is modified in place.
   */
  @Override
  public void inject(CalendarByGroupWeekFragment fragment) {
    injectCalendarByGroupWeekFragment(fragment);
  }

  /**
   * Wraps a freshly built class-to-provider map in a dispatching injector, so two injected
   * fragments never share a map or dispatcher. When a nested fragment asks to be injected, the
   * dispatcher looks up that fragment's concrete class in the map. It takes the builder from the
   * matching provider and uses it to create the injector for that nested fragment. A class that is
   * not a key in the map has no builder to use, and injection through this dispatcher fails for
   * it.
   */
  private dagger.android.DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
    return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
        getMapOfClassOfAndProviderOfFactoryOf());
  }

  /**
   * Keys are concrete fragment classes and values are providers of per-class injector factories.
   * The raw Provider casts below are needed because, with Java's invariant generics, a provider
   * typed to one specific builder is not a Provider of AndroidInjector.Factory<? extends
   * Fragment>. Each entry is therefore unchecked, and a provider bound to the wrong class would
   * only show up when that class is injected.
   */
  private Map<Class<? extends Fragment>,
                  Provider<dagger.android.AndroidInjector.Factory<? extends Fragment>>>
              getMapOfClassOfAndProviderOfFactoryOf() {

    // The size hint of 46 equals the number of put calls below: 10 calendar, 7 address book, 10
    // mail, 5 task, 5 memo and 9 MST entries. Adding or removing an entry should keep the hint in
    // step with the count. Every class appears once as a key, including the group-week fragment
    // itself, so a group-week fragment nested inside another one can also be injected. build turns
    // the collected entries into the map handed to the dispatcher.
    return dagger.internal.MapBuilder.<Class<? extends Fragment>,
                                 Provider<dagger.android.AndroidInjector.Factory<? extends Fragment>>>newMapBuilder(46)
        .put(CalendarByMonthFragment.class,
            (Provider) this.component.calendarByMonthFragmentSubcomponentBuilderProvider)
        .put(CalendarByMonthItemFragment.class,
            (Provider) this.component.calendarByMonthItemFragmentSubcomponentBuilderProvider)
        .put(CalendarByDayFragment.class,
            (Provider) this.component.calendarByDayFragmentSubcomponentBuilderProvider)
        .put(CalendarItemDetailFragment.class,
            (Provider) component.calendarItemDetailFragmentSubcomponentBuilderProvider)
        .put(CalendarModifyFragment.class,
            (Provider) component.calendarModifyFragmentSubcomponentBuilderProvider)
        .put(CalendarGroupListFragment.class,
            (Provider) component.calendarGroupListFragmentSubcomponentBuilderProvider)
        .put(CalendarByAgendaFragment.class,
            (Provider) this.component.calendarByAgendaFragmentSubcomponentBuilderProvider)
        .put(
            CalendarSettingFragment.class,
            (Provider) this.component.calendarSettingFragmentSubcomponentBuilderProvider)
        .put(
            CalendarByWeekGroupItemFragment.class,
            (Provider) component.calendarByWeekGroupItemFragmentSubcomponentBuilderProvider)
        .put(
            CalendarByGroupWeekFragment.class,
            (Provider) component.calendarByGroupWeekFragmentSubcomponentBuilderProvider)
        .put(
            ListAddressFragment.class,
            (Provider) component.listAddressFragmentSubcomponentBuilderProvider)
        .put(
            LinkServiceFragment.class,
            (Provider) component.linkServiceFragmentSubcomponentBuilderProvider)
        .put(
            DetailAddressFragment.class,
            (Provider)
                component.detailAddressFragmentSubcomponentBuilderProvider)
        .put(
            ContactSettingFragment.class,
            (Provider)
                component.contactSettingFragmentSubcomponentBuilderProvider)
        .put(
            ListCardFragment.class,
            (Provider) component.listCardFragmentSubcomponentBuilderProvider)
        .put(
            DetailCardFragment.class,
            (Provider)
                component.detailCardFragmentSubcomponentBuilderProvider)
        .put(
            ListGlobalFragment.class,
            (Provider)
                component.listGlobalFragmentSubcomponentBuilderProvider)
        .put(
            MenuTreeFragment.class,
            (Provider) component.menuTreeFragmentSubcomponentBuilderProvider)
        .put(
            LoadingMailListByMsgIdFragment.class,
            (Provider)
                component.loadingMailListByMsgIdFragmentSubcomponentBuilderProvider)
        .put(
            LoadingMailListByPagingFragment.class,
            (Provider)
                component.loadingMailListByPagingFragmentSubcomponentBuilderProvider)
        .put(
            MailCompositionFragment.class,
            (Provider)
                component.mailCompositionFragmentSubcomponentBuilderProvider)
        .put(
            MailDetailRenewFragment.class,
            (Provider)
                component.mailDetailRenewFragmentSubcomponentBuilderProvider)
        .put(
            SearchingMailFragment.class,
            (Provider)
                component.searchingMailFragmentSubcomponentBuilderProvider)
        .put(
            AdvanceSearchFragment.class,
            (Provider)
                component.advanceSearchFragmentSubcomponentBuilderProvider)
        .put(
            ExternalDomainCheckFragment.class,
            (Provider)
                component.externalDomainCheckFragmentSubcomponentBuilderProvider)
        .put(
            MailItemDetailFragment.class,
            (Provider)
                component.mailItemDetailFragmentSubcomponentBuilderProvider)
        .put(
            MailSettingFragment.class,
            (Provider)
                component.mailSettingFragmentSubcomponentBuilderProvider)
        .put(
            TaskLeftMenuFragment.class,
            (Provider)
                component.taskLeftMenuFragmentSubcomponentBuilderProvider)
        .put(
            TaskListFragment.class,
            (Provider)
                component.taskListFragmentSubcomponentBuilderProvider)
        .put(
            TaskModifyFragment.class,
            (Provider)
                component.taskModifyFragmentSubcomponentBuilderProvider)
        .put(
            TaskSettingFragment.class,
            (Provider)
                component.taskSettingFragmentSubcomponentBuilderProvider)
        .put(
            TaskDetailFragment.class,
            (Provider)
                component.taskDetailFragmentSubcomponentBuilderProvider)
        .put(
            MemoListFragment.class,
            (Provider)
                component.memoListFragmentSubcomponentBuilderProvider)
        .put(
            MemoDetailFragment.class,
            (Provider)
                component.memoDetailFragmentSubcomponentBuilderProvider)
        .put(
            MemoModifyFragment.class,
            (Provider)
                component.memoModifyFragmentSubcomponentBuilderProvider)
        .put(
            MemoLeftMenuFragment.class,
            (Provider)
                component.memoLeftMenuFragmentSubcomponentBuilderProvider)
        .put(
            MemoSettingFragment.class,
            (Provider)
                component.memoSettingFragmentSubcomponentBuilderProvider)
        .put(
            MSTMoreFragment.class,
            (Provider)
                component.mSTMoreFragmentSubcomponentBuilderProvider)
        .put(
            MSTFilesFragment.class,
            (Provider)
                component.mSTFilesFragmentSubcomponentBuilderProvider)
        .put(
            MSTTeamsFragment.class,
            (Provider)
                component.mSTTeamsFragmentSubcomponentBuilderProvider)
        .put(
            MSTChatGeneralFragment.class,
            (Provider)
                component.mSTChatGeneralFragmentSubcomponentBuilderProvider)
        .put(
            MSTChatTimeLineFragment.class,
            (Provider)
                component.mSTChatTimeLineFragmentSubcomponentBuilderProvider)
        .put(
            MSTPeopleFragment.class,
            (Provider)
                component.mSTPeopleFragmentSubcomponentBuilderProvider)
        .put(
            MSTPeopleModeTeamsFragment.class,
            (Provider)
                component.mSTPeopleModeTeamsFragmentSubcomponentBuilderProvider)
        .put(
            MSTPeopleModeAllFragment.class,
            (Provider)
                component.mSTPeopleModeAllFragmentSubcomponentBuilderProvider)
        .put(
            MSTSelectionMentionDialog.class,
            (Provider)
                component
                    .mSTSelectionMentionDialogSubcomponentBuilderProvider)
        .build();
  }

  /**
   * Sets four members on the given fragment and returns that same instance; nothing here reads the
   * fragment's existing state.
   */
  private CalendarByGroupWeekFragment injectCalendarByGroupWeekFragment(
      CalendarByGroupWeekFragment instance) {

    // The dispatcher is stored through the support DaggerFragment base type, which lets fragments
    // nested in this one obtain their injectors from the 46 entries built above.
    dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(
        instance, getDispatchingAndroidInjectorOfFragment());

    // Fills the field declared on the shared base fragment from the parent's provider; the cast
    // narrows the provider's result to the type this injector method accepts.
    BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(
        instance, (CompiledErrorDump) component.provideDumpToIgnoreCompiledErrorProvider.get());

    // getCalendarByGroupWeekPresenter is evaluated before this call, so the presenter already
    // holds its fetcher and preferences when the fragment receives it. Each injection asks the
    // factory for a presenter again rather than reusing an earlier one.
    CalendarByGroupWeekFragmentMembersInjector.injectCalendarByMonthPresenter(
        instance, getCalendarByGroupWeekPresenter());

    // Preferences are fetched from the parent here and again for the presenter; whether both
    // receive the same object depends on how the parent's provider is scoped.
    CalendarByGroupWeekFragmentMembersInjector.injectPreferences(
        instance, component.preferencesProvider.get());

    // Returns the argument itself; inject ignores this value.
    return instance;
  }

  /**
   * Builds the presenter in two steps: the factory's no-argument creator, and then field
   * injection. The presenter therefore takes no constructor dependencies, and everything it needs
   * arrives through fields.
   */
  private CalendarByGroupWeekPresenter getCalendarByGroupWeekPresenter() {
    // Nesting the calls guarantees that no caller ever sees a presenter whose fields are still
    // unset.
    return injectCalendarByGroupWeekPresenter(CalendarByGroupWeekPresenter_Factory.newCalendarByGroupWeekPresenter());
  }

  private CalendarByGroupWeekPresenter injectCalendarByGroupWeekPresenter(
      CalendarByGroupWeekPresenter instance) {
    // The fetcher field belongs to the API presenter base type, so it is set through that type's
    // injector rather than the group-week one.
    BaseApiPresenter_MembersInjector.injectFetcher(
        instance, component.provideFetcherProvider.get());

    // Sets the presenter's own preferences from the same parent provider the fragment uses.
    CalendarByGroupWeekPresenter_MembersInjector.injectPreferences(
        instance, component.preferencesProvider.get());

    // Same instance as the argument, now fully injected, for getCalendarByGroupWeekPresenter to
    // return.
    return instance;
  }
}
