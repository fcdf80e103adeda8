/*
 * Shows one week of schedule outlines as one row per group member, with a list below for the
 * chosen day's schedules. Week navigation (swipe, Alt+arrow keys, the toolbar, the group picker)
 * goes through startGetWeeklySchedulesOutline. That method stores the pending week, group and
 * request in fields and starts a net task; doNetAccess passes the request to the shared
 * CalendarScheduleManager, and internal_postNetAccess commits it into the static WeekViewState and
 * redraws. The manager and that state both come from the app's global object store. The manager
 * also calls back through ScheduleOutlineObserver, possibly off the UI thread, and such calls
 * block until the posted redraw has run.
 */
package jp.selrerex.android.ui.calendar2;

import android.app.Activity;
import android.content.Context;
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

import jp.selrerex.android.data.file.ScheduleViewMode;
import jp.selrerex.android.data.calendar.model.CalendarDay;
import jp.selrerex.android.data.calendar.model.CalendarGroup;
import jp.selrerex.android.data.calendar.model.CalendarScheduleManager;
import jp.selrerex.android.data.calendar.model.CalendarUtil;
import jp.selrerex.android.data.calendar.model.CalendarWeek;
import jp.selrerex.android.data.calendar.model.ScheduleCache2;
import jp.selrerex.android.data.calendar.model.ScheduleOutlineObserver;
import jp.selrerex.android.data.calendar.model.WeekViewState;
import jp.selrerex.android.res.DrawableRes2;
import jp.selrerex.android.res.IdRes;
import jp.selrerex.android.res.LayoutIds;
import jp.selrerex.android.res.StringRes2;
import jp.selrerex.android.ui.ActivityScreen;
import jp.selrerex.android.ui.CalendarGroupListActivity;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.android.ui.util.FontScale;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.android.ui.view.ToolbarActionListener;
import jp.selrerex.android.ui.view.FlingGestureListener;
import jp.selrerex.android.ui.view.OnItemSelectListener;
import jp.selrerex.android.ui.view.PaddingView;
import jp.selrerex.android.ui.view.ScheduleListAdapter;
import jp.selrerex.android.ui.view.SwipePerformer;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.android.ui.view.calendar2.CalendarWeekAdapter;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.calendar.CalendarType;
import jp.selrerex.common.data.calendar.DateUtil;
import jp.selrerex.common.data.calendar.GroupMember;
import jp.selrerex.common.data.calendar.ScheduleGroup;
import jp.selrerex.common.data.calendar.ScheduleGroupList;
import jp.selrerex.common.data.schedule.CalendarAction;
import jp.selrerex.common.data.schedule.SchedulesOutlineResponse;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.LostMemoryException;
import jp.selrerex.common.exception.NetAccessException;
import jp.selrerex.common.exception.ServerException;

public class Calendar2WeekActivity extends TimerBaseActivity implements ScheduleOutlineObserver {
	private static final String TAG = Calendar2WeekActivity.class.getSimpleName();

	public static final String KEY_TARGET_WEEK = "targetWeek";

	/**
	 * Intent extra key for the view mode, read in internal_onCreate; when the extra is missing the
	 * screen stays in group mode.
	 */
	public static final String KEY_SCHEDULE_VIEWMODE = "ScheduleViewMode";

	public static final String KEY_WEEK_OF_DAY = "week_of_day";
	public static final String KEY_WEEK_POSITION = "week_position";
	public static final String KEY_WEEK_CHECK = "week_check";

	/**
	 * Request codes for startActivityForResult; internal_onActivityResult branches on them
	 * together with RESULT_OK.
	 */
	public static final int RESULT_FOR_SCHEDULE_DAY = 100;
	public static final int RESULT_FOR_CALENDAR_GROUP = 200;

	/**
	 * Net task status codes handed to startNetAccess; doNetAccess and internal_postNetAccess
	 * handle WEEK and MONTH themselves and pass every other status to the base class.
	 */
	public static final int STATUS_GET_SCHEDULE_MONTH = 10;
	public static final int STATUS_GET_SCHEDULE_DAY = 20;
	public static final int STATUS_GET_SCHEDULE_WEEK = 30;

	/**
	 * Direction argument for show(); any value other than SHOW_NEXT moves back a week.
	 */
	protected static final int SHOW_PREVIOUS = 1;
	protected static final int SHOW_NEXT = 2;

	/**
	 * Static, so it outlives this instance; it is filled from the global object
	 * "Calendar2WeekActivityData" and set to null by finish().
	 */
	private static WeekViewState mInstanceData;

	/**
	 * Holds this activity as a Context for anonymous listeners, such as the toolbar action that
	 * builds an Intent.
	 */
	protected Context mPackageContext;

	/**
	 * True in landscape; a full rebuild in drawCalendar then appends a PaddingView after the
	 * member rows.
	 */
	protected boolean mOrientationHorizontal;

	protected TextView mWeekLabel;
	protected ViewGroup mDayLabelContainer;

	public CalendarWeekAdapter mWeekAdapter;
	protected ViewGroup mWeekListContainer;

	protected TextView mEmptyView;

	protected ScheduleListAdapter mScheduleAdapter;
	protected ListView mScheduleListView;

	protected ScheduleViewMode mScheduleViewmode = ScheduleViewMode.SCHEDULE_VIEWMODE_GROUP;

	/**
	 * Month for the pending monthly request, read by doNetAccess and passed to the month screen
	 * after it succeeds.
	 */
	protected Calendar mTargetMonth;
	/**
	 * Pending week and group, stored before a weekly request starts and copied into mInstanceData
	 * only when internal_postNetAccess handles the result.
	 */
	protected Calendar mNextWeek;
	protected ScheduleGroup mNextGroup;
	/**
	 * Arguments for the weekly request; doNetAccess reads them on the net task, so they must be
	 * set before startNetAccess.
	 */
	protected WeekCalendarState mRequestParameter;

	/**
	 * When true, the result of a weekly fetch focuses today's day of week instead of the day the
	 * adapter has focused.
	 */
	protected boolean mNeedFocusToday = false;
	protected View.OnTouchListener mItemTouchListener;
	protected View.OnKeyListener mItemKeyListener;

	public GestureDetector mFlickDetector;

	/**
	 * Volatile because drawCalendar sets it on the UI thread while observer callbacks on another
	 * thread poll it.
	 */
	protected volatile boolean mDrawCalendarFinished = false;

	public Calendar2WeekActivity() {
		mPackageContext = this;
	}

	private void clearProgressIconAnimation() {
		if (mWeekAdapter != null) {
			mWeekAdapter.clearProgressIconAnimation();
		}
	}

	/**
	 * Either rebuilds the rows or rebinds the existing ones. It does a full rebuild when no member
	 * views are cached or forceReload is true: the container is cleared, and each adapter view is
	 * added to it and cached. Otherwise each cached view goes back to getView as convertView and
	 * the result replaces the cache entry, and the container is left alone. Example: three cached
	 * views and forceReload false give getView(0..2, cached[i]) and no removeAllViews. The reuse
	 * path expects one cached view per adapter row, as the last full rebuild left it.
	 */
	private synchronized void drawCalendar(boolean forceReload) {

		try {
			// finish() may have cleared the static state, so it is read again from the global
			// store.
			if (mInstanceData == null) {
				mInstanceData = (WeekViewState) getGlobalObject("Calendar2WeekActivityData");
			}

			// A full rebuild happens when nothing is cached; with a cache, forceReload alone
			// decides.
			boolean normal = true;
			if (mInstanceData.getCurrentMemberViews() != null){
			    normal = forceReload;
			}
			if (normal) {
			    mInstanceData.setCurrentMemberViews(new ArrayList<View>());
			}

			if (normal) {
			    mWeekListContainer.removeAllViews();
			}
			int cnt = mWeekAdapter.getCount();
			for (int i = 0; i < cnt; i++) {
				View convertView = null;
				if (normal == false) {
					convertView = mInstanceData.getCurrentMemberViews().get(i);
				}
				View view = mWeekAdapter.getView(i, convertView, mWeekListContainer);
				if (normal) {
					mInstanceData.getCurrentMemberViews().add(view);
					mWeekListContainer.addView(view);
				} else {
					mInstanceData.getCurrentMemberViews().set(i, view);
				}
			}

			// Limited to full rebuilds so the padding is added once and not again on each rebind.
			if (mOrientationHorizontal && normal) {
				mWeekListContainer.addView(new PaddingView(this));
			}

			// Progress icons are set again after binding, from the manager's current weekly task.
			initProgressIconAnimation();

			mWeekListContainer.invalidate();

		} finally {
			// Set in finally so a thread waiting in an observer callback stops polling even if
			// drawing throws.
			mDrawCalendarFinished = true;
		}
	}

	/**
	 * Requests the outline for the whole month of the given date, from its first to its last day,
	 * with the resume point at the first day and offset 0. A lost manager halts the screen and
	 * returns null.
	 */
	private SchedulesOutlineResponse getMonthlySchedulesOutline(Calendar month)
			throws HttpException, ServerException {
		CalendarAction api = getDataAccessInstance(CalendarAction.class);

		Calendar begin = CalendarUtil.createBeginningOfMonth(month);
		Calendar end = CalendarUtil.createEndOfMonth(month);
		Calendar lastGettingDate = (Calendar) begin.clone();
		try {
			return getCalendarManager().getMonthlySchedulesOutline(
					api, getSessionId(), begin, end, lastGettingDate, 0, null);
		} catch (LostMemoryException e) {
			super.haltByLostMemory();
		}
		return null;
	}

	/**
	 * Passes this activity as the observer, so the manager reports progress through
	 * updatedSchedulesOutline and finishedGetSchedulesOutline.
	 */
	private SchedulesOutlineResponse getWeeklySchedulesOutline(
			ScheduleGroup group, Calendar viewBeginDate, Calendar viewEndDate,
			Calendar currentBeginDate, int offsetCount, int memberIndex)
			throws HttpException, ServerException {
		CalendarAction api = getDataAccessInstance(CalendarAction.class);
		try {
			return getCalendarManager().getWeeklySchedulesOutline(
					api, getSessionId(), viewBeginDate, viewEndDate, group,
					currentBeginDate, offsetCount, memberIndex, this);
		} catch (LostMemoryException e) {
			super.haltByLostMemory();
		}
		return null;
	}

	private boolean isMemberViewMode() {
		return mScheduleViewmode.equals(ScheduleViewMode.SCHEDULE_VIEWMODE_MEMBER);
	}

	private void setProgressIconAnimation(int memberIndex, Calendar currentBeginDate) {
		if (mWeekAdapter != null) {
			mWeekAdapter.setProgressIconAnimation(memberIndex, currentBeginDate,
					mWeekListContainer);
		}
	}

	/**
	 * Sets the schedule list's data to null and refreshes it; the list then shows its empty view.
	 */
	protected void clearScheduleList() {
		if (mScheduleAdapter != null) {
			mScheduleAdapter.setScheduleDataList(null);
		}

		if (mScheduleListView != null) {
			mScheduleListView.invalidateViews();
		}
	}

	/**
	 * Runs as the net task. WEEK reads every argument from mRequestParameter and MONTH reads
	 * mTargetMonth, so the start methods set those fields before startNetAccess.
	 */
	@Override
	protected ApiResponse doNetAccess(int status, ApiRequest requestData) throws NetAccessException {
		switch (status) {
		case STATUS_GET_SCHEDULE_WEEK:
			return getWeeklySchedulesOutline(mRequestParameter.getGroup(),
					mRequestParameter.getBaseBeginDate(),
					mRequestParameter.getBaseEndDate(),
					mRequestParameter.getBeginDate(),
					mRequestParameter.getOffsetCount(),
					mRequestParameter.getMemberIndex());
		case STATUS_GET_SCHEDULE_MONTH:
			return getMonthlySchedulesOutline(mTargetMonth);
		default:
			return super.doNetAccess(status, requestData);
		}
	}

	/**
	 * Ordinary redraw: it reuses the cached member views whenever they exist.
	 */
	protected void drawCalendar() {
		drawCalendar(false);
	}

	/**
	 * Set by finish() so that onResume does nothing afterwards.
	 */
	private boolean finished = false;

	@Override
	public void finish() {
		super.finish();

		mInstanceData = null; // finish()時はこの画面が破棄される
		finished = true;
	}

	/**
	 * On the looper thread it draws at once. On any other thread it clears the done flag, posts
	 * drawCalendar to mHandler, and blocks, checking every 100 ms until drawCalendar's finally
	 * sets the flag. An interrupt does not stop the wait.
	 */
	@Override
	public void finishedGetSchedulesOutline() {
		if (isLooperThread()) {
			drawCalendar();
		} else {
			mDrawCalendarFinished = false;
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					drawCalendar();
				}
			});

			// Busy wait; it ends only once the posted drawCalendar has run.
			while (true) {
				if (mDrawCalendarFinished) {
					break;
				}
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
				}
			}
		}
	}

	/**
	 * Throws instead of returning null, so every caller handles LostMemoryException, mostly by
	 * halting the screen.
	 */
	protected CalendarScheduleManager getCalendarManager() throws LostMemoryException {
		CalendarScheduleManager calendarManager = (CalendarScheduleManager) getGlobalObject("CalendarManager");
		if (calendarManager == null) {
			throw new LostMemoryException("CalendarManager is lost.");
		}
		return calendarManager;
	}

	protected ScheduleCache2 getGroupCalendarWeekMap() throws LostMemoryException {
		if(getCalendarManager() == null){
		    return null;
		}
		return getCalendarManager().getGroupCalendarWeekMap();
	}

	/**
	 * Returns null when no ScheduleGroupList is in the global store.
	 */
	protected List<ScheduleGroup> getScheduleGroup() {
		List<ScheduleGroup> group = null;

		ScheduleGroupList groupList = (ScheduleGroupList) getGlobalObject("ScheduleGroupList");

		if (groupList != null) {
			group = groupList.getGroup();
		}

		return group;
	}

	protected ScheduleGroup getScheduleGroup(int index) {
		return getScheduleGroup().get(index);
	}

	/**
	 * Copy of the target week with the day set to 1; a target on the 17th gives the 1st of the
	 * same month and year.
	 */
	protected Calendar getTargetMonth() {
		Calendar result = (Calendar) mInstanceData.getTargetWeek().clone();
		result.set(Calendar.DAY_OF_MONTH, 1);
		return result;
	}

	/**
	 * Returns a clone, so callers can change it without touching the stored target week.
	 */
	protected Calendar getTargetWeek() {
		return (Calendar) mInstanceData.getTargetWeek().clone();
	}

	/**
	 * The title takes year, month plus one (Calendar.MONTH counts from 0) and group name. The
	 * seven day labels then get the day of month counted from the week's Sunday. Example: a week
	 * starting on the 29th of a 31-day month is labelled 29, 30, 31, 1, 2, 3, 4. The day label
	 * container needs at least seven TextView children.
	 */
	protected void initLabel() {
		String name = String.format(getString(StringRes2.Calendar_WeekName), mInstanceData
				.getTargetWeek().get(Calendar.YEAR), mInstanceData.getTargetWeek()
				.get(Calendar.MONTH) + 1, mInstanceData.getGroup().getName());
		mWeekLabel.setText(name);

		Calendar current = CalendarUtil.createBeginningOfWeekBasedSunday(mInstanceData
				.getTargetWeek());

		for (int idx = 0; idx < 7; idx++) {
			Calendar date = (Calendar) current.clone();
			date.add(Calendar.DAY_OF_MONTH, idx);

			TextView labelTextView = (TextView) mDayLabelContainer.getChildAt(idx);
			labelTextView.setText(Integer.toString(date.get(Calendar.DAY_OF_MONTH)));
		}
	}

	/**
	 * Shows a progress icon on the manager's current member and begin date only while a weekly
	 * outline task is running and has a begin date; in every other case icons are cleared.
	 */
	protected void initProgressIconAnimation() {
		CalendarScheduleManager mgr;
		try {
			mgr = getCalendarManager();
		} catch (LostMemoryException e) {
			super.haltByLostMemory();
			return;
		}

		if (mgr == null) {
			clearProgressIconAnimation();
			return;
		}

		if (mgr.isProcessingGetWeeklySchedulesOutline()) {
			if (mgr.getCurrentBeginDateForWeeklyCalendarTask() != null) {
				setProgressIconAnimation(mgr.getCurrentMemberIndexForWeeklyCalendarTask(),
						mgr.getCurrentBeginDateForWeeklyCalendarTask());
			} else {
				clearProgressIconAnimation();
			}
		} else {
			clearProgressIconAnimation();
		}
	}

	/**
	 * After the day screen returns a change, both ranges from the result extras are cleared from
	 * the weekly cache, and the adapter is rebound from the cache. The list, label and grid are
	 * then refreshed. The week is fetched again from its Sunday, at member 0 with offset 0, when
	 * it lies inside either range. After the group picker returns, the current week is fetched for
	 * the picked group if that group differs.
	 */
	protected void internal_onActivityResult(int requestCode, int resultCode,
			Intent data) {

		boolean autoReload = false;
		if (requestCode == RESULT_FOR_SCHEDULE_DAY && resultCode == Activity.RESULT_OK) {
			boolean modified = data.getBooleanExtra("modified", false);
			if (modified) {
				Calendar toRange1Beginning = (Calendar) data
						.getSerializableExtra("modifiedRange1Begin");
				Calendar toRange1Ending = (Calendar) data
						.getSerializableExtra("modifiedRange1End");
				Calendar fromRange2Beginning = (Calendar) data
						.getSerializableExtra("modifiedRange2Begin");
				Calendar fromRange2Ending = (Calendar) data
						.getSerializableExtra("modifiedRange2End");

				CalendarScheduleManager mgr;
				try {
					mgr = getCalendarManager();
				} catch (LostMemoryException e1) {
					super.haltByLostMemory();
					return;
				}

				// A range is used only when both its begin and end extras are present.
				if (toRange1Beginning != null && toRange1Ending != null) {
					mgr.clearWeeklyScheduleInRange(toRange1Beginning, toRange1Ending);
				}
				if (fromRange2Beginning != null && fromRange2Ending != null) {
					mgr.clearWeeklyScheduleInRange(fromRange2Beginning, fromRange2Ending);
				}

				ScheduleCache2 map;
				try {
					map = getGroupCalendarWeekMap();
				} catch (LostMemoryException e) {
					super.haltByLostMemory();
					return;
				}
				// The adapter is rebound after the clear, so the cleared days show their reset
				// state before any refetch.
				CalendarGroup groupWeek = map.getGroupCalendarWeek(mInstanceData.getTargetWeek());

				mWeekAdapter.setGroupCalendarWeek(groupWeek, mInstanceData.getGroup(),
						mInstanceData.getFocusedMemberIndex(), mInstanceData.getFocusedDayOfWeek());
				clearScheduleList();

				initLabel();

				// カレンダーを再描画
				drawCalendar();

				autoReload = false;
				// Range 2 is tested only when range 1 did not already ask for a reload.
				if (toRange1Beginning != null && toRange1Ending != null) {
					if (overlapRange(mInstanceData.getTargetWeek(), toRange1Beginning,
							toRange1Ending)) {
						autoReload = true;
					}
				}
				if (autoReload == false && fromRange2Beginning != null && fromRange2Ending != null) {
					if (overlapRange(mInstanceData.getTargetWeek(), fromRange2Beginning,
							fromRange2Ending)) {
						autoReload = true;
					}
				}
				// カレンダー再取得

			}
			if (autoReload) {
				// 集計取得
				Calendar baseBeginDate = CalendarUtil
						.createBeginningOfWeekBasedSunday(mInstanceData.getTargetWeek());
				Calendar baseEndDate = CalendarUtil.createEndOfWeek(mInstanceData.getTargetWeek());
				Calendar beginDate = (Calendar) baseBeginDate.clone();
				startGetWeeklySchedulesOutline(mInstanceData.getGroup(), baseBeginDate, baseEndDate,
						beginDate, 0, 0);
			}
		} else if (requestCode == RESULT_FOR_CALENDAR_GROUP
				&& resultCode == Activity.RESULT_OK) {

			// A missing extra selects the first group.
			int position = data.getIntExtra("Result_ScheduleGroupIndex", 0);
			mNeedFocusToday = false;

			ScheduleGroup group = getScheduleGroup(position);
			ScheduleGroup prev = mInstanceData.getGroup();
			// Compares references, so only a different ScheduleGroup object starts a fetch.
			if (group != prev) {

				Calendar baseBeginDate = CalendarUtil
						.createBeginningOfWeekBasedSunday(getTargetWeek());
				Calendar baseEndDate = CalendarUtil.createEndOfWeek(baseBeginDate);
				Calendar beginDate = (Calendar) baseBeginDate.clone();

				// 対象週の集計
				startGetWeeklySchedulesOutline(group, baseBeginDate, baseEndDate,
						beginDate, 0, 0);
			}
		}
	}

	/**
	 * Order matters here. The observer is registered, and mInstanceData is loaded before the
	 * adapter reads its target week and group. mWeekListContainer is assigned and the cached views
	 * set to null before the first drawCalendar, which forces a full rebuild. mScheduleAdapter is
	 * created after that draw, and the cell-select listener reads it only later, on a selection.
	 */
	@Override
	protected void internal_onCreate() {
		setContentView(LayoutIds.calendar_week);
		setInstanceDataName();

		Intent intent = getIntent();

		mOrientationHorizontal = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

		try {
			// Registers this activity with the manager's weekly task, so its progress reaches
			// updatedSchedulesOutline and finishedGetSchedulesOutline.
			getCalendarManager().setObserverForWeeklyCalendarTask(this);
		} catch (LostMemoryException e1) {
			PerfTimer.err(e1);
			super.haltByLostMemory();
		}

		mInstanceData = (WeekViewState) getGlobalObject("Calendar2WeekActivityData");

		mScheduleViewmode = (ScheduleViewMode) intent.getSerializableExtra(KEY_SCHEDULE_VIEWMODE);
		if (mScheduleViewmode == null) {
			mScheduleViewmode = ScheduleViewMode.SCHEDULE_VIEWMODE_GROUP;
		}

		// A fling shows the next or previous week through show().
		FlingGestureListener flingListener = new FlingGestureListener();
		flingListener.setOnPerform(new SwipePerformer() {
			@Override
			public void performNext() {
				show(SHOW_NEXT);
			}

			@Override
			public void performPrev() {
				show(SHOW_PREVIOUS);
			}
		});

		mFlickDetector = new GestureDetector(flingListener);

		ScheduleCache2 groupCalendarWeekMap = null;
		try {
			groupCalendarWeekMap = getGroupCalendarWeekMap();
		} catch (LostMemoryException e) {
			super.haltByLostMemory();
			return;
		}

		// カレンダーアダプタ作成
		mWeekAdapter = new CalendarWeekAdapter(this, groupCalendarWeekMap
				.getGroupCalendarWeek(mInstanceData.getTargetWeek()), mInstanceData.getGroup(),
				mFlickDetector);
		mWeekAdapter.setOnItemSelectListener(new OnItemSelectListener() {
			// カレンダーセルタッチ時の処理
			@Override
			public void onItemSelect(int memberIndex, int positon) {
				// A missing week or day ends the selection quietly; only status 2 days fill the
				// schedule list.
				CalendarWeek week = (CalendarWeek) mWeekAdapter.getItem(memberIndex);
				if (week == null) {
					return;
				}
				CalendarDay day = week.getCalendarDay(positon);
				if (day == null) {
					return;
				}

				if (day.getStatus() == 2) {
					mScheduleAdapter.setScheduleDataList(day.getSchedules());
				}
			}
		});

		// タッチイベントリスナー設定
		mItemKeyListener = new View.OnKeyListener() {
			@Override
			public boolean onKey(View view, int keyCode, KeyEvent event) {
				// A confirm key released on a cell acts like a tap. The listener returns false, so
				// other handlers still see the key.
				if (event.getAction() == KeyEvent.ACTION_UP	&& TimerBaseActivity.isConfirmKey(event.getKeyCode())) {
					onTouchCell(view);
				}
				return false;
			}
		};
		mItemTouchListener = new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				// The fling detector goes first. DOWN is consumed so the cell also gets the
				// matching UP, and the UP then acts as a tap through onTouchCell.
				if (mFlickDetector.onTouchEvent(event)) {
					return true;
				}
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					return true;
				}
				if (event.getAction() == MotionEvent.ACTION_UP) {
					onTouchCell(view);
					return true;
				}
				return false;
			}
		};

		mWeekAdapter.setOnTouchListener(mItemTouchListener);
		mWeekAdapter.setOnKeyListener(mItemKeyListener);

		// ラベル作成
		mWeekLabel = (TextView) findViewById(IdRes.CalendarWeek_CalendarView).findViewById(
				IdRes.CalendarWeek_Name);
		mDayLabelContainer = (ViewGroup) findViewById(IdRes.CalendarWeek_CalendarView)
				.findViewById(IdRes.CalendarWeek_DayLabelContainer);
		initLabel();

		// カレンダー描画
		mWeekListContainer = (ViewGroup) findViewById(IdRes.CalendarWeek_CalendarView)
				.findViewById(IdRes.CalendarWeek_GroupContainerView);
		// Dropping the cached views makes the next drawCalendar a full rebuild into the new
		// container.
		mInstanceData.setCurrentMemberViews(null);

		ScrollView sv = (ScrollView)findViewById(IdRes.CalendarWeek_CalendarView).findViewById(IdRes.CalendarWeek_GroupScrollView);
		// Flings go to the detector; the method returns false for other events so the scroll view
		// still scrolls.
		sv.setOnTouchListener(new View.OnTouchListener(){
		    @Override
		    public boolean onTouch(View view, MotionEvent event) {
		        if (mFlickDetector.onTouchEvent(event)) {
		            return true;
		        }

		        return false;
		    }
		});

		mEmptyView = (TextView) findViewById(IdRes.CalendarWeek_EmptyView);
		mEmptyView.setText(getString(StringRes2.Schedule_NoData));
		// Tapping the empty view opens the day screen for the focused cell, the same as tapping a
		// list row.
		mEmptyView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Calendar2WeekActivity.this.showCalendarDay();
			}
		});
		drawCalendar();

		// カレンダーリスト表示

		mScheduleAdapter = new ScheduleListAdapter(this, null, false,
				FontScale.SMALL);

		mScheduleListView = (ListView) findViewById(IdRes.CalendarWeek_ListView);
		mScheduleListView.setAdapter(mScheduleAdapter);
		mScheduleListView.setEmptyView(mEmptyView);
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
				Calendar2WeekActivity.this.showCalendarDay();
			}
		});

		prepareMenuActionSheet();
		setToolbarItem();

		mScheduleListView.post(new Runnable() {

			@Override
			public void run() {
			}

		});

	}

	/**
	 * For WEEK, the focused day comes from today or from the adapter. The pending week and group
	 * go into mInstanceData, member focus is reset to 0, and the cached views are dropped, so the
	 * drawCalendar call here always does a full rebuild. For MONTH, the month screen opens and
	 * this screen finishes. Other statuses go to existPollingResponse. The net dialog is dismissed
	 * on every path.
	 */
	protected boolean internal_postNetAccess(int status, ApiResponse data) {

		switch (status) {
		case STATUS_GET_SCHEDULE_WEEK: {
			boolean changedGroup = mInstanceData.getGroup() != mNextGroup;

			int focusedDay;
			if (mNeedFocusToday) {
				Calendar today = DateUtil.getBaseDate(3);
				// DAY_OF_WEEK runs from 1 for Sunday to 7, so subtracting one gives the 0-based
				// column: a Wednesday (4) becomes 3.
				focusedDay = today.get(Calendar.DAY_OF_WEEK) - 1;
			} else {
				focusedDay = mWeekAdapter.getFocusedDayOfWeek();
			}

			mInstanceData.setTargetWeek((Calendar) mNextWeek.clone());
			mInstanceData.setGroup(mNextGroup);
			mInstanceData.setFocusedMemberIndex(0);
			mInstanceData.setFocusedDayOfWeek(focusedDay);
			mInstanceData.setCurrentMemberViews(null);

			ScheduleCache2 groupCalendarWeekMap = null;
			try {
				groupCalendarWeekMap = getGroupCalendarWeekMap();
			} catch (LostMemoryException e) {
				// Lost memory also closes the net dialog before returning, because the dismiss at
				// the end of the method is skipped.
				super.haltByLostMemory();
				dismissNetDialog();
				return true;
			}
			CalendarGroup groupWeek = groupCalendarWeekMap.getGroupCalendarWeek(mInstanceData
					.getTargetWeek());
			mWeekAdapter.setGroupCalendarWeek(groupWeek, mInstanceData.getGroup(),
					mInstanceData.getFocusedMemberIndex(), mInstanceData.getFocusedDayOfWeek());

			clearScheduleList();

			initLabel();

			drawCalendar(changedGroup);
		}
			break;
		case STATUS_GET_SCHEDULE_MONTH: {
			SelrerexApplication app = (SelrerexApplication) getApplication();
			// CLEAR_TOP together with finish() leaves the month screen in place of this one;
			// finish() also clears the static week state.
			Intent intent = app.createIntent(this, ActivityScreen.CALENDER2_MONTH_ACTIVITY);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("TargetMonthCal", mTargetMonth);
			startActivity(intent);
			finish();
		}
			break;
		default:
			existPollingResponse(data);
			break;
		}

		dismissNetDialog();

		return true;
	}

	protected boolean isGroupViewMode() {
		return mScheduleViewmode.equals(ScheduleViewMode.SCHEDULE_VIEWMODE_GROUP);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// This screen's handling runs before the base class's.
		internal_onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected boolean onBackActionFired() {
		// Cancels the manager's tasks and then removes the manager and the week state from the
		// global store.
		try {
			getCalendarManager().cancelAllTask();
		} catch (LostMemoryException e) {
			super.haltByLostMemory();
		}
		setGlobalObject("CalendarManager", null);
		setGlobalObject("Calendar2WeekActivityData", null);
		return super.onBackActionFired();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		internal_onCreate();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With Alt held, the left and right arrows move a week back or forward; other keys, and
		// keys without Alt, go to the base class.
		if ((event.getMetaState() & KeyEvent.META_ALT_ON) != 0) {
			boolean handled = false;
			switch (keyCode) {
			case KeyEvent.KEYCODE_DPAD_LEFT:
				handled = true;
				show(SHOW_PREVIOUS);
				break;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				handled = true;
				show(SHOW_NEXT);
				break;
			}
			if (handled) {
				return true;
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Restores the focused member and day that onSaveInstanceState wrote into the static
		// state.
		mWeekAdapter.setFocus(mInstanceData.getFocusedMemberIndex(),
				mInstanceData.getFocusedDayOfWeek());
	}

	@Override
	public void onResume() {
		super.onResume();

		// Does nothing after finish(); if the adapter or the state is gone, the screen halts.
		// Otherwise focus is applied again and the grid redrawn, reusing cached views.
		if (finished) {
			Log.d(TAG, "onResume finished");
			return;
		}
		if (mWeekAdapter == null || mInstanceData == null) {
			super.haltByLostMemory();
			return;
		}
		mWeekAdapter.setFocus(mInstanceData.getFocusedMemberIndex(),
				mInstanceData.getFocusedDayOfWeek());

		drawCalendar();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// The adapter's focus is copied into the static state, which later restores it.
		mInstanceData.setFocusedDayOfWeek(mWeekAdapter.getFocusedDayOfWeek());
		mInstanceData.setFocusedMemberIndex(mWeekAdapter.getFocusedMemberIndex());

		super.onSaveInstanceState(outState);
	}

	/**
	 * A cell with status 2 only takes focus. Any other status starts a weekly fetch from that
	 * cell's date and member, and an already running fetch makes that a no-op.
	 */
	public void onTouchCell(View v) {
		CalendarDay day = mWeekAdapter.getCalendarDay(v);
		if (day == null) {
			return;
		}
		if (day.getStatus() == 2) {
			v.requestFocus();
		} else {
			try {
				startGetWeeklySchedulesOutlineForNotYet(day.getDate(), mWeekAdapter
						.getMemberIndex(v));
			} catch (LostMemoryException e) {
				haltByLostMemory();
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mFlickDetector.onTouchEvent(event)) {
			return true;
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Inclusive and counted in whole weeks: each date is moved to its Sunday before comparing. A
	 * range from a Thursday to the following Tuesday matches a target in either of those two
	 * weeks.
	 */
	protected boolean overlapRange(Calendar target, Calendar rangeBeginning, Calendar rangeEnding) {
		Calendar targetWeek = CalendarUtil.createBeginningOfWeekBasedSunday(target);
		Calendar beginWeek = CalendarUtil.createBeginningOfWeekBasedSunday(rangeBeginning);
		Calendar endWeek = CalendarUtil.createBeginningOfWeekBasedSunday(rangeEnding);
		return targetWeek.compareTo(beginWeek) >= 0 && targetWeek.compareTo(endWeek) <= 0;
	}

	@Override
	protected boolean postNetAccess(int requestStatus, ApiResponse requestData) {

		// When the base class refuses the response, this screen does not process it.
		if (super.postNetAccess(requestStatus, requestData) == false) {
			return false;
		}

		return internal_postNetAccess(requestStatus, requestData);
	}

	protected void prepareMenuActionSheet() {

	}

	/**
	 * Fills three toolbar slots. The group picker appears only when there is more than one group,
	 * the day button always, and the month button only in group view mode. Slots not filled stay
	 * null and are passed to addToolbarItems as they are.
	 */
	protected void setToolbarItem() {
		List<ScheduleGroup> groupList = getScheduleGroup();
		ToolbarItem[] items = new ToolbarItem[3];

		if (groupList.size() > 1) {
			items[0] = new ToolbarItem("Week", getResources().getDrawable(
					DrawableRes2.toolbar_ic_calendar_week));
			items[0].setActionListener(new ToolbarActionListener() {
				@Override
				public void onActionFired() {
					Intent intent = new Intent(mPackageContext,
							CalendarGroupListActivity.class);
					startActivityForResult(intent,
							RESULT_FOR_CALENDAR_GROUP);
				}
			});
		} else {
			items[0] = null;
		}

		items[1] = new ToolbarItem("Day", getResources().getDrawable(
				DrawableRes2.toolbar_ic_calendar_day));
		items[1].setActionListener(new ToolbarActionListener() {
			@Override
			public void onActionFired() {
				showCalendarDay();
			}
		});

		if (isGroupViewMode()) {
			items[2] = new ToolbarItem("Month", getResources().getDrawable(
					DrawableRes2.toolbar_ic_calendar_month));
			items[2].setActionListener(new ToolbarActionListener() {
				@Override
				public void onActionFired() {
					startGetMonthlySchedulesOutline(getTargetMonth());
				}
			});
		}

		addToolbarItems(items);
	}

	/**
	 * Moves seven days from the target week and fetches that week from its Sunday, at member 0
	 * with offset 0. The target week itself changes only when the fetch result is handled.
	 */
	public void show(int direction) {
		Calendar targetWeek = getTargetWeek();
		targetWeek.add(Calendar.DAY_OF_MONTH, direction == SHOW_NEXT ? 7 : -7);
		mNeedFocusToday = false;

		Calendar baseBeginDate = CalendarUtil.createBeginningOfWeekBasedSunday(targetWeek);
		Calendar baseEndDate = CalendarUtil.createEndOfWeek(targetWeek);
		Calendar beginDate = (Calendar) baseBeginDate.clone();

		// 対象週の集計
		startGetWeeklySchedulesOutline(mInstanceData.getGroup(), baseBeginDate, baseEndDate,
				beginDate, 0, 0);
	}

	/**
	 * Needs both a focused day and a focused member, and only a status 2 day opens the day screen.
	 * Focus is saved into the static state before launch, so it comes back on return; the result
	 * arrives as RESULT_FOR_SCHEDULE_DAY.
	 */
	public void showCalendarDay() {
		CalendarDay day = mWeekAdapter.getFocusedCalendarDay();
		if (day == null) {
			return;
		}

		GroupMember user = mWeekAdapter.getFocusedMember();
		if (user == null) {
			return;
		}

		if (day.getStatus() == 2) {
			Intent intent = new Intent(this, Calendar2DayActivity.class);
			intent.putExtra("CalendarType", CalendarType.WEEKLY);
			intent.putExtra("CalendarDay", day);
			intent.putExtra("member", user);
			intent.putExtra("UserId", user.getUserID());
			intent.putExtra("GroupId", mInstanceData.getGroup()
					.getGroupID());
			intent.putExtra("ScheduleViewMode", mScheduleViewmode);
			intent.putExtra("memberIndex", mWeekAdapter
					.getFocusedMemberIndex());

			mInstanceData.setFocusedDayOfWeek(mWeekAdapter.getFocusedDayOfWeek());
			mInstanceData.setFocusedMemberIndex(mWeekAdapter.getFocusedMemberIndex());

			startActivityForResult(intent, RESULT_FOR_SCHEDULE_DAY);
		}
	}

	/**
	 * Clears the monthly cache and cancels any weekly fetch. It redraws so progress icons follow
	 * the cancelled task, then stores the month for doNetAccess and starts the request behind a
	 * net dialog.
	 */
	protected void startGetMonthlySchedulesOutline(Calendar month) {
		CalendarScheduleManager mgr;
		try {
			mgr = getCalendarManager();
		} catch (LostMemoryException e) {
			super.haltByLostMemory();
			return;
		}

		mgr.clearMonthlySchedule();
		mgr.cancelGetWeeklySchedulesOutline();

		drawCalendar();

		mTargetMonth = month;

		showNetDialog(getString(StringRes2.NetDialog_GetSchedule_Month));

		startNetAccess(STATUS_GET_SCHEDULE_MONTH, null);
	}

	/**
	 * Cancels the running weekly task before anything else, so only one weekly request is in
	 * flight, and redraws to update progress icons. It then records the pending week and group and
	 * the request arguments that doNetAccess will read.
	 */
	protected void startGetWeeklySchedulesOutline(ScheduleGroup group, Calendar viewBeginDate,
			Calendar viewEndDate, Calendar currentBeginDate, int offsetCount, int memberIndex) {

		try {
			getCalendarManager().cancelGetWeeklySchedulesOutline();
		} catch (LostMemoryException e1) {
			super.haltByLostMemory();
			return;
		}

		drawCalendar();

		// The pending week is the start of the view range, so the committed target week is that
		// date.
		mNextWeek = (Calendar) viewBeginDate.clone();
		mNextGroup = group;
		WeekCalendarState state = new WeekCalendarState(this);
		state.setGroup(group);
		state.setBaseBeginDate(viewBeginDate);
		state.setBaseEndDate(viewEndDate);
		state.setBeginDate(currentBeginDate);
		state.setOffsetCount(offsetCount);
		state.setMemberIndex(memberIndex);
		mRequestParameter = state;

		showNetDialog(getString(StringRes2.NetDialog_GetSchedule_Week));
		startNetAccess(STATUS_GET_SCHEDULE_WEEK, null);
	}

	/**
	 * Finds where loading should resume for a tapped cell: it walks back from the selected date
	 * through the week, and across to earlier members, until it reaches a status 2 day. Example:
	 * member 2, Wednesday tapped, Monday and Tuesday not status 2, Sunday status 2 gives beginDate
	 * Monday and memberIndex 2. Callers pass a day whose status isn't 2, so searchDay is set on
	 * the first step.
	 */
	public void startGetWeeklySchedulesOutlineForNotYet(Calendar selectionDate, int memberIndex)
			throws LostMemoryException {
		CalendarScheduleManager mgr = getCalendarManager();
		if (mgr == null) {
			return;
		}

		ScheduleCache2 map = getGroupCalendarWeekMap();
		if (map == null) {
			return;
		}

		// 既にダイアログが表示されている(集計実行中)であれば何もしない
		if (mgr.isProcessingGetWeeklySchedulesOutline()) {
			return;
		}

		CalendarGroup week = map.getGroupCalendarWeek(selectionDate);
		if (week == null) {
			return;
		}

		int offsetCount = 0;
		// Changes the caller's Calendar: its time is set to midnight before the week range and the
		// search cursor are taken from it.
		selectionDate.set(Calendar.HOUR_OF_DAY, 0);
		selectionDate.set(Calendar.MINUTE, 0);
		selectionDate.set(Calendar.SECOND, 0);
		selectionDate.set(Calendar.MILLISECOND, 0);

		// リクエスト定義値設定
		Calendar baseBeginDate = CalendarUtil.createBeginningOfWeekBasedSunday(selectionDate);
		Calendar baseEndDate = CalendarUtil.createEndOfWeek(selectionDate);
		Calendar beginDate = (Calendar) selectionDate.clone();

		// beginDate取得
		Calendar current = (Calendar) selectionDate.clone();
		CalendarDay searchDay = null;

		// 選択日から取得済みの日に当たるまで遡りbeginDate、memberIndexを取得(週の先頭を越えたら前のメンバーの週末から遡る)
		search:
		for (int i = memberIndex; i >= 0; i--) {
			CalendarWeek member = week.getCalendarWeek(i);
			if (member == null) {
				return;
			}
			// Each day that isn't status 2 becomes the new resume point, until the cursor passes
			// the week's Sunday.
			for (; current.compareTo(baseBeginDate) >= 0; current.add(Calendar.DAY_OF_MONTH, -1)) {
				CalendarDay day = member.getCalendarDay(current);
				if (day.getStatus() == 2) {
					break search;
				}
				beginDate = (Calendar) current.clone();
				memberIndex = i;
				searchDay = day;
			}
			// When a member's week is used up, the next earlier member is searched from the end of
			// the week.
			current = (Calendar) baseEndDate.clone();
		}

		// 途中まで取得済みの日は取得済みの件数をoffsetにする
		boolean gotOne = searchDay.getStatus() == 1
				&& searchDay.getSchedules() != null ? true : false;
		if (gotOne) {
			offsetCount = searchDay.getSchedules().size();
		}
		startGetWeeklySchedulesOutline(mInstanceData.getGroup(), baseBeginDate, baseEndDate,
				beginDate, offsetCount, memberIndex);
	}

	@Override
	public void updatedSchedulesOutline() {

		if (isLooperThread()) {
			drawCalendar();
		} else {
			mDrawCalendarFinished = false;

			mHandler.post(new Runnable() {
				@Override
				public void run() {
					drawCalendar();
				}
			});

			while (true) {
				if (mDrawCalendarFinished) {
					break;
				}
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
				}
			}
		}
	}

}
