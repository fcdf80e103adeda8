/*
 * Shows one month as a six-row, seven-column grid of day cells and lists the appointments of
 * whichever day cell has focus. The first data and month come from the starting Intent and are
 * indexed in mMap, which the grid and the focus listener both read. Flicks, D-pad left/right on
 * the edge columns and Alt+left/right call showMonth, which builds a DateRange for the target
 * month and starts a network request. doNetAccess fetches it through CrmService, and postNetAccess
 * swaps in the new data, month, focused day and index before redrawing. The grid is first drawn in
 * a runnable posted from onCreate, because the cell height depends on measured view heights.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.Calendar;
import java.util.List;

import jp.selrerex.android.data.file.AppointmentIndex;
import jp.selrerex.android.data.file.CalendarState2;
import jp.selrerex.android.res.DimenRes;
import jp.selrerex.android.res.DrawableRes2;
import jp.selrerex.android.res.IdRes;
import jp.selrerex.android.res.LayoutIds;
import jp.selrerex.android.res.StringRes2;
import jp.selrerex.android.ui.util.AndroidDeviceHelper;
import jp.selrerex.android.ui.util.FontScale;
import jp.selrerex.android.ui.view.AppointmentListAdapter;
import jp.selrerex.android.ui.view.FlickActionListener;
import jp.selrerex.android.ui.view.FlickGestureListener;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.calendar.DateUtil;
import jp.selrerex.common.data.form.Appointment;
import jp.selrerex.common.data.form.AppointmentList;
import jp.selrerex.common.data.form.AreaCollection;
import jp.selrerex.common.data.form.CrmService;
import jp.selrerex.common.data.form.DateRange;
import jp.selrerex.common.exception.ConnectionException2;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.NetAccessException;
import jp.selrerex.common.exception.ServerException;

/**
 * CRMカレンダー画面クラス
 */
public class CrmCalendarActivity extends TimerBaseActivity {

    /** クラスタグ */
    private static final String TAG = "CrmCalendarActivity";

    /** ステータス ＞ スケジュール取得 */
    public static final int STATUS_GET_SCHEDULED_OBJECT_LIST = 110;

    /** 次の月を指定 */
    private static final int SHOW_NEXT = 2;

    /** 前の月を指定 */
    private static final int SHOW_PREVIOUS = 1;

    /** Bundle data name: Target month */
    public static final String TARGET_MONTH_KEY = "TargetMonth";

    /** データ受渡用名前：スケジュール */
    public static final String SCHEDULED_DATA_KEY = "ScheduledResponse";

    /** 月タイトル */
    TextView mMonthTitle;

    /** 月切り換え用フリック検出 */
    GestureDetector mFlickDetector;

    /** 日のリスト */
    AppointmentIndex mMap = new AppointmentIndex();

    /** 画面表示用の当月日付 */
    Calendar mCurrentMonth;

    /** データ受領用の対象月日付 */
    private Calendar mTargetMonth;

    /** リストビュー本体 */
    ListView mListView;

    /** サービス提供事業者No */
    private int mProviderNo = -1;

    /** リスト項目用アダプタ */
    AppointmentListAdapter mAdapter;

    /** Scheduled data */
    private AppointmentList mData;

    /** 月表示の週のレイアウト */
    private TableRow[] mWeeks = new TableRow[6];

    /** Has initial focus. */
    Calendar mFocusedDay;

    /**
     * TextViewタッチイベントリスナー
     */
    private View.OnTouchListener mItemTouchListener;

    /**
     * TextView左キーイベントリスナー
     */
    private View.OnKeyListener mItemLeftKeyListener;

    /**
     * TextView右キーイベントリスナー
     */
    private View.OnKeyListener mItemRightKeyListener;

    /**
     * スケジュール一覧空時文字列表示用Help
     */
    private TextView mEmptyView;

    /**
     * TextViewフォーカス変更時リスナー
     */
    private View.OnFocusChangeListener mItemFocusChangeListener;

    /**
     * 端末の縦横表示設定
     */
    private boolean mPortrait;

    /** 画面高さ [pixel] */
    int mDisplayHeight;

    /** 月タイトルの高さ */
    int mTitleHeight;

    /** ウィンドウの曜日のラベル行の高さ */
    int mWeekLabelHeight;

    /** ステータスバーの高さ */
    int mStatusBarHeight;

    /**
     * カレンダーマップを作成します。
     */
    private void createCalendarMap() {
        // Both the data and the month are needed, so with no schedule in the Intent the index
        // stays as newly created and no day is marked.
        if (mData != null && mCurrentMonth != null) {
            List<Appointment> scheduleList = mData.getScheduleList();

            // Indexes the schedule list against the shown month; hasAppointment and
            // getAppointmentList later read this index.
            mMap.initIndex(mCurrentMonth, scheduleList);
        }
    }

    /**
     * スケジュールを取得します。
     * @param range 取得範囲
     * @return 取得結果
     * @throws HttpException HTTP 例外
     * @throws ConnectionException2 接続例外
     * @throws ServerException サーバー例外
     */
    private AppointmentList getScheduledObjectList(DateRange range) throws HttpException,
            ConnectionException2, ServerException {
        // Called only from doNetAccess; any exception thrown here propagates out through it.
        CrmService serv = getDataAccessInstance(CrmService.class);
        return serv.getScheduledObjectList(range);
    }

    /**
     * 月表示テーブルを作成します。
     */
    final void initMonthView() {

        // タイトル作成
        String title = String.format(getString(StringRes2.Calendar_MonthName),
                mCurrentMonth.get(Calendar.YEAR), mCurrentMonth.get(Calendar.MONTH) + 1);
        // Calendar.MONTH is zero-based, so one is added for display; a MONTH value of 2 is shown
        // as 3.
        mMonthTitle.setText(title);

        // 次の月の１日前を求める
        Calendar last = (Calendar) mCurrentMonth.clone();
        // The grid treats mCurrentMonth as day 1 of its month, so one month forward then one day
        // back gives the last day, such as day 30 for a 30-day month.
        last.add(Calendar.MONTH, 1);
        last.add(Calendar.DAY_OF_MONTH, -1);

        // TableView のセルの高さ算出
        int cellHeight;
        // Any orientation other than landscape counts as portrait. Measured heights come from the
        // runnable posted in onCreate and are 0 until it runs.
        if (mPortrait) {
            // Portrait uses two thirds of the display for the grid, leaving the rest for the list;
            // with height 1200, title 60, label 40 and status bar 50, (799.2 - 150) / 6 gives 108
            // pixels per row.
            cellHeight = (int) ((mDisplayHeight * 0.666 - mTitleHeight - mWeekLabelHeight
                    - mStatusBarHeight) / 6);
        } else {
            int padding = getResources().getDimensionPixelSize(DimenRes.ActivityPadding);
            // Landscape uses the full height less padding, one pixel less per row; with 720, 60,
            // 40, 50 and padding 20, 550 / 6 - 1 gives 90.
            cellHeight = (mDisplayHeight - mTitleHeight - mWeekLabelHeight - mStatusBarHeight
                    - padding) / 6 - 1;
        }
        // 当月の始まりまで空行のセルを配置する
        int firstW = mCurrentMonth.get(Calendar.DAY_OF_WEEK) - 1;
        // DAY_OF_WEEK minus one is a zero-based column with Sunday at 0; a month starting on
        // Wednesday (4) leaves columns 0 to 2 of the first row blank.
        for (int i = 0; i < firstW; ++i) {
            TextView t = (TextView) mWeeks[0].getChildAt(i);
            t.setText(" ");
            // Blank cells cannot take focus, so the focus listener never sees their null tag, but
            // they keep the touch listener so flicks still work on them.
            t.setFocusable(false);
            t.setFocusableInTouchMode(false);
            t.setOnTouchListener(mItemTouchListener);
            t.setMinHeight(cellHeight);
            t.setBackgroundResource(DrawableRes2.calendar_cell_out);
            t.setTag(null);
        }

        // １日から順に配置
        Calendar today = (Calendar) mCurrentMonth.clone();
        // w and d stay in scope after the loop, where they hold the row and column of the last
        // day, for the trailing blank cells.
        int w, d = 0;
        // Set when the last day is placed, so the outer loop also stops.
        boolean format = false;
        for (w = 0; w < mWeeks.length; ++w) {
            // Only the first row starts at the month's first weekday; firstW is reset to 0 after
            // each row.
            for (d = firstW; d < 7; ++d) {
                TextView t = (TextView) mWeeks[w].getChildAt(d);
                t.setText(String.format("%d", today.get(Calendar.DAY_OF_MONTH)));
                t.setFocusable(true);
                t.setFocusableInTouchMode(true);

                // スケジュール有無で表示切り換え
                boolean hasSchedule = mMap.hasAppointment(today);
                // Cells are reused across months, so the background is set again on each redraw.
                t.setBackgroundResource(
                        hasSchedule ? DrawableRes2.calendar_cellevent : DrawableRes2.calendar_cell);
                // today is changed on every pass, so each cell keeps its own clone; the focus
                // listener reads this tag as the focused day.
                t.setTag(today.clone());

                t.setMinHeight(cellHeight);

                // Only Sunday and Saturday cells get key listeners, so D-pad left from the first
                // column or right from the last column changes the month instead of moving focus.
                if (d == Calendar.SUNDAY - 1) {
                    // 日曜日の場合
                    t.setOnKeyListener(mItemLeftKeyListener);
                } else if (d == Calendar.SATURDAY - 1) {
                    // 土曜日の場合
                    t.setOnKeyListener(mItemRightKeyListener);
                }
                t.setOnFocusChangeListener(mItemFocusChangeListener);
                t.setOnTouchListener(mItemTouchListener);

                // 最終日なら処理を抜ける
                if (today.equals(last) || today.after(last)) {
                    // Breaking here leaves d on the last day's column, which the trailing loop
                    // starts after.
                    format = true;
                    break;
                }
                // 次の日を設定
                today.add(Calendar.DATE, 1);
            }
            // Filled rows are made visible; rows past the month are not hidden but filled with
            // blank cells below.
            mWeeks[w].setVisibility(View.VISIBLE);
            if (format) {
                break;
            }
            // 次の日付の週初めは0から
            firstW = 0;
        }

        // 最終日の後ろも空行を配置
        for (int i = d + 1; i < 7; ++i) {
            // If the last day falls on Saturday (column 6) this loop does not run.
            TextView t = (TextView) mWeeks[w].getChildAt(i);
            t.setText(" ");
            t.setFocusable(false);
            t.setFocusableInTouchMode(false);

            t.setOnTouchListener(mItemTouchListener);
            t.setMinHeight(cellHeight);
            t.setBackgroundResource(DrawableRes2.calendar_cell_out);
            t.setTag(null);
        }
        // The remaining rows are blanked so no day number from the previous month is left in the
        // grid.
        for (w = w + 1; w < mWeeks.length; ++w) {
            for (d = 0; d < 7; ++d) {
                TextView t = (TextView) mWeeks[w].getChildAt(d);
                t.setText(" ");
                t.setFocusable(false);
                t.setFocusableInTouchMode(false);

                t.setOnTouchListener(mItemTouchListener);
                t.setMinHeight(cellHeight);
                t.setBackgroundResource(DrawableRes2.calendar_cell_out);
                t.setTag(null);
            }
        }

        // 初期フォーカスの設定
        if (mFocusedDay != null) {
            // Focus on a cell fires the focus listener, which loads that day's appointments into
            // the list.
            requestFocusOnDayView(mFocusedDay);
        }
    }

    /**
     * フォーカスを指定日付のセルに設定します。
     * <p>現在のカレンダーに指定日付が含まれない場合、何もしません。</p>
     * @param day 設定したい日付
     */
    private void requestFocusOnDayView(Calendar day) {

        // A null day leaves focus where it is.
        if (day == null) {
            return;
        }

        // 月チェック
        if (day.get(Calendar.MONTH) != mCurrentMonth.get(Calendar.MONTH)) {
            // Only the month field is compared, not the year.
            return;
        }

        // 設定対象のセルを取得
        int w = day.get(Calendar.WEEK_OF_MONTH);
        // Row and column come from the Calendar's own week numbering, which lines up with the grid
        // when its weeks start on Sunday; day 3 (Tuesday) of week 2 maps to mWeeks[1], child 2.
        int d = day.get(Calendar.DAY_OF_WEEK);
        View cell = mWeeks[w - 1].getChildAt(d - 1);

        // フォーカスを設定
        // 既にフォーカスされていた場合は、リスト項目が更新されないため手動で更新する。
        boolean isAlreadyFocused = cell.isFocused();
        // The focus listener runs only on a change of focus, so a cell that already had focus
        // would leave the list unchanged; the list is then set here.
        cell.requestFocus();
        if (isAlreadyFocused) {
            // 対象の日付のスケジュールを取得
            List<Appointment> appList = mMap.getAppointmentList(day);

            // アダプタにスケジュールを設定
            mAdapter.setAppointmentList(appList);
        }
    }

    /**
     * 前月または次月のスケジュールを取得します。
     * @param type 遷移先を指定する。<br>
     *            前月に移る場合は SHOW_PREVIOUS を指定、 次月に移る場合は SHOW_NEXT を指定。それ以外は何もしない。
     */
    final void showMonth(int type) {
        // The session id is read before the request is built and goes into the DateRange.
        String sessionId = getSessionId();

        // 指定された日付のスケジュールデータを取得
        mTargetMonth = (Calendar) mCurrentMonth.clone();

        // 遷移先によって新しい日付を作成
        switch (type) {
            // Any other type returns without a request, though mTargetMonth has already been
            // replaced by a clone of the current month.
            case SHOW_PREVIOUS:
                mTargetMonth.add(Calendar.MONTH, -1);
                break;
            case SHOW_NEXT:
                mTargetMonth.add(Calendar.MONTH, 1);
                break;
            default:
                return;
        }

        // 検索対象範囲をセット
        Calendar tgStart = mTargetMonth;
        // tgStart is the same object as mTargetMonth; only the end date is a separate clone.
        Calendar tgEnd = (Calendar) tgStart.clone();
        tgEnd.add(Calendar.MONTH, 1);
        // The end is the last day of the target month, so the request covers exactly that month.
        tgEnd.add(Calendar.DAY_OF_MONTH, -1);

        // 対象範囲のスケジュールを取得
        DateRange range = new DateRange(sessionId, mProviderNo, tgStart, tgEnd);
        // ネットワーク接続
        showNetDialog(getString(StringRes2.NetDialog_GetScheduledObjectList));
        // mCurrentMonth is left unchanged here; the new month takes effect only when postNetAccess
        // handles the result for this id.
        startNetAccess(STATUS_GET_SCHEDULED_OBJECT_LIST, range);
    }

    /**
     * ネットワークアクセスを実行します。
     * <p>ネットワークアクセスIDがスケジュール取得であるとき、スケジュール一覧を取得します。</p>
     * @param id ネットワークアクセスID
     * @param request リクエスト
     * @return API レスポンス
     * @throws NetAccessException ネットワークアクセス例外
     */
    @Override
    protected ApiResponse doNetAccess(int id, ApiRequest request) throws NetAccessException {
        // Ids not handled here go to the base class.
        switch (id) {
            case STATUS_GET_SCHEDULED_OBJECT_LIST:
                // CRM スケジュール取得
                return getScheduledObjectList((DateRange) request);
            default:
                // Other ids keep the base class's handling.
                return super.doNetAccess(id, request);
        }
    }

    /**
     * 画面初回生成処理
     * @param savedInstanceState 保存済状態
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.crm_calendar_month);

        setInstanceDataName();

        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
            mPortrait = true;
        } else {
            mPortrait = false;
        }

        // mProviderNo stays -1 when no such global object exists, and that value is sent in every
        // DateRange.
        AreaCollection res = (AreaCollection) getGlobalObject("SitemapResponse");
        if (res != null) {
            mProviderNo = res.getProviderNo();
        }

        Intent intent = getIntent();
        // The schedule may be absent, in which case createCalendarMap skips indexing.
        mData = (AppointmentList) intent.getSerializableExtra(SCHEDULED_DATA_KEY);
        mCurrentMonth = (Calendar) intent.getSerializableExtra(TARGET_MONTH_KEY);
        // With no month in the Intent, DateUtil.getBaseDate(1) is used.
        if (mCurrentMonth == null) {
            // 指定が無い場合、基準日付を使用
            mCurrentMonth = DateUtil.getBaseDate(1);
        }

        // Indexing runs before any views are looked up; the grid itself is drawn later by the
        // posted runnable.
        createCalendarMap();

        // フリックイベント処理を設定
        FlickGestureListener action = new FlickGestureListener();
        action.setOnPerform(new FlickActionListener() {
            @Override
            public void performNext() {
                if (isDebugMode()) {
                    Log.v(TAG, "Flick next");
                }

                // 次月の表示
                showMonth(SHOW_NEXT);
            }

            @Override
            public void performPrev() {
                if (isDebugMode()) {
                    Log.v(TAG, "Flick previous");
                }

                // 前月の表示
                showMonth(SHOW_PREVIOUS);
            }
        });
        // One detector is shared by the day cells, the list view and the activity's own
        // onTouchEvent, so a flick on any of them changes the month.
        mFlickDetector = new GestureDetector(action);

        // タッチリスナーを設定
        mItemTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // フリックイベントを優先する（フリックなら処理しない）
                if (mFlickDetector.onTouchEvent(event)) {
                    // A detected flick is consumed without moving focus.
                    return true;
                }
                // フォーカスを当てる
                v.requestFocus();
                // Every touch is consumed, so focus changes only through requestFocus, and the
                // focus listener updates the list.
                return true;
            }
        };

        // 左キーリスナーを設定
        mItemLeftKeyListener = new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent e) {
                // Only key-down events act; key-up and other keys return false for normal
                // handling.
                if (e.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (e.getKeyCode()) {
                        case KeyEvent.KEYCODE_DPAD_LEFT:

                            // 前月表示
                            showMonth(SHOW_PREVIOUS);

                            // Consuming the key keeps focus from moving off the Sunday cell while
                            // the month changes.
                            return true;
                    }
                }
                return false;
            }
        };

        // 右キーリスナーを設定
        mItemRightKeyListener = new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent e) {
                if (e.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (e.getKeyCode()) {
                        case KeyEvent.KEYCODE_DPAD_RIGHT:

                            // 次月表示
                            showMonth(SHOW_NEXT);
                            return true;
                    }
                }
                return false;
            }
        };

        // フォーカスリスナーを設定
        mItemFocusChangeListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only date cells can take focus, so the tag read here is always a Calendar;
                // mFocusedDay is also what the grid refocuses after a redraw and what is saved
                // with the state.
                if (hasFocus) {
                    mFocusedDay = (Calendar) v.getTag();
                    List<Appointment> appList = mMap.getAppointmentList(mFocusedDay);
                    mAdapter.setAppointmentList(appList);
                }
            }
        };

        // 画面オブジェクトの参照を取得
        mMonthTitle = (TextView) findViewById(IdRes.CalendarMonth_Name);
        // The array order must match week order, because requestFocusOnDayView indexes it with
        // WEEK_OF_MONTH minus one.
        mWeeks[0] = (TableRow) findViewById(IdRes.CalendarMonth_1stWeek);
        mWeeks[1] = (TableRow) findViewById(IdRes.CalendarMonth_2ndWeek);
        mWeeks[2] = (TableRow) findViewById(IdRes.CalendarMonth_3rdWeek);
        mWeeks[3] = (TableRow) findViewById(IdRes.CalendarMonth_4thWeek);
        mWeeks[4] = (TableRow) findViewById(IdRes.CalendarMonth_5thWeek);
        mWeeks[5] = (TableRow) findViewById(IdRes.CalendarMonth_6thWeek);

        // リストビューの設定
        mEmptyView = (TextView) findViewById(IdRes.CalendarMonth_EmptyView);
        // The empty view is shown while the adapter has no items, before any day is focused or
        // when a day has none.
        mEmptyView.setText(getString(StringRes2.Schedule_NoData));

        // アダプタを設定
        mAdapter = new AppointmentListAdapter(this, null, false, FontScale.SMALL);

        mListView = (ListView) findViewById(IdRes.CalendarMonth_ListView);
        // リストビューに空表示を設定
        mListView.setEmptyView(mEmptyView);
        // ListViewのタッチ判定を拾う（カレンダーの月移動へ対応）
        mListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touches that are not flicks return false so the list still scrolls and handles
                // item clicks.
                if (mFlickDetector.onTouchEvent(event)) {
                    return true;
                }
                return false;
            }
        });

        // The week-label container is kept in a final local so the posted runnable can measure it.
        mListView.setAdapter(mAdapter);

        // 高さを取得するオブジェクトを退避
        final ViewGroup weekLabel = (ViewGroup) findViewById(IdRes.CalendarMonth_WeekLabelContainer);

        // 画面サイズを取得
        mDisplayHeight = AndroidDeviceHelper.getDisplaySize(getWindowManager().getDefaultDisplay())
                .getHeight();

        // 対象のオブジェクトが表示されたタイミングで高さを取得
        mListView.post(new Runnable() {
            @Override
            public void run() {
                // 表示編成のための画面高さを取得
                mTitleHeight = mMonthTitle.getHeight();
                // Run through post so the heights are read after onCreate returns and the views
                // have been laid out; read during onCreate they would be 0.
                mWeekLabelHeight = weekLabel.getHeight();
                // ステータスバーの高さがわからないので端末で取得する。
                Rect rect = new Rect();
                mListView.getWindowVisibleDisplayFrame(rect);
                // Uses the top of the visible frame when it is non-zero; otherwise the display
                // height minus the frame bottom is used, so 1280 and 1230 give 50.
                if (rect.top != 0) {
                    // 通常はr.topが適用される。
                    mStatusBarHeight = rect.top;
                } else {
                    // r.top=0の場合は画面高さから計算で求める。
                    mStatusBarHeight = mDisplayHeight - rect.bottom;
                }
                // 初期フォーカス日付の設定
                if (mFocusedDay == null) {
                    // Without a saved focus, the day from DateUtil.getBaseDate(3) is focused when
                    // the shown month equals DateUtil.getBaseDate(1); otherwise the shown month's
                    // own Calendar is used.
                    mFocusedDay = (mCurrentMonth.equals(DateUtil.getBaseDate(1)) ? DateUtil
                            .getBaseDate(3) : mCurrentMonth);
                }
                // 画面作成
                initMonthView();
            }
        });
    }

    /**
     * キー操作のイベントリスナーです。
     * <p>Altキーを押しながらの左右に伴い、スケジュールの前月／次月変更を反映します。</p>
     * @param keyCode キーコード
     * @param event イベント
     * @return スーパークラスの処理結果
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 中央キーを押下することで、一覧へのフォーカス移動
        if (event.getAction() == KeyEvent.ACTION_DOWN && isGalaho()) {
            // On isGalaho devices the center key moves focus to the appointment list.
            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                mListView.requestFocus();
            }
        }
        // ALT+左右で月を切り換え
        if ((event.getMetaState() & KeyEvent.META_ALT_ON) != 0) {
            // Alt with left or right changes the month from any focused view, not only the edge
            // cells.
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    // 次月表示
                    showMonth(SHOW_NEXT);
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    // 前月表示
                    showMonth(SHOW_PREVIOUS);
                    break;
                default:
                    break;
            }
        }
        // The base class still receives every key, including the ones handled above.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // State comes from mApplication, keyed by this class, not from the Bundle; the saved index
        // replaces the one built in onCreate.
        CalendarState2 state = (CalendarState2) mApplication.restoreInstance(getClass());
        if (state != null) {
            mCurrentMonth = state.getCurrentMonth();
            mFocusedDay = state.getFocusedDay();

            mData = state.getScheduledData();
            mMap = state.getMap();

            // Redraws the grid from the restored month and index and refocuses the restored day.
            initMonthView();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

        // State goes to mApplication under this class, with the data, index, month and focused
        // day, rather than into outState.
        CalendarState2 state = new CalendarState2();
        state.setCurrentMonth(mCurrentMonth);
        state.setFocusedDay(mFocusedDay);

        state.setScheduledData(mData);
        state.setMap(mMap);
        mApplication.saveInstance(getClass(), state);
        super.onSaveInstanceState(outState);
    }

    /**
     * ビュータッチイベントリスナーです。
     * @param event ビュータッチイベント
     * @return イベントを処理した場合に true
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Flicks outside the grid and list also change the month.
        if (mFlickDetector.onTouchEvent(event)) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * ネットワークアクセス後の処理を実行します。
     * <p>ネットワークアクセスIDがスケジュール取得であるとき、取得結果で月表示を更新します。</p>
     * @param id アクセスID
     * @param result 処理結果
     * @return アクセス後処理を解釈し処理済のときのみtrue
     */
    @Override
    protected boolean postNetAccess(int id, ApiResponse result) {
        // A false result from the base class ends processing here without dismissing the dialog.
        if (!super.postNetAccess(id, result)) {
            return false;
        }
        switch (id) {

            case STATUS_GET_SCHEDULED_OBJECT_LIST: {

                // スケジュールモデルとマップ、カレンダーの日付を先に更新
                mData = (AppointmentList) result;
                // The target month becomes current only after a successful fetch, so a failed
                // request leaves the shown month as it was.
                mCurrentMonth = mTargetMonth;
                // Focus moves to the Calendar for the first day of the new month, which
                // initMonthView applies.
                mFocusedDay = mTargetMonth;
                // The existing index is rebuilt in place for the new month's appointments.
                mMap.initIndex(mCurrentMonth, mData.getScheduleList());

                // 表示の初期化
                initMonthView();
                break;
            }
        }
        // Every id the base class accepts dismisses the network dialog, including ids not handled
        // in the switch.
        dismissNetDialog();
        return true;
    }
}
