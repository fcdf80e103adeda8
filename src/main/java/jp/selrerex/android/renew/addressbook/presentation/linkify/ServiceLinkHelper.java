/*
 * Turns a chosen phone number, mail address or calendar request from the address book into an
 * action sheet, an option dialog or a new activity. The showChooseInfoDialog methods receive a
 * list of values, open it straight away when there is one entry, and otherwise show a dialog; the
 * chosen value goes to a handlerShowAnotherService overload, which switches on ServiceType. The
 * calendar starters pass their data to the next screen in two ways: global objects set on the
 * activity before startActivity, or intent extras. The business chat methods look through the
 * activity's service list for the "BusinessChat.do" entry and use the application's chat manager.
 */
package jp.selrerex.android.renew.addressbook.presentation.linkify;

import android.content.Intent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import jp.selrerex.android.data.calendar.model.CalendarUtil;
import jp.selrerex.android.data.calendar.model.WeekViewState;
import jp.selrerex.android.data.file.ScheduleViewMode;
import jp.selrerex.android.data.file.ServiceItemUtil;
import jp.selrerex.android.renew.addressbook.AddressBookStyles;
import jp.selrerex.android.renew.addressbook.presentation.contact.MemberListFactory;
import jp.selrerex.android.renew.addressbook.presentation.ui.setting.ThemeManager;
import jp.selrerex.android.renew.core.base.util.OptionClickListener;
import jp.selrerex.android.renew.core.base.util.SingleOptionDialog;
import jp.selrerex.android.res.StringRes2;
import jp.selrerex.android.ui.ActivityScreen;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.android.ui.helper.actions.LinkActionHelper;
import jp.selrerex.android.ui.helper.actions.MailActionHelper;
import jp.selrerex.android.ui.helper.actions.MailIntentAction;
import jp.selrerex.android.ui.view.ActionListener;
import jp.selrerex.common.data.businesschat.BusinessChatService;
import jp.selrerex.common.data.calendar.CalendarRegistrationType;
import jp.selrerex.common.data.calendar.DateUtil;
import jp.selrerex.common.data.calendar.ScheduleGroup;
import jp.selrerex.common.data.calendar.ScheduleGroupList;
import jp.selrerex.common.data.calendar.ScheduleResponse;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.util.StringUtils;

public class ServiceLinkHelper {

	/**
	 * Extra names that startCalendarModernUI puts on its intent; changing a value changes the name
	 * under which that extra travels.
	 */
	public static final String KEY_VIEWER_MODE = "KEY_VIEWER_MODE";
	public static final String KEY_FOLDER_ID = "KEY_FOLDER_ID";
	public static final String KEY_PROVIDER_NO = "KEY_PROVIDER_NO";
	public static final String KEY_SCHEDULE_MEMBER = "KEY_SCHEDULE_MEMBER";
	public static final String KEY_SCHEDULE_GROUP = "KEY_SCHEDULE_GROUP";
	
	/**
	 * Only phone and mail do anything; chat and schedule fall to the default case and are ignored.
	 * For mail, an empty key shows no sheet at all.
	 */
	static void handlerShowAnotherService(
			final TimerBaseActivity activity,
			ServiceType type,
			String key,
			int providerNo) {
		switch (type) {
		case phone:
			LinkActionHelper.showTelNoActionSheet(activity, key);
			break;

		case mail:
			// Read once, when the handler runs, and captured; a change to the shared state after
			// the sheet opens does not affect the intent.
			final int modeCard = ContactViewState.getInstance().getModeCard();
			if (!StringUtils.isEmpty(key)) {
				final MailIntentAction invoker = new MailIntentAction(activity, key) {
					@Override
					protected void setupIntent(Intent i) {
						// With card mode 1 the intent gets no target provider number; any other
						// mode adds it.
						if (modeCard != 1) {
							i.putExtra("TargetAccountProviderNo", providerNo);
						}
					}
				};
				MailActionHelper.showMailActionSheet(activity, key,
						new ActionListener() {
					@Override
					public void onActionFired() {
						// The mail intent is built and fired only when the user confirms from the
						// action sheet.
						invoker.execute();
					}
				});
			}
			break;

		default:
			break;
		}
	}
	
	/**
	 * Phone forwards keyAppendix as the full name and appendix as the contact id; mail uses only
	 * the address, so providerNo and both appendix values are not used for it.
	 */
	static void handlerShowAnotherService(
			final TimerBaseActivity activity,
			final ServiceType type,
			String key,
			String keyAppendix,
			String appendix,
			int providerNo) {
		switch (type) {
		case phone:
			ServiceLinkHelper.startPhoneActivity(activity, key, keyAppendix, appendix, providerNo);
			break;

		case mail:
			ServiceLinkHelper.startMailActivity(activity, key);
			break;

		default:
			break;
		}
	}
	
	/**
	 * Only the first service whose URI is "BusinessChat.do" is checked, because the loop breaks
	 * after it. The result is true only if the chat manager exists and reports itself available; a
	 * null service list gives false.
	 */
	public static boolean isAvailableBusinessChat(TimerBaseActivity activity) {
		List<ServiceItem> serviceList = activity.getServiceList();
		if (activity.getServiceList() == null) {
			return false;
		}
		for (ServiceItem item : serviceList) {
			if (!item.getUri().equals("BusinessChat.do")) {
				continue;
			}
			BusinessChatService bizChatMgr =
					activity.getSelrerexApplication().getSpikaManager();
			if (bizChatMgr != null && bizChatMgr.isAvailableBusinessChat())
				return true;
			break;
		}
		return false;
	}
	
	/**
	 * Delegates to ServiceItemUtil, using the activity's account and service lists.
	 */
	public static boolean isAvalableMail(TimerBaseActivity activity) {
		return ServiceItemUtil.enableNewMail(activity.getAccountList(), activity.getServiceList());
	}
	
	/**
	 * A null list does nothing. With one entry that entry opens directly, with no dialog.
	 * Otherwise the tapped option index picks the matching list element, so the dialog options and
	 * the list stay in the same order.
	 */
	public static void showChooseInfoDialog(
			final TimerBaseActivity activity,
			final ServiceType type,
			final List<String> list,
			final int providerNo) {
		if (list == null) return;
		if (list.size() == 1) {
			handlerShowAnotherService(activity, type, list.get(0), providerNo);
			return;
		}
		new SingleOptionDialog(
				activity,
				list,
				new ArrayList<>(),
				AddressBookStyles.TransparentDialog,
				ContactViewState.getInstance().getScaleLevel(),
				ThemeManager.getInstance().getPrimaryColorRes(),
				new OptionClickListener() {
					@Override
					public void onClickOption(int index) {
						handlerShowAnotherService(activity, type, list.get(index), providerNo);
					}
				}).show();
	}
	
	/**
	 * Same flow as the overload above, but the name and contact id go along, so a phone choice
	 * goes to startPhoneActivity with those details.
	 */
	public static void showChooseInfoDialog(
			final TimerBaseActivity activity,
			final ServiceType type,
			final List<String> list,
			final String fullName,
			final String idContact,
			final int providerNo) {
		if (list == null) return;
		if (list.size() == 1) {
			handlerShowAnotherService(activity, type, list.get(0), fullName,
					idContact, providerNo);
			return;
		}
		new SingleOptionDialog(
				activity,
				list,
				new ArrayList<>(),
				AddressBookStyles.TransparentDialog,
				ContactViewState.getInstance().getScaleLevel(),
				ThemeManager.getInstance().getPrimaryColorRes(),
				new OptionClickListener() {
					@Override
					public void onClickOption(int index) {
						handlerShowAnotherService(activity, type, list.get(index),
								fullName, idContact, providerNo);
					}
				}).show();
	}
	
	/**
	 * Finds the business chat service the same way as isAvailableBusinessChat and asks the chat
	 * manager to log in with the account list and that service's own provider number. If the
	 * manager is missing it returns without doing anything.
	 */
	public static void startBusinessChatService(TimerBaseActivity activity) {
		List<ServiceItem> serviceList = activity.getServiceList();
		if (activity.getServiceList() == null) {
			return;
		}
		for (ServiceItem item : serviceList) {
			if (!item.getUri().equals("BusinessChat.do")) {
				continue;
			}
			BusinessChatService bizChatMgr =
					((SelrerexApplication) activity.getApplication()).getSpikaManager();
			if (bizChatMgr == null)
				return;
			bizChatMgr.requireLoginBusinessChat(activity,
					activity.getAccountList(), item.getProviderNo());
			break;
		}
	}
	
	public static void startCalendarClassicWeek2UI(
			final TimerBaseActivity activity, ScheduleGroup group) {
		// Sets the target to the start of a week that begins on Sunday, based on the date from
		// DateUtil.getBaseDate.
		Calendar calendarTarget = CalendarUtil
				.createBeginningOfWeekBasedSunday(DateUtil
						.getBaseDate(2));
		WeekViewState weekState = new WeekViewState();
		weekState.setTargetWeek(calendarTarget);
		weekState.setGroup(group);
		weekState.setFocusedMemberIndex(0);
		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday); subtracting 1 gives a 0-based index,
		// so a Wednesday (4) focuses column 3.
		weekState.setFocusedDayOfWeek(Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1);
		activity.setGlobalObject("Calendar2WeekActivityData", weekState);
		activity.setGlobalObject("CalendarManager",
				activity.getGlobalObject("CalendarManager"));
		// The group list holds only the given group and allows both attendee and delegate
		// registrations.
		ScheduleGroupList groupList = new ScheduleGroupList();
		List<ScheduleGroup> groupArray = new ArrayList<ScheduleGroup>();
		groupArray.add(group);
		groupList.setGroup(groupArray);
		groupList.addCalendarRegistrationType(CalendarRegistrationType.ASATTENDEE
				.toString());
		groupList.addCalendarRegistrationType(CalendarRegistrationType.BYDELEGATE
				.toString());
		activity.setGlobalObject("ScheduleGroupList", groupList);
		final Intent intent = new Intent(activity, activity
				.getSelrerexApplication().dispatchActivity(
						ActivityScreen.CALENDER2_WEEK_ACTIVITY));
		intent.putExtra("ScheduleViewMode",
				ScheduleViewMode.SCHEDULE_VIEWMODE_MEMBER);
		// If the week screen is already in the task, the activities above it are cleared instead
		// of a second copy being stacked.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
	}
	
	/**
	 * The member group is built from the given list under the card-list name, with only attendee
	 * registration, and is placed as the only entry, which is why the group index extra is 0. The
	 * schedules go along as a global object instead of an extra.
	 */
	public static <T> void startCalendarClassicWeekUI(
			TimerBaseActivity activity,
			ScheduleResponse schedules,
			List<T> list) {
		//スケジュールグループリストを作る
		ScheduleGroupList groupList = new ScheduleGroupList();
		groupList.addCalendarRegistrationType(CalendarRegistrationType.ASATTENDEE
				.toString());
		List<ScheduleGroup> groupArray = new ArrayList<ScheduleGroup>();
		groupArray.add(MemberListFactory.transform(true,
				activity.getString(StringRes2.CardList_Name),
				list));
		groupList.setGroup(groupArray);

		activity.setGlobalObject("ScheduleGroupList", groupList);
		activity.setGlobalObject("ScheduleList", schedules);
		final Intent intent = new Intent(activity, activity.getSelrerexApplication().dispatchActivity(ActivityScreen.CALENDAR_WEEK_ACTIVITY));
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("ScheduleGroupIndex", 0);
		intent.putExtra("ScheduleViewMode", ScheduleViewMode.SCHEDULE_VIEWMODE_MEMBER);
		activity.startActivity(intent);
	}
	
	/**
	 * Unlike the classic week screens, the group travels inside the intent itself. This compiles
	 * only because ScheduleGroup fits one of Intent.putExtra's Serializable or Parcelable forms.
	 * The folder id and provider number are passed unchanged.
	 */
	public static <T> void startCalendarModernUI(
			TimerBaseActivity activity,
			List<T> list,
			int providerNo,
			String folderId) {
		ScheduleGroup group = MemberListFactory.transform(false,
				activity.getString(StringRes2.CardList_Name),
				list);

		Class<?> clazz = activity.getSelrerexApplication().dispatchActivity(
				ActivityScreen.CALENDER_MODERN_UI_ACTIVITY
		);
		Intent intent = new Intent(activity, clazz);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra(KEY_FOLDER_ID, folderId);
		intent.putExtra(KEY_PROVIDER_NO, providerNo);
		intent.putExtra(KEY_SCHEDULE_GROUP, group);
		intent.putExtra(KEY_VIEWER_MODE, 1);

		activity.startActivity(intent);
	}
	
	/**
	 * The mail intent is built only when the user confirms in the action sheet, and it is then
	 * started from the same activity.
	 */
	public static void startMailActivity(final TimerBaseActivity activity, final String mailAddress) {
		MailActionHelper.showMailActionSheet(activity, mailAddress, new ActionListener() {
			@Override
			public void onActionFired() {
				Intent intent = MailActionHelper.getPerformClickEmailIntent(activity, mailAddress);
				activity.startActivity(intent);
			}
		});
	}
	
	/**
	 * providerNo is an Integer, so int callers are boxed; the call hands it on to the action sheet
	 * along with the name and address id.
	 */
	public static void startPhoneActivity(TimerBaseActivity activity,
			String phone, String fullName, String idAddress, Integer providerNo) {
		LinkActionHelper.showTelNoActionSheet(activity, phone, fullName,
				idAddress, providerNo);
	}
	
}
