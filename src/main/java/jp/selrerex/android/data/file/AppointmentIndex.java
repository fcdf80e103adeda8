/*
 * Builds a per-day index for one month: initIndex spreads each appointment over every day from its
 * start date to its end date, clipped to the month that begins at base, and the getters look up a
 * day by Calendar key. Keys are Calendar clones in a HashMap, so a lookup only hits when the
 * argument is equal to a stored key under Calendar.equals, which compares the time and the
 * calendar settings.
 */
package jp.selrerex.android.data.file;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import jp.selrerex.common.data.calendar.DateUtil;
import jp.selrerex.common.data.form.Appointment;

/**
 * 月内のインデックスリレーションを保持する。
 * カレンダーの日付けをKeyに表示用予定を取得する。
 *
 */
public class AppointmentIndex implements Serializable {


	// インデックス情報
	private HashMap<Calendar, List<Appointment>> mMonthIndex = new HashMap<Calendar, List<Appointment>>(31);
	
	private static final long serialVersionUID = 1L;

	/**
	 * 予定情報を取得する
	 * @param base 日付(日以外)
	 * @return 予定リスト
	 */
	public List<Appointment> getAppointmentList(Calendar base) {
		// Returns null both for a null base and for a day that has no entry.
		if (mMonthIndex != null && base != null) {
			return mMonthIndex.get(base);
		} else {
			return null;
		}
	}
	
	/**
	 * インデックスが存在する場合はtrue
	 * @param calendar インデックス
	 * @return インデックス有無
	 */
	public boolean hasAppointment(Calendar calendar) {
		List<Appointment> appointments = getAppointmentList(calendar);
		if (appointments != null && appointments.size() != 0) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * インデックスを初期化する
	 * @param base 日付
	 * @param appointments 予定一覧
	 */
	public void initIndex(Calendar base, List<Appointment> appointments) {

		// 全消し
		mMonthIndex.clear();

		if (appointments == null || appointments.size() == 0) {
			return;
		}
		// 月初日
		Calendar baseClone = (Calendar)base.clone();
		
		// 月末日を求める
		Calendar lastDay = (Calendar)base.clone();
		// One month forward then one day back from base gives the month's last day, e.g. 1 Jan
		// gives 31 Jan and 1 Feb gives 28 or 29 Feb; this holds only when base is the first day of
		// the month.
		lastDay.add(Calendar.MONTH, 1);
		lastDay.add(Calendar.DATE, -1);		// 月末日

		for (Appointment appointment : appointments) {
			// 開始日
			Calendar startDay = DateUtil.getBalseDate(appointment.getStartDate());

			// 終了日
			Calendar endDay = DateUtil.getBalseDate(appointment.getEndDate());

			// 開始日が起点未満か終点日を超えるかチェック
			if (startDay.before(baseClone)) {
				// The clipped start is cloned because startDay is advanced in the loop below and
				// must not move baseClone.
				startDay = (Calendar)baseClone.clone();
			}

			if (endDay.after(lastDay)) {
				// endDay can share lastDay because it is only read in the loop.
				endDay = lastDay;
			}

			// start <= detail <= end
			while(!startDay.after(endDay)) {
				List<Appointment> temp = mMonthIndex.get(startDay);
				if (temp == null) {
					// The key is cloned because startDay keeps advancing; storing startDay itself
					// would change a key already inside the HashMap.
					Calendar day = (Calendar)startDay.clone();
					List<Appointment> newIndex = new ArrayList<Appointment>();
					newIndex.add(appointment);
					mMonthIndex.put(day, newIndex);
				} else {
					temp.add(appointment);
				}
				startDay.add(Calendar.DATE, 1);
			}
		}
	}
}
