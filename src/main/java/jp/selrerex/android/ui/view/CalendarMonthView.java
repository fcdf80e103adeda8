/*
 * Draws one month into a grid of six week rows of seven day cells inflated from
 * calendar_monthview. initMonthView sets the title, blanks the cells before the weekday of the 1st
 * and fills each date cell with its day number and a background chosen by whether ScheduleIndex
 * has schedules on that day. It tags date cells with a Calendar for that day and blanks the cells
 * after the last day and any unused weeks. The focus and touch listeners are only applied to cells
 * inside initMonthView, so they must be set before it runs. Cell minimum height is derived from
 * the display height, the title and weekday-label heights and eventCount, using a different
 * formula for portrait and landscape.
 */
package jp.selrerex.android.ui.view;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.Calendar;

import jp.selrerex.android.data.file.ScheduleIndex;
import jp.selrerex.android.res.DimenRes;
import jp.selrerex.android.res.IdRes;
import jp.selrerex.android.res.LayoutIds;
import jp.selrerex.android.res.StringRes2;
import jp.selrerex.android.ui.util.PerfTimer;

/**
 * 月カレンダー描画コントロールです。
 */
public class CalendarMonthView {
	private static final String TAG = "CalendarMonthView";
    /**
     * Set only by the three-argument constructor; initMonthView needs it for strings and
     * resources.
     */
    public Context mContext;

    //
    //コンポーネント定義。
    //
    protected ViewGroup mRootView;
    protected TextView mMonthTitle;
    protected ViewGroup mWeekLabelContainer;
    /**
     * Column index 0 is Sunday, because initMonthView derives the start column from DAY_OF_WEEK
     * minus one.
     */
    protected TableRow[] mWeeks = new TableRow[6];
    /**
     * Applied only to date cells; blank cells keep whatever focus listener they had but are made
     * unfocusable.
     */
    protected View.OnFocusChangeListener mFocusChangeListener;
    /**
     * Applied to every cell, blank ones included; a listener can tell them apart by the null tag.
     */
    protected View.OnTouchListener mTouchListener;
    /**
     * Selects the cell-height formula in initMonthView; the no-argument constructor leaves it true
     * and every view field null.
     */
    protected boolean mPortrait = true;

    /**
     * コンストラクタ。
     */
    public CalendarMonthView(){
    }

    /**
     * コンストラクタ。
     *
     * @param context Context
     * @param container レイアウトのコンテナ
     * @param portrait 縦モードフラグ
     */
    public CalendarMonthView(Context context, ViewGroup container, boolean portrait) {
    	long timer = PerfTimer.start();

        LayoutInflater inflater =
            (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without attaching to container; the caller must add getRootView() to a parent
        // itself.
        mRootView = (ViewGroup)inflater.inflate(
            LayoutIds.calendar_monthview, container, false);
        //コントロール取得。
        mMonthTitle = (TextView) mRootView.findViewById(IdRes.CalendarMonth_Name);
        mWeeks[0] = (TableRow) mRootView.findViewById(IdRes.CalendarMonth_1stWeek);
        mWeeks[1] = (TableRow) mRootView.findViewById(IdRes.CalendarMonth_2ndWeek);
        mWeeks[2] = (TableRow) mRootView.findViewById(IdRes.CalendarMonth_3rdWeek);
        mWeeks[3] = (TableRow) mRootView.findViewById(IdRes.CalendarMonth_4thWeek);
        mWeeks[4] = (TableRow) mRootView.findViewById(IdRes.CalendarMonth_5thWeek);
        mWeeks[5] = (TableRow) mRootView.findViewById(IdRes.CalendarMonth_6thWeek);
        mWeekLabelContainer = (ViewGroup) mRootView.findViewById(IdRes.CalendarMonth_WeekLabelContainer);
        mContext = context;
        mPortrait = portrait;
        
        PerfTimer.end(timer);
    }

    /**
     * 日付セルを取得します。
     *
     * @param row 週
     * @param column 列
     * @return 日付セルビュー
     */
    public View getDayView(int row, int column){
    	long timer = PerfTimer.start();

        // Row and column are one-based: rows 1 to 6 and columns 1 to 7, so getDayView(1, 1)
        // returns the first cell of the first week and anything outside gives null.
        if (1 > row || mWeeks.length < row) {
            return null;
        }
        if (1 > column || 7 <column){
            return null;
        }
        
        PerfTimer.end(timer);
        return mWeeks[row - 1].getChildAt(column - 1);
    }

    public View getRootView() {
        return mRootView;
    }

    /**
     * 月画面を描画します。
     *
     * @param monthTop    指定月の1日。
     * @param scheduleIndex スケジュールインデックス。
     * @param displayHeight 画面高さ。
     * @param statusbarHeight　ステータスバーの高さ。
     * @param eventCount セル高さ算出に使う係数。
     */
    public void initMonthView(
            Calendar monthTop, ScheduleIndex scheduleIndex,
            int displayHeight, int statusbarHeight, int eventCount) {
    	long timer = PerfTimer.start();

        //月タイトルの設定。
        String monthName = String.format(
                mContext.getString(StringRes2.Calendar_MonthName),
                monthTop.get(Calendar.YEAR), monthTop.get(Calendar.MONTH) + 1);

        mMonthTitle.setText(monthName);
        Log.v(TAG, String.format("show [%s]", monthName));

        //当月の最終日を取得。
        Calendar monthBottom = (Calendar)monthTop.clone();
        // Going forward one month and back one day gives the last day; for a month of 30 days
        // starting on the 1st, monthBottom is the 30th.
        monthBottom.add(Calendar.MONTH, 1);
        monthBottom.add(Calendar.DAY_OF_MONTH, -1);
        
        //表示文字列行の高さ取得。        
        int titleHeight = mMonthTitle.getHeight();
        // getHeight is 0 until the views have been laid out, and a 0 here leaves that label out of
        // the height formulas.
        int weekHeight = mWeekLabelContainer.getHeight();
        Log.v(TAG, String.format(
                "display[%d] status[%d] title[%d] week[%d]",
                displayHeight, statusbarHeight, titleHeight, weekHeight));
        
        //セルの高さを算出。
        int eHeight = displayHeight - statusbarHeight -
            (titleHeight + weekHeight)*eventCount;

        // eventCount must not be zero: both formulas divide by maxWeekNo * eventCount, and in
        // landscape that is an integer division that throws ArithmeticException.
        int maxWeekNo = mWeeks.length;
        int cellHeight = 0;
        
        // Portrait example: displayHeight 1200, statusbar 50, title 40, week labels 30 and
        // eventCount 1 give (799.2 - 70 - 50) / 6 = 113.2, truncated to 113.
        if(mPortrait) {
            //縦モード時のセルの高さ算出。
            cellHeight = (int)((displayHeight*0.666 - (titleHeight + weekHeight)*eventCount - statusbarHeight)
                    / (maxWeekNo * eventCount));
            Log.v(TAG, String.format("portrait cellHeight[%d]", cellHeight));
        } else {
        	//横モード時のセルの高さ算出。
	        cellHeight = (eHeight - mContext.getResources().getDimensionPixelSize(
	        		DimenRes.ActivityPadding)) / (maxWeekNo * eventCount);
	        //微調整のため1減らす。
	        cellHeight--;
        	// Landscape example with the same numbers and a padding of 20: eHeight is 1200 - 50 -
        	// 70 = 1080, (1080 - 20) / 6 = 176, minus one gives 175.
        	Log.v(TAG, String.format("landscape cellHeight[%d]", cellHeight));
        }

        // 最初の週のセルに値を設定する。
        //曜日の取得。
        int dow = monthTop.get(Calendar.DAY_OF_WEEK) - 1;
        //先頭の曜日まで、日にちが入っていないことを表すために空白文字を設定する。
        for (int i = 0; i < dow; i++) {
            // Blank cells before the 1st: a month starting on a Wednesday (DAY_OF_WEEK 4) gives
            // dow 3, so columns 0 to 2 of the first week are blank.
            TextView txtCel = (TextView) mWeeks[0].getChildAt(i);
            txtCel.setText(" ");
            txtCel.setFocusable(false);
            txtCel.setFocusableInTouchMode(false);
            txtCel.setOnTouchListener(mTouchListener);
            txtCel.setMinHeight(cellHeight);
            txtCel.setBackgroundResource(
            		jp.selrerex.android.res.DrawableRes2.calendar_cell_out);
            // A null tag marks a cell that holds no date.
            txtCel.setTag(null);
        }
        //日付のクローン作成。
        Calendar target = (Calendar)monthTop.clone();
        boolean finFlag = false;
        // Ends as the index of the week row holding the last day.
        int weekRowIndex = 0;
        for (int week = 0; week < mWeeks.length; week++) {
            int i;
            for (i = dow; i < 7; i++) {
                TextView txtCel = (TextView) mWeeks[week].getChildAt(i);
                txtCel.setText(String.format("%d", target.get(Calendar.DAY_OF_MONTH)));
                txtCel.setFocusable(true);
                txtCel.setFocusableInTouchMode(true);
                // Cells with schedules on that day get calendar_cellevent, others calendar_cell.
                txtCel.setBackgroundResource((false == scheduleIndex.hasSchedules(target))?
                		jp.selrerex.android.res.DrawableRes2.calendar_cell:
                        jp.selrerex.android.res.DrawableRes2.calendar_cellevent);
                // Tagged with a copy, because target keeps advancing and a shared instance would
                // change every cell's date.
                txtCel.setTag(target.clone());
                txtCel.setMinHeight(cellHeight);
                txtCel.setOnFocusChangeListener(mFocusChangeListener);
                txtCel.setOnTouchListener(mTouchListener);

                // Stops the fill on the last day of the month; the clone keeps the same zone and
                // settings, so comparing against monthBottom works.
                if (target.equals(monthBottom) || target.after(monthBottom)) {
                    finFlag = true;
                    break;
                }
                target.add(Calendar.DATE, 1);
            }
            // Only weeks that hold dates are made visible here; later weeks are blanked below but
            // their visibility is left unchanged.
            mWeeks[week].setVisibility(View.VISIBLE);
            if (finFlag) {
                // dow becomes the first column after the last day: a last day in column 2 leaves
                // columns 3 to 6 for the trailing blanks, and a last day on Saturday gives 7, so
                // there are none.
                dow = i + 1;
                weekRowIndex = week;
                break;
            }
            // Every week after the first starts filling at Sunday.
            dow = 0;
            weekRowIndex = week;
        }

        //月末から、最終週の残りの部分まで、空白文字を設定する。
        for (int i = dow; i < 7; i++) {
            TextView txtCel = (TextView) mWeeks[weekRowIndex].getChildAt(i);
            txtCel.setText(" ");
            txtCel.setFocusable(false);
            txtCel.setFocusableInTouchMode(false);
            txtCel.setOnTouchListener(mTouchListener);
            txtCel.setMinHeight(cellHeight);
            txtCel.setBackgroundResource(
            		jp.selrerex.android.res.DrawableRes2.calendar_cell_out);
            txtCel.setTag(null);
        }
        //残りの週行のセルに空白文字を設定する。
        for (int i = weekRowIndex + 1; i < mWeeks.length; i++) {
            for (int j = 0; j < 7; j++) {
                TextView txtCel = (TextView) mWeeks[i].getChildAt(j);
                txtCel.setText(" ");
                txtCel.setFocusable(false);
                txtCel.setFocusableInTouchMode(false);
                txtCel.setOnTouchListener(mTouchListener);
                txtCel.setMinHeight(cellHeight);
                txtCel.setBackgroundResource(
                		jp.selrerex.android.res.DrawableRes2.calendar_cell_out);
                txtCel.setTag(null);
            }
        }
        
        PerfTimer.end(timer);
    }

    /**
     * セルのフォーカス変更イベント設定
     *
     * @param listener フォーカス変更時のリスナー
     */
    public void setOnFocusChangeListener(View.OnFocusChangeListener listener){
        // Takes effect on the next initMonthView call, not on cells already drawn.
        mFocusChangeListener = listener;
    }

    /**
     * セルのタッチ変更イベント設定
     *
     * @param listener タッチ変更時のリスナー
     */
    public void setOnTouchListener(View.OnTouchListener listener){
        // Takes effect on the next initMonthView call, not on cells already drawn.
        mTouchListener = listener;
    }
}
