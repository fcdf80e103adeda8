package jp.selrerex.android.ui.view.calendar;

import jp.selrerex.common.data.calendar.ScheduleItem;

/**
 * 日付が選択された時に呼び出されるリスナー
 */
public abstract class DaySelectListener {

    /**
     * 日付が選択された時に呼び出される
     * @param item スケジュールオブジェクト
     */
    public abstract void onDaySelected(ScheduleItem item);

}
