/*
 * Shows a calendar grid for one month (or more when getNumOfDisplayMonth is overridden to return
 * more) and, below it, the schedules of the focused day. The grid is drawn by CalendarMonthView
 * objects from a ScheduleCache that belongs to the shared CalendarScheduleManager. Moving between
 * months goes through show(): cached months are redrawn at once, and other months are fetched
 * through startGetMonthlySchedulesOutline, startNetAccess, doNetAccess and postNetAccess. The
 * manager also calls back through the ScheduleOutlineObserver methods, which redraw the grid on
 * the looper thread. Cell focus fills the list, a tap or the Day item opens Calendar2DayActivity,
 * and the Week item picks a group, fetches that week and hands over to the week screen.
 */
package jp.selrerex.android.ui.calendar2;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Display;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Calendar;
import java.util.List;

import jp.selrerex.android.data.file.ActivityState;
import jp.selrerex.android.data.file.ServiceItemUtil;
import jp.selrerex.android.data.calendar.model.CalendarDay;
import jp.selrerex.android.data.calendar.model.CalendarMonth;
import jp.selrerex.android.data.calendar.model.CalendarScheduleManager;
import jp.selrerex.android.data.calendar.model.CalendarUtil;
import jp.selrerex.android.data.calendar.model.ScheduleCache;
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
import jp.selrerex.android.ui.util.AndroidDeviceHelper;
import jp.selrerex.android.ui.util.FontScale;
import jp.selrerex.android.ui.view.ToolbarActionListener;
import jp.selrerex.android.ui.view.FlickActionListener;
import jp.selrerex.android.ui.view.FlickGestureListener;
import jp.selrerex.android.ui.view.ScheduleListAdapter;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.android.ui.view.calendar2.CalendarMonthView;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.calendar.CalendarType;
import jp.selrerex.common.data.calendar.DateUtil;
import jp.selrerex.common.data.calendar.ScheduleGroup;
import jp.selrerex.common.data.calendar.ScheduleGroupList;
import jp.selrerex.common.data.calendar.ScheduleItem;
import jp.selrerex.common.data.schedule.CalendarAction;
import jp.selrerex.common.data.schedule.OutlineRequest;
import jp.selrerex.common.data.schedule.SchedulesOutlineResponse;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.LostMemoryException;
import jp.selrerex.common.exception.NetAccessException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.util.TimeZoneHelper;

/**
 * Lint's UseSparseArrays warning is turned off for the whole class. Implementing
 * ScheduleOutlineObserver lets the manager call finishedGetSchedulesOutline and
 * updatedSchedulesOutline on this activity, because the activity passes itself into each outline
 * request.
 */
@SuppressLint("UseSparseArrays")
public class Calendar2MonthActivity extends TimerBaseActivity implements ScheduleOutlineObserver {

    /**
     * Intent extra holding the Calendar of the month to open. Whenever the intent carries any
     * extras, onCreate clones this value directly as the first focused day, so it must be present.
     */
    public static final String KEY_TARGET_MONTH = "TargetMonthCal";

    /**
     * Boolean extra that makes onCreate open the day screen at once. It opens either right after
     * onCreate or after the first layout, depending on isGalaho().
     */
    public static final String SHOW_DAYVIEW_IMMEDIATELY = "showDayViewImmediately";
    /**
     * Direction codes for show(). Only SHOW_NEXT moves forward, and any other value moves
     * backward.
     */
    protected static final int SHOW_PREVIOUS = 1;

    protected static final int SHOW_NEXT = 2;

    /**
     * Request codes passed to startNetAccess. doNetAccess and postNetAccess handle only the month
     * and week codes here and send every other code to the base class.
     */
    public static final int STATUS_GET_SCHEDULE_MONTH = 10;

    public static final int STATUS_GET_SCHEDULE_DAY = 20;

    public static final int STATUS_GET_SCHEDULE_WEEK = 30;

    /**
     * Request codes for startActivityForResult, told apart in onActivityResult.
     */
    public static final int RESULT_FOR_SCHEDULE_DAY = 100;

    public static final int RESULT_FOR_CALENDAR_GROUP = 200;

    /**
     * A single detector is shared by the activity's own onTouchEvent and by the per-cell touch
     * listener, so a flick anywhere calls show().
     */
    public GestureDetector mFlickDetector;

    /**
     * The three cell listeners are built in onCreate and attached to each CalendarMonthView when
     * initMonthView first creates it.
     */
    protected View.OnKeyListener mItemKeyListener;

    protected View.OnTouchListener mItemTouchListener;

    protected View.OnFocusChangeListener mItemFocusChangeListener;

    protected TextView mEmptyView;
    protected ListView mListView;
    /**
     * Both heights are passed into every CalendarMonthView.initMonthView. mDisplayHeight is set in
     * onCreate, and mStatusBarHeight only after the list view's first layout.
     */
    public int mDisplayHeight;
    public int mStatusBarHeight;
    /**
     * Set from the configuration in onCreate and passed to each CalendarMonthView constructor.
     */
    protected boolean mPortrait;
    protected LinearLayout mMonthContainer;

    protected ScheduleListAdapter mAdapter;

    /**
     * Month and day data shared with the manager. It is fetched again from the manager in
     * onCreate, onRestoreInstanceState and after the day screen returns without a reload.
     */
    public ScheduleCache mCalendarMonthMap;

    /**
     * First month shown in the grid. show() replaces it only once the new month is cached, and
     * postNetAccess replaces it after a month fetch.
     */
    public Calendar mTargetMonth;
    protected Calendar mTargetDay = null;

    /**
     * Day whose schedules the list shows and which receives focus after each redraw. It stays null
     * until onCreate or a later event sets it.
     */
    public Calendar mFocusedDay;

    /**
     * The month after mTargetMonth. It is set only when more than one month is displayed and is
     * reset to null otherwise.
     */
    public Calendar mSecondMonth;

    public CalendarMonthView mSecondView = null;
    public CalendarMonthView mFirstView = null;

    /**
     * Month count the container was last filled for. Its starting value of 0 differs from any
     * count getNumOfDisplayMonth returns, so the first initMonthView always clears and fills the
     * container.
     */
    public int mNumOfDisplayMonth = 0;

    /**
     * When the intent's week_check extra is true, requestFocusOnDayView uses the stored row and
     * column instead of deriving them from the date. mWeekOfDay is zero-based, since 1 is added to
     * match Calendar.DAY_OF_WEEK.
     */
    protected boolean mWeekCheck = false;

    protected int mWeekPosition = 0;

    protected int mWeekOfDay = 0;

    /**
     * Lets a plain non-flick touch on the activity open the day screen only once. onActivityResult
     * sets it back to false.
     */
    protected boolean clicked = false;

    /**
     * Begin date of the latest month request. postNetAccess copies it into both mTargetMonth and
     * mFocusedDay on success.
     */
    protected Calendar mNextMonth;

    /**
     * Index into the global ScheduleGroupList chosen on the group list screen. It is read when the
     * week request runs and when the week state is built.
     */
    protected int mTargetGroupIndex;

    /**
     * volatile because an observer callback on another thread polls it while initMonthView sets it
     * on the UI thread.
     */
    protected volatile boolean mInitMonthViewFinished = false;
    protected boolean needShowDayViewImmediately;
    // activity
    protected int mLayoutID = LayoutIds.calendar_month;
    // Container
    protected int mContainerID = IdRes.CalendarMonth_MonthContainer;
    /**
     * Resource ids read in onCreate. mLayoutID is set as the content view before any of these ids
     * is looked up.
     */
    protected int mEmptyViewID = IdRes.CalendarMonth_EmptyView;
    protected int mListViewID = IdRes.CalendarMonth_ListView;

    /**
     * Stops the progress icon on each view that exists. initProgressIconAnimation calls this when
     * no monthly fetch with a begin date is running.
     */
    private void clearProgressIconAnimation() {
        if (mFirstView != null) {
            mFirstView.clearProgressIconAnimation();
        }
        if (mSecondView != null) {
            mSecondView.clearProgressIconAnimation();
        }
    }

    /**
     * A null list empties the adapter, so the ListView shows mEmptyView instead.
     */
    private void clearScheduleList() {
        if (mAdapter != null) {
            mAdapter.setScheduleDataList(null);
        }
    }

    /**
     * Returns null when no ScheduleGroupList is stored under that global key. setToolbarItem uses
     * this to decide whether the Week item appears.
     */
    private List<ScheduleGroup> getGroupList() {
        ScheduleGroupList scheduleGroupList =
                (ScheduleGroupList) getGlobalObject("ScheduleGroupList");
        if (scheduleGroupList != null) {
            return scheduleGroupList.getGroup();
        } else {
            return null;
        }
    }

    /**
     * Passes beginDate together with a separate clone of it, so a change the manager makes to one
     * Calendar does not reach the other. This activity is passed as the observer for the
     * callbacks.
     */
    private SchedulesOutlineResponse getMonthlySchedulesOutline(Calendar beginDate, Calendar endDate, int offsetCount)
            throws HttpException, ServerException {
        CalendarAction action = getDataAccessInstance(CalendarAction.class);
        Calendar cloneBeginDate = (Calendar) beginDate.clone();
        return getCalendarManager().getMonthlySchedulesOutline(action, getSessionId(), beginDate, endDate,
                cloneBeginDate, offsetCount, this);
    }

    private List<ScheduleGroup> getScheduleGroupList() {
        ScheduleGroupList scheduleGroupList =
                (ScheduleGroupList) getGlobalObject("ScheduleGroupList");
        if (scheduleGroupList != null) {
            return scheduleGroupList.getGroup();
        } else {
            return null;
        }
    }

    /**
     * Asks for the Sunday-based week that contains targetDay, for a single group, with a cloned
     * copy of the week start and zero for both trailing counts.
     */
    private SchedulesOutlineResponse getWeeklySchedulesOutline(Calendar targetDay, ScheduleGroup group)
            throws HttpException, ServerException {
        CalendarAction action = getDataAccessInstance(CalendarAction.class);
        Calendar baseBeginDay = CalendarUtil.createBeginningOfWeekBasedSunday(targetDay);
        Calendar endOfWeek = CalendarUtil.createEndOfWeek(targetDay);
        Calendar cloneBaseBegin = (Calendar) baseBeginDay.clone();
        return getCalendarManager().getWeeklySchedulesOutline(action, getSessionId(), baseBeginDay, endOfWeek, group,
                cloneBaseBegin, 0, 0, this);
    }

    /**
     * Compares at month granularity, because all three dates are first moved to the start of their
     * month. Example: date 20 March and range 30 January to 2 March become 1 March, 1 January and
     * 1 March, so the result is true.
     */
    private boolean overlapRange(Calendar date, Calendar rangeBegin, Calendar rangeEnd) {
        date = CalendarUtil.createBeginningOfMonth(date);
        rangeBegin = CalendarUtil.createBeginningOfMonth(rangeBegin);
        rangeEnd = CalendarUtil.createBeginningOfMonth(rangeEnd);
        return 0 <= date.compareTo(rangeBegin) && 0 >= date.compareTo(rangeEnd);
    }

    private void setProgressIconAnimation(Calendar calendar) {
        if (mFirstView != null) {
            mFirstView.setProgressIconAnimation(calendar);
        }
        if (mSecondView != null) {
            mSecondView.setProgressIconAnimation(calendar);
        }
    }

    /**
     * Cancels any monthly fetch still running in the manager before starting this one. It then
     * redraws the current grid so the progress state is refreshed, and records beginDate in
     * mNextMonth for postNetAccess.
     */
    private void startGetMonthlySchedulesOutline(Calendar beginDate, Calendar endDate, int offsetCount) {

        getCalendarManager().cancelGetMonthlySchedulesOutline();

        initMonthView();
        mNextMonth = (Calendar) beginDate.clone();
        OutlineRequest request = new OutlineRequest(null, -1, null, null, null);
        request.setBaseBeginDate(beginDate);
        request.setBaseEndDate(endDate);
        request.setOffsetCount(offsetCount);
        // Adds the device's default time zone only when the service list reports that the current
        // provider supports the time zone interface and the application's time zone type is 2 or
        // 4.
        List providerList = (List) mApplication.getGlobalObject("ServiceList");
        boolean isAvailable =
                ServiceItemUtil.isAvailableTimeZoneInterface(providerList, getCalendarManager().getProviderNo());
        if (isAvailable) {
            int timeZoneType = SelrerexApplication.getTimeZoneType();
            if (2 == timeZoneType || 4 == timeZoneType) {
                request.setmTimeZone(TimeZoneHelper.getDefaultTimeZone());
            }
        }
        // The progress dialog opens before the request starts. postNetAccess dismisses it for
        // month requests, while the week path leaves the activity instead.
        showNetDialog(getString(StringRes2.NetDialog_GetSchedule_Month));
        startNetAccess(STATUS_GET_SCHEDULE_MONTH, request);
    }

    @Override
    protected ApiResponse doNetAccess(int requestCode, ApiRequest request) throws NetAccessException {
        // The month case reads its range and offset from the OutlineRequest. The week case ignores
        // the request, which is null, and reads mFocusedDay and mTargetGroupIndex when it runs.
        switch (requestCode) {
            case STATUS_GET_SCHEDULE_MONTH:
                OutlineRequest request1 = (OutlineRequest) request;
                return getMonthlySchedulesOutline(request1.getBaseBeginDate(), request1.getBaseEndDate(),
                        request1.getOffsetCount());
            case STATUS_GET_SCHEDULE_WEEK:
                return getWeeklySchedulesOutline(mFocusedDay, getScheduleGroup(mTargetGroupIndex));
            default:
                return super.doNetAccess(requestCode, request);

        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * On the looper thread it redraws directly. Otherwise it posts the redraw to mHandler and
     * polls every 100 ms, which blocks the calling thread until initMonthView has returned on the
     * UI thread.
     */
    @Override
    public void finishedGetSchedulesOutline() {

        if (isLooperThread()) {
            initMonthView();
        } else {
            // The flag is cleared before posting, so a value still true from an earlier redraw
            // cannot end the wait at once.
            mInitMonthViewFinished = false;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    initMonthView();
                }
            });

            // wait until initMonthView has run on the UI thread
            while (!mInitMonthViewFinished) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    // On interrupt the thread's interrupt status is restored and the method stops
                    // waiting.
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }

    /**
     * Looks the shared manager up among the application's global objects on every call instead of
     * keeping a reference.
     */
    protected CalendarScheduleManager getCalendarManager() {
        return (CalendarScheduleManager) getGlobalObject("CalendarManager");
    }

    /**
     * Returns 1 here, so initMonthView builds only mFirstView, show() steps one month and
     * requestFocusOnDayView accepts one month's days. A larger value also enables mSecondView and
     * mSecondMonth.
     */
    protected int getNumOfDisplayMonth() {
        return 1;
    }

    protected ScheduleGroup getScheduleGroup(int groupIndex) {
        return getScheduleGroupList().get(groupIndex);
    }

    /**
     * The method is synchronized so that redraws from the UI thread and from the observer's posted
     * runnables do not interleave. Views are created once and reused, while the data is bound
     * later in a posted runnable.
     */
    protected synchronized void initMonthView() {
        try {
            int numOfCurrentDisplayMonth = getNumOfDisplayMonth();
            boolean layoutChanged = false;
            // The container is emptied and refilled only when the month count changes. On the
            // first call this is always true because the count starts at 0.
            if (mNumOfDisplayMonth != numOfCurrentDisplayMonth) {
                mMonthContainer.removeAllViews();
                mNumOfDisplayMonth = numOfCurrentDisplayMonth;
                layoutChanged = true;
            }

            if (mFirstView == null) {
                mFirstView = new CalendarMonthView(this, mMonthContainer, mPortrait);
                mFirstView.setOnFocusChangeListener(mItemFocusChangeListener);
                mFirstView.setOnTouchListener(mItemTouchListener);
                mFirstView.setOnKeyListener(mItemKeyListener);
            }
            // With two months shown, an empty cache entry is added for the following month if it
            // has none, so getCalendarMonth has a month to bind for the second view.
            if (numOfCurrentDisplayMonth > 1) {
                // 現在の表示月+1
                mSecondMonth = (Calendar) mTargetMonth.clone();
                mSecondMonth.add(Calendar.MONTH, 1);
                if (!mCalendarMonthMap.hasCalendarMonth(mSecondMonth)) {

                    // second month 이 보여지면, map에 데이터를 넣어둔다.
                    mCalendarMonthMap.putEmptyCalendarMonth(mSecondMonth);

                }
                if (mSecondView == null) {
                    mSecondView = new CalendarMonthView(this, mMonthContainer, mPortrait);
                    mSecondView.setOnFocusChangeListener(mItemFocusChangeListener);
                    mSecondView.setOnTouchListener(mItemTouchListener);
                    mSecondView.setOnKeyListener(mItemKeyListener);
                }
            } else {
                mSecondView = null;
                mSecondMonth = null;
            }

            // Views are added only after the container was emptied. Otherwise they are still
            // attached from an earlier call and only their data is rebound.
            if (layoutChanged) {
                mMonthContainer.addView(mFirstView.getRootView());
                if (mSecondView != null) {
                    mMonthContainer.addView(mSecondView.getRootView());
                }
            }

            // Binding is posted to the container so it runs after pending layout. The fields are
            // read when the runnable runs, so the latest mTargetMonth and mFocusedDay are drawn.
            mMonthContainer.post(new Runnable() {
                @Override
                public void run() {
                    mFirstView.initMonthView(mCalendarMonthMap.getCalendarMonth(mTargetMonth), mDisplayHeight,
                            mStatusBarHeight, mNumOfDisplayMonth);
                    if (mSecondMonth != null) {
                        if (mSecondView != null) {
                            mSecondView.initMonthView(mCalendarMonthMap.getCalendarMonth(mSecondMonth), mDisplayHeight,
                                    mStatusBarHeight, mNumOfDisplayMonth);
                        }
                    }
                    // Giving focus to the day view fires mItemFocusChangeListener, which refreshes
                    // the schedule list for that day.
                    if (mFocusedDay != null) {
                        requestFocusOnDayView(mFocusedDay);
                    }
                    // After binding, each view's progress icon is set or cleared from the
                    // manager's current task state.
                    initProgressIconAnimation();
                }
            });
        } finally {
            // Set in finally so that a waiting observer callback also stops polling when the
            // redraw throws. The flag becomes true when this method returns, which is before the
            // posted binding has run.
            mInitMonthViewFinished = true;
        }

    }

    /**
     * Animates the day at which the running monthly fetch begins, and clears the icons in every
     * other case, including when there is no running task or no begin date.
     */
    public void initProgressIconAnimation() {
        CalendarScheduleManager scheduleManager = getCalendarManager();
        if (scheduleManager == null) {
            return;
        }
        if (scheduleManager.isProcessingGetMonthlySchedulesOutline() &&
                scheduleManager.getCurrentBeginDateForMonthlyCalendartTask() != null) {
            setProgressIconAnimation(scheduleManager.getCurrentBeginDateForMonthlyCalendartTask());
        } else {
            clearProgressIconAnimation();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reset so that the next plain touch on the activity can open the day screen again.
        clicked = false;
        CalendarScheduleManager manager = getCalendarManager();

        boolean reloadPendingRequired = false;
        if (requestCode == RESULT_FOR_SCHEDULE_DAY) {
            if (resultCode == RESULT_OK) {
                Calendar focusedDay = (Calendar) data.getSerializableExtra("ResultFocusedDay");
                Calendar targetDay = (Calendar) data.getSerializableExtra("ResultTargetDay");
                // The returned target day replaces mTargetMonth without being moved to the start
                // of its month.
                if (targetDay != null) {
                    mTargetMonth = targetDay;
                }

                // The cache is cleared by schedule ID when one is returned, and otherwise by up to
                // two date ranges. The list and the grid are then redrawn so cleared entries no
                // longer show.
                if (data.getBooleanExtra("modified", false)) {
                    Calendar modifiedRange1Begin =
                            (Calendar) data.getSerializableExtra("modifiedRange1Begin");
                    Calendar modifiedRange1End =
                            (Calendar) data.getSerializableExtra("modifiedRange1End");
                    Calendar modifiedRange2Begin =
                            (Calendar) data.getSerializableExtra("modifiedRange2Begin");
                    Calendar modifiedRange2End =
                            (Calendar) data.getSerializableExtra("modifiedRange2End");
                    String modifiedID = data.getStringExtra("modifiedScheduleID");
                    if (modifiedID != null) {
                        manager.clearMonthlyScheduleForID(modifiedID);
                    } else {
                        if (modifiedRange1Begin != null && modifiedRange1End != null) {
                            manager.clearMonthlyScheduleInRange(modifiedRange1Begin, modifiedRange1End);
                        }
                        if (modifiedRange2Begin != null && modifiedRange2End != null) {
                            manager.clearMonthlyScheduleInRange(modifiedRange2Begin, modifiedRange2End);
                        }
                    }
                    clearScheduleList();
                    initMonthView();

                    // A reload is needed only when the shown month falls inside a modified range
                    // at month level. The second range is checked only if the first did not match.
                    if (modifiedRange1Begin != null && modifiedRange1End != null) {
                        reloadPendingRequired = overlapRange(mTargetMonth, modifiedRange1Begin, modifiedRange1End);
                    }
                    if (!reloadPendingRequired && modifiedRange2Begin != null && modifiedRange2End != null) {
                        reloadPendingRequired = overlapRange(mTargetMonth, modifiedRange2Begin, modifiedRange2End);
                    }
                }

                if (reloadPendingRequired) {
                    try {
                        // Fetches the whole shown month with offset 0. postNetAccess then moves
                        // focus to the first day of that month, because that day is the request's
                        // begin date.
                        startGetMonthlySchedulesOutline(CalendarUtil.createBeginningOfMonth(mTargetMonth),
                                CalendarUtil.createEndOfMonth(mTargetMonth), 0);
                    } catch (LostMemoryException e) {
                        haltByLostMemory();
                    }
                } else {
                    // Without a reload, it takes the cache again, restores the returned focused
                    // day and lists its schedules. The no-data text is set unless the day's status
                    // is 0 or 1.
                    mCalendarMonthMap = manager.getCalendarMonthMap();
                    mFocusedDay = focusedDay;
                    initMonthView();
                    CalendarDay day = mCalendarMonthMap.getCalendarDay(focusedDay);
                    if (day != null) {
                        List<ScheduleItem> dataList = day.getSchedules();
                        mAdapter.setScheduleDataList(dataList);
                        if (day.getStatus() != 0 && day.getStatus() != 1) {
                            mEmptyView.setText(StringRes2.Schedule_NoData);
                        }
                    }

                }
            }
        } else if (requestCode == RESULT_FOR_CALENDAR_GROUP) {
            // The list is redrawn whatever the result. Only an OK result with a focused day clears
            // the weekly data, cancels the monthly fetch and starts the week request, after which
            // postNetAccess opens the week screen.
            mAdapter.redraw();
            if (resultCode == RESULT_OK) {
                if (mFocusedDay == null) {
                    return;
                }
                mTargetGroupIndex = data.getIntExtra("Result_ScheduleGroupIndex", 0);
                manager.clearWeeklySchedule();
                manager.cancelGetMonthlySchedulesOutline();
                initMonthView();
                showNetDialog(getString(StringRes2.NetDialog_GetSchedule_Week));
                startNetAccess(STATUS_GET_SCHEDULE_WEEK, null);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected boolean onBackActionFired() {

        // Cancels every manager task and clears both shared globals before the base class handles
        // the back action.
        CalendarScheduleManager manager = getCalendarManager();
        manager.cancelAllTask();
        setGlobalObject("CalendarManager", null);
        setGlobalObject("Calendar2WeekActivityData", null);
        return super.onBackActionFired();
    }

    /**
     * Order matters here: the content view is set before any findViewById, and the manager and
     * cache are taken before any listener or view can use them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mLayoutID);
        setInstanceDataName();
        Intent intent = getIntent();

        Resources res = getResources();
        Configuration config = res.getConfiguration();
        // Every value other than landscape, including undefined, counts as portrait.
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mPortrait = false;
        } else {
            mPortrait = true;
        }
        CalendarScheduleManager scheduleManager = getCalendarManager();
        // Registers this activity for the manager's monthly-task callbacks.
        scheduleManager.setObserverForMonthlyCalendarTask(this);
        mCalendarMonthMap = scheduleManager.getCalendarMonthMap();

        if (intent.getExtras() != null) {
            mWeekCheck = intent.getExtras().getBoolean("week_check", false);
            if (mWeekCheck) {
                mWeekPosition = intent.getExtras().getInt("week_position");
                mWeekOfDay = intent.getExtras().getInt("week_of_day");
            }
            mTargetMonth = (Calendar) intent.getSerializableExtra(KEY_TARGET_MONTH);
            // Focus starts on the same Calendar as the requested month, as an independent copy.
            mFocusedDay = (Calendar) mTargetMonth.clone();
            
            needShowDayViewImmediately = intent.getExtras().getBoolean(SHOW_DAYVIEW_IMMEDIATELY, false);
        }

        mMonthContainer = (LinearLayout) findViewById(mContainerID);

        // A flick calls show(SHOW_NEXT) or show(SHOW_PREVIOUS), which either moves to a cached
        // month or starts a fetch.
        FlickGestureListener listener = new FlickGestureListener();
        listener.setOnPerform(new FlickActionListener() {
            @Override
            public void performNext() {
                show(SHOW_NEXT);

            }

            @Override
            public void performPrev() {
                show(SHOW_PREVIOUS);
            }

        });
        mFlickDetector = new GestureDetector(listener);

        // Handles key release on a cell like a tap. It returns false so the key event still
        // reaches the other handlers, such as focus movement.
        mItemKeyListener = new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    onTouchCell(v);
                }
                return false;
            }
        };

        // Flicks are consumed, and a finger lifted without a flick counts as a cell tap. Every
        // other action returns true so the cell keeps receiving the rest of the gesture.
        mItemTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mFlickDetector.onTouchEvent(event)) {
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    return onTouchCell(v);
                } else {
                    return true;
                }
            }

        };

        // Accepts only days inside mTargetMonth and stores a copy of the tagged date. Example: in
        // a one-month grid for May, focusing a 2 June cell returns early and keeps the previous
        // focus.
        mItemFocusChangeListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {

                    Calendar focusedDay = (Calendar) v.getTag();
                    Calendar begin = CalendarUtil.createBeginningOfMonth(mTargetMonth);
                    Calendar end = CalendarUtil.createEndOfMonth(mTargetMonth);
                    if (focusedDay == null ) return;
                    if (focusedDay.before(begin)) return;
                    if (focusedDay.after(end)) return;
                    mFocusedDay = (Calendar) focusedDay.clone();
                    CalendarDay day = mCalendarMonthMap.getCalendarDay(mFocusedDay);
                    if (day != null) {
                        // For status 2 the list gets that day's schedules and the empty view shows
                        // the no-data text. For any other status the empty text is blanked and the
                        // list is left as it was.
                        if (day.getStatus() == 2) {
                            List<ScheduleItem> dataList = day.getSchedules();
                            mEmptyView.setText(StringRes2.Schedule_NoData);
                            mAdapter.setScheduleDataList(dataList);
                        } else {
                            mEmptyView.setText(StringRes2.empty);
                        }
                    }
                }
            }

        };

        mEmptyView = (TextView) findViewById(mEmptyViewID);
        mEmptyView.setText(getString(StringRes2.Schedule_NoData));
        // Clicking the empty view opens the day screen, the same as clicking a list item.
        mEmptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCalendarDay();
            }
        });
        // The adapter starts with no data, so the empty view is shown until a day is focused.
        mAdapter = new ScheduleListAdapter(this, null, false, FontScale.SMALL);
        mListView = (ListView) findViewById(mListViewID);
        mListView.setEmptyView(mEmptyView);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showCalendarDay();

            }
        });

        mListView.setAdapter(mAdapter);

        prepareMenuActionSheet();
        setToolbarItem();

        Display display = getWindowManager().getDefaultDisplay();
        mDisplayHeight = AndroidDeviceHelper.getDisplaySize(display).getHeight();
        // Runs after the first layout so the visible frame is known. The status bar height is the
        // frame's top when it is non-zero, and otherwise the display height minus the frame's
        // bottom. Example: display 1280 and frame 0 to 1232 give 48.
        mListView.post(new Runnable() {
            @Override
            public void run() {
                Rect outRect = new Rect();
                mListView.getWindowVisibleDisplayFrame(outRect);
                if (outRect.top != 0) {
                    mStatusBarHeight = outRect.top;
                } else {
                    mStatusBarHeight = mDisplayHeight - outRect.bottom;
                }
                // Only when no focused day came from the intent: if mTargetMonth equals
                // DateUtil.getBaseDate(1), focus moves to DateUtil.getBaseDate(3), and otherwise
                // to the target month itself.
                if (mFocusedDay == null) {
                    if (mTargetMonth.equals(DateUtil.getBaseDate(1))) {
                        mFocusedDay = DateUtil.getBaseDate(3);
                    } else {
                        mFocusedDay = mTargetMonth;
                    }
                }
                initMonthView();
                
                if(needShowDayViewImmediately && isGalaho()){
                    showCalendarDay();
                }
            }
            
        });
        
        // When isGalaho() is false, the day screen opens at the end of onCreate instead of waiting
        // for the posted layout runnable.
        if(needShowDayViewImmediately&&!isGalaho()){
            showCalendarDay();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Alt with the left or right D-pad key moves one step back or forward. Every other key,
        // and any key without Alt, goes to the base class.
        if ((event.getMetaState() & KeyEvent.META_ALT_ON) != 0) {
            boolean performed = false;
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    show(SHOW_PREVIOUS);
                    performed = true;
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    show(SHOW_NEXT);
                    performed = true;
                    break;
                default:
                    break;
            }
            if (performed == true) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // State is read from the application's store keyed by this class, not from the Bundle. The
        // cache is taken from the manager again first.
        mCalendarMonthMap = getCalendarManager().getCalendarMonthMap();
        ActivityState state = (ActivityState) mApplication.restoreInstance(getClass());
        if (state != null) {

            mTargetMonth = state.getTargetMonth();
            mFocusedDay = state.getFocusedDay();
            initMonthView();
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the month and focus in the application's store under this class, matching
        // onRestoreInstanceState. The Bundle itself is passed on unchanged.
        ActivityState state = new ActivityState();
        state.setTargetMonth(mTargetMonth);
        state.setFocusedDay(mFocusedDay);
        mApplication.saveInstance(getClass(), state);
        super.onSaveInstanceState(outState);
    }

    /**
     * Each cell's tag holds its Calendar. A status 2 day gets focus, which refreshes the list
     * through the focus listener, and any other day starts a fetch for that stretch. It returns
     * false only on LostMemoryException and true in every other case, including cells with no
     * cached day.
     */
    public boolean onTouchCell(View v) {
        CalendarDay day = mCalendarMonthMap.getCalendarDay((Calendar) v.getTag());
        if (day != null) {
            if (day.getStatus() == 2) {
                mFocusedDay = (Calendar) v.getTag();
                v.requestFocus();
            } else {
                try {
                    startGetSchedulesOutlineForNotYet(day.getDate());
                } catch (LostMemoryException e) {
                    haltByLostMemory();
                    return false;
                }
            }

        }

        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any non-flick touch on the activity opens the day screen once, and clicked then blocks
        // further openings until onActivityResult.
        if (mFlickDetector.onTouchEvent(event)) {
            return true;
        } else {
            if (!clicked) {
                showCalendarDay();
                clicked = true;
            }
            return super.onTouchEvent(event);
        }
    }

    @Override
    protected boolean postNetAccess(int requestCode, ApiResponse response) {
        // When the base class rejects the response, this method returns false without dismissing
        // the dialog.
        if (!super.postNetAccess(requestCode, response)) {
            return false;
        }

        switch (requestCode) {
            case STATUS_GET_SCHEDULE_MONTH:
                // After a month fetch, both the shown month and the focus become copies of the
                // request's begin date. For a partial fetch from
                // startGetSchedulesOutlineForNotYet, that date is the start of the fetched
                // stretch.
                mTargetMonth = (Calendar) mNextMonth.clone();
                mFocusedDay = (Calendar) mNextMonth.clone();
                initMonthView();
                break;
            case STATUS_GET_SCHEDULE_WEEK:
                // The week is handed over through the global WeekViewState, whose day index is
                // zero-based. Example: Wednesday has DAY_OF_WEEK 4 and is stored as 3.
                Calendar weekBase = CalendarUtil.createBeginningOfWeekBasedSunday(mFocusedDay);
                WeekViewState data = new WeekViewState();
                data.setTargetWeek(weekBase);
                data.setGroup(getScheduleGroup(mTargetGroupIndex));
                data.setFocusedMemberIndex(0);
                data.setFocusedDayOfWeek(mFocusedDay.get(Calendar.DAY_OF_WEEK) - 1);
                setGlobalObject("Calendar2WeekActivityData", data);
                setGlobalObject("CalendarManager", getCalendarManager());
                SelrerexApplication app = (SelrerexApplication) getApplication();
                Intent intent = app.createIntent(this, ActivityScreen.CALENDER2_WEEK_ACTIVITY);
                // The week activity starts with FLAG_ACTIVITY_CLEAR_TOP and this activity
                // finishes. The method returns before dismissNetDialog is reached.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                return true;
            default:
                break;
        }

        dismissNetDialog();
        return true;
    }

    protected void prepareMenuActionSheet() {
    }

    /**
     * Accepts dates from the first of mTargetMonth to the day before the first of the month after
     * the shown span. Example: target 15 May with one month gives 1 May to 31 May.
     */
    public void requestFocusOnDayView(Calendar time) {

        if (time == null) {
            return;
        }
        Calendar targetBegin = CalendarUtil.createBeginningOfMonth(mTargetMonth);
        Calendar targetEnd = (Calendar) targetBegin.clone();
        targetEnd.add(Calendar.MONTH, getNumOfDisplayMonth());
        targetEnd.add(Calendar.DATE, -1);

        if (time.before(targetBegin)) return;

        if (time.after(targetEnd)) return;

        int position;
        int day;
        // The row comes from WEEK_OF_MONTH and the column from DAY_OF_WEEK, both of which depend
        // on the Calendar's first-day-of-week setting, unless week_check fixed them in onCreate.
        if (!mWeekCheck) {
            position = time.get(Calendar.WEEK_OF_MONTH);
            day = time.get(Calendar.DAY_OF_WEEK);
        } else {
            position = mWeekPosition;
            day = mWeekOfDay + 1;
        }
        View dayView = null;

        // Only the MONTH field is compared, so any accepted date in the target month's number goes
        // to the first view and any other accepted date goes to the second view.
        if (time.get(Calendar.MONTH) == mTargetMonth.get(Calendar.MONTH)) {
            dayView = mFirstView.getDayView(position, day);
        } else {
            if (mSecondMonth == null || mSecondView == null) return;
            dayView = mSecondView.getDayView(position, day);
        }
        if (dayView != null) {
            dayView.requestFocus();
        }
    }

    /**
     * Toolbar slots start at index 1, and index 0 is not assigned here. Day always takes slot 1,
     * and Week takes slot 2 only when the global group list has more than one group.
     */
    protected void setToolbarItem() {
        int adapterIndex = 1;
        int menuSize = 1;
        menuSize = menuSize + 2;

        ToolbarItem[] items = new ToolbarItem[menuSize];
        mApplication.getUserInterfaceType();

        items[adapterIndex] = new ToolbarItem("Day", getResources().getDrawable( //
                DrawableRes2.toolbar_ic_calendar_day));
        items[adapterIndex].setActionListener(new ToolbarActionListener() {
            @Override
            public void onActionFired() {
                showCalendarDay();
            }
        });
        adapterIndex++;

        // The Week item appears only with more than one group.
        if (getGroupList() != null && getGroupList().size() > 1) {
            items[adapterIndex] = new ToolbarItem("Week", getResources().getDrawable( //
                    DrawableRes2.toolbar_ic_calendar_week//
                    ));
            items[adapterIndex].setActionListener(new ToolbarActionListener() {
                @Override
                public void onActionFired() {
                    // The Week item does nothing without a focused day. Otherwise it opens the
                    // group list, whose result is handled under RESULT_FOR_CALENDAR_GROUP.
                    if (mFocusedDay == null) {
                        return;
                    }

                    Intent intent = new Intent(Calendar2MonthActivity.this, CalendarGroupListActivity.class);
                    startActivityForResult(intent, RESULT_FOR_CALENDAR_GROUP);
                }
            });

            adapterIndex++;
        }

        addToolbarItems(items);
    }

    /**
     * Steps mTargetMonth by the number of displayed months. Calendar.add clamps the day of month,
     * so 31 January plus one month gives the end of February.
     */
    public void show(int result) {
        Calendar targetMonth = (Calendar) mTargetMonth.clone();
        int numOfDisplayMonth = getNumOfDisplayMonth();
        if (result == SHOW_NEXT) {
            targetMonth.add(Calendar.MONTH, numOfDisplayMonth);
        } else {
            targetMonth.add(Calendar.MONTH, -numOfDisplayMonth);
        }
        // For a cached month, focus goes to the first day with status 2, skipping days with no
        // cache entry. If no such day exists, focus goes to the first of the month.
        if (mCalendarMonthMap.hasCalendarMonth(targetMonth)) {
            CalendarMonth target = mCalendarMonthMap.getCalendarMonth(targetMonth);
            Calendar start = target.createBeginningOfMonth();
            Calendar end = target.createEndOfMonth();
            Calendar focusedDay = (Calendar) start.clone();

            Calendar firstEnableDay = (Calendar) start.clone();
            while (focusedDay.compareTo(end) <= 0) {
                CalendarDay aDay = target.getCalendarDay(focusedDay.get(Calendar.DATE));
                if (aDay == null) {
                    focusedDay.add(Calendar.DATE, 1);
                    continue;
                }
                if (aDay.getStatus() == 2) {
                    firstEnableDay = (Calendar) focusedDay.clone();
                    break;
                }
                focusedDay.add(Calendar.DATE, 1);
            }
            mTargetMonth = (Calendar) targetMonth.clone();
            mFocusedDay = (Calendar) firstEnableDay.clone();
            initMonthView();

        } else {
            // For an uncached month, it fetches from day 1 to the day before the first of the
            // month after the span. Example: March with one month gives 1 March to 31 March.
            // mTargetMonth changes only when postNetAccess succeeds.
            Calendar nextBegin = (Calendar) targetMonth.clone();
            nextBegin.set(Calendar.DATE, 1);
            Calendar nextEnd = (Calendar) nextBegin.clone();
            nextEnd.add(Calendar.MONTH, numOfDisplayMonth);
            nextEnd.set(Calendar.DATE, 1);
            nextEnd.add(Calendar.DATE, -1);

            try {
                startGetMonthlySchedulesOutline(nextBegin, nextEnd, 0);
            } catch (LostMemoryException e) {
                haltByLostMemory();
            }
        }

    }

    /**
     * Opens the day screen only when the focused day is cached with status 2, passing the
     * CalendarDay itself along with the monthly calendar type.
     */
    public void showCalendarDay() {
        if (mFocusedDay == null) {
            return;
        }
        CalendarDay day = mCalendarMonthMap.getCalendarDay(mFocusedDay);
        if (day == null) {
            return;
        }
        if (day.getStatus() == 2) {
            Intent intent = new Intent(Calendar2MonthActivity.this, Calendar2DayActivity.class);
            intent.putExtra("CalendarType", CalendarType.MONTHLY);
            intent.putExtra("CalendarDay", day);
            startActivityForResult(intent, RESULT_FOR_SCHEDULE_DAY);

        }
    }

    /**
     * Normalizes the date to midnight in place, so the caller's Calendar is changed. Nothing
     * happens if the manager, the cache, the month or the day is missing.
     */
    protected void startGetSchedulesOutlineForNotYet(Calendar date) {
        CalendarScheduleManager scheduleManager = getCalendarManager();
        if (scheduleManager == null) {
            return;
        }
        if (mCalendarMonthMap == null) {
            return;
        }
        date.set(Calendar.HOUR_OF_DAY, 0);
        date.set(Calendar.MINUTE, 0);
        date.set(Calendar.SECOND, 0);
        date.set(Calendar.MILLISECOND, 0);
        if (!mCalendarMonthMap.hasCalendarMonth(date)) {
            return;
        }
        if (!mCalendarMonthMap.hasCalendarDay(date)) {
            return;
        }
        Calendar monthBegin = CalendarUtil.createBeginningOfMonth(date);
        Calendar monthEnd = CalendarUtil.createEndOfMonth(date);

        Calendar begin = (Calendar) date.clone();
        Calendar datePtr = (Calendar) date.clone();
        int scheduledStatus = 0;
        // Walks back from the date towards the month start. It stops before a status 2 day, or
        // stops on a status 1 day and includes it. Example: day 6 has status 1 with 3 schedules
        // and days 7 to 9 have status 0, so tapping day 8 gives begin 6.
        while (datePtr.compareTo(monthBegin) >= 0) {
            CalendarDay day = mCalendarMonthMap.getCalendarDay(datePtr);
            if (day.getStatus() == 2) {
                break;
            }

            if (day.getStatus() == 1) {
                begin = (Calendar) datePtr.clone();
                break;
            }
            begin = (Calendar) datePtr.clone();
            datePtr.add(Calendar.DATE, -1);
        }

        Calendar end = (Calendar) date.clone();
        datePtr = (Calendar) date.clone();
        // Walks forward to the month end and stops before the first status 2 day. Example: day 15
        // has status 2 and days 12 to 14 do not, so tapping day 12 gives end 14.
        while (datePtr.compareTo(monthEnd) <= 0) {
            CalendarDay day = mCalendarMonthMap.getCalendarDay(datePtr);
            if (day.getStatus() == 2) {
                break;
            }
            end = (Calendar) datePtr.clone();
            datePtr.add(Calendar.DATE, 1);
        }

        CalendarDay day = mCalendarMonthMap.getCalendarDay(begin);
        // When the stretch begins on a status 1 day, its schedule count becomes the request's
        // offset count. In the example above the offset is 3.
        if (day.getStatus() == 1) {
            if (day.getSchedules() != null) {
                scheduledStatus = day.getSchedules().size();
            }
        }

        // Skips the request when the running monthly fetch begins inside the begin to end stretch,
        // since that begin date is already being fetched.
        if (scheduleManager.isProcessingGetMonthlySchedulesOutline()) {
            Calendar pendingRequestBegin = scheduleManager.getCurrentBeginDateForMonthlyCalendartTask();
            if (begin.compareTo(pendingRequestBegin) <= 0
                    && end.compareTo(pendingRequestBegin) >= 0) {
                return;
            }
        }
        startGetMonthlySchedulesOutline(begin, end, scheduledStatus);
    }

    @Override
    public void updatedSchedulesOutline() {

        if (isLooperThread()) {
            initMonthView();
        } else {
            mInitMonthViewFinished = false;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    initMonthView();
                }
            });

            // wait until initMonthView has run on the UI thread
            while (!mInitMonthViewFinished) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                }
            }
        }

    }

}
