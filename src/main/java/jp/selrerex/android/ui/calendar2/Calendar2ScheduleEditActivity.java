/*
 * Implements the screen for creating a new calendar schedule or editing an existing one. onCreate
 * decides the mode from the incoming ScheduleItem, binds the views and attaches edit buttons only
 * when registration is allowed. Each edit button opens a modal activity for result, and
 * onActivityResult writes the chosen value back into mData and the matching view. Saving runs in
 * order: doSaveSchedule validates and builds mSaveTargetSchedule, startNetAccess leads to
 * doNetAccess (register or update), and postNetAccess returns the changed date ranges to the
 * caller and finishes. Screen state survives process death through the application's
 * saveInstance/restoreInstance store rather than the Bundle.
 */
package jp.selrerex.android.ui.calendar2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import jp.selrerex.android.data.file.CalendarActivityState;
import jp.selrerex.android.data.file.ServiceItemUtil;
import jp.selrerex.android.data.calendar.model.CalendarScheduleManager;
import jp.selrerex.android.res.DrawableRes2;
import jp.selrerex.android.res.IdRes;
import jp.selrerex.android.res.LayoutIds;
import jp.selrerex.android.res.StringRes2;
import jp.selrerex.android.ui.LinkifyTextViewActivity;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.RadioModalActivity;
import jp.selrerex.android.ui.TextBoxModalActivity;
import jp.selrerex.android.ui.TimeBoxModalActivity;
import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.android.ui.YesNoListener;
import jp.selrerex.android.ui.util.ParamKey;
import jp.selrerex.android.ui.view.ToolbarActionListener;
import jp.selrerex.android.ui.view.DoubleTapDetector;
import jp.selrerex.android.ui.view.DoubleTapListener;
import jp.selrerex.android.ui.view.NameValueEntry;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.calendar.AttendeeType;
import jp.selrerex.common.data.calendar.CalendarRegistrationType;
import jp.selrerex.common.data.calendar.CalendarType;
import jp.selrerex.common.data.calendar.Participant;
import jp.selrerex.common.data.calendar.ScheduleGroup;
import jp.selrerex.common.data.calendar.ScheduleGroupList;
import jp.selrerex.common.data.calendar.GroupMember;
import jp.selrerex.common.data.calendar.ScheduleGroupUtil;
import jp.selrerex.common.data.calendar.ScheduleItem;
import jp.selrerex.common.data.schedule.CalendarAction;
import jp.selrerex.common.data.schedule.RegisterScheduleResponse;
import jp.selrerex.common.data.schedule.ScheduleUpdateResult;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.NetAccessException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.util.StringUtils;
import jp.selrerex.common.util.TimeZoneHelper;

/**
 * Extends TimerBaseActivity, which supplies the network-access cycle (startNetAccess, doNetAccess,
 * postNetAccess), dialogs, global objects and the toolbar used throughout.
 */
public class Calendar2ScheduleEditActivity extends TimerBaseActivity {
	/**
	 * 戻り値返却用パラメータキー
	 */
	public static final String RESULT_MODIFIED = "modified";			//更新が有ったか否か
	/**
	 * postNetAccess fills these range keys. After a new registration only range 1 is set, holding
	 * the saved begin and end. After an update, range 1 holds the begin and end from before
	 * editing and range 2 holds the saved ones, so the caller can refresh both periods.
	 */
	public static final String RESULT_MODIFIED_RANGE1_BEGIN = "modifiedRange1Begin"; //更新範囲1の開始日(新規時は登録後、更新時は更新前)
	public static final String RESULT_MODIFIED_RANGE1_END = "modifiedRange1End";	//更新範囲1の終了日(新規時は登録後、更新時は更新前)
	public static final String RESULT_MODIFIED_RANGE2_BEGIN = "modifiedRange2Begin";//更新範囲2の開始日(更新後)
	public static final String RESULT_MODIFIED_RANGE2_END = "modifiedRange2End"; //更新範囲2の終了日(更新後)

	/**
	 * If this extra is absent, or carries a ScheduleItem whose schedule ID is empty, onCreate
	 * switches to new-registration mode.
	 */
	public static final String KEY_SCHEDULE_DATA = "SchedulesData";

	/**
	 * onCreate unboxes this extra straight into a boolean, so callers must always supply it.
	 */
	public static final String KEY_EDITABLE = "Editable";
	public static final String KEY_CALENDAR_TYPE = "CalendarType";
	public static final String KEY_USER = "User";
	public static final String KEY_GROUP = "Group";
	public static final String KEY_DATE_CALENDAR = "DateCalendar";
	public static final String KEY_TIMEZONE_UTC = "UTC";
	public static final String KEY_TIMEZONE_GMT = "GMT";
	//結果取得用プロパティキー
	public static final int RESULT_FOR_BEGIN = 10;			//開始日時変更
	/**
	 * These are request codes for startActivityForResult, dispatched again in onActivityResult.
	 * They share numbers with the net status codes (100 is also STATUS_SAVE_SCHEDULE), but the two
	 * sets are never compared with each other.
	 */
	public static final int RESULT_FOR_END = 20;			//終了日時変更
	public static final int RESULT_FOR_SUBJECT = 30;		//件名変更
	public static final int RESULT_FOR_PLACE = 40;			//場所変更
	public static final int RESULT_FOR_MEMO = 50;			//メモ変更
	public static final int RESULT_FOR_USERGROUP = 100;	//登録メンバグループ変更
	public static final int RESULT_FOR_RESOURCEGROUP = 101;//施設メンバグループ変更
	public static final int RESULT_FOR_REGISTTYPE = 102;	//登録区分変更
	public static final int RESULT_FOR_BEGINTIMEZONE = 60; //開始日タイムゾーン変更
	public static final int RESULT_FOR_ENDTIMEZONE = 70;  //終了日タイムゾーン変更

	//Netアクセス処理キー
	public static final int STATUS_SAVE_SCHEDULE = 100;	//登録イベント

	//取得系インスタンス
	private String mUserId;					//ユーザID
	/**
	 * Set from the intent or restored state, and otherwise only carried through
	 * onSaveInstanceState.
	 */
	private CalendarType mCalendarType;		//カレンダーの種別
	/**
	 * Read from the intent and kept only for save/restore; nothing on this screen displays it.
	 */
	private Calendar mDate;					//対象の日
	/**
	 * Taken from the global "ScheduleGroupList" object in onCreate, so it is null when that global
	 * is missing.
	 */
	private List<ScheduleGroup> mGroupList;	//スケジュールグループのリスト

	//表示系インスタンス
	ScheduleItem mData;						//対象スケジュールのデータオブジェクト
	/**
	 * Chooses registration versus update in doNetAccess. It also controls whether the member and
	 * resource selectors are shown and which ranges postNetAccess returns.
	 */
	private boolean mModeNew = false;		//新規登録か
	/**
	 * isRegistable combines this with mModeNew, so a new schedule is editable whatever this flag
	 * says.
	 */
	private boolean mEditable = false;		//更新可能か

	//登録先選択GUIインスタンス
	private LayoutInflater mInflater;
	private ViewGroup mRegistTypeGroupContainer;	//登録区分コンテナ
	private TextView mRegistTypeName;	//登録区分選択ラベル
	/**
	 * Entries built by initRegistTypeSelector and passed as "SelectItemList" to the radio modal.
	 * Exactly the entry whose value equals mRegistTypeId is flagged as checked.
	 */
	ArrayList<NameValueEntry> mRegistTypeSelector;	//登録区分選択コンテナ
	/**
	 * Holds a CalendarRegistrationType in its toString form, and isRegistAsAttendee compares
	 * against that form.
	 */
	private String mRegistTypeId = "";	//登録区分ID
	private ViewGroup mUserGroupContainer;	//メンバグループコンテナ
	private TextView mUserGroupTitle;
	private TextView mUserGroupName;	//選択中のメンバグループの名前
	ArrayList<NameValueEntry> mUserGroupSelector;	//グループ名選択GUI
	private String mUserGroupId = "";	//ユーザ登録対象グループID
	/**
	 * The order must match the CheckBox children of mUserListContainer, because getCheckedIdList
	 * maps the i-th box to the i-th member.
	 */
	private List<GroupMember> mMemberList = new ArrayList<GroupMember>();	//表示メンバーリスト
	private ViewGroup mUserListContainer;	//ユーザリストコンテナ
	private ViewGroup mResourceGroupContainer;  //施設グループコンテナ
	private TextView mResourceGroupTitle;
	private TextView mResourceGroupName; //選択中の施設グループ名
	ArrayList<NameValueEntry> mResourceGroupSelector;	//施設名選択GUI
	private String mResourceGroupId = "";//施設登録対象グループID
	/**
	 * Same index pairing as mMemberList, but with the children of mResourceListContainer.
	 */
	private List<GroupMember>mResourceList = new ArrayList<GroupMember>();	//表示施設リスト
	private ViewGroup mResourceListContainer; //施設リストコンテナ

	//スケジュール表示GUIインスタンス
	private TextView mBeginDateView, mBeginTimeView;
	TextView mBeginTimeZoneView;
	private ViewGroup mBeginTimeZoneViewContainer;
	private TextView mEndDateView, mEndTimeView;
	TextView mEndTimeZoneView;
	private ViewGroup mEndTimeZoneViewContainer;
	private TextView mSubjectView;
	private TextView mPlaceView;
	private TextView mMemoView;

	//サービスで必要な変数
	protected Context mPackageContext;   //本パッケージのContext

	/**
	 * Set by doSaveSchedule just before startNetAccess. doNetAccess sends it and postNetAccess
	 * reads its dates, so it must stay unchanged while the request runs.
	 */
	private ScheduleItem mSaveTargetSchedule;
	/**
	 * Cloned in onCreate for edit mode only, so later edits to mData cannot change it. It is null
	 * for new schedules, where postNetAccess never reads it.
	 */
	private Calendar mSrcBeginDate;			//更新前の開始日
	private Calendar mSrcEndDate;			//更新前の終了日

	//ボタン入りのメモ用Activityの２重実行回避用インスタンス
	private boolean mShowLinkedView = false;

	/**
	 * タイムゾーン機能を利用するか判定する
	 *
	 * @return true:タイムゾーンインタフェースが利用可能で、タイムゾーン種別が2または4のとき
	 */
	private boolean checkScheduleTimeZone() {
		// Both the save check and setTimeZoneView call this, so the order validation and the
		// visibility of the time-zone rows always agree on whether zones take part.
		boolean ret = false;
		//タイムゾーンインタフェースの利用可否
		if (ServiceItemUtil.isAvailableTimeZoneInterface(getServiceList(), getCalendarManager().getProviderNo())) {

			int timeZoneType = SelrerexApplication.getTimeZoneType();

			if ((2 == timeZoneType) || (4 == timeZoneType)) {
				ret = true;
			}

		}

		return ret;
	}
	/**
	 * スケジュールを保存します。
	 */
	final void doSaveSchedule() {
		//更新の有無を判定し、更新されていなければ何もせず終了
		if (!isUpdated()) {
			// isUpdated also returns false when the user may not register. It looks only at
			// subject, place and memo, so with all three empty nothing is sent and no alert
			// appears.
			return;
		}

		//入力データ取得と簡易入力チェック
		Calendar begin = mData.getBegin();
		Calendar end = mData.getEnd();

		//時間の未入力チェック
		if ((begin == null) || (end == null)) {
			// Shown when either date was never set, which happens for a new schedule whose date
			// dialog was not used.
			showAlert(getString(StringRes2.Alert_InputErrorTitle),
					getString(StringRes2.Alert_InvalidDateFormat));
			return;
		}

		//開始日時と終了日時の前後チェック
		String timeZoneMode = "none";

		// タイムゾーン機能判定
		if (checkScheduleTimeZone()) {
			timeZoneMode = "Both";
		}

		// In time-zone mode, each date's wall-clock fields are placed in its own zone before
		// comparing, so the order is checked on absolute instants. For example, if the IDs resolve
		// to Tokyo (UTC+9) and London in winter (UTC+0), a begin of 10:00 and an end of 09:00
		// pass, since the end is eight hours later in real time.
		if((timeZoneMode != null && timeZoneMode.equals("Both")))  {
			//タイムゾーンIDからタイムゾーンを取得
			TimeZone beginTimeZone = TimeZoneHelper.getTimeZone(mData.getmBeginTimezoneId());
			Calendar beginCal = Calendar.getInstance(beginTimeZone);
			// clear() zeroes milliseconds and every other field, because set() alone would keep
			// the current time's milliseconds from getInstance and skew the comparison.
			beginCal.clear();
			beginCal.set(begin.get(Calendar.YEAR), begin.get(Calendar.MONTH), begin.get(Calendar.DATE),
					begin.get(Calendar.HOUR_OF_DAY), begin.get(Calendar.MINUTE), begin.get(Calendar.SECOND));

			TimeZone endTimeZone = TimeZoneHelper.getTimeZone(mData.getmEndTimezoneId());
			Calendar endCal = Calendar.getInstance(endTimeZone);
			endCal.clear();
			endCal.set(end.get(Calendar.YEAR), end.get(Calendar.MONTH), end.get(Calendar.DATE),
					end.get(Calendar.HOUR_OF_DAY), end.get(Calendar.MINUTE), end.get(Calendar.SECOND));

			// after() is strict, so an end equal to the begin is rejected as well.
			if (!endCal.after(beginCal)) {
				showAlert(getString(StringRes2.Alert_InputErrorTitle),
					getString(StringRes2.Alert_InvalidDateOrder));
					return;
			}
		}else{
			// Without time zones the two Calendar instants are compared as they are.
			if (!end.after(begin)) {
				showAlert(getString(StringRes2.Alert_InputErrorTitle),
					getString(StringRes2.Alert_InvalidDateOrder));
				return;
			}
		}

		//操作対象ユーザIDリストを取得し、選択されている人数が0なら何もせず終了
		List<String> userIdList = getCheckedUserIdList();
		// In new mode the members come from the ticked boxes. When editing, they are the single
		// requesting user, or the group owner if no user was passed. If neither is found, the
		// checked-box list from above stays in place.
		if (this.mModeNew) {
			userIdList = getCheckedUserIdList();
		}
		else {
			//スケジュールからユーザを取得、なければオーナーを取得
			String userId = this.mUserId;
			if (StringUtils.isEmpty(userId))
				userId = ScheduleGroupUtil.getOwnerUserId(mGroupList);
			if (!StringUtils.isEmpty(userId))
				{
				userIdList = new ArrayList<String>(1);
				userIdList.add(userId);
			}
		}
		// A missing or empty member list ends the save silently, with no alert.
		if (userIdList == null) {
			return;
		}
		else if (userIdList.size() == 0) {
			return;
		}

		//施設登録が選択されていた場合、選択された施設IDを取得
		List<String> resourceIdList = new ArrayList<String>();
		// Resources take part only in a new registration made as attendee; otherwise the list
		// stays empty.
		if (isRegistAsAttendee() && mModeNew) {
			resourceIdList = getCheckedResourceIdList();
		}

		//入力値取得
		String subject = mSubjectView.getText().toString();
		String place = mPlaceView.getText().toString();
		String memo = mMemoView.getText().toString();

		//メモの改行コードを\r\nに変換
		if(!(StringUtils.isEmpty(memo))) {
			// The server receives CR LF line breaks, so "a\nb" is sent as "a\r\nb".
			memo = memo.replaceAll("\n", "\r\n");
		}

		String scheduleId = this.mData.getScheduleID();

		// A fresh item is built, so mData itself is not changed by the conversion of the memo line
		// breaks.
		ScheduleItem save = new ScheduleItem();
		save.setBegin(begin);
		save.setEnd(end);
		save.setmBeginTimezoneId(mData.getmBeginTimezoneId());
		save.setmEndTimezoneId(mData.getmEndTimezoneId());
		save.setSubject(subject);
		save.setPlace(place);
		save.setMemo(memo);

		if (mModeNew) {
			//メンバのグループを取得し、設備か会議室か判定
			List<String> resources = new ArrayList<String>();
			List<String> rooms = new ArrayList<String>();
			for (String userId : resourceIdList) {
				// Each checked ID is looked up in the currently selected resource group and sorted
				// by its kind. An ID that is neither a resource nor a room is dropped.
				GroupMember gm = ScheduleGroupUtil.getGroupMember(ScheduleGroupUtil.getResourceGroupList(mGroupList), mResourceGroupId, userId);
				if (gm.isResource())
					resources.add(userId);
				else if (gm.isRoom())
					rooms.add(userId);
			}

			//参加メンバのユーザID/種別を設定
			List<Participant> parts = new ArrayList<Participant>();
			// The participant list is built in order: people first, then resources, then rooms.
			for (String userId : userIdList) {
				Participant part = new Participant();
				part.setUserID(userId);
				part.setAttendeeType(AttendeeType.PERSON.toString());
				parts.add(part);
			}
			for (String userId : resources) {
				Participant part = new Participant();
				part.setUserID(userId);
				part.setAttendeeType(AttendeeType.RESOURCE.toString());
				parts.add(part);
			}
			for (String userId : rooms) {
				Participant part = new Participant();
				part.setUserID(userId);
				part.setAttendeeType(AttendeeType.ROOM.toString());
				parts.add(part);
			}

			//スケジュールに対して参加メンバを指定
			save.setParticipantList(parts);
		}
		else {
			// An update sends the schedule ID and no participant list, because members cannot be
			// changed after registration on this screen.
			save.setScheduleID(scheduleId);
		}

		//ユーザIDを設定
		save.setUserID(this.mUserId);

		//保存対象を保持
		mSaveTargetSchedule = save;

		//サーバにアクセスしデータ変更を実施
		showNetDialog(getString(StringRes2.NetDialog_SaveSchedule));
		startNetAccess(STATUS_SAVE_SCHEDULE, null);
	}

	private CalendarScheduleManager getCalendarManager() {
		// Shared application-wide object looked up by name, which must already be registered under
		// "CalendarManager".
		return (CalendarScheduleManager) this.getGlobalObject("CalendarManager");
	}

	private List<CalendarRegistrationType> getCalendarRegistTypeList() {
		// Returns null when the global group data is missing.
		ScheduleGroupList schedules = (ScheduleGroupList)getGlobalObject("ScheduleGroupList");
		if (schedules != null)
			return schedules.getCalendarRegistrationTypeList();
		else
			return null;
	}

	/**
	 * Walks the container's children by index and collects the user ID of each ticked member.
	 * Every child must be a CheckBox, and srcMember must hold at least as many entries as there
	 * are children. For example, with boxes 0 and 2 ticked out of three, it returns the IDs of
	 * members 0 and 2.
	 */
	private List<String> getCheckedIdList(
			ViewGroup container, List<GroupMember> srcMember)  {
		int count = container.getChildCount();
		List<String> userIdList = new ArrayList<String>(count);
		for (int i = 0; i < count; i++) {
			CheckBox chkBox = (CheckBox) container.getChildAt(i);
				if (chkBox.isChecked()) {
					GroupMember member = srcMember.get(i);
					userIdList.add(member.getUserID());
				}
		}
		return userIdList;
	}

	private List<String> getCheckedResourceIdList() {
		return this.getCheckedIdList(mResourceListContainer, mResourceList);
	}

	private List<String> getCheckedUserIdList() {
		return this.getCheckedIdList(mUserListContainer, mMemberList);
	}

	/**
	 * 現在の登録区分に対するラベルを取得します。
	 */
	private String getCurrentRegistTypeLabel() {
		// Finds the type whose toString equals mRegistTypeId and returns its label, or an empty
		// string when none matches.
		List<CalendarRegistrationType> types = getCalendarRegistTypeList();
		for (int i = 0; i < types.size(); ++i) {
			CalendarRegistrationType type = types.get(i);
			if (type.toString().equals(this.mRegistTypeId)) {
				return getRegistTypeLabel(type);
			}
		}
		return "";
	}

	/**
	 * デフォルトのカレンダーの登録対象種別を取得
	 */
	private String getDefaultCalendarRegistType() {
		ScheduleGroupList data = (ScheduleGroupList)this.getGlobalObject("ScheduleGroupList");
		if (data != null) {
			List<CalendarRegistrationType> calRegistType = data.getCalendarRegistrationTypeList();
			// The first registration type in the global list is the default.
			return calRegistType.get(0).toString();		//先頭をデフォルトとする
		}
		// Also returns null when there is no global group data; later equals checks against the
		// type ID then match nothing.
		return null;
	}

	private String getDefaultResourceGroupId() {
		List<ScheduleGroup> groups = ScheduleGroupUtil.getResourceGroupList(mGroupList);
		// Returns null when there are no resource groups; otherwise it returns the first resource
		// group's ID.
		if ((groups == null) || (groups.size() == 0)) {
			return null;
		}
		return groups.get(0).getGroupID();
	}

	private String getRegistTypeLabel(CalendarRegistrationType type) {
		int id;
		// Only these two registration types have labels; any other type gives an empty string.
		if (type == CalendarRegistrationType.BYDELEGATE) {
			id = StringRes2.ScheduleRegistType_ByDelegate;
		}
		else if (type == CalendarRegistrationType.ASATTENDEE) {
			id = StringRes2.ScheduleRegistType_AsAttendee;
		}
		else
			return "";
		return getString(id);
	}

	final String getResourceGroupLabel() {
		return getString(StringRes2.Schedule_ResourceGroupSelectorLabel);
	}

	/**
	 * スケジュールグループのリストを取得
	 */
	private List<ScheduleGroup> getScheduleGroupList() {
		ScheduleGroupList data = (ScheduleGroupList)this.getGlobalObject("ScheduleGroupList");
		if (data != null) {
			return data.getGroup();
		}
		return null;
	}

	final String getUserGroupLabel() {
		int id;
		// The user-group title changes with the registration type, so refreshScheduleView resets
		// it after each type change.
		if (!isRegistAsAttendee())
			id = StringRes2.Schedule_Group;
		else
			id = StringRes2.Schedule_UserGroupSelectorLabel;
		return getString(id);
	}

	/**
	 * 登録種別によって表示すべきグループの種別を変更します。
	 */
	private List<ScheduleGroup> getUserGroupList(List<ScheduleGroup> src) {
		// When registering as attendee, only user groups are offered because resources get their
		// own selector; otherwise the full group list is used.
		if (isRegistAsAttendee())
			return ScheduleGroupUtil.getUserGroupList(src);
		else
			return src;
	}

	/**
	 * グループ選択GUIを初期化します。
	 */
	private void initGroupSelector(List<ScheduleGroup> groupList,
			ArrayList<NameValueEntry> selector, String curId) {
		// Appends to the selector without clearing it, so callers pass a newly created list. A
		// curId that is empty or null matches no group, so nothing is flagged as checked.
		for (ScheduleGroup obj : groupList) {
			String value = obj.getGroupID();
			String name = obj.getName();
			boolean checked = obj.getGroupID().equals(curId);
			NameValueEntry item = new NameValueEntry(name, value, checked);
			selector.add(item);
		}
	}
	/**
	 * ユーザのリストを初期化します。
	 */
	private void initListContainer(List<ScheduleGroup> groupList,
			List<GroupMember> dstMember, ViewGroup container,
			TextView nameLabel, String groupId) {
		// In edit mode the member lists are never filled, which keeps both checked-ID lists empty.
		if (!mModeNew)
			return;

		dstMember.clear();
		// When isEditableMemberOnly is true, the member list is narrowed to members the user may
		// register for.
		List<GroupMember> members = ScheduleGroupUtil.getScheduleGroupMemberList(groupList, groupId, this.isEditableMemberOnly());
		if (members != null) {
			dstMember.addAll(members);
		}

		//空の場合、コンテナをクリア
		if (dstMember.size() == 0)
			container.removeAllViews();

		//グループ名を設定
		ScheduleGroup group = ScheduleGroupUtil.getScheduleGroupFromId(groupList, groupId);
		// If the group ID is unknown, for example the empty ID set after a change of registration
		// type, every box is removed and the name label keeps its old text.
		if (group == null) {
			container.removeViews(0, container.getChildCount());
			return;
		}
		nameLabel.setText(group.getName());

		//人数分、子コンテナを追加
		int srcCount = container.getChildCount();
		int dstCount = dstMember.size();

		if (dstCount < srcCount) {
			//少ないときは削除
			container.removeViews(dstCount, srcCount - dstCount);
		}
		else if (dstCount > srcCount){
			//多いときは追加
			for(int i = srcCount; i < dstCount; ++i) {
				CheckBox chkBox = (CheckBox)mInflater.inflate(LayoutIds.schedule_grouprow, container, false);
				container.addView(chkBox);
			}
		}

		//人数分のレイアウトに対して選択状態を設定
		CompoundButton.OnCheckedChangeListener select = new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton button, boolean checked) {
				button.setChecked(true);
			}
		};
		CompoundButton.OnCheckedChangeListener unselect = new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton button, boolean checked) {
				button.setChecked(false);
			}
		};
		for (int i = 0; i < dstCount; ++i) {
			GroupMember member = dstMember.get(i);
			CheckBox chkBox = (CheckBox)container.getChildAt(i);
			// The listener is cleared first so that a reused box's old lock listener cannot fire
			// during setChecked and undo the state being assigned now.
			chkBox.setOnCheckedChangeListener(null);
			chkBox.setText(member.getUserName());
			if (member.ismOwner()) {
				//スケジュールのオーナーは選択状態
				chkBox.setChecked(true);
				chkBox.setOnCheckedChangeListener(select);
			}
			else if (!isMemberSelectable(member)) {
				//登録メンバのみ活性なら対象外ユーザは選択不可で非選択状態
				chkBox.setChecked(false);
				chkBox.setOnCheckedChangeListener(unselect);
			}
			else {
				//それ以外は選択可能、非選択
				chkBox.setChecked(false);
				chkBox.setOnCheckedChangeListener(null);
			}
		}
	}

	/**
	 * 登録区分選択GUIを初期化します。
	 */
	private void initRegistTypeSelector() {
		List<CalendarRegistrationType> src = getCalendarRegistTypeList();
		// mRegistTypeId must be set before this runs, because it decides which entry starts out
		// checked.
		this.mRegistTypeSelector = new ArrayList<NameValueEntry>(src.size());
		for (int i = 0; i < src.size(); ++i) {
			CalendarRegistrationType type = src.get(i);
			String label = getRegistTypeLabel(type);
			String value = type.toString();
			boolean isSelect = value.equals(this.mRegistTypeId);
			NameValueEntry item = new NameValueEntry(label, value, isSelect);
			this.mRegistTypeSelector.add(item);
		}
	}

	/**
	 * 施設選択GUIを初期化します。
	 */
	private void initResourceGroupSelector() {
		// Built only for attendee registration; otherwise mResourceGroupSelector keeps its
		// previous list or stays null.
		if (!isRegistAsAttendee())
			return;
		List<ScheduleGroup> groupList = ScheduleGroupUtil.getResourceGroupList(mGroupList);
		this.mResourceGroupSelector = new ArrayList<NameValueEntry>(groupList.size());
		initGroupSelector(groupList, this.mResourceGroupSelector, mResourceGroupId);
	}

	/**
	 * リソースのリストを初期化します。
	 */
	private void initResourceListContainer() {
		// Emptying the container outside attendee mode keeps getCheckedResourceIdList from
		// returning stale choices.
		if (!isRegistAsAttendee()) {
			mResourceListContainer.removeAllViews();
			return;
		}
		List<ScheduleGroup> groupList = ScheduleGroupUtil.getResourceGroupList(mGroupList);
		this.initListContainer(groupList, this.mResourceList, mResourceListContainer,
				this.mResourceGroupName, this.mResourceGroupId);
	}

	/**
	 * スケジュールの各種表示窓を初期化します。
	 */
	private void initScheduleView() {
		//スケジュールから各種パラメータを取得
		ScheduleItem sch = mData;

		//日時設定
		Calendar begin = sch.getBegin();
		Calendar end = sch.getEnd();

		//開始終了日時表示を行うメソッドを呼出し
		setDateTimeView(this.mBeginDateView, this.mBeginTimeView, begin);
		setDateTimeView(this.mEndDateView, this.mEndTimeView, end);

		//スケジュールの件名、場所、メモ入力のラインビューの初期化
		String subject = sch.getSubject();
		mSubjectView.setText(subject);

		String place = sch.getPlace();
		mPlaceView.setText(place);

		String memo = sch.getMemo();
		mMemoView.setText(memo);

		//タイムゾーンの初期化
		setTimeZoneView();

		// refreshScheduleView also rebuilds the member and resource check lists, so it runs last.
		refreshScheduleView();
	}

	/**
	 * 登録区分に対するグループ選択GUIを初期化します。
	 */
	private void initUserGroupSelector() {
		// The group list depends on the registration type, so this runs again after every type
		// change.
		List<ScheduleGroup> groupList = getUserGroupList(mGroupList);
		this.mUserGroupSelector = new ArrayList<NameValueEntry>(groupList.size());
		initGroupSelector(groupList, this.mUserGroupSelector, mUserGroupId);
	}

	/**
	 * ユーザリストを初期化します。
	 */
	private void initUserListContainer() {
		List<ScheduleGroup> groupList = getUserGroupList(mGroupList);
		this.initListContainer(groupList, this.mMemberList, mUserListContainer,
				this.mUserGroupName, this.mUserGroupId);
	}

	/**
	 * 対象者のみから登録対象者を決めなければならない場合のtrueを返します。
	 */
	private boolean isEditableMemberOnly() {
		//施設登録の場合、スケジュール登録権が無くても登録はできる
		return !isRegistAsAttendee();
	}

	private boolean isMemberSelectable(GroupMember member) {
		// When registering as attendee every member can be ticked; otherwise only members whose
		// isEditable is true.
		return member.isEditable() || isRegistAsAttendee();
	}

	/**
	 * 登録権が有ルか否か判定します。
	 */
	private boolean isRegistable() {
		// New schedules are always registrable; existing ones only when the caller passed
		// Editable=true.
		return this.mModeNew || this.mEditable;
	}

	/**
	 * 登録権があり、件名・場所・メモのいずれかが入力されているか判定します。
	 */
	private boolean isUpdated() {
		//編集権が無ければ変更不可
		if (!this.isRegistable())
			return false;

		//件名チェック
		if (!StringUtils.isEmpty(mData.getSubject()))
			return true;

		//場所チェック
		if (!StringUtils.isEmpty(mData.getPlace()))
			return true;

		//メモチェック
		if (!StringUtils.isEmpty(mData.getMemo()))
			return true;

		// Date or member changes alone do not count as updates, so with all three texts empty the
		// back key closes the screen without asking.
		return false;
	}

	/**
	 * スケジュール画面の表示を更新します。
	 */
	private void refreshScheduleView() {
		//新規登録か否かで表示する部品を変更
		if (!mModeNew) {
			// Members and resources can be chosen only at registration, so edit mode hides every
			// selector.
			mRegistTypeGroupContainer.setVisibility(View.GONE);		//登録区分コンテナを不可視に
			mUserGroupContainer.setVisibility(View.GONE);		//登録ユーザグループコンテナを不可視に
			mUserListContainer.setVisibility(View.GONE);		//登録ユーザリストコンテナを不可視に
			mResourceGroupContainer.setVisibility(View.GONE);   //施設グループコンテナを不可視に
			mResourceListContainer.setVisibility(View.GONE);	//施設リストコンテナを不可視に
		}
		else {
			mRegistTypeGroupContainer.setVisibility(View.VISIBLE);	//登録区分コンテナを可視に
			mUserGroupContainer.setVisibility(View.VISIBLE);     //登録ユーザグループコンテナを可視に
			mUserListContainer.setVisibility(View.VISIBLE);		//登録ユーザリストコンテナを可視に
			// Resource selectors appear only when registering as attendee.
			if (isRegistAsAttendee()) {
				mResourceGroupContainer.setVisibility(View.VISIBLE);   //施設グループコンテナを可視に
				mResourceListContainer.setVisibility(View.VISIBLE);	//施設リストコンテナを可視に
			}
			else {
				mResourceGroupContainer.setVisibility(View.GONE);   //施設グループコンテナを不可視に
				mResourceListContainer.setVisibility(View.GONE);	//施設リストコンテナを不可視に
			}
		}

		//権限名の文字列を設定
		String strUserGroupLabel = getUserGroupLabel();
		mUserGroupTitle.setText(strUserGroupLabel);

		String strResourceGroupLabel = getResourceGroupLabel();
		mResourceGroupTitle.setText(strResourceGroupLabel);

		//登録区分ラベルを設定
		String registType = this.getCurrentRegistTypeLabel();
		this.mRegistTypeName.setText(registType);

		//ユーザグループ名を更新
		List<ScheduleGroup> schedules = getUserGroupList(mGroupList);

		// Clears the name when the current user group ID, such as the empty ID after a change of
		// registration type, matches no group.
		ScheduleGroup group = ScheduleGroupUtil.getScheduleGroupFromId(schedules, mUserGroupId);
		if (group != null) {
			mUserGroupName.setText(group.getName());
		}
		else {
			mUserGroupName.setText("");
		}

		//施設グループ名を更新
		if (isRegistAsAttendee()) {
			// The resource group name is updated only in attendee mode; otherwise its label keeps
			// its last text while hidden.
			schedules = ScheduleGroupUtil.getResourceGroupList(mGroupList);

			group = ScheduleGroupUtil.getScheduleGroupFromId(schedules, mResourceGroupId);
			if (group != null) {
				mResourceGroupName.setText(group.getName());
			}
			else {
				mResourceGroupName.setText("");
			}
		}

		//登録メンバを更新
		initUserListContainer();

		//施設リストを更新
		this.initResourceListContainer();
	}

	/**
	 * スケジュールを登録します。
	 */
	private RegisterScheduleResponse registerSchedule(CalendarRegistrationType registType,
		ScheduleItem item)
		throws HttpException, ServerException {
		// The data-access object comes from the base activity, and the manager sends the request
		// with the current session ID.
		CalendarAction action = this.getDataAccessInstance(CalendarAction.class);
		return getCalendarManager().registerSchedule(action, getSessionId(),
				registType, item);
	}

	private void setDateTimeView(TextView dateView, TextView timeView, Calendar date) {
		if (date == null) {
			dateView.setText("");
			timeView.setText("");
			return;
		}

		//コンテナに対してラベルの文字列表現をセット
		int year = date.get(Calendar.YEAR);
		// Calendar months run from 0 to 11, so January (0) is shown as 1.
		int month = date.get(Calendar.MONTH) + 1;		//月は0～11で登録
		int first = date.get(Calendar.DAY_OF_MONTH);

		// The date and time text layouts come from string resources formatted with String.format.
		String formatId = getString(StringRes2.Schedule_DateStr);
		String date1 = String.format(formatId, year, month, first);

		formatId = getString(StringRes2.Schedule_TimeStr);
		int hour = date.get(Calendar.HOUR_OF_DAY);
		int minute = date.get(Calendar.MINUTE);
		String date2 = String.format(formatId, hour, minute);

		dateView.setText(date1);
		timeView.setText(date2);
	}

	/*
	 * タイムゾーンの表示を設定します。
	 */
	private void setTimeZoneView() {

		String timeZoneMode = "none";

		// タイムゾーン機能判定
		if (checkScheduleTimeZone()) {
			timeZoneMode = "Both";
		}

		// When time zones are off, both zone rows are hidden and mData's zone fields are left as
		// they are.
		if((timeZoneMode != null && timeZoneMode.equals("Both"))) {

			//タイムゾーンの表示部分のセット
			this.mBeginTimeZoneViewContainer.setVisibility(View.VISIBLE);
			this.mEndTimeZoneViewContainer.setVisibility(View.VISIBLE);

			boolean isErrTimeZoneData = true; //開始日、終了日のタイムゾーンのどちらか、またはどちらもIDがnullかを判定

			// If either ID is missing, both dates fall back to the device default zone,
			// overwriting an ID that was present.
			if ((mData.getmBeginTimezoneId() == null) || (mData.getmEndTimezoneId() == null)) {

				isErrTimeZoneData = true;

			} else {

				isErrTimeZoneData = false;

			}

			Locale local = Locale.getDefault();
			String beginTimeZone = null;  //タイムゾーン名をセット
			String endTimeZone = null;    //タイムゾーン名をセット

			//開始、終了のどっちのタイムゾーンかデータが存在しない場合
			if (isErrTimeZoneData) {

				TimeZone tz = TimeZone.getDefault();

				String gmt = TimeZoneHelper.getUTC(tz);
				String id = tz.getID();
				String name = tz.getDisplayName(local);

				// Both rows show the device zone's display name followed by the helper's UTC text
				// and the zone ID.
				mBeginTimeZoneView.setText(name + " (" + gmt + id + ")");
				mEndTimeZoneView.setText(name + " (" + gmt + id + ")");

				// The IDs stored in mData come from TimeZoneHelper.getDefaultTimeZone, while the
				// label above comes from TimeZone.getDefault.
				String defaultTimeZoneId = TimeZoneHelper.getDefaultTimeZone();

				//タイムゾーンIDをセット
				mData.setmBeginTimezoneId(defaultTimeZoneId);
				mData.setmEndTimezoneId(defaultTimeZoneId);

				//タイムゾーン表示名をセット
				mData.setmBeginTimezone(name + " (" + gmt + id + ")");
				mData.setmEndTimezone(name + " (" + gmt + id + ")");

			//タイムゾーンデータが存在する場合
			}else {

				String beginTimeZoneUTC = TimeZoneHelper.getUTC(mData.getmBeginTimezoneId());
				String endTimeZoneUTC = TimeZoneHelper.getUTC(mData.getmEndTimezoneId());

				String beginTimeZoneID = TimeZoneHelper.getID(mData.getmBeginTimezoneId());
				TimeZone beginTz = TimeZone.getTimeZone(beginTimeZoneID);
				// TimeZone.getTimeZone returns GMT for an ID it does not know, so its getID then
				// differs and only the UTC text is shown.
				if (beginTimeZoneID.equals(beginTz.getID())) {
					beginTimeZone = beginTz.getDisplayName(local) + " (" + beginTimeZoneUTC + " " + beginTz.getID() + ")";
				} else {
					beginTimeZone = beginTimeZoneUTC;
				}

				mData.setmBeginTimezone(beginTimeZone);

				String endTimeZoneID = TimeZoneHelper.getID(mData.getmEndTimezoneId());
				TimeZone endTz = TimeZone.getTimeZone(endTimeZoneID);
				if (endTimeZoneID.equals(endTz.getID())) {
					endTimeZone = endTz.getDisplayName(local) + " (" + endTimeZoneUTC + " " + endTz.getID() + ")";
				} else {
					endTimeZone = endTimeZoneUTC;
				}

				mData.setmEndTimezone(endTimeZone);

			    // The labels shown here also become mData's zone names, so both match until a zone
			    // dialog changes them.
			    mBeginTimeZoneView.setText(beginTimeZone);
				mEndTimeZoneView.setText(endTimeZone);

			}

		} else {

			//全体を非表示にする
			this.mBeginTimeZoneViewContainer.setVisibility(View.GONE);
			this.mEndTimeZoneViewContainer.setVisibility(View.GONE);
		}

	}

	/**
	 * ツールバーを初期化
	 */
	private void setToolbarItem() {
		// Three toolbar slots are always passed. Only the third holds Save, and only when
		// registration is allowed; otherwise all three are null.
		ToolbarItem[] item = new ToolbarItem[3];
		item[0] = null;
		item[1] = null;

		if (isRegistable()) {
			item[2] = new ToolbarItem("Save", this.getResources().getDrawable(DrawableRes2.toolbar_exec_save));
			item[2].setActionListener(new ToolbarActionListener() {
				public void onActionFired() {
					doSaveSchedule();
				}
			});
		}

		this.addToolbarItems(item);
	}

	/**
	 * 件名、場所、メモの各スケジュールの登録の表示のためのActivityを呼び出す。
	 */
	final void showTextBoxModal(String labelText, String currentValue,
		int resultFor) {

		int inputAreaMode;
		ParamKey inputAreaType;

		// Subject and place use input mode 1, and memo uses mode 2. Any other request code opens
		// nothing.
		switch (resultFor) {
		case RESULT_FOR_SUBJECT:
			inputAreaType = ParamKey.scheduleSubject;
			inputAreaMode = 1;
			break;
		case RESULT_FOR_PLACE:
			inputAreaType = ParamKey.schedulePlace;
			inputAreaMode = 1;
			break;
		case RESULT_FOR_MEMO:
			inputAreaType = ParamKey.scheduleMemo;
			inputAreaMode = 2;
			break;
		default:
			return;
		}

		Intent intent = new Intent(this, TextBoxModalActivity.class);
		intent.putExtra("InitialValue", currentValue);
		intent.putExtra("PropertyType", inputAreaType);
		intent.putExtra("TitleLabel", labelText);
		intent.putExtra("InputAreaMode", inputAreaMode);

		// The result comes back to onActivityResult under the same request code.
		startActivityForResult(intent, resultFor);
	}

	final void showTimeBoxModal(String labelText, Calendar calendar,
		int resultFor) {
		Intent intent = new Intent(this, TimeBoxModalActivity.class);
		intent.putExtra("InitValue", calendar);
		intent.putExtra("TitleLabel", labelText);
		// The date/time modal returns its value as the "ResultCal" extra, which onActivityResult
		// reads back.
		intent.putExtra("Mode", 2);

		startActivityForResult(intent, resultFor);
	}

	final void showTimeZoneBoxModal(String labelText, String currentTimeZone, int resultFor) {

		//現在のタイムゾーンを渡して選択肢のリストを取得
		ArrayList<NameValueEntry> entryList = TimeZoneHelper.getTimeZoneList(currentTimeZone);

		// mPackageContext is this activity, as set in onCreate.
		Intent intent = new Intent(mPackageContext, RadioModalActivity.class);
		intent.putExtra("Title", labelText);
		intent.putExtra("SelectItemList", entryList);
		startActivityForResult(intent, resultFor);

	}

	/**
	 * スケジュールの未保存確認ダイアローグを表示します。
	 */
	private void showUnsaveConfirmDialog() {
		String title = getString(StringRes2.YesNo_NoticeTitle);
		String message = getString(StringRes2.YesNo_CancelBeforeSave);
		this.showYesNoDialog(title, message, new YesNoListener() {
			public void performNo() {
				//何もしない
			}
			public void performYes() {
				// Yes closes the screen and discards the edits; No leaves the screen open with
				// nothing changed.
				finish();
			}
		});
	}

	/**
	 * グループ選択GUIを更新します。
	 */
	private void updateGroupSelector(ArrayList<NameValueEntry> selector, String curId) {
		// A null selector or ID leaves every flag as it is. Otherwise each entry is checked only
		// when its value equals curId.
		if (selector == null)
			return;
		if (curId == null)
			return;
		for (NameValueEntry index : selector) {
			String value = index.getValue();
			boolean checked = curId.equals(value);
			index.setChecked(checked);
		}
	}

	/**
	 * 登録区分選択GUIを更新します。
	 */
	private void updateRegistTypeSelector() {
		if (this.mRegistTypeSelector == null)
			return;
		if (this.mRegistTypeId == null)
			return;
		for (NameValueEntry index : this.mRegistTypeSelector) {
			String value = index.getValue();
			boolean checked = this.mRegistTypeId.equals(value);
			index.setChecked(checked);
		}
	}

	/**
	 * 施設選択GUIを更新します。
	 */
	private void updateResourceGroupSelector(String groupId) {
		updateGroupSelector(this.mResourceGroupSelector, groupId);
	}

	private ScheduleUpdateResult updateSchedule(ScheduleItem update)
			throws HttpException, ServerException {
			CalendarAction action = this.getDataAccessInstance(CalendarAction.class);
			// Sends only the fields set in doSaveSchedule's update branch, under the current
			// session ID.
			return getCalendarManager().updateSschdule(action, getSessionId(), update);
	}

	/**
	 * ユーザ選択GUIを更新します。
	 */
	private void updateUserGroupSelector(String groupId) {
		updateGroupSelector(this.mUserGroupSelector, groupId);
	}

	@Override
	protected ApiResponse doNetAccess(int status, ApiRequest request)
			throws NetAccessException {
		// Works from mSaveTargetSchedule, so doSaveSchedule must run first. HttpException and
		// ServerException can be rethrown here only because they are NetAccessException subtypes,
		// as this method's throws clause requires.
		switch (status) {
		case STATUS_SAVE_SCHEDULE:
			if (this.mModeNew) {
				// The registration type is read from mRegistTypeId when the request runs, not when
				// Save was pressed.
				return registerSchedule(this.getCalendarRegistRationType(),
					this.mSaveTargetSchedule);
			}
			else {
				return updateSchedule(this.mSaveTargetSchedule);
			}
		default:
			return super.doNetAccess(status, request);
		}
	}

	public Calendar getBeginCalendar() {
		Calendar begin = mData.getBegin();
		if (begin != null)
			return begin;

		// With no begin set, the default is the next half hour from now: 10:12 becomes 10:30 and
		// 10:45 becomes 11:00. Nothing is stored in mData until the dialog returns a value.
		begin = Calendar.getInstance();
		begin.set(Calendar.SECOND, 0);
		begin.set(Calendar.MILLISECOND, 0);
		if (begin.get(Calendar.MINUTE) < 30) {
			begin.set(Calendar.MINUTE, 30);
		}
		else {
			begin.set(Calendar.MINUTE, 0);
			begin.add(Calendar.HOUR_OF_DAY, 1);
		}
		return begin;
	}

	/**
	 * 新規登録時に登録対象者をどの構成で登録するかを取得
	 */
	public CalendarRegistrationType getCalendarRegistRationType() {
		return CalendarRegistrationType.getRegistrationType(this.mRegistTypeId);
	}

	public Calendar getEndCalendar() {
		Calendar end = mData.getEnd();
		if (end != null)
			return end;

		// The begin is cloned so that rounding cannot change mData's begin.
		end = mData.getBegin();
		if (end == null)
			end = Calendar.getInstance();
		else
			end = (Calendar)end.clone();

		end.set(Calendar.SECOND, 0);
		end.set(Calendar.MILLISECOND, 0);
		int hourLength;
		// The end is rounded the same way as the begin default, then an hour is added. From 10:12
		// the end is 11:30 and from 10:45 it is 12:00, so with no begin set the end is one hour
		// after the default begin. From a set begin of 10:00 the end is 11:30.
		if (end.get(Calendar.MINUTE) < 30) {
			end.set(Calendar.MINUTE, 30);
			hourLength = 1;
		}
		else {
			end.set(Calendar.MINUTE, 0);
			hourLength = 2;
		}
		end.add(Calendar.HOUR_OF_DAY, hourLength);

		return end;
	}

	/**
	 * 施設予約として登録したか否か判定します。
	 */
	public boolean isRegistAsAttendee() {
		// Compared as a string, so a null or empty mRegistTypeId means not attendee.
		return CalendarRegistrationType.ASATTENDEE.toString().equals(mRegistTypeId);
	}

	/**
	 * 既存スケジュールでオーガナイザ情報を持つか判定します。
	 */
	public boolean isSupportOrganizer() {
		// Only existing schedules show the organizer row, and only when one is present.
		return !mModeNew && mData.getOrganizer() != null;
	}

	/**
	 * 既存スケジュールで参加者情報を持つか判定します。
	 */
	boolean isSupportParticipants() {
		return !mModeNew && mData.getParticipantList() != null;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK results are handled; cancelled dialogs change nothing. The base class
		// always receives the call.
		switch (resultCode) {
		case RESULT_OK:
			switch (requestCode) {
			case RESULT_FOR_USERGROUP:
			{
				NameValueEntry entry = (NameValueEntry)data.getSerializableExtra("ResultValue");
				String groupId = entry.getValue();
				// The selector flags move to the new group first. The group ID and member list
				// change only when the member list is found.
				updateUserGroupSelector(groupId);

				//コンテナを再構成
				List<GroupMember> members = ScheduleGroupUtil.getScheduleGroupMemberList(
					getUserGroupList(this.mGroupList), groupId, isEditableMemberOnly());
				if (members != null) {
					this.mMemberList = members;
					this.mUserGroupId = groupId;
					// This rebuilds the boxes. Every box starts unchecked except the owner's, so
					// earlier ticks are lost.
					this.initUserListContainer();
				}
				break;
			}
			case RESULT_FOR_RESOURCEGROUP:
			{
				NameValueEntry entry = (NameValueEntry)data.getSerializableExtra("ResultValue");
				String groupId = entry.getValue();
				updateResourceGroupSelector(groupId);

				//コンテナを再構成
				List<GroupMember> members = ScheduleGroupUtil.getScheduleGroupMemberList(
						ScheduleGroupUtil.getResourceGroupList(this.mGroupList), groupId, isEditableMemberOnly());
				if (members != null) {
					this.mResourceList = members;
					this.mResourceGroupId = groupId;
					this.initResourceListContainer();
				}
				break;
			}
			case RESULT_FOR_REGISTTYPE:
			{
				NameValueEntry entry = (NameValueEntry)data.getSerializableExtra("ResultValue");
				// Changing the type resets the user group to none and the resource group to the
				// first resource group. Picking the same type keeps both selections.
				if (!this.mRegistTypeId.equals(entry.getValue())) {
					this.mUserGroupId = "";						//選択中のデータが変更されたら選択対象を初期化
					this.mResourceGroupId = getDefaultResourceGroupId();
				}

				this.mRegistTypeId = entry.getValue();
				this.updateRegistTypeSelector();
				// The selectors are rebuilt because the offered group lists depend on the
				// registration type; refreshScheduleView then updates labels, visibility and check
				// lists.
				initUserGroupSelector();
				initResourceGroupSelector();
				this.refreshScheduleView();
				break;
			}
			case RESULT_FOR_BEGIN:

				// The date dialogs return a Calendar as a Serializable extra, which then replaces
				// the begin or end.
				Calendar calendar = (Calendar)data.getSerializableExtra("ResultCal");
				this.setBegin(calendar);
				break;
			case RESULT_FOR_END:
				calendar = (Calendar)data.getSerializableExtra("ResultCal");
				this.setEnd(calendar);
				break;
			case RESULT_FOR_BEGINTIMEZONE:

				// The entry's name becomes the label and its value becomes the zone ID. A missing
				// entry leaves the zone unchanged.
				NameValueEntry nv = (NameValueEntry)data.getSerializableExtra("ResultValue");

				if (nv != null) {
					String name = nv.getName();
					String id = nv.getValue();
					mData.setmBeginTimezone(name);
					mData.setmBeginTimezoneId(id);
					mBeginTimeZoneView.setText(name);
				}

				break;
			case RESULT_FOR_ENDTIMEZONE:

				NameValueEntry nv1 = (NameValueEntry)data.getSerializableExtra("ResultValue");

				if (nv1 != null) {
					String name = nv1.getName();
					String id = nv1.getValue();
					mData.setmEndTimezone(name);
					mData.setmEndTimezoneId(id);
					mEndTimeZoneView.setText(name);
				}

				break;
			case RESULT_FOR_SUBJECT:
			{
				// The same text goes into mData, which isUpdated and saving read, and into the
				// view that doSaveSchedule reads.
				String text = data.getStringExtra("Result-String");
				mData.setSubject(text);
				this.mSubjectView.setText(text);
				break;
			}
			case RESULT_FOR_PLACE:
			{
				String text = data.getStringExtra("Result-String");
				mData.setPlace(text);
				mPlaceView.setText(text);
				break;
			}
			case RESULT_FOR_MEMO:
			{
				String text = data.getStringExtra("Result-String");
				mData.setMemo(text);
				mMemoView.setText(text);
				break;
			}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected boolean onBackActionFired() {
		if (this.isUpdated()) {
			this.showUnsaveConfirmDialog();
			// Returning false stops the default back handling while the confirmation dialog is
			// open.
			return false;
		}
		return super.onBackActionFired();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The steps here must keep their order. Views are found before any init method uses them,
		// mRegistTypeId and mResourceGroupId are set before the selectors are built, and
		// initScheduleView, which calls refreshScheduleView, runs only after every container field
		// is assigned.
		super.onCreate(savedInstanceState);

		//コンテントビュー設定
		setContentView(LayoutIds.schedule_edit);

		//プロセスロード時インスタンス設定処理
		setInstanceDataName();

		mPackageContext = this;

		//呼び出しパラメータを取得
		Intent intent = getIntent();

		//スケジュールデータを取得し新規登録か否か判定、新規なら新しいScheduleItemを格納
		mData = (ScheduleItem)intent.getSerializableExtra(KEY_SCHEDULE_DATA);
		// With no schedule passed, an empty item is created and registered as new. An item without
		// an ID is also treated as new.
		if (mData == null) {
			this.mModeNew = true;
			mData = new ScheduleItem();
		}
		else if (StringUtils.isEmpty(mData.getScheduleID())) {
			this.mModeNew = true;
		}

		if (!this.mModeNew) {
			// In edit mode the incoming schedule must have both dates, because they are cloned
			// here unchecked.
			this.mSrcBeginDate = (Calendar)mData.getBegin().clone();
			this.mSrcEndDate = (Calendar)mData.getEnd().clone();
		}

		//登録権、カレンダー種別、ユーザ、対象の日を取得
		mEditable = (Boolean)intent.getSerializableExtra(KEY_EDITABLE);
		mCalendarType = (CalendarType)intent.getSerializableExtra(KEY_CALENDAR_TYPE);
		mUserId = intent.getStringExtra(KEY_USER);
		mDate = (Calendar)intent.getSerializableExtra(KEY_DATE_CALENDAR);

		//スケジュールグループのデータを取得
		mGroupList = getScheduleGroupList();

		//GUI設定
		mInflater = (LayoutInflater)this.getSystemService(LAYOUT_INFLATER_SERVICE);

		//開始日時
		TextView labelView;
		ImageButton editBtn;

		labelView = (TextView)findViewById(IdRes.ScheduleEdit_Begin).findViewById(IdRes.DateTimeView_Title);
		labelView.setText(StringRes2.Schedule_Begin);

		mBeginDateView = (TextView)findViewById(IdRes.ScheduleEdit_Begin).findViewById(IdRes.DateTimeView_DateLabel);
		mBeginTimeView = (TextView)findViewById(IdRes.ScheduleEdit_Begin).findViewById(IdRes.DateTimeView_TimeLabel);
		editBtn = (ImageButton)findViewById(IdRes.ScheduleEdit_Begin).findViewById(IdRes.DateTimeView_EditBtn);
		// Edit listeners are attached only when registration is allowed, so the buttons of a
		// read-only schedule do nothing.
		if (isRegistable()) {
			editBtn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					String labelView = getString(StringRes2.Schedule_Begin);
					Calendar begin = getBeginCalendar();
					showTimeBoxModal(labelView, begin, RESULT_FOR_BEGIN);
				}
			});
		}

		//タイムゾーン表示
		mBeginTimeZoneViewContainer = (ViewGroup)findViewById(IdRes.ScheduleEdit_BeginTimeZone);
		mEndTimeZoneViewContainer = (ViewGroup)findViewById(IdRes.ScheduleEdit_EndTimeZone);

		labelView = (TextView)findViewById(IdRes.ScheduleEdit_BeginTimeZone).findViewById(IdRes.TimeZoneView_Title);
		labelView.setText(StringRes2.Schedule_BeginTimeZone);

		mBeginTimeZoneView = (TextView)findViewById(IdRes.ScheduleEdit_BeginTimeZone).findViewById(IdRes.TimeZoneView_DateLabel);
		editBtn = (ImageButton)findViewById(IdRes.ScheduleEdit_BeginTimeZone).findViewById(IdRes.TimeZoneView_EditBtn);
		if (isRegistable()) {
			editBtn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {

					//各々選択時のActivity実行時のアクション
					String labelView = getString(StringRes2.Schedule_BeginTimeZone);
					// The zone row's current label is passed as the current zone, so the dialog
					// starts from what is displayed.
					String currentBeginTimeZone = mBeginTimeZoneView.getText().toString();
				    showTimeZoneBoxModal(labelView, currentBeginTimeZone, RESULT_FOR_BEGINTIMEZONE);

				}
			});
		}

		//終了日時設定

		labelView = (TextView)findViewById(IdRes.ScheduleEdit_End).findViewById(IdRes.DateTimeView_Title);
		labelView.setText(StringRes2.Schedule_End);

		mEndDateView = (TextView)findViewById(IdRes.ScheduleEdit_End).findViewById(IdRes.DateTimeView_DateLabel);
		mEndTimeView = (TextView)findViewById(IdRes.ScheduleEdit_End).findViewById(IdRes.DateTimeView_TimeLabel);
		editBtn = (ImageButton)findViewById(IdRes.ScheduleEdit_End).findViewById(IdRes.DateTimeView_EditBtn);
		if (isRegistable()) {
			editBtn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					String labelView = getString(StringRes2.Schedule_End);
					Calendar end = getEndCalendar();
					showTimeBoxModal(labelView, end, RESULT_FOR_END);
				}
			});
		}

		//終了日タイムゾーンの表示
		labelView = (TextView)findViewById(IdRes.ScheduleEdit_EndTimeZone).findViewById(IdRes.TimeZoneView_Title);
		labelView.setText(StringRes2.Schedule_EndTimeZone);

		mEndTimeZoneView = (TextView)findViewById(IdRes.ScheduleEdit_EndTimeZone).findViewById(IdRes.TimeZoneView_DateLabel);
		editBtn = (ImageButton)findViewById(IdRes.ScheduleEdit_EndTimeZone).findViewById(IdRes.TimeZoneView_EditBtn);

		if (isRegistable()) {
			editBtn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {

					//各々選択時のActivity実行時のアクション
					String labelView = getString(StringRes2.Schedule_EndTimeZone);
					String currentBeginTimeZone = mEndTimeZoneView.getText().toString();
					showTimeZoneBoxModal(labelView, currentBeginTimeZone, RESULT_FOR_ENDTIMEZONE);
				}
			});

		}

		//件名
		labelView = (TextView)findViewById(IdRes.ScheduleEdit_Subject).findViewById(IdRes.InputTextView_Title);
		labelView.setText(StringRes2.Schedule_Subject);

		mSubjectView = (TextView)findViewById(IdRes.ScheduleEdit_Subject).findViewById(IdRes.InputTextView_Content);

		editBtn = (ImageButton)findViewById(IdRes.ScheduleEdit_Subject).findViewById(IdRes.InputTextView_EditBtn);
		if (isRegistable()) {
			editBtn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					String labelView = getString(StringRes2.Schedule_Subject);
					String currentValue = mData.getSubject();
					showTextBoxModal(labelView, currentValue, RESULT_FOR_SUBJECT);
				}
			});
		}

		labelView = (TextView)findViewById(IdRes.ScheduleEdit_Place).findViewById(IdRes.InputTextView_Title);
		labelView.setText(StringRes2.Schedule_Place);

		mPlaceView = (TextView)findViewById(IdRes.ScheduleEdit_Place).findViewById(IdRes.InputTextView_Content);

		editBtn = (ImageButton)findViewById(IdRes.ScheduleEdit_Place).findViewById(IdRes.InputTextView_EditBtn);
		if (isRegistable()) {
			editBtn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					String labelView = getString(StringRes2.Schedule_Place);
					String currentValue = mData.getPlace();
					showTextBoxModal(labelView, currentValue, RESULT_FOR_PLACE);
				}
			});
		}

		labelView = (TextView)findViewById(IdRes.ScheduleEdit_Memo).findViewById(IdRes.InputTextView_Title);
		labelView.setText(StringRes2.Schedule_Memo);

		mMemoView = (TextView)findViewById(IdRes.ScheduleEdit_Memo).findViewById(IdRes.InputTextView_Content);

		editBtn = (ImageButton)findViewById(IdRes.ScheduleEdit_Memo).findViewById(IdRes.InputTextView_EditBtn);
		if (isRegistable()) {
			editBtn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					String labelView = getString(StringRes2.Schedule_Memo);
					String currentValue = mData.getMemo();
					showTextBoxModal(labelView, currentValue, RESULT_FOR_MEMO);
				}
			});
		}

		//メモのダブルタップでリンク付きメモを表示させる
		mMemoView.setClickable(true);
		// The memo view is made clickable so that it receives touches for double-tap detection.
		final GestureDetector DoubleTap;
		DoubleTapDetector dtD = new DoubleTapDetector();
		// ダブルタップでメモの全表示
			dtD.setOnDoubleTapPerform(new DoubleTapListener() {

				public void onDoubleTap() {
					Calendar2ScheduleEditActivity.this.showLinkedMemoView();
				}

			});


		DoubleTap = new GestureDetector(dtD);
		mMemoView.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				// ダブルタップの場合
				if (DoubleTap.onTouchEvent(event)) {
					return true;
				}

				return false;
			}

		});


		/*********登録区分GUIの初期化***********/
		this.mRegistTypeId = getDefaultCalendarRegistType();
		mRegistTypeGroupContainer = (ViewGroup)findViewById(IdRes.ScheduleEdit_RegistTypeContainer);
		this.mRegistTypeName = (TextView)findViewById(IdRes.ScheduleEdit_RegistTypeName);

		editBtn = (ImageButton)findViewById(IdRes.ScheduleEdit_RegistTypeBtn);
		if (isRegistable()) {
			editBtn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					String labelView = getString(StringRes2.Schedule_RegistTypeTitle);
					Intent intent = new Intent(Calendar2ScheduleEditActivity.this, RadioModalActivity.class);
					intent.putExtra("Title", labelView);
					intent.putExtra("SelectItemList", mRegistTypeSelector);
					startActivityForResult(intent, RESULT_FOR_REGISTTYPE);
				}
			});
		}

		/*********登録対象ユーザGUIの初期化********/
		mUserGroupTitle = (TextView)findViewById(IdRes.ScheduleEdit_UserGroupTitle);
		mUserGroupContainer = (ViewGroup)findViewById(IdRes.ScheduleEdit_UserGroupContainer);
		this.mUserGroupName = (TextView)findViewById(IdRes.ScheduleEdit_UserGroupName);
		this.mUserListContainer = (ViewGroup)findViewById(IdRes.ScheduleEdit_UserListContainer);

		editBtn = (ImageButton)findViewById(IdRes.ScheduleEdit_UserGroupBtn);
		if (isRegistable()) {
			editBtn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					String labelView = getUserGroupLabel();
					Intent intent = new Intent(Calendar2ScheduleEditActivity.this, RadioModalActivity.class);
					intent.putExtra("Title", labelView);
					intent.putExtra("SelectItemList", mUserGroupSelector);
					startActivityForResult(intent, RESULT_FOR_USERGROUP);
				}
			});
		}

		/*********施設グループ選択GUIの初期化*********/
		mResourceGroupTitle = (TextView)findViewById(IdRes.ScheduleEdit_ResourceGroupTitle);
		mResourceGroupContainer = (ViewGroup)findViewById(IdRes.ScheduleEdit_ResourceGroupContainer);
		this.mResourceGroupName = (TextView)findViewById(IdRes.ScheduleEdit_ResourceGroupName);
		this.mResourceListContainer = (ViewGroup)findViewById(IdRes.ScheduleEdit_ResourceListContainer);

		editBtn = (ImageButton)findViewById(IdRes.ScheduleEdit_ResourceGroupBtn);
		// The resource group default and its button work only when registration is allowed and at
		// least one resource group exists.
		if (isRegistable() && !ScheduleGroupUtil.getResourceGroupList(this.mGroupList).isEmpty()) {
			mResourceGroupId = getDefaultResourceGroupId();
			editBtn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					String labelView = getResourceGroupLabel();
					Intent intent = new Intent(Calendar2ScheduleEditActivity.this, RadioModalActivity.class);
					intent.putExtra("Title", labelView);
					intent.putExtra("SelectItemList", mResourceGroupSelector);
					startActivityForResult(intent, RESULT_FOR_RESOURCEGROUP);
				}
			});
		}

		//オーガナイザ
		ViewGroup organizerContainer = (ViewGroup)findViewById(IdRes.ScheduleEdit_OrganizerContainer);
		TextView organizerName = (TextView)findViewById(IdRes.ScheduleEdit_OrganizerName);
		ViewGroup participantsContainer = (ViewGroup)findViewById(IdRes.ScheduleEdit_ParticipantsContainer);
		ViewGroup participantsListContainer = (ViewGroup)findViewById(IdRes.ScheduleEdit_ParticipantsListContainer);

		if (isSupportOrganizer()) {
			organizerName.setText(mData.getOrganizer().getUserName());
		}
		else {
			organizerContainer.setVisibility(View.GONE);
		}

		if (isSupportParticipants()) {
			// Rows start at the layout's existing child count, so participants with lower indexes
			// get no new row. For example, with 2 existing children and 5 participants, only
			// participants 2 to 4 are added.
			int i = participantsListContainer.getChildCount();
			List<Participant> users = mData.getParticipantList();
			int count = users.size();
			for (; i < count; ++i) {
				Participant user = users.get(i);
				TextView view = (TextView)mInflater.inflate(LayoutIds.schedule_member, participantsListContainer, false);
				view.setText(user.getUserName());
				participantsListContainer.addView(view);
			}
		}
		else {
			participantsContainer.setVisibility(View.GONE);
			participantsListContainer.setVisibility(View.GONE);
		}


		// The controller class is loaded by name and built with this activity, then its
		// resetIconEvent method is called. Each listed reflection exception is ignored, so the
		// screen works without it.
		if (mApplication.isGalaho() && isRegistable()) {
			try {
				Class<?> pickerController = Class
						.forName("jp.selrerex.android.ui.calendar2.DateTimePickerController");
				@SuppressWarnings("rawtypes")
				Constructor construct = pickerController
						.getConstructor(Calendar2ScheduleEditActivity.class);
				construct.setAccessible(true);
				Object controller = construct.newInstance(this);
				pickerController.getMethod("resetIconEvent")
						.invoke(controller);
			} catch (ClassNotFoundException e) {
				// 例外時は何もしない。
			} catch (InstantiationException e) {
				// 例外時は何もしない。
			} catch (IllegalAccessException e) {
				// 例外時は何もしない。
			} catch (NoSuchMethodException e) {
				// 例外時は何もしない。
			} catch (InvocationTargetException e) {
				// 例外時は何もしない。
			}
		}

		/***********************************************/
		//登録先選択GUIの初期化
		this.initRegistTypeSelector();

		//登録メンバグループ選択GUIの初期化
		initUserGroupSelector();

		//施設選択GUIの初期化
		initResourceGroupSelector();

		//スケジュール表示を初期化
		this.initScheduleView();

		//ツールバー設定
		this.setToolbarItem();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key with pending updates is intercepted; every other key goes to the base
		// class.
		if((KeyEvent.KEYCODE_BACK == keyCode) && isUpdated()){

			this.showUnsaveConfirmDialog();

			return false;

		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		//プロセスキルされていた場合の保存インスタンスからの値復元処理
		CalendarActivityState savedObject = (CalendarActivityState)this.mApplication.restoreInstance(this.getClass());
		if (savedObject != null) {
			//各種パラメータ獲得
			mData = savedObject.getData();
			mCalendarType = savedObject.getCalendarType();
			mUserId = savedObject.getUserId();
			mUserGroupId = savedObject.getGroupId();
			mResourceGroupId = savedObject.getResourceGroupId();
			mRegistTypeId = savedObject.getRegistTypeId();
			mModeNew = savedObject.isModeNew();
			mEditable = savedObject.isEditable();
			mDate = savedObject.getBase();
			mSrcBeginDate = savedObject.getSrcBeginDate();
			mSrcEndDate = savedObject.getSrcEndDate();

			//スケジュールの表示
			this.initScheduleView();
		}
	}

	@Override
	protected void onResume() {
		// Reset on return from any activity, including the memo viewer, so the viewer can be
		// opened again.
		super.onResume();
		// 再開時に2重起動を許可する
		mShowLinkedView = false;
	}


	@Override
	protected void onSaveInstanceState(Bundle outState) {
		//プロセスキルされていた場合の保存インスタンス保存処理
		CalendarActivityState saveInstance = new CalendarActivityState();

		//各種パラメータ保存
		saveInstance.setData(mData);
		saveInstance.setCalendarType(mCalendarType);
		saveInstance.setUserId(mUserId);
		saveInstance.setGroupId(mUserGroupId);
		saveInstance.setResourceGroupId(mResourceGroupId);
		saveInstance.setRegistTypeId(mRegistTypeId);
		saveInstance.setModeNew(mModeNew);
		saveInstance.setEditable(mEditable);
		saveInstance.setBase(mDate);
		saveInstance.setSrcBeginDate(this.mSrcBeginDate);
		saveInstance.setSrcEndDate(this.mSrcEndDate);

		// State is saved in the application's store keyed by this class, not in outState, which
		// matches what onRestoreInstanceState reads.
		mApplication.saveInstance(this.getClass(), saveInstance);

		super.onSaveInstanceState(outState);
	}

	@Override
	protected boolean postNetAccess(int status, ApiResponse response) {
		//スーパクラス処理実行、エラー時は抜ける
		if (!super.postNetAccess(status, response))
			return false;

		switch (status) {
		case STATUS_SAVE_SCHEDULE:
		{
			//更新範囲を呼び出し元に返す
			Intent intent = new Intent();
			intent.putExtra(RESULT_MODIFIED, true);
			if (this.mModeNew) {
				// Clones are returned so that the caller's Calendars are independent of the saved
				// item.
				Calendar begin = (Calendar)this.mSaveTargetSchedule.getBegin().clone();
				Calendar end = (Calendar)this.mSaveTargetSchedule.getEnd().clone();
				intent.putExtra(RESULT_MODIFIED_RANGE1_BEGIN, begin);
				intent.putExtra(RESULT_MODIFIED_RANGE1_END, end);
			}
			else {
				Calendar srcBegin = (Calendar)this.mSrcBeginDate.clone();
				Calendar srcEnd = (Calendar)this.mSrcEndDate.clone();
				Calendar begin = (Calendar)this.mSaveTargetSchedule.getBegin().clone();
				Calendar end = (Calendar)this.mSaveTargetSchedule.getEnd().clone();
				intent.putExtra(RESULT_MODIFIED_RANGE1_BEGIN, srcBegin);
				intent.putExtra(RESULT_MODIFIED_RANGE1_END, srcEnd);
				intent.putExtra(RESULT_MODIFIED_RANGE2_BEGIN, begin);
				intent.putExtra(RESULT_MODIFIED_RANGE2_END, end);
			}
			// The result is set before finish() so that the caller receives it; the progress
			// dialog is dismissed afterwards.
			setResult(RESULT_OK, intent);
			finish();
			break;
		}
		}
		dismissNetDialog();
		return true;
	}

	public void setBegin(Calendar begin) {
		// Updates the labels first, then stores the value. A null Calendar clears the labels and
		// is also stored.
		this.setDateTimeView(this.mBeginDateView, this.mBeginTimeView, begin);
		mData.setBegin(begin);

	}

	public void setEnd(Calendar end) {
		this.setDateTimeView(this.mEndDateView, this.mEndTimeView, end);
		mData.setEnd(end);
	}

	/**
	 * リンク付きでメモを表示
	 */
	public void showLinkedMemoView() {

		Log.v(getClass().getSimpleName(), "showLinkedMemo");

		// An empty memo opens nothing and leaves the guard flag unchanged.
		String memo = mData.getMemo();

		if (!StringUtils.isEmpty(memo)) {
			// ２重起動しない
			if (mShowLinkedView) {
				return;
			}
			// フラグＯＮ
			mShowLinkedView = true;

			Intent intent = new Intent(Calendar2ScheduleEditActivity.this,
					LinkifyTextViewActivity.class);
			// The memo is passed as the "Mail_Body" extra to the viewer activity, which presents
			// it with links.
			intent.putExtra("Mail_Body", memo);
			startActivity(intent);
		}


	}
}
