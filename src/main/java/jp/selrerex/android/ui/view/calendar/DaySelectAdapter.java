/*
 * Feeds a list of ScheduleItem entries into list rows and draws two kinds of row from the same
 * list. Plain schedule items are inflated from the layout id given to the constructor and show a
 * formatted begin-to-end period, subject and place. MessageItem entries are inflated from their
 * own layout id and show only their message text. A recycled row is reused as it is, and its views
 * are filled again for the new position.
 */
package jp.selrerex.android.ui.view.calendar;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.Calendar;
import java.util.List;

import jp.selrerex.app.res.StringIds;
import jp.selrerex.app.res.ViewIds;
import jp.selrerex.common.data.calendar.ScheduleItem;

/**
 * カレンダー月表示のスケジュール一覧表示に使うアダプタクラス。
 */
public class DaySelectAdapter extends ArrayAdapter<ScheduleItem> {

    private Context mContext;
    private List<ScheduleItem> mData;
    private int mLayoutResourceId;

    public DaySelectAdapter(Context context, int layoutResourceId, List<ScheduleItem> arry) {
        super(context, layoutResourceId, arry);
        mContext = context;
        mData = arry;
        mLayoutResourceId = layoutResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View row = convertView;
        ScheduleItem obj = mData.get(position);
        // The kind of row is decided by runtime type: any ScheduleItem that is not a MessageItem
        // is drawn as a schedule.
        boolean isSchedule = !( obj instanceof MessageItem);
        if (isSchedule) {
            // スケジュールの場合
            if (row == null) {
                // The context is cast to Activity to get its inflater, so the adapter must be
                // built with an Activity, not any other Context.
                LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
                row = inflater.inflate(mLayoutResourceId, parent, false);
            }
            ScheduleItem item = obj;

            final Calendar cal = item.getBegin();
            // Calendar.MONTH is zero-based, so 1 is added: a January begin date gives bMonth 1.
            final int bMonth = cal.get(Calendar.MONTH) + 1;
            final int bDay = cal.get(Calendar.DAY_OF_MONTH);
            // HOUR_OF_DAY is on a 24-hour clock, e.g. 15 for 3 PM.
            final int bHour = cal.get(Calendar.HOUR_OF_DAY);
            final int bMin = cal.get(Calendar.MINUTE);
            final Calendar cal2 = item.getEnd();
            final int eMonth = cal2.get(Calendar.MONTH) + 1;
            final int eDay = cal2.get(Calendar.DAY_OF_MONTH);
            final int eHour = cal2.get(Calendar.HOUR_OF_DAY);
            final int eMin = cal2.get(Calendar.MINUTE);
            TextView daySelectDateRangeTextView =
                    (TextView) row.findViewById(ViewIds.CalendarMonth_DaySelect_DateRange);
            // The format string gets eight integers in a fixed order: begin month, day, hour and
            // minute, then end month, day, hour and minute, so its placeholders must match that
            // order and count.
            daySelectDateRangeTextView.setText(String.format(((Activity) mContext).getResources()
                    .getString(StringIds.Schedule_PeriodLabel), bMonth, bDay,
                    bHour, bMin,
                    eMonth, eDay, eHour, eMin));

            TextView daySelectTitleTextView =
                    (TextView) row.findViewById(ViewIds.CalendarMonth_DaySelect_Title);
            daySelectTitleTextView.setText(item.getSubject());

            TextView daySelectPlaceTextView =
                    (TextView) row.findViewById(ViewIds.CalendarMonth_DaySelect_Place);
            daySelectPlaceTextView.setText(item.getPlace());
        } else if (isSchedule == false) {
            // メッセージの場合
            boolean isMessage = obj instanceof MessageItem;
            if (isMessage == false) {
                return row;
            }
            MessageItem msg = (MessageItem) obj;
            if (row == null) {
                LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
                // Message rows use the item's own layout, and the text view is looked up inside
                // it, so that layout must contain the CalendarMonth_Day_Message view.
                row = inflater.inflate(msg.getLayoutId(), parent, false);
            }
            TextView messageView =
                    (TextView) row.findViewById(ViewIds.CalendarMonth_Day_Message);
            messageView.setText(msg.getMessgae());
        }
        return row;
    }
}
