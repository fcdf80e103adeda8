package jp.selrerex.android.renew.presentation.utils.event;

/**
 * Event bus message: reload the shown schedules.
 */
public class ScheduleReloadEvent {
}
