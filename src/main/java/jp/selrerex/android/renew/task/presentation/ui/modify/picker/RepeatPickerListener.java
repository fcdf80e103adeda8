/*
 * Callbacks that RepeatPickerDialog calls, one per repeat row. The dialog then dismisses itself;
 * cancel calls none of them.
 */
package jp.selrerex.android.renew.task.presentation.ui.modify.picker;

public interface RepeatPickerListener {
    void onEveryDayOptionClick();
    void onWeekDaysOptionClick();
    void onEveryWeekOptionClick();
    void onEveryMonthOptionClick();
    void onEveryYearOptionClick();
    void onUserSettingOptionClick();
}
