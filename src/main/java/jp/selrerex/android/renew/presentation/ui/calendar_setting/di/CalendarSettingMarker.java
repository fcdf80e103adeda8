/*
 * Empty marker interface that declares no members and carries no behavior.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_setting.di;

public interface CalendarSettingMarker {
}
