/*
 * Declares an empty interface with no methods or constants.
 */
package jp.selrerex.android.renew.presentation.ui.main.di;

public interface CalendarPresenterMarker {
}
