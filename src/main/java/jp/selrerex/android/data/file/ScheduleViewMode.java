package jp.selrerex.android.data.file;

/**
 * How a calendar screen shows its schedules: per group or per member.
 */
public enum ScheduleViewMode {
	SCHEDULE_VIEWMODE_GROUP,
	SCHEDULE_VIEWMODE_MEMBER
}
