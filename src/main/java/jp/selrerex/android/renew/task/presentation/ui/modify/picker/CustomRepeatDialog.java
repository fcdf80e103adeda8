/*
 * Builds a custom repeat editor at runtime inside the dialog layout's container: a spinner of four
 * repeat types, a number picker from 1 to 99, and seven day check boxes shown only for a weekly
 * repeat. onCreate builds the widgets first and then fills them from the task's current repeat
 * item. OK turns the widgets' state into a new TaskRepeatItem for the listener and then dismisses;
 * cancel only dismisses. REPEAT_TYPES, WEEK_DAYS and WEEK_DAY_LABELS tie spinner positions, check
 * box indexes and day tokens together by index.
 */
package jp.selrerex.android.renew.task.presentation.ui.modify.picker;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.selrerex.android.renew.task.LayoutResources;
import jp.selrerex.android.renew.task.R;
import jp.selrerex.android.renew.task.TaskIdRes;
import jp.selrerex.android.renew.task.TaskStringRes;
import jp.selrerex.android.renew.task.date.TaskDates;
import jp.selrerex.android.renew.task.date.TaskSettings;
import jp.selrerex.android.renew.task.date.WeekDay;
import jp.selrerex.android.ui.util.ScalableViewUtil;
import jp.selrerex.common.data.task.RepeatType;
import jp.selrerex.common.data.task.TaskRepeatItem;
import jp.selrerex.common.util.StringUtils;

/**
 * User-defined repeat: a repeat type, an interval of 1 to 99 and, for a weekly repeat, the days of
 * the week. OK hands a new TaskRepeatItem to the listener; cancel leaves the task unchanged.
 */
public class CustomRepeatDialog extends Dialog {

    /**
     * Upper bound of the picker and of the clamp applied to a stored interval, so an item holding
     * 150 is shown as 99.
     */
    private static final int MAX_INTERVAL = 99;

    /**
     * Spinner positions, in the order of the labels below.
     */
    private static final RepeatType[] REPEAT_TYPES = {
            RepeatType.DAILY, RepeatType.WEEKSLY, RepeatType.MONTHLY, RepeatType.YEARLY
    };

    /**
     * Check box order of the weekly days, Monday first as in the task screens.
     */
    private static final WeekDay[] WEEK_DAYS = {
            WeekDay.MONDAY, WeekDay.TUESDAY, WeekDay.WEDNESDAY, WeekDay.THURSDAY,
            WeekDay.FRIDAY, WeekDay.SATURDAY, WeekDay.SUNDAY
    };

    /**
     * Parallel to WEEK_DAYS: the label at index i names the check box whose state maps to
     * WEEK_DAYS[i], so both arrays must change together.
     */
    private static final int[] WEEK_DAY_LABELS = {
            TaskStringRes.str_monday, TaskStringRes.str_tuesday, TaskStringRes.str_wednesday,
            TaskStringRes.str_thursday, TaskStringRes.str_friday, TaskStringRes.str_saturday,
            TaskStringRes.str_sunday
    };

    /**
     * May be null; it is only read, in setInitialValues, and never modified.
     */
    private final TaskRepeatItem currentItem;
    /**
     * May be null, in which case OK just dismisses the dialog.
     */
    private final TypeSelectListener listener;

    private Spinner spRepeatType;
    private NumberPicker npInterval;
    private LinearLayout llDays;
    /**
     * Filled in WEEK_DAY_LABELS order by buildContent, so box i stands for WEEK_DAYS[i].
     */
    private final List<CheckBox> dayCheckBoxes = new ArrayList<>();

    public CustomRepeatDialog(@NonNull Context context, TaskRepeatItem currentItem, TypeSelectListener listener) {
        super(context);
        this.currentItem = currentItem;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResources.dialog_repeat_user_setting);

        // Copies the window's current attributes first, so only width, height and gravity change.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER_VERTICAL;
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setAttributes(params);
        setCanceledOnTouchOutside(false);

        LinearLayout llContainer = (LinearLayout) findViewById(TaskIdRes.ll_container);
        buildContent(llContainer);
        // Must follow buildContent, because it sets values on the views that buildContent creates.
        setInitialValues();

        // Runs after buildContent, so the views it added are already in the container when text
        // sizes are applied.
        ScalableViewUtil.setTextSizeForTextView(llContainer, TaskSettings.getInstance().getScaleLevel());

        findViewById(R.id.tv_ok).setOnClickListener(v -> {
            if (listener != null) {
                // The item is built from the widgets' state at the moment of the click.
                listener.onTypeSelectComplete(createRepeatItem());
            }
            dismiss();
        });
        findViewById(TaskIdRes.tv_cancel).setOnClickListener(v -> dismiss());
    }

    private void buildContent(LinearLayout llContainer) {
        Context context = getContext();
        List<String> labels = new ArrayList<>();
        labels.add(context.getString(TaskStringRes.every_day));
        labels.add(context.getString(TaskStringRes.every_week));
        labels.add(context.getString(TaskStringRes.every_month));
        labels.add(context.getString(TaskStringRes.every_year));
        spRepeatType = new Spinner(context);
        spRepeatType.setAdapter(new ArrayAdapter<>(context, LayoutResources.item_repeat_type_selection,
                TaskIdRes.tv_repeat_type, labels));
        llContainer.addView(spRepeatType);

        npInterval = new NumberPicker(context);
        npInterval.setMinValue(1);
        npInterval.setMaxValue(MAX_INTERVAL);
        llContainer.addView(npInterval);

        llDays = new LinearLayout(context);
        llDays.setOrientation(LinearLayout.VERTICAL);
        for (int labelId : WEEK_DAY_LABELS) {
            CheckBox checkBox = new CheckBox(context);
            checkBox.setText(labelId);
            dayCheckBoxes.add(checkBox);
            llDays.addView(checkBox);
        }
        llContainer.addView(llDays);

        // The day list only applies to a weekly repeat.
        spRepeatType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // position indexes REPEAT_TYPES, so position 1 (weekly) shows the days and
                // positions 0, 2 and 3 hide them.
                llDays.setVisibility(REPEAT_TYPES[position] == RepeatType.WEEKSLY ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Starts from the current repeat item; with none, or no repeat, a daily repeat every day.
     */
    private void setInitialValues() {
        // Defaults used when there is no current item or its repeat type is null or empty: daily,
        // interval 1, no days checked.
        int typePosition = 0;
        int interval = 1;
        String days = null;
        if (currentItem != null && !StringUtils.isEmpty(currentItem.getRepeatType())) {
            for (int i = 0; i < REPEAT_TYPES.length; i++) {
                // A stored type matching none of the four leaves position 0 (daily), while the
                // interval and days are still read.
                if (REPEAT_TYPES[i].getType().equals(currentItem.getRepeatType())) {
                    typePosition = i;
                }
            }
            // Clamped into 1..99; for example 0 becomes 1 and 150 becomes 99.
            interval = Math.max(1, Math.min(MAX_INTERVAL, currentItem.getInterval()));
            days = currentItem.getDayOfWeekSelectedList();
        }
        spRepeatType.setSelection(typePosition);
        npInterval.setValue(interval);
        // Set directly as well, so the day list matches the initial type without waiting for the
        // spinner's selection callback.
        llDays.setVisibility(REPEAT_TYPES[typePosition] == RepeatType.WEEKSLY ? View.VISIBLE : View.GONE);
        if (!StringUtils.isEmpty(days)) {
            // The day list is space separated: "MON WED" checks Monday and Wednesday and unchecks
            // the other five; tokens matching no day are ignored.
            List<String> selected = Arrays.asList(days.split(" "));
            for (int i = 0; i < WEEK_DAYS.length; i++) {
                dayCheckBoxes.get(i).setChecked(selected.contains(WEEK_DAYS[i].getDaysOfWeek()));
            }
        }
    }

    /**
     * A weekly repeat with no day checked gets the weekdays.
     */
    private TaskRepeatItem createRepeatItem() {
        // The selected position indexes REPEAT_TYPES in the same order the labels were added.
        RepeatType repeatType = REPEAT_TYPES[spRepeatType.getSelectedItemPosition()];
        TaskRepeatItem item = new TaskRepeatItem();
        item.setRepeatType(repeatType.getType());
        item.setInterval(npInterval.getValue());
        // Only a weekly repeat gets a day list; other types leave it unset on the new item.
        if (repeatType == RepeatType.WEEKSLY) {
            List<String> days = new ArrayList<>();
            // The boxes are walked Monday first, so with Friday and Monday checked the tokens are
            // collected as MON, then FRI.
            for (int i = 0; i < WEEK_DAYS.length; i++) {
                if (dayCheckBoxes.get(i).isChecked()) {
                    days.add(WEEK_DAYS[i].getDaysOfWeek());
                }
            }
            // Either branch gives the day list that setInitialValues later reads back by splitting
            // on spaces.
            item.setDayOfWeekSelectedList(days.isEmpty() ? TaskDates.makeWeekDayList() : TaskDates.stringDayOfWeekBuilder(days));
        }
        return item;
    }
}
