/*
 * Presents the repeat choices (every day, weekdays, every week, every month, every year, user
 * setting) plus cancel. The dialog itself is the click listener for every row. onClick maps the
 * tapped view id to one RepeatPickerListener method and then dismisses the dialog. Touching
 * outside does not close it, so a row or cancel is the way to leave it from the screen.
 */
package jp.selrerex.android.renew.task.presentation.ui.modify.picker;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.selrerex.android.renew.task.LayoutResources;
import jp.selrerex.android.renew.task.TaskIdRes;
import jp.selrerex.android.ui.util.ScalableViewUtil;

public class RepeatPickerDialog extends Dialog implements View.OnClickListener {

    private LinearLayout llEveryDay;

    private LinearLayout llWeekDays;

    private LinearLayout llEveryWeek;

    private LinearLayout llEveryMonth;

    private LinearLayout llEveryYear;

    private LinearLayout llUserSetting;

    private TextView tvCancel;
    private LinearLayout lnRepeat;

    /**
     * Set only by the constructor taking a listener; the other constructors leave it unassigned.
     */
    private RepeatPickerListener onRepeatPickerClickListener;

    public RepeatPickerDialog(@NonNull Context context) {
        super(context);
    }

    public RepeatPickerDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public RepeatPickerDialog(@NonNull Context context, RepeatPickerListener listener) {
        super(context);
        onRepeatPickerClickListener = listener;
    }

    protected RepeatPickerDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * The root is found under the ll_dialog_alarm id, the same id QuickTimePickerDialog uses for
     * its scaled root.
     */
    private void bindView() {
        lnRepeat = (LinearLayout) findViewById(TaskIdRes.ll_dialog_alarm);
        llEveryDay = (LinearLayout) findViewById(TaskIdRes.ll_every_day);
        llWeekDays = (LinearLayout) findViewById(TaskIdRes.ll_week_days);
        llEveryWeek = (LinearLayout) findViewById(TaskIdRes.ll_every_week);
        llEveryMonth = (LinearLayout) findViewById(TaskIdRes.ll_every_month);
        llEveryYear = (LinearLayout) findViewById(TaskIdRes.ll_every_year);
        llUserSetting = (LinearLayout) findViewById(TaskIdRes.ll_user_setting);
        tvCancel = (TextView) findViewById(TaskIdRes.tv_cancel);

        // Unlike QuickTimePickerDialog, the font scale level is applied here without a cap.
        ScalableViewUtil.setTextSizeForTextView(lnRepeat, jp.selrerex.android.renew.task.date.TaskSettings.getInstance().getScaleLevel());
    }

    /**
     * Dispatches by view id. Cancel matches none of the branches, so it falls through to dismiss
     * with no callback. Unlike QuickTimePickerDialog, the callback runs before the dialog is
     * dismissed.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();

        // handle click R.id.ll_every_day
        if (viewId == TaskIdRes.ll_every_day) {
            onRepeatPickerClickListener.onEveryDayOptionClick();
        }

        // handle click R.id.ll_week_days
        else if (viewId == TaskIdRes.ll_week_days) {
            onRepeatPickerClickListener.onWeekDaysOptionClick();
        }

        // handle click R.id.ll_every_week
        else if (viewId == TaskIdRes.ll_every_week) {
            onRepeatPickerClickListener.onEveryWeekOptionClick();
        }

        // handle click R.id.ll_every_month
        else if (viewId == TaskIdRes.ll_every_month) {
            onRepeatPickerClickListener.onEveryMonthOptionClick();
        }

        // handle click R.id.ll_every_year
        else if (viewId == TaskIdRes.ll_every_year) {
            onRepeatPickerClickListener.onEveryYearOptionClick();
        }

        // handle click R.id.ll_user_setting
        else if (viewId == TaskIdRes.ll_user_setting) {
            onRepeatPickerClickListener.onUserSettingOptionClick();
        }

        // Runs after every click, so each option and cancel alike closes the dialog.
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResources.dialog_repeat_picker);

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT ;
        params.gravity = Gravity.CENTER_VERTICAL;
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setAttributes(params);

        setCanceledOnTouchOutside(false);
        // Must come before the listeners are set below, since the row fields are assigned only
        // inside bindView.
        bindView();

        //set click listener
        llEveryDay.setOnClickListener(this);
        llWeekDays.setOnClickListener(this);
        llEveryWeek.setOnClickListener(this);
        llEveryMonth.setOnClickListener(this);
        llEveryYear.setOnClickListener(this);
        llUserSetting.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }
}
