/*
 * Fills a six-week month grid and spins the progress icon of one chosen day. Each cell is a
 * FrameLayout that pairs a day TextView with a progress ImageView. The constructor inflates the
 * layout and finds the title, the six week rows and the weekday label container. The touch, focus
 * and key listeners must be set before initMonthView, because that method attaches them to the
 * cells. initMonthView sets the title, works out a cell height, blanks the cells before the first
 * day, numbers the days and blanks the remaining cells. It also tags each day's icon with an
 * integer date, which is how setProgressIconAnimation finds a cell later; the animated icon is
 * shared state held by one cell at a time.
 */
package jp.selrerex.android.ui.view.calendar2;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.Calendar;

import jp.selrerex.android.data.calendar.model.CalendarDay;
import jp.selrerex.android.data.calendar.model.CalendarMonth;
import jp.selrerex.android.data.calendar.model.CalendarUtil;
import jp.selrerex.android.res.DimenRes;
import jp.selrerex.android.res.DrawableRes;
import jp.selrerex.android.res.IdRes;
import jp.selrerex.android.res.LayoutIds;
import jp.selrerex.android.res.StringRes;

/**
 * Class to display calendar for one month.
 */
public class CalendarMonthView {
    public Context mContext;
    protected ViewGroup mRootView;
    protected TextView mMonthTitle;
    /**
     * Week rows in display order; each is read as holding seven cells.
     */
    protected TableRow mWeeks[] = new TableRow[6];
    /**
     * Chooses which cell height formula initMonthView uses.
     */
    protected boolean mPortrait = true;
    protected static final String TAG = "CalendarMonthView";
    protected View.OnTouchListener mTouchListener;
    protected View.OnFocusChangeListener mFocusChangeListener;
    protected View.OnKeyListener mKeyListener;
    protected ViewGroup mWeekLabelContainer;
    /**
     * Icon that is currently animating, or null; it is changed only inside the synchronized
     * methods.
     */
    protected ImageView mProgressIconImageView;

    /**
     * Leaves every view null and mWeeks full of nulls, so the view methods need those fields
     * assigned first.
     */
    public CalendarMonthView() {
        ;
    }

    public CalendarMonthView(Context context, ViewGroup parent, boolean portrait) {
        // View inflate
        final LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mRootView = (ViewGroup) inflater.inflate(LayoutIds.calendar2_monthview, parent, false);

        // Titleを取得
        mMonthTitle = (TextView) mRootView.findViewById(IdRes.CalendarMonth_Name);
        // Weekを取得
        mWeeks[0] = (TableRow) mRootView.findViewById(IdRes.CalendarMonth_1stWeek);
        mWeeks[1] = (TableRow) mRootView.findViewById(IdRes.CalendarMonth_2ndWeek);
        mWeeks[2] = (TableRow) mRootView.findViewById(IdRes.CalendarMonth_3rdWeek);
        mWeeks[3] = (TableRow) mRootView.findViewById(IdRes.CalendarMonth_4thWeek);
        mWeeks[4] = (TableRow) mRootView.findViewById(IdRes.CalendarMonth_5thWeek);
        mWeeks[5] = (TableRow) mRootView.findViewById(IdRes.CalendarMonth_6thWeek);

        mWeekLabelContainer =
                (ViewGroup) mRootView.findViewById(IdRes.CalendarMonth_WeekLabelContainer);

        mContext = context;

        mPortrait = portrait;
    }

    /**
     * ProgressIconImageViewをクリアする
     */
    private void clearProgressIconImageView() {
        if (mProgressIconImageView == null)
            return;

        // Stops the animation and drops the drawable before letting go of the view, so no cell
        // keeps spinning without a reference.
        mProgressIconImageView.clearAnimation();
        mProgressIconImageView.setImageResource(0);
        mProgressIconImageView = null;
    }

    /**
     * 読み込み中アニメーションをクリア
     */
    public synchronized void clearProgressIconAnimation() {
        clearProgressIconImageView();
    }

    /**
     * @param pos 1始まりの週番号. 1 - 6
     * @param day 1始まりの曜日. 1 - 7
     * @return ビュー
     */
    public View getDayView(int pos, int day) {
        // Both arguments are 1-based: pos 2 and day 3 return the third child of the second week
        // row, which initMonthView treats as a FrameLayout; out-of-range arguments give null.
        if (pos < 1 || mWeeks.length < pos) {
            return null;
        }

        if (day < 1 || 7 < day) {
            return null;
        }

        return mWeeks[pos - 1].getChildAt(day - 1);
    }

    public View getRootView() {
        return mRootView;
    }

    /**
     * 月カレンダー初期化
     * @param calendarMonth CalendarMonth
     * @param displaysize 画面サイズ
     */
    public void initMonthView(CalendarMonth calendarMonth, int displaysize, int padding_top_bottom,
            int rowCount) {
        // タイトルを設定
        String title =
                mContext.getString(StringRes.Calendar_MonthName, calendarMonth.getYear(),
                        calendarMonth.getMonth());
        mMonthTitle.setText(title);
        Log.v(TAG, String.format("show [%s]", title));

        final Calendar beginning = calendarMonth.createBeginningOfMonth();
        final Calendar ending = calendarMonth.createEndOfMonth();

        // 月タイトルと週ラベルの高さを取得
        int title_height = mMonthTitle.getHeight();
        int week_of_day_label_height = mWeekLabelContainer.getHeight();

        Log.v(TAG, String.format("display[%d] status[%d] title[%d] week[%d]", displaysize,
                padding_top_bottom, title_height, week_of_day_label_height));

        // カレンダー表示エリアの高さからセルの高さを計算
        int remain =
                displaysize - padding_top_bottom
                        - ((title_height + week_of_day_label_height) * rowCount);
        // Portrait takes two thirds of displaysize: 1200, 40, 50, 30 and 1 give (799.2 - 80 - 40)
        // / 6 = 113. Landscape subtracts ActivityPadding, divides by 6 per row count using integer
        // division and takes away 1: remain 600 and padding 16 give 584 / 6 - 1 = 96.
        int cell_height = mPortrait ?
                (int) ((displaysize * 0.666 - ((title_height + week_of_day_label_height) * rowCount) - padding_top_bottom) / (6 * rowCount)) : // 縦向き時は画面の0.666を表示領域とする
                (remain
                        - mContext.getResources().getDimensionPixelSize(
                                DimenRes.ActivityPadding))
                        / (6 * rowCount)
                        - 1;

        Log.v(
                TAG,
                String.format(mPortrait ? "portrait cellHeight[%d]" : "landscape cellHeight[%d]",
                        cell_height));

        // 一週目
        int day;
        // Calendar.DAY_OF_WEEK is 1 for Sunday, so column 0 is Sunday; a month starting on
        // Wednesday (4) blanks columns 0-2 and leaves day at 3 for the date loop.
        for (day = 0; day < beginning.get(Calendar.DAY_OF_WEEK) - 1; day++) {

            FrameLayout framelayout = (FrameLayout) mWeeks[0].getChildAt(day);

            TextView view = (TextView) framelayout.getChildAt(0);
            view.setText(" ");
            view.setFocusable(false);
            view.setFocusableInTouchMode(false);
            view.setOnTouchListener(mTouchListener);
            view.setMinHeight(cell_height);
            view.setBackgroundResource(DrawableRes.calendar_cell_out);
            // Blank cells carry no tag, unlike day cells, which carry their Calendar.
            view.setTag(null);

            ImageView progressIconImageView = (ImageView) framelayout.getChildAt(1);
            // Clearing the icon tag stops findViewWithTag from matching a date left over from a
            // previous month.
            progressIconImageView.setTag(null);
            progressIconImageView.setMinimumHeight(cell_height);
        }

        // 日付設定
        Calendar calendar = (Calendar) beginning.clone();
        int i;
        boolean current_week = false;
        int visiblerow;
        for (i = 0; i < mWeeks.length; i++) {

            // day carries over from the leading blanks in the first week and is reset to 0 for
            // each later week.
            for (; day < 7; ++day) {

                CalendarDay calendarDay = calendarMonth.getCalendarDay(calendar.get(Calendar.DATE));
                FrameLayout framelayout = (FrameLayout) mWeeks[i].getChildAt(day);

                TextView view = (TextView) framelayout.getChildAt(0);
                view.setText(String.format("%d", calendar.get(Calendar.DATE)));
                view.setFocusable(true);
                view.setFocusableInTouchMode(true);

                // Statuses 0 and 1 both get the not-yet background; any other status falls back to
                // whether the day has schedules.
                if (0 == calendarDay.getStatus()) {
                    view.setBackgroundResource(DrawableRes.calendar_cell_notyet);
                } else if (1 == calendarDay.getStatus()) {
                    view.setBackgroundResource(DrawableRes.calendar_cell_notyet);
                } else if (calendarDay.hasSchedules()) {
                    // スケジュールあり
                    view.setBackgroundResource(DrawableRes.calendar_cellevent);
                } else {
                    // スケジュールなし
                    view.setBackgroundResource(DrawableRes.calendar_cell);
                }
                view.setTag(calendar.clone());
                view.setMinHeight(cell_height);
                view.setOnFocusChangeListener(mFocusChangeListener);
                view.setOnKeyListener(mKeyListener);
                view.setOnTouchListener(mTouchListener);

                ImageView progressIconImageView = (ImageView) framelayout.getChildAt(1);
                // This integer date is the tag that setProgressIconAnimation searches for.
                progressIconImageView.setTag(CalendarUtil.getYearMonthDayAsInteger(calendar));
                progressIconImageView.setMinimumHeight(cell_height);

                // 最終日判定
                if (calendar.equals(ending) || calendar.after(ending)) {
                    day = day + 1;
                    current_week = true;
                    break;
                }

                // 日付を進める
                calendar.add(Calendar.DATE, 1);
            }

            // Only weeks that hold days are made visible here; later rows keep their existing
            // visibility.
            mWeeks[i].setVisibility(View.VISIBLE);
            if (current_week) {
                break;
            } else {
                day = 0;
            }
        }

        visiblerow = i;

        // 月変わり翌日以降
        for (; day < 7; ++day) {

            FrameLayout framelayout = (FrameLayout) mWeeks[i].getChildAt(day);

            TextView view = (TextView) framelayout.getChildAt(0);
            view.setText(" ");
            view.setFocusable(false);
            view.setFocusableInTouchMode(false);
            view.setOnTouchListener(mTouchListener);
            view.setMinHeight(cell_height);
            view.setBackgroundResource(DrawableRes.calendar_cell_out);
            view.setTag(null);

            ImageView progressIconImageView = (ImageView) framelayout.getChildAt(1);
            progressIconImageView.setTag(null);
            progressIconImageView.setMinimumHeight(cell_height);
        }

        // 未使用項目を初期化する
        for (i = visiblerow + 1; i < mWeeks.length; ++i) {
            for (day = 0; day < 7; ++day) {

                FrameLayout framelayout = (FrameLayout) mWeeks[i].getChildAt(day);

                TextView view = (TextView) framelayout.getChildAt(0);
                view.setText(" ");
                view.setFocusable(false);
                view.setFocusableInTouchMode(false);
                view.setOnTouchListener(mTouchListener);
                view.setMinHeight(cell_height);
                view.setBackgroundResource(DrawableRes.calendar_cell_out);
                view.setTag(null);

                ImageView progressIconImageView = (ImageView) framelayout.getChildAt(1);
                progressIconImageView.setTag(null);
                progressIconImageView.setMinimumHeight(cell_height);
            }
        }
    }

    /**
     * The listener is only stored here; it reaches the cells on the next initMonthView.
     */
    public void setOnFocusChangeListener(View.OnFocusChangeListener listener) {
        mFocusChangeListener = listener;
    }

    public void setOnKeyListener(View.OnKeyListener listener) {
        mKeyListener = listener;
    }

    public void setOnTouchListener(View.OnTouchListener listener) {
        mTouchListener = listener;
    }

    /**
     * 読み込み中アニメーションを表示
     * @param calendar 該当日付
     */
    public synchronized void setProgressIconAnimation(Calendar calendar) {
        // Any earlier icon is stopped first, so at most one cell animates.
        clearProgressIconImageView();

        // Looks up the same integer that initMonthView put on the icons; a date outside the shown
        // month matches nothing, and the method returns without setting an icon.
        mProgressIconImageView =
                (ImageView) mRootView
                        .findViewWithTag(CalendarUtil.getYearMonthDayAsInteger(calendar));
        if (mProgressIconImageView == null)
            return;

        // Turns a full circle about the icon's centre once per second, repeating forever at a
        // constant speed.
        RotateAnimation animation =
                new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                        RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(1000);
        animation.setRepeatCount(RotateAnimation.INFINITE);
        animation.setInterpolator(new LinearInterpolator());

        mProgressIconImageView.setImageResource(DrawableRes.progress);
        mProgressIconImageView.startAnimation(animation);
    }
}
