package jp.selrerex.android.data.file;

import java.io.Serializable;
import java.util.Calendar;

/**
 * Value of the time box dialog, kept across re-creation.
 */
public class CalendarState implements Serializable {

	private static final long serialVersionUID = 1L;

	private Calendar mCalendar;

	public Calendar getCalendar() {
		return mCalendar;
	}

	public void setCalendar(Calendar value) {
		mCalendar = value;
	}
}
