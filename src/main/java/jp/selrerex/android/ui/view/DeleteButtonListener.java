/*
 * Callback that receives the ScheduleItem whose delete button was pressed.
 */
package jp.selrerex.android.ui.view;

import jp.selrerex.common.data.calendar.ScheduleItem;

public interface DeleteButtonListener {
	public void onClick(ScheduleItem item);
}
