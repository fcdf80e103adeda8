/*
 * Loads a week of schedule outlines for every member of a group, one member at a time.
 * getDataAllUserOfGroup resets the member index and starts the chain, and each member is fetched
 * page by page, with each page resuming the day after the last returned day, until a response
 * reports that the maximum was reached. The index then advances and the next member's load starts,
 * while the finished member's days are cloned, merged and sent to the view. The group, week
 * bounds, folder id and provider number come from the setters and must be set before the chain
 * starts.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_day.di;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter;
import jp.selrerex.android.renew.core.data.RequestResultListener;
import jp.selrerex.android.renew.core.preferences.AppSettings;
import jp.selrerex.android.renew.domain.usecase.GetSchedulesOutlineUseCase;
import jp.selrerex.android.renew.presentation.utils.CalendarDataCache;
import jp.selrerex.common.data.calendar.CalendarDay;
import jp.selrerex.common.data.calendar.CalendarType;
import jp.selrerex.common.data.calendar.GroupMember;
import jp.selrerex.common.data.calendar.ScheduleGroup;
import jp.selrerex.common.data.schedule.SchedulesOutlineResponse;

public class CalendarByWeekGroupItemPresenter extends BaseApiPresenter<CalendarByWeekGroupView> implements CalendarByWeekGroupPresenter {
    ScheduleGroup scheduleGroup;
    List<CalendarDay> schedulesDayDataList;
    /**
     * Per-member result lists; a member's entry is replaced with an empty list whenever its load
     * begins, and with a merged copy once that load is complete.
     */
    HashMap<GroupMember, List<CalendarDay>> memberListHashMap;
    int currentMemberIndex;
    private GetSchedulesOutlineUseCase schedulesOutlineUseCase;
    private AppSettings preferences;
    Calendar weekStartTime;
    Calendar weekEndTime;
    /**
     * Start date of the next page for the member being loaded; it moves forward after each partial
     * response.
     */
    Calendar currentLoadTime;
    private String folderId;
    private int providerNo;

    @Inject
    public CalendarByWeekGroupItemPresenter(GetSchedulesOutlineUseCase schedulesOutlineUseCase, AppSettings preferences) {
        this.schedulesOutlineUseCase = schedulesOutlineUseCase;
        this.preferences = preferences;
        memberListHashMap = new HashMap<>();
    }

    final void getListScheduleByUserGroup(String sessionId, Calendar beginDate, Calendar endDate) {
        // The group must have a member at currentMemberIndex, at least one for index 0, or get
        // throws.
        final GroupMember groupMember = scheduleGroup.getGroupMember().get(currentMemberIndex);
        memberListHashMap.put(groupMember, new ArrayList<CalendarDay>());
        currentLoadTime = (Calendar) beginDate.clone();
        // The aggregate list is reset only when the first member starts, so it collects days
        // across the whole pass over the group.
        if (currentMemberIndex == 0)
            schedulesDayDataList = new ArrayList<>();
        if (isViewAttached())
            getView().showLoading();
        getListScheduleByWeekForUser(sessionId, beginDate, endDate, groupMember);
    }

    final void getListScheduleByWeekForUser(final String sessionId, final Calendar beginDate, final Calendar endDate, final GroupMember groupMember) {
        fetch(schedulesOutlineUseCase.getSchedulesOutlineResponse(providerNo, folderId, groupMember, beginDate, currentLoadTime, endDate, false, 0, 0, CalendarType.WEEKLY, sessionId), new RequestResultListener<SchedulesOutlineResponse>() {
            @Override
            public void onRequestError(Throwable error) {
                handleError(error);
                if (isViewAttached())
                    getView().hideLoading();
            }

            @Override
            public void onRequestStart() {
                if (isViewAttached())
                    getView().showLoading();
            }

            @Override
            public void onRequestSuccess(SchedulesOutlineResponse response) {
                if (!isSuccess(response)) {
                    handleError(response);
                    if (isViewAttached())
                        getView().hideLoading();
                    return;
                }
                memberListHashMap.get(groupMember).addAll(response.getCalendars());
                // Only the owner member's days also go into the aggregate list returned by
                // getSchedulesDayDataList.
                if (groupMember.ismOwner())
                    schedulesDayDataList.addAll(response.getCalendars());

                if (response.isReachedMax()) {
                    currentMemberIndex++;
                    // For a group of three members, indexes 0, 1 and 2 each start a load; at 3 the
                    // chain stops and loading is hidden.
                    if (currentMemberIndex < scheduleGroup.getGroupMember().size())
                        getListScheduleByUserGroup(sessionId, weekStartTime, weekEndTime);
                    else if (isViewAttached())
                        getView().hideLoading();
                    // By this point the next member's request has already started; groupMember is
                    // captured by this listener, so the merge still applies to the finished
                    // member.
                    List<CalendarDay> listResult = CalendarDataCache.cloneData(memberListHashMap.get(groupMember));
                    CalendarDataCache.mergeDataSchedule(listResult);
                    memberListHashMap.put(groupMember, listResult);
                    if (isViewAttached()) {
                        getView().onGetAllSchedule(groupMember, memberListHashMap.get(groupMember));
                    }
                } else {
                    // Continue loading from the day after the last returned day
                    currentLoadTime = (Calendar) response.getCalendars().get(response.getCalendars().size() - 1).getDate().clone();
                    currentLoadTime.add(Calendar.DATE, 1);
                    // The same begin and end dates are passed on and only currentLoadTime moves,
                    // while the view receives each partial list as it grows.
                    getListScheduleByWeekForUser(sessionId, beginDate, endDate, groupMember);
                    if (isViewAttached())
                        getView().onGetListScheduleSuccess(groupMember, memberListHashMap.get(groupMember));
                }

            }
        });
    }

    @Override
    public void getDataAllUserOfGroup(String sessionId) {
        // Starting again at index 0 also clears the aggregate list when the first member's load
        // begins.
        currentMemberIndex = 0;
        getListScheduleByUserGroup(sessionId, weekStartTime, weekEndTime);
    }

    public int getFirstDayOfWeek() {
        return preferences.getStartDay();
    }

    public List<CalendarDay> getSchedulesDayDataList() {
        return schedulesDayDataList;
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    public void setProviderNo(int providerNo) {
        this.providerNo = providerNo;
    }

    public void setScheduleGroup(ScheduleGroup scheduleGroup) {
        this.scheduleGroup = scheduleGroup;
    }

    public void setWeekEndTime(Calendar weekEndTime) {
        this.weekEndTime = weekEndTime;
    }

    public void setWeekStartTime(Calendar weekStartTime) {
        this.weekStartTime = weekStartTime;
    }
}
