/*
 * Presenter contract for the calendar settings screen: requests a theme change, the start-day
 * picker or the start-hour picker.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_setting.di;

import jp.selrerex.android.renew.core.base.mvp.Presenter;

/**
 * Display Pick Up Dialog
 *
 * @see Presenter
 */
public interface CalendarSettingActions extends Presenter<CalendarSettingView> {
    void changeTheme(String theme);
    void pickStartDayOfWeek();
    void pickTime();
}
