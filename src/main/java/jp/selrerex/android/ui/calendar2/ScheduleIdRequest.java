/*
 * Holds the schedule ID that Calendar2DayActivity stores before starting a deletion or detail
 * fetch, and later reads back in doNetAccess.
 */
package jp.selrerex.android.ui.calendar2;

/** リクエストパラメーター */
class ScheduleIdRequest 
{
	/** アクティビティ */
	private final Calendar2DayActivity activity;
	
	/** スケージュールID */
	private String mScheduleId;
	
	/**
	 * コンストラクター
	 */
	public ScheduleIdRequest(Calendar2DayActivity activity) {
		this.activity = activity;
		mScheduleId = null;
	}
	public String getScheduleId() {
		return mScheduleId;
	}
	public void setScheduleId(String scheduledId) {
		this.mScheduleId = scheduledId;
	}
}
