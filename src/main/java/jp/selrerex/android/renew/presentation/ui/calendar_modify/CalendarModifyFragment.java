/*
 * Runs the form for adding or editing a schedule and passes every user choice to the injected
 * CalendarModifyPresenter. The fragment arguments supply an existing schedule, a tapped time or a
 * start and end range, and a group id, and fillData turns them into labels and defaults. Clicks on
 * the date, time, timezone, register type, group and classify fields go to the presenter's pick
 * methods, while the show methods of CalendarModifyView open the dialogs and write each choice
 * into both the label and the presenter. User and resource members are kept as tags in two
 * TagViews, and on save their ids and the text fields are copied into the presenter before
 * modifyEvent runs.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_modify;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import javax.inject.Inject;

import jp.selrerex.android.renew.IdRes;
import jp.selrerex.android.renew.LayoutResourceIds;
import jp.selrerex.android.renew.MiscResourceIds;
import jp.selrerex.android.renew.R2;
import jp.selrerex.android.renew.StringRes2;
import jp.selrerex.android.renew.core.base.adapter.SelectableListAdapter;
import jp.selrerex.android.renew.core.base.util.DialogUtil;
import jp.selrerex.android.renew.core.base.util.GalahoViewUtil;
import jp.selrerex.android.renew.core.base.util.ResourceHelper;
import jp.selrerex.android.renew.core.cache.MemoryCache;
import jp.selrerex.android.renew.core.widget.tagview.TagDeleteListener;
import jp.selrerex.android.renew.core.widget.tagview.TagItem;
import jp.selrerex.android.renew.core.widget.tagview.TagView;
import jp.selrerex.android.renew.data.viewmodel.BaseCalendarFragment;
import jp.selrerex.android.renew.presentation.choice.CheckedListAdapter;
import jp.selrerex.android.renew.presentation.ui.calendar_modify.di.CalendarModifyPresenter;
import jp.selrerex.android.renew.presentation.ui.calendar_modify.di.CalendarModifyPresenterContract;
import jp.selrerex.android.renew.presentation.ui.calendar_modify.di.CalendarModifyView;
import jp.selrerex.android.renew.presentation.ui.main.BackPressable;
import jp.selrerex.android.renew.presentation.utils.AppConfig;
import jp.selrerex.android.renew.presentation.utils.EventBusUtils;
import jp.selrerex.android.renew.presentation.utils.ScheduleDataHolder;
import jp.selrerex.android.renew.presentation.utils.ThemeManager;
import jp.selrerex.android.renew.presentation.utils.event.EventIdDate;
import jp.selrerex.android.renew.presentation.utils.event.ScheduleUpdate;
import jp.selrerex.android.renew.presentation.widget.CustomTimePickerDialog;
import jp.selrerex.android.renew.presentation.widget.calendarsimpleview.date.CalendarHelper;
import jp.selrerex.android.renew.presentation.widget.calendarweekview.CalendarEvent;
import jp.selrerex.android.ui.picker.CustomDatePickerDialog;
import jp.selrerex.android.ui.picker.GalahoTimePickerDialog;
import jp.selrerex.android.ui.picker.OnCustomTimeChangedListener;
import jp.selrerex.android.ui.util.ScalableViewUtil;
import jp.selrerex.android.ui.view.NameValueEntry;
import jp.selrerex.android.ui.view.SecureEditText;
import jp.selrerex.common.data.calendar.CalendarRegistrationType;
import jp.selrerex.common.data.calendar.GroupMember;
import jp.selrerex.common.data.calendar.ScheduleEditItem;
import jp.selrerex.common.data.calendar.ScheduleEditOption;
import jp.selrerex.common.data.calendar.ScheduleGroup;
import jp.selrerex.common.data.calendar.ScheduleGroupUtil;
import jp.selrerex.common.data.calendar.ScheduleItem;
import jp.selrerex.common.data.schedule.RegisterScheduleResponse;
import jp.selrerex.common.data.schedule.ScheduleUpdateResult;
import jp.selrerex.common.util.TimeZoneHelper;

import net.yslibrary.android.keyboardvisibilityevent.util.UIUtil;

import org.joda.time.DateTime;

/**
 * Serves as the presenter's view and as a BackPressable, and hands the injected presenter to the
 * base class through initPresenter.
 */
public class CalendarModifyFragment extends BaseCalendarFragment<CalendarModifyView, CalendarModifyPresenterContract>
        implements CalendarModifyView, BackPressable {
    /**
     * Argument keys shared by the three newInstance factories and handleArguments. A key that a
     * factory does not set reads back as null, or 0 for the provider number, and fillData uses
     * that to tell the add, tapped-time and range cases apart.
     */
    private static final String BUNDLE_KEY_PROVIDER_NO = "BUNDLE_KEY_PROVIDER_NO";
    private static final String BUNDLE_KEY_FOLDER_ID = "BUNDLE_KEY_FOLDER_ID";
    private static final String BUNDLE_KEY_SCHEDULE_DATA = "BUNDLE_KEY_SCHEDULE_DATA";
    private static final String BUNDLE_KEY_INPUT_TIME = "BUNDLE_KEY_INPUT_TIME";
    private static final String BUNDLE_KEY_START_TIME = "BUNDLE_KEY_START_TIME";
    private static final String BUNDLE_KEY_END_TIME = "BUNDLE_KEY_END_TIME";
    private static final String BUNDLE_KEY_GROUP_ID = "BUNDLE_KEY_GROUP_ID";
    private static final String BUNDLE_KEY_USER_ID = "BUNDLE_KEY_USER_ID";
    /**
     * Option label of a classify row. addEditItemViewByPosition reassigns it, and tvDisplayName,
     * for each inserted row, so after initClassifyOption it points to the most recently inserted
     * row. It stays null when there are no edit items.
     */
    TextView tvOptionEditItem;
    private TextView tvDisplayName;
    @BindView(R2.id.et_title)
    SecureEditText etTitle;
    @BindView(R2.id.et_location)
    SecureEditText etLocation;
    @BindView(R2.id.et_description)
    SecureEditText etDescription;
    @BindView(R2.id.tv_begin_date)
    TextView tvBeginDate;
    @BindView(R2.id.tv_begin_time)
    TextView tvBeginTime;
    @BindView(R2.id.tv_end_date)
    TextView tvEndDate;
    @BindView(R2.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R2.id.tv_timezone_begin)
    TextView tvTimezoneBegin;
    @BindView(R2.id.tv_timezone_end)
    TextView tvTimezoneEnd;
    @BindView(R2.id.switch_all_day)
    SwitchCompat switchAllDay;
    @BindView(R2.id.tv_resource_group)
    TextView tvResourceGroup;
    @BindView(R2.id.tv_group)
    TextView tvGroup;
    @BindView(R2.id.iv_resources)
    ImageView ivResources;
    @BindView(R2.id.tv_register_type)
    TextView tvRegisterType;
    @BindView(R2.id.tv_resource_group_label)
    TextView tvResourceGroupLabel;
    @BindView(R2.id.tv_register_type_label)
    TextView tvRegisterTypeLabel;
    @BindView(R2.id.tag_view_resources)
    TagView tagViewResources;
    @BindView(R2.id.tag_view_group)
    TagView tagViewGroup;
    @BindView(R2.id.layout_resources)
    View layoutResources;
    @BindView(R2.id.grid_layout)
    GridLayout gridLayout;
    /**
     * Holds the form's current values. Every picker and the save action write into it, and
     * initPresenter returns this same instance.
     */
    @Inject
    CalendarModifyPresenter calendarModifyPresenter;
    @BindView(R2.id.tv_user_group_label)
    TextView tvUserGroupLabel;
    @BindView(R2.id.iv_timezone)
    View ivTimezone;
    @BindView(R2.id.layout_timezone)
    View layoutTimezone;
    /**
     * folderId is passed to the presenter in onViewReady. currentGroupId, when set, chooses the
     * user group whose members initUserGroup turns into tags.
     */
    private String folderId, currentGroupId;
    /**
     * Created once in onViewReady and reused by showLoading and hideLoading; dismissDialogIfNeed
     * also closes it.
     */
    private AlertDialog progressDialog;
    private CustomTimePickerDialog timePickerDialog;
    private DatePickerDialog datePickerDialog;
    /**
     * The schedule being edited, or null when adding. It selects the edit branches in initTimezone
     * and initClassifyOption and the title set in onResume.
     */
    private ScheduleItem schedulesData;
    /**
     * inputTime is the tapped time from the tapped-time factories; startTime and endTime come only
     * from the range factory. Each is null when not passed.
     */
    private DateTime inputTime, startTime, endTime;
    /**
     * Collects every resource group index picked in showPickResourceGroup, appended in order with
     * repeats kept, and is handed to the presenter after each pick.
     */
    List<Integer> currentResourceGroupList;
    /**
     * Working values for the isGalaho() pickers. The pickers' change listeners update them, and
     * the D-pad center key commits them through fillDate or fillTime. mMonth is zero-based, as in
     * DatePicker.
     */
    int mYear, mMonth, mDay, mHour, mMinute;
    private CustomDatePickerDialog customDatePickerDialogForGalaho;
    private GalahoTimePickerDialog customTimePickerDialogForGalaho;
    /**
     * The last orientation seen, first recorded in onViewReady. onConfigurationChanged compares
     * against it so the pickers close only on a real rotation.
     */
    private int oldOrientation;
    private int providerNo;
    private String userId;
    /**
     * The only classify type the switch statements below handle. Items of any other type still get
     * a grid row, but no label or option text.
     */
    private static final String EVENT_CLASSIFY_TYPE_RADIO = "radio";
    private static final String EVENT_CLASSIFY_TYPE_TEXT = "text";
    private static final String EVENT_CLASSIFY_TYPE_CHECKBOX = "checkbox";

    /**
     * Inserts one two-cell classify row into the grid. The label cell goes at index
     * (displayPosition - 1) * columnCount and the value cell right after it: displayPosition 3
     * with 2 columns gives indexes 4 and 5. The label cell is centered and the value cell fills
     * the width, and requestLayout follows each gravity change so the new layout params apply.
     */
    private void addEditItemViewByPosition(int displayPosition, int columnCount) {
        int pos = (displayPosition - 1) * columnCount;
        View viewLeft = LayoutInflater.from(gridLayout.getContext()).inflate(LayoutResourceIds.left_classify_modify_layout, null);
        gridLayout.addView(viewLeft, pos);
        ((GridLayout.LayoutParams) viewLeft.getLayoutParams()).setGravity(Gravity.CENTER);
        viewLeft.requestLayout();
        View viewRight = LayoutInflater.from(gridLayout.getContext()).inflate(LayoutResourceIds.right_classify_modify_layout, null);
        gridLayout.addView(viewRight, pos + 1);
        ((GridLayout.LayoutParams) viewRight.getLayoutParams()).setGravity(Gravity.FILL_HORIZONTAL);
        viewRight.requestLayout();
        // These two fields are overwritten on every call, so the caller must set the row's text
        // right after inserting it, as initClassifyOption does.
        tvDisplayName = (TextView) viewRight.findViewById(IdRes.tv_display_name);
        tvOptionEditItem = (TextView) viewRight.findViewById(IdRes.tv_option_edit_item);
        // A tap on the option text starts the presenter's classify pick. showPickClassifyOption is
        // the view callback that writes the chosen option into this label.
        tvOptionEditItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarModifyPresenter.pickClassifyOption();

            }
        });
        // For isGalaho() the new option view is also passed to GalahoViewUtil, like the other form
        // fields in onViewReady.
        if (AppConfig.getInstance().isGalaho()) {
            GalahoViewUtil.setViewEnableForGalaho(tvOptionEditItem);
        }
    }

    /**
     * Closes whichever of the four date and time pickers is open. The null checks cover pickers
     * not yet created, and isShowing skips dialogs that are already closed.
     */
    private void dismissDialogDateTimePicker() {
        if (datePickerDialog != null && datePickerDialog.isShowing()) {
            datePickerDialog.dismiss();
        }
        if (timePickerDialog != null && timePickerDialog.isShowing()) {
            timePickerDialog.dismiss();
        }
        if (customDatePickerDialogForGalaho != null && customDatePickerDialogForGalaho.isShowing()) {
            customDatePickerDialogForGalaho.dismiss();
        }
        if (customTimePickerDialogForGalaho != null && customTimePickerDialogForGalaho.isShowing()) {
            customTimePickerDialogForGalaho.dismiss();
        }
    }

    /**
     * Also closes the progress dialog. Used by onPause, and by showPickDateTime before it opens a
     * new picker.
     */
    private void dismissDialogIfNeed() {
        dismissDialogDateTimePicker();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Restores the saved classify choice in edit mode. For each radio item of the schedule it
     * shows the stored text, then scans every option of every item in ScheduleDataHolder and
     * records the index of each option whose text matches, counted within that option's own item.
     * If several options match, the last one scanned wins. Returns early when no classify row was
     * inserted or the schedule has no items.
     */
    private void fillDataClassifyIfEditEvent() {
        List<ScheduleEditItem> scheduleEditItemList = schedulesData.getmScheduleEditItemList();
        if (tvOptionEditItem == null || scheduleEditItemList == null) {
            return;
        }
        if (scheduleEditItemList.isEmpty()) {
            return;
        }
        for (ScheduleEditItem scheduleEditItem : scheduleEditItemList) {
            // The current edit item name is set for every item whatever its type, so after the
            // loop it holds the last item's name.
            calendarModifyPresenter.setCurrentEditItemName(scheduleEditItem.getName());
            switch (scheduleEditItem.getType()) {
                case CalendarModifyFragment.EVENT_CLASSIFY_TYPE_RADIO:
                    tvOptionEditItem.setText(scheduleEditItem.getTextNode());
                    for (ScheduleEditItem x : ScheduleDataHolder.getScheduleEditItems()) {
                        for (ScheduleEditOption option : x.getOptionScheduleEditItems()) {
                            if (scheduleEditItem.getTextNode().equals(option.getTextNode())) {
                                calendarModifyPresenter.setCurrentClassifyOptionPosition(x.getOptionScheduleEditItems().indexOf(option));
                            }
                        }
                    }
                    break;
            }
        }

    }

    /**
     * Writes a picked date into the begin label (pickType 0) or the end label. It then recomputes
     * that side's presenter time from the new date text plus the time label already shown, so the
     * labels stay the source of the presenter value. month is DatePicker's zero-based value.
     */
    final void fillDate(int year, int month, int dayOfMonth, int pickType) {
        String formato = CalendarHelper.getInstance().formatPickDate(year, month, dayOfMonth);
        if (pickType == 0) {
            tvBeginDate.setText(formato);
            calendarModifyPresenter.setCurrentStartTime(CalendarHelper.getInstance().getCalendarFromPicker(formato, tvBeginTime.getText().toString()));
        } else {
            tvEndDate.setText(formato);
            calendarModifyPresenter.setCurrentEndTime(CalendarHelper.getInstance().getCalendarFromPicker(formato, tvEndTime.getText().toString()));
        }
    }

    /**
     * The time counterpart of fillDate. Picking 14:05 for the end side formats it, writes it to
     * tvEndTime, and gives the presenter the time parsed from tvEndDate plus the new text.
     */
    final void fillTime(int hour, int minute, int pickType) {
        String formato = CalendarHelper.getInstance().formatPickTime(hour, minute);
        if (pickType == 0) {
            tvBeginTime.setText(formato);
            calendarModifyPresenter.setCurrentStartTime(CalendarHelper.getInstance().getCalendarFromPicker(tvBeginDate.getText().toString(), formato));
        } else {
            tvEndTime.setText(formato);
            calendarModifyPresenter.setCurrentEndTime(CalendarHelper.getInstance().getCalendarFromPicker(tvEndDate.getText().toString(), formato));
        }
    }

    /**
     * Adds one grid row per classify item, taken from the edited schedule or, when adding, from
     * ScheduleDataHolder. For radio items it sets the row label, and in add mode it preselects the
     * first option's text, so each such item needs at least one option. In edit mode the option
     * text is left to fillDataClassifyIfEditEvent.
     */
    private void initClassifyOption() {
        List<ScheduleEditItem> scheduleEditItemList;
        if (schedulesData != null) {
            scheduleEditItemList = schedulesData.getmScheduleEditItemList();
        } else {
            scheduleEditItemList = ScheduleDataHolder.getScheduleEditItems();
        }
        if (scheduleEditItemList == null || scheduleEditItemList.isEmpty()) {
            return;
        }
        for (ScheduleEditItem scheduleEditItem : scheduleEditItemList) {
            addEditItemViewByPosition(scheduleEditItem.getDisplayPosition(), gridLayout.getColumnCount());
            calendarModifyPresenter.setCurrentEditItemName(scheduleEditItem.getName());
            switch (scheduleEditItem.getType()) {
                case CalendarModifyFragment.EVENT_CLASSIFY_TYPE_RADIO:
                    tvDisplayName.setText(scheduleEditItem.getDisplayName());
                    if (calendarModifyPresenter.isAddNew()) {
                        tvOptionEditItem.setText(scheduleEditItem.getOptionScheduleEditItems().get(0).getTextNode());
                    }
                    break;
            }
        }
    }

    /**
     * Shows the register type row only when ScheduleDataHolder has types, otherwise hides both
     * label and value. When shown, the first type becomes the default in the label and as
     * presenter index 0.
     */
    private void initRegisterType() {
        List<CalendarRegistrationType> registrationTypeList = ScheduleDataHolder.getCalendarRegisterTypeList();
        if (registrationTypeList == null || registrationTypeList.isEmpty()) {
            tvRegisterTypeLabel.setVisibility(View.GONE);
            tvRegisterType.setVisibility(View.GONE);
        } else {
            tvRegisterType.setVisibility(View.VISIBLE);
            tvRegisterTypeLabel.setVisibility(View.VISIBLE);
            calendarModifyPresenter.setCurrentRegisterTypeIndex(0);
            tvRegisterType.setText(ScheduleDataHolder.getRegisterTypeLabel(registrationTypeList.get(0)));
        }
    }

    /**
     * Hides the resource group label, picker and tag view together when the presenter has no
     * resource groups (null or empty), and shows them otherwise.
     */
    private void initResourceGroup() {
        tvResourceGroupLabel.setVisibility(calendarModifyPresenter.getResourceGroupList() == null
                || calendarModifyPresenter.getResourceGroupList().isEmpty() ? View.GONE : View.VISIBLE);
        tvResourceGroup.setVisibility(calendarModifyPresenter.getResourceGroupList() == null
                || calendarModifyPresenter.getResourceGroupList().isEmpty() ? View.GONE : View.VISIBLE);
        tagViewResources.setVisibility(calendarModifyPresenter.getResourceGroupList() == null
                || calendarModifyPresenter.getResourceGroupList().isEmpty() ? View.GONE : View.VISIBLE);
        if (calendarModifyPresenter.getResourceGroupList() == null || calendarModifyPresenter.getResourceGroupList().isEmpty()) {
            return;
        }
    }

    /**
     * Shows the timezone rows only when ScheduleDataHolder.checkScheduleTimeZone(providerNo)
     * allows it. With no schedule, or with either stored timezone id missing, both sides default
     * to the device zone. Otherwise each side is labelled and positioned from its own stored id.
     */
    private void initTimezone() {
        if (ScheduleDataHolder.checkScheduleTimeZone(providerNo)) {
            layoutTimezone.setVisibility(View.VISIBLE);
            ivTimezone.setVisibility(View.VISIBLE);
            if (schedulesData == null || schedulesData.getmBeginTimezoneId() == null || schedulesData.getmEndTimezoneId() == null) {
                TimeZone currentTimeZone = TimeZone.getDefault();
                String currentTimeZoneID = currentTimeZone.getID();
                String currentTimeZoneUTC = TimeZoneHelper.getUTC(currentTimeZone);
                String currentTimeZoneName = currentTimeZone.getDisplayName(Locale.getDefault());
                // The label is the zone's display name, then the UTC text and zone id in
                // parentheses; begin and end get the same label here.
                tvTimezoneBegin.setText(currentTimeZoneName + " (" + currentTimeZoneUTC + currentTimeZoneID + ")");
                tvTimezoneEnd.setText(currentTimeZoneName + " (" + currentTimeZoneUTC + currentTimeZoneID + ")");
                // A position above 0 from the id lookup is used directly. Otherwise the UTC offset
                // text decides, so a zone found by id only at position 0 is also resolved by
                // offset.
                if (ScheduleDataHolder.getSelectedTimezonePosition(currentTimeZoneID) > 0) {
                    calendarModifyPresenter.setCurrentStartTimezone(ScheduleDataHolder.getSelectedTimezonePosition(currentTimeZoneID));
                    calendarModifyPresenter.setCurrentEndTimezone(ScheduleDataHolder.getSelectedTimezonePosition(currentTimeZoneID));
                } else {
                    calendarModifyPresenter.setCurrentStartTimezone(ScheduleDataHolder.getSelectedTimezonePositionByUTC(currentTimeZoneUTC));
                    calendarModifyPresenter.setCurrentEndTimezone(ScheduleDataHolder.getSelectedTimezonePositionByUTC(currentTimeZoneUTC));
                }
            } else {
                String startTimeZoneUTC = TimeZoneHelper.getUTC(schedulesData.getmBeginTimezoneId());
                String endTimeZoneUTC = TimeZoneHelper.getUTC(schedulesData.getmEndTimezoneId());
                String startTime = TimeZoneHelper.getID(schedulesData.getmBeginTimezoneId());
                // TimeZone.getTimeZone returns the GMT zone for an id it does not know, so the
                // check below holds only for ids the platform recognises. For an unknown id the
                // label stays the bare UTC text and no start timezone is set here.
                TimeZone startTimezone = TimeZone.getTimeZone(startTime);
                if (startTime.equals(startTimezone.getID())) {
                    String startTimeZoneName = startTimezone.getDisplayName(Locale.getDefault());
                    startTimeZoneUTC = startTimeZoneName + " (" + startTimeZoneUTC + " " + startTimezone.getID() + ")";
                    calendarModifyPresenter.setCurrentStartTimezone(ScheduleDataHolder.getSelectedTimezonePosition(startTimezone.getID()));
                }
                // The end zone gets the same check on its own, so the two sides can differ in
                // whether they are recognised.
                String endTime = TimeZoneHelper.getID(schedulesData.getmEndTimezoneId());
                TimeZone endTimezone = TimeZone.getTimeZone(endTime);
                if (endTime.equals(endTimezone.getID())) {
                    String endTimeZoneName = endTimezone.getDisplayName(Locale.getDefault());
                    endTimeZoneUTC = endTimeZoneName + " (" + endTimeZoneUTC + " " + endTimezone.getID() + ")";
                    calendarModifyPresenter.setCurrentEndTimezone(ScheduleDataHolder.getSelectedTimezonePosition(endTimezone.getID()));
                }
                tvTimezoneBegin.setText(startTimeZoneUTC);
                tvTimezoneEnd.setText(endTimeZoneUTC);
            }
        } else {
            layoutTimezone.setVisibility(View.GONE);
            ivTimezone.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the user group picker only when the presenter has user groups. It fills the member
     * tags from the group whose value equals currentGroupId and records that index in the
     * presenter. With no id or no match it uses the first group's members and leaves the
     * presenter's selection unchanged. isLeader is passed on to reFillUserGroupView.
     */
    private void initUserGroup(boolean isLeader) {
        tvGroup.setVisibility(calendarModifyPresenter.getUserGroupList() == null
                || calendarModifyPresenter.getUserGroupList().isEmpty() ? View.GONE : View.VISIBLE);
        tvUserGroupLabel.setVisibility(calendarModifyPresenter.getUserGroupList() == null
                || calendarModifyPresenter.getUserGroupList().isEmpty() ? View.GONE : View.VISIBLE);
        if (calendarModifyPresenter.getUserGroupList() == null || calendarModifyPresenter.getUserGroupList().isEmpty()) {
            return;
        }
        boolean isSelected = false;
        if (currentGroupId != null) {
            for (int i = 0; i < calendarModifyPresenter.getUserGroupList().size(); i++) {
                if (calendarModifyPresenter.getUserGroupList().get(i).getValue().equals(currentGroupId)) {
                    reFillUserGroupView(calendarModifyPresenter.getUserGroupList().get(i).getValue(), isLeader);
                    calendarModifyPresenter.setCurrentUserGroup(i);
                    isSelected = true;
                    break;
                }
            }
        }
        if (!isSelected) {
            reFillUserGroupView(calendarModifyPresenter.getUserGroupList().get(0).getValue(), isLeader);
        }
    }

    /**
     * True only for the BYDELEGATE register type. The result is the last argument of each
     * getScheduleGroupMemberList call here, and showPickRegisterType uses it to hide the resource
     * rows.
     */
    final boolean isEditableMemberOnly() {
        return calendarModifyPresenter.getCurrentRegisterType() == CalendarRegistrationType.BYDELEGATE;
    }

    /**
     * Decides whether leaving should ask for confirmation. The mode comes from the presenter's
     * isAddNew, not from schedulesData.
     */
    private boolean isEditedData() {
        if (calendarModifyPresenter.isAddNew()) {
            return isEditedDataForAdd();
        } else {
            return isEditedDataForEdit();
        }
    }

    /**
     * In add mode a non-empty title, description or location counts as an edit; dates, times and
     * tags do not. A fragment not attached to its activity counts as edited.
     */
    private boolean isEditedDataForAdd() {
        if (!isAdded()) {
            return true;
        }
        if (!etTitle.getText().toString().isEmpty()) {
            return true;
        }
        if (!etDescription.getText().toString().isEmpty()) {
            return true;
        }
        if (!etLocation.getText().toString().isEmpty()) {
            return true;
        }
        return false;
    }

    /**
     * In edit mode the form counts as edited when title, memo or place differs from the schedule.
     * It also counts when any of the four date and time labels differs from the schedule's begin
     * or end formatted the same way. Timezone, all-day, register type, classify and tag changes
     * are not compared, and a detached fragment counts as edited.
     */
    private boolean isEditedDataForEdit() {
        if (!isAdded()) {
            return true;
        }
        if (!etTitle.getText().toString().equals(schedulesData.getSubject())) {
            return true;
        }
        if (!etDescription.getText().toString().equals(schedulesData.getMemo())) {
            return true;
        }
        if (!etLocation.getText().toString().equals(schedulesData.getPlace())) {
            return true;
        }
        if (!tvBeginDate.getText().toString().equals(CalendarHelper.getInstance().formatPickDate(schedulesData.getBegin()))) {
            return true;
        }
        if (!tvBeginTime.getText().toString().equals(CalendarHelper.getInstance().formatPickTime(schedulesData.getBegin()))) {
            return true;
        }
        if (!tvEndDate.getText().toString().equals(CalendarHelper.getInstance().formatPickDate(schedulesData.getEnd()))) {
            return true;
        }
        if (!tvEndTime.getText().toString().equals(CalendarHelper.getInstance().formatPickTime(schedulesData.getEnd()))) {
            return true;
        }
        return false;
    }

    /**
     * Factory with a user id, which is later passed to modifyEvent on save, and a tapped time. No
     * group id is set, so initUserGroup falls back to the first group.
     */
    public static CalendarModifyFragment newInstance(String folderIDM, int providerNo, String userId, ScheduleItem scheduleData, DateTime clickTime) {
        Bundle b = new Bundle();
        b.putInt(BUNDLE_KEY_PROVIDER_NO, providerNo);
        b.putString(BUNDLE_KEY_FOLDER_ID, folderIDM);
        b.putSerializable(BUNDLE_KEY_SCHEDULE_DATA, scheduleData);
        b.putSerializable(BUNDLE_KEY_INPUT_TIME, clickTime);
        b.putSerializable(BUNDLE_KEY_USER_ID, userId);
        CalendarModifyFragment calendarModifyFragment = new CalendarModifyFragment();
        calendarModifyFragment.setArguments(b);
        return calendarModifyFragment;
    }

    /**
     * Factory with a tapped time and a group id for initUserGroup to preselect; userId stays null.
     */
    public static CalendarModifyFragment newInstance(String folderIDM, int providerNo, ScheduleItem scheduleData, DateTime clickTime, String groupId) {
        Bundle b = new Bundle();
        b.putInt(BUNDLE_KEY_PROVIDER_NO, providerNo);
        b.putString(BUNDLE_KEY_FOLDER_ID, folderIDM);
        b.putSerializable(BUNDLE_KEY_SCHEDULE_DATA, scheduleData);
        b.putSerializable(BUNDLE_KEY_INPUT_TIME, clickTime);
        b.putString(BUNDLE_KEY_GROUP_ID, groupId);
        CalendarModifyFragment calendarModifyFragment = new CalendarModifyFragment();
        calendarModifyFragment.setArguments(b);
        return calendarModifyFragment;
    }

    /**
     * Factory with an explicit start and end. fillData shows these instead of the one-hour default
     * built from a tapped time.
     */
    public static CalendarModifyFragment newInstance(String folderIDM, int providerNo, ScheduleItem scheduleData, DateTime startTime, DateTime endTime, String groupId) {
        Bundle b = new Bundle();
        b.putInt(BUNDLE_KEY_PROVIDER_NO, providerNo);
        b.putString(BUNDLE_KEY_FOLDER_ID, folderIDM);
        b.putSerializable(BUNDLE_KEY_SCHEDULE_DATA, scheduleData);
        b.putSerializable(BUNDLE_KEY_START_TIME, startTime);
        b.putSerializable(BUNDLE_KEY_END_TIME, endTime);
        b.putString(BUNDLE_KEY_GROUP_ID, groupId);
        CalendarModifyFragment calendarModifyFragment = new CalendarModifyFragment();
        calendarModifyFragment.setArguments(b);
        return calendarModifyFragment;
    }

    /**
     * Rebuilds the user tags from the members of the given user group and clears the presenter's
     * user ids; onMenuItemClick refills them from the tags at save. Under BYDELEGATEWITHRESOURCE
     * only the first member is added, with the third TagItem argument true. Otherwise every member
     * is added, and that argument is false only for the first member when isLeader is false.
     */
    private void reFillUserGroupView(String originBranchId, boolean isLeader) {
        tagViewGroup.removeAll();
        List<GroupMember> memberList = ScheduleGroupUtil.getScheduleGroupMemberList(
                ScheduleGroupUtil.getUserGroupList(ScheduleDataHolder.getScheduleGroupList()),
                originBranchId, isEditableMemberOnly());
        calendarModifyPresenter.clearSelectedUserGroupIds();
        // A null member list leaves both the tag view and the presenter's user ids empty.
        if (memberList == null) {
            return;
        }
        if (calendarModifyPresenter.getCurrentRegisterType() == CalendarRegistrationType.BYDELEGATEWITHRESOURCE
                && memberList.size() > 0) {
            GroupMember leaderMember = memberList.get(0);
            TagItem tagToAdd = new TagItem(leaderMember.getUserID(), leaderMember.getUserName(), true, ThemeManager.getInstance().getPrimaryColorRes(), AppConfig.getInstance().isGalaho());
            tagViewGroup.addTag(tagToAdd);
            return;
        }
        for (GroupMember member : memberList) {
            TagItem tagToAdd = new TagItem(member.getUserID(), member.getUserName(), isLeader || member != memberList.get(0), ThemeManager.getInstance().getPrimaryColorRes(), AppConfig.getInstance().isGalaho());
            tagViewGroup.addTag(tagToAdd);
        }
    }

    private void reFillUserResourcesView(String originBranchId) {
        tagViewResources.removeAll();
        List<GroupMember> memberList = ScheduleGroupUtil.getScheduleGroupMemberList(
                ScheduleGroupUtil.getResourceGroupList(ScheduleDataHolder.getScheduleGroupList()),
                originBranchId, isEditableMemberOnly());
        calendarModifyPresenter.clearSelectedResourceGroupIds();
        if (memberList == null) {
            return;
        }
        for (GroupMember member : memberList) {
            TagItem tagToAdd = new TagItem(member.getUserID(), member.getUserName(), true, ThemeManager.getInstance().getPrimaryColorRes(), AppConfig.getInstance().isGalaho());
            tagViewResources.addTag(tagToAdd);
        }
    }

    /**
     * Second step of resource picking: lists the chosen resource group's members in a multi-select
     * dialog. Members already tagged, matched by user name, get the first NameValueEntry flag true
     * and the second false. The dialog cannot be cancelled and has only an OK button, so OK is the
     * way out.
     */
    final void showResourceListPicker(String resourceGroupId, final CalendarRegistrationType currentRegisterType) {
        if (getActivity() == null) {
            return;
        }
        List<ScheduleGroup> groupList = ScheduleGroupUtil.getResourceGroupList(ScheduleDataHolder.getScheduleGroupList());
        List<GroupMember> memberList = ScheduleGroupUtil.getScheduleGroupMemberList(
                groupList, resourceGroupId, isEditableMemberOnly());
        ArrayList<NameValueEntry> data = new ArrayList<NameValueEntry>();
        for (GroupMember member : memberList) {
            boolean isAlreadyAdded = tagViewResources.hasTag(member.getUserName());
            data.add(new NameValueEntry(member.getUserName(), member.getUserID(), isAlreadyAdded, !isAlreadyAdded));
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), ThemeManager.getInstance().getDialogTheme());
        final SelectableListAdapter adapter = new SelectableListAdapter(getActivity(), data, false, currentRegisterType, getScaleLevel());
        // The adapter is attached through the builder, but taps are handled by the list view
        // listener set after create(), which toggles the entry through updateSelectedItem.
        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {

            }
        });
        builder.setPositiveButton(StringRes2.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Under BYDELEGATEWITHRESOURCE the existing resource tags are dropped first, so
                // the checked entries replace the set instead of being added to it.
                if (currentRegisterType == CalendarRegistrationType.BYDELEGATEWITHRESOURCE) {
                    tagViewResources.removeAll();
                }
                // A checked entry becomes a tag unless a tag with the same user name exists, which
                // keeps names unique in the view.
                for (NameValueEntry userItem : adapter.getDataSource()) {
                    if (userItem.isChecked()) {
                        TagItem tagToAdd = new TagItem(userItem.getValue(), userItem.getName(), true, ThemeManager.getInstance().getPrimaryColorRes(), AppConfig.getInstance().isGalaho());
                        if (!tagViewResources.hasTag(userItem.getName())) {
                            tagViewResources.addTag(tagToAdd);
                        }
                    }
                }
            }
        });
        builder.setCancelable(false);
        // The title is the name of the group with this id, so getScheduleGroupFromId must find the
        // group, since its result is used directly.
        builder.setTitle(ScheduleGroupUtil.getScheduleGroupFromId(groupList, resourceGroupId).getName());
        AlertDialog alert = builder.create();
        alert.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, long id) {
                adapter.updateSelectedItem(position);
            }
        });
        alert.show();
    }

    /**
     * Asks whether to discard unsaved changes. Yes clears the activity listener set in onResume
     * and then repeats the back press, so canBackPressed is no longer registered for it. No only
     * closes the dialog.
     */
    private void showUnSaveDialog() {
        DialogInterface.OnClickListener yesButtonOnClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                getCalendarActivity().setOnActivityListener(null);
                getCalendarActivity().onBackPressed();
            }
        };
        DialogInterface.OnClickListener noButtonOnClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        };
        Dialog dialog = DialogUtil.showConfirmDialog(getCalendarActivity(), 0, StringRes2.YesNo_CancelIfUnSave, StringRes2.YesNo_YesBtnLabel, StringRes2.YesNo_NoBtnLabel,
                yesButtonOnClickListener, noButtonOnClickListener, false, null, ThemeManager.getInstance().getDialogDatePickerTheme());
        DialogUtil.showSimply(dialog);
    }

    /**
     * Second step of user picking, built like showResourceListPicker but for user groups. Each
     * entry gets isAlreadyAdded as its first flag and isEnable as its second. isEnable is false
     * for members already tagged and, under BYDELEGATEWITHRESOURCE, for members whose ismOwner is
     * false.
     */
    final void showUserGroupPicker(String originBranchId, final CalendarRegistrationType currentRegisterType) {
        if (getActivity() == null) {
            return;
        }
        List<ScheduleGroup> groupList = ScheduleGroupUtil.getUserGroupList(ScheduleDataHolder.getScheduleGroupList());
        List<GroupMember> memberList = ScheduleGroupUtil.getScheduleGroupMemberList(
                groupList, originBranchId, isEditableMemberOnly());
        ArrayList<NameValueEntry> data = new ArrayList<NameValueEntry>();
        for (GroupMember member : memberList) {
            boolean isAlreadyAdded = tagViewGroup.hasTag(member.getUserName());
            boolean isEnable = true;
            if (isAlreadyAdded) {
                isEnable = false;
            }
            if (currentRegisterType == CalendarRegistrationType.BYDELEGATEWITHRESOURCE && !member.ismOwner()) {
                isEnable = false;
            }
            data.add(new NameValueEntry(member.getUserName(), member.getUserID(), isAlreadyAdded, isEnable));
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), ThemeManager.getInstance().getDialogTheme());
        final SelectableListAdapter adapter = new SelectableListAdapter(getActivity(), data, true, currentRegisterType, getScaleLevel());
        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
            }
        });
        // Unlike the resource picker, OK never clears the existing user tags; it only adds checked
        // entries whose name is not yet tagged.
        builder.setPositiveButton(StringRes2.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                for (NameValueEntry userItem : adapter.getDataSource()) {
                    if (userItem.isChecked()) {
                        TagItem tagToAdd = new TagItem(userItem.getValue(), userItem.getName(), true, ThemeManager.getInstance().getPrimaryColorRes(), AppConfig.getInstance().isGalaho());
                        if (!tagViewGroup.hasTag(userItem.getName())) {
                            tagViewGroup.addTag(tagToAdd);
                        }
                    }
                }
            }
        });
        builder.setCancelable(false);
        builder.setTitle(ScheduleGroupUtil.getScheduleGroupFromId(groupList, originBranchId).getName());
        AlertDialog alert = builder.create();
        alert.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, long id) {
                adapter.updateSelectedItem(position);
            }
        });
        alert.show();
    }

    /**
     * The field clicks here only forward to the presenter; the matching show callbacks further
     * down open the dialogs.
     */
    @OnClick(R2.id.tv_resource_group)
    void onPickResources() {
        calendarModifyPresenter.pickResourceGroup();
    }

    @OnClick(R2.id.tv_group)
    void onPickGroup() {
        calendarModifyPresenter.pickUserGroup();
    }

    @OnClick(R2.id.tv_register_type)
    void onPickRegisterType() {
        calendarModifyPresenter.pickRegisterType();
    }

    @OnClick(R2.id.tv_timezone_begin)
    void onPickTimezoneBegin() {
        calendarModifyPresenter.pickStartTimezone();
    }

    @OnClick(R2.id.tv_timezone_end)
    void onPickTimezoneEnd() {
        calendarModifyPresenter.pickEndTimezone();
    }

    /**
     * Allows the back press when nothing is edited. Otherwise it opens the confirm dialog and
     * returns false, blocking this back press.
     */
    @Override
    public boolean canBackPressed() {
        if (!isEditedData()) {
            return true;
        } else {
            showUnSaveDialog();
            return false;
        }
    }

    /**
     * Builds the whole form, and the init calls run first because later steps rely on what they
     * create. fillDataClassifyIfEditEvent needs the option view that initClassifyOption inserts.
     * With a schedule, the texts, labels, presenter times and all-day state come from it and the
     * resource row is hidden. Without one, the labels come from the range or the tapped time, and
     * the presenter times are parsed back from the labels.
     */
    @Override
    public void fillData(ScheduleItem scheduleItem) {
        initTimezone();
        initRegisterType();
        initResourceGroup();
        // The leader flag is true exactly when the presenter's register type is
        // BYDELEGATEWITHRESOURCE.
        initUserGroup(calendarModifyPresenter.getCurrentRegisterType() == CalendarRegistrationType.BYDELEGATEWITHRESOURCE);
        initClassifyOption();
        if (scheduleItem != null) {
            etLocation.setText(scheduleItem.getPlace());
            etDescription.setText(scheduleItem.getMemo());
            etTitle.setText(scheduleItem.getSubject());
            tvBeginDate.setText(CalendarHelper.getInstance().formatPickDate(scheduleItem.getBegin()));
            tvEndDate.setText(CalendarHelper.getInstance().formatPickDate(scheduleItem.getEnd()));
            tvBeginTime.setText(CalendarHelper.getInstance().formatPickTime(scheduleItem.getBegin()));
            tvEndTime.setText(CalendarHelper.getInstance().formatPickTime(scheduleItem.getEnd()));
            fillDataClassifyIfEditEvent();
            calendarModifyPresenter.setCurrentStartTime(scheduleItem.getBegin());
            calendarModifyPresenter.setCurrentEndTime(scheduleItem.getEnd());
            ivResources.setVisibility(View.GONE);
            layoutResources.setVisibility(View.GONE);
            // All-day hides both time labels and is copied into the presenter. setChecked also
            // fires the listener from onViewReady whenever the state actually changes.
            boolean isAllDay = CalendarEvent.isAllDay(scheduleItem);
            switchAllDay.setChecked(isAllDay);
            tvBeginTime.setVisibility(isAllDay ? View.GONE : View.VISIBLE);
            tvEndTime.setVisibility(isAllDay ? View.GONE : View.VISIBLE);
            calendarModifyPresenter.setAllDay(isAllDay);
        } else {
            // With no tapped time, the current moment is used as the start.
            if (inputTime == null) {
                inputTime = new DateTime();
            }
            // The default slot is one hour from the start. A tapped 23:30 gives an end of 00:30 on
            // the next date, because both end labels come from inputTime.plusHours(1).
            if (startTime == null && endTime == null) {
                tvBeginDate.setText(CalendarHelper.getInstance().formatPickDate(inputTime));
                tvEndDate.setText(CalendarHelper.getInstance().formatPickDate(inputTime.plusHours(1)));
                tvBeginTime.setText(CalendarHelper.getInstance().formatPickTime(inputTime));
                tvEndTime.setText(CalendarHelper.getInstance().formatPickTime(inputTime.plusHours(1)));
            } else {
                // When a range was passed, start and end are used as given, and the times are
                // formatted from hour and minute only.
                tvBeginDate.setText(CalendarHelper.getInstance().formatPickDate(startTime));
                tvBeginTime.setText(CalendarHelper.getInstance().formatPickTime(startTime.hourOfDay().get(), startTime.minuteOfHour().get()));
                tvEndDate.setText(CalendarHelper.getInstance().formatPickDate(endTime));
                tvEndTime.setText(CalendarHelper.getInstance().formatPickTime(endTime.hourOfDay().get(), endTime.minuteOfHour().get()));
            }
            ivResources.setVisibility(View.VISIBLE);
            layoutResources.setVisibility(View.VISIBLE);
            // The presenter's start and end are parsed back from the label texts, so they match
            // exactly what is shown.
            calendarModifyPresenter.setCurrentStartTime(CalendarHelper.getInstance().getCalendarFromPicker(tvBeginDate.getText().toString(), tvBeginTime.getText().toString()));
            calendarModifyPresenter.setCurrentEndTime(CalendarHelper.getInstance().getCalendarFromPicker(tvEndDate.getText().toString(), tvEndTime.getText().toString()));
        }
    }

    @Override
    protected int getMenuResource() {
        return MiscResourceIds.schedule_modify;
    }

    @Override
    protected int getResourceLayout() {
        return LayoutResourceIds.fragment_add_event;
    }

    /**
     * Reads the factory arguments. Any key a factory did not set comes back null, and providerNo
     * defaults to 0.
     */
    @Override
    protected void handleArguments(Bundle bundle) {
        super.handleArguments(bundle);
        folderId = bundle.getString(BUNDLE_KEY_FOLDER_ID);
        providerNo = bundle.getInt(BUNDLE_KEY_PROVIDER_NO, 0);
        schedulesData = (ScheduleItem) bundle.getSerializable(BUNDLE_KEY_SCHEDULE_DATA);
        inputTime = (DateTime) bundle.getSerializable(BUNDLE_KEY_INPUT_TIME);
        startTime = (DateTime) bundle.getSerializable(BUNDLE_KEY_START_TIME);
        endTime = (DateTime) bundle.getSerializable(BUNDLE_KEY_END_TIME);
        currentGroupId = bundle.getString(BUNDLE_KEY_GROUP_ID);
        userId = bundle.getString(BUNDLE_KEY_USER_ID);
    }

    /**
     * dismissQuietly is used here, while dismissDialogIfNeed checks isShowing itself before
     * dismissing.
     */
    @Override
    public void hideLoading() {
        DialogUtil.dismissQuietly(progressDialog);
    }

    @Override
    protected CalendarModifyPresenterContract initPresenter() {
        return calendarModifyPresenter;
    }

    /**
     * After a successful add, the memory cache is cleared, this screen is popped, and an
     * EventIdDate event is posted on the event bus.
     */
    @Override
    public void onAddEventSuccess(RegisterScheduleResponse response) {
        MemoryCache.getInstance().clearCache();
        getCalendarActivity().popBackStack();
        EventBusUtils.post(new EventIdDate());
    }

    /**
     * Only a real orientation change closes the date and time pickers. The progress dialog and the
     * other dialogs stay open, and other configuration changes are ignored.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (oldOrientation == newConfig.orientation)
            return;
        oldOrientation = newConfig.orientation;
        dismissDialogDateTimePicker();
    }

    /**
     * Save handler. It hides the keyboard and refuses to save when there are neither user nor
     * resource tags. Otherwise it copies the text fields and classify value into the presenter,
     * rebuilds the user and resource id lists from the tags, and calls modifyEvent with the
     * session id and userId. It returns true for every menu item.
     */
    @Override
    public boolean onMenuItemClick(final MenuItem item) {
        if (item.getItemId() == IdRes.menu_save) {
            if (getActivity() != null) {
                UIUtil.hideKeyboard(getActivity());
            }
            if (tagViewGroup.getTags().size() == 0 && tagViewResources.getTags().size() == 0) {
                DialogUtil.showDismissDialog(getContext(), getString(StringRes2.Schedule_SaveErrorTitle),
                        getString(StringRes2.Schedule_SaveErrorMessage), ThemeManager.getInstance().getDialogDatePickerTheme());
                return true;
            }
            calendarModifyPresenter.setCurrentTitle(etTitle.getText().toString());
            // Line breaks in the memo are sent as CRLF, so "a\nb" becomes "a\r\nb".
            calendarModifyPresenter.setCurrentMemo(etDescription.getText().toString().replaceAll("\n", "\r\n"));
            calendarModifyPresenter.setCurrentPlace(etLocation.getText().toString());
            // For each edit item in ScheduleDataHolder, the option at the presenter's single
            // classify position is read and its value stored, so that position must be valid for
            // every item's option list.
            for (ScheduleEditItem scheduleEditItem : ScheduleDataHolder.getScheduleEditItems()) {
                calendarModifyPresenter.setCurrentClassify(scheduleEditItem.getOptionScheduleEditItems().get(calendarModifyPresenter.getCurrentClassifyOptionPosition()).getValue());
            }
            // The ids are cleared and refilled from the visible tags, because deleting a tag (see
            // onViewReady) only changes the views.
            calendarModifyPresenter.clearSelectedUserGroupIds();
            calendarModifyPresenter.clearSelectedResourceGroupIds();
            for (TagItem tagItem : tagViewGroup.getTags()) {
                calendarModifyPresenter.addSelectedUserGroupIds(tagItem.id);
            }
            for (TagItem tagItem : tagViewResources.getTags()) {
                calendarModifyPresenter.addSelectedResourceGroupIds(tagItem.id);
            }
            calendarModifyPresenter.modifyEvent(getCalendarActivity().getSessionId(), userId);
        }
        return true;
    }

    /**
     * On pause the keyboard is hidden, the activity listener is cleared (onResume sets it again),
     * and every dialog, including the progress dialog, is closed.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (getCalendarActivity() != null) {
            UIUtil.hideKeyboard(getCalendarActivity());
            getCalendarActivity().setOnActivityListener(null);
        }
        dismissDialogIfNeed();
    }

    /**
     * Type 0 is what showPickDateTime treats as a date pick and 1 as a time pick; the boolean
     * selects begin (true) or end (false).
     */
    @OnClick(R2.id.tv_end_date)
    void onPickEndDate() {
        calendarModifyPresenter.pickDateTime(0, false);
    }

    @OnClick(R2.id.tv_end_time)
    void onPickEndTime() {
        calendarModifyPresenter.pickDateTime(1, false);
    }

    @OnClick(R2.id.tv_begin_date)
    void onPickStartDate() {
        calendarModifyPresenter.pickDateTime(0, true);
    }

    @OnClick(R2.id.tv_begin_time)
    void onPickStartTime() {
        calendarModifyPresenter.pickDateTime(1, true);
    }

    /**
     * Flips switchAllDay from code. The change listener from onViewReady then updates the time
     * labels and the presenter.
     */
    @OnClick(2131494007)
    void onSwitchAllDay() {
        switchAllDay.setChecked(!switchAllDay.isChecked());
    }

    /**
     * Restores the toolbar each time the screen resumes: add or edit title depending on
     * schedulesData, back arrow shown, expand and floating button off. This fragment is also
     * registered as the activity listener.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getCalendarActivity() != null) {
            getCalendarActivity().setNeedShowToggleTitle(false);
            getCalendarActivity().setNeedShowBack(true);
            getCalendarActivity().setTitle(ResourceHelper.getString(schedulesData == null ? StringRes2.title_add_event : StringRes2.title_edit_event));
            getCalendarActivity().setExpandEnabled(false);
            getCalendarActivity().setFloatActionButtonVisible(false);
            getCalendarActivity().setOnActivityListener(this);
        }
    }

    /**
     * Same as the add success path, except that ScheduleUpdate with the updated schedule list is
     * posted before EventIdDate.
     */
    @Override
    public void onUpdateEventSuccess(ScheduleUpdateResult result) {
        MemoryCache.getInstance().clearCache();
        getCalendarActivity().popBackStack();
        EventBusUtils.post(new ScheduleUpdate(result.getUpdateScheduleList()));
        EventBusUtils.post(new EventIdDate());
    }

    /**
     * One-time setup once the views are bound. It records the orientation, creates the reused
     * progress dialog, and gives the schedule, folder id and provider number to the presenter. It
     * also attaches the tag delete handlers, tints the all-day switch and sets its listener, and
     * scales the text. Finally it either enables the form views through GalahoViewUtil or makes
     * taps on the scroll area hide the keyboard.
     */
    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        Configuration config = getResources().getConfiguration();
        oldOrientation = config.orientation;
        progressDialog = DialogUtil.getProgressDialog(getActivity(), ThemeManager.getInstance().getDialogDatePickerTheme());
        calendarModifyPresenter.initData(schedulesData);
        calendarModifyPresenter.setFolderId(folderId);
        calendarModifyPresenter.setProviderNo(providerNo);
        currentResourceGroupList = new ArrayList<>();
        // Deleting a tag only removes it from the view; the presenter gets the final set at save.
        tagViewGroup.setOnTagDeleteListener(new TagDeleteListener() {
            @Override
            public void onTagDeleted(TagView view, TagItem tag, int position) {
                tagViewGroup.remove(position);
            }
        });
        tagViewResources.setOnTagDeleteListener(new TagDeleteListener() {
            @Override
            public void onTagDeleted(TagView view, TagItem tag, int position) {
                tagViewResources.remove(position);
            }
        });
        // The first state spec matches "not checked" (negative attribute) and the second
        // "checked". Each color array follows the same order, so off gives a white thumb and gray
        // track, and on gives the primary color for both.
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_checked},
                new int[]{android.R.attr.state_checked}
        };

        int[] thumbColors = new int[]{
                Color.parseColor("#ffffff"),
                ResourceHelper.getColor(ThemeManager.getInstance().getPrimaryColorRes())
        };
        int[] trackColors = new int[]{
                Color.GRAY,
                ResourceHelper.getColor(ThemeManager.getInstance().getPrimaryColorRes())
        };

        DrawableCompat.setTintList(DrawableCompat.wrap(switchAllDay.getTrackDrawable()), new ColorStateList(states, trackColors));
        DrawableCompat.setTintList(DrawableCompat.wrap(switchAllDay.getThumbDrawable()), new ColorStateList(states, thumbColors));
        switchAllDay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning all-day off shows the time labels again and re-parses start and end from
                // the four labels. Turning it on leaves the presenter times unchanged.
                tvBeginTime.setVisibility(isChecked ? View.GONE : View.VISIBLE);
                tvEndTime.setVisibility(isChecked ? View.GONE : View.VISIBLE);
                calendarModifyPresenter.setAllDay(isChecked);
                if (!isChecked) {
                    calendarModifyPresenter.setCurrentStartTime(CalendarHelper.getInstance().getCalendarFromPicker(tvBeginDate.getText().toString(), tvBeginTime.getText().toString()));
                    calendarModifyPresenter.setCurrentEndTime(CalendarHelper.getInstance().getCalendarFromPicker(tvEndDate.getText().toString(), tvEndTime.getText().toString()));
                }
            }
        });
        ScalableViewUtil.setTextSizeForTextView((ViewGroup) getView(), getScaleLevel());
        if (AppConfig.getInstance().isGalaho()) {
            GalahoViewUtil.setViewEnableForGalaho(etTitle);
            GalahoViewUtil.setViewEnableForGalaho(etLocation);
            GalahoViewUtil.setViewEnableForGalaho(etDescription);
            GalahoViewUtil.setViewEnableForGalaho(tvBeginDate);
            GalahoViewUtil.setViewEnableForGalaho(tvEndDate);
            GalahoViewUtil.setViewEnableForGalaho(tvBeginTime);
            GalahoViewUtil.setViewEnableForGalaho(tvEndTime);
            GalahoViewUtil.setViewEnableForGalaho(tvTimezoneBegin);
            GalahoViewUtil.setViewEnableForGalaho(tvTimezoneEnd);
            GalahoViewUtil.setViewEnableForGalaho(tvRegisterType);
            GalahoViewUtil.setViewEnableForGalaho(tvGroup);
            GalahoViewUtil.setViewEnableForGalaho(tvResourceGroup);
        } else {
            // This local gridLayout shadows the bound field, and its parent must be a
            // NestedScrollView for the cast to succeed.
            GridLayout gridLayout = (GridLayout) rootView.findViewById(IdRes.grid_layout);
            NestedScrollView nestScrollView = (NestedScrollView) gridLayout.getParent();
            nestScrollView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    if (getActivity() != null) {
                        UIUtil.hideKeyboard(getActivity());
                    }
                }
            });
        }
    }

    /**
     * Clears both user and resource tags, then rebuilds the user tags for the current group, with
     * the leader flag true for BYDELEGATEWITHRESOURCE. Resource tags stay empty until picked
     * again.
     */
    @Override
    public void resetGroupAndUserTags(CalendarRegistrationType currentRegisterType) {
        tagViewGroup.removeAll();
        tagViewResources.removeAll();
        initUserGroup(currentRegisterType == CalendarRegistrationType.BYDELEGATEWITHRESOURCE);
    }

    /**
     * The error is forwarded only while an activity is attached; otherwise it is dropped.
     */
    @Override
    public void showError(String title, String message, boolean forceCloseApp) {
        if (getCalendarActivity() != null) {
            getCalendarActivity().showError(title, message, forceCloseApp);
        }
    }

    @Override
    public void showLoading() {
        DialogUtil.showSimply(progressDialog);
    }

    /**
     * Single-choice list with currentSelectedValue preselected. A tap closes the dialog, shows the
     * option's name and stores its index as the classify position used at save.
     */
    @Override
    public void showPickClassifyOption(final ArrayList<NameValueEntry> list, final int currentSelectedValue) {
        if (getActivity() == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), ThemeManager.getInstance().getDialogTheme());
        builder.setSingleChoiceItems(new CheckedListAdapter(getActivity(), list, getScaleLevel()),
                currentSelectedValue,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        dialog.dismiss();
                        tvOptionEditItem.setText(list.get(item).getName());
                        calendarModifyPresenter.setCurrentClassifyOptionPosition(item);
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Opens a date picker (pickType 0) or time picker for the begin or end side, first closing any
     * open picker and the progress dialog. The starting value is parsed from that side's date and
     * time labels. isGalaho() pickers commit only on the D-pad center key, through the m fields;
     * the others commit through their set callbacks. Both paths call fillDate or fillTime with 0
     * for begin and 1 for end.
     */
    @Override
    public void showPickDateTime(int pickType, final boolean isPickBegin) {
        final boolean isGalaho = AppConfig.getInstance().isGalaho();
        if (getActivity() == null) {
            return;
        }
        dismissDialogIfNeed();
        TextView tv = isPickBegin ? tvBeginDate : tvEndDate;
        TextView tvTime = isPickBegin ? tvBeginTime : tvEndTime;
        DateTime dateTime = CalendarHelper.getInstance().getDateTimeFromPicker(tv.getText().toString(), tvTime.getText().toString());
        if (pickType == 0) {
            if (isGalaho) {
                // Joda months run from 1 to 12 and DatePicker months from 0 to 11, hence the minus
                // one: March is 3 in DateTime and 2 in the picker.
                customDatePickerDialogForGalaho = new CustomDatePickerDialog(getContext(), 3, null, dateTime.getYear(), dateTime.getMonthOfYear() - 1, dateTime.getDayOfMonth());
                customDatePickerDialogForGalaho.setButton(DialogInterface.BUTTON_POSITIVE, "", customDatePickerDialogForGalaho); //空ボタンを追加
                customDatePickerDialogForGalaho.setButton(DialogInterface.BUTTON_NEGATIVE, "", customDatePickerDialogForGalaho); //空ボタンを追加
                mYear = dateTime.getYear();
                mMonth = dateTime.getMonthOfYear() - 1;
                mDay = dateTime.getDayOfMonth();
                // The working fields are seeded before init, so confirming without scrolling
                // commits the date that is shown.
                customDatePickerDialogForGalaho.getDatePicker().init(dateTime.getYear(), dateTime.getMonthOfYear() - 1, dateTime.getDayOfMonth(), new DatePicker.OnDateChangedListener() {
                    public void onDateChanged(DatePicker view, int year, int month, int dayOfMonth) {
                        mYear = year;
                        mMonth = month;
                        mDay = dayOfMonth;
                    }
                });
                // The D-pad center key confirms the picked date
                customDatePickerDialogForGalaho.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // Other keys return false so the dialog's default key handling still runs.
                        if (keyCode != KeyEvent.KEYCODE_DPAD_CENTER)
                            return false;
                        fillDate(mYear, mMonth, mDay, isPickBegin ? 0 : 1);
                        dialog.cancel();
                        return true;
                    }
                });
                customDatePickerDialogForGalaho.show();
            } else {
                datePickerDialog = new DatePickerDialog(getActivity(), ThemeManager.getInstance().getDialogDatePickerTheme(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(final DatePicker datePicker, final int year, final int month, final int day) {
                        fillDate(year, month, day, isPickBegin ? 0 : 1);
                    }
                }, dateTime.getYear(), dateTime.getMonthOfYear() - 1, dateTime.getDayOfMonth());
                datePickerDialog.setTitle(null);
                datePickerDialog.show();
            }
        } else {
            if (isGalaho) {
                customTimePickerDialogForGalaho = new GalahoTimePickerDialog(getContext(), 3, null, dateTime.getHourOfDay(), dateTime.getMinuteOfHour(), true);
                customTimePickerDialogForGalaho.setButton(DialogInterface.BUTTON_POSITIVE, "", customTimePickerDialogForGalaho); //空ボタンを追加
                customTimePickerDialogForGalaho.setButton(DialogInterface.BUTTON_NEGATIVE, "", customTimePickerDialogForGalaho); //空ボタンを追加
                // Seeding mHour and mMinute lets the center key commit the shown time even when it
                // was not changed.
                mHour = dateTime.getHourOfDay();
                mMinute = dateTime.getMinuteOfHour();
                customTimePickerDialogForGalaho.setTimeChangedListener(new OnCustomTimeChangedListener() {
                    @Override
                    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                        mHour = hourOfDay;
                        mMinute = minute;
                    }
                });
                // The D-pad center key confirms the picked time
                customTimePickerDialogForGalaho.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (keyCode != KeyEvent.KEYCODE_DPAD_CENTER)
                            return false;
                        fillTime(mHour, mMinute, isPickBegin ? 0 : 1);
                        dialog.cancel();
                        return true;
                    }
                });
                customTimePickerDialogForGalaho.show();
            } else {
                timePickerDialog = new CustomTimePickerDialog(getActivity(), AppConfig.getInstance().isGalaho() ?
                        3 : ThemeManager.getInstance().getDialogDatePickerTheme(), new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                        fillTime(hour, minute, isPickBegin ? 0 : 1);
                    }
                }, dateTime.getHourOfDay(), dateTime.getMinuteOfHour(), false);
                timePickerDialog.setTitle(null);
                timePickerDialog.show();
            }
        }

    }

    /**
     * The chosen zone's name goes to tvTimezoneEnd and its list index to the presenter as the end
     * timezone position.
     */
    @Override
    public void showPickEndTimezone(final ArrayList<NameValueEntry> list, final int currentSelectedValue) {
        if (getActivity() == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), ThemeManager.getInstance().getDialogTheme());
        builder.setSingleChoiceItems(new CheckedListAdapter(getActivity(), list, getScaleLevel()),
                currentSelectedValue,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        tvTimezoneEnd.setText(list.get(item).getName());
                        calendarModifyPresenter.setCurrentEndTimezone(item);
                        dialog.dismiss();
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * After a register type is chosen, BYDELEGATE hides the resource rows. Any other type shows
     * them again only if resource groups exist. Existing tags are not changed here.
     */
    @Override
    public void showPickRegisterType(final ArrayList<NameValueEntry> list, final int currentSelectedValue) {
        if (getActivity() == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),
                ThemeManager.getInstance().getDialogDatePickerTheme());
        builder.setSingleChoiceItems(new CheckedListAdapter(getActivity(), list, getScaleLevel()),
                currentSelectedValue,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        dialog.dismiss();
                        tvRegisterType.setText(list.get(item).getName());
                        calendarModifyPresenter.setCurrentRegisterTypeIndex(item);
                        if (isEditableMemberOnly()) {
                            tvResourceGroupLabel.setVisibility(View.GONE);
                            tvResourceGroup.setVisibility(View.GONE);
                            tagViewResources.setVisibility(View.GONE);
                        } else if (calendarModifyPresenter.getResourceGroupList() != null &&
                                !calendarModifyPresenter.getResourceGroupList().isEmpty()) {
                            tvResourceGroupLabel.setVisibility(View.VISIBLE);
                            tvResourceGroup.setVisibility(View.VISIBLE);
                            tagViewResources.setVisibility(View.VISIBLE);
                        }
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * First step of resource picking: choosing a group records its index in the presenter and
     * opens showResourceListPicker for that group's value.
     */
    @Override
    public void showPickResourceGroup(final ArrayList<NameValueEntry> list, final int currentSelectedValue, final CalendarRegistrationType currentRegisterType) {
        if (getActivity() == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),
                ThemeManager.getInstance().getDialogDatePickerTheme());
        builder.setSingleChoiceItems(new CheckedListAdapter(getActivity(), list, 99, getScaleLevel()),
                currentSelectedValue,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        dialog.dismiss();
                        calendarModifyPresenter.setCurrentResourceGroup(item);
                        // Indexes accumulate across picks, so picking index 2 twice gives the list
                        // [2, 2].
                        currentResourceGroupList.add(item);
                        calendarModifyPresenter.setCurrentResourceGroupList(currentResourceGroupList);
                        showResourceListPicker(list.get(item).getValue(), currentRegisterType);
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * The chosen zone's name goes to tvTimezoneBegin and its list index to the presenter as the
     * start timezone position.
     */
    @Override
    public void showPickStartTimezone(final ArrayList<NameValueEntry> list, final int currentSelectedValue) {
        if (getActivity() == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), ThemeManager.getInstance().getDialogTheme());
        builder.setSingleChoiceItems(new CheckedListAdapter(getActivity(), list, getScaleLevel()),
                currentSelectedValue,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        dialog.dismiss();
                        tvTimezoneBegin.setText(list.get(item).getName());
                        calendarModifyPresenter.setCurrentStartTimezone(item);
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * First step of user picking: records the chosen group's index in the presenter and opens
     * showUserGroupPicker for that group's value.
     */
    @Override
    public void showPickUserGroup(final ArrayList<NameValueEntry> list, final int currentSelectedValue, final CalendarRegistrationType currentRegisterType) {
        if (getActivity() == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), ThemeManager.getInstance().getDialogDatePickerTheme());
        builder.setSingleChoiceItems(new CheckedListAdapter(getActivity(), list, 99, getScaleLevel()),
                currentSelectedValue,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        dialog.dismiss();
                        calendarModifyPresenter.setCurrentUserGroup(item);
                        showUserGroupPicker(list.get(item).getValue(), currentRegisterType);
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * The loading dialog is dismissed before the error dialog appears, and only the message is
     * passed to it.
     */
    @Override
    public void showValidateError(String title, String message) {
        hideLoading();
        DialogUtil.showDismissDialog(getActivity(), message, ThemeManager.getInstance().getDialogDatePickerTheme());
    }

}
