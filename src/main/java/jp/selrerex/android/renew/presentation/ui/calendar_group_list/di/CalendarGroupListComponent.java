/*
 * Empty interface in the group list injection package, declaring no members.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_group_list.di;

public interface CalendarGroupListComponent{}
