/*
 * Shows one or two consecutive months of a day-cell calendar in a container and routes taps and
 * confirm keys on day cells to loading or opening that day. initMonthView reuses the month views
 * it has already built, and re-adds them to the container only when the wanted month count
 * changes. It fills them with month data in a runnable posted to the container. A touch counts as
 * a tap only when it goes down and up on the same cell, with no move in between and no flick
 * consuming it. Taps then go to onTouchCell, which decides by the day's status.
 */
package jp.selrerex.android.ui.calendar;

import android.annotation.SuppressLint;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.util.Calendar;

import jp.selrerex.app.res.LayoutIds;
import jp.selrerex.app.res.ViewIds;
import jp.selrerex.android.data.calendar.model.CalendarDay;
import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.android.ui.calendar2.Calendar2MonthActivity;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.android.ui.view.calendar.CalendarCell;
import jp.selrerex.android.ui.view.calendar.CalendarMonthView;
import jp.selrerex.android.ui.view.calendar.DaySelectListener;
import jp.selrerex.common.data.calendar.ScheduleItem;
import jp.selrerex.common.exception.LostMemoryException;

/**
 * 予定表月間画面 (UX対応版)
 *
 */
@SuppressLint("UseSparseArrays")
public class Calendar2MonthUxActivity extends Calendar2MonthActivity {

	/** 選択したセル */
	View selectCell = null;

	/**
	 * コンストラクタ
	 */
	public Calendar2MonthUxActivity() {
		mLayoutID = LayoutIds.calendar_month_ux;
		mContainerID = ViewIds.CalendarMonth_MonthContainer;
		mEmptyViewID = ViewIds.CalendarMonth_EmptyView;
		mListViewID = ViewIds.CalendarMonth_ListView;
	}

	@Override
	protected synchronized void initMonthView() {
		try {
			final int hopeNumOfDisplay = getNumOfDisplayMonth();
			boolean needCreateView = false;
			// When the wanted count differs, the container is emptied and needCreateView makes the
			// views be re-added below; e.g. going from 1 to 2 removes the lone view and later adds
			// the first and second views.
			if (mNumOfDisplayMonth != hopeNumOfDisplay) {
				mMonthContainer.removeAllViews();
				mNumOfDisplayMonth = hopeNumOfDisplay;
				needCreateView = true;
			}

			// Any day picked inside a month view opens the day screen for mFocusedDay; the passed
			// schedule is not used.
			final DaySelectListener daySelectListener = new DaySelectListener() {
				@Override
				public void onDaySelected(ScheduleItem schedule) {
					showCalendarDay();
				}
			};

			mItemKeyListener = new View.OnKeyListener() {
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					// Only the release of a confirm key acts, and returning false leaves the event
					// to other handlers.
					if (event.getAction() == KeyEvent.ACTION_UP) {
						if (TimerBaseActivity.isConfirmKey(event.getKeyCode())) {
							onTouchCell(v);
						}
					}
					return false;
				}
			};

			mItemTouchListener = new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					long start = PerfTimer.start();
					int action = event.getAction();
					// The flick detector sees each event first; when it consumes one, the tap
					// logic is skipped, so a flick never selects a cell.
					if (mFlickDetector.onTouchEvent(event)) {
						PerfTimer.debug("(mFlickDetector.onTouchEvent(event) true");
					} else if (event.getAction() == MotionEvent.ACTION_UP) {
						// A release is a tap only on the view that got the down with no move
						// since.
						if (selectCell == v) {
							onTouchCell(v);
						}
					} else if (action == MotionEvent.ACTION_MOVE) {
						// Any move cancels the pending tap, so a later release does nothing.
						selectCell = null;
					} else if (action == MotionEvent.ACTION_DOWN && v instanceof CalendarCell) {
						PerfTimer.debug("(event.getAction() == MotionEvent.ACTION_DOWN && (v instanceof CalendarCell)");
						selectCell = v;
						// クリックしたセルをフォーカスする
						CalendarCell cell = (CalendarCell) v;
						// The cell tag holds its date, which becomes the focused day even when the
						// cell has no day data.
						mFocusedDay = (Calendar) v.getTag();
						if (cell.getCalendarDay() != null) {
							cell.requestFocus();
						}
					}
					PerfTimer.end(start);
					// Returning true makes the cell consume every touch event.
					return true;
				}
			};

			// Views are built once and reused on later calls, so their listeners are attached only
			// at creation.
			if (mFirstView == null) {
				mFirstView = new CalendarMonthView(this, mMonthContainer, mFlickDetector, mCalendarMonthMap);
				mFirstView.setOnFocusChangeListener(mItemFocusChangeListener);
				mFirstView.setOnTouchListener(mItemTouchListener);
				mFirstView.setOnKeyListener(mItemKeyListener);
				((CalendarMonthView) mFirstView).setOnDaySelectedEventListener(daySelectListener);
			}

			if (hopeNumOfDisplay > 1) {
				// 2ヶ月目の情報を取得
				mSecondMonth = (Calendar) mTargetMonth.clone();
				// Calendar.add rolls the year, e.g. a December target gives January of the next
				// year.
				mSecondMonth.add(Calendar.MONTH, 1);

				// An empty entry guarantees the lookup in the posted runnable finds a month for
				// the second view.
				if (!mCalendarMonthMap.hasCalendarMonth(mSecondMonth)) {
					// 未取得の場合には空データとして設定しておく
					mCalendarMonthMap.putEmptyCalendarMonth(mSecondMonth);
				}

				if (mSecondView == null) {
					mSecondView = new CalendarMonthView(this, mMonthContainer, mFlickDetector, mCalendarMonthMap);
					mSecondView.setOnFocusChangeListener(mItemFocusChangeListener);
					mSecondView.setOnTouchListener(mItemTouchListener);
					mSecondView.setOnKeyListener(mItemKeyListener);
					((CalendarMonthView) mSecondView).setOnDaySelectedEventListener(daySelectListener);
				}

			} else {
				// Clearing these in one-month mode keeps the posted runnable from filling a second
				// view.
				mSecondView = null;
				mSecondMonth = null;
			}

			if (needCreateView) {
				mMonthContainer.addView(mFirstView.getRootView());
				if (mSecondView != null) {
					mMonthContainer.addView(mSecondView.getRootView());
				}
			}

			// The fill runs later on the UI thread, after this method returns, and reads the
			// fields as they are then.
			mMonthContainer.post(new Runnable() {
				@Override
				public void run() {
					// 取得した月間スケジュール表示
					((CalendarMonthView) mFirstView).initMonthView(mCalendarMonthMap.getCalendarMonth(mTargetMonth),
							mDisplayHeight, mStatusBarHeight, mNumOfDisplayMonth, mApplication.isGalaho());
					if (mSecondMonth != null && mSecondView != null) {
						((CalendarMonthView) mSecondView).initMonthView(mCalendarMonthMap.getCalendarMonth(mSecondMonth),
								mDisplayHeight, mStatusBarHeight, mNumOfDisplayMonth, mApplication.isGalaho());
					}
					// フォーカスを設定
					if (mFocusedDay != null) {
						requestFocusOnDayView(mFocusedDay);
					}
					initProgressIconAnimation();
				}
			});

		} finally {
			// The finished flag is set even if setup throws.
			mInitMonthViewFinished = true;
		}
	}

	/**
	 * カレンダーの日付項目のタッチイベント処理を行う
	 *
	 * @param v
	 *            {@link android.view.View} コンポーネント
	 */
	@Override
	public boolean onTouchCell(View v) {
		// Every view passed here must be a CalendarCell; another view type throws
		// ClassCastException.
		final CalendarCell cell = (CalendarCell) v;
		final CalendarDay calendarDay = cell.getCalendarDay();
		if (calendarDay != null) {
			// Status 0 and 1 start loading schedules for the date, 2 focuses the cell and opens
			// the day, and any other value does nothing.
			switch (calendarDay.getStatus()) {
				case 0: // 未取得の画面を押下した場合
				case 1:
					try {
						// スケジュールと現在日の取得
						startGetSchedulesOutlineForNotYet(calendarDay.getDate());
					} catch (LostMemoryException e) {
						haltByLostMemory();
					}
					break;

				case 2:
					// スケジュールの詳細画面に遷移する
					cell.requestFocus();
					mFocusedDay = (Calendar) v.getTag();
					showCalendarDay();
					break;
				default:
			}
		}
		// Returns true in every case, including a cell with no day.
		return true;
	}

	// flick対応

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		long start = PerfTimer.start();
		// Touches on the activity itself only feed the flick detector, whose verdict is returned.
		boolean result = mFlickDetector.onTouchEvent(event);
		PerfTimer.end(start);
		return result;
	}
}
