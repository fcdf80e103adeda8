/*
 * Drives the week calendar screen for a group. It builds a WeekCalendarAdapter from the cached
 * weeks for the target week in the shared WeekViewState, and fills the schedule list below the
 * calendar with the schedules of the day the adapter reports as selected. Buttons and horizontal
 * swipes step the week, with show(1) for previous and show(2) for next. The swipes go through one
 * GestureDetector shared by the cells, the scroll view and the list. Tapping or confirming a day
 * cell either opens the day view or, when the day's status is 0 or 1, starts a fetch for that date
 * and member. internal_onCreate must keep its order, because the labels and listeners read state
 * and views assigned earlier in it, and it stops early when memory runs out.
 */
package jp.selrerex.android.ui.calendar;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.Calendar;

import jp.selrerex.app.resources.LayoutIds;
import jp.selrerex.app.resources.StringIds;
import jp.selrerex.app.resources.ViewIds;
import jp.selrerex.android.data.calendar.model.CalendarDay;
import jp.selrerex.android.data.calendar.model.CalendarWeek;
import jp.selrerex.android.data.calendar.model.ScheduleCache2;
import jp.selrerex.android.data.calendar.model.WeekViewState;
import jp.selrerex.android.data.file.ScheduleViewMode;
import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.android.ui.calendar2.Calendar2WeekActivity;
import jp.selrerex.android.ui.util.FontScale;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.android.ui.view.CalendarCellTag;
import jp.selrerex.android.ui.view.FlingGestureListener;
import jp.selrerex.android.ui.view.OnItemSelectListener;
import jp.selrerex.android.ui.view.ScheduleListAdapter;
import jp.selrerex.android.ui.view.SwipePerformer;
import jp.selrerex.android.ui.view.calendar.CalendarCell;
import jp.selrerex.android.ui.view.calendar.DaySelectListener;
import jp.selrerex.android.ui.view.calendar.WeekCalendarAdapter;
import jp.selrerex.common.data.calendar.ScheduleItem;
import jp.selrerex.common.exception.LostMemoryException;

/**
 * 週間カレンダー画面クラス
 *
 */
public class Calendar2WeekUxActivity extends Calendar2WeekActivity {

    /**
     * Shared view state read from the global object store in internal_onCreate. It supplies the
     * target week and the group, and later steps call it without a null check, so it must be set
     * before initLabel and the adapter setup.
     */
    private WeekViewState mInstanceData = null;

    /**
     * Shows the group's name; it is assigned in internal_onCreate just before initLabel, which
     * writes to it.
     */
    private TextView      mGroupLabel;

    public Calendar2WeekUxActivity() {
        // Stores the activity itself in the inherited mPackageContext field.
        long debug_ticket = PerfTimer.start();
        mPackageContext = this;
        PerfTimer.end(debug_ticket);
    }

    /**
     * 予定リストデータを更新
     */
    final void setScheduleDataList(int position, int dayofweek) {
        // Looks up the week at adapter row position and its day at index dayofweek. The list is
        // replaced only when that day has status 2; a missing week or day, or any other status,
        // leaves the list showing what it held before.
        CalendarWeek week = (CalendarWeek) mWeekAdapter.getItem(position);

        if (week != null) {
            CalendarDay day = week.getCalendarDay(dayofweek);
            if (day != null) {
                if (day.getStatus() == 2) {
                    mScheduleAdapter.setScheduleDataList(day.getSchedules());
                }
            }
        }
    }

    /**
     * ラベルの初期化
     */
    @Override
    protected void initLabel() {
        long debug_ticket = PerfTimer.start();
        // Uses the target week's year and month, adding 1 because Calendar.MONTH counts from 0, so
        // March (2) is shown as 3.
        mWeekLabel.setText(String.format(getString(StringIds.Calendar_WeekName),
                                         mInstanceData.getTargetWeek().get(Calendar.YEAR),
                                         mInstanceData.getTargetWeek().get(Calendar.MONTH) + 1, ""));
        // グループ名を表示
        mGroupLabel.setText(mInstanceData.getGroup().getName());
        PerfTimer.end(debug_ticket);
    }

    @Override
    protected void internal_onCreate() {
        long debug_ticket = PerfTimer.start();
        setContentView(LayoutIds.calendar_week_ux);

        // カレンダーコントロールの初期化
        View top_view = findViewById(ViewIds.CalendarWeek_CalendarViewUX);
        ((ImageButton) top_view.findViewById(ViewIds.Btn_WCalendar_Ux_Prev)).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                long debug_ticket = PerfTimer.start();
                // The previous button and a swipe toward the previous week both call show(1); next
                // uses show(2).
                show(1);
                PerfTimer.end(debug_ticket);
            }
        });

        ((ImageButton) top_view.findViewById(ViewIds.Btn_WCalendar_Ux_Next)).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                long debug_ticket = PerfTimer.start();
                show(2);
                PerfTimer.end(debug_ticket);
            }
        });

        setInstanceDataName();

        Intent intent = getIntent();
        // Orientation is read once at creation: landscape sets mOrientationHorizontal, and any
        // other value, including undefined, clears it.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 横向き
            mOrientationHorizontal = true;
        } else {
            // 縦向き
            mOrientationHorizontal = false;
        }

        // Registers this activity as observer of the weekly calendar task before anything else. On
        // lost memory the activity is halted and the rest of setup is skipped, so none of the
        // fields below get initialised.
        try {
            // 週間カレンダー取得タスクのオブザーバを登録
            getCalendarManager().setObserverForWeeklyCalendarTask(this);
        } catch (LostMemoryException exception) {
            super.haltByLostMemory();
            return;
        }
        // Reads the shared week state saved under this key.
        mInstanceData = (WeekViewState) getGlobalObject("Calendar2WeekActivityData");
        mScheduleViewmode = (ScheduleViewMode) intent.getSerializableExtra("ScheduleViewMode");
        // Group mode is the default when the starting intent carries no view mode.
        if (mScheduleViewmode == null) {
            mScheduleViewmode = ScheduleViewMode.SCHEDULE_VIEWMODE_GROUP;
        }
        // One detector instance is shared by the calendar cells, the scroll view and the schedule
        // list, so a swipe over any of them steps the week.
        FlingGestureListener fgl = new FlingGestureListener();
        fgl.setOnPerform(new SwipePerformer() {

            @Override
            public void performPrev() {
                long debug_ticket = PerfTimer.start();
                show(1);
                PerfTimer.end(debug_ticket);
            }

            @Override
            public void performNext() {
                long debug_ticket = PerfTimer.start();
                show(2);
                PerfTimer.end(debug_ticket);
            }
        });
        mFlickDetector = new GestureDetector(fgl);

        ScheduleCache2 manager = null;
        try {
            // The adapter below cannot be built without this cache, so lost memory halts the
            // activity and returns here.
            manager = getGroupCalendarWeekMap();
        } catch (LostMemoryException e) {
            // メモリ不足スロー。アクティビティ停止
            super.haltByLostMemory();
            return;
        }

        // ユーザーが選択した期間の週間カレンダーリストを取得します。

        // GUI,Adapter関連の初期化
        mWeekAdapter = new WeekCalendarAdapter(
                this,
                manager.getGroupCalendarWeek(mInstanceData.getTargetWeek()),
                mInstanceData.getGroup(),
                mFlickDetector,
                new DaySelectListener() {

                    @Override
                    public void onDaySelected(ScheduleItem item) {
                        long debug_ticket = PerfTimer.start();
                        showCalendarDay();
                        PerfTimer.end(debug_ticket);
                    }
                },
                isGalaho());
        // The adapter was given the cached weeks for the target week, the group, the shared swipe
        // detector and isGalaho(). Its item-select callback refreshes the schedule list for the
        // newly selected cell.
        mWeekAdapter.setOnItemSelectListener(new OnItemSelectListener() {

            @Override
            public void onItemSelect(int position, int dayofweek) {
                long debug_ticket = PerfTimer.start();
                setScheduleDataList(position, dayofweek);
                PerfTimer.end(debug_ticket);
            }
        });

        // On release of a confirm key over a cell, status 2 focuses the cell and opens the day
        // view, while status 0 or 1 starts a fetch for that date and the cell's member index. The
        // listener returns false in every case, so the key event still reaches default handling.
        mItemKeyListener = new OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (TimerBaseActivity.isConfirmKey(event.getKeyCode())) {
                        // この日付のデータを保持しているはず
                        CalendarDay day = mWeekAdapter.getCalendarDay(v);

                        CalendarCell cell = (CalendarCell) v;
                        if (day != null) {
                            switch (day.getStatus()) {
                            case 2:
                                cell.requestFocus();
                                showCalendarDay();
                                break;

                            case 0:
                            case 1:
                                try {
                                    startGetWeeklySchedulesOutlineForNotYet(day.getDate(), mWeekAdapter.getMemberIndex(v));
                                } catch (LostMemoryException e) {
                                    haltByLostMemory();
                                }
                                break;
                            }
                        }
                    }
                }

                return false;
            }
        };

        // Mirrors the key listener but first offers each event to the swipe detector. Returning
        // true for ACTION_DOWN lets the cell receive the later ACTION_UP. An ACTION_UP is treated
        // as a tap only when the detector did not consume it, and any other action returns false.
        mItemTouchListener = new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                long debug_ticket = PerfTimer.start();
                boolean retval = true;
                if (mFlickDetector.onTouchEvent(event) == true||event.getAction()==MotionEvent.ACTION_DOWN) {
                    retval = true;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {

                    // この日付のデータを保持しているはず
                    CalendarDay day = mWeekAdapter.getCalendarDay(v);

                    CalendarCell cell = (CalendarCell) v;
                    if (day != null) {
                        switch (day.getStatus()) {
                        case 2:
                            cell.requestFocus();
                            // On this one device model the touch path also moves the adapter's
                            // focus to the cell's row and day, taken from the CalendarCellTag on
                            // the cell, and refreshes the list explicitly before opening the day
                            // view.
                            if (Build.MODEL.equals("SC-01H")) {
                                final CalendarCellTag tag = (CalendarCellTag) v.getTag();
                                mWeekAdapter.setFocus(tag.position, tag.dayOfWeek);
                                setScheduleDataList(tag.position, tag.dayOfWeek);
                            }
                            showCalendarDay();
                            break;

                        case 0:
                        case 1:
                            try {
                                startGetWeeklySchedulesOutlineForNotYet(day.getDate(), mWeekAdapter.getMemberIndex(v));
                            } catch (LostMemoryException e) {
                                haltByLostMemory();
                            }
                            break;
                        }
                    }
                } else {
                    // 上記以外は無処理
                    retval = false;
                }

                PerfTimer.end(debug_ticket);
                return retval;
            }
        };

        // Installed only after both listeners exist, so the adapter receives the same objects held
        // in the fields.
        mWeekAdapter.setOnTouchListener(mItemTouchListener);
        mWeekAdapter.setOnKeyListener(mItemKeyListener);

        // The label views must be assigned before initLabel runs, because it writes to mWeekLabel
        // and mGroupLabel.
        top_view = findViewById(ViewIds.CalendarWeek_CalendarViewUX);
        mWeekLabel = (TextView) top_view.findViewById(ViewIds.DateTime_WCalendar_Ux_Top);
        mDayLabelContainer = (ViewGroup) top_view.findViewById(-1);
        mGroupLabel = (TextView) top_view.findViewById(ViewIds.DateTime_WCalendar_Ux_GroupName);
        initLabel();

        // メンバーごとの週間予定一覧のコンテナビューの取得
        mWeekListContainer = (ViewGroup) top_view.findViewById(ViewIds.CalendarWeek_GroupContainerViewUX);
        // Resets the member views stored in the shared state to null before the calendar is drawn.
        mInstanceData.setCurrentMemberViews(null);
        ((ScrollView) top_view.findViewById(ViewIds.CalendarWeek_GroupScrollViewUX)).setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                long debug_ticket = PerfTimer.start();
                // Touches over the scroll view go to the swipe detector. When the detector does
                // not consume one, returning false leaves normal scrolling to the view.
                boolean retval = mFlickDetector.onTouchEvent(event);
                PerfTimer.end(debug_ticket);
                return retval;
            }
        });

        // 予定なし表示
        mEmptyView = (TextView) findViewById(ViewIds.CalendarWeek_EmptyViewUX);
        // The list view shows this whenever its adapter is empty (set below); tapping it still
        // opens the day view.
        mEmptyView.setText(getString(StringIds.Schedule_NoData));

        mEmptyView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                long debug_ticket = PerfTimer.start();
                showCalendarDay();
                PerfTimer.end(debug_ticket);
            }
        });

        // 整形処理
        drawCalendar();

        // The list starts with no data and is filled through setScheduleDataList when a day with
        // status 2 is selected.
        mScheduleAdapter = new ScheduleListAdapter(this, null, false, FontScale.SMALL);
        mScheduleListView = (ListView) findViewById(ViewIds.CalendarWeek_ListViewUX);
        mScheduleListView.setAdapter(mScheduleAdapter);
        mScheduleListView.setEmptyView(mEmptyView);
        // The list cannot take focus in either mode, so key focus cannot move into it; its items
        // still respond to taps.
        mScheduleListView.setFocusable(false);
        mScheduleListView.setFocusableInTouchMode(false);

        mScheduleListView.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                long debug_ticket = PerfTimer.start();
                // Same swipe forwarding as the scroll view; a false result lets the list scroll
                // and deliver item clicks.
                boolean retval = mFlickDetector.onTouchEvent(event);
                PerfTimer.end(debug_ticket);
                return retval;
            }
        });
        mScheduleListView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                long debug_ticket = PerfTimer.start();
                // Any item opens the day view; the tapped position is not used.
                showCalendarDay();
                PerfTimer.end(debug_ticket);
            }
        });
        // 処理メニュー内容の更新
        prepareMenuActionSheet();

        // ツールバーのアイテムや、ボタン名を設定します。
        setToolbarItem();

        mScheduleListView.post(new Runnable() {

            @Override
            public void run() {
                long debug_ticket = PerfTimer.start();
                PerfTimer.end(debug_ticket);
            }
        });
        PerfTimer.end(debug_ticket);
    }

}
