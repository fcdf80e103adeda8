/*
 * Declares an interface with no members of its own.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_modify.di;

public interface CalendarModifyComponent {
}
