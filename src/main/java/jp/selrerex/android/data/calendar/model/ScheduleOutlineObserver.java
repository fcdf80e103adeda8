package jp.selrerex.android.data.calendar.model;

/**
 * 概要を取得中・取得しおわったことを通知するクラス.
 */
public interface ScheduleOutlineObserver {
	/**
	 * 予定概要の取得完了.
	 */
	public void finishedGetSchedulesOutline();

	/**
	 * 予定概要の取得更新.
	 */
	public void updatedSchedulesOutline();
}
