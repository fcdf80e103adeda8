/*
 * Empty interface with no members, used only as a type tag.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_month_grid.di;

public interface CalendarMonthMarker {}
