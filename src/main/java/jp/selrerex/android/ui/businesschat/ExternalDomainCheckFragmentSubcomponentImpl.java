/*
 * Injects a single ExternalDomainCheckFragment using providers held by the parent
 * DaggerBusinessChatComponent. inject hands the fragment to injectExternalDomainCheckFragment,
 * which sets three things on it in turn: a DispatchingAndroidInjector for its child fragments, the
 * compiled-error dump, and a presenter. The child injector wraps a freshly built map from 46
 * fragment classes to the parent's subcomponent builder providers. The presenter is newly
 * constructed and given the parent's fetcher before the fragment receives it. The only state kept
 * between calls is the parent reference, so every injection gets its own map, child injector and
 * presenter.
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
import jp.selrerex.android.renew.core.data.RequestManager;
import jp.selrerex.android.renew.mail.di.ExternalDomainCheckFragmentSubcomponent;
import jp.selrerex.android.renew.mail.presentation.ui.advance_search.AdvanceSearchFragment;
import jp.selrerex.android.renew.mail.presentation.ui.external_domain_check.ExternalDomainCheckFragment;
import jp.selrerex.android.renew.mail.presentation.ui.external_domain_check.ExternalDomainCheckFragmentMembersInjector;
import jp.selrerex.android.renew.mail.presentation.ui.external_domain_check.di.ExternalDomainCheckPresenter;
import jp.selrerex.android.renew.mail.presentation.ui.external_domain_check.di.ExternalDomainCheckPresenter_Factory;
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

final class ExternalDomainCheckFragmentSubcomponentImpl implements ExternalDomainCheckFragmentSubcomponent {
	/**
	 * Parent component whose provider fields supply every map entry, the dump and the fetcher used
	 * below; it is assigned once in the constructor and only read afterwards.
	 */
	final DaggerBusinessChatComponent component;
	
	/**
	 * Only the parent component is stored; no other state is set up at construction.
	 */
	ExternalDomainCheckFragmentSubcomponentImpl(DaggerBusinessChatComponent daggerBusinessChatComponent, ExternalDomainCheckFragmentBuilder externalDomainCheckFragmentBuilder) {
		this.component = daggerBusinessChatComponent;
	}

	/**
	 * Returns a new map on each call, keyed by fragment class, whose values are the parent's
	 * subcomponent builder providers. Each provider is typed to its own subcomponent builder, and
	 * the raw Provider casts let them all sit under the shared AndroidInjector.Factory value type.
	 * A child fragment whose class is not a key has no factory in this map. Making another
	 * fragment injectable through it therefore needs both a new key here and a matching provider
	 * field on the parent component.
	 */
	private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>> getMapOfClassOfAndProviderOfFactoryOf() {
		MapBuilder<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>> mapBuilder;
		// The initial capacity of 46 equals the number of put calls below: 10 calendar, 7 address
		// book, 10 mail, 5 task, 5 memo and 9 MS team entries. Keep the capacity in step with the
		// entries when adding or removing one.
		mapBuilder = MapBuilder.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>newMapBuilder(46)
				.put(
						CalendarByMonthFragment.class,
						(Provider) this.component.calendarByMonthFragmentSubcomponentBuilderProvider)
				.put(
						CalendarByMonthItemFragment.class,
						(Provider) this.component.calendarByMonthItemFragmentSubcomponentBuilderProvider)
				.put(
						CalendarByDayFragment.class,
						(Provider) this.component.calendarByDayFragmentSubcomponentBuilderProvider)
				.put(
						CalendarItemDetailFragment.class,
						(Provider) this.component.calendarItemDetailFragmentSubcomponentBuilderProvider)
				.put(
						CalendarModifyFragment.class,
						(Provider) this.component.calendarModifyFragmentSubcomponentBuilderProvider)
				.put(
						CalendarGroupListFragment.class,
						(Provider) this.component.calendarGroupListFragmentSubcomponentBuilderProvider)
				.put(
						CalendarByAgendaFragment.class,
						(Provider) this.component.calendarByAgendaFragmentSubcomponentBuilderProvider)
				.put(
						CalendarSettingFragment.class,
						(Provider) this.component.calendarSettingFragmentSubcomponentBuilderProvider)
				.put(
						CalendarByWeekGroupItemFragment.class,
						(Provider) this.component.calendarByWeekGroupItemFragmentSubcomponentBuilderProvider)
				.put(
						CalendarByGroupWeekFragment.class,
						(Provider) this.component.calendarByGroupWeekFragmentSubcomponentBuilderProvider)
				.put(
						ListAddressFragment.class,
						(Provider) this.component.listAddressFragmentSubcomponentBuilderProvider)
				.put(
						LinkServiceFragment.class,
						(Provider) this.component.linkServiceFragmentSubcomponentBuilderProvider)
				.put(
						DetailAddressFragment.class,
						(Provider) this.component.detailAddressFragmentSubcomponentBuilderProvider)
				.put(
						ContactSettingFragment.class,
						(Provider) this.component.contactSettingFragmentSubcomponentBuilderProvider)
				.put(
						ListCardFragment.class,
						(Provider) this.component.listCardFragmentSubcomponentBuilderProvider)
				.put(
						DetailCardFragment.class,
						(Provider) this.component.detailCardFragmentSubcomponentBuilderProvider)
				.put(
						ListGlobalFragment.class,
						(Provider) this.component.listGlobalFragmentSubcomponentBuilderProvider)
				.put(
						MenuTreeFragment.class,
						(Provider) this.component.menuTreeFragmentSubcomponentBuilderProvider)
				.put(
						LoadingMailListByMsgIdFragment.class,
						(Provider) this.component.loadingMailListByMsgIdFragmentSubcomponentBuilderProvider)
				.put(
						LoadingMailListByPagingFragment.class,
						(Provider) this.component.loadingMailListByPagingFragmentSubcomponentBuilderProvider)
				.put(
						MailCompositionFragment.class,
						(Provider) this.component.mailCompositionFragmentSubcomponentBuilderProvider)
				.put(
						MailDetailRenewFragment.class,
						(Provider) this.component.mailDetailRenewFragmentSubcomponentBuilderProvider)
				.put(
						SearchingMailFragment.class,
						(Provider) this.component.searchingMailFragmentSubcomponentBuilderProvider)
				.put(
						AdvanceSearchFragment.class,
						(Provider) this.component.advanceSearchFragmentSubcomponentBuilderProvider)
				.put(
						ExternalDomainCheckFragment.class,
						(Provider) this.component.externalDomainCheckFragmentSubcomponentBuilderProvider)
				.put(
						MailItemDetailFragment.class,
						(Provider) this.component.mailItemDetailFragmentSubcomponentBuilderProvider)
				.put(
						MailSettingFragment.class,
						(Provider) this.component.mailSettingFragmentSubcomponentBuilderProvider)
				.put(
						TaskLeftMenuFragment.class,
						(Provider) this.component.taskLeftMenuFragmentSubcomponentBuilderProvider)
				.put(
						TaskListFragment.class,
						(Provider) this.component.taskListFragmentSubcomponentBuilderProvider)
				.put(
						TaskModifyFragment.class,
						(Provider) this.component.taskModifyFragmentSubcomponentBuilderProvider)
				.put(
						TaskSettingFragment.class,
						(Provider) this.component.taskSettingFragmentSubcomponentBuilderProvider)
				.put(
						TaskDetailFragment.class,
						(Provider) this.component.taskDetailFragmentSubcomponentBuilderProvider)
				.put(
						MemoListFragment.class,
						(Provider) this.component.memoListFragmentSubcomponentBuilderProvider)
				.put(
						MemoDetailFragment.class,
						(Provider) this.component.memoDetailFragmentSubcomponentBuilderProvider)
				.put(
						MemoModifyFragment.class,
						(Provider) this.component.memoModifyFragmentSubcomponentBuilderProvider)
				.put(
						MemoLeftMenuFragment.class,
						(Provider) this.component.memoLeftMenuFragmentSubcomponentBuilderProvider)
				.put(
						MemoSettingFragment.class,
						(Provider) this.component.memoSettingFragmentSubcomponentBuilderProvider)
				.put(
						MSTMoreFragment.class,
						(Provider) this.component.mSTMoreFragmentSubcomponentBuilderProvider)
				.put(
						MSTFilesFragment.class,
						(Provider) this.component.mSTFilesFragmentSubcomponentBuilderProvider)
				.put(
						MSTTeamsFragment.class,
						(Provider) this.component.mSTTeamsFragmentSubcomponentBuilderProvider)
				.put(
						MSTChatGeneralFragment.class,
						(Provider) this.component.mSTChatGeneralFragmentSubcomponentBuilderProvider)
				.put(
						MSTChatTimeLineFragment.class,
						(Provider) this.component.mSTChatTimeLineFragmentSubcomponentBuilderProvider)
				.put(
						MSTPeopleFragment.class,
						(Provider) this.component.mSTPeopleFragmentSubcomponentBuilderProvider)
				.put(
						MSTPeopleModeTeamsFragment.class,
						(Provider) this.component.mSTPeopleModeTeamsFragmentSubcomponentBuilderProvider)
				.put(
						MSTPeopleModeAllFragment.class,
						(Provider) this.component.mSTPeopleModeAllFragmentSubcomponentBuilderProvider)
				.put(
						MSTSelectionMentionDialog.class,
						(Provider) this.component.mSTSelectionMentionDialogSubcomponentBuilderProvider);
		
		// The map is built only after every entry has been put, so the dispatching injector always
		// receives the complete table.
		return mapBuilder.build();
	}

	/**
	 * Fills the given fragment in a fixed order: first the child-fragment injector declared by
	 * DaggerFragment, then the dump declared by the base fragment, then the fragment's own
	 * presenter. It returns the same instance it was given rather than a copy, so callers may
	 * chain on it or ignore the result.
	 */
	private ExternalDomainCheckFragment injectExternalDomainCheckFragment(ExternalDomainCheckFragment externalDomainCheckFragment) {

		// A new DispatchingAndroidInjector is made for each injected fragment, backed by a fresh
		// map of all 46 fragment classes.
		DaggerFragment_MembersInjector.injectChildFragmentInjector(externalDomainCheckFragment, this.getDispatchingAndroidInjectorOfFragment());
		
		// The provider's value is cast to CompiledErrorDump before it is handed to the base
		// fragment's injector. A provided value of any other type would raise ClassCastException
		// at this line.
		BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(externalDomainCheckFragment, (CompiledErrorDump) this.component.provideDumpToIgnoreCompiledErrorProvider.get());
		
		// The presenter comes from getExternalDomainCheckPresenter, so the fragment always
		// receives an instance whose fetcher has already been set.
		ExternalDomainCheckFragmentMembersInjector.
		injectExternalMailCheckPresenter(
				externalDomainCheckFragment,
				this.getExternalDomainCheckPresenter());
		
		return externalDomainCheckFragment;
	}
	
	/**
	 * Sets the presenter's fetcher from the parent's provider, which is the only member this
	 * subcomponent injects into the presenter. It returns the same object, which lets
	 * getExternalDomainCheckPresenter construct and inject in one expression.
	 */
	private ExternalDomainCheckPresenter injectExternalDomainCheckPresenter(ExternalDomainCheckPresenter externalDomainCheckPresenter) {
		
		BaseApiPresenter_MembersInjector.injectFetcher(
				externalDomainCheckPresenter,
				this.component.provideFetcherProvider.get());
		
		return externalDomainCheckPresenter;
	}
	
	/**
	 * Wraps the class-to-provider map so that the child fragments of the injected fragment can be
	 * matched by their class to a subcomponent builder.
	 */
	private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
		
		return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(this.getMapOfClassOfAndProviderOfFactoryOf());
	}
	
	/**
	 * Constructs a new presenter through its factory and then injects it. Each call yields a
	 * separate instance, so two fragments injected through this subcomponent never share a
	 * presenter.
	 */
	private ExternalDomainCheckPresenter getExternalDomainCheckPresenter() {
		
		return this.injectExternalDomainCheckPresenter(
				ExternalDomainCheckPresenter_Factory.newExternalDomainCheckPresenter());
	}
	
	/**
	 * Interface entry point. The fragment passed in is filled in place, which is why the returned
	 * reference can be discarded here.
	 */
	@Override
	public void inject(ExternalDomainCheckFragment externalDomainCheckFragment) {
		injectExternalDomainCheckFragment(externalDomainCheckFragment);
	}
}
