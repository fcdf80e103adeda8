package jp.selrerex.android.data.calendar.model;

import android.annotation.SuppressLint;

import java.io.Serializable;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 日付ごとの予定概要をもつ、月単位のカレンダー情報
 */
@SuppressLint("UseSparseArrays")
public class CalendarMonth implements Serializable {
	/**
	 * Changing this breaks deserialization of instances serialized with the current value.
	 */
	private static final long serialVersionUID = -7810124767301826423L;

	/** 年 */
	private int mYear;
	/** 月 */
	private int mMonth;
	/**
	 * 日別のカレンダー情報.
	 * 
	 * Key: 年月日Int値
	 * Value: CalendarDay
	 */
	private Map<Integer, CalendarDay> mCalendarDays;

	/**
	 * コンストラクタ.
	 * 
	 * @param yearMonth YYYYMM形式の年月
	 */
	public CalendarMonth(int yearMonth) {
		// Splits a yyyymm integer. Example: 202403 gives year 2024 and month 3.
		this(yearMonth / 100, yearMonth % 100);
	}

	/**
	 * コンストラクタ.
	 * 
	 * @param year 対象の年
	 * @param month 対象の月
	 */
	public CalendarMonth(int year, int month) {
		mYear = year;
		mMonth = month;
		initialize();
	}

	/**
	 * 初期化処理.
	 */
	private void initialize() {
		mCalendarDays = new HashMap<>();
		Calendar beginning = createBeginningOfMonth();
		Calendar last = createEndOfMonth();
		// One CalendarDay is created per date from the first to the last day of the month,
		// inclusive. Each is keyed by its year-month-day integer. The clone is needed because
		// beginning is advanced in place.
		while (beginning.compareTo(last) <= 0) {
			CalendarDay calendarDay = new CalendarDay((Calendar) beginning.clone());
			mCalendarDays.put(CalendarUtil.getYearMonthDayAsInteger(beginning), calendarDay);
			beginning.add(Calendar.DAY_OF_MONTH, 1);
		}
	}

	/**
	 * 当月の開始日の作成
	 * @return Calendar
	 */
	public Calendar createBeginningOfMonth() {
		return CalendarUtil.createBeginningOfMonth(mYear, mMonth);
	}

	/**
	 * 当月の終了日の作成
	 * @return Calendar
	 */
	public Calendar createEndOfMonth() {
		return CalendarUtil.createEndOfMonth(mYear, mMonth);
	}

	/**
	 * カレンダーの日データを取得.
	 * 
	 * @param day 日
	 * @return カレンダーデータ
	 */
	public CalendarDay getCalendarDay(int day) {
		if (mCalendarDays == null) {
			return null;
		}
		// A day outside this month has no key, so the result is null.
		return mCalendarDays.get(CalendarUtil.getYearMonthDayAsInteger(mYear, mMonth, day));
	}

	/**
	 * カレンダーの日データ群を取得
	 * @return 日別のカレンダー情報
	 */
	public Map<Integer, CalendarDay> getCalendarDays() {
		// Returns the internal map itself, so changes made by callers alter this month.
		return mCalendarDays;
	}

	/**
	 * 月を返す
	 * @return 月
	 */
	public int getMonth() {
		return mMonth;
	}

	/**
	 * 年を返す
	 * @return 年
	 */
	public int getYear() {
		return mYear;
	}

	/**
	 * yyyymm形式で返す
	 * @return yyyymm形式の年月
	 */
	public int getYearMonthAsInteger() {
		return CalendarUtil.getYearMonthAsInteger(mYear, mMonth);
	}

}
