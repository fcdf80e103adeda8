/*
 * Shows one day's schedules in a list and lets the user open, create or delete them. onCreate
 * reads the day, calendar type and member from the launching intent, fills the adapter through
 * initContentDayView and wires the swipe, tap and long-press handlers. Before a detail fetch or a
 * deletion, the schedule ID is stored in mRequestParameter and startNetAccess is called with a
 * status code. doNetAccess reads that field to call the calendar manager, and postNetAccess either
 * opens the edit screen or sets a result and finishes. Back navigation and returns from the edit
 * screen also report to the caller through result extras.
 */
package jp.selrerex.android.ui.calendar2;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Calendar;
import java.util.List;

import jp.selrerex.android.data.file.ScheduleViewMode;
import jp.selrerex.android.data.calendar.model.CalendarDay;
import jp.selrerex.android.data.calendar.model.CalendarScheduleManager;
import jp.selrerex.android.data.calendar.model.CalendarSelection;
import jp.selrerex.android.data.calendar.model.ScheduleCache;
import jp.selrerex.android.data.calendar.model.ScheduleCache2;
import jp.selrerex.android.res.DrawableRes2;
import jp.selrerex.android.res.IdRes;
import jp.selrerex.android.res.LayoutIds;
import jp.selrerex.android.res.StringRes2;
import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.android.ui.YesNoListener;
import jp.selrerex.android.ui.view.ToolbarActionListener;
import jp.selrerex.android.ui.view.DeleteButtonListener;
import jp.selrerex.android.ui.view.PaddingView;
import jp.selrerex.android.ui.view.ScheduleListAdapter;
import jp.selrerex.android.ui.view.SwipeGestureListener;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.calendar.CalendarType;
import jp.selrerex.common.data.calendar.DateUtil;
import jp.selrerex.common.data.calendar.GroupMember;
import jp.selrerex.common.data.calendar.RabbitDataAccess;
import jp.selrerex.common.data.calendar.ScheduleGroup;
import jp.selrerex.common.data.calendar.ScheduleGroupList;
import jp.selrerex.common.data.calendar.ScheduleGroupUtil;
import jp.selrerex.common.data.calendar.ScheduleItem;
import jp.selrerex.common.data.calendar.ScheduleRequest;
import jp.selrerex.common.data.calendar.ScheduleResponse;
import jp.selrerex.common.data.calendar.ScheduleService;
import jp.selrerex.common.data.calendar.UserCalendar;
import jp.selrerex.common.data.mail.ExchangeApi;
import jp.selrerex.common.data.mail.NotesApi;
import jp.selrerex.common.data.schedule.CalendarAction;
import jp.selrerex.common.data.schedule.RemoveScheduleResponse;
import jp.selrerex.common.data.schedule.ScheduleDetailResponse;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.NetAccessException;
import jp.selrerex.common.exception.ServerException;

/**
 * 予定表一日表示アクティビティ
 *
 */
public class Calendar2DayActivity extends TimerBaseActivity 
{
	/** in: カレンダー日付データ */
	public static final String KEY_CALENDAR_DAY = "CalendarDay";
	/** in: カレンダータイプ */
	public static final String KEY_CALENDAR_TYPE = "CalendarType";
	/** in: ユーザーID */
	public static final String KEY_USER_ID = "UserId";
	/** in: グループID */
	public static final String KEY_GROUP_ID = "GroupId";
	/** in: 表示モード */
	public static final String KEY_SCHEDULE_VIEWMODE = "ScheduleViewMode";
	/** in: グループメンバー */
	public static final String KEY_MEMBER = "member";
	/** in: グループメンバーインデックス */
	public static final String KEY_MEMBER_INDEX = "memberIndex";
	/** 予定編集画面のリクエストコード */
	public static final int RESULT_FOR_SCHEDULE_EDIT = 10;
	
	/**
	 * Result extra keys. onActivityResult reads them from the edit screen's result, and this
	 * activity writes them into its own result after an edit or a deletion; range 2 is optional.
	 */
	public static final String RESULT_MODIFIED = "modified";
	public static final String RESULT_MODIFIED_RANGE1_BEGIN = "modifiedRange1Begin";
	public static final String RESULT_MODIFIED_RANGE1_END = "modifiedRange1End";
	public static final String RESULT_MODIFIED_RANGE2_BEGIN = "modifiedRange2Begin";
	public static final String RESULT_MODIFIED_RANGE2_END = "modifiedRange2End";
	public static final String RESULT_MODIFIED_SCHEDULE_ID = "modifiedScheduleID";
	
	/** out: フォーカスした日付 */
	public static final String RESULT_FOCUSED_DAY = "ResultFocusedDay";
	/** out: 対象日付 */
	public static final String RESULT_TARGET_DAY = "ResultTargetDay";
	
	/** 予定リストのアダプター */
	ScheduleListAdapter mAdapter;
	
	/** リストビュー */
	ListView mListView;
	
	/** 日付ラベル */
	private TextView mDayLabelView;
	
	/** 行がから時に表示してか*/
	private TextView mEmptyView;
	
	/**　カレンダー日付データ*/
	private CalendarDay mCalendarDay;
	
	/**　表示中の日付*/	
	private Calendar mTargetDate;

	/**　取得対象の日付*/	
	private Calendar mGetDate;
	
	/**　フォーカスした日付*/	
	private Calendar mFocusedDate;
	
	/** カレンダータイプ */
	private CalendarType mCalendarType;
	
	/** ユーザーID */
	private String mUserId;
	
	/** 編集可能かどうか */
	private boolean mEditable;
	
	/** グループID */
	private String mGroupId;
	
	/**
	 * Member passed in by a weekly caller; doNetAccess uses it to decide whether a detail fetch is
	 * for another member's week.
	 */
	private GroupMember mMember;
	
	/**
	 * Index of the member, read from the intent only for the weekly type and defaulting to 0.
	 */
	private int mMemberIndex;
	
	/**
	 * Access codes passed to startNetAccess and switched on in doNetAccess and postNetAccess;
	 * startGetScheduleDetail starts code 25 and doDeleteSchedule starts code 50.
	 */
	public static final int STATUS_GET_SCHEDULE_MONTH = 10;
	public static final int STATUS_GET_SCHEDULE_DAY = 20;
	public static final int STATUS_GET_SHCEDULE_DAY_WITH_EDIT = 25;
	public static final int STATUS_GET_SCHEDULE_WEEK = 30;
	public static final int STATUS_DELETE_SCHEDULE = 50;
	
	/** リクエストパラメーター */
	private ScheduleIdRequest mRequestParameter;
	
	/**
	 * Schedule tapped while its detail still had to be fetched; set by the item click handler just
	 * before startGetScheduleDetail.
	 */
	ScheduleItem mSelectedData;
	
	/** 日データ取得済みフラグ */
	boolean mHasDayData = false;
	
	/** グループ表示モード */
	private ScheduleViewMode mScheduleViewmode = ScheduleViewMode.SCHEDULE_VIEWMODE_GROUP;
	
	/** 選択された予定 */
	private ScheduleItem mTargetSchedule;


	/**
	 * When the edit screen returns RESULT_OK with modified set, copies its changed ranges into
	 * this activity's result and finishes, so the change reaches the caller. Any other result
	 * leaves this screen open.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		
		if (resultCode == RESULT_OK) 
		{		
			if (requestCode == RESULT_FOR_SCHEDULE_EDIT) 
			{
				// 変更しているかを取得
				boolean modified = data.getBooleanExtra(RESULT_MODIFIED, false);
				if (modified) {
					// 変更された範囲１ 
					Calendar begin1 = (Calendar)data.getSerializableExtra(RESULT_MODIFIED_RANGE1_BEGIN);
					Calendar end1 = (Calendar)data.getSerializableExtra(RESULT_MODIFIED_RANGE1_END);
					
					// 変更された範囲２
					Calendar begin2 = (Calendar)data.getSerializableExtra(RESULT_MODIFIED_RANGE2_BEGIN);
					Calendar end2 = (Calendar)data.getSerializableExtra(RESULT_MODIFIED_RANGE2_END);
					
					
					Intent result = new Intent();
					
					result.putExtra("modified", modified);
					result.putExtra("modifiedRange1Begin", begin1);
					result.putExtra("modifiedRange1End", end1);
					
					// The second range is copied only when both of its ends are present.
					if (begin2 != null && end2 != null) {
						result.putExtra("modifiedRange2Begin", begin2);
						result.putExtra("modifiedRange2End", end2);
					}
					
					setResult(RESULT_OK, result);
					finish();
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	
	/**
	 * Reports the shown day as the focused day and the start of its period as the target day: the
	 * first of the month for the monthly type, otherwise the preceding Sunday.
	 */
	@Override
	protected boolean onBackActionFired()
	{
		
		// Cloned so moving the date leaves mTargetDate unchanged, since mTargetDate is still sent
		// as the focused day.
		Calendar date = (Calendar)mTargetDate.clone();
		
		// 月ごとで？
		if (mCalendarType == CalendarType.MONTHLY) {
			date.set(Calendar.DAY_OF_MONTH, 1);
		}
		else {
			// 日曜日ごとまで時間を戻す
			int dayOfWeek = date.get(Calendar.DAY_OF_WEEK);
			// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so a Wednesday (4) moves back
			// 3 days to Sunday and a Sunday moves back 0.
			date.add(Calendar.DAY_OF_MONTH, -(dayOfWeek - 1));
		}
		
		Intent result = new Intent();
		result.putExtra(RESULT_FOCUSED_DAY, mTargetDate);
		result.putExtra(RESULT_TARGET_DAY, date);
		setResult(RESULT_OK, result);
		
		return super.onBackActionFired();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.calendar_day);
		
		setInstanceDataName();

		// Editable by default; only the weekly type can change this, using the group member found
		// for the passed group and user.
		mEditable = true;
		Intent intent = getIntent();
		mCalendarDay = (CalendarDay) intent.getSerializableExtra(KEY_CALENDAR_DAY);
		mCalendarType = (CalendarType) intent.getSerializableExtra(KEY_CALENDAR_TYPE);
		mScheduleViewmode = (ScheduleViewMode)intent.getSerializableExtra(KEY_SCHEDULE_VIEWMODE);
		if (mScheduleViewmode == null){
			mScheduleViewmode = ScheduleViewMode.SCHEDULE_VIEWMODE_GROUP;
		}
		
		if (mCalendarType == CalendarType.WEEKLY) 
		{
			mUserId = intent.getStringExtra(KEY_USER_ID);
			mGroupId = intent.getStringExtra(KEY_GROUP_ID);
			mMember = (GroupMember) intent.getSerializableExtra(KEY_MEMBER);
			mMemberIndex = intent.getIntExtra(KEY_MEMBER_INDEX, 0);
			
			GroupMember member = ScheduleGroupUtil.getGroupMember(getScheduleGroupList(), mGroupId, mUserId );
			if (member != null){
				mEditable = member.isEditable();
			}
		}
		else 
		{
			// Other types show the owner's own calendar, with no group.
			mUserId = ScheduleGroupUtil.getOwnerUserId(getScheduleGroupList());
			mGroupId = "";
		}
		
		
		
		// Created with no data; initContentDayView fills it before the list is attached.
		mAdapter = new ScheduleListAdapter(this, null, mEditable, this.getScaleLevel());
		mAdapter.setOnDeleteButtonListener(new DeleteButtonListener() {
			
			@Override
			public void onClick(ScheduleItem selectedData) 
			{
				doDeleteSchedule(selectedData);
			}
		});
		mDayLabelView = (TextView)findViewById(IdRes.CalendarDay_Name);
		
		mEmptyView = (TextView) findViewById(IdRes.CalendarDay_EmptyView);
		mEmptyView.setText(getString(StringRes2.Schedule_NoData));
		mEmptyView.setTag(getString(StringRes2.Scalable));

		final GestureDetector detector = new GestureDetector(new SwipeGestureListener()); 
		
		mListView = (ListView) findViewById(IdRes.CalendarDay_ListView);
		// Non-selectable padding row at the end of the list.
		mListView.addFooterView(new PaddingView(this), null, false);
		
		// When the detector recognises a swipe, the row under the touch point is marked deletable
		// and the event is consumed; other touches fall through to normal list handling.
		mListView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (detector.onTouchEvent(event)) {
					int position = mListView.pointToPosition((int)event.getX(), (int)event.getY());
					
					if (position != ListView.INVALID_POSITION) { // 行が表示されていない場所でのスワイプを無視
						mAdapter.setItemCanDelete(position);
					}
					
					return true;
				}
				return false;
			}
		});		
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> a, View v, int position, long id)
			{
				ScheduleItem data = (ScheduleItem)mAdapter.getItem(position);
				// Hidden items cannot be opened.
				if (!data.isVisible()){
					return;
				}
				
				// mHasDayData is set only after a day fetch completes in postNetAccess. Until then
				// the tapped item's detail is fetched first, and the edit screen opens from that
				// response.
				if (mHasDayData) {
					// データがある場合、詳細ページを飛ばず直接変更ページを起動
					showScheduleEdit(data);
				}
				else {
					mSelectedData = data;
					startGetScheduleDetail(data.getScheduleID());
				}
			}
		});
		// Long-press deletion with a confirmation dialog is wired only when isGalaho is true.
		// Returning true consumes the long press, so it does not also count as a tap; choosing Yes
		// deletes the pressed row.
		if (isGalaho()) {
			mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener(){

				@Override
				public boolean onItemLongClick(AdapterView<?> a, View v, final int position, long id)
				{
					if (position != AdapterView.INVALID_POSITION){
						YesNoListener nl = new YesNoListener() {

							@Override
							public void performNo() {
								
							}

							@Override
							public void performYes() {
								
								ScheduleItem data = (ScheduleItem)mAdapter.getItem(position);
								doDeleteSchedule(data);
							}
						};
						String title = getResources().getString(StringRes2.Schedule_DeleteConfirmTitle);
						String msg = getResources().getString(StringRes2.Schedule_DeleteConfirm);
						showYesNoDialog(title, msg, nl);
					}
					return true;
				}
			});
		}
		// Sets mTargetDate, which the back handlers and showScheduleEdit read, and loads the day's
		// schedules into the adapter.
		initContentDayView();
		
		mListView.setAdapter(mAdapter);
		// The empty view shows the no-data text whenever the adapter has no rows.
		mListView.setEmptyView(mEmptyView);
		
		// アクションボタンの設定
		prepareMenuActionSheet();
		
		// ツールバーの設定
		setToolbarItem();
		
	}

	/**
	 * 予定を削除
	 * @param selectedData 選択された予定
	 */
	final void doDeleteSchedule(ScheduleItem selectedData) 
	{
		// The ID and the schedule are kept in fields because doNetAccess receives a null request
		// and reads mRequestParameter, and postNetAccess reads mTargetSchedule to report the
		// deleted range.
		ScheduleIdRequest request = new ScheduleIdRequest(this);
		request.setScheduleId(selectedData.getScheduleID());
		mRequestParameter = request;
		mTargetSchedule = selectedData;
		
		// progressDialog表示
		String summary = getString(StringRes2.NetDialog_DeleteSchedule);
		showNetDialog(summary);
		
		startNetAccess(STATUS_DELETE_SCHEDULE, null);
	}

	/**
	 * 予定の詳細を取得
	 * @param scheduleId 予定ID
	 */
	final void startGetScheduleDetail(String scheduleId)
	{
		// Replaces any pending request; doNetAccess reads this ID from mRequestParameter for
		// STATUS_GET_SHCEDULE_DAY_WITH_EDIT.
		ScheduleIdRequest request = new ScheduleIdRequest(this);
		request.setScheduleId(scheduleId);
		mRequestParameter = request;
		
		// progressDialog表示
		showNetDialog(getString(StringRes2.NetDialog_GetScheduleDetail));
		
		startNetAccess(STATUS_GET_SHCEDULE_DAY_WITH_EDIT, null);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Same period calculation as onBackActionFired, but here the activity finishes directly
		// and the key is consumed.
		if(KeyEvent.KEYCODE_BACK == keyCode){
			
			Calendar date = (Calendar)mTargetDate.clone();
			
			// 月ごとで？
			if (mCalendarType == CalendarType.MONTHLY) 
			{
				date.set(Calendar.DAY_OF_MONTH, 1);
			}
			else 
			{
				// 日曜日ごとまで時間を戻す
				int dayOfWeek = date.get(Calendar.DAY_OF_WEEK);
				date.add(Calendar.DAY_OF_MONTH, -(dayOfWeek - 1));
			}
			Intent result = new Intent();
			
			result.putExtra(RESULT_FOCUSED_DAY, mTargetDate);
			result.putExtra(RESULT_TARGET_DAY, date);
			setResult(RESULT_OK, result);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}	
	/**
	 * スケジュールを表示
	 */
	private void initContentDayView() {
	
		// 日付を取得
		mTargetDate = mCalendarDay.getDate();

		// Calendar.MONTH is zero-based, so March (2) is shown as 3.
		String dateString = getString(StringRes2.Calendar_DayName, 
				mTargetDate.get(Calendar.YEAR), 
				mTargetDate.get(Calendar.MONTH) + 1, 
				mTargetDate.get(Calendar.DAY_OF_MONTH));

		mDayLabelView.setText(dateString);

		List<ScheduleItem> schedules = null;
		if(mCalendarDay != null){
			schedules = mCalendarDay.getSchedules();
		}
		// A null list is passed through when there is no day data.
		mAdapter.setScheduleDataList(schedules);
	}
	
	/**
	 * メニューアクションを準備する。
	 */
	private void prepareMenuActionSheet() {

	}


	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		
		// State is kept in an application-level store keyed by this class rather than in the
		// Bundle. The fields saved by onSaveInstanceState are restored, and the list is rebuilt
		// from the restored day.
		CalendarSelection selection = (CalendarSelection)
		mApplication.restoreInstance(getClass());
		
		if (selection != null){
			mCalendarDay = selection.getCalendarDay();
			mTargetDate = mCalendarDay.getDate();
			mCalendarType = selection.getCalendarType();
			mUserId = selection.getUserId();
			mGroupId = selection.getGroupId();
			mEditable = selection.getEditable();
			
			initContentDayView();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		
		// Saves the day, type, user, group and edit flag for onRestoreInstanceState to read back.
		CalendarSelection sel = new CalendarSelection();
		// 値を入れる
		sel.setCalendarDay(mCalendarDay);
		sel.setCalendarType(mCalendarType);
		sel.setUserId(mUserId);
		sel.setGroupId(mGroupId);
		sel.setEditable(mEditable);
		
		// ApplicationContextに値を保存
		mApplication.saveInstance(getClass(), sel);
		
		super.onSaveInstanceState(outState);
	}

	@Override
	protected ApiResponse doNetAccess(int accessType, ApiRequest request)
			throws NetAccessException {
		
		// Runs the request named by accessType; deletion and detail requests take their ID from
		// mRequestParameter rather than from the request argument.
		switch(accessType)
		{
		case STATUS_DELETE_SCHEDULE:
			return removeSchedule(mRequestParameter.getScheduleId());
			
		case STATUS_GET_SCHEDULE_MONTH:
		case STATUS_GET_SCHEDULE_WEEK:
		case STATUS_GET_SCHEDULE_DAY:
			return getSchedule((ScheduleRequest)request);
			
		case STATUS_GET_SHCEDULE_DAY_WITH_EDIT:
		{
			String customerId = mRequestParameter.getScheduleId();
			String userId = mUserId;
			Calendar targetDay = mCalendarDay.getDate();
			// Cloned so the call gets its own copy and the day's stored date is unaffected by
			// anything done to it.
			targetDay = (Calendar)targetDay.clone();
			
			boolean isWeek = false;
			// isWeek is true only for the weekly type, when a member was passed and that member is
			// not the owner.
			if (mCalendarType == CalendarType.WEEKLY){
				if (mMember != null && !mMember.ismOwner()){
					isWeek = true;
				}
			}
			// 予定の詳細取得
			return getScheduleDetail(customerId, 
					 userId, 
					 isWeek,
					 targetDay);
		}
		
		default:
			return super.doNetAccess(accessType, request);
		}
	}
	
	/**
	 * ネットワークアクセス終了時に呼ばれる。
	 * @param accessCode ネットワークアクセスコード
	 * @param response ApiResponseインスタンス
	 * @return ステータスバーを消去できるかできないか
	 */
	@Override
	protected boolean postNetAccess(int accessCode, ApiResponse response) 
	{
		// If the base class rejects the response, stops here and returns false, so the status bar
		// is not cleared.
		if (!super.postNetAccess(accessCode, response)) {
			return false;
		}
		
		// A polling response returns true without dismissing the dialog or finishing.
		if (existPollingResponse(response)) {
			return true;
		}
		
		switch(accessCode)
		{
		case STATUS_GET_SCHEDULE_DAY: {
			ScheduleResponse scheduleResponse = (ScheduleResponse) response;
			
			
			// レスポンスを取得
			UserCalendar calendar = scheduleResponse.getCalendar().get(0);
			
			mTargetDate = mGetDate;
			
			if (accessCode == STATUS_GET_SCHEDULE_DAY) {
				// Marks the day data as loaded, so later taps open the edit screen directly.
				mHasDayData = true;
				initContentDayView();
			}
			else {
				for (ScheduleItem item : mCalendarDay.getSchedules()) {
					if (item.getScheduleID().equals(mSelectedData.getScheduleID())) {
						Log.d(getClass().getSimpleName(), "getData & showScheduleEdit");
						showScheduleEdit(item);
						break;
					}
				}
			}
			break;
		}
		case STATUS_GET_SCHEDULE_MONTH:
		case STATUS_GET_SCHEDULE_WEEK:
		{
			ScheduleResponse scheduleResponse = (ScheduleResponse)response;

			// Returns the period's target and focused days, and stores the fetched response
			// globally under ScheduleList; the activity finishes further below.
			Intent result = new Intent();
			result.putExtra(RESULT_TARGET_DAY, mGetDate);
			result.putExtra(RESULT_FOCUSED_DAY, mFocusedDate);
			// 取得したスケジュールデータをグローバルオブジェクトとして変更する。
			setGlobalObject("ScheduleList", scheduleResponse);
			
			if (mCalendarType == CalendarType.MONTHLY){
				// レスポンスを取得
				List<jp.selrerex.common.data.calendar.CalendarDay> calendar = DateUtil.getUserCalendar(scheduleResponse.getCalendar(), mUserId);
			}
			
			setResult(RESULT_OK, result);
			break;
		}
		case STATUS_GET_SHCEDULE_DAY_WITH_EDIT:
		{
			ScheduleDetailResponse res = (ScheduleDetailResponse)response;
			// Opens the edit screen with the fetched schedule; the dialog is dismissed after the
			// switch.
			showScheduleEdit(res.getSchedule());
			break;
		}
		
		}
		
		// Dismissed for every access code that gets past the polling check.
		dismissNetDialog();
		
		// Month and week fetches finish with the result set in the switch above.
		if (accessCode == STATUS_GET_SCHEDULE_MONTH || accessCode == STATUS_GET_SCHEDULE_WEEK) {
			finish();
		}
		else if (accessCode == STATUS_DELETE_SCHEDULE) {
			// A deletion reports the deleted schedule's begin and end as the changed range, along
			// with its ID, using the same keys that onActivityResult forwards.
			Intent result = new Intent();
			result.putExtra(RESULT_MODIFIED, true);
			result.putExtra(RESULT_MODIFIED_RANGE1_BEGIN, mTargetSchedule.getBegin());
			result.putExtra(RESULT_MODIFIED_RANGE1_END, mTargetSchedule.getEnd());	
			result.putExtra(RESULT_MODIFIED_SCHEDULE_ID, mTargetSchedule.getScheduleID());
			setResult(RESULT_OK, result);
			finish();
		}
		return true;
	}
	
	/** 予定を取得する */
	private ScheduleResponse getSchedule(ScheduleRequest request) throws HttpException, ServerException{
		String curAction = "";
		if ("Exchange.do".equals(curAction)) {
			ExchangeApi api =  getDataAccessInstance(ExchangeApi.class);
			return api.getSchedule(request);
		} else if ("Notes.do".equals(curAction)) {
			NotesApi api =  getDataAccessInstance(NotesApi.class);
			return api.getSchedule(request);
		} else if ("Rabbit.do".equals(curAction)) {
			ScheduleService api =  (ScheduleService)getDataAccessInstance(RabbitDataAccess.class);
			return api.getSchedule(request);
		}
		return null;
	}
	
	/**
	 * スケジュールの詳細を取得
	 */
	private ScheduleDetailResponse getScheduleDetail(String customerId, 
													 String userId, 
													 boolean isWeek,
													 Calendar targetDay) throws HttpException, ServerException {
		CalendarAction api = getDataAccessInstance(CalendarAction.class);

		// The manager is the global CalendarManager object; the session ID, schedule ID, user,
		// member flag and day are passed to it as they are.
		return getCalendarManager().getScheduleDetail(api, getSessionId(), customerId, userId, isWeek, targetDay);
	}
	
	
	
	private CalendarScheduleManager getCalendarManager() {
		return (CalendarScheduleManager)getGlobalObject("CalendarManager");
	}
	
	/**
	 * スケジュール変更画面表示
	 */
	final void showScheduleEdit(ScheduleItem schedule) {

		// Opens the edit screen for the given schedule, or for a new one when schedule is null;
		// its result comes back to onActivityResult under RESULT_FOR_SCHEDULE_EDIT.
		Intent targetIntentClass = new Intent(this, Calendar2ScheduleEditActivity.class);
		// データを渡す
		
		if (schedule == null) {
			// A new schedule gets a one-hour slot starting at hour 0 of the shown day. Minutes and
			// seconds are kept from mTargetDate, so a date holding 14:30 gives 00:30 to 01:30.
			Calendar begin = (Calendar)mTargetDate.clone();
			
			begin.set(Calendar.HOUR_OF_DAY, 0);
			
			Calendar end = (Calendar)begin.clone();
			end.add(Calendar.HOUR_OF_DAY, 1);

			schedule = new ScheduleItem();
			schedule.setBegin(begin);
			schedule.setEnd(end);
		}
		
		// Extra keys read by the edit screen.
		targetIntentClass.putExtra("CalendarType", mCalendarType);
		targetIntentClass.putExtra("User", mUserId);
		targetIntentClass.putExtra("Group", mGroupId);
		targetIntentClass.putExtra("DateCalendar", mTargetDate);
		targetIntentClass.putExtra("Editable", mEditable);
		
		if (schedule != null){
			targetIntentClass.putExtra("SchedulesData", schedule);
		}
		
		startActivityForResult(targetIntentClass, RESULT_FOR_SCHEDULE_EDIT);
	}
	
	
	private List<ScheduleGroup> getScheduleGroupList(){

		// Groups come from the global ScheduleGroupList object, or null is returned when none is
		// stored.
		ScheduleGroupList list = (ScheduleGroupList)getGlobalObject("ScheduleGroupList");
		if (list != null){
			return list.getGroup();
		}
		return null;
	}

	/** 月ビュー用のキャッシュにアクセス */
	private ScheduleCache getCalendarMonthMap(){
		
		CalendarScheduleManager manager = (CalendarScheduleManager)this.getGlobalObject("CalendarManager");
		if (manager != null) {
			return manager.getCalendarMonthMap();
		} else {
			return null;
		}
	}
	
	/** 週ビュー用のキャッシュにアクセス */
	private ScheduleCache2 getGroupCalendarWeekMap(){
		
		CalendarScheduleManager manager = (CalendarScheduleManager)this.getGlobalObject("CalendarManager");
		if (manager != null) {
			return manager.getGroupCalendarWeekMap();
		} else {
			return null;
		}
	}
	
	private CalendarDay getCalendarDay(Calendar day){
		
		if (day == null){
			return null;
		}
		
		if (mCalendarType == CalendarType.MONTHLY){
			ScheduleCache cache = this.getCalendarMonthMap();
			if (cache == null){
				return null;
			}
			
			return cache.getCalendarDay(day);
		}else if (mCalendarType == CalendarType.WEEKLY){
			ScheduleCache2 cache = this.getGroupCalendarWeekMap();
			if (cache == null){
				return null;
			}
			return cache.getCalendarDay(day, mMemberIndex);
		}
		return null;
	}
	
	@Override
	public void finish() {
		super.finish();
		
	}
	
	private Calendar getBaseDate() {
		ScheduleResponse response = (ScheduleResponse)getGlobalObject("ScheduleList");
		Calendar base = response.getStartdate();
		if (base != null){
			return base;
		}else{
			base = response.getCalendar().get(0).getCalendar().get(0).getDate();
			return base;
		}
	}
	
	private void setToolbarItem() {

		// Three toolbar slots; the first two stay null. The third holds a New button only in group
		// view mode, and it opens the edit screen for a new schedule.
		ToolbarItem[] items = new ToolbarItem[3];

		items[0] = null;
		items[1] = null;

		if (isGroupViewMode())
		{	
			items[2] = new ToolbarItem("New", getResources().getDrawable(DrawableRes2.toolbar_ic_new));
			items[2].setActionListener(new ToolbarActionListener(){
				@Override
				public void onActionFired() {
					showScheduleEdit(null);
				}
			});
		}

		addToolbarItems(items);
	}	


	private boolean isMemberViewMode(){
		return mScheduleViewmode.equals(ScheduleViewMode.SCHEDULE_VIEWMODE_MEMBER);
	}
	
	private boolean isGroupViewMode(){
		return mScheduleViewmode.equals(ScheduleViewMode.SCHEDULE_VIEWMODE_GROUP);
	}
	
	
	private  RemoveScheduleResponse removeSchedule(String scheduleID) throws HttpException, ServerException
	{
		CalendarAction api = getDataAccessInstance(CalendarAction.class);
		// The deletion is sent to the manager together with the current user and the shown day.
		return getCalendarManager().removeSchedule(api, getSessionId(), scheduleID, mUserId, mTargetDate);		
	}
	

}
