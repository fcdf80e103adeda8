/*
 * Empty interface in the group week package, declaring no members.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_group_week;

public interface CalendarByGroupWeekComponent {
}
