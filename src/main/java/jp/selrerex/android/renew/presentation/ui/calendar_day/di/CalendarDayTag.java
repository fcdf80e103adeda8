/*
 * Empty interface with no methods; only its type can be used.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_day.di;

public interface CalendarDayTag {
}
