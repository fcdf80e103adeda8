/*
 * Declares an interface with no methods, usable only as a type tag.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_month_grid.calendar_grid_item.di;

public interface CalendarPresenterMarker {
}
