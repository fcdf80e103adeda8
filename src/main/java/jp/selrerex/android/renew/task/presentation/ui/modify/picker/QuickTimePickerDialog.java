/*
 * Offers four quick choices (today, tomorrow, next week, select a date) plus cancel, in deadline
 * or reminder mode according to the isDeadline flag. onCreate inflates the layout and sizes the
 * window, then calls bindView, which looks up views and applies mode-specific visibility and text
 * scaling. After that, onCreate tints the icons, sets the mode texts and wires the clicks. Each
 * option row dismisses the dialog and then calls the deadline or reminder variant on
 * TimePickerListener. The dialog computes no chosen date itself; it only reports which row was
 * tapped.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Date;

import jp.selrerex.android.renew.core.base.util.ResourceHelper;
import jp.selrerex.android.renew.task.LayoutResources;
import jp.selrerex.android.renew.task.TaskIdRes;
import jp.selrerex.android.renew.task.TaskStringRes;
import jp.selrerex.android.renew.task.date.TaskDates;
import jp.selrerex.android.renew.task.date.TaskSettings;
import jp.selrerex.android.renew.task.date.ThemeManager;
import jp.selrerex.android.ui.util.ScalableViewUtil;
import jp.selrerex.android.ui.util.FontScale;

public class QuickTimePickerDialog extends Dialog{
    private LinearLayout llTodayPickTime;
    private LinearLayout llTomorrowPickTime;
    private LinearLayout llNextWeekPickTime;
    private LinearLayout llSelectDatePickTime;
    private TextView tvToday;
    private TextView tvTodayPickTime;
    private TextView tvTomorrowPickTime;
    private TextView tvNextWeekPickTime;
    private TextView tvSelectDateTime;
    private ImageView ivToday;
    private ImageView ivTomorrow;
    private ImageView ivSelectDate;
    private ImageView ivNextWeek;
    private TextView tvCancel;
    /**
     * Fixed at construction; it decides the title, the labels, whether the time previews show, and
     * which listener method each row calls.
     */
    boolean isDeadline;

    private  TextView tvDialogTitle;

    private LinearLayout lnDeadline;

    /**
     * Only the constructor taking a listener assigns this field, so the dialog must be built that
     * way for its rows to report anything.
     */
    TimePickerListener onItemPickerClickListener;

    /**
     * Leaves isDeadline false, so the dialog opens in reminder mode.
     */
    public QuickTimePickerDialog(@NonNull Context context) {
        super(context);
    }

    public QuickTimePickerDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected QuickTimePickerDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * The constructor meant for use: it supplies both the mode and the receiver of row clicks.
     */
    public QuickTimePickerDialog(@NonNull Context context, boolean isDeadline, TimePickerListener listener) {
        super(context);
        this.onItemPickerClickListener = listener;
        this.isDeadline = isDeadline;
    }

    /**
     * Must run after setContentView, because findViewById searches the inflated layout and the
     * fields stay null until then.
     */
    private void bindView() {
        lnDeadline = (LinearLayout) findViewById(TaskIdRes.ll_dialog_alarm);
        tvDialogTitle = findViewById(TaskIdRes.tv_dialog_title);
        llTodayPickTime = (LinearLayout) findViewById(TaskIdRes.ll_today_pick_time);
        tvTodayPickTime = (TextView) findViewById(TaskIdRes.tv_today_pick_time);
        llTomorrowPickTime = (LinearLayout) findViewById(TaskIdRes.ll_tomorrow_pick_time);
        tvTomorrowPickTime = (TextView) findViewById(TaskIdRes.tv_tomorrow_pick_time);
        llNextWeekPickTime = (LinearLayout) findViewById(TaskIdRes.ll_next_week_pick_time);
        tvNextWeekPickTime = (TextView) findViewById(TaskIdRes.tv_next_week_pick_time);
        llSelectDatePickTime = (LinearLayout) findViewById(TaskIdRes.ll_select_date_pick_time);
        tvSelectDateTime = (TextView) findViewById(TaskIdRes.tv_select_date_time);
        ivToday = (ImageView) findViewById(TaskIdRes.iv_today);
        ivTomorrow = (ImageView) findViewById(TaskIdRes.iv_tomorrow);
        ivSelectDate = (ImageView) findViewById(TaskIdRes.iv_select_date);
        ivNextWeek = (ImageView) findViewById(TaskIdRes.iv_next_week);
        tvCancel = (TextView) findViewById(TaskIdRes.tv_cancel);
        tvToday = (TextView) findViewById(TaskIdRes.tv_today);

        // Deadline mode picks whole days, so the time previews are hidden and the first row reads
        // today instead of the hour_late label.
        tvTodayPickTime.setVisibility(isDeadline ? View.GONE : View.VISIBLE);
        tvToday.setText(getContext().getString(isDeadline ? TaskStringRes.today : TaskStringRes.hour_late));
        tvTomorrowPickTime.setVisibility(isDeadline ? View.GONE : View.VISIBLE);
        tvNextWeekPickTime.setVisibility(isDeadline ? View.GONE : View.VISIBLE);

        // Applies the user's text scale to the whole dialog root, capped so that LARGE is rendered
        // as MEDIUM; SMALL and MEDIUM pass through unchanged.
        FontScale fontScale = TaskSettings.getInstance().getScaleLevel();
        ScalableViewUtil.setTextSizeForTextView(
                lnDeadline, fontScale == FontScale.LARGE ? FontScale.MEDIUM : fontScale);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResources.dialog_time_picker);

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT ;
        params.gravity = Gravity.CENTER_VERTICAL;
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setAttributes(params);
        setCanceledOnTouchOutside(false);
        bindView();

        // This is a color resource id, not a color value, so each icon resolves it through
        // getColor before tinting.
        int primaryColor = ThemeManager.getInstance().getPrimaryColorRes();

        ivToday.setColorFilter(getContext().getResources().getColor(primaryColor));
        ivTomorrow.setColorFilter(getContext().getResources().getColor(primaryColor));
        ivSelectDate.setColorFilter(getContext().getResources().getColor(primaryColor));
        ivNextWeek.setColorFilter(getContext().getResources().getColor(primaryColor));

        // Title and select-date label follow the mode, for example the deadline title with
        // select_date, or the reminder title with select_date_time.
        tvDialogTitle.setText(ResourceHelper.getString(isDeadline ? TaskStringRes.deadline_title : TaskStringRes.reminder_title));
        tvSelectDateTime.setText(ResourceHelper.getString(isDeadline ? TaskStringRes.select_date : TaskStringRes.select_date_time));

        // In reminder mode the previews show times: the today row gets TaskDates.addHour applied
        // to now with 3, while tomorrow and next week both show the current time formatted by
        // TaskDates.formatTimeToString.
        if(!isDeadline){
            Date today = new Date();
            tvTodayPickTime.setText(TaskDates.formatTimeToString(TaskDates.addHour(new Date(),3)));
            tvTomorrowPickTime.setText(TaskDates.formatTimeToString(today));
            tvNextWeekPickTime.setText(TaskDates.formatTimeToString(today));
        }

        llTodayPickTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the callback runs, so a callback that opens another
                // picker shows it over an already dismissed dialog.
                dismiss();
                if(isDeadline){
                    onItemPickerClickListener.onTodayDeadlineClick();
                }else {
                    onItemPickerClickListener.onTodayRemindClick();
                }
            }
        });
        llTomorrowPickTime.setOnClickListener(v -> {
            dismiss();
            if(isDeadline){
                onItemPickerClickListener.onTomorrowDeadlineClick();
            }else {
                onItemPickerClickListener.onTomorrowRemindClick();
            }
        });
        llNextWeekPickTime.setOnClickListener(v -> {
            dismiss();
            if(isDeadline){
                onItemPickerClickListener.onNextWeekDeadlineClick();
            }else {
                onItemPickerClickListener.onNextWeekRemindClick();
            }
        });
        llSelectDatePickTime.setOnClickListener(v -> {
            dismiss();
            if(isDeadline){
                onItemPickerClickListener.onSelectDateDeadlineClick();
            }else {
                onItemPickerClickListener.onSelectDateRemindClick();
            }
        });
        // Cancel closes the dialog without calling any listener method.
        tvCancel.setOnClickListener(v -> dismiss());
    }
}
