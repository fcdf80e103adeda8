/*
 * Keeps a per-week cache of schedule days for each member of a schedule group, keyed by the
 * yyyyMMdd number of the Sunday that starts each week. setSchedulesOutline does the writing. It
 * widens the requested range to the cached weeks that touch it without a gap, trims that span to a
 * week limit that only grows, and fills in empty member weeks. It then merges the incoming days
 * according to their fetch status. clearRange resets cached weeks to empty ones but keeps their
 * keys, and the lookups read the same map. Every public method except getGroup is synchronized on
 * the instance.
 */
package jp.selrerex.android.data.calendar.model;

import android.annotation.SuppressLint;

import java.io.Serializable;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.selrerex.common.data.calendar.ScheduleGroup;
import jp.selrerex.common.data.calendar.ScheduleItem;

/**
 * スケジュールのキャッシュを管理するクラスです。
 *
 */
@SuppressLint("UseSparseArrays")
public class ScheduleCache2 implements Serializable {

	private static final long serialVersionUID = -8667045246917007750L;
	/**
	 * Starting week limit; setSchedulesOutline raises the limit to the widest request it sees, and
	 * nothing here lowers it.
	 */
	private static final int DEFAULT_MAX_CACHE_WEEK_COUNT = 1;

	/**
	 * Its member count decides how many CalendarWeek slots each cached week gets; when it or its
	 * member list is null, cached weeks hold no members.
	 */
	private ScheduleGroup mGroup;

	/**
	 * Maps the Sunday key of each week to that week's per-member data.
	 */
	private Map<Integer, CalendarGroup> mGroupCalendarWeeks;

	/** 最大のキャッシュ週数。(内部専用変数) */
	private int mMaxCacheWeekCount;

	/**
	 * コンストラクタです。このコンストラクタではスケジュールのキャッシュが
	 * デフォルトで1週だけ保持されます。
	 *
	 * @param group
	 *            スケジュールのグループ
	 */
	public ScheduleCache2(final ScheduleGroup group) {
		mGroup = group;
		mGroupCalendarWeeks = new HashMap<Integer, CalendarGroup>();
		mMaxCacheWeekCount = DEFAULT_MAX_CACHE_WEEK_COUNT;
	}

	/*** 内部専用関数の定義 ***/

	/**
	 * 1つ後ろの週の日付を計算します。カレンダーの週は日曜日から始まります。
	 * ここでは日付が週の決められた開始日になっていることが前提になっています。
	 *
	 * @param date
	 *            基準日
	 * @return 入力日から一つ後ろの週の日付
	 */
	private Calendar calculateNextWeek(final Calendar date) {
		// Cloning leaves the caller's Calendar unchanged, and zeroing the time fields gives a
		// result with no time of day.
		final Calendar nextWeek = (Calendar) (date).clone();
		nextWeek.add(Calendar.DAY_OF_MONTH, 7);
		nextWeek.set(Calendar.HOUR_OF_DAY, 0);
		nextWeek.set(Calendar.MINUTE, 0);
		nextWeek.set(Calendar.SECOND, 0);
		nextWeek.set(Calendar.MILLISECOND, 0);
		return nextWeek;
	}

	/**
	 * 1つ前の週の日付を計算します。カレンダーの週は日曜日から始まります。
	 * ここでは日付が週の決められた開始日になっていることが前提になっています。
	 *
	 * @param date
	 *            基準日
	 * @return 入力日から一つ前の週の日付
	 */
	private Calendar calculatePreviousWeek(final Calendar date) {
		// Same steps as calculateNextWeek, but seven days back.
		final Calendar previousWeek = (Calendar) date.clone();
		previousWeek.add(Calendar.DAY_OF_MONTH, -7);
		previousWeek.set(Calendar.HOUR_OF_DAY, 0);
		previousWeek.set(Calendar.MINUTE, 0);
		previousWeek.set(Calendar.SECOND, 0);
		previousWeek.set(Calendar.MILLISECOND, 0);
		return previousWeek;
	}

	/**
	 * 入力した期間に含まれる週の数を計算します。ここでは渡された日付が週の決められた
	 * 開始日になっていることが前提になっています。
	 */
	private int calculateWeekCount(Calendar from, final Calendar to) {
		// Counts weeks inclusively. The same week gives 1, a later week one step on gives 2, an
		// earlier week gives 0, and a null bound gives 0.
		int weekCount = 0;
		if (from == null || to == null) {
			return weekCount;
		}

		from = CalendarUtil.createBeginningOfWeekBasedSunday(from);
		final Calendar toWeek = CalendarUtil.createBeginningOfWeekBasedSunday(to);
		while (from.compareTo(toWeek) <= 0) {
			weekCount++;
			from.add(Calendar.DAY_OF_MONTH, 7);
		}
		return weekCount;
	}

	/**
	 * キーを生成します。
	 */
	private int createWeekKey(final Calendar fromDate) {
		// Moving to Sunday first gives every day of a week the same key.
		final int key = CalendarUtil
				.getYearMonthDayAsInteger(CalendarUtil.createBeginningOfWeekBasedSunday(fromDate));
		return key;
	}

	/**
	 * キーをキー情報として持っているカレンダーに変換します。weekKeyはyyyyMMdd型式の数値で渡すことが前提となっています。
	 */
	private Calendar weekKey2Date(final int weekKey) {
		// The key divided by 10000 is the year, and its last four digits divided and taken modulo
		// 100 give the month and the day.
		final int year = weekKey / 10000;
		final int monthDay = weekKey % 10000;
		final int month = monthDay / 100;
		final int day = monthDay % 100;
		// Starts from the current time in the default zone, so each field down to milliseconds is
		// overwritten below.
		final Calendar c = Calendar.getInstance();
		c.set(Calendar.YEAR, year);
		// Calendar.MONTH counts from zero, hence month - 1.
		c.set(Calendar.MONTH, month - 1);
		c.set(Calendar.DAY_OF_MONTH, day);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c;
	}

	/*** 公開インターフェイスの定義 ***/

	/**
	 * 指定のカレンダーからキャッシュを削除します。開始日から終了日までの週を対象とします。
	 * 完全に一致する必要は無く、同じ週間であればキャッシュから削除されます。
	 */
	public synchronized void clearRange(final Calendar from, final Calendar to) {
		// Both bounds are moved to their Sunday so that the loop steps in whole weeks and includes
		// the week of to.
		Calendar c = CalendarUtil.createBeginningOfWeekBasedSunday(from);
		final Calendar end = CalendarUtil.createBeginningOfWeekBasedSunday(to);

		while (c.compareTo(end) <= 0) {
			int key = createWeekKey(c);
			// Only weeks already cached are touched, and each keeps its key with a fresh group of
			// empty member weeks, so overlapRange still reports it afterwards.
			if (mGroupCalendarWeeks.containsKey(key)) {
				// キャッシュを削除します。
				CalendarGroup cw = new CalendarGroup(mGroup);
				if (mGroup != null && mGroup.getGroupMember() != null) {
					for (int i = 0; i < mGroup.getGroupMember().size(); i++) {
						CalendarWeek calendarWeek = new CalendarWeek(c);
						cw.setCalendarWeek(i, calendarWeek);
					}
				}
				mGroupCalendarWeeks.put(key, cw);
			}

			c.add(Calendar.DATE, 7);
		}
	}

	/**
	 * 指定範囲のキャッシュが 存在するかを判定します。期間が一つでも含まれていればtrueを返します。
	 *
	 * @param from
	 *            開始日
	 * @param to
	 *            終了日
	 * @return キャッシュが存在する週が一つでもあればtrue
	 */
	public synchronized boolean overlapRange(final Calendar from, final Calendar to) {
		Calendar c = CalendarUtil.createBeginningOfWeekBasedSunday(from);
		final Calendar end = CalendarUtil.createBeginningOfWeekBasedSunday(to);

		while (c.compareTo(end) <= 0) {
			// Returns at the first cached week, checking from the week of from onward.
			if (mGroupCalendarWeeks.containsKey(createWeekKey(c))) {
				return true;
			}

			c.add(Calendar.DATE, 7);
		}

		return false;
	}

	/**
	 * 指定のカレンダーのスケジュールキャッシュを保持します。
	 */
	public synchronized void setSchedulesOutline(
			Calendar c, int memberPosition,
			final List<jp.selrerex.common.data.calendar.CalendarDay> schedules) {
		// Nothing is written for a null date, a negative member index or a null list.
		if (c == null || memberPosition < 0 || schedules == null) {
			return;
		}

		if (mGroupCalendarWeeks == null) {
			mGroupCalendarWeeks = new HashMap<Integer, CalendarGroup>();
		}

		// スケジュールのタイプ範囲を求めます。この範囲に対してスケジュールのキャッシュを保持します。
		final Calendar beginning = CalendarUtil.createBeginningOfWeekBasedSunday(c);
		// end starts at the requested week and only moves forward to the latest schedule week, so
		// schedules dated before c do not widen the range.
		Calendar end = beginning;
		for (jp.selrerex.common.data.calendar.CalendarDay s : schedules) {
			if (s.getDate() == null) {
				continue;
			}
			if (s.getDate().after(end)) {
				end = CalendarUtil.createBeginningOfWeekBasedSunday(s.getDate());
			}
		}

		// 入力されたスケジュール範囲が最大キャッシュ数より大きかった場合は、最大キャッシュ数を再設定します。
		int maxWeekCount = calculateWeekCount(beginning, end);
		if (maxWeekCount > mMaxCacheWeekCount) {
			mMaxCacheWeekCount = maxWeekCount;
		}

		// 入力されたスケジュールの範囲についてキャッシュ領域が連続する場合は、その領域を含むようにキャッシュ範囲を広げます。
		// 既存のキャッシュ領域とスケジュールの範囲が連続するかを調べるため、事前にキャッシュの範囲を取得し調べます。
		Calendar startCacheDate = null;
		Calendar endCacheDate = null;
		// Finds the earliest and latest cached weeks; the block below runs only when the map holds
		// at least one key.
		for (Integer weekKey : mGroupCalendarWeeks.keySet()) {
			Calendar dateTime = weekKey2Date(weekKey);
			startCacheDate = startCacheDate == null ? dateTime : startCacheDate;
			endCacheDate = endCacheDate == null ? dateTime : endCacheDate;

			if (dateTime.compareTo(startCacheDate) < 0) {
				startCacheDate = dateTime;
			}
			if (dateTime.compareTo(endCacheDate) > 0) {
				endCacheDate = dateTime;
			}
		}

		// 連続するキャッシュ領域がある場合の調整作業を行います。
		Calendar loopStartDate = beginning;
		Calendar loopEndDate = end;
		if (startCacheDate != null && endCacheDate != null) {
			// Narrows the cached span to the weeks that run without a gap into the request.
			startCacheDate = beginning;
			// The walk stops at the first gap, so startCacheDate never passes beginning and
			// endCacheDate never falls before end. Example: with W1 and W2 cached and a request
			// for W3 to W4, the span becomes W1 to W4.
			while (mGroupCalendarWeeks.containsKey(createWeekKey(calculatePreviousWeek(startCacheDate)))) {
				startCacheDate = calculatePreviousWeek(startCacheDate);
			}
			endCacheDate = end;
			while (mGroupCalendarWeeks.containsKey(createWeekKey(calculateNextWeek(endCacheDate)))) {
				endCacheDate = calculateNextWeek(endCacheDate);
			}
			/*
			 * 連続しているかを判断するために、キャッシュ領域の範囲を前後に1週ずつ広げて比較します。
			 */
			if (end.compareTo(calculatePreviousWeek(startCacheDate)) >= 0 //
					&& beginning.compareTo(calculateNextWeek(endCacheDate)) <= 0) {
				// / 開始日と終了日のキャッシュ範囲を設定します。
				// 開始日は指定した日とキャッシュの最初の日の早い方の日
				// 終了日は指定した日とキャッシュの最後の日の遅い方を指定します。
				loopStartDate = startCacheDate.compareTo(beginning) < 0 ? startCacheDate : beginning;
				loopEndDate = end;
				loopEndDate = endCacheDate.compareTo(end) > 0 ? endCacheDate : loopEndDate;
			}
		}
		// 設定された日程を含めた範囲に基づいて再度週の数を算出して、最大キャッシュ週数を超えていた場合は、調整をします。
		int totalWeek = calculateWeekCount(loopStartDate, loopEndDate);
		if (totalWeek > mMaxCacheWeekCount) {
			// Removals stay inside the contiguous span, so cached weeks beyond a gap are left in
			// the map.
			int greaterWeek = totalWeek - mMaxCacheWeekCount;
			// 開始日を早い方にずらすか遅い方にずらすかを判断します。
			if (startCacheDate.compareTo(beginning) < 0) {
				// Only weeks before the request are removed, so the requested weeks stay.
				greaterWeek = Math.min(greaterWeek, calculateWeekCount(loopStartDate, beginning) - 1);
				for (int i = 0; i < greaterWeek; i++) {
					Calendar date = (Calendar) loopStartDate.clone();
					date.add(Calendar.DAY_OF_MONTH, i * 7);
					mGroupCalendarWeeks.remove(createWeekKey(date));
				}
				// Cloning before add leaves beginning untouched, since loopStartDate may be that
				// same object.
				loopStartDate = (Calendar) loopStartDate.clone();
				loopStartDate.add(Calendar.DAY_OF_MONTH, greaterWeek * 7);
			} else {
				// The week just before the request is not cached here, so the surplus lies after
				// the request and goes from the latest week backward. Example: with a limit of 1,
				// a request for W1, and W2 and W3 cached, W3 and W2 are removed and loopEndDate
				// returns to W1.
				for (int i = 0; i < greaterWeek; i++) {
					Calendar date = (Calendar) loopEndDate.clone();
					date.add(Calendar.DAY_OF_MONTH, i * -7);
					mGroupCalendarWeeks.remove(createWeekKey(date));
				}
				// Cloning before add leaves end untouched, since loopEndDate may be that same
				// object.
				loopEndDate = (Calendar) loopEndDate.clone();
				loopEndDate.add(Calendar.DAY_OF_MONTH, greaterWeek * -7);
			}
		}

		// 開始日から終了日までをキャッシュに保持します。
		Calendar c2 = (Calendar) loopStartDate.clone();
		while (c2.compareTo(loopEndDate) <= 0) {
			int key = createWeekKey(c2);
			// An existing week keeps its data; only the member slots it lacks get an empty
			// CalendarWeek.
			if (mGroupCalendarWeeks.containsKey(key)) {
				CalendarGroup group = mGroupCalendarWeeks.get(key);
				if (mGroup != null && mGroup.getGroupMember() != null) {
					for (int i = 0; i < mGroup.getGroupMember().size(); i++) {
						if (!group.containsMember(i)) {
							CalendarWeek calendarWeek = new CalendarWeek(c2);
							group.setCalendarWeek(i, calendarWeek);
						}
					}
				}
			} else {
				// A new week gets an empty CalendarWeek for every member index of mGroup.
				CalendarGroup group = new CalendarGroup(mGroup);
				if (mGroup != null && mGroup.getGroupMember() != null) {
					for (int i = 0; i < mGroup.getGroupMember().size(); i++) {
						CalendarWeek calendarWeek = new CalendarWeek(c2);
						group.setCalendarWeek(i, calendarWeek);
					}
				}
				mGroupCalendarWeeks.put(key, group);
			}

			c2.add(Calendar.DAY_OF_MONTH, 7);
		}

		// 日程を元にキャッシュデータを更新します。
		for (jp.selrerex.common.data.calendar.CalendarDay s : schedules) {
			if (s.getDate() == null) {
				continue;
			}

			// Schedules whose week is not in the map, such as a week trimmed above, are dropped.
			int key = createWeekKey(s.getDate());
			if (!mGroupCalendarWeeks.containsKey(key)) {
				continue;
			}
			// Only the member at memberPosition is updated; an index the group lacks is skipped.
			if (mGroupCalendarWeeks.get(key).containsMember(memberPosition)) {

				CalendarDay day = mGroupCalendarWeeks.get(key).getCalendarWeek(memberPosition).getCalendarDay(s.getDate());
				// Statuses 0 and 2 set the day's list and 1 appends to it, so a day sent over
				// several pages stays at 1 until a page with isMore false sets it to 2.
				if (day.getStatus() == 0) {
					// 未取得スケジュールの場合は、概要スケジュールを設定します。
					List<ScheduleItem> scheduleItems = s.getSchedulesData();
					day.setScheudles(scheduleItems);
				} else if (day.getStatus() == 2) {
					// 概要取得済みの場合は、概要スケジュールで上書きします。
					List<ScheduleItem> scheduleItems = s.getSchedulesData();
					day.setScheudles(scheduleItems);
				} else if (day.getStatus() == 1) {
					// 取得中の状態が存在する場合は、取得済みのスケジュールに追加します。
					day.getSchedules().addAll(s.getSchedulesData());
				}

				// 概要スケジュールに続きがある場合は取得中、無い場合は取得済みのステータスにします。
				if (s.isMore()) {
					day.setStatus(1);
				} else {
					day.setStatus(2);
				}
			}
		}
	}

	/**
	 * 指定日のカレンダーの日を取得します。指定日が見つからなかった場合は、nullを返します。
	 */
	public synchronized CalendarDay getCalendarDay(final Calendar c, int memberPosition) {
		// Finds the week of c, then asks that member's week for the day; returns null when the
		// week is not cached or lacks the member.
		if (c == null || memberPosition < 0) {
			return null;
		}
		int key = createWeekKey(c);
		if (mGroupCalendarWeeks != null && mGroupCalendarWeeks.containsKey(key)) {
			CalendarGroup group = mGroupCalendarWeeks.get(key);
			if (!group.containsMember(memberPosition)) {
				return null;
			}
			return group.getCalendarWeek(memberPosition).getCalendarDay(c);
		}
		return null;
	}

	public ScheduleGroup getGroup() {
		return mGroup;
	}

	public synchronized CalendarGroup getGroupCalendarWeek(final Calendar c) {
		// createWeekKey already moves to Sunday, so the inner call does not change the key.
		int key = createWeekKey(CalendarUtil.createBeginningOfWeekBasedSunday(c));

		if (mGroupCalendarWeeks.containsKey(key)) {
			return mGroupCalendarWeeks.get(key);
		}
		return null;
	}

	/**
	 * 入力日のカレンダーが存在するかどうかを返します。見つからなかった場合はfalseを返します。
	 *
	 * @param c
	 *            検索するキーのカレンダー。このカレンダーの「日」の時間は無視し、年、月間、週の3つを検索キーとして返します。
	 * @return 存在する場合はtrue
	 */
	public synchronized boolean hasCalendarDay(final Calendar c, int memberPosition) {
		if (c == null || memberPosition < 0) {
			return false;
		}
		// The result depends only on the member's week being present; the day inside that week is
		// not checked.
		int key = createWeekKey(c);
		if (mGroupCalendarWeeks != null && mGroupCalendarWeeks.containsKey(key)) {
			CalendarGroup group = mGroupCalendarWeeks.get(key);
			if (!group.containsMember(memberPosition)) {
				return false;
			}
			return group.getCalendarWeek(memberPosition) != null;
		}
		return false;
	}
}
