/*
 * Chooses the activity class for each screen type. For some screens the choice depends on the
 * user-interface type stored in the app preferences, and for the calendar screens it depends on a
 * fixed flag. On creation the application registers the type-2 set of supported activities with
 * TaskSwitchUtil and publishes itself through TaskSwitchStorage. It also builds the overlay
 * service-list view. A task click on that view records the task, the state and a jump-to-top
 * request in TaskSwitchStorage, then closes the hosting activity.
 */
package jp.selrerex.android.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;

import jp.selrerex.app.res.ColorIds;
import jp.selrerex.app.res.DrawableIds;
import jp.selrerex.app.res.LayoutIds;
import jp.selrerex.android.data.support.SupportedActivities;
import jp.selrerex.android.ui.calendar.Calendar2MonthUxActivity;
import jp.selrerex.android.ui.calendar.Calendar2WeekUxActivity;
import jp.selrerex.android.ui.calendar.CalendarMonthUxActivity;
import jp.selrerex.android.ui.calendar.CalendarWeekUxActivity;
import jp.selrerex.android.ui.calendar2.Calendar2MonthActivity;
import jp.selrerex.android.ui.calendar2.Calendar2WeekActivity;
import jp.selrerex.android.ui.filemanager.FileListUxActivity;
import jp.selrerex.android.ui.login.FirstLoginUxActivity;
import jp.selrerex.android.ui.login.LoginUxActivity;
import jp.selrerex.android.ui.login.NsasLoginUxActivity;
import jp.selrerex.android.ui.login.NsasReLoginUxActivity;
import jp.selrerex.android.ui.login.ReLoginUxActivity;
import jp.selrerex.android.ui.login.SecureMatrixLoginUxActivity;
import jp.selrerex.android.ui.mail.MailAddressListUxActivity;
import jp.selrerex.android.ui.mail.MailDetailUxActivity;
import jp.selrerex.android.ui.mail.MailEditUxActivity;
import jp.selrerex.android.ui.mail.MailListUxActivity;
import jp.selrerex.android.ui.servicelist.IconTopServiceListActivity;
import jp.selrerex.android.ui.servicelist.ServiceListView;
import jp.selrerex.android.ui.servicelist.TaskClickListener;
import jp.selrerex.android.ui.servicelist.UploadableServiceListActivity;
import jp.selrerex.android.ui.setting.AppSetting2Activity;
import jp.selrerex.android.ui.top.icontop.IconTopActivity;
import jp.selrerex.android.ui.uc.CallHistoryUxActivity;
import jp.selrerex.android.ui.uc.DialerUxActivity;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.common.tasks.StateId;
import jp.selrerex.common.tasks.TaskId;
import jp.selrerex.common.tasks.TaskSwitchStorage;
import jp.selrerex.common.tasks.TaskSwitchUtil;

public class SelrerexUxApplication extends SelrerexApplication {
	
	/**
	 * Picks between the Ux and the older calendar activities. Nothing in this class reassigns it,
	 * so the four CALENDER cases return the Ux classes.
	 */
	private boolean usingV2Calender = true;
	
	/**
	 * 指定された画面種別に対応するアクティビティクラスを返します。<br>
	 */
	@Override
	public Class<? extends Activity> dispatchActivity(ActivityScreen activityScreen) {
		
		// PerfTimer.start and PerfTimer.end bracket the whole lookup. There is no return inside
		// the switch, so end runs on every path that does not throw.
		long t = PerfTimer.start();
		Class<? extends Activity> activityClass = null;
		// Read once per call and shared by every case that depends on the interface type. Value 0
		// selects the classic activity and 1 the Ux one.
		int userInterface = this.getUserInterfaceType();
		
		// A null activityScreen makes this enum switch throw NullPointerException.
		switch (activityScreen) {
		case TOP_ACTIVITY:
			// Set before the inner switch, so an interface type other than 0 or 1 still yields a
			// class. For example, type 2 gives TopActivity.
			activityClass = TopActivity.class;
			switch (userInterface) {
				case 0:
					activityClass = TopActivity.class;
					break;
				case 1:
					activityClass = IconTopActivity.class;
					break;
			}
			break;
		case APPLICATION_SETTING_ACTIVITY:
			activityClass = AppSetting2Activity.class;
			break;
		case SERVICELIST_ACTIVITY:
			activityClass = IconTopServiceListActivity.class;
			break;
		case UPLOADABLESERVICELIST_ACTIVITY:
			activityClass = UploadableServiceListActivity.class;
			break;
		case LOGIN_ACTIVITY:
			activityClass = LoginUxActivity.class;
			break;
		case NSAS_ACTIVITY:
			activityClass = NsasLoginUxActivity.class;
			break;
		case NSASRELOGIN_ACTIVITY:
			activityClass = NsasReLoginUxActivity.class;
			break;
		case FIRST_LOGIN_ACTIVITY:
			activityClass = FirstLoginUxActivity.class;
			break;
		case MAIL_EDIT_ACTIVITY:
			// Same fallback as TOP_ACTIVITY: type 2, or any other value besides 0 and 1, gives
			// MailEditActivity.
			activityClass = MailEditActivity.class;
			switch (userInterface) {
				case 0:
					activityClass = MailEditActivity.class;
					break;
				case 1:
					activityClass = MailEditUxActivity.class;
					break;
			}
			break;
		case MAIL_ADDRESS_LIST_ACTIVITY:
			activityClass = MailAddressListUxActivity.class;
			break;
		case MAIL_DETAIL_ACTIVITY:
			activityClass = MailDetailUxActivity.class;
			break;
		case MAIL_LIST_ACTIVITY:
			activityClass = MailListUxActivity.class;
			break;
		case CALENDER_MONTH_ACTIVITY:
					if (usingV2Calender) {
						activityClass = CalendarMonthUxActivity.class;
					} else {
						activityClass = CalendarMonthActivity.class;
					}
				break;
		case CALENDER_WEEK_ACTIVITY:
					if (usingV2Calender) {
						activityClass = CalendarWeekUxActivity.class;
					} else {
						activityClass = CalendarWeekActivity.class;
					}
			break;
		case CALENDER2_MONTH_ACTIVITY:
					if (usingV2Calender) {
						activityClass = Calendar2MonthUxActivity.class;
					} else {
						activityClass = Calendar2MonthActivity.class;
					}
			break;
		case CALENDER2_WEEK_ACTIVITY:
					if (usingV2Calender) {
						activityClass = Calendar2WeekUxActivity.class;
					} else {
						activityClass = Calendar2WeekActivity.class;
					}
			break;
		case RELOGIN_ACTIVITY:
			activityClass = ReLoginUxActivity.class;
			break;
		// This case is separate from CALENDER_WEEK_ACTIVITY and maps to the Ux weekly calendar
		// without checking usingV2Calender.
		case CALENDAR_WEEK_ACTIVITY:
			activityClass = CalendarWeekUxActivity.class;
			break;
		case URL_SETTING_ACTIVITY:
			activityClass = UriSettingActivity.class;
			break;
		case SECURE_MATRIX_LOGIN_ACTIVITY:
			activityClass = SecureMatrixLoginUxActivity.class;
			break;
		case DIALER_ACTIVITY:
			// Unlike TOP_ACTIVITY and MAIL_EDIT_ACTIVITY, any non-zero type picks the Ux class
			// here. For example, type 2 gives DialerUxActivity.
			if(userInterface == 0){
				activityClass = DialerActivity.class;
			}else{
				activityClass = DialerUxActivity.class;
			}
			break;
		case CALLHISTORY_ACTIVITY:
			// Same rule as the dialer: 0 gives the classic class, and any other value gives the Ux
			// class.
			if(userInterface == 0){
				activityClass = CallHistoryActivity.class;
			}else{
				activityClass = CallHistoryUxActivity.class;
			}
			break;
		case FILELIST_ACTIVITY:
			activityClass = FileListUxActivity.class;
			break;
		case ATTACHLIST_ACTIVITY:
			activityClass = AttachListActivity.class;
			break;
		case ZIPATTACHLIST_ACTIVITY:
			activityClass = ZipAttachListActivity.class;
			break;
		case LIBRE_OFFICE_BROWSER_ACTIVITY:
			activityClass = LibreOfficeBrowserActivity.class;
			break;
		}
		// activityClass stays null for any screen not listed in the switch. Null is then returned
		// and the debug log line is skipped.
		if (activityClass != null) {
			PerfTimer.debug("ClassName:%s", activityClass.getSimpleName());
		}
		PerfTimer.end(t);
		return activityClass;

	}

	/* (非 Javadoc)
	 * @see jp.selrerex.android.ui.SelrerexApplication#getDefaultUserInterfaceType()
	 */
	@Override
	public int getDefaultUserInterfaceType() {
		// Delegates to the superclass. getUserInterfaceType uses this value when the preference is
		// absent.
		return super.getDefaultUserInterfaceType();
	}

	/* (非 Javadoc)
	 * @see jp.selrerex.android.ui.SelrerexApplication#getLoginButtonResourceID()
	 */
	@Override
	public int getLoginButtonResourceID() {
		// Drawable used for the login button on this Ux variant.
		return DrawableIds.login_button;
	}

	/* (非 Javadoc)
	 * @see jp.selrerex.android.ui.SelrerexApplication#getUserInterfaceType()
	 */
	@Override
	public int getUserInterfaceType() {
		// Returns the stored "UserInterface" int, or the default type when the key is not set.
		// dispatchActivity reads it on every call, so a changed preference takes effect at the
		// next dispatch.
		return mAppPrefs.getInt("UserInterface",
				getDefaultUserInterfaceType());
	}

	/* (非 Javadoc)
	 * @see jp.selrerex.android.ui.SelrerexApplication#isDisableUrlSetting()
	 */
	@Override
	protected boolean isDisableUrlSetting() {
		return super.isDisableUrlSetting();
	}

	/* (非 Javadoc)
	 * @see jp.selrerex.android.ui.SelrerexApplication#isDisableUserInterfaceSelector()
	 */
	@Override
	public boolean isDisableUserInterfaceSelector() {
		return super.isDisableUserInterfaceSelector();
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		// Runs after super.onCreate and stores the type-2 set of supported activities in
		// TaskSwitchUtil for the whole process.
		TaskSwitchUtil.initializeSupportedActivities(SupportedActivities.getType2supported());
		// Publishes this application through a static field of TaskSwitchStorage.
		TaskSwitchStorage.app = this;
	};

	@Override
	public int overrayServiceListLayoutResourceId() {
		return LayoutIds.overray_servicelist;
	}

	@Override
	@SuppressLint("ResourceAsColor")
	public View overrayServiceListView(final Activity activity) {
		// The view is built on the application context, not on the activity. The activity is held
		// only by the click listener below.
		ServiceListView serviceListView = new ServiceListView(getApplicationContext());
		// Tagged with the icon node key so the view can be identified later by that tag.
		serviceListView.setTag(getIconNodeKey());
		serviceListView.initialize(getTaskStateManager());
		serviceListView.setBackgroundColor(getResources().getColor(ColorIds.serviceitemlist_activityBackgroundColor));
		serviceListView.setOnTaskClickListener(new TaskClickListener() {
			@Override
			public void onTaskClick(ServiceListView serviceListView, TaskId selectedTaskId, StateId selectedStateId) {
				// All three values are stored before finish is called, so they are already in
				// TaskSwitchStorage when the hosting activity closes.
				TaskSwitchStorage.putSelectedTask(selectedTaskId);
				TaskSwitchStorage.putSelectedState(selectedStateId);
				TaskSwitchStorage.putNeedsJumpToSelrerexTop(true);
				activity.finish();
			}
		});
		return serviceListView;
	}
}
