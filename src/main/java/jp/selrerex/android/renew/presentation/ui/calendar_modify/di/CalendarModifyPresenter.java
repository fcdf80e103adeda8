/*
 * Keeps the form state of a schedule being created or edited, validates it and submits it through
 * the add or update use case. The constructor builds name/value selection lists for registration
 * types, user groups, resource groups, classify options and time zones from ScheduleDataHolder.
 * Pick methods hand a list and its current index to the view, and setters record what was chosen.
 * initData must run first, since it stores the item and decides add versus update by whether that
 * item is null. modifyEvent then copies the fields into the item, checks that end follows start,
 * fetches, and reports back through view callbacks.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_modify.di;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import javax.inject.Inject;

import jp.selrerex.android.renew.StringRes;
import jp.selrerex.android.renew.domain.usecase.AddScheduleUseCase;
import jp.selrerex.android.renew.domain.usecase.UpdateScheduleUseCase;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter;
import jp.selrerex.android.renew.core.base.util.ResourceHelper;
import jp.selrerex.android.renew.core.data.RequestResultListener;
import jp.selrerex.android.renew.presentation.utils.ScheduleDataHolder;
import jp.selrerex.android.ui.view.NameValueEntry;
import jp.selrerex.common.data.calendar.AttendeeType;
import jp.selrerex.common.data.calendar.CalendarRegistrationType;
import jp.selrerex.common.data.calendar.Participant;
import jp.selrerex.common.data.calendar.ScheduleEditItem;
import jp.selrerex.common.data.calendar.ScheduleEditOption;
import jp.selrerex.common.data.calendar.ScheduleGroup;
import jp.selrerex.common.data.calendar.ScheduleGroupUtil;
import jp.selrerex.common.data.calendar.ScheduleItem;
import jp.selrerex.common.data.calendar.GroupMember;
import jp.selrerex.common.data.schedule.RegisterScheduleResponse;
import jp.selrerex.common.data.schedule.ScheduleUpdateResult;
import jp.selrerex.common.util.TimeZoneHelper;

public class CalendarModifyPresenter extends BaseApiPresenter<CalendarModifyView>
        implements CalendarModifyPresenterContract {

    private AddScheduleUseCase addScheduleUseCase;
    private UpdateScheduleUseCase updateScheduleUseCase;
    /**
     * Item sent to the use cases: the one passed to initData when editing, or a new ScheduleItem
     * made in prepareToUpdateEvent on each submit when adding.
     */
    private ScheduleItem schedulesData;

    /**
     * When true, start and end are normalised to 00:00 and 23:59:59 before their order is checked,
     * instead of being compared as entered.
     */
    private boolean isAllDay;

    private String currentClassify;
    private String currentEditItemName;
    private String folderId;
    private Calendar currentStartTime;
    private Calendar currentEndTime;
    /**
     * Index into timezoneList; -1 means no zone was chosen, so no zone is copied into the item or
     * used in the comparison.
     */
    private int currentStartTimezone = -1;
    private int currentEndTimezone = -1;
    private String currentPlace;
    /**
     * Index into classifyOptionList, passed to the picker as its default selection.
     */
    private int currentClassifyOptionPosition;
    private String currentTitle;
    private String currentMemo;
    private CalendarRegistrationType currentRegisterType;
    /**
     * Index into registerTypeModalList; it starts at 0, so choosing index 0 first does not trigger
     * a tag reset.
     */
    private int currentRegisterTypeIndex;
    /**
     * Index into userGroupList, read by getCurrentUserGroupId and passed to the picker as its
     * default.
     */
    private int currentUserGroup;
    /**
     * User IDs that become PERSON participants of a new item.
     */
    private List<String> currentUserGroupIds;
    private int currentResourceGroup;
    /**
     * Indexes into the list from ScheduleGroupUtil.getResourceGroupList, searched in order to
     * classify each selected resource ID.
     */
    private List<Integer> currentResourceGroupList;
    /**
     * Member IDs to classify as resources or rooms when adding.
     */
    private List<String> currentResourceGroupIds;

    private ArrayList<NameValueEntry> classifyOptionList;
    private ArrayList<NameValueEntry> registerTypeModalList;
    private ArrayList<NameValueEntry> resourceGroupList;
    private ArrayList<NameValueEntry> userGroupList;
    private ArrayList<NameValueEntry> timezoneList;
    private int providerNo;
    private boolean isChangeData;
    /**
     * Set by initData: true when no existing item was passed.
     */
    private boolean isAddNew;

    /**
     * Selection lists are copied from ScheduleDataHolder only here, so the holder must be filled
     * before the presenter is built; a null source leaves the matching list empty rather than
     * null.
     */
    @Inject
    public CalendarModifyPresenter(AddScheduleUseCase addScheduleUseCase, UpdateScheduleUseCase updateScheduleUseCase) {
        this.addScheduleUseCase = addScheduleUseCase;
        this.updateScheduleUseCase = updateScheduleUseCase;
        // Created empty so the add and clear methods work before any selection.
        currentResourceGroupIds = new ArrayList<>();
        currentUserGroupIds = new ArrayList<>();
        prepareRegisterTypeData();
        prepareGroupData();
        prepareResourceGroupData();
        prepareClassifyOptionData();

        // currentStartTimezone and currentEndTimezone index into this list.
        timezoneList = TimeZoneHelper.getListModalSelectionTimeZone(null);
    }

    /**
     * Shows the end-before-start error, and does nothing when no view is attached.
     */
    private void checkInvalidateDateTime() {
        if (isViewAttached()) {
            getView().showValidateError(ResourceHelper.getString(StringRes.Alert_InputErrorTitle),
                    ResourceHelper.getString(StringRes.error_enddate_startdate));
        }
    }

    /**
     * Flattens the options of every edit item into one list, in order, so indexes run across
     * items: items with 2 and 3 options yield indexes 0 to 4.
     */
    private void prepareClassifyOptionData() {
        classifyOptionList = new ArrayList<>();
        List<ScheduleEditItem> scheduleEditItems = ScheduleDataHolder.getScheduleEditItems();
        if (scheduleEditItems == null || scheduleEditItems.isEmpty()) {
            return;
        }
        int size = scheduleEditItems.size();
        for (int i = 0; i < size; i++) {
            for (ScheduleEditOption option : scheduleEditItems.get(i).getOptionScheduleEditItems()) {
                String textNode = option.getTextNode();
                String value = option.getValue();
                NameValueEntry nameValueEntry = new NameValueEntry(textNode, value, false);
                classifyOptionList.add(nameValueEntry);
            }
        }
    }

    /**
     * User groups filtered by ScheduleGroupUtil; a null result at either step leaves the list
     * empty.
     */
    private void prepareGroupData() {
        userGroupList = new ArrayList<>();
        if (ScheduleDataHolder.getScheduleGroupList() == null) {
            return;
        }
        List<ScheduleGroup> tmpList =
                ScheduleGroupUtil.getUserGroupList(ScheduleDataHolder.getScheduleGroupList());
        if (tmpList == null) {
            return;
        }

        createListModalSelectionItem(userGroupList, tmpList);
    }

    /**
     * Fills the participants and owner for a new item only; with no group list in the holder it
     * returns before touching schedulesData. Participants are ordered users (PERSON), then
     * resources, then rooms.
     */
    private void prepareParticipantListIfNeed() {
        if (ScheduleDataHolder.getScheduleGroupList() == null) {
            return;
        }
        List<Participant> participantList = new ArrayList<>();
        List<String> tmpResourceList = new ArrayList<>();
        List<String> tmpRoomList = new ArrayList<>();
        // For each selected ID, the selected resource groups are tried in order; the first group
        // holding it as a resource or room decides its type, and break moves on to the next ID. An
        // ID found in no group, or whose member is neither kind, is left out. For example, IDs
        // [r1, m1], where group 0 holds r1 as a resource and m1 as a room, give r1 RESOURCE and m1
        // ROOM.
        for (String resourceId : currentResourceGroupIds) {
            for (Integer resourceGrId : currentResourceGroupList) {
                List<ScheduleGroup> scheduleGroupList =
                        ScheduleGroupUtil.getResourceGroupList(ScheduleDataHolder.getScheduleGroupList());
                GroupMember groupMember = ScheduleGroupUtil.getGroupMember(scheduleGroupList,
                        scheduleGroupList.get(resourceGrId).getGroupID(), resourceId);
                if(groupMember != null){
                    if (groupMember.isResource()) {
                        tmpResourceList.add(resourceId);
                        break;
                    } else if(groupMember.isRoom()){
                        tmpRoomList.add(resourceId);
                        break;
                    }
                }
            }
        }
        for (String userId : currentUserGroupIds) {
            Participant participant = new Participant();
            participant.setUserID(userId);
            participant.setAttendeeType(AttendeeType.PERSON.toString());
            participantList.add(participant);
        }
        for (String userId : tmpResourceList) {
            Participant participant = new Participant();
            participant.setUserID(userId);
            participant.setAttendeeType(AttendeeType.RESOURCE.toString());
            participantList.add(participant);
        }
        for (String userId : tmpRoomList) {
            Participant participant = new Participant();
            participant.setUserID(userId);
            participant.setAttendeeType(AttendeeType.ROOM.toString());
            participantList.add(participant);
        }
        // The owner user taken from the group list becomes the new item's user ID.
        schedulesData.setUserID(ScheduleGroupUtil
                .getOwnerUserId(ScheduleDataHolder.getScheduleGroupList()));
        schedulesData.setParticipantList(participantList);
    }

    /**
     * Each type becomes an entry labelled by the holder, with type.toString() as its value;
     * setCurrentRegisterTypeIndex turns that value back into the type.
     */
    private void prepareRegisterTypeData() {
        registerTypeModalList = new ArrayList<>();
        List<CalendarRegistrationType> calendarRegisterTypeList =
                ScheduleDataHolder.getCalendarRegisterTypeList();
        if (calendarRegisterTypeList == null) {
            return;
        }
        for (int i = 0; i < calendarRegisterTypeList.size(); i++) {
            CalendarRegistrationType type = calendarRegisterTypeList.get(i);
            String name = ScheduleDataHolder.getRegisterTypeLabel(type);
            String value = type.toString();
            NameValueEntry nameValueEntry = new NameValueEntry(name, value, false);
            registerTypeModalList.add(nameValueEntry);
        }
    }

    /**
     * Same null handling as prepareGroupData, using the resource-group filter.
     */
    private void prepareResourceGroupData() {
        resourceGroupList = new ArrayList<>();
        if (ScheduleDataHolder.getScheduleGroupList() == null) {
            return;
        }
        List<ScheduleGroup> tmpList =
                ScheduleGroupUtil.getResourceGroupList(ScheduleDataHolder.getScheduleGroupList());
        if (tmpList == null) {
            return;
        }

        createListModalSelectionItem(resourceGroupList, tmpList);
    }

    /**
     * Copies the form fields into schedulesData; modifyEvent calls it before validating, so the
     * item is updated even when the submit is then rejected.
     */
    private void prepareToUpdateEvent() {
        // A fresh item is made on each call, so repeated submits in add mode start from an empty
        // item.
        if (isAddNew) {
            schedulesData = new ScheduleItem();
            prepareParticipantListIfNeed();
        }
        // Begin and end may still be null here; modifyEvent checks them right after this call.
        schedulesData.setBegin(currentStartTime);
        schedulesData.setEnd(currentEndTime);
        // Zone name and ID are stored only when the provider supports time zones and a zone was
        // picked.
        if (ScheduleDataHolder.checkScheduleTimeZone(providerNo)) {
            if (currentStartTimezone >= 0) {
                schedulesData.setmBeginTimezone(timezoneList.get(currentStartTimezone).getName());
                schedulesData.setmBeginTimezoneId(timezoneList.get(currentStartTimezone).getValue());
            }

            if (currentEndTimezone >= 0) {
                schedulesData.setmEndTimezone(timezoneList.get(currentEndTimezone).getName());
                schedulesData.setmEndTimezoneId(timezoneList.get(currentEndTimezone).getValue());
            }
        }
        // Memo, title and place are trimmed without a null check, so their setters must have been
        // called; classify and edit item name fall back to an empty string.
        schedulesData.setMemo(currentMemo.trim());
        schedulesData.setSubject(currentTitle.trim());
        schedulesData.setPlace(currentPlace.trim());
        schedulesData.setClassify(currentClassify != null ? currentClassify.trim() : "");
        schedulesData.setEditItemName(currentEditItemName != null ? currentEditItemName.trim() : "");
    }

    /**
     * Adds to the selection and keeps duplicates, so clear first when replacing a selection.
     */
    public void addSelectedResourceGroupIds(String groupId) {
        currentResourceGroupIds.add(groupId);
    }

    public void addSelectedUserGroupIds(String groupId) {
        currentUserGroupIds.add(groupId);
    }

    public void clearSelectedResourceGroupIds() {
        currentResourceGroupIds.clear();
    }

    public void clearSelectedUserGroupIds() {
        currentUserGroupIds.clear();
    }

    /**
     * Appends one entry per group, with the name shown and the group ID as value, without clearing
     * the target list.
     */
    public void createListModalSelectionItem(List<NameValueEntry> list,
                                             List<ScheduleGroup> tmpGroup) {
        for (ScheduleGroup s : tmpGroup) {
            String value = s.getGroupID();
            String name = s.getName();
            list.add(new NameValueEntry(name, value, false));
        }
    }

    public int getCurrentClassifyOptionPosition() {
        return currentClassifyOptionPosition;
    }

    public CalendarRegistrationType getCurrentRegisterType() {
        return currentRegisterType;
    }

    /**
     * Group ID of the selected entry; with an empty list, get throws IndexOutOfBoundsException.
     */
    public String getCurrentResourceGroupId() {
        return resourceGroupList.get(currentResourceGroup).getValue();
    }

    public String getCurrentUserGroupId() {
        return userGroupList.get(currentUserGroup).getValue();
    }

    public ArrayList<NameValueEntry> getRegisterTypeModalList() {
        return registerTypeModalList;
    }

    public ArrayList<NameValueEntry> getResourceGroupList() {
        return resourceGroupList;
    }

    public ArrayList<NameValueEntry> getUserGroupList() {
        return userGroupList;
    }

    /**
     * Null switches to add mode; the same value, null included, goes to the view's fillData.
     */
    @Override
    public void initData(ScheduleItem data) {
        schedulesData = data;
        isAddNew = (data == null);
        if (isViewAttached()) {
            getView().fillData(data);
        }
    }

    public boolean isAddNew() {
        return isAddNew;
    }

    /**
     * groupId goes to both use cases; userId is used only for an update, where it becomes the
     * item's user ID.
     */
    @Override
    public void modifyEvent(String groupId, String userId) {
        // Runs first so schedulesData holds the latest fields for both the checks and the request.
        prepareToUpdateEvent();
        if (currentStartTime == null || currentEndTime == null) {
            if (isViewAttached()) {
                getView().showValidateError(ResourceHelper.getString(StringRes.Alert_InputErrorTitle),
                        ResourceHelper.getString(StringRes.Alert_InvalidDateFormat));
            }
            return;
        }
        if (ScheduleDataHolder.checkScheduleTimeZone(providerNo)) {
            // Compare begin and end in their selected time zones
            Calendar startTime = schedulesData.getBegin();
            // Without a chosen zone, the Calendar from the setter is compared as it is.
            Calendar endTime = schedulesData.getEnd();

            // Each time is rebuilt as the same wall-clock fields in its chosen zone, so actual
            // instants are compared. For example, start 10:00 in a UTC+9 zone is 01:00 UTC, and
            // end 09:00 in UTC is 09:00 UTC, so the end counts as later even though its hour is
            // smaller.
            if (currentStartTimezone >= 0) {
                TimeZone timeZone = TimeZoneHelper.getTimeZone(timezoneList.get(currentStartTimezone).getValue());
                startTime = Calendar.getInstance(timeZone);
                // clear() zeroes milliseconds and other fields so only the copied date and time
                // count.
                startTime.clear();
                startTime.set(currentStartTime.get(Calendar.YEAR), currentStartTime.get(Calendar.MONTH), currentStartTime.get(Calendar.DATE),
                        currentStartTime.get(Calendar.HOUR_OF_DAY), currentStartTime.get(Calendar.MINUTE), currentStartTime.get(Calendar.SECOND));
            }

            if (currentEndTimezone >= 0) {
                TimeZone timeZone = TimeZoneHelper.getTimeZone(timezoneList.get(currentEndTimezone).getValue());
                endTime = Calendar.getInstance(timeZone);
                endTime.clear();
                endTime.set(currentEndTime.get(Calendar.YEAR), currentEndTime.get(Calendar.MONTH), currentEndTime.get(Calendar.DATE),
                        currentEndTime.get(Calendar.HOUR_OF_DAY), currentEndTime.get(Calendar.MINUTE), currentEndTime.get(Calendar.SECOND));
            }

            // All-day items skip this check and are checked after normalising below.
            if (!isAllDay && !endTime.after(startTime)) {
                checkInvalidateDateTime();
                return;
            }
        } else {
            if (!isAllDay && !currentEndTime.after(currentStartTime)) {
                checkInvalidateDateTime();
                return;
            }
        }

        // Normalises the Calendars the setters received, in place: start to hour and minute 0
        // (seconds left as they were), end to 23:59:59. A same-day item then passes, but an end
        // date before the start date still fails: start on the 5th and end on the 4th gives 4th
        // 23:59:59, which is not after 5th 00:00.
        if (isAllDay) {
            currentStartTime.set(Calendar.HOUR_OF_DAY, 0);
            currentStartTime.set(Calendar.MINUTE, 0);

            currentEndTime.set(Calendar.HOUR_OF_DAY, 23);
            currentEndTime.set(Calendar.MINUTE, 59);
            currentEndTime.set(Calendar.SECOND, 59);

            schedulesData.setBegin(currentStartTime);
            schedulesData.setEnd(currentEndTime);

            if (!currentEndTime.after(currentStartTime)) {
                checkInvalidateDateTime();
                return;
            }
        }
        Observable observable;
        if (isAddNew) {
            observable =
                    addScheduleUseCase.addEvent(groupId, providerNo, folderId, currentRegisterType, schedulesData);
            // Loading is shown on start and hidden only on a successful response; a failed
            // response or an error goes to handleError.
            fetch(observable, new RequestResultListener<RegisterScheduleResponse>() {
                @Override
                public void onRequestError(Throwable th) {
                    handleError(th);
                }

                @Override
                public void onRequestStart() {
                    if (isViewAttached()) {
                        getView().showLoading();
                    }
                }

                @Override
                public void onRequestSuccess(RegisterScheduleResponse response) {
                    // A response rejected by isSuccess is treated as an error.
                    if (!isSuccess(response)) {
                        handleError(response);
                        return;
                    }

                    if (isViewAttached()) {
                        getView().hideLoading();
                    }
                    if (isViewAttached()) {
                        getView().onAddEventSuccess(response);
                    }
                }
            });
        } else {
            // Updates carry the caller's userId rather than the owner ID used for new items.
            schedulesData.setUserID(userId);
            observable = updateScheduleUseCase.updateEvent(groupId, providerNo, schedulesData);
            fetch(observable, new RequestResultListener<ScheduleUpdateResult>() {
                @Override
                public void onRequestError(Throwable th) {
                    handleError(th);
                }

                @Override
                public void onRequestStart() {
                    if (isViewAttached()) {
                        getView().showLoading();
                    }
                }

                @Override
                public void onRequestSuccess(ScheduleUpdateResult response) {
                    if (!isSuccess(response)) {
                        handleError(response);
                        return;
                    }
                    if (isViewAttached()) {
                        getView().hideLoading();
                    }
                    if (isViewAttached()) {
                        getView().onUpdateEventSuccess(response);
                    }
                }
            });
        }
    }

    /**
     * Each pick method opens a view selector with its list and current index as the default;
     * nothing happens without an attached view.
     */
    @Override
    public void pickClassifyOption() {
        if (isViewAttached()) {
            getView().showPickClassifyOption(classifyOptionList, currentClassifyOptionPosition);
        }
    }

    @Override
    public void pickDateTime(int year, boolean isAllDayMode) {
        if (isViewAttached()) {
            getView().showPickDateTime(year, isAllDayMode);
        }
    }

    /**
     * Passes -1 as the default when no end zone has been chosen.
     */
    @Override
    public void pickEndTimezone() {
        if (isViewAttached()) {
            getView().showPickEndTimezone(timezoneList, currentEndTimezone);
        }
    }

    @Override
    public void pickRegisterType() {
        if (isViewAttached()) {
            getView().showPickRegisterType(registerTypeModalList, currentRegisterTypeIndex);
        }
    }

    @Override
    public void pickResourceGroup() {
        if (isViewAttached()) {
            getView().showPickResourceGroup(resourceGroupList, currentResourceGroup,
                    currentRegisterType);
        }
    }

    @Override
    public void pickStartTimezone() {
        if (isViewAttached()) {
            getView().showPickStartTimezone(timezoneList, currentStartTimezone);
        }
    }

    @Override
    public void pickUserGroup() {
        if (isViewAttached()) {
            getView().showPickUserGroup(userGroupList, currentUserGroup, currentRegisterType);
        }
    }

    public void setAllDay(boolean allDay) {
        isAllDay = allDay;
    }

    public void setCurrentClassify(String currentClassify) {
        this.currentClassify = currentClassify;
    }

    public void setCurrentClassifyOptionPosition(int currentClassifyOptionPosition) {
        this.currentClassifyOptionPosition = currentClassifyOptionPosition;
    }

    public void setCurrentEditItemName(String currentEditItemName) {
        this.currentEditItemName = currentEditItemName;
    }

    /**
     * The Calendar is stored by reference, so an all-day submit changes its time fields.
     */
    public void setCurrentEndTime(Calendar currentEndTime) {
        this.currentEndTime = currentEndTime;
    }

    public void setCurrentEndTimezone(int currentEndTimezone) {
        this.currentEndTimezone = currentEndTimezone;
    }

    public void setCurrentMemo(String currentMemo) {
        this.currentMemo = currentMemo;
    }

    public void setCurrentPlace(String currentPlace) {
        this.currentPlace = currentPlace;
    }

    public void setCurrentRegisterType(CalendarRegistrationType registerType) {
        this.currentRegisterType = registerType;
    }

    /**
     * Maps the index to a registration type through the entry's value. When the index differs from
     * the previous one, the view resets group and user tags. getView() is called here without the
     * attach check, so a view must be attached.
     */
    public void setCurrentRegisterTypeIndex(int currentRegisterTypeIndex) {
        this.currentRegisterType = CalendarRegistrationType.getRegistrationType(registerTypeModalList.get(currentRegisterTypeIndex).getValue());
        if (this.currentRegisterTypeIndex != currentRegisterTypeIndex) {
            getView().resetGroupAndUserTags(currentRegisterType);
        }
        this.currentRegisterTypeIndex = currentRegisterTypeIndex;
    }

    public void setCurrentResourceGroup(int currentResourceGroup) {
        this.currentResourceGroup = currentResourceGroup;
    }

    /**
     * Stores the caller's list of resource-group indexes, used when classifying resource IDs.
     */
    public void setCurrentResourceGroupList(List<Integer> currentResourceGroup) {
        this.currentResourceGroupList = currentResourceGroup;
    }

    public void setCurrentStartTime(Calendar currentStartTime) {
        this.currentStartTime = currentStartTime;
    }

    public void setCurrentStartTimezone(int currentStartTimezone) {
        this.currentStartTimezone = currentStartTimezone;
    }

    public void setCurrentTitle(String currentTitle) {
        this.currentTitle = currentTitle;
    }

    public void setCurrentUserGroup(int currentUserGroup) {
        this.currentUserGroup = currentUserGroup;
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    /**
     * Decides through checkScheduleTimeZone whether time zones apply, and is passed to both use
     * cases.
     */
    public void setProviderNo(int providerNo) {
        this.providerNo = providerNo;
    }
}
