/*
 * Callback that receives the month view, the tapped day and a flag saying whether the tap came
 * through a picker dialog.
 */
package jp.selrerex.android.renew.presentation.widget.calendarmonthview;

import jp.selrerex.android.renew.presentation.widget.calendarsimpleview.model.CalendarDay;

public interface CalendarMonthTapListener {

  void onTapEnded(BaseGridMonthView simpleMonthView, CalendarDay calendarDay, boolean calledFromPickerDialog);
}
