/*
 * Stores the one ScheduleGroup shown by the week screen; it starts null, and the setter keeps the
 * reference it gets without copying it.
 */
package jp.selrerex.android.data.file;

import java.io.Serializable;
import jp.selrerex.common.data.calendar.ScheduleGroup;

/**
 * Group shown by the week screen.
 */
public class ScheduleWeekState implements Serializable {

	private static final long serialVersionUID = 1L;

	private ScheduleGroup mScheduleGroup;

	public ScheduleGroup getScheduleGroup() {
		return mScheduleGroup;
	}

	public void setScheduleGroup(ScheduleGroup value) {
		mScheduleGroup = value;
	}
}
