/*
 * Supplies the dependencies of a CalendarByWeekGroupItemFragment when inject is called: a
 * DispatchingAndroidInjector for its child fragments, the value from the parent component's dump
 * provider, and a new CalendarByWeekGroupItemPresenter. Every dependency is read from the
 * DaggerBusinessChatComponent held in component, which is the only state here and is shared with
 * that parent. Nothing is cached, so each injection builds a new presenter, use case, fragment map
 * and dispatching injector. The presenter is built from a GetSchedulesOutlineUseCase over the
 * calendar repository and the preferences value, receives its fetcher, and only then is handed to
 * the fragment.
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
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.addressdetail.DetailAddressFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.carddetail.DetailCardFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.addresslist.ListAddressFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.cardlist.ListCardFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.globallist.ListGlobalFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.link.LinkServiceFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.setting.ContactSettingFragment;
import jp.selrerex.android.renew.calendar.CalendarByWeekGroupItemSubcomponent;
import jp.selrerex.android.renew.calendar.CalendarRepositoryFactory;
import jp.selrerex.android.renew.domain.usecase.GetSchedulesOutlineUseCase;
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
import jp.selrerex.android.renew.presentation.ui.calendar_day.CalendarByWeekGroupItemFragment_MembersInjector;
import jp.selrerex.android.renew.presentation.ui.calendar_day.di.CalendarByWeekGroupItemPresenter;
import jp.selrerex.android.renew.presentation.ui.calendar_day.di.CalendarByWeekGroupItemPresenterFactory;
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
 * Scoped to a single CalendarByWeekGroupItemFragment injection; it exposes only inject and keeps
 * every factory step private.
 */
final class CalendarByWeekGroupItemSubcomponentImpl implements CalendarByWeekGroupItemSubcomponent {
	/**
	 * Parent component whose module and provider fields feed every dependency below; it must be
	 * non-null before any getter runs, since each one dereferences it.
	 */
	final DaggerBusinessChatComponent component;

	/**
	 * The builder argument is accepted but not read, so the seed fragment set on it does not
	 * affect what is built here.
	 */
	CalendarByWeekGroupItemSubcomponentImpl(DaggerBusinessChatComponent component, CalendarByWeekGroupItemSubcomponentBuilder builder) {
		this.component = component;
	}

	/**
	 * Builds a new use case on each call, wrapping the repository that the parent's calendarModule
	 * provides.
	 */
	private GetSchedulesOutlineUseCase getGetSchedulesOutlineUseCase() {
		// If the module returns null for the repository, checkNotNull throws a
		// NullPointerException with this message instead of creating a use case over null.
		return new GetSchedulesOutlineUseCase(Preconditions.checkNotNull(CalendarRepositoryFactory.proxyProvideCalendarRepository(this.component.calendarModule), "Cannot return null from a non-@Nullable @Provides method"));
	}

	/**
	 * Creates the presenter with the use case and the current preferences value, then passes it
	 * through injectCalendarByWeekGroupItemPresenter so the fetcher is set before anyone else sees
	 * it.
	 */
	private CalendarByWeekGroupItemPresenter getCalendarByWeekGroupItemPresenter() {
		return this.injectCalendarByWeekGroupItemPresenter(CalendarByWeekGroupItemPresenterFactory.newCalendarByWeekGroupItemPresenter(this.getGetSchedulesOutlineUseCase(), this.component.preferencesProvider.get()));
	}

	/**
	 * Maps each supported fragment class to the parent's provider for that fragment's subcomponent
	 * builder, which acts as the injector factory for that class; a child fragment whose class is
	 * absent cannot be injected through the resulting dispatcher.
	 */
	private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>> getMapOfClassOfAndProviderOfFactoryOf() {
		// The capacity of 46 equals the number of put calls (10 calendar, 7 address book, 10 mail,
		// 5 task, 5 memo, 9 team chat entries), so adding or removing an entry should keep the two
		// in step. The raw Provider casts let each typed builder provider stand in as a provider
		// of AndroidInjector.Factory, unchecked at compile time.
		return MapBuilder.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>newMapBuilder(46).put(CalendarByMonthFragment.class, (Provider) this.component.calendarByMonthFragmentSubcomponentBuilderProvider).put(CalendarByMonthItemFragment.class, (Provider) this.component.calendarByMonthItemFragmentSubcomponentBuilderProvider).put(CalendarByDayFragment.class, (Provider) this.component.calendarByDayFragmentSubcomponentBuilderProvider).put(CalendarItemDetailFragment.class, (Provider) this.component.calendarItemDetailFragmentSubcomponentBuilderProvider).put(CalendarModifyFragment.class, (Provider) this.component.calendarModifyFragmentSubcomponentBuilderProvider).put(CalendarGroupListFragment.class, (Provider) this.component.calendarGroupListFragmentSubcomponentBuilderProvider).put(CalendarByAgendaFragment.class, (Provider) this.component.calendarByAgendaFragmentSubcomponentBuilderProvider).put(CalendarSettingFragment.class, (Provider) this.component.calendarSettingFragmentSubcomponentBuilderProvider).put(CalendarByWeekGroupItemFragment.class, (Provider) this.component.calendarByWeekGroupItemFragmentSubcomponentBuilderProvider).put(CalendarByGroupWeekFragment.class, (Provider) this.component.calendarByGroupWeekFragmentSubcomponentBuilderProvider).put(ListAddressFragment.class, (Provider) this.component.listAddressFragmentSubcomponentBuilderProvider).put(LinkServiceFragment.class, (Provider) this.component.linkServiceFragmentSubcomponentBuilderProvider).put(DetailAddressFragment.class, (Provider) this.component.detailAddressFragmentSubcomponentBuilderProvider).put(ContactSettingFragment.class, (Provider) this.component.contactSettingFragmentSubcomponentBuilderProvider).put(ListCardFragment.class, (Provider) this.component.listCardFragmentSubcomponentBuilderProvider).put(DetailCardFragment.class, (Provider) this.component.detailCardFragmentSubcomponentBuilderProvider).put(ListGlobalFragment.class, (Provider) this.component.listGlobalFragmentSubcomponentBuilderProvider).put(MenuTreeFragment.class, (Provider) this.component.menuTreeFragmentSubcomponentBuilderProvider).put(LoadingMailListByMsgIdFragment.class, (Provider) this.component.loadingMailListByMsgIdFragmentSubcomponentBuilderProvider).put(LoadingMailListByPagingFragment.class, (Provider) this.component.loadingMailListByPagingFragmentSubcomponentBuilderProvider).put(MailCompositionFragment.class, (Provider) this.component.mailCompositionFragmentSubcomponentBuilderProvider).put(MailDetailRenewFragment.class, (Provider) this.component.mailDetailRenewFragmentSubcomponentBuilderProvider).put(SearchingMailFragment.class, (Provider) this.component.searchingMailFragmentSubcomponentBuilderProvider).put(AdvanceSearchFragment.class, (Provider) this.component.advanceSearchFragmentSubcomponentBuilderProvider).put(ExternalDomainCheckFragment.class, (Provider) this.component.externalDomainCheckFragmentSubcomponentBuilderProvider).put(MailItemDetailFragment.class, (Provider) this.component.mailItemDetailFragmentSubcomponentBuilderProvider).put(MailSettingFragment.class, (Provider) this.component.mailSettingFragmentSubcomponentBuilderProvider).put(TaskLeftMenuFragment.class, (Provider) this.component.taskLeftMenuFragmentSubcomponentBuilderProvider).put(TaskListFragment.class, (Provider) this.component.taskListFragmentSubcomponentBuilderProvider).put(TaskModifyFragment.class, (Provider) this.component.taskModifyFragmentSubcomponentBuilderProvider).put(TaskSettingFragment.class, (Provider) this.component.taskSettingFragmentSubcomponentBuilderProvider).put(TaskDetailFragment.class, (Provider) this.component.taskDetailFragmentSubcomponentBuilderProvider).put(MemoListFragment.class, (Provider) this.component.memoListFragmentSubcomponentBuilderProvider).put(MemoDetailFragment.class, (Provider) this.component.memoDetailFragmentSubcomponentBuilderProvider).put(MemoModifyFragment.class, (Provider) this.component.memoModifyFragmentSubcomponentBuilderProvider).put(MemoLeftMenuFragment.class, (Provider) this.component.memoLeftMenuFragmentSubcomponentBuilderProvider).put(MemoSettingFragment.class, (Provider) this.component.memoSettingFragmentSubcomponentBuilderProvider).put(MSTMoreFragment.class, (Provider) this.component.mSTMoreFragmentSubcomponentBuilderProvider).put(MSTFilesFragment.class, (Provider) this.component.mSTFilesFragmentSubcomponentBuilderProvider).put(MSTTeamsFragment.class, (Provider) this.component.mSTTeamsFragmentSubcomponentBuilderProvider).put(MSTChatGeneralFragment.class, (Provider) this.component.mSTChatGeneralFragmentSubcomponentBuilderProvider).put(MSTChatTimeLineFragment.class, (Provider) this.component.mSTChatTimeLineFragmentSubcomponentBuilderProvider).put(MSTPeopleFragment.class, (Provider) this.component.mSTPeopleFragmentSubcomponentBuilderProvider).put(MSTPeopleModeTeamsFragment.class, (Provider) this.component.mSTPeopleModeTeamsFragmentSubcomponentBuilderProvider).put(MSTPeopleModeAllFragment.class, (Provider) this.component.mSTPeopleModeAllFragmentSubcomponentBuilderProvider).put(MSTSelectionMentionDialog.class, (Provider) this.component.mSTSelectionMentionDialogSubcomponentBuilderProvider).build();
	}

	/**
	 * Wraps a newly built fragment map, so the child injector handed to each fragment has its own
	 * map instance backed by the same parent providers.
	 */
	private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
		return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(this.getMapOfClassOfAndProviderOfFactoryOf());
	}

	/**
	 * Sets fields in a fixed order: child fragment injector, dump value, then presenter. The
	 * presenter step runs the whole presenter chain, including fetching the repository and
	 * preferences, at injection time.
	 */
	private CalendarByWeekGroupItemFragment injectCalendarByWeekGroupItemFragment(CalendarByWeekGroupItemFragment fragment) {
		// Gives the fragment a dispatcher over the 46-entry map so its child fragments can be
		// injected by class.
		DaggerFragment_MembersInjector.injectChildFragmentInjector(fragment, this.getDispatchingAndroidInjectorOfFragment());
		BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(fragment, this.component.provideDumpToIgnoreCompiledErrorProvider.get());
		// The presenter passed here already carries its fetcher, because
		// getCalendarByWeekGroupItemPresenter injects it before returning.
		CalendarByWeekGroupItemFragment_MembersInjector.injectCalendarByWeekGroupItemPresenter(fragment, this.getCalendarByWeekGroupItemPresenter());
		return fragment;
	}

	/**
	 * Returns the same presenter it was given, after setting the fetcher from the parent's
	 * provider, which lets the call be chained in getCalendarByWeekGroupItemPresenter.
	 */
	private CalendarByWeekGroupItemPresenter injectCalendarByWeekGroupItemPresenter(CalendarByWeekGroupItemPresenter presenter) {
		BaseApiPresenter_MembersInjector.injectFetcher(presenter, this.component.provideFetcherProvider.get());
		return presenter;
	}

	/**
	 * The sole public entry point; the fragment passed in is filled in place and the returned
	 * reference from the private helper is discarded.
	 */
	@Override
	public void inject(CalendarByWeekGroupItemFragment fragment) {
		this.injectCalendarByWeekGroupItemFragment(fragment);
	}
}
