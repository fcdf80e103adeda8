/*
 * Builds the dependencies of a DetailContactActivity from the shared DaggerBusinessChatComponent
 * and sets them on the activity. inject passes the activity to injectDetailContactActivity, which
 * gives it two things. The first is a fragment injector that looks up each fragment's class and
 * reaches the matching subcomponent builder provider held on the component. The second is a
 * DetailContactPresenter, built from three use cases that each wrap a repository from the
 * component's cardModule or addressModule, which then receives a fetcher from the component.
 * Nothing is cached here, so each inject call builds a new presenter, new use cases and a new
 * fragment map.
 */
package jp.selrerex.android.ui.businesschat;

import static dagger.internal.Preconditions.checkNotNull;

import android.support.v4.app.Fragment;

import java.util.Map;

import javax.inject.Provider;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.MapBuilder;
import jp.selrerex.android.renew.addressbook.di.DetailAddressRepositoryFactory;
import jp.selrerex.android.renew.addressbook.di.DetailContactActivitySubcomponent;
import jp.selrerex.android.renew.addressbook.di.EditAddressRepositoryFactory;
import jp.selrerex.android.renew.addressbook.di.ScheduleRepositoryFactory;
import jp.selrerex.android.renew.addressbook.usecase.AddressDeleteUseCase;
import jp.selrerex.android.renew.addressbook.usecase.AvailableFunctionUseCase;
import jp.selrerex.android.renew.addressbook.usecase.DetailAddressUseCase;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.DetailContactActivity;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.DetailContactActivityMembersInjector;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.DetailContactPresenter;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.DetailContactPresenterFactory;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.addressdetail.DetailAddressFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.carddetail.DetailCardFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.addresslist.ListAddressFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.cardlist.ListCardFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.globallist.ListGlobalFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.link.LinkServiceFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.setting.ContactSettingFragment;
import jp.selrerex.android.renew.core.base.BaseActivityMembersInjector;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter_MembersInjector;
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

final class DetailContactActivityInjector
		implements DetailContactActivitySubcomponent {
	/**
	 * Parent component that owns the modules (cardModule, addressModule) and the providers read
	 * below; every dependency this injector hands out is reached through it, so it must be fully
	 * set up before inject is called.
	 */
	final DaggerBusinessChatComponent component;

	/**
	 * Only the component is kept from the constructor arguments, so the instance is ready to
	 * inject as soon as it exists.
	 */
	DetailContactActivityInjector(DaggerBusinessChatComponent component,
			DetailContactActivityComponentBuilder detailContactActivityComponentBuilder) {
    this.component = component;
  }

	/**
	 * The schedule repository comes from cardModule, unlike the two address repositories below,
	 * which come from addressModule. The module method is called directly on every call, and
	 * checkNotNull turns a null result into a NullPointerException with the given message, so a
	 * broken module fails at injection time instead of later inside the use case.
	 */
	private AvailableFunctionUseCase getAvailableFunctionUseCase() {
		return new AvailableFunctionUseCase(
				checkNotNull(
						ScheduleRepositoryFactory.proxyProvidScheduleRepository(
								component.cardModule),
						"Cannot return null from a non-@Nullable @Provides method"));
	}

	/**
	 * Wraps the edit-address repository from addressModule; the same null check applies, so a null
	 * repository stops injection of the whole activity.
	 */
	private AddressDeleteUseCase getDeleteAddressUseCase() {
		return new AddressDeleteUseCase(
				checkNotNull(
						EditAddressRepositoryFactory.proxyProvideEditAddressRepository(
								component.addressModule),
						"Cannot return null from a non-@Nullable @Provides method"));
	}

	/**
	 * Uses the detail-address repository, a different method on the same addressModule as the
	 * delete use case, so both use cases share that module but not necessarily the same repository
	 * object.
	 */
	private DetailAddressUseCase getDetailAddressUseCase() {
		return new DetailAddressUseCase(
    		checkNotNull(
          DetailAddressRepositoryFactory.proxyProvideDetailAddressRepository(
            component.addressModule),
          "Cannot return null from a non-@Nullable @Provides method"));
	}

	/**
	 * The three use cases are passed in the order detail, delete, available-function, as the
	 * factory expects. The new presenter then goes through injectDetailContactPresenter, so it
	 * already has its fetcher when it is returned.
	 */
	private DetailContactPresenter getDetailContactPresenter() {
		return injectDetailContactPresenter(
				DetailContactPresenterFactory.newDetailContactPresenter(
						getDetailAddressUseCase(),
						getDeleteAddressUseCase(),
						getAvailableFunctionUseCase()));
	}

	/**
	 * Wraps the class-to-provider map in a DispatchingAndroidInjector. When a fragment in this
	 * activity asks for injection, the injector looks up the fragment's class, takes the provider
	 * stored for it and uses the factory it yields to inject that fragment. A fragment class that
	 * is not a key in the map has no factory here and cannot be injected through this activity.
	 */
	private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
		return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
				getMapOfClassOfAndProviderOfFactoryOf());
	}

	/**
	 * Maps each fragment class to the provider on the component that yields its subcomponent
	 * builder. There are 46 entries: 10 calendar, 7 address, 10 mail, 5 task, 5 memo and 9 MST.
	 * This matches the size passed to newMapBuilder, so that number should change together with
	 * the entries.
	 */
	private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
			getMapOfClassOfAndProviderOfFactoryOf() {
		// Each provider is cast to raw Provider so it can be stored under the map's wildcard value
		// type, which the generic types would not accept directly. A wrong pairing of class and
		// provider is therefore not caught by the compiler; it only shows up when that fragment is
		// injected.
		return MapBuilder.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
				newMapBuilder(46)
				.put(
						CalendarByMonthFragment.class,
						(Provider) component.calendarByMonthFragmentSubcomponentBuilderProvider)
				.put(
						CalendarByMonthItemFragment.class,
						(Provider) component.calendarByMonthItemFragmentSubcomponentBuilderProvider)
				.put(
						CalendarByDayFragment.class,
						(Provider) component.calendarByDayFragmentSubcomponentBuilderProvider)
				.put(
						CalendarItemDetailFragment.class,
						(Provider) component.calendarItemDetailFragmentSubcomponentBuilderProvider)
				.put(
						CalendarModifyFragment.class,
						(Provider) component.calendarModifyFragmentSubcomponentBuilderProvider)
				.put(
						CalendarGroupListFragment.class,
						(Provider) component.calendarGroupListFragmentSubcomponentBuilderProvider)
				.put(
						CalendarByAgendaFragment.class,
						(Provider) component.calendarByAgendaFragmentSubcomponentBuilderProvider)
				.put(
						CalendarSettingFragment.class,
						(Provider) component.calendarSettingFragmentSubcomponentBuilderProvider)
				.put(
						CalendarByWeekGroupItemFragment.class,
						(Provider) component.calendarByWeekGroupItemFragmentSubcomponentBuilderProvider)
				.put(
						CalendarByGroupWeekFragment.class,
						(Provider) component.calendarByGroupWeekFragmentSubcomponentBuilderProvider)

				/** Address **/
				.put(ListAddressFragment.class,
						(Provider) component.listAddressFragmentSubcomponentBuilderProvider)
				.put(LinkServiceFragment.class,
						(Provider) component.linkServiceFragmentSubcomponentBuilderProvider)
				.put(DetailAddressFragment.class,
						(Provider) component.detailAddressFragmentSubcomponentBuilderProvider)
				.put(ContactSettingFragment.class,
						(Provider) component.contactSettingFragmentSubcomponentBuilderProvider)
				.put(ListCardFragment.class,
						(Provider) component.listCardFragmentSubcomponentBuilderProvider)
				.put(DetailCardFragment.class,
						(Provider) component.detailCardFragmentSubcomponentBuilderProvider)
				.put(
						ListGlobalFragment.class,
						(Provider) component.listGlobalFragmentSubcomponentBuilderProvider)
				/** Address **/


				/** Mail **/
				.put(
						MenuTreeFragment.class,
						(Provider) component.menuTreeFragmentSubcomponentBuilderProvider)
				.put(
						LoadingMailListByMsgIdFragment.class,
						(Provider) component.loadingMailListByMsgIdFragmentSubcomponentBuilderProvider)
				.put(
						LoadingMailListByPagingFragment.class,
						(Provider) component.loadingMailListByPagingFragmentSubcomponentBuilderProvider)
				.put(
						MailCompositionFragment.class,
						(Provider) component.mailCompositionFragmentSubcomponentBuilderProvider)
				.put(
						MailDetailRenewFragment.class,
						(Provider) component.mailDetailRenewFragmentSubcomponentBuilderProvider)
				.put(
						SearchingMailFragment.class,
						(Provider) component.searchingMailFragmentSubcomponentBuilderProvider)
				.put(
						AdvanceSearchFragment.class,
						(Provider) component.advanceSearchFragmentSubcomponentBuilderProvider)
				.put(
						ExternalDomainCheckFragment.class,
						(Provider) component.externalDomainCheckFragmentSubcomponentBuilderProvider)
				.put(
						MailItemDetailFragment.class,
						(Provider) component.mailItemDetailFragmentSubcomponentBuilderProvider)
				.put(
						MailSettingFragment.class,
						(Provider) component.mailSettingFragmentSubcomponentBuilderProvider)
				/** Mail **/




				/** Task **/
				.put(
						TaskLeftMenuFragment.class,
						(Provider) component.taskLeftMenuFragmentSubcomponentBuilderProvider)
				.put(
						TaskListFragment.class,
						(Provider) component.taskListFragmentSubcomponentBuilderProvider)
				.put(
						TaskModifyFragment.class,
						(Provider) component.taskModifyFragmentSubcomponentBuilderProvider)
				.put(
						TaskSettingFragment.class,
						(Provider) component.taskSettingFragmentSubcomponentBuilderProvider)
				.put(
						TaskDetailFragment.class,
						(Provider) component.taskDetailFragmentSubcomponentBuilderProvider)
				/** Task **/


				/** Memo **/
				.put(
						MemoListFragment.class,
						(Provider) component.memoListFragmentSubcomponentBuilderProvider)
				.put(
						MemoDetailFragment.class,
						(Provider) component.memoDetailFragmentSubcomponentBuilderProvider)
				.put(
						MemoModifyFragment.class,
						(Provider) component.memoModifyFragmentSubcomponentBuilderProvider)
				.put(
						MemoLeftMenuFragment.class,
						(Provider) component.memoLeftMenuFragmentSubcomponentBuilderProvider)
				.put(
						MemoSettingFragment.class,
						(Provider) component.memoSettingFragmentSubcomponentBuilderProvider)
				/** Memo **/

				/** MST **/
				.put(
						MSTMoreFragment.class,
						(Provider) component.mSTMoreFragmentSubcomponentBuilderProvider)
				.put(
						MSTFilesFragment.class,
						(Provider) component.mSTFilesFragmentSubcomponentBuilderProvider)
				.put(
						MSTTeamsFragment.class,
						(Provider) component.mSTTeamsFragmentSubcomponentBuilderProvider)
				.put(
						MSTChatGeneralFragment.class,
						(Provider) component.mSTChatGeneralFragmentSubcomponentBuilderProvider)
				.put(
						MSTChatTimeLineFragment.class,
						(Provider) component.mSTChatTimeLineFragmentSubcomponentBuilderProvider)
				.put(
						MSTPeopleFragment.class,
						(Provider) component.mSTPeopleFragmentSubcomponentBuilderProvider)
				.put(
						MSTPeopleModeTeamsFragment.class,
						(Provider) component.mSTPeopleModeTeamsFragmentSubcomponentBuilderProvider)
				.put(
						MSTPeopleModeAllFragment.class,
						(Provider) component.mSTPeopleModeAllFragmentSubcomponentBuilderProvider)
				.put(
						MSTSelectionMentionDialog.class,
						(Provider) component.mSTSelectionMentionDialogSubcomponentBuilderProvider)
				/** MST **/
				.build();
	}

	/**
	 * The fragment injector is set before the presenter, and the presenter is fully built, fetcher
	 * included, before the activity receives it. The activity is changed in place, and the same
	 * object is returned.
	 */
	private DetailContactActivity injectDetailContactActivity(
			DetailContactActivity instance) {
		BaseActivityMembersInjector.injectSupportFragmentInjector(
				instance, getDispatchingAndroidInjectorOfFragment());
		DetailContactActivityMembersInjector.injectMDetailContactPresenter(
				instance, getDetailContactPresenter());
		return instance;
	}

	/**
	 * The fetcher is set after construction through BaseApiPresenter's members injector, so it is
	 * not yet available inside the presenter's constructor. It is read from the component's
	 * provider each time a presenter is built.
	 */
	private DetailContactPresenter injectDetailContactPresenter(
			DetailContactPresenter instance) {
		BaseApiPresenter_MembersInjector.injectFetcher(instance, component.provideFetcherProvider.get());
		return instance;
	}

	/**
	 * Entry point used by the activity. The work is done by injectDetailContactActivity, whose
	 * return value is ignored because the activity passed in is the object being filled.
	 */
	@Override
	public void inject(DetailContactActivity activity) {
		injectDetailContactActivity(activity);
	}
}
