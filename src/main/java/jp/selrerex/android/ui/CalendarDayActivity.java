/*
 * Shows the schedules of one day for a user or group, and lets the user delete an entry, open one
 * for editing, create one, jump to today or go back to the month or week view. Each fetch or
 * delete builds a request, calls startNetAccess with a status id, and the same id routes the work
 * through doNetAccess to getSchedule or deleteSchedule. Those two pick the provider API from the
 * folder URL, and postNetAccess then acts on the reply. State is shared with other screens through
 * the global objects "ScheduleList", "ScheduleIndexMap" and "ScheduleGroupList", and back
 * navigation hands dates to the caller as an activity result.
 */
package jp.selrerex.android.ui;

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

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import jp.selrerex.android.data.file.FolderInfo;
import jp.selrerex.android.data.file.ScheduleIndex;
import jp.selrerex.android.data.file.ScheduleParams;
import jp.selrerex.android.data.file.ScheduleViewMode;
import jp.selrerex.android.res.DrawableRes2;
import jp.selrerex.android.res.IdRes;
import jp.selrerex.android.res.LayoutIds;
import jp.selrerex.android.res.StringRes2;
import jp.selrerex.android.ui.view.ActionItem;
import jp.selrerex.android.ui.view.ActionListener;
import jp.selrerex.android.ui.view.ToolbarActionListener;
import jp.selrerex.android.ui.view.DeleteButtonListener;
import jp.selrerex.android.ui.view.PaddingView;
import jp.selrerex.android.ui.view.ScheduleListAdapter;
import jp.selrerex.android.ui.view.SwipeGestureListener;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.calendar.CalendarDay;
import jp.selrerex.common.data.calendar.CalendarType;
import jp.selrerex.common.data.calendar.DateUtil;
import jp.selrerex.common.data.calendar.GroupMember;
import jp.selrerex.common.data.calendar.RabbitDataAccess;
import jp.selrerex.common.data.calendar.ScheduleDeleteRequest;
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
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.NetAccessException;
import jp.selrerex.common.exception.ServerException;

/**
 * スケジュールの照会、作成、編集のアクションを実行する。
 * 
 * 
 */
public class CalendarDayActivity extends TimerBaseActivity {

	// intent用のキー定義
	public static final String SCHEDULES_DATA_KEY = "SchedulesDayData";
	public static final String CALENDAR_TYPE_KEY = "CalendarType";
	public static final String ACTION_KEY = "Action";
	public static final String USER_ID_KEY = "UserId";
	public static final String GROUP_ID_KEY = "GroupId";
	public static final String SCHEDULE_VIEWMODE_KEY = "ScheduleViewMode";

	/**
	 * Values for show(int): SHOW_NEXT moves one day forward, and any other value moves one day
	 * back.
	 */
	private static final int SHOW_PREVIOUS = 1;
	private static final int SHOW_NEXT = 2;

	/**
	 * Status ids passed to startNetAccess. doNetAccess and postNetAccess both branch on them, so
	 * each id must be paired with a request of the matching type.
	 */
	public static final int STATUS_GET_SCHEDULE_MONTH = 10;
	public static final int STATUS_GET_SCHEDULE_DAY = 20;
	public static final int STATUS_GET_SHCEDULE_DAY_WITH_EDIT = 25;
	public static final int STATUS_GET_SCHEDULE_WEEK = 30;
	public static final int STATUS_DELETE_SCHEDULE = 50;

	/**
	 * Request code used when starting ScheduleEditActivity, checked again in onActivityResult.
	 */
	public static final int RESULT_FOR_SCHEDULE_EDIT = 10;

	public static final String RESULT_FOCUSED_DAY = "ResultFocusedDay";
	public static final String RESULT_TARGET_DAY = "ResultTargetDay";

	private CalendarType mCalendarType;
	private FolderInfo mAction;

	/**
	 * Starts as true and, for a weekly caller, is replaced by the group member's editable flag. It
	 * is passed to the list adapter and to the edit screen.
	 */
	private boolean mEditable;

	private String mUserId;
	private String mGroupId;
	private ScheduleViewMode mScheduleViewmode = ScheduleViewMode.SCHEDULE_VIEWMODE_GROUP;

	ListView mListView;
	ScheduleListAdapter mAdapter;
	private TextView mDayLabelView;
	private TextView mEmptyView;

	CalendarDay mDayData;
	ScheduleItem mSelectedData;
	Calendar mTargetDate;
	/**
	 * Set to true only when a full day fetch (STATUS_GET_SCHEDULE_DAY) has completed. While it is
	 * false, tapping an item fetches the day again before the edit screen opens.
	 */
	boolean mHasDayData = false;

	/**
	 * mFocusedDate is the day the user came from. mGetDate is the date of the request in flight,
	 * and postNetAccess copies it into mTargetDate or into the result intent.
	 */
	private Calendar mFocusedDate;
	private Calendar mGetDate;

	private ScheduleIndex mScheduleIndex;

	/*
	 * (非 Javadoc)
	 * 
	 * @see jp.selrerex.android.ui.TimerBaseActivity#doNetAccess(int,
	 * jp.selrerex.common.data.ApiRequest)
	 */
	@Override
	protected ApiResponse doNetAccess(int id, ApiRequest req)
			throws NetAccessException {
		// The four fetch statuses share one path and differ only in the request they carry and in
		// how postNetAccess handles the reply.
		switch (id) {
		case STATUS_GET_SCHEDULE_MONTH:
		case STATUS_GET_SHCEDULE_DAY_WITH_EDIT:
		case STATUS_GET_SCHEDULE_DAY:
		case STATUS_GET_SCHEDULE_WEEK:
			return getSchedule((ScheduleRequest) req);
		case STATUS_DELETE_SCHEDULE:
			return deleteSchedule((ScheduleDeleteRequest) req);
		default:
			return super.doNetAccess(id, req);
		}
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see jp.selrerex.android.ui.TimerBaseActivity#postNetAccess(int,
	 * jp.selrerex.common.data.ApiResponse)
	 */
	@Override
	protected boolean postNetAccess(int requestId, ApiResponse res) {
		// When the base class rejects the response, the method returns false and skips all
		// handling here.
		if (!super.postNetAccess(requestId, res)) {
			return false;
		}

		// A polling response returns early and leaves the progress dialog open, so the request is
		// still treated as pending.
		if (existPollingResponse(res)) {
			return true;
		}

		Intent intent = null;
		ScheduleResponse scheduleRes = null;
		switch (requestId) {
		case STATUS_GET_SCHEDULE_MONTH:
		case STATUS_GET_SCHEDULE_WEEK:
			scheduleRes = (ScheduleResponse) res;
			intent = new Intent();
			intent.putExtra(RESULT_TARGET_DAY, mGetDate);
			intent.putExtra(RESULT_FOCUSED_DAY, mFocusedDate);
			// The reply is stored globally for the calling screen. For monthly, the day index is
			// also rebuilt from this user's days so later getDayData lookups see the new data.
			setGlobalObject("ScheduleList", scheduleRes);
			if (mCalendarType == CalendarType.MONTHLY) {
				List<CalendarDay> calendars = DateUtil
						.getUserCalendar(scheduleRes.getCalendar(), mUserId);
				getScheduleIndex().createScheduleIndexMap(calendars);
			}
			setResult(RESULT_OK, intent);
			break;
		case STATUS_GET_SCHEDULE_DAY:
		case STATUS_GET_SHCEDULE_DAY_WITH_EDIT:
			scheduleRes = (ScheduleResponse) res;
			List<UserCalendar> uc = scheduleRes.getCalendar();
			// A day request yields a single day, so the first day of the first user calendar is
			// taken.
			mDayData = uc.get(0).getCalendar()
					.get(0);
			mTargetDate = mGetDate;
			ScheduleItem retry = null;
			// A plain day fetch redraws the list. The edit variant instead looks for the tapped
			// schedule by ID in the fresh data and opens it. If the ID is gone, nothing happens
			// and mHasDayData stays false.
			if (requestId == STATUS_GET_SCHEDULE_DAY) {
				mHasDayData = true;
				initContentDayView();
			} else {
				// getDataをして、retryのデータがあれば編集画面遷移、なければ何もしない
				for (ScheduleItem item : mDayData.getSchedulesData()) {
					if (item.getScheduleID().equals(
							mSelectedData.getScheduleID())) {
						retry = item;
						break;
					}
				}
				if (retry != null) {
					Log.d(this.getClass().getSimpleName(),
							"getData & showScheduleEdit");
					showScheduleEdit(retry);
				}
			}
			break;
		case STATUS_DELETE_SCHEDULE:
			scheduleRes = (ScheduleResponse) res;
			// After a delete, the server returns the whole range again. The global list and the
			// index are refreshed, and the current day is read back from the index.
			setGlobalObject("ScheduleList", scheduleRes);
			List<CalendarDay> userCal = DateUtil.getUserCalendar(
					scheduleRes.getCalendar(), mUserId);
			getScheduleIndex().createScheduleIndexMap(userCal);
			mDayData = getScheduleIndex().getDayData(mTargetDate);
			break;
		default:
			// 何もしない
			break;
		}
		dismissNetDialog();

		switch (requestId) {
		case STATUS_GET_SCHEDULE_MONTH:
		case STATUS_GET_SCHEDULE_WEEK:
			finish();
			break;
		case STATUS_DELETE_SCHEDULE:
			// A day missing from the index, or marked isMore, is fetched in full. The fetch is
			// posted to the handler so it starts after dismissNetDialog above has run.
			if (mDayData == null || mDayData.isMore()) {
				mHandler.post(new Runnable() {

					public void run() {
						doGetScheduleDay(mTargetDate, STATUS_GET_SCHEDULE_DAY);
					}
				});
			} else {
				initContentDayView();
			}
			break;
		default:
			// 何もしない
			break;
		}
		return true;
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see android.app.Activity#onActivityResult(int, int,
	 * android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case RESULT_FOR_SCHEDULE_EDIT:
			if (resultCode != RESULT_OK) {
				break;
			}
			// After an edit, the day is read again from the shared index. If that day is missing or partial,
			// the full day is fetched.
			mDayData = getScheduleIndex().getDayData(mTargetDate);
			if (mDayData == null || mDayData.isMore()) {
				doGetScheduleDay(mTargetDate, STATUS_GET_SCHEDULE_DAY);
			} else {
				initContentDayView();
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * バックボタン
	 */
	@Override
	protected boolean onBackActionFired() {
		// Same logic as the back key in onKeyDown, except that this path ends by calling
		// super.onBackActionFired() instead of finish().
		Calendar hint = null;
		CalendarDay data = null;
		if (getScheduleIndex() != null) {
			data = getScheduleIndex().getDayData(mTargetDate);
		}
		if (data != null) {
			// On a tablet with monthly type, the month is fetched again, and the month-fetch reply
			// sets the result and finishes.
			if (isTablet() && mCalendarType == CalendarType.MONTHLY) {
				doGetScheduleMonth(mTargetDate);
				return false;
			}
			hint = (Calendar) mTargetDate.clone();
			if (mCalendarType == CalendarType.MONTHLY) {
				// The hint is the first day of the period. For monthly, a target of the 17th
				// becomes the 1st. For weekly, DAY_OF_WEEK runs from 1 for Sunday, so a Wednesday
				// (4) moves back 3 days to that week's Sunday.
				hint.set(Calendar.DAY_OF_MONTH, 1);
			} else {
				hint.add(Calendar.DAY_OF_MONTH, -(hint
						.get(Calendar.DAY_OF_WEEK) - 1));
			}
			Intent intent = new Intent();
			intent.putExtra(RESULT_FOCUSED_DAY, mTargetDate);
			intent.putExtra(RESULT_TARGET_DAY, hint);
			setResult(RESULT_OK, intent);
			return super.onBackActionFired();
		}
		// When the day is not in the index, the month or week is fetched first, and postNetAccess
		// then sets the result and finishes. Returning false keeps the screen open meanwhile.
		if (mCalendarType == CalendarType.MONTHLY) {
			doGetScheduleMonth(mTargetDate);
		} else {
			doGetScheduleWeek(mTargetDate);
		}
		return false;
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see
	 * jp.selrerex.android.ui.TimerBaseActivity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(LayoutIds.calendar_day);
		setInstanceDataName();

		// デフォルト値
		mEditable = true;

		// extraデータを取得
		Intent intent = getIntent();
		mDayData = (CalendarDay) intent
				.getSerializableExtra(SCHEDULES_DATA_KEY);
		mCalendarType = (CalendarType) intent
				.getSerializableExtra(CALENDAR_TYPE_KEY);
		mAction = (FolderInfo) intent.getSerializableExtra(ACTION_KEY);
		mScheduleViewmode = (ScheduleViewMode) intent
				.getSerializableExtra(SCHEDULE_VIEWMODE_KEY);
		// A caller that sends no view mode gets group mode, which also controls the New toolbar
		// button and how week requests are addressed.
		if (mScheduleViewmode == null) {
			mScheduleViewmode = ScheduleViewMode.SCHEDULE_VIEWMODE_GROUP;
		}

		// Weekly callers name the user and group. Edit rights come from that group member when
		// ScheduleGroupUtil finds one. Otherwise the owner user from the group list is used with
		// an empty group id.
		if (mCalendarType == CalendarType.WEEKLY) {
			mUserId = intent.getStringExtra(USER_ID_KEY);
			mGroupId = intent.getStringExtra(GROUP_ID_KEY);
			GroupMember gm = ScheduleGroupUtil.getGroupMember(
					getScheduleGroupList(), mGroupId, mUserId);
			if (gm != null) {
				mEditable = gm.isEditable();
			}
		} else {
			mUserId = ScheduleGroupUtil.getOwnerUserId(getScheduleGroupList());
			mGroupId = "";
		}
		// The adapter starts with no data. initContentDayView fills it once the views below exist.
		mAdapter = new ScheduleListAdapter(this, null, mEditable,
				getScaleLevel());
		mAdapter.setOnDeleteButtonListener(new DeleteButtonListener() {

			public void onClick(ScheduleItem data) {
				doDeleteSchedule(data);
			}
		});
		mDayLabelView = (TextView) findViewById(IdRes.CalendarDay_Name);

		mEmptyView = (TextView) findViewById(IdRes.CalendarDay_EmptyView);
		mEmptyView.setText(getString(StringRes2.Schedule_NoData));
		mEmptyView.setTag(getString(StringRes2.Scalable));

		final GestureDetector detector = new GestureDetector(
				new SwipeGestureListener());

		mListView = (ListView) findViewById(IdRes.CalendarDay_ListView);
		// The footer only adds padding. Passing false keeps it from being selected.
		mListView.addFooterView(new PaddingView(this), null, false);
		mListView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// When the gesture detector consumes the event, the row under the touch point is
				// marked as deletable and the event is consumed. Otherwise the list gets normal
				// touch handling.
				if (detector.onTouchEvent(event)) {
					int position = mListView.pointToPosition((int) event.getX(),
							(int) event.getY());
					if (position != ListView.INVALID_POSITION) {
						mAdapter.setItemCanDelete(position);
					}
					return true;
				} else {
					return false;
				}
			}

		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				ScheduleItem data = (ScheduleItem) mAdapter.getItem(position);
				// Items that are not visible ignore taps.
				if(!data.isVisible()) {
					return;
				}
				if (mHasDayData) {
					showScheduleEdit(data);
				} else {
					mSelectedData = data;
					doGetScheduleDay(mTargetDate,
							STATUS_GET_SHCEDULE_DAY_WITH_EDIT);
				}
			}
		});
		// This must come after mDayLabelView and mAdapter are assigned, because initContentDayView
		// writes to both.
		initContentDayView();
		mListView.setAdapter(mAdapter);
		mListView.setEmptyView(mEmptyView);

		// メニュー
		prepareMenuActionSheet();

		// Toolbar
		setToolbarItem();
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Mirrors onBackActionFired. It always returns true, so the default back behaviour never
		// runs here and the screen closes only through finish() here or after a month or week
		// fetch.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			Calendar hint = null;
			CalendarDay data = null;
			if (getScheduleIndex() != null) {
				data = getScheduleIndex().getDayData(mTargetDate);
			}
			if (data != null) {
				if (isTablet() && mCalendarType == CalendarType.MONTHLY) {
					doGetScheduleMonth(mTargetDate);
				} else {
					hint = (Calendar) mTargetDate.clone();
					if (mCalendarType == CalendarType.MONTHLY) {
						hint.set(Calendar.DAY_OF_MONTH, 1);
					} else {
						hint.add(Calendar.DAY_OF_MONTH, -(hint
								.get(Calendar.DAY_OF_WEEK) - 1));
					}
					Intent intent = new Intent();
					intent.putExtra(RESULT_FOCUSED_DAY, mTargetDate);
					intent.putExtra(RESULT_TARGET_DAY, hint);
					setResult(RESULT_OK, intent);
					finish();
				}
				return true;
			}
			if (mCalendarType == CalendarType.MONTHLY) {
				doGetScheduleMonth(mTargetDate);
			} else {
				doGetScheduleWeek(mTargetDate);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see
	 * android.app.Activity#onRestoreInstanceState(android.os.Bundle)
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Restores the fields saved by onSaveInstanceState from the application object, keyed by
		// this class, and redraws. The target date is taken from the restored day.
		ScheduleParams sp = (ScheduleParams) mApplication
				.restoreInstance(getClass());
		if (sp != null) {
			mDayData = sp.getDayData();
			mTargetDate = mDayData.getDate();
			mCalendarType = sp.getCalendarType();
			mAction = sp.getAction();
			mUserId = sp.getUserId();
			mGroupId = sp.getGroupId();
			mEditable = sp.getEditable();
			initContentDayView();
		}
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see android.app.Activity#onSaveInstanceState(android.os.Bundle)
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// The day data and context are kept in the application object rather than in outState.
		ScheduleParams sp = new ScheduleParams();
		sp.setCalendarType(mCalendarType);
		sp.setDayData(mDayData);
		sp.setAction(mAction);
		sp.setUserId(mUserId);
		sp.setGroupId(mGroupId);
		sp.setEditable(mEditable);
		mApplication.saveInstance(getClass(), sp);
		super.onSaveInstanceState(outState);
	}

	/**
	 * The index is looked up once and cached. When no global "ScheduleIndexMap" exists, an empty
	 * index is used, so every getDayData call on it triggers a fetch.
	 */
	protected ScheduleIndex getScheduleIndex() {
		if (mScheduleIndex == null) {
			mScheduleIndex = (ScheduleIndex) getGlobalObject("ScheduleIndexMap");
			if (mScheduleIndex == null) {
				mScheduleIndex = new ScheduleIndex();
			}
		}
		return mScheduleIndex;
	}

	final void initContentDayView() {
		// mTargetDate always follows the displayed day. The title shows MONTH + 1 because Calendar
		// months start at 0.
		mTargetDate = mDayData.getDate();
		String title = getString(StringRes2.Calendar_DayName, mTargetDate
				.get(Calendar.YEAR), mTargetDate.get(Calendar.MONTH) + 1,
				mTargetDate.get(Calendar.DAY_OF_MONTH));
		mDayLabelView.setText(title);
		List<ScheduleItem> scheduleList = null;
		if (mDayData != null) {
			scheduleList = mDayData.getSchedulesData();
		}
		mAdapter.setScheduleDataList(scheduleList);
	}

	private ScheduleResponse deleteSchedule(ScheduleDeleteRequest req)
			throws HttpException, ServerException {
		// The folder URL chooses the backend: Exchange, Notes or the ScheduleService behind
		// RabbitDataAccess. Any other URL returns null.
		String url = mAction.getUrl();
		if (url.equals("Exchange.do")) {
			ExchangeApi api = getDataAccessInstance(ExchangeApi.class);
			return api.deleteSchedule(req);
		} else if (url.equals("Notes.do")) {
			NotesApi api = getDataAccessInstance(NotesApi.class);
			return api.deleteSchedule(req);
		} else if (url.equals("Rabbit.do")) {
			ScheduleService api = (ScheduleService) getDataAccessInstance(RabbitDataAccess.class);
			return api.deleteSchedule(req);
		}
		return null;
	}

	final void doDeleteSchedule(ScheduleItem sid) {
		String sessionId = getSessionId();
		int providerNo = mAction.getProviderNo();
		String folderId = mAction.getFolderId();
		String scheduleId = sid.getScheduleID();
		// The delete request carries the start date of the range stored in "ScheduleList" and the
		// current calendar type, so the server can return that whole range again for postNetAccess
		// to re-index.
		Calendar date = getBaseDate();
		ScheduleDeleteRequest req = new ScheduleDeleteRequest(sessionId,
				providerNo, folderId, date, mCalendarType, scheduleId);
		req.setUserID(mUserId);
		req.setGroupID(mGroupId);

		showNetDialog(getString(StringRes2.NetDialog_DeleteSchedule));
		startNetAccess(STATUS_DELETE_SCHEDULE, req);
	}

	final void doGetScheduleDay(Calendar date, int requestCode) {
		// Recorded so postNetAccess can make this date the new mTargetDate once the reply arrives.
		// The request code decides whether the list is redrawn or an edit screen is opened.
		mGetDate = date;
		String sId = getSessionId();
		int providerNo = mAction.getProviderNo();
		String folderId = mAction.getFolderId();
		ScheduleRequest req = new ScheduleRequest(sId, providerNo, folderId,
				date, CalendarType.DAILY);
		req.setUserID(mUserId);
		// A null group id is not sent. Monthly callers use an empty string, which is sent.
		if (mGroupId != null) {
			req.setGroupID(mGroupId);
		}
		req.setStart("first");
		showNetDialog(getString(StringRes2.NetDialog_GetSchedule_Day));
		startNetAccess(requestCode, req);
	}

	private void show(int amount) {
		// Works on a copy so mTargetDate moves only when the new day is shown. A cached day that
		// is complete is shown at once, and a missing or partial day is fetched.
		Calendar date = (Calendar) mTargetDate.clone();
		mHasDayData = false;
		date.add(Calendar.DAY_OF_MONTH, (amount == SHOW_NEXT) ? 1 : -1);
		CalendarDay data = getScheduleIndex().getDayData(date);
		if (data != null) {
			mDayData = data;
			if (!mDayData.isMore()) {
				initContentDayView();
				return;
			}
		}
		doGetScheduleDay(date, STATUS_GET_SCHEDULE_DAY);
	}

	final void showScheduleEdit(ScheduleItem retry) {
		Intent intent = new Intent(CalendarDayActivity.this,
				ScheduleEditActivity.class);

		ScheduleItem data = retry;
		// A null item means a new schedule. It starts at the target date with the hour set to 0
		// and the other time fields unchanged, and ends one hour later. For example, 10:30 becomes
		// 0:30 to 1:30.
		if (data == null) {
			Calendar startDate = (Calendar) mTargetDate.clone();
			startDate.set(Calendar.HOUR_OF_DAY, 0);
			Calendar endDate = (Calendar) startDate.clone();
			endDate.add(Calendar.HOUR_OF_DAY, 1);
			data = new ScheduleItem();
			data.setBegin(startDate);
			data.setEnd(endDate);
		}

		intent.putExtra("CalendarType", mCalendarType);
		intent.putExtra("Action", mAction);
		intent.putExtra("User", mUserId);
		intent.putExtra("Group", mGroupId);
		intent.putExtra("DateCalendar", mTargetDate);
		intent.putExtra("Editable", mEditable);

		if (data != null) {
			intent.putExtra("SchedulesData", data);
		}
		// The result comes back in onActivityResult under RESULT_FOR_SCHEDULE_EDIT.
		startActivityForResult(intent, RESULT_FOR_SCHEDULE_EDIT);
	}

	private Calendar getBaseDate() {
		// Requires "ScheduleList" to be set. It uses the response's start date, or falls back to
		// the date of the first day of the first user calendar.
		ScheduleResponse sres = (ScheduleResponse) getGlobalObject("ScheduleList");
		Calendar base = sres.getStartdate();
		if(base != null) {
			return base;
		}
		List<UserCalendar> ucl = sres.getCalendar();
		CalendarDay cd = ucl.get(0).getCalendar().get(0);
		return cd.getDate();
	}

	private ScheduleResponse getSchedule(ScheduleRequest req)
			throws HttpException, ServerException {
		// Uses the same URL-to-backend choice as deleteSchedule, and also returns null for an
		// unknown URL.
		String url = mAction.getUrl();
		if (url.equals("Exchange.do")) {
			ExchangeApi api = getDataAccessInstance(ExchangeApi.class);
			return api.getSchedule(req);
		} else if (url.equals("Notes.do")) {
			NotesApi api = getDataAccessInstance(NotesApi.class);
			return api.getSchedule(req);
		} else if (url.equals("Rabbit.do")) {
			ScheduleService api = (ScheduleService) getDataAccessInstance(RabbitDataAccess.class);
			return api.getSchedule(req);
		}
		return null;
	}

	private List<ScheduleGroup> getScheduleGroupList() {
		List<ScheduleGroup> scheduleGroupList = null;
		// Returns null when no group list has been stored, and ScheduleGroupUtil receives that
		// null.
		ScheduleGroupList sgl = (ScheduleGroupList) getGlobalObject("ScheduleGroupList");
		if (sgl != null) {
			scheduleGroupList = sgl.getGroup();
		}
		return scheduleGroupList;
	}

	/**
	 * ターゲット月のスケジュールを取得する。
	 * 
	 * @param toDate
	 *            フォーカス日
	 */
	private void doGetScheduleMonth(Calendar toDate) {

		// The focused day is kept for the result intent, and the request starts on the 1st of its
		// month.
		mFocusedDate = toDate;
		Calendar firstDate = (Calendar) toDate.clone();
		firstDate.set(Calendar.DAY_OF_MONTH, 1);
		mGetDate = firstDate;
		String sId = getSessionId();
		int providerNo = mAction.getProviderNo();
		String folderId = mAction.getFolderId();
		ScheduleRequest req = new ScheduleRequest(sId, providerNo, folderId,
				mGetDate, CalendarType.MONTHLY);
		req.setUserID(mUserId);
		req.setStart("first");
		showNetDialog(getString(StringRes2.NetDialog_GetSchedule_Month));
		startNetAccess(STATUS_GET_SCHEDULE_MONTH, req);
	}

	/**
	 * フォーカス日の週のスケジュールを取得する。
	 * 
	 * @param toDate
	 *            フォーカス日
	 */
	private void doGetScheduleWeek(Calendar toDate) {

		mFocusedDate = toDate;
		Calendar firstDate = (Calendar) toDate.clone();
		// Moves back to the Sunday that starts the week. Group view sends only the group id, and
		// other modes send only the user id.
		firstDate.add(Calendar.DAY_OF_MONTH, -(firstDate
				.get(Calendar.DAY_OF_WEEK) - 1));
		mGetDate = firstDate;
		String sId = getSessionId();
		int providerNo = mAction.getProviderNo();
		String folderId = mAction.getFolderId();
		ScheduleRequest req = new ScheduleRequest(sId, providerNo, folderId,
				mGetDate, CalendarType.WEEKLY);
		if (isGroupViewMode()) {
			req.setGroupID(mGroupId);
		} else {
			req.setUserID(mUserId);
		}
		req.setStart("first");
		showNetDialog(getString(StringRes2.NetDialog_GetSchedule_Week));
		startNetAccess(STATUS_GET_SCHEDULE_WEEK, req);
	}

	/**
	 * グループで表示しているかを判断する。
	 * 
	 * @return グループ表示ならtrue
	 */
	private boolean isGroupViewMode() {
		return mScheduleViewmode
				.equals(ScheduleViewMode.SCHEDULE_VIEWMODE_GROUP);
	}

	/**
	 * メンバーで表示しているかを判断する。
	 * 
	 * @return メンバー表示ならtrue
	 */
	@SuppressWarnings("unused")
	private boolean isMemberViewMode() {
		return mScheduleViewmode
				.equals(ScheduleViewMode.SCHEDULE_VIEWMODE_MEMBER);
	}

	private void prepareMenuActionSheet() {
		List<ActionItem> actions = new ArrayList<ActionItem>(1);

		ActionItem today = new ActionItem(
				getString(StringRes2.Calendar_ActionToday));
		today.setActinListener(new ActionListener() {

			public void onActionFired() {
				// Shows today's day data from the index when it is complete, and otherwise fetches
				// it. Unlike show(int), this does not reset mHasDayData.
				Calendar date = DateUtil.getBaseDate(3);
				CalendarDay data = getScheduleIndex().getDayData(date);
				if (data != null) {
					mDayData = data;
					if (!mDayData.isMore()) {
						initContentDayView();
						return;
					}
				}
				doGetScheduleDay(date, STATUS_GET_SCHEDULE_DAY);
			}
		});
		actions.add(today);
		setMenuActionSheetItem(actions);
	}

	private void setToolbarItem() {
		// Three toolbar slots. The first two stay empty, and the third holds New only in group
		// view mode, where it opens the edit screen for a new one-hour schedule.
		ToolbarItem[] items = new ToolbarItem[3];
        items[0] = null;
        items[1] = null;
		if (isGroupViewMode()) {
			items[2] = new ToolbarItem("New", getResources().getDrawable(DrawableRes2.toolbar_ic_new));
			items[2].setActionListener(new ToolbarActionListener() {

				public void onActionFired() {
					showScheduleEdit(null);
				}
			});
		}
		addToolbarItems(items);
	}
}
