/*
 * Empty interface with no members, so it requires nothing.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_month_list.di;

public interface CalendarListMarker {
}
