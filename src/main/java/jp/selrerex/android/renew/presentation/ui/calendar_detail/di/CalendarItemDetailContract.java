/*
 * Declares an empty interface with no members, so implementing it adds no obligations.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_detail.di;

public interface CalendarItemDetailContract {
}
