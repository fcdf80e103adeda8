/*
 * Shows one month of schedules, or two side by side on a tablet when the next month is already in
 * the index, built from a ScheduleResponse held in a static field and shared with other screens
 * through the global objects "ScheduleList" and "ScheduleIndexMap". internal_onCreate reads the
 * intent extras, builds the listeners, list and toolbar, then posts a runnable that measures the
 * status bar and draws the month views once the window is laid out. A month change either redraws
 * from the index or goes out through doGetScheduleMonth, startNetAccess, doNetAccess and
 * getSchedule. The result comes back through postNetAccess and internal_postNetAccess, which store
 * it, rebuild the index and redraw. The day and week screens are opened from the focused day, and
 * their results return through onActivityResult.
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
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import jp.selrerex.android.data.file.ActivityState;
import jp.selrerex.android.data.file.FolderInfo;
import jp.selrerex.android.data.file.ScheduleIndex;
import jp.selrerex.android.res.DrawableRes2;
import jp.selrerex.android.res.IdRes;
import jp.selrerex.android.res.LayoutIds;
import jp.selrerex.android.res.StringRes2;
import jp.selrerex.android.ui.util.AndroidDeviceHelper;
import jp.selrerex.android.ui.util.FontScale;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.android.ui.view.ActionItem;
import jp.selrerex.android.ui.view.ActionListener;
import jp.selrerex.android.ui.view.ToolbarActionListener;
import jp.selrerex.android.ui.view.CalendarMonthView;
import jp.selrerex.android.ui.view.FlickActionListener;
import jp.selrerex.android.ui.view.FlickGestureListener;
import jp.selrerex.android.ui.view.ScheduleListAdapter;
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
import jp.selrerex.common.data.calendar.ScheduleItem;
import jp.selrerex.common.data.calendar.ScheduleRequest;
import jp.selrerex.common.data.calendar.ScheduleResponse;
import jp.selrerex.common.data.calendar.ScheduleService;
import jp.selrerex.common.data.mail.ExchangeApi;
import jp.selrerex.common.data.mail.NotesApi;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.NetAccessException;
import jp.selrerex.common.exception.ServerException;

/**
 * 月カレンダーの表示を行うActivityクラス.
 */
public class CalendarMonthActivity extends TimerBaseActivity {

    /** ログ用タグ. */
    protected static final String TAG = "CalendarMonthActivity";

    /** スケジュールの取得の種別(月). */
    public static final int STATUS_GET_SCHEDULE_MONTH = 10;

    /** スケジュールの取得の種別(日). */
    public static final int STATUS_GET_SCHEDULE_DAY = 20;

    /** スケジュールの取得の種別(週). */
    public static final int STATUS_GET_SCHEDULE_WEEK = 30;

    /** リクエスト時に指定する対象月のキー. */
    public static final String TARGET_MONTH_KEY = "TargetMonthCal";

    /** 週単位表示のためのグループ取得時のリクエストコード. */
    public static final int RESULT_FOR_CALENDAR_GROUP = 200;

    /** 日スケジュール画面を即時表示するかのキー. */
    public static final String SHOW_DAYVIEW_IMMEDIATELY = "showDayViewImmediately";

    /** 次の月の取り込み. */
    public static final int SHOW_NEXT = 2;

    /** 前の月の取り込み. */
    public static final int SHOW_PREVIOUS = 1;

    /** 日カレンダーのリクエストコード. */
    public static final int RESULT_FOR_SCHEDULE_DAY = 100;

    /** スケジュールデータ. */
    static ScheduleResponse mData;

    /** インデクス付マップ. */
    protected ScheduleIndex mIndexMap = new ScheduleIndex();

    /** アダプタ. */
    protected ScheduleListAdapter mAdapter;

    /** ターゲットになっている月. */
    protected Calendar mTargetMonth;

    /** ターゲットになっている週. */
    protected Calendar mTargetWeek;

    /** ターゲットになっているグループのインデクス. */
    protected int mTargetGroupIndex;

    /** ターゲットになっている日カレンダー. */
    protected Calendar mTargetDay = null;

    /** 次月のカレンダー情報. */
    protected Calendar mNextMonth;

    /** フォーカスを持っている日. */
    public Calendar mFocusedDay;

    /** フリックの検出用. */
    public GestureDetector mFlickDetector;

    /** コンテナ. */
    protected LinearLayout mMonthContainer;

    /** 次月の表示領域. */
    protected CalendarMonthView mSecondView = null;

    /** 第一月の表示領域. */
    protected CalendarMonthView mFirstView = null;

    /** 第二月のカレンダー情報. */
    protected Calendar mSecondMonth;

    /** カレンダー部分下のリストビュー(スケジュール). */
    protected ListView mListView;

    /** スケジュールなしメッセージ. */
    protected TextView mEmptyView;

    /** 現在のデバイスが縦か横か. */
    protected boolean mPortrait;

    /** 日カレンダー表示時のキーフラグ. */
    protected boolean needShowDayViewImmediately;

    /** 表示ディスプレイ高さ. */
    protected int mDisplayHeight;

    /** ステータスバー高さ. */
    protected int mStatusBarHeight;

    /** 表示項目中の月数. */
    protected int mNumOfDisplayMonth = 0;

    /** 週位置の指定があるか. */
    protected boolean mWeekCheck = false;

    /** フォーカスする週の位置. */
    protected int mWeekPosition = 0;

    /** フォーカスを持っている曜日. */
    protected int mWeekOfDay = 0;

    /** カレンダー本体へのタッチイベントのリスナー. */
    protected View.OnTouchListener mItemTouchListener;
    
    /** カレンダーフォーカスイベントのリスナー. */
    protected View.OnFocusChangeListener mItemFocusChangeListener;
    
    /** 日画面への遷移を行ったか. */
    protected boolean clicked = false;
   
    /** ネットワークアクセスの実行. */
    @Override
    protected ApiResponse doNetAccess(final int statusType,
            final ApiRequest request) throws NetAccessException {

        // All three schedule status codes take the same path into getSchedule, so the request
        // passed with them must be a ScheduleRequest or the cast fails; any other code goes to the
        // base class.
        switch (statusType) {
        case STATUS_GET_SCHEDULE_DAY:
        case STATUS_GET_SCHEDULE_MONTH:
        case STATUS_GET_SCHEDULE_WEEK:
            return getSchedule((ScheduleRequest) request);
        default:
            return super.doNetAccess(statusType, request);
        }

    }

    /**
     * The static mData is cleared only after the base finish runs, so the next instance reloads
     * from the "ScheduleList" global through getScheduleResponse.
     */
    @Override
    public void finish() {
        super.finish();
        // データ空に
        mData = null;
    }

    /**
     * 現在表示している月数を取得する.
     * 
     * @return 表示している月数
     */
    @SuppressWarnings("deprecation")
    protected int getNumOfDisplayMonth() {
        // タブレットかチェック
        if (isTablet() == true) {
            // 表示月を取得
            int ret = 1;
            // With no target month the method stays at one month even on a tablet. For a target of
            // April, the clone is moved to May, and 2 is returned only if the index holds May.
            if (mTargetMonth != null) {
                // The clone keeps the add below from moving mTargetMonth itself.
                Calendar targetMonth = (Calendar) mTargetMonth.clone();
                targetMonth.add(Calendar.MONTH, 1);

                if (mIndexMap.hasCalendar(targetMonth) == true) {
                    ret = 2;
                }
            }

            return ret;
        } else {
            return 1;
        }
    }

    /** 画面のレイアウト設定情報を取得. */
    protected int getRootViewId() {
    	// The timer only measures the lookup of the layout id that onCreate hands to
    	// setContentView.
    	long watch = PerfTimer.start();
        final int result= LayoutIds.calendar_month;
        PerfTimer.end(watch);
        return result;
    }

    /** インデクスマップの取得. */
    @SuppressWarnings("deprecation")
    ScheduleIndex getScheduleIndex() {
        // The global "ScheduleIndexMap" is read only when the field is null; a non-null field is
        // kept as it is, so this does not refresh an existing index.
        mIndexMap = (mIndexMap == null) ? ((ScheduleIndex) getGlobalObject("ScheduleIndexMap"))
                : mIndexMap;
        return mIndexMap;
    }

    /** スケジュールデータを取得する. */
    protected ScheduleResponse getScheduleResponse() {
        // Same lazy rule as getScheduleIndex. Because mData is static, a value loaded here is
        // shared by every instance of this activity.
        mData = (mData == null) ? (ScheduleResponse) getGlobalObject("ScheduleList")
                : mData;
        return mData;

    }

    /** 初期化時にViewの初期化を行う. */
    @SuppressWarnings("deprecation")
    protected void initMonthView() {
        // タブレットだけ２画面表示を行う
        int numOfDisplay = getNumOfDisplayMonth();

        // ２画面表示の状態が変化している場合に対応
        boolean changedDiplayState = (mNumOfDisplayMonth != numOfDisplay);
        // mNumOfDisplayMonth starts at 0, so the first call always counts as a change; the
        // container is then emptied so the views are re-added below in month order.
        if (changedDiplayState == true) {
            // クリア
            mMonthContainer.removeAllViews();
            // 保存
            mNumOfDisplayMonth = numOfDisplay;
        }

        // 第1月の描画
        if (mFirstView == null) {
            // The first view is created once and reused on later redraws; only its contents are
            // re-initialised in the posted runnable.
            mFirstView = createCalendarMonthView();
        }

        // 第2月の描画
        if (numOfDisplay > 1) {
            // The second month is recomputed on each call because mTargetMonth may have moved
            // since the last draw.
            mSecondMonth = (Calendar) mTargetMonth.clone();
            mSecondMonth.add(Calendar.MONTH, 1);

            if (mSecondView == null) {
                mSecondView = createCalendarMonthView();
            }
        } else {
            // mSecondMonth is set to null here, and requestFocusOnDayView checks this value before
            // it uses the second view.
            mSecondView = null;
            mSecondMonth = null;
        }

        // 状態の変化があった場合のみ
        if (changedDiplayState == true) {
            // 追加
            mMonthContainer.addView(mFirstView.getRootView());

            // The first view is added before the second so the earlier month comes first in the
            // container.
            if (mSecondView != null) {
                mMonthContainer.addView(mSecondView.getRootView());
            }
        }
        // 初期化
        mMonthContainer.post(new Runnable() {

            // The runnable is queued on the container, so it runs after the views added above are
            // attached and the stored heights have been set.
            public void run() {

                // インデクスがない場合は取得
                if (mIndexMap == null) {
                    // データを取得
                    doGetScheduleMonth(mTargetMonth);
                    // With no index there is nothing to draw, so the month is fetched instead; the
                    // response handler calls initMonthView again once the index exists.
                    return;
                }

                // 初期化
                mFirstView.initMonthView(mTargetMonth, mIndexMap,
                        mDisplayHeight, mStatusBarHeight, mNumOfDisplayMonth);

                // The second view is only filled when both the month and the view exist, which
                // happens only in two-month display.
                if (mSecondMonth != null && mSecondView != null) {
                    mSecondView.initMonthView(mSecondMonth, mIndexMap,
                            mDisplayHeight, mStatusBarHeight, mNumOfDisplayMonth);
                }

                // フォーカスを持っている場合は復帰
                if (mFocusedDay != null) {
                    // Focus is restored after drawing; requestFocusOnDayView ignores a day outside
                    // the displayed range.
                    requestFocusOnDayView(mFocusedDay);
                }
            }

        });

    }

    /** 最初にActivityが表示された時. */
    @Override
    protected void internal_onCreate() {
        
        setInstanceDataName();

        // 表示向きの設定
        if( getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            // Only landscape gives false; portrait and any other orientation value give true, and
            // the flag is passed to each CalendarMonthView.
            mPortrait = false;
        }
        else{
            mPortrait = true;
        }
        Intent i = getIntent();
        // The intent is expected to carry an extras bundle; week_check defaults to false when
        // absent.
        mWeekCheck = i.getExtras().getBoolean("week_check",false);
        if( mWeekCheck == true ){
            // These two values are read only with week_check set, and they then replace the
            // computed week cell in requestFocusOnDayView.
            mWeekPosition = i.getExtras().getInt("week_position");
            mWeekOfDay = i.getExtras().getInt("week_of_day");
        }
        // 日カレンダーへの自動遷移
        boolean checkFlagB = i.getExtras().getBoolean(SHOW_DAYVIEW_IMMEDIATELY,false);
        
        needShowDayViewImmediately = checkFlagB;
        // A null target month means no month was passed; otherwise the data and index are loaded
        // right away from the shared globals.
        mTargetMonth = (Calendar)i.getSerializableExtra(TARGET_MONTH_KEY);
        
        if(mTargetMonth == null){
            // No data is loaded and no index is built on this branch; the index is filled later by
            // a month fetch.
            mTargetMonth = DateUtil.getBaseDate(1);
        }
        else{
            // データ更新
            mData = getScheduleResponse();
            // 初期のインデクス計算
            createScheduleIndexMap();
        }
        // Both month views are later added to this container by initMonthView.
        mMonthContainer = (LinearLayout)findViewById(IdRes.CalendarMonth_MonthContainer);
        
        // フリックの検出用のリスナーを追加
        FlickGestureListener flickListner = new FlickGestureListener();
        // フリックの動作
        flickListner.setOnPerform(new FlickActionListener() {

            // A flick in one direction moves to the following month or months.
            public void performNext() {
                if(isDebugMode()){
                    Log.v("CalendarMonthActivity","Flick next");
                }
                // 次の月を表示
                show(SHOW_NEXT);
            }

            // A flick in the other direction moves back by the number of months displayed.
            public void performPrev() {
                if(isDebugMode()){
                    Log.v("CalendarMonthActivity","Flick previous");
                }
                // 前の月を表示
                show(SHOW_PREVIOUS);
            }

        });
        // The same detector is used by the month views' touch listener and by the activity's
        // onTouchEvent.
        mFlickDetector = new GestureDetector(flickListner);
        
        // タッチイベントが発生した時の処理
        mItemTouchListener = new View.OnTouchListener() {

            // A flick is consumed first; any other touch moves focus to the touched view, which
            // fires mItemFocusChangeListener. True is always returned, so the view's own touch
            // handling never runs.
            public boolean onTouch(View v, MotionEvent event) {
            	long watch = PerfTimer.start();
                try {
                // フリック判定を行う
                if( mFlickDetector.onTouchEvent(event) ){
                    return true;
                }
                // フォーカスを当てる
                v.requestFocus();
                }
                finally {
                	PerfTimer.end(watch);
                }
                return true;
            }

        };
        mItemFocusChangeListener = new View.OnFocusChangeListener() {

            public void onFocusChange(View v, boolean hasFocus) {
                // Only focus gains are handled; a loss would otherwise overwrite mFocusedDay.
                if(!hasFocus){
                   return;
                }
                // Each day view is expected to carry its date as a Calendar tag.
                mFocusedDay = (Calendar)v.getTag();
                if(isDebugMode()){
                    Log.v(TAG,String.format("change focus date[%s]",DateUtil.toReadableString(mFocusedDay)));
                }

                // When the index has no data for the day, the list keeps showing the previous
                // day's schedules.
                CalendarDay dayData = mIndexMap.getDayData(mFocusedDay);
                if(dayData != null){

                    // 表示内容を設定
                    List<ScheduleItem> dayDataList = dayData.getSchedulesData();
                    mAdapter.setScheduleDataList(dayDataList);
                    // When the day holds more schedules than were delivered, the empty view shows
                    // the "more data" message instead of "no data".
                    mEmptyView.setText(
                            (dayData.isMore() == true) ?
                                        StringRes2.Schedule_MoreData :
                                            StringRes2.Schedule_NoData);

                }
            }
        };

        mEmptyView = ((TextView)findViewById(IdRes.CalendarMonth_EmptyView));
        mEmptyView.setText(getString(StringRes2.Schedule_NoData));
        // A tap on the empty message opens the day screen just as a list item does.
        mEmptyView.setOnClickListener(new View.OnClickListener(){

            public void onClick(View v) {
            	long watch = PerfTimer.start();
                // 日画面に遷移する
                showCalendarDay();
                PerfTimer.end(watch);
            }

        });

        // アダプターのセット
        mAdapter = new ScheduleListAdapter(
                this, null, false, FontScale.SMALL);

        // リストビュー
        mListView = (ListView)findViewById(IdRes.CalendarMonth_ListView);
        // The list shows mEmptyView whenever the adapter has no items.
        mListView.setEmptyView(mEmptyView);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            public void onItemClick(
                    AdapterView<?> parent, View view, int position, long id) {

                // 日画面に遷移する
                showCalendarDay();

            }
            
        });
        // The adapter starts with no data, so the list is empty until a day gains focus.
        mListView.setAdapter(mAdapter);

        // メニューのアクションの準備
        prepareMenuActionSheet();
        // ツールバーのセット
        setToolbarItem();

        // The display height is stored for the month views and for the status bar fallback below.
        mDisplayHeight = AndroidDeviceHelper.getDisplaySize(getWindowManager().getDefaultDisplay()).getHeight();
        // Measuring is posted so the window frame exists before getWindowVisibleDisplayFrame is
        // read.
        mListView.post(new Runnable(){

            public void run() {
                // ステータスバー高さをグローバルにセットしておく.
                Rect r = new Rect();
                mListView.getWindowVisibleDisplayFrame(r);
                // A non-zero top means the bar is above the content. Otherwise the bar is taken to
                // be below it: for a height of 800 and a frame bottom of 752, the bar is 48.
                if( r.top != 0){
                    mStatusBarHeight = r.top;
                }else{
                    mStatusBarHeight = mDisplayHeight - r.bottom;
                }

                // When the target month is not the current month (getBaseDate(1)), focus goes to
                // mTargetMonth; otherwise it goes to getBaseDate(3), the date the Today action
                // also uses.
                if(mFocusedDay == null){
                    // 当月カレンダー表示時は今日の日付、それ以外は対象月の日付
                    mFocusedDay = (mTargetMonth.equals(DateUtil.getBaseDate(1)) != true) ?
                            mTargetMonth :
                                DateUtil.getBaseDate(3);
                }

                // 初期化
                initMonthView();

                // 日カレンダーへの表示が要求された場合
                if((needShowDayViewImmediately == true) && (isGalaho() == true)){

                    // On Galaho the day screen opens only after the month views are drawn inside
                    // this runnable.
                    showCalendarDay();
                }

                existPollingResponse(mData);
            }
        });

        // 日カレンダーへの表示が要求された場合
        if((needShowDayViewImmediately == true) && (isGalaho() == false)){

            // Elsewhere the day screen is requested during creation, before the posted runnable
            // has set mFocusedDay.
            showCalendarDay();
        }
    }

    /** ネットワークアクセス完了時の個別処理. */
    protected boolean internal_postNetAccess(final int statusType, final ApiResponse response) {

        switch (statusType) {
        case STATUS_GET_SCHEDULE_MONTH:

            // When existPollingResponse returns true, handling stops here and no month state
            // changes.
            if( existPollingResponse(response) == true ){
                return true;
            }
            // 対象カレンダー更新
            mData = (ScheduleResponse) response;
            // mNextMonth was stored by doGetScheduleMonth, so the displayed month moves only once
            // the response has arrived.
            mTargetMonth = mNextMonth;
            // グローバル変数に保存
            setGlobalObject("ScheduleList", mData);
            // インデクスの更新
            createScheduleIndexMap();
            // 再描画
            initMonthView();
            // フォーカス
            if (mTargetDay != null ) {
                // mTargetDay is set only by the Today action and is used for this single focus
                // request, then cleared.
                requestFocusOnDayView( mTargetDay );
            }
            // クリア
            mTargetDay = null;
            break;
        case STATUS_GET_SCHEDULE_DAY:
            // 続行確認
            if( existPollingResponse(response) == true ){
                return true;
            }
            // 単位の復元
            FolderInfo folderInfo = new FolderInfo(response);
            // 日データの生成
            CalendarDay day = ((ScheduleResponse) response)
                    .getCalendar().get(0).getCalendar().get(0);
            // インテントの生成
            Intent intent = new Intent(CalendarMonthActivity.this,
                    CalendarDayActivity.class);
            // カレンダーのタイプ
            intent.putExtra("CalendarType",
                    CalendarType.MONTHLY);
            // リクエスト
            intent.putExtra("Action", folderInfo);
            // 初期データの受け渡し
            intent.putExtra("SchedulesDayData", day);
            // 日カレンダー表示
            startActivityForResult(intent, CalendarMonthActivity.RESULT_FOR_SCHEDULE_DAY);
            // The day and week branches return before dismissNetDialog, so only the month branch
            // and unknown codes reach it.
            return true;
        case STATUS_GET_SCHEDULE_WEEK:

            // グローバル変数に保存
            mData = (ScheduleResponse)response;
            setGlobalObject("ScheduleList", mData);
            // 週カレンダーのActivityクラスを取得
            SelrerexApplication application = (SelrerexApplication)getApplication();
            Class<?> nextClass;
            nextClass =
                	application.dispatchActivity(	ActivityScreen.CALENDER_WEEK_ACTIVITY);

            intent =
                new Intent( CalendarMonthActivity.this,
                        nextClass );
            // CLEAR_TOP together with the finish below closes this month screen when the week
            // screen opens.
            intent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
            intent.putExtra("ScheduleGroupIndex", mTargetGroupIndex);
            // The week screen gets the focused weekday as a Calendar value, 1 for Sunday to 7 for
            // Saturday.
            intent.putExtra("target_day_of_week", mFocusedDay.get(Calendar.DAY_OF_WEEK));
            intent.putExtra("focus_month_check", true);
            startActivity( intent );

            // The finish override also clears the static mData; the global "ScheduleList" keeps
            // the weekly data.
            finish();
            return true;
        }

        // Reached only by the month branch and by status codes this switch does not list.
        dismissNetDialog();

        return true;

    }

    /* (non-Javadoc)
     * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
     */
    @SuppressWarnings("deprecation")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
    	// Resetting the flag lets the next plain touch in onTouchEvent open the day screen again.
    	clicked = false;
        switch(requestCode){
        case RESULT_FOR_SCHEDULE_DAY:
            // 日カレンダーから戻った場合の処理
            if(resultCode == RESULT_OK){

                // フォーカスの復元
                Calendar focus = (Calendar)intent.getSerializableExtra(
                        "ResultFocusedDay");
   			    // ターゲット日付
   			    Calendar target = (Calendar)
   			    		intent.getSerializableExtra("ResultTargetDay");

   			    // The month changes only when the day screen returned a target day.
   			    if( target != null ){
   		   			 // ターゲットする月の変更
   		   			 mTargetMonth = target;
   			     }

                // グローバルの更新
                mIndexMap = getScheduleIndex();
                mData = getScheduleResponse();

                // フォーカス保持
                mFocusedDay = focus;
                // カレンダーの描画
                initMonthView();

                CalendarDay dayData = mIndexMap.getDayData(focus);
                if(dayData != null){

                    // 表示内容を設定
                    List<ScheduleItem> dayDataList = dayData.getSchedulesData();
                    mAdapter.setScheduleDataList(dayDataList);
                    mEmptyView.setText(
                            (dayData.isMore() == true) ?
                                        StringRes2.Schedule_MoreData :
                                            StringRes2.Schedule_NoData);

                }
            }
            break;
        case RESULT_FOR_CALENDAR_GROUP:
            // The adapter is redrawn whether or not the group list returned OK.
            mAdapter.redraw();

            if(resultCode == RESULT_OK){

                // The week fetch starts from the focused day, so without one nothing is requested.
                if(mFocusedDay == null){
                    return;
                }

                // A missing group index extra falls back to group 0.
                int grpIndex = intent.getIntExtra("Result_ScheduleGroupIndex",0);
                doGetScheduleWeek(mFocusedDay, grpIndex);
            }

            break;
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /** 戻る時のアクション. */
    @Override
    protected boolean onBackActionFired() {
        // 一旦クリア
        setGlobalObject("ScheduleIndexMap", null);
        // Together with the call above, this clears both shared globals, so any later fallback in
        // getScheduleIndex or getScheduleResponse finds null.
        setGlobalObject("ScheduleList", null);

        return super.onBackActionFired();
    }

    /** 最初に表示された時の処理. */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout must be set before internal_onCreate, which looks up its views with
        // findViewById.
        setContentView(getRootViewId());

        internal_onCreate();
    }

    /** Alt+左右キーで月を切り替え、バックキーではデータをクリアする. */
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Alt押下中の左右キーで前後の月を表示
        if ((event.getMetaState() & KeyEvent.META_ALT_ON) != 0) {
            // With Alt held, only the left and right keys are consumed; any other key goes on to
            // the base class.
            boolean isProcessed = false;
            switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                show(SHOW_PREVIOUS);
                isProcessed = true;
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                show(SHOW_NEXT);
                isProcessed = true;
                break;
            }

            if (isProcessed == true) {
                return true;
            }
        } else {
            // 一旦クリア
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Back without Alt clears the shared globals the same way onBackActionFired does,
                // then still passes the key on.
                setGlobalObject("ScheduleIndexMap", null);
                setGlobalObject("ScheduleList", null);
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * 状態を復帰してViewの初期化を行う.
     *
     * @param savedInstanceState 状態データ
     */
    @Override
    protected void onRestoreInstanceState(final Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Both fields are reloaded only if null, following the lazy rule of their getters.
        mData = getScheduleResponse();
        // 最新でないかもしれない為、
        mIndexMap = getScheduleIndex();

        // 復元
        ActivityState state = (ActivityState)mApplication.restoreInstance(this.getClass());
        // The month and focus are kept by the application object, keyed by this class, and views
        // are redrawn only when such a state was saved.
        if(state != null){
            mTargetMonth = state.getTargetMonth();
            mFocusedDay = state.getFocusedDay();

            initMonthView();
        }
    }

    /** 状態の保存. */
    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        // 保存
        ActivityState state = new ActivityState();
        state.setTargetMonth(mTargetMonth);
        state.setFocusedDay(mFocusedDay);
        // The state is kept in the application object rather than in outState, so
        // onRestoreInstanceState reads it back from there.
        mApplication.saveInstance(this.getClass(), state);

        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	// A touch that no child view consumed is checked for a flick first. The first plain touch
    	// opens the day screen, and clicked blocks repeats until onActivityResult resets it.
    	long watch = PerfTimer.start();
        // フリック判定
        if( mFlickDetector.onTouchEvent(event) == true ){
            return true;
        }
        if(!clicked){
            // 日カレンダー画面に遷移
            showCalendarDay();
            clicked = true;
        }
        PerfTimer.end(watch);
        return super.onTouchEvent(event);
    }
    
    /** ネットワークアクセス完了の処理. */
    @Override
    protected boolean postNetAccess(final int statusType,
            final ApiResponse response) {

        // 共通処理
        if (super.postNetAccess(statusType, response) == false) {
            // When the common handling returns false, the per-status handling is skipped.
            return false;
        }

        // 個別処理
        return internal_postNetAccess(statusType, response);
    }

    /** Actionを作成する. */
    protected void prepareMenuActionSheet() {

        // The list is sized for the single Today action.
        List<ActionItem> actions = new ArrayList<ActionItem>(1);

        // Todayへの遷移アイテム
        ActionItem nextAction = new ActionItem( getString(StringRes2.Calendar_ActionToday) );
        // If the index holds today's date and its month equals the first shown month, focus just
        // moves there. If the index holds it and one month is shown, the view switches without a
        // fetch. Otherwise the current month is fetched and today is focused after the load. The
        // month check compares only the MONTH field.
        nextAction.setActinListener(new ActionListener(){

            @SuppressWarnings("deprecation")
            public void onActionFired() {

                // 当日の日付を取得
                Calendar target = DateUtil.getBaseDate(3);
                // 表示月を取得
                int showMonth = getNumOfDisplayMonth();
                // 同月にカレンダーがある場合
                if (mIndexMap.hasCalendar(target) == true) {
                    // 第一月と同月の場合
                    if (target.get(Calendar.MONTH) == mTargetMonth.get(Calendar.MONTH)) {
                        // フォーカスを当てるだけ
                        requestFocusOnDayView( target );
                        return;
                    } else if ( showMonth == 1) {
                        // フォーカスを当てて画面を切替
                        mFocusedDay = target;
                        // DateUtil.getBaseDate(1) is the value internal_onCreate compares against
                        // mTargetMonth to detect the current month.
                        mTargetMonth = DateUtil.getBaseDate(1);
                        initMonthView();
                        return;
                    }
                }
                // ターゲットに設定
                mTargetDay = target;
                // mTargetDay is picked up by the month branch of internal_postNetAccess once the
                // fetch completes.
                mFocusedDay = target;
                // 当月の月カレンダーの取得
                doGetScheduleMonth(DateUtil.getBaseDate(1));
            }

        });

        actions.add(nextAction);

        setMenuActionSheetItem(actions);
    }

    /**
     * 日にちに対してフォーカスを当てる.
     *
     * @param target 対象日
     */
    @SuppressWarnings("deprecation")
    protected void requestFocusOnDayView( Calendar target ) {

        // デバッグログ
        if( isDebugMode() == true ){
            // The log call runs before the null check below.
            Log.v("CalendarMonthActivity",String.format("reequestFocusOnDayView [%s]",
                    DateUtil.toReadableString(target)));
        }
        // NULLなら何もしない
        if( target == null ){
            return ;
        }
        // 最終日の取得
        Calendar last = (Calendar)(mTargetMonth.clone());
        // The last shown day is the target month plus the number of months shown, minus one day.
        // With mTargetMonth on April 1 and two months shown, June 1 minus a day gives May 31.
        last.add(Calendar.MONTH, getNumOfDisplayMonth() );
        last.add(Calendar.DATE, -1);
        // 表示中の月に含まれない場合は処理しない
        if( target.before(mTargetMonth) == true ){
            // Dates outside the displayed months are ignored, so focus never moves to a month that
            // is not drawn.
            return ;
        }
        if( target.after(last) == true ){
            return ;
        }
        CalendarMonthView monthView;
        View focus = null;
        int week;
        int of_day;
        // By default the cell comes from the date's WEEK_OF_MONTH and DAY_OF_WEEK (Sunday 1). With
        // week_check set, a fixed position is used, and adding 1 shows mWeekOfDay is zero-based.
        if( mWeekCheck == false ){
            // 目的の日付が属する週
            week = target.get(Calendar.WEEK_OF_MONTH);
            // 目的の日付に対応するday
            of_day = target.get(Calendar.DAY_OF_WEEK);
        }
        else{
            week = mWeekPosition;
            of_day = (mWeekOfDay + 1);
        }
        // Only the MONTH field is compared. A date outside the first month is looked up in the
        // second view, and only when that view exists.
        if( target.get(Calendar.MONTH) == mTargetMonth.get(Calendar.MONTH) ){
            monthView = mFirstView;
            focus = monthView.getDayView(week, of_day);
        }
        else if( (mSecondMonth != null) && (mSecondView != null)){
            monthView = mSecondView;
            focus = monthView.getDayView(week, of_day);
        }
        if( focus != null ){
            // The focus is cleared before it is requested again.
            focus.clearFocus();
            // フォーカスを当てる
            focus.requestFocus();
        }
    }

    /** ツールバーのアイテムを設定する. */
    protected void setToolbarItem() {

    	ToolbarItem dayCalendarItem, groupItem;
    	// Slot 0 is never filled here. Slot 1 is Day, and slot 2 is Week only when more than one
    	// group exists; otherwise it stays null.
    	ToolbarItem[] toolbarItems = new ToolbarItem[3];

    	mApplication.getUserInterfaceType();

        // 日カレンダー表示
        dayCalendarItem = new ToolbarItem("Day", getResources().getDrawable(DrawableRes2.toolbar_ic_calendar_day));
        toolbarItems[1] = dayCalendarItem;
        dayCalendarItem.setActionListener(new ToolbarActionListener(){

            public void onActionFired() {
                showCalendarDay();
            }

        });
        // グループが複数ある場合のみ週表示
        if(getGroupList() != null && getGroupList().size() > 1 ){
            // Week is offered only with at least two groups, read from the "ScheduleGroupList"
            // global.
            groupItem = new ToolbarItem("Week", getResources().getDrawable(DrawableRes2.toolbar_ic_calendar_week));
            toolbarItems[2] = groupItem;
            groupItem.setActionListener(new ToolbarActionListener(){

                public void onActionFired() {
                    if(mFocusedDay == null){
                        return ;
                    }
                    // The group list's result comes back as RESULT_FOR_CALENDAR_GROUP, and
                    // onActivityResult then fetches the week.
                    Intent intent = new Intent( CalendarMonthActivity.this,
                            		CalendarGroupListActivity.class);
                    startActivityForResult(
                            intent, RESULT_FOR_CALENDAR_GROUP);
                }

            });
    	}

        // セット
        addToolbarItems(toolbarItems);
    }

    /** 指定した移動方法で月の切り替えを行う.
     *
     * @param next_prev 次(SHOW_NEXT)か前(SHOW_PREVIOUS)か
     */
    public void show(int next_prev) {
        // The step equals the number of months shown. With April and May displayed, next gives
        // June and previous gives February.
        Calendar target = (Calendar)mTargetMonth.clone();
        int numOfDisplay = getNumOfDisplayMonth();
        if( next_prev == SHOW_NEXT ){
            target.add(Calendar.MONTH, numOfDisplay);
        }
        else{
            target.add(Calendar.MONTH, -numOfDisplay);
        }

        // 一画面表示で切替先の月が存在する場合のみ、そのまま切替
        if(numOfDisplay == 1){
            if(mIndexMap.hasCalendar(target) == true){
                // ターゲットを変更
                mTargetMonth = target;
                mFocusedDay = target;
                // 描画
                initMonthView();
                return ;
            }
        }

        // フォーカス設定
        mFocusedDay = target;
        // 存在しない場合は取得
        doGetScheduleMonth(target);

    }

    /**
     * 日スケジュール表示を表示する.
     *
     */
    public void showCalendarDay() {
    	// The try/finally ends the timer on the early returns as well.
    	long watch = PerfTimer.start();
    	 try {

			// フォーカスを持っているか
    	        if (mFocusedDay == null) {
    	        	// Without a focused day there is no date to open.
    	        	PerfTimer.debug("focus day is null");
    	        	return;
    	        }
    	        // 日データの取得
    	        CalendarDay day = mIndexMap.getDayData(mFocusedDay);
    	        // A day missing from the index opens nothing.
    	        if (day == null) {
            	PerfTimer.debug("data is null");
            	return;
            }
    	        // 多すぎる場合は、日カレンダーを再取得
    	        if (day.isMore() == true) {
    	            // リクエストの生成
    	            ScheduleRequest request = new ScheduleRequest(getSessionId(),
    	                    getScheduleResponse().getProviderNo(), getScheduleResponse()
    	                            .getFolderId(), mFocusedDay, CalendarType.DAILY);
    	            // オーナーを指定
    	            request.setUserID(ScheduleGroupUtil.getOwnerUserId(getScheduleGroupList()));
    	            // 先頭から取得リミットまで
    	            request.setStart("first");
    	            // ダイアログを表示
    	            showNetDialog(getString(StringRes2.NetDialog_GetSchedule_Day));
    	            // 日カレンダー取得通信
    	            startNetAccess(STATUS_GET_SCHEDULE_DAY, request);
    	        } else {
    	            // インテントの生成
    	            Intent intent = new Intent(CalendarMonthActivity.this,
    	                    CalendarDayActivity.class);
    	            // カレンダーのタイプ
    	            intent.putExtra("CalendarType",
    	                    CalendarType.MONTHLY);
    	            // 初期データの受け渡し
    	            intent.putExtra("SchedulesDayData", day);
    	            // 単位情報も渡しておく
    	            intent.putExtra("Action", new FolderInfo(getScheduleResponse()));
    	            // 日カレンダーの表示
    	            startActivityForResult(intent, CalendarMonthActivity.RESULT_FOR_SCHEDULE_DAY);
    	        }
    	    }
    	    finally {

    	    	PerfTimer.end(watch);
    	    }
    }

    /**
     * 月データを取得する.
     *
     * @param targetMonth 対象月
     */
    final void doGetScheduleMonth(final Calendar targetMonth) {
        // 取得対象の月を保持
        mNextMonth = targetMonth;
        // リクエストを生成
        ScheduleRequest request = new ScheduleRequest(getSessionId(),
                getScheduleResponse().getProviderNo(),
                getScheduleResponse().getFolderId(),
                mNextMonth, CalendarType.MONTHLY);

        // オーナーを指定
        request.setUserID(ScheduleGroupUtil.getOwnerUserId(getScheduleGroupList()));
        // 先頭から取得リミットまで
        request.setStart("first");

        // ダイアログを表示
        showNetDialog(getString(StringRes2.NetDialog_GetSchedule_Month));
        // 月カレンダー取得通信
        startNetAccess(STATUS_GET_SCHEDULE_MONTH, request);
    }
    
    /**
     * A week fetch moves the given date back to the start of its week and requests the chosen
     * group's week with the current provider and folder. The response is handled in the week
     * branch of internal_postNetAccess.
     */
    private void doGetScheduleWeek(
            Calendar targetWeek, int index) {

        // Cloning leaves the caller's date, here mFocusedDay, unchanged.
        mTargetWeek = (Calendar)targetWeek.clone();
        // 週の先頭に持って行く
        int dayOfWeek = mTargetWeek.get(Calendar.DAY_OF_WEEK);
        // Subtracting DAY_OF_WEEK minus 1 lands on Sunday: a Wednesday (4) moves back 3 days.
        mTargetWeek.add(Calendar.DATE, -(dayOfWeek-1));

        // ターゲットグループのインデクスを保存
        mTargetGroupIndex = index;
        // 目的のグループ
        ScheduleGroup group = getScheduleGroup(index);
        
        String sessionId = getSessionId();
        int providerNo = getScheduleResponse().getProviderNo();
        String folderId = getScheduleResponse().getFolderId();
        // 通信
        ScheduleRequest request = new ScheduleRequest(sessionId,
                providerNo,folderId,mTargetWeek, CalendarType.WEEKLY);
        // グループを指定
        request.setGroupID(group.getGroupID());
        // Unlike the month and day requests, this one names a group ID instead of the owner's user
        // ID.
        request.setStart("first");
        
        showNetDialog(getString(StringRes2.NetDialog_GetSchedule_Week));
        // The group index was stored above because the week branch of internal_postNetAccess
        // passes it to the week screen.
        startNetAccess(STATUS_GET_SCHEDULE_WEEK, request);
    }

    /**
     * The data access class is chosen by the URL string of the current response. A URL other than
     * the three handled here leaves the result null.
     */
    @SuppressWarnings("deprecation")
    private ScheduleResponse getSchedule( ScheduleRequest request ) 
        throws HttpException, ServerException {
            ScheduleResponse response = null;
            String schedule_url = getScheduleResponse().getUrl();
            if( schedule_url.equals("Exchange.do") == true ){
              response =  getDataAccessInstance(ExchangeApi.class).getSchedule(request);
            }
            else if( schedule_url.equals("Notes.do") == true ){
                response = getDataAccessInstance(NotesApi.class).getSchedule(request);
            }
            else if( schedule_url.equals("Rabbit.do") == true ){
                response = ((ScheduleService)getDataAccessInstance(RabbitDataAccess.class) ).getSchedule(request);
            }
            return response;
        }
    /**
     * The group list global must exist and the index must be within its bounds, or this call
     * throws.
     */
    private ScheduleGroup getScheduleGroup(int index) {
        // グループリストを取得
        List<ScheduleGroup> list=getScheduleGroupList();
        return list.get(index);
    }
    
    /**
     * Returns null when the "ScheduleGroupList" global is absent.
     */
    private List<ScheduleGroup> getScheduleGroupList() {
        // グループリストを取得
        @SuppressWarnings("deprecation")
        ScheduleGroupList groupList =
            (ScheduleGroupList)getGlobalObject("ScheduleGroupList");
        List<ScheduleGroup> list=null;
        if(groupList!=null){
            list=groupList.getGroup();
        }
        return list;
    }
    
    /**
     * カレンダーのViewを作成する.
     *
     * @return カレンダーのView
     */
    protected CalendarMonthView createCalendarMonthView() {
        // Each month view gets the shared focus and touch listeners, so both months drive the same
        // list and flick handling.
        CalendarMonthView view = new CalendarMonthView(this, mMonthContainer,mPortrait);
        view.setOnFocusChangeListener(mItemFocusChangeListener);
        view.setOnTouchListener(mItemTouchListener);
        return view;
    }
    /** スケジュールのMAPの作成. */
    protected void createScheduleIndexMap() {
        // With no response the index becomes null, and the posted runnable in initMonthView then
        // fetches the month instead of drawing.
        if (getScheduleResponse() == null) {
            mIndexMap = null;
            return;
        }
        // カレンダーリスト取得
        List<CalendarDay> list = getScheduleResponse().getCalendar().get(0).getCalendar();
        // マップ作成
        mIndexMap.createScheduleIndexMap(list);

        // グローバルに保存しておく
        setGlobalObject("ScheduleIndexMap", mIndexMap);

    }
    
    /**
     * Reads the same global as getScheduleGroupList and returns null when it is absent;
     * setToolbarItem checks for that before counting groups.
     */
    @SuppressWarnings("deprecation")
    protected List<ScheduleGroup> getGroupList() {

        // グループリストを取得
        ScheduleGroupList grps = (ScheduleGroupList)getGlobalObject("ScheduleGroupList");

        if( grps != null ){
            return grps.getGroup();
        }
        return null;
    }
}
