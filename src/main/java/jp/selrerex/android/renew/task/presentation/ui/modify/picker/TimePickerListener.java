/*
 * Callbacks from QuickTimePickerDialog. The deadline methods are used when it was built with
 * isDeadline true, the remind methods otherwise.
 */
package jp.selrerex.android.renew.task.presentation.ui.modify.picker;

public interface TimePickerListener {
    void onTodayDeadlineClick();
    void onTomorrowDeadlineClick();
    void onNextWeekDeadlineClick();
    void onSelectDateDeadlineClick();
    //Remind
    void onTodayRemindClick();
    void onTomorrowRemindClick();
    void onNextWeekRemindClick();
    void onSelectDateRemindClick();
}
