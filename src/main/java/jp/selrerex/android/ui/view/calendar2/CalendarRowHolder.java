/*
 * Holds one week row's day text views and icons, built once in getView and reused when the row is
 * recycled.
 */
package jp.selrerex.android.ui.view.calendar2;

import android.widget.ImageView;
import android.widget.TextView;

class CalendarRowHolder {
    public TextView[] calendarTextViews;
    public ImageView[] calendarImageViews;
    final CalendarWeekAdapter adapter;

    CalendarRowHolder(CalendarWeekAdapter adapter) {
        this.adapter = adapter;
    }
}
