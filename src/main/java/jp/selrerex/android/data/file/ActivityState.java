/*
 * Serializable holder for two Calendar values of a month screen. Both start as null and are stored
 * exactly as given.
 */
package jp.selrerex.android.data.file;

import java.io.Serializable;
import java.util.Calendar;

/**
 * Month and focused day of a month screen, kept across re-creation.
 */
public class ActivityState implements Serializable {

	/**
	 * A fixed version id, so saved state can be read back as long as the field layout stays
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	private Calendar mTargetMonth;
	private Calendar mFocusedDay;

	public Calendar getTargetMonth() {
		return mTargetMonth;
	}

	public void setTargetMonth(Calendar value) {
		mTargetMonth = value;
	}

	public Calendar getFocusedDay() {
		return mFocusedDay;
	}

	public void setFocusedDay(Calendar value) {
		mFocusedDay = value;
	}
}
