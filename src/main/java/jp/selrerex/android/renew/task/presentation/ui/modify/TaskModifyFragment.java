/*
 * Runs the screen for adding or editing a task. Arguments hand a task item and folder parameters
 * to the injected presenter, and when editing, the form is filled from it. Picker dialogs for
 * deadline, reminder and repeat write their choices into the fragment's date fields or the
 * presenter's repeat item, then redraw the matching row. Saving copies the form into the presenter
 * and asks it to modify the task; its view callbacks pass results to the target fragment or
 * activity and usually leave the screen. Back presses wait on a confirm dialog while the form
 * differs from its starting state.
 */
package jp.selrerex.android.renew.task.presentation.ui.modify;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.Calendar;
import java.util.Date;

import javax.inject.Inject;

import jp.selrerex.android.data.task.TaskParams;
import jp.selrerex.android.renew.core.base.BackPressInterceptor;
import jp.selrerex.android.renew.core.base.util.DialogUtil;
import jp.selrerex.android.renew.core.base.util.ResourceHelper;
import jp.selrerex.android.renew.core.custom.toolbar.ToolbarHolder;
import jp.selrerex.android.renew.task.ColorResources;
import jp.selrerex.android.renew.task.LayoutResources;
import jp.selrerex.android.renew.task.TaskIdRes;
import jp.selrerex.android.renew.task.TaskStringRes;
import jp.selrerex.android.renew.task.ThemeStyleRes;
import jp.selrerex.android.renew.task.base.viewmodel.TaskBaseFragment;
import jp.selrerex.android.renew.task.date.TaskDates;
import jp.selrerex.android.renew.task.date.ThemeManager;
import jp.selrerex.android.renew.task.date.TaskSettings;
import jp.selrerex.android.renew.task.presentation.ui.main.TaskActivity;
import jp.selrerex.android.renew.task.presentation.ui.modify.di.TaskModifyPresenter;
import jp.selrerex.android.renew.task.presentation.ui.modify.di.TaskModifyPresenterContract;
import jp.selrerex.android.renew.task.presentation.ui.modify.di.TaskModifyView;
import jp.selrerex.android.renew.task.presentation.ui.modify.picker.CustomRepeatDialog;
import jp.selrerex.android.renew.task.presentation.ui.modify.picker.PickFileAttachDialog;
import jp.selrerex.android.renew.task.presentation.ui.modify.picker.RepeatPickerDialog;
import jp.selrerex.android.renew.task.presentation.ui.modify.picker.RepeatPickerListener;
import jp.selrerex.android.renew.task.presentation.ui.modify.picker.QuickTimePickerDialog;
import jp.selrerex.android.renew.task.presentation.ui.modify.picker.TimePickerListener;
import jp.selrerex.android.renew.task.presentation.ui.modify.picker.TypeSelectListener;
import jp.selrerex.android.renew.task.presentation.ui.task_detail.TaskDetailFragment;
import jp.selrerex.android.renew.task.presentation.ui.task_list.TaskListFragment;
import jp.selrerex.android.ui.util.FontScale;
import jp.selrerex.android.ui.util.ScalableViewUtil;
import jp.selrerex.common.data.task.RepeatType;
import jp.selrerex.common.data.task.TaskItem;
import jp.selrerex.common.data.task.TaskRepeatItem;
import jp.selrerex.common.util.StringUtils;

import net.yslibrary.android.keyboardvisibilityevent.util.UIUtil;

public class TaskModifyFragment extends TaskBaseFragment<TaskModifyView, TaskModifyPresenterContract> implements BackPressInterceptor, TimePickerListener, TaskModifyView {
    /**
     * newInstance stores the task item under this key and handleArguments reads it back from
     * there. The folder parameters use the literal "task_params" key in both places.
     */
    private static final String BUNDLE_KEY_TASK_ITEM = "BUNDLE_KEY_TASK_ITEM";
    @Inject
    TaskModifyPresenter taskModifyPresenter;
    @BindView(TaskIdRes.tv_pick_reminder)
    TextView tvPickReminder;
    @BindView(TaskIdRes.iv_reminder)
    ImageView ivReminder;
    @BindView(TaskIdRes.iv_delete_reminder)
    ImageView ivDeleteReminder;
    @BindView(TaskIdRes.tv_pick_deadline)
    TextView tvPickDeadline;
    @BindView(TaskIdRes.iv_delete_deadline)
    ImageView ivDeleteDeadline;
    @BindView(TaskIdRes.tv_repeat)
    TextView tvRepeat;
    @BindView(TaskIdRes.tv_repeat_day)
    TextView tvRepeatDay;
    @BindView(TaskIdRes.iv_delete_repeat)
    ImageView ivDeleteRepeat;
    @BindView(TaskIdRes.llContainer)
    LinearLayout llContainer;
    @BindView(TaskIdRes.llPickReminder)
    LinearLayout llPickReminder;
    @BindView(TaskIdRes.llPickDeadline)
    LinearLayout llPickDeadline;
    @BindView(TaskIdRes.edSubjectName)
    EditText edSubjectName;
    @BindView(TaskIdRes.edMemo)
    EditText edMemo;
    @BindView(TaskIdRes.rcFileAttach)
    RecyclerView rvFileAttach;
    /**
     * The deadline and reminder chosen on screen stay local until initDataForModify copies them
     * into the presenter. A null value means none, and the row then shows its add placeholder.
     */
    Date currentDueDateDateTime;
    Date currentRemindDateTime;
    /**
     * These are kept so that dismissDialogDateTimePicker can close whichever picker is still open
     * on pause or on a configuration change.
     */
    private TimePickerDialog timePickerDialog;
    private DatePickerDialog datePickerDialog;
    private AlertDialog dateTimePicker;

    public TaskModifyFragment() {
    }

    /**
     * Each dialog is checked for null and for being shown, so calling this before any picker has
     * been opened does nothing.
     */
    private void dismissDialogDateTimePicker() {
        if (datePickerDialog != null && datePickerDialog.isShowing()) {
            datePickerDialog.dismiss();
        }

        if (timePickerDialog != null && timePickerDialog.isShowing()) {
            timePickerDialog.dismiss();
        }

        if (dateTimePicker != null && dateTimePicker.isShowing()) {
            dateTimePicker.dismiss();
        }
    }

    @OnClick(TaskIdRes.llPickRepeat)
    public void onPickRepeatAreaClick() {
        openRepeatPicker();
    }

    @OnClick(TaskIdRes.llPickDeadline)
    public void onPickDeadLineAreaClick() {
        openDeadLinePicker();
    }

    @OnClick(TaskIdRes.llPickReminder)
    public void onPickReminderAreaClick() {
        openReminderPicker();
    }

    @OnClick(TaskIdRes.llAttachFile)
    public void onPickAttachFileAreaClick() {
        openAttachFilePicker();
    }

    /**
     * Runs from the toolbar save icon. The subject is trimmed before the check, so a subject of
     * only spaces counts as empty: it shows the notice dialog and returns without calling the
     * presenter.
     */
    final void handleModifyTask() {
        if (StringUtils.isEmpty(edSubjectName.getText().toString().trim())) {
            DialogUtil.showDismissDialog(getTaskActivity(), ResourceHelper.getString(TaskStringRes.notice),
                    ResourceHelper.getString(TaskStringRes.no_subject_notice),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }, null, ThemeManager.getInstance().getDialogDatePickerTheme());
            return;
        }

        // The form values must reach the presenter before modifyTask. The repeat item is not
        // copied here because the picker callbacks already store it in the presenter.
        initDataForModify();
        taskModifyPresenter.modifyTask(getSessionID());
    }

    private void initDataForModify() {
        // Only the subject is trimmed; the memo is passed exactly as typed.
        taskModifyPresenter.setTaskSubject(edSubjectName.getText().toString().trim());
        taskModifyPresenter.setTaskMemo(edMemo.getText().toString());
        taskModifyPresenter.setTaskDueDate(currentDueDateDateTime);
        taskModifyPresenter.setTaskRemindDate(currentRemindDateTime);
    }

    /**
     * In add mode the fields keep their layout defaults, which are the add placeholders that
     * isEditedDataForAdd compares against. In edit mode the stored values are copied into the form
     * and the local date fields, and all three rows are redrawn through
     * updateViewAfterMarkDoneChanged.
     */
    private void initView() {
        if (!taskModifyPresenter.isAddNew()) {
            edSubjectName.setText(taskModifyPresenter.getTaskSubject());
            currentDueDateDateTime = taskModifyPresenter.getTaskDueDate();
            currentRemindDateTime = taskModifyPresenter.getTaskRemindDate();
            edMemo.setText(taskModifyPresenter.getTaskMemo());
            updateViewAfterMarkDoneChanged();
        }
        // This runs in both modes, so every text view under the container follows the user's scale
        // setting.
        ScalableViewUtil.setTextSizeForTextView(llContainer, TaskSettings.getInstance().getScaleLevel());
    }

    /**
     * Decides whether leaving needs confirmation. A new task counts as edited once anything leaves
     * its empty state. An existing task counts as edited once any row differs from what the stored
     * item would show.
     */
    private boolean isEditedData() {
        if (taskModifyPresenter.isAddNew()) {
            return isEditedDataForAdd();
        }

        return isEditedDataForEdit();
    }

    /**
     * Each row's label is compared with its add placeholder, so choosing any deadline, reminder or
     * repeat changes the label and returns true. The text fields count as edited when non-empty,
     * even if they hold only whitespace, unlike the trimmed check used on save.
     */
    private boolean isEditedDataForAdd() {
        if (!StringUtils.isEmpty(edSubjectName.getText().toString())) {
            return true;
        }

        if (!StringUtils.isEmpty(edMemo.getText().toString())) {
            return true;
        }

        if (!tvPickDeadline.getText().toString().equals(ResourceHelper.getString(TaskStringRes.add_deadline))) {
            return true;
        }

        if (!tvPickReminder.getText().toString().equals(ResourceHelper.getString(TaskStringRes.add_reminder))) {
            return true;
        }

        if (!tvRepeat.getText().toString().equals(ResourceHelper.getString(TaskStringRes.add_repeat))) {
            return true;
        }

        return false;
    }

    /**
     * Compares the displayed text, not the dates. A stored due date counts as unchanged while the
     * label still equals formatDeadlineString of that date. A missing due date counts as unchanged
     * while the label still shows the add placeholder.
     */
    private boolean isEditedDataForEdit() {
        TaskItem taskItem = taskModifyPresenter.getTaskItem();
        String itemBody = taskItem.getBody();
        if (!edSubjectName.getText().toString().equals(taskItem.getSubject())) {
            return true;
        }

        // A null body is treated as an empty memo, so an untouched empty memo field matches a task
        // without a body.
        if (!edMemo.getText().toString().equals(itemBody == null ? "" : itemBody)) {
            return true;
        }

        if (taskItem.getDueDate() == null && !tvPickDeadline.getText().toString().equals(ResourceHelper.getString(TaskStringRes.add_deadline))) {
            return true;
        }

        if (taskItem.getDueDate() != null && !tvPickDeadline.getText().toString().equals(TaskDates.formatDeadlineString(getContext(), taskItem.getDueDate()))) {
            return true;
        }

        if (taskItem.getReminderDate() == null && !tvPickReminder.getText().toString().equals(ResourceHelper.getString(TaskStringRes.add_reminder))) {
            return true;
        }

        if (taskItem.getReminderDate() != null && !tvPickReminder.getText().toString().equals(TaskDates.formatReminderString(getContext(), taskItem.getReminderDate()))) {
            return true;
        }

        // A stored NONE repeat counts as unchanged only while the row still shows the add
        // placeholder. Any other stored type is compared with the label built by getTextForRepeat.
        if (taskItem.getTaskRepeatItem().getRepeatType().equals(RepeatType.NONE.getType()) && !tvRepeat.getText().toString().equals(ResourceHelper.getString(TaskStringRes.add_repeat))) {
            return true;
        }

        if (taskItem.getTaskRepeatItem() != null && !taskItem.getTaskRepeatItem().getRepeatType().equals(RepeatType.NONE.getType()) && !tvRepeat.getText().toString().equals(TaskDates.getTextForRepeat(getContext(), taskItem.getTaskRepeatItem()))) {
            return true;
        }

        return false;
    }

    @Override
    protected int getResourceLayout() {
        return LayoutResources.fragment_task_modify;
    }

    @Override
    protected void handleArguments(Bundle args) {
        super.handleArguments(args);
        // If nothing was stored under the key, getSerializable yields null, and that null is
        // passed on to initData.
        TaskItem taskItem = (TaskItem) args.getSerializable(BUNDLE_KEY_TASK_ITEM);
        taskModifyPresenter.initData(taskItem);
        TaskParams params = (TaskParams)args.getSerializable("task_params");
        // The folder parameters are optional. Without them, the presenter's provider number and
        // folder id are left as they were.
        if(params != null) {
            taskModifyPresenter.setProviderNo(params.getProviderNo());
            taskModifyPresenter.setFolderID(params.getFolderId());
        }
    }

    /**
     * Both values are stored as Serializable in the argument bundle, so they are available to
     * handleArguments when the fragment is recreated.
     */
    public static TaskModifyFragment newInstance(TaskParams param , TaskItem taskItem) {
        Bundle args = new Bundle();
        TaskModifyFragment taskModifyFragment = new TaskModifyFragment();
        args.putSerializable(BUNDLE_KEY_TASK_ITEM, taskItem);
        args.putSerializable("task_params", param);
        taskModifyFragment.setArguments(args);
        return taskModifyFragment;
    }

    @Override
    protected ToolbarHolder createToolbarHolder() {
        View view = getLayoutInflater().inflate(LayoutResources.toolbar_task_modify, null);
        TaskModifyToolBarViewHolder holder = new TaskModifyToolBarViewHolder(view);
        // The title and the delete icon's visibility both follow isAddNew. Add mode shows the add
        // title with no delete icon; edit mode shows the edit title with the icon.
        holder.tvScreenName.setText(ResourceHelper.getString(taskModifyPresenter.isAddNew() ? TaskStringRes.add_task : TaskStringRes.edit_task));
        holder.ivDeleteTask.setVisibility(taskModifyPresenter.isAddNew() ? View.GONE : View.VISIBLE);
        return holder;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        initView();
    }

    @Override
    protected void onSetMenuToolbar() {
        super.onSetMenuToolbar();
        // While this screen is shown, the activity's floating button is cleared and its navigation
        // is disabled.
        getTaskActivity().clearFloatingButton();
        getTaskActivity().setEnableNavigation(false);
    }

    @Override
    protected TaskModifyPresenterContract initPresenter() {
        return taskModifyPresenter;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reapplies the toolbar, hides the keyboard, hides the add-task control and
        // registers this fragment as the activity listener. onPause removes that registration, so
        // the activity calls back into this fragment only while it is resumed.
        setLayoutToolBar();
        if (getTaskActivity() != null) {
            UIUtil.hideKeyboard(getTaskActivity());
            getTaskActivity().setAddTaskVisible(false);
            getTaskActivity().setOnActivityListener(this);
        }
    }

    @Override
    public void onReopen() {
        setLayoutToolBar();
    }

    @Override
    public void onPause() {
        super.onPause();
        TaskActivity taskActivity = getTaskActivity();
        if (taskActivity != null) {
            UIUtil.hideKeyboard(getTaskActivity());
            taskActivity.setOnActivityListener(null);
        }
        // Pickers are closed on pause, so none stays open over a fragment that is no longer in
        // front.
        dismissDialogDateTimePicker();
    }

    @Override
    public boolean canBackPressed() {
        // Returning false keeps the activity from leaving, and the confirm dialog performs the
        // back press itself if the user answers yes. With no edits, the back press goes ahead at
        // once.
        if (isEditedData()) {
            showUnSaveDialog();
            return false;
        }
        return true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any open picker is dismissed rather than carried across the configuration change.
        dismissDialogDateTimePicker();
    }

    private void openAttachFilePicker() {
        PickFileAttachDialog pickFileAttachDialog = new PickFileAttachDialog(getContext());
        pickFileAttachDialog.show();
    }

    private void openDeadLinePicker() {
        // The flag is true here and false in openReminderPicker. This fragment, as the
        // TimePickerListener, receives the resulting deadline or reminder callbacks below.
        QuickTimePickerDialog timePickerDialog = new QuickTimePickerDialog(getContext(), true, this);
        timePickerDialog.show();
    }

    private void openReminderPicker() {
        QuickTimePickerDialog timePickerDialog = new QuickTimePickerDialog(getContext(), false, this);
        timePickerDialog.show();
    }

    private void openRepeatPicker() {
        // Every preset builds a fresh repeat item with interval 1. It then sets the due date
        // through autoSetDueDateIfNeed, stores the item in the presenter and redraws the repeat
        // row.
        RepeatPickerDialog repeatPickerDialog = new RepeatPickerDialog(getContext(), new RepeatPickerListener() {
            @Override
            public void onEveryDayOptionClick() {
                TaskRepeatItem taskRepeatItem = new TaskRepeatItem();
                taskRepeatItem.setRepeatType(RepeatType.DAILY.getType());
                taskRepeatItem.setInterval(1);
                autoSetDueDateIfNeed(taskRepeatItem);
                taskModifyPresenter.setTaskRepeatItem(taskRepeatItem);
                updateRepeatView();
            }

            @Override
            public void onEveryWeekOptionClick() {
                TaskRepeatItem taskRepeatItem = new TaskRepeatItem();
                taskRepeatItem.setRepeatType(RepeatType.WEEKSLY.getType());
                taskRepeatItem.setInterval(1);
                // The single selected day is today's weekday, so choosing this option on a
                // Wednesday makes the task repeat on Wednesdays.
                taskRepeatItem.setDayOfWeekSelectedList(TaskDates.getDayOfWeek(new Date()));
                autoSetDueDateIfNeed(taskRepeatItem);
                taskModifyPresenter.setTaskRepeatItem(taskRepeatItem);
                updateRepeatView();
            }

            @Override
            public void onEveryMonthOptionClick() {
                TaskRepeatItem taskRepeatItem = new TaskRepeatItem();
                taskRepeatItem.setRepeatType(RepeatType.MONTHLY.getType());
                taskRepeatItem.setInterval(1);
                // Here the item is stored before the due date is set, while the daily and weekly
                // presets set the due date first. updateDeadline inspects whatever item the
                // presenter holds at that moment, so this order decides which item it may adjust.
                taskModifyPresenter.setTaskRepeatItem(taskRepeatItem);
                autoSetDueDateIfNeed(taskRepeatItem);
                updateRepeatView();
            }

            @Override
            public void onEveryYearOptionClick() {
                TaskRepeatItem taskRepeatItem = new TaskRepeatItem();
                taskRepeatItem.setRepeatType(RepeatType.YEARLY.getType());
                taskRepeatItem.setInterval(1);
                taskModifyPresenter.setTaskRepeatItem(taskRepeatItem);
                autoSetDueDateIfNeed(taskRepeatItem);
                updateRepeatView();
            }

            @Override
            public void onWeekDaysOptionClick() {
                TaskRepeatItem taskRepeatItem = new TaskRepeatItem();
                taskRepeatItem.setRepeatType(RepeatType.WEEKSLY.getType());
                taskRepeatItem.setInterval(1);
                // Weekdays is a weekly repeat whose day list comes from TaskDates.makeWeekDayList
                // instead of today's weekday.
                taskRepeatItem.setDayOfWeekSelectedList(TaskDates.makeWeekDayList());
                autoSetDueDateIfNeed(taskRepeatItem);
                taskModifyPresenter.setTaskRepeatItem(taskRepeatItem);
                updateRepeatView();
            }

            @Override
            public void onUserSettingOptionClick() {
                // The custom dialog starts from the presenter's current repeat item. When it
                // completes, the chosen item goes through the same due-date, store and redraw
                // steps as the presets.
                CustomRepeatDialog customRepeatDialog = new CustomRepeatDialog(getContext(),
                        taskModifyPresenter.getTaskRepeatItem(),
                        new TypeSelectListener() {
                            @Override
                            public void onTypeSelectComplete(TaskRepeatItem taskRepeatItem) {
                                autoSetDueDateIfNeed(taskRepeatItem);
                                taskModifyPresenter.setTaskRepeatItem(taskRepeatItem);
                                updateRepeatView();
                            }
                        });
                customRepeatDialog.show();
            }
        });
        repeatPickerDialog.show();
    }

    /**
     * Every repeat choice resets the deadline. A non-weekly repeat sets it to today, while a
     * weekly repeat picks a date from its selected days.
     */
    final void autoSetDueDateIfNeed(TaskRepeatItem taskRepeatItem) {
        if (!taskRepeatItem.getRepeatType().equals(RepeatType.WEEKSLY.getType())) {
            updateDueDateToToday();
            return;
        }

        // a weekdays-only repeat chosen on a weekend starts on next Monday
        String dayOfWeekSelectedList = taskRepeatItem.getDayOfWeekSelectedList();
        Date dueDate = TaskDates.getTextForDayOfWeekSelected(getContext(), dayOfWeekSelectedList).equals(getContext().getString(TaskStringRes.weekdays))
                && TaskDates.isWeekend(new Date()) ? TaskDates.getMondayOfNextWeek(new Date()) : TaskDates.getDueDateWithRepeat(dayOfWeekSelectedList);
        // Both branches go through updateDeadline, which may also add the new date's weekday to
        // the stored weekly list.
        updateDeadline(dueDate);
    }

    @Override
    public void onTodayDeadlineClick() {
        // Today uses the current moment. Tomorrow and next week add 1 and 7 days to it through
        // TaskDates.addDay.
        updateDueDateToToday();
    }

    @Override
    public void onTomorrowDeadlineClick() {
        updateDeadline(TaskDates.addDay(new Date(), 1));
    }

    @Override
    public void onNextWeekDeadlineClick() {
        updateDeadline(TaskDates.addDay(new Date(), 7));
    }

    @Override
    public void onSelectDateDeadlineClick() {
        showDeadlinePicker();
    }

    @Override
    public void onTodayRemindClick() {
        // Today's reminder skips any picker: it is set from the current moment through
        // TaskDates.addHour with 3, and the row is then redrawn.
        currentRemindDateTime = TaskDates.addHour(new Date(), 3);
        updateReminder();
    }

    @Override
    public void onTomorrowRemindClick() {
        // Tomorrow and next week only ask for a time. The day is fixed as now plus 1 or 7 days,
        // and showTimePicker changes just the hours and minutes on it.
        showTimePicker(TaskDates.addDay(new Date(), 1));
    }

    @Override
    public void onNextWeekRemindClick() {
        showTimePicker(TaskDates.addDay(new Date(), 7));
    }

    @Override
    public void onSelectDateRemindClick() {
        showDateTimeRemindPicker();
    }

    /**
     * A two-tab reminder picker, with a date page and a time page inside a pager. Both pages are
     * preset from the current reminder, or from now when none is set.
     */
    private void showDateTimeRemindPicker() {
        final Date remindDateTime = currentRemindDateTime == null ? new Date() : currentRemindDateTime;
        View view = View.inflate(getContext(), LayoutResources.date_time_picker, null);
        dateTimePicker = new AlertDialog.Builder(getContext()).create();
        final DatePicker datePicker = (DatePicker) view.findViewById(TaskIdRes.date_picker);
        final TimePicker timePicker = (TimePicker) view.findViewById(TaskIdRes.time_picker);

        // Date.getYear counts years from 1900 while DatePicker takes a full year, so the year
        // comes from TaskDates.getExactlyYearFromDate instead. getMonth is already 0-based like
        // the picker's month, and getDate gives the day of the month.
        datePicker.updateDate(TaskDates.getExactlyYearFromDate(remindDateTime), remindDateTime.getMonth(), remindDateTime.getDate());
        // TimePicker.setHour and setMinute exist only from API 23 (M), so older devices use the
        // deprecated setCurrentHour and setCurrentMinute.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            timePicker.setCurrentHour(remindDateTime.getHours());
            timePicker.setCurrentMinute(remindDateTime.getMinutes());
        } else {
            timePicker.setHour(remindDateTime.getHours());
            timePicker.setMinute(remindDateTime.getMinutes());
        }

        final ViewPager pager = (ViewPager) view.findViewById(TaskIdRes.view_pager);

        // The pages are the pager's own children from the inflated layout, so the adapter returns
        // them instead of creating views, and its count is the child count. The titles label the
        // tabs that setupWithViewPager builds: position 0 is the date page and 1 is the time page.
        PagerAdapter pagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return pager.getChildCount();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                switch (position) {
                    case 0:
                        return "Date";
                    case 1:
                        return "Time";
                }
                return super.getPageTitle(position);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                return pager.getChildAt(position);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        };
        pager.setAdapter(pagerAdapter);
        final TabLayout mTabLayout = (TabLayout) view.findViewById(TaskIdRes.tabs);
        mTabLayout.setupWithViewPager(pager);

        // The buttons get null listeners here because the positive one is replaced once the dialog
        // is showing. AlertDialog buttons exist only after the dialog is shown, which is why their
        // colours and listener are set in onShow.
        final AlertDialog reminderDialog = new AlertDialog.Builder(getContext(), ThemeStyleRes.datepicker)
                .setView(view)
                .setPositiveButton(ResourceHelper.getString(TaskStringRes.ok), null)
                .setNegativeButton(ResourceHelper.getString(TaskStringRes.cancel), null)
                .create();
        reminderDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(final DialogInterface dialog) {
                Button cancelButton = reminderDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                Button okButton = reminderDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                cancelButton.setTextColor(getResources().getColor(ThemeManager.primaryDarkColors[0]));
                okButton.setTextColor(getResources().getColor(ThemeManager.primaryDarkColors[0]));
                // Setting this click listener removes AlertDialog's automatic dismiss. The first
                // press can then switch to the time tab, and only a press on the time tab saves
                // and closes.
                reminderDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // on the date tab the positive button moves on to the time tab
                        if (pager.getCurrentItem() == 0) {
                            pager.setCurrentItem(1);
                        } else {
                            Calendar calendarNow = Calendar.getInstance();
                            calendarNow.set(Calendar.MONTH, datePicker.getMonth());
                            calendarNow.set(Calendar.DAY_OF_MONTH, datePicker.getDayOfMonth());
                            calendarNow.set(Calendar.YEAR, datePicker.getYear());
                            calendarNow.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
                            calendarNow.set(Calendar.MINUTE, timePicker.getCurrentMinute());
                            // The reminder Date object, either the existing one or the new Date
                            // made above, is updated in place with the picked fields. Date.setYear
                            // expects the year minus 1900 while the picker reports a full year, so
                            // the year passes through TaskDates.getYearForDate. For example,
                            // picking 3 March at 09:30 sets month 2, date 3, hours 9 and minutes
                            // 30.
                            currentRemindDateTime = remindDateTime;
                            currentRemindDateTime.setYear(TaskDates.getYearForDate(datePicker.getYear()));
                            currentRemindDateTime.setMonth(datePicker.getMonth());
                            currentRemindDateTime.setDate(datePicker.getDayOfMonth());
                            currentRemindDateTime.setHours(Build.VERSION.SDK_INT < Build.VERSION_CODES.M ? timePicker.getCurrentHour() : timePicker.getHour());
                            currentRemindDateTime.setMinutes(Build.VERSION.SDK_INT < Build.VERSION_CODES.M ? timePicker.getCurrentMinute() : timePicker.getMinute());
                            updateReminder();
                            dialog.dismiss();
                        }

                    }
                });
            }
        });
        reminderDialog.show();
    }

    private void showDeadlinePicker() {
        // Starts from the current due date, or from now when none is set. On confirm, that same
        // Date object is updated in place and passed to updateDeadline, so only its year, month
        // and day change while its time of day is kept.
        final Date dueDate = currentDueDateDateTime == null ? new Date() : currentDueDateDateTime;

        datePickerDialog = new DatePickerDialog(getActivity(), ThemeManager.getInstance().getDialogDatePickerTheme(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                currentDueDateDateTime = dueDate;
                currentDueDateDateTime.setYear(TaskDates.getYearForDate(year));
                currentDueDateDateTime.setMonth(month);
                currentDueDateDateTime.setDate(dayOfMonth);
                updateDeadline(currentDueDateDateTime);
            }
        }, TaskDates.getExactlyYearFromDate(dueDate), dueDate.getMonth(), dueDate.getDate());
        // The title is removed before showing. The buttons are tinted only after show(), because
        // getButton returns them only once the dialog has been shown.
        datePickerDialog.setTitle(null);
        datePickerDialog.show();

        Button cancelButton = datePickerDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        Button okButton = datePickerDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        cancelButton.setTextColor(getContext().getResources().getColor(ThemeManager.getInstance().getPrimaryColorRes()));
        okButton.setTextColor(getContext().getResources().getColor(ThemeManager.getInstance().getPrimaryColorRes()));

    }

    /**
     * Only the hour and minute are picked. The date passed in keeps its day, becomes the reminder
     * and is redrawn. The false argument shows the picker in 12-hour mode.
     */
    private void showTimePicker(final Date date) {
        timePickerDialog = new TimePickerDialog(getActivity(), ThemeManager.getInstance().getDialogDatePickerTheme(), new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                currentRemindDateTime = date;
                currentRemindDateTime.setHours(hourOfDay);
                currentRemindDateTime.setMinutes(minute);
                updateReminder();
            }
        }, date.getHours(), date.getMinutes(), false);

        timePickerDialog.setTitle(null);
        timePickerDialog.show();

        Button cancelButton = timePickerDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        Button okButton = timePickerDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        cancelButton.setTextColor(getContext().getResources().getColor(ThemeManager.getInstance().getPrimaryColorRes()));
        okButton.setTextColor(getContext().getResources().getColor(ThemeManager.getInstance().getPrimaryColorRes()));

    }

    /**
     * Confirms leaving with unsaved edits. Yes detaches this fragment as the activity listener,
     * hides the keyboard and calls the activity's onBackPressed. No only closes the dialog, and
     * the user stays on the screen.
     */
    private void showUnSaveDialog() {
        DialogUtil.showSimply(DialogUtil.showConfirmDialog(getContext(), TaskStringRes.notice, TaskStringRes.YesNo_CancelIfUnSave, TaskStringRes.YesNo_YesBtnLabel, TaskStringRes.YesNo_NoBtnLabel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Detaching before onBackPressed means this fragment is no longer the
                        // activity's listener when that back press is handled.
                        getTaskActivity().setOnActivityListener(null);
                        UIUtil.hideKeyboard(getTaskActivity());
                        getTaskActivity().onBackPressed();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, false, null, ThemeManager.getInstance().getDialogDatePickerTheme()));
    }

    /**
     * Stores the new deadline, keeps a weekly repeat in line with it, then redraws the deadline
     * row. The presenter must hold a repeat item here, because getRepeatType is called on it
     * without a null check.
     */
    final void updateDeadline(Date currentDueDateDateTime) {
        this.currentDueDateDateTime = currentDueDateDateTime;

        // a weekly repeat must include the weekday of the new due date
        TaskRepeatItem taskRepeatItem = taskModifyPresenter.getTaskRepeatItem();
        if (taskRepeatItem.getRepeatType().equals(RepeatType.WEEKSLY.getType())) {
            String currentDayOfWeekSelectedList = taskRepeatItem.getDayOfWeekSelectedList();
            String dayOfWeek = TaskDates.getDayOfWeek(this.currentDueDateDateTime);

            if (!currentDayOfWeekSelectedList.trim().contains(dayOfWeek)) {
                // If the trimmed list contains a space, the new weekday is added to the existing
                // list. If not, addDayOfWeekString starts from an empty string, so a list of a
                // single entry is replaced by just the due date's weekday.
                taskRepeatItem.setDayOfWeekSelectedList(TaskDates.addDayOfWeekString(currentDayOfWeekSelectedList.trim().contains(" ") ? currentDayOfWeekSelectedList : "", dayOfWeek));
                updateRepeatView();
            }
        }

        updateDeadlineView();
    }

    /**
     * With no deadline, the row shows the add placeholder in gray and hides the delete icon.
     * Otherwise the colour comes from TaskDates.getTextColorIdWithDateTime, which uses the date
     * and whether the task is complete.
     */
    private void updateDeadlineView() {
        tvPickDeadline.setText(currentDueDateDateTime == null ? ResourceHelper.getString(TaskStringRes.add_deadline) : TaskDates.formatDeadlineString(getContext(), currentDueDateDateTime));
        ivDeleteDeadline.setVisibility(currentDueDateDateTime == null ? View.GONE : View.VISIBLE);
        tvPickDeadline.setTextColor(currentDueDateDateTime != null ? getResources().getColor(TaskDates.getTextColorIdWithDateTime(currentDueDateDateTime, taskModifyPresenter.isComplete())) : ResourceHelper.getColor(ColorResources.text_gray));
    }

    private void updateDueDateToToday() {
        updateDeadline(new Date());
    }

    /**
     * Clearing the deadline also clears the repeat, so after this call both are empty.
     */
    @OnClick(TaskIdRes.iv_delete_deadline)
    public void onDeleteDeadLine() {
        // Unlike picking, deletion writes null to the presenter at once instead of waiting for
        // save.
        taskModifyPresenter.setTaskDueDate(null);
        currentDueDateDateTime = null;
        updateDeadlineView();
        onDeleteRepeat();
    }

    @OnClick(TaskIdRes.iv_delete_reminder)
    public void onDeleteReminder() {
        taskModifyPresenter.setTaskRemindDate(null);
        currentRemindDateTime = null;
        updateReminderView();
    }

    @OnClick(TaskIdRes.iv_delete_repeat)
    public void onDeleteRepeat() {
        // A NONE item with interval 1 and an empty day list is stored instead of null. This keeps
        // getRepeatType calls, such as the one in updateDeadline, able to read an item.
        taskModifyPresenter.setTaskRepeatItem(new TaskRepeatItem(RepeatType.NONE.getType(), 1, ""));
        updateRepeatView();
    }

    /**
     * Every reminder choice ends here. It only redraws the row, because the date is already held
     * in currentRemindDateTime.
     */
    final void updateReminder() {
        updateReminderView();
    }

    /**
     * With no reminder, the row shows the add placeholder, gray text and the default alarm icon,
     * with the delete icon hidden. Otherwise it shows the formatted text, with colour and icon
     * taken from TaskDates; both depend on whether the task is complete.
     */
    private void updateReminderView() {
        boolean isMarkComplete = taskModifyPresenter.isComplete();
        tvPickReminder.setText(currentRemindDateTime == null ? ResourceHelper.getString(TaskStringRes.add_reminder) : TaskDates.formatReminderString(getContext(), currentRemindDateTime));
        ivDeleteReminder.setVisibility(currentRemindDateTime == null ? View.GONE : View.VISIBLE);
        tvPickReminder.setTextColor(currentRemindDateTime != null ? getResources().getColor(TaskDates.getTextColorIdWithDateTime(currentRemindDateTime, isMarkComplete)) : ResourceHelper.getColor(ColorResources.text_gray));
        ivReminder.setImageResource(currentRemindDateTime != null ? TaskDates.getImageResourceWithDateTime(currentRemindDateTime, isMarkComplete) : TaskDates.getImageAlarmDefault(isMarkComplete));
    }

    /**
     * A null or NONE item shows the add placeholder in gray with no delete icon. Any other type
     * shows getTextForRepeat in the theme blue. The line listing the selected days appears only
     * for weekly repeats and is emptied otherwise.
     */
    final void updateRepeatView() {
        TaskRepeatItem taskRepeatItem = taskModifyPresenter.getTaskRepeatItem();
        ivDeleteRepeat.setVisibility(taskRepeatItem == null || taskRepeatItem.getRepeatType().equals(RepeatType.NONE.getType()) ? View.GONE : View.VISIBLE);
        tvRepeat.setText(taskRepeatItem == null || taskRepeatItem.getRepeatType().equals(RepeatType.NONE.getType()) ? ResourceHelper.getString(TaskStringRes.add_repeat)
                : TaskDates.getTextForRepeat(getContext(), taskRepeatItem));
        tvRepeat.setTextColor(ResourceHelper.getColor(taskRepeatItem == null || taskRepeatItem.getRepeatType().equals(RepeatType.NONE.getType()) ? ColorResources.text_gray : ColorResources.theme_blue_primary));
        if (taskRepeatItem != null && taskRepeatItem.getRepeatType().equals(RepeatType.WEEKSLY.getType())) {
            tvRepeatDay.setVisibility(View.VISIBLE);
            tvRepeatDay.setText(TaskDates.getTextForDayOfWeekSelected(getContext(), taskRepeatItem.getDayOfWeekSelectedList()));
        } else {
            tvRepeatDay.setVisibility(View.GONE);
            tvRepeatDay.setText("");
        }
    }

    /**
     * Redraws everything whose look depends on completion: the strike-through on the subject, then
     * the deadline, reminder and repeat rows.
     */
    private void updateViewAfterMarkDoneChanged() {
        TaskDates.setStrikeThroughSubjectIfDone(taskModifyPresenter.isComplete(), edSubjectName);
        updateDeadlineView();
        updateReminderView();
        updateRepeatView();
    }

    /**
     * Holds this screen's toolbar views and handlers. The binding class fills its fields and
     * routes the back, delete and save icons to the methods below.
     */
    class TaskModifyToolBarViewHolder extends ToolbarHolder {
        @BindView(TaskIdRes.tv_screen_name)
        TextView tvScreenName;
        @BindView(TaskIdRes.iv_delete_task)
        ImageView ivDeleteTask;
        @BindView(TaskIdRes.toolbar_modify)
        RelativeLayout toolbarModify;

        public TaskModifyToolBarViewHolder(View view) {
            super(view);
            FontScale scaleLevel = TaskSettings.getInstance().getScaleLevel();
            // The toolbar follows the user's font scale, except that LARGE is capped at MEDIUM.
            // toolbarModify must already be bound when super(view) returns, because it is read
            // right after.
            ScalableViewUtil.setTextSizeForTextView(toolbarModify, scaleLevel == FontScale.LARGE ? FontScale.MEDIUM : scaleLevel);
        }

        @OnClick({TaskIdRes.iv_back})
        void onClickIconBack() {
            TaskModifyFragment.this.getTaskActivity().onBackPressed();
        }

        @OnClick({TaskIdRes.iv_delete_task})
        void onClickIconDelete() {
            showDialogConfirmDelete();
        }

        @OnClick({TaskIdRes.iv_save_task})
        void onClickIconSaveTask() {
            handleModifyTask();
        }
    }

    /**
     * Deletion asks for confirmation first. Only yes calls the presenter's deleteTask with the
     * session id; no only closes the dialog.
     */
    protected void showDialogConfirmDelete() {
        String strTitle = ResourceHelper.getString(TaskStringRes.confirm_delete_task_title);
        String strMessage = ResourceHelper.getString(TaskStringRes.confirm_delete_task);

        DialogUtil.showSimply(DialogUtil.getConfirmDialog(
                getActivity(),
                strTitle,
                strMessage,
                ResourceHelper.getString(TaskStringRes.YesNo_YesBtnLabel),
                ResourceHelper.getString(TaskStringRes.YesNo_NoBtnLabel),
                (dialog, which) -> taskModifyPresenter.deleteTask(getSessionID()),
                (dialog, which) -> {
                },
                false,
                null,
                ThemeManager.getInstance().getDialogDatePickerTheme()));
    }

    /**
     * On delete, the screen is left first and a TaskDetailFragment target is told afterwards.
     * Creation does the reverse: it notifies the list target before leaving.
     */
    @Override
    public void onDeleteTaskSuccess() {
        getTaskActivity().performBackPressed();
        this.setResultDeleteTaskForTargetTaskDetailFragment();
    }

    @Override
    public void onUpdateTaskSuccess(TaskItem taskItem) {
        this.setResultUpdateTaskForTargetTaskDetailFragment(taskItem);
    }

    @Override
    public void onCreateTaskSuccess(TaskItem taskItem) {
        this.setResultCreateTaskForTargetTaskListFragment(taskItem);
        getTaskActivity().performBackPressed();
    }

    /**
     * The request and result codes go straight to the target's onActivityResult, and the new item
     * travels under NEW_TASK_ITEM_KEY. A target that is not a TaskListFragment receives nothing.
     */
    private void setResultCreateTaskForTargetTaskListFragment(TaskItem taskItem) {
        Fragment fragment =getTargetFragment();
        if(fragment instanceof TaskListFragment){
            Intent returnIntent = new Intent();
            returnIntent.putExtra("NEW_TASK_ITEM_KEY",taskItem);
            fragment.onActivityResult(2, 998, returnIntent);
        }
    }

    /**
     * Only a TaskDetailFragment target is told, with its own pair of codes and an empty Intent.
     */
    private void setResultDeleteTaskForTargetTaskDetailFragment() {
        Fragment fragment =getTargetFragment();
        if(fragment instanceof TaskDetailFragment){
            Intent returnIntent = new Intent();
            fragment.onActivityResult(1, 999, returnIntent);
        }
    }

    /**
     * When the updated item reports isNeedUpdate, the activity takes over through
     * backtoListWhenUpdateSucess, and this method neither notifies a target nor presses back.
     * Otherwise a detail target receives the edited item under EDITED_TASK_ITEM_KEY before the
     * back press.
     */
    private void setResultUpdateTaskForTargetTaskDetailFragment(TaskItem taskItem){
        if(taskItem.isNeedUpdate()){
            getTaskActivity().backtoListWhenUpdateSucess(taskItem);
        } else {
            Fragment fragment =getTargetFragment();
            if(fragment instanceof TaskDetailFragment){
                Intent returnIntent = new Intent();
                returnIntent.putExtra("EDITED_TASK_ITEM_KEY",taskItem);
                fragment.onActivityResult(1, 997, returnIntent);
            }
            getTaskActivity().performBackPressed();
        }
    }
    @Override
    public void hideLoading(){
        // Both loading calls do nothing when getTaskActivity returns null.
        TaskActivity taskActivity = getTaskActivity();
        if (taskActivity != null) {
            taskActivity.hideLoading();
        }
    }
    @Override
    public void showLoading(){
        TaskActivity taskActivity = getTaskActivity();
        if (taskActivity != null) {
            taskActivity.showLoading();
        }
    }
    @Override
    public void showError(String title,String strMsg,boolean isWebApiError){
        getTaskActivity().showError(title, strMsg,isWebApiError);
    }
}
