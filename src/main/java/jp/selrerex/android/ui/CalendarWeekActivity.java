/*
 * Shows one week of schedules for a group or a single member, and moves between weeks and to the
 * day and month screens. The loaded week lives in the static mData, which is filled from the
 * global "ScheduleList" object and cleared in finish(). Each fetch shows a network dialog, calls
 * startNetAccess with a STATUS_* id and a ScheduleRequest, and the reply comes back through
 * doNetAccess, getSchedule and internal_postNetAccess. A week request keeps the chosen group in
 * mTargetGroup and only copies it to mGroup when the reply arrives. Swipes, Alt+arrow keys and the
 * toolbar all lead to the same week, day and month requests.
 */
package jp.selrerex.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import jp.selrerex.android.R;
import jp.selrerex.android.data.file.FolderInfo;
import jp.selrerex.android.data.file.ScheduleIndex;
import jp.selrerex.android.data.file.ScheduleViewMode;
import jp.selrerex.android.data.file.ScheduleWeekState;
import jp.selrerex.android.ui.util.FontScale;
import jp.selrerex.android.ui.view.ActionItem;
import jp.selrerex.android.ui.view.ActionListener;
import jp.selrerex.android.ui.view.CalendarWeekAdapter;
import jp.selrerex.android.ui.view.FlingGestureListener;
import jp.selrerex.android.ui.view.OnItemSelectListener;
import jp.selrerex.android.ui.view.PaddingView;
import jp.selrerex.android.ui.view.ScheduleListAdapter;
import jp.selrerex.android.ui.view.SwipePerformer;
import jp.selrerex.android.ui.view.ToolbarActionListener;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.calendar.CalendarDay;
import jp.selrerex.common.data.calendar.CalendarType;
import jp.selrerex.common.data.calendar.DateUtil;
import jp.selrerex.common.data.calendar.RabbitDataAccess;
import jp.selrerex.common.data.calendar.ScheduleGroup;
import jp.selrerex.common.data.calendar.ScheduleGroupList;
import jp.selrerex.common.data.calendar.ScheduleGroupUtil;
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
 * カレンダー 週間表示画面
 */
public class CalendarWeekActivity extends TimerBaseActivity {

	/** 月を取得する */
	public static final int STATUS_GET_SCHEDULE_MONTH = 10;
	/** 日を取得する */
	public static final int STATUS_GET_SCHEDULE_DAY = 20;
	/** 週を取得する */
	public static final int STATUS_GET_SCHEDULE_WEEK = 30;
	/** 日を表示 */
	public static final int RESULT_FOR_SCHEDULE_DAY = 100;
	/** グループ選択表示 */
	public static final int RESULT_FOR_CALENDAR_GROUP = 200;
	/** グループIndexのキー */
	public static final String GROUP_INDEX_KEY = "ScheduleGroupIndex";
	/** 表示モードのキー */
	public static final String SCHEDULE_VIEWMODE_KEY = "ScheduleViewMode";
	/** 月表示からのフォーカス指定フラグのキー */
	public static final String FOCUS_MONTH_CHECK = "focus_month_check";
	/** フォーカスする曜日のキー */
	public static final String TARGET_DAY_OF_WEEK = "target_day_of_week";
	/** 週表示からの遷移フラグのキー */
	public static final String WEEK_CHECK = "week_check";
	/** フォーカス曜日のキー */
	public static final String WEEK_OF_DAY = "week_of_day";
	/** 週の位置のキー */
	public static final String WEEK_POSITION = "week_position";
	
	/** 次へ */
	protected static final int SHOW_NEXT = 2;
	/** 前へ */
	protected static final int SHOW_PREVIOUS = 1;

	/** 最後に取得した週間スケジュール */
	private static ScheduleResponse mData;

	/** スケジュールグループ */
	protected ScheduleGroup mGroup;
	
	/** ターゲットグループ */
	protected ScheduleGroup mTargetGroup;

	/** 表示モード */
	protected ScheduleViewMode mScheduleViewmode = ScheduleViewMode.SCHEDULE_VIEWMODE_GROUP;

	/** TAG */
	protected String TAG = "CalendarWeekActivity";

	/** フリックジェスチャー処理 */
	public GestureDetector mFlickDetector;
	/** 週カレンダーアダプター */
	public CalendarWeekAdapter mWeekAdapter;
	/** スケジュール配列 */
	protected ScheduleListAdapter mScheduleAdapter;
	/** 週カレンダーの年月表示ＴＸ */
	protected TextView mWeekLabel;
	/** 週カレンダーの日付ラベルグループ */
	protected ViewGroup mDayLabelContainer;
	/** ユーザのグループコンテナビュー */
	protected ViewGroup mWeekListContainer;
	/** スケジュールリストビュー */
	protected ListView mScheduleListView;
	/** 空ビュー */
	protected TextView mEmptyView;

	/** 現在選択した日付 */
	protected Calendar mCurrentDate;
	/** 前回処理した月の日付 */
	protected Calendar mTargetMonth;
	/** 現在横向きの向きはどうか */
	protected boolean mOrientationHorizontal;
	/** 今日セット */
	protected boolean mNeedFocusToday = false;

	/** フォーカス日の曜日 */
	protected int mFocusOfWeek = 0;
	/** フォーカスの週の位置 */
	protected int mFocusPosition = 0;
	/** フォーカス日変更フラッグ */
	protected boolean mFocusCheck = false;

	/** 月から戻ってきたフラッグ */
	protected boolean mFocusMonthCheck = false;


	/**
	 * カレンダー月のスケジュールを取得する
	 */
	final void doGetScheduleMonth() {
		// リクエスト作成
		mTargetMonth = getTargetMonth();
		// リクエスト作成
		String sessionId = getSessionId();
		// mData must already hold a week here; its provider number and folder id are reused so the
		// month request goes to the same backend and folder as the week on screen.
		int providerNo = mData.getProviderNo();
		String url = mData.getFolderId();
		// The user id comes from the group list as a whole, not from mGroup, so the month view is
		// always asked for the owner's calendar.
		String userId = ScheduleGroupUtil.getOwnerUserId(getScheduleGroup());
		ScheduleRequest param = new ScheduleRequest(sessionId, providerNo, url, mTargetMonth, CalendarType.MONTHLY);
		param.setUserID(userId);	// ログインユーザ
		param.setStart("first");	// 取得開始位置

		// ネットダイアログ表示。
		String dialogMsg = getString(R.string.NetDialog_GetSchedule_Month);
		showNetDialog(dialogMsg);
		// mTargetMonth is saved before the request so internal_postNetAccess can pass the same
		// first-of-month date to the month screen.
		startNetAccess(STATUS_GET_SCHEDULE_MONTH, param);
	}

	/**
	 * カレンダー週のスケジュールを取得する
	 */
	final void doGetScheduleWeek(Calendar date, ScheduleGroup group) {
		// リクエスト作成
		mTargetGroup = group;
		// リクエスト作成
		String sessionId = getSessionId();
		// mTargetGroup holds the requested group only until the reply, so a failed request leaves
		// mGroup and the shown week unchanged.
		int providerNo = mData.getProviderNo();
		String url = mData.getFolderId();
		ScheduleRequest param = new ScheduleRequest(sessionId, providerNo, url, date, CalendarType.WEEKLY);
		// Group mode asks for the whole group by id; member mode asks only for the user whose row
		// the week adapter has current; any other mode sets neither id.
		if (isGroupViewMode()) {
			param.setGroupID(mTargetGroup.getGroupID());
		} else if (isMemberViewMode()) {
			param.setUserID(mWeekAdapter.getCurrentUserCalendar().getUserID());
		}
		param.setStart("first");	// 取得開始位置

		// ネットダイアログ表示。
		String dialogMsg = getString(R.string.NetDialog_GetSchedule_Week);
		showNetDialog(dialogMsg);
		startNetAccess(STATUS_GET_SCHEDULE_WEEK, param);

	}

	/**
	 * スケジュールをサービスから取得する
	 * @param request リクエスト
	 * @return 取得スケジュール
	 */
	private ScheduleResponse getSchedule(ScheduleRequest request) throws HttpException, ServerException {
		ScheduleResponse response = null;
		// The backend is chosen by matching mData.getUrl() exactly against three names; any other
		// value skips every branch and the method returns null.
		String ptn = mData.getUrl();
		if (ptn.equals("Exchange.do")) {
			// Exchange スケジュール一覧 API
			ExchangeApi provider = getDataAccessInstance(ExchangeApi.class);
			response = provider.getSchedule(request);
		} else if (ptn.equals("Notes.do")) {
			// Notes スケジュール一覧 API
			NotesApi provider = getDataAccessInstance(NotesApi.class);
			response = provider.getSchedule(request);
		} else if (ptn.equals("Rabbit.do")) {
			// ラビット スケジュール一覧 API
			ScheduleService service = (ScheduleService) getDataAccessInstance(RabbitDataAccess.class);
			response = service.getSchedule(request);
		}
		return response;
	}

	/**
	 * グループリストを取得する
	 * @return グループリスト
	 */
	private List<ScheduleGroup> getScheduleGroup() {
		// The group list is read from the global "ScheduleGroupList" object each time; null is
		// returned when that object is absent.
		ScheduleGroupList list = (ScheduleGroupList) getGlobalObject("ScheduleGroupList");
		if (list != null) {
			return list.getGroup();
		}
		return null;
	}

	/**
	 * 処理対象の月を取得する
	 * @return カレンダー（毎月１日）
	 */
	private Calendar getTargetMonth() {
		// With no selected date, the first day of the first user's week is used; the clone keeps
		// mCurrentDate itself unchanged, e.g. a selection of the 17th gives a new Calendar for the
		// 1st of that month.
		Calendar selCal = (mCurrentDate !=null) ? mCurrentDate :
			mData.getCalendar().get(0).getCalendar().get(0).getDate();
		Calendar targetMonth = (Calendar) selCal.clone();
		targetMonth.set(Calendar.DAY_OF_MONTH, 1);
		return targetMonth;
	}

	/**
	 * 処理対象の週を取得する
	 * @return カレンダー
	 */
	final Calendar getTargetWeek() {
		Calendar selCal = (mCurrentDate !=null) ? mCurrentDate :
			mData.getCalendar().get(0).getCalendar().get(0).getDate();
		Calendar targetWeek = (Calendar) selCal.clone();
		// DAY_OF_WEEK is 1 for Sunday, so subtracting one gives the days since Sunday; for a
		// Wednesday (4) the value is 3 and the date moves back three days to Sunday, while a
		// Sunday gives 0 and is left as it is.
		int dayofWeek = targetWeek.get(Calendar.DAY_OF_WEEK) - 1;
		if (dayofWeek != 0) {
			targetWeek.add(Calendar.DATE, -dayofWeek);
		}
		return targetWeek;
	}

	/**
	 * グループモードを確認する
	 * @return true:グループモード
	 */
	private boolean isGroupViewMode() {
		return mScheduleViewmode.equals(ScheduleViewMode.SCHEDULE_VIEWMODE_GROUP);
	}
	
	/**
	 * メンバーモードを確認する
	 * @return true:メンバーモード
	 */
	private boolean isMemberViewMode() {
		return mScheduleViewmode.equals(ScheduleViewMode.SCHEDULE_VIEWMODE_MEMBER);
	}
	

	@Override
	protected ApiResponse doNetAccess(int statusId,
	    ApiRequest param) throws NetAccessException {
		// All three schedule statuses share one service call; the status id only decides how
		// internal_postNetAccess handles the reply, and every other id goes to the base class.
		if (statusId == STATUS_GET_SCHEDULE_MONTH 
				|| statusId == STATUS_GET_SCHEDULE_DAY 
				|| statusId == STATUS_GET_SCHEDULE_WEEK) {
			return getSchedule((ScheduleRequest) param);
		}
		return super.doNetAccess(statusId, param);
	}

	/**
	 * カレンダーを表示する。
	 */
	protected void drawCalendar() {
		// The rows are rebuilt from scratch on each call, passing null as the convertView so the
		// adapter creates a new view for every user row.
		mWeekListContainer.removeAllViews();
		for(int i = 0, size = mWeekAdapter.getCount(); i < size; ++i) {
			View view = mWeekAdapter.getView(i, null, mWeekListContainer);
			mWeekListContainer.addView(view);
		}
		// In landscape an extra PaddingView is appended after the last row.
		if (mOrientationHorizontal) {
			mWeekListContainer.addView(new PaddingView(this));
		}
	}

	@Override
	public void finish() {
	    // mData is static, so it stays alive after the screen closes unless it is cleared here;
	    // the next instance then loads again from the global "ScheduleList".
	    super.finish();
	    // 最後に削除しておく
	    mData = null;
	}

	/**
	 * グループ名とインデックスを取得する
	 * @param index カレントグループのインデックス
	 * @return グループ
	 */
	protected ScheduleGroup getScheduleGroup(int index) {
		// The index comes from the intent or from the group chooser result and is used directly as
		// a list position.
		List<ScheduleGroup> groups = getScheduleGroup();
		return groups.get(index);
	}

	/**
	 * データ取得
	 * 
	 * @return the data
	 */
	public ScheduleResponse getScheduleResponse() {
		// The global object is read only when the static field is empty, so a week already held in
		// mData wins over the global copy.
		mData = (mData == null) ? (ScheduleResponse) getGlobalObject("ScheduleList") : mData;
		return mData;
	}

	/**
	 * 月ラベル・曜日ラベルを設定する
	 */
	protected void initLabel() {
		List<UserCalendar> data = mData.getCalendar();
		UserCalendar cal = data.get(0);
		// The header year and month come from the first day of the first user's week;
		// Calendar.MONTH is zero-based, hence the +1 (January is 0 and shows as 1).
		Calendar cdate = cal.getCalendar().get(0).getDate();
		String dispString = String.format(getString(R.string.Calendar_WeekName),
				cdate.get(Calendar.YEAR), cdate.get(Calendar.MONTH) + 1, mGroup.getName());
		mWeekLabel.setText(dispString);

		// 日付のラベル
		for (int i = 0; i < 7; i++) {
			// The loop expects at least seven days in the first user's calendar and seven TextView
			// children in the label container, one per weekday starting at index 0.
			CalendarDay dayData = cal.getCalendar().get(i);
			cdate = dayData.getDate();
			((TextView) mDayLabelContainer.getChildAt(i)).setText(Integer.toString(cdate.get(Calendar.DAY_OF_MONTH)));
		}
	}

	@Override
	protected void internal_onCreate() {

		// 画面作成
		setContentView(R.layout.calendar_week);

		this.setInstanceDataName();

		// The orientation is read once at creation; drawCalendar uses it to decide whether to
		// append the padding row.
		mOrientationHorizontal = (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
		Intent intent = getIntent();
		// mGroup must be set before initLabel and the week adapter are built, since both use its
		// name or the group itself.
		mGroup = getScheduleGroup(intent.getIntExtra(GROUP_INDEX_KEY, 0));
		mFocusMonthCheck = intent.getExtras().getBoolean(FOCUS_MONTH_CHECK, false);
		if (mFocusMonthCheck) {
			// The month screen sends a 1-based weekday, e.g. 1 for Sunday; subtracting one gives
			// the 0-based column the week adapter uses, and onResume applies it once.
			mFocusOfWeek = intent.getExtras().getInt(TARGET_DAY_OF_WEEK) - 1;
		}
		// A missing view mode extra falls back to group mode, the same as the field default.
		mScheduleViewmode = (ScheduleViewMode) intent.getSerializableExtra(SCHEDULE_VIEWMODE_KEY);
		if (mScheduleViewmode == null) {
			mScheduleViewmode = ScheduleViewMode.SCHEDULE_VIEWMODE_GROUP;
		}

		// ジェスチャー処理
		FlingGestureListener gestureListner = new FlingGestureListener();
		// A swipe in either direction goes through show(), so gestures, Alt+arrow keys and buttons
		// all request the next or previous week the same way.
		gestureListner.setOnPerform(new SwipePerformer() {

			@Override
			public void performNext() {
				if (isDebugMode()) {
					Log.v(TAG, "Flick next");
				}
				CalendarWeekActivity.this.show(SHOW_NEXT);
			}

			@Override
			public void performPrev() {
				if (isDebugMode()) {
					Log.v(TAG, "Flick previous");
				}
				CalendarWeekActivity.this.show(SHOW_PREVIOUS);
			}
		});

		mFlickDetector = new GestureDetector(gestureListner);
		// The same GestureDetector is handed to the adapter and to the touch listeners below, so a
		// flick over any part of the screen changes the week.
		mWeekAdapter = new CalendarWeekAdapter(this, mData.getCalendar(), mGroup, mFlickDetector);
		// 項目選択イベントハンドラ設定
		mWeekAdapter.setOnItemSelectListener(new OnItemSelectListener() {

			@Override
			public void onItemSelect(int weekNo, int dayOfWeek) {
				// mScheduleAdapter is created later in this method, but it is only read when a day
				// is tapped, after creation has finished.
				UserCalendar weekcal = (UserCalendar) mWeekAdapter.getItem(weekNo);
				if (weekcal != null) {
					CalendarDay dayData = weekcal.getCalendar().get(dayOfWeek);
					mScheduleAdapter.setScheduleDataList(dayData.getSchedulesData());
					// 現在選択した日付を保持
					mCurrentDate = dayData.getDate();
				}
			}
		});

		// ラベルを生成
		mWeekLabel = (TextView) findViewById(R.id.CalendarWeek_CalendarView).findViewById(R.id.CalendarWeek_Name);
		// These lookups need setContentView to have run first, and initLabel needs both mWeekLabel
		// and mDayLabelContainer set.
		mDayLabelContainer = (ViewGroup) findViewById(R.id.CalendarWeek_CalendarView).findViewById(R.id.CalendarWeek_DayLabelContainer);
		initLabel();

		mWeekListContainer = (ViewGroup) findViewById(R.id.CalendarWeek_CalendarView).findViewById(R.id.CalendarWeek_GroupContainerView);
		ScrollView view = (ScrollView) findViewById(R.id.CalendarWeek_CalendarView).findViewById(R.id.CalendarWeek_GroupScrollView);
		// The scroll view would otherwise consume horizontal moves; the detector sees each event
		// first and only a recognised fling is consumed.
		view.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (mFlickDetector.onTouchEvent(event)) {
					return true;
				}
				return false;
			}
		});
		mEmptyView = (TextView) findViewById(R.id.CalendarWeek_EmptyView);
		mEmptyView.setText(getString(R.string.Schedule_NoData));
		// Tapping the empty text still opens the day screen, so a day with no schedules can be
		// opened.
		mEmptyView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CalendarWeekActivity.this.showCalendarDay();
			}
		});
		// The calendar rows are drawn before the schedule list exists; the list stays empty until
		// a day is selected.
		drawCalendar();

		// 選択した日付をリストビューに表示
		mScheduleAdapter = new ScheduleListAdapter(this, null, false, FontScale.SMALL);
		mScheduleListView = (ListView) findViewById(R.id.CalendarWeek_ListView);
		mScheduleListView.setAdapter(mScheduleAdapter);
		mScheduleListView.setEmptyView(mEmptyView);
		// The list is kept out of focus so the week grid's focus and the Alt+arrow keys keep
		// working.
		mScheduleListView.setFocusable(false);
		mScheduleListView.setFocusableInTouchMode(false);
		mScheduleListView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (mFlickDetector.onTouchEvent(event)) {
					return true;
				}
				return false;
			}
		});

		mScheduleListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				CalendarWeekActivity.this.showCalendarDay();
			}
		});

		prepareMenuActionSheet();

		setToolbarItem();

		// The check is posted to the list view so it runs after creation finishes and the views
		// are attached.
		mScheduleListView.post(new Runnable() {

			@Override
			public void run() {
				existPollingResponse(CalendarWeekActivity.this.getScheduleResponse());
			}
		});
	}

	/**
	 * Handles a finished request by status id; in every path that reaches the end the network
	 * dialog is dismissed and true returned.
	 */
	protected boolean internal_postNetAccess(int statusId, ApiResponse result) {
		switch (statusId) {
		case STATUS_GET_SCHEDULE_MONTH:
			ScheduleResponse response = (ScheduleResponse) result;
			// Without calendar data nothing happens and the screen stays as it was.
			if (response.getCalendar() != null) {
				Intent intent = ((SelrerexApplication) getApplication()).createIntent(this,
						ActivityScreen.CALENDER_MONTH_ACTIVITY);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("TargetMonthCal", mTargetMonth);
				// The week position is the WEEK_OF_MONTH of the first shown day, so the month
				// screen can focus the same week row and weekday column.
				intent.putExtra("week_position", 
						mData.getCalendar().get(0).getCalendar().get(0).getDate().get(Calendar.WEEK_OF_MONTH));
				intent.putExtra("week_of_day", mWeekAdapter.getFocusDayOfWeek());
				intent.putExtra("week_check", true);
				// The month reply is put in the global "ScheduleList" before finish() clears the
				// static mData, so the month screen can read it.
				setGlobalObject("ScheduleList", response);
				startActivity(intent);
				this.finish();
			}
			break;
		case STATUS_GET_SCHEDULE_DAY:
			// ポーリング・レスポンスが存在する場合
			if (existPollingResponse(result))
				return true;

			// FolderInfoを生成
			FolderInfo folder = new FolderInfo(result);
			// ユーザのカレンダー
			UserCalendar weekCal = ((ScheduleResponse) result).getCalendar().get(0);
			// スケジュールデータ
			CalendarDay dayData = weekCal.getCalendar().get(0);
			// The reply holds one user's data; its first day is the requested day, sent to the day
			// screen together with the folder info built from the reply.
			Intent intent = new Intent(this, CalendarDayActivity.class);
			intent.putExtra("CalendarType", CalendarType.WEEKLY);
			intent.putExtra("Action", folder);
			intent.putExtra("SchedulesDayData", dayData);
			intent.putExtra("UserId", weekCal.getUserID());
			intent.putExtra("GroupId", mGroup.getGroupID());
			intent.putExtra("ScheduleViewMode", mScheduleViewmode);
			startActivityForResult(intent, RESULT_FOR_SCHEDULE_DAY);
			break;
		case STATUS_GET_SCHEDULE_WEEK:
			// スケジュールを最新化
			setScheduleResponse((ScheduleResponse) result);
			// Only now does the requested group become current, after the new week has been stored
			// by setScheduleResponse.
			mGroup = mTargetGroup;
			mTargetGroup = null;

			// ラベルを生成
			initLabel();

			// スケジュールをリセットする
			mScheduleAdapter.setScheduleDataList(null);
			mCurrentDate = null;

			// 描画
			int focusDay;
			// After the Today action the weekday of the base date from DateUtil is focused;
			// otherwise the focus stays on the same weekday column as before the move.
			if (mNeedFocusToday) {
				// 今日の日付
				Calendar today = DateUtil.getBaseDate(3);
				focusDay = today.get(Calendar.DAY_OF_WEEK) - 1;
			} else {
				focusDay = mWeekAdapter.getFocusDayOfWeek();
			}
			// The rows restart at the first user (position 0) with the chosen weekday focused.
			mWeekAdapter.setUserCalendarList(mData.getCalendar(), mGroup, 0, focusDay);
			drawCalendar();
		// The week case has no break, so after drawing it also goes on to existPollingResponse
		// like any other status.
		default:
			existPollingResponse(result);
		}
		dismissNetDialog();
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// When the day screen returns OK, the week is read again through getScheduleResponse and
		// redrawn with the selection cleared.
		if (requestCode == RESULT_FOR_SCHEDULE_DAY && resultCode == Activity.RESULT_OK) {
			mData = getScheduleResponse();
			// ラベルを生成
			initLabel();
			// スケジュールをリセットする
			mScheduleAdapter.setScheduleDataList(null);
			mCurrentDate = null;
			mWeekAdapter.setUserCalendarList(mData.getCalendar(), mGroup);
			drawCalendar();
		} else if (requestCode == RESULT_FOR_CALENDAR_GROUP && resultCode == Activity.RESULT_OK) {
			// A chosen group is loaded for the week already shown, not for the current week.
			int groupIndex = data.getIntExtra("Result_ScheduleGroupIndex", 0);
			mNeedFocusToday = false;
			doGetScheduleWeek(getTargetWeek(), getScheduleGroup(groupIndex));
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected boolean onBackActionFired() {
	    // グローバルの ScheduleIndex を破棄する。
	    setGlobalObject("ScheduleIndexMap", null);
	    // 最後に削除しておく
	    setGlobalObject("ScheduleList", null);
	    // Both globals are cleared before the base class handles the back action, so a later
	    // calendar screen does not reuse this week's list or index.
	    return super.onBackActionFired();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The schedule data is loaded into mData before internal_onCreate, which reads it straight
		// away for the adapter and labels.
		super.onCreate(savedInstanceState);
		// フィールドにセット
		getScheduleResponse();
		internal_onCreate();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// Alt is tested with a bitmask on the meta state, so Alt+Right and Alt+Left move a week
		// whichever Alt key is held.
		final boolean isAltPressed = (event.getMetaState() & KeyEvent.META_ALT_ON) != 0;
		if (isAltPressed) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				CalendarWeekActivity.this.show(SHOW_NEXT);
				handled = true;
				break;
			case KeyEvent.KEYCODE_DPAD_LEFT:
				CalendarWeekActivity.this.show(SHOW_PREVIOUS);
				handled = true;
				break;
			}

			if (handled) {
				return true;
			}
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			// バックキー押下時にはグローバルのScheduleIndexをクリアする
			setGlobalObject("ScheduleIndexMap", null);
			// 最後に削除しておく
			setGlobalObject("ScheduleList", null);
		}
		// Unhandled Alt keys and every non-Alt key, Back included, still reach the base class.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		// The group is restored from the store saved in onSaveInstanceState; if nothing was saved,
		// the screen is left as internal_onCreate built it.
		ScheduleWeekState instance = (ScheduleWeekState) mApplication.restoreInstance(this.getClass());
		if (instance != null) {
			// カレントのグループ
			mGroup = instance.getScheduleGroup();

			// スケジュールデータ
			mData = getScheduleResponse();
			// ラベルを生成
			initLabel();

			// スケジュールをリセットする
			mScheduleAdapter.setScheduleDataList(null);
			mCurrentDate = null;

			// 描画
			mWeekAdapter.setUserCalendarList(mData.getCalendar(), mGroup);
			drawCalendar();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// mFocusCheck is set just before the day screen opens, so on return the same week row and
		// weekday are focused again; each flag is cleared so it acts once.
		if (mFocusCheck) {
			mFocusCheck = false;
			mWeekAdapter.setFocus(mFocusPosition, mFocusOfWeek);
			mWeekAdapter.setUserCalendarList(getScheduleResponse().getCalendar(), mGroup, mFocusPosition, mFocusOfWeek);
		} else if (mFocusMonthCheck) {
			mFocusMonthCheck = false;
			mWeekAdapter.setFocus(0, mFocusOfWeek);
			mWeekAdapter.setUserCalendarList(getScheduleResponse().getCalendar(), mGroup, 0, mFocusOfWeek);
		} else {
			// With neither flag set, the views are not redrawn on resume.
			return;
		}
		drawCalendar();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {

		// カレントのグループ
		ScheduleWeekState instance = new ScheduleWeekState();
		// Only the current group is saved, and it goes to the application rather than into the
		// Bundle.
		instance.setScheduleGroup(mGroup);
		mApplication.saveInstance(this.getClass(), instance);

		super.onSaveInstanceState(outState);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches that reach the activity go through the same flick detector as the scroll and
		// list views.
		if (mFlickDetector.onTouchEvent(event)) {
			return true;
		}

		return super.onTouchEvent(event);
	}

	@Override
	protected boolean postNetAccess(int statusId, ApiResponse result) {
		// If the base class rejects the result, the screen-specific handling is skipped.
		if (!super.postNetAccess(statusId, result)) {
			return false;
		}
		return internal_postNetAccess(statusId, result);
	}

	/**
	 * アクションシート登録
	 */
	protected void prepareMenuActionSheet() {
		List<ActionItem> items = new ArrayList<ActionItem>(1);

		ActionItem item = new ActionItem(getString(R.string.Calendar_ActionToday));
		item.setActinListener(new ActionListener() {

			@Override
			public void onActionFired() {

				// Today action: if the shown week already starts on the base date, only the focus
				// moves and no request is sent.
				Calendar targetDate = getTargetWeek();
				// 今週の開始日
				Calendar baseDate = DateUtil.getBaseDate(2);
				// Calendar.equals compares the instant and the calendar settings, so the two dates
				// must match exactly for the shortcut to apply.
				if (baseDate.equals(targetDate)) {
					// 今日の曜日
					int dayOfWeek = DateUtil.getBaseDate(3).get(Calendar.DAY_OF_WEEK) - 1;
					mWeekAdapter.setFocus(0, dayOfWeek);
					drawCalendar();
				} else {
					// The flag tells internal_postNetAccess to focus the base date's weekday once
					// the new week arrives.
					mNeedFocusToday = true;
					doGetScheduleWeek(baseDate, mGroup);
				}
			}
		});
		items.add(item);

		setMenuActionSheetItem(items);
	}

	/**
	 * The static field and the global "ScheduleList" are set together so a later activity or
	 * getScheduleResponse sees the same week.
	 */
	protected void setScheduleResponse(ScheduleResponse response) {
		mData = response;
		setGlobalObject("ScheduleList", mData);
	}

	/**
	 * ツールバーにアイテムを設定する
	 */
	protected void setToolbarItem() {
		ToolbarItem[] items = new ToolbarItem[3];

		// The group chooser button is added only when there is more than one group.
		if (getScheduleGroup().size() > 1) {
			items[0] = new ToolbarItem("Week",
					getResources().getDrawable(R.drawable.toolbar_ic_calendar_week));
			items[0].setActionListener(new ToolbarActionListener() {

				@Override
				public void onActionFired() {
					Intent intent = new Intent(CalendarWeekActivity.this, CalendarGroupListActivity.class);
					startActivityForResult(intent, RESULT_FOR_CALENDAR_GROUP);
				}
			});
		} else {
			// A null slot is passed on to addToolbarItems.
			items[0] = null;
		}
		items[1] = new ToolbarItem("Day", getResources().getDrawable(
				R.drawable.toolbar_ic_calendar_day));
		items[1].setActionListener(new ToolbarActionListener() {

			@Override
			public void onActionFired() {
				CalendarWeekActivity.this.showCalendarDay();
			}
		});
		// The Month button is added only in group mode; in member mode slot 2 keeps the array's
		// null.
		if (isGroupViewMode()) {
			items[2] = new ToolbarItem("Month", getResources().getDrawable(
					R.drawable.toolbar_ic_calendar_month));
			items[2].setActionListener(new ToolbarActionListener() {

				@Override
				public void onActionFired() {
					CalendarWeekActivity.this.doGetScheduleMonth();
				}
			});
		}

		addToolbarItems(items);
	}

	/**
	 * 表示を変更する
	 * @param showType 表示方法 SHOW_NEXT：次の項目を表示 SHOW_PREVIOUS:前の項目を表示
	 */
	public void show(int showType) {
		Calendar targetWeek = getTargetWeek();
		// From the week's Sunday, seven days are added or removed, e.g. a week starting the 5th
		// gives the 12th for next and the 29th of the month before for previous.
		targetWeek.add(Calendar.DAY_OF_MONTH, (showType == SHOW_NEXT) ? 7 : -7);
		mNeedFocusToday = false;
		doGetScheduleWeek(targetWeek, mGroup);
	}

	/**
	 * 該当日のスケジュールを表示する。
	 */
	public void showCalendarDay() {
		CalendarDay dayData;
		// Both the user row and the day come from the adapter's current selection, not from
		// mCurrentDate.
		UserCalendar weekCal = mWeekAdapter.getCurrentUserCalendar();

		dayData = mWeekAdapter.getCurrentDayData();
		// With no day selected, an alert is shown and nothing else runs.
		if (dayData == null) {
			showAlert(getString(R.string.Calendar_ScheduleTitle), getString(R.string.Calendar_NoSelectDate));
			return;
		}

		// スケジュールのインデックスを取得
		ScheduleIndex index = (ScheduleIndex) getGlobalObject("ScheduleIndexMap");
		// One ScheduleIndex is kept in the global store and reused; it is created on first use and
		// rebuilt from the current user's week on each call.
		if (index == null) {
			index = new ScheduleIndex();
			setGlobalObject("ScheduleIndexMap", index);
		}
		index.createScheduleIndexMap(weekCal.getCalendar());

		// 続きのスケジュールがある場合はサーバから取得する
		if (dayData.isMore()) {
			// When the day has more schedules than the week holds, that day is fetched from the
			// server for the same user before the day screen opens.
			String sessionId = getSessionId();
			int providerNo = mData.getProviderNo();
			String url = mData.getFolderId();
			String userId = weekCal.getUserID();
			ScheduleRequest param = new ScheduleRequest(sessionId, providerNo, url, dayData.getDate(), CalendarType.DAILY);
			param.setUserID(userId);
			param.setStart("first");	// 取得開始位置

			// ネットダイアログ表示。
			String dialogMsg = getString(R.string.NetDialog_GetSchedule_Day);
			showNetDialog(dialogMsg);
			startNetAccess(STATUS_GET_SCHEDULE_DAY, param);
		} else {
			// 取得済みのデータで日表示する
			Intent intent = new Intent(this, CalendarDayActivity.class);
			intent.putExtra("CalendarType", CalendarType.WEEKLY);
			intent.putExtra("SchedulesDayData", dayData);
			intent.putExtra("Action", new FolderInfo(mData));
			intent.putExtra("UserId", weekCal.getUserID());
			intent.putExtra("GroupId", mGroup.getGroupID());
			intent.putExtra("ScheduleViewMode", mScheduleViewmode);
			// The focus is recorded so onResume can put it back when the day screen returns.
			mFocusOfWeek = mWeekAdapter.getFocusDayOfWeek();
			mFocusPosition = mWeekAdapter.getFocusWeek();
			mFocusCheck = true;

			startActivityForResult(intent, RESULT_FOR_SCHEDULE_DAY);
		}
	}

}
