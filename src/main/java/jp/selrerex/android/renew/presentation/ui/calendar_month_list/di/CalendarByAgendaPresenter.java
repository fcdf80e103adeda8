/*
 * Loads one month of schedules for an agenda list page by page, deletes single events, and reports
 * both to a CalendarListView. getListSchedule resets the shared day and event lists and starts a
 * chain in getListScheduleByWeek. Each successful page appends to both lists and, unless the
 * response says the last page was reached, requests the next page starting the day after the last
 * day received. removeEvent deletes on the server first and only then strips the schedule from the
 * cached days. providerNo and folderId are read by every page request, so values set mid-load only
 * affect later pages.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_month_list.di;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import jp.selrerex.android.data.calendar.model.CalendarUtil;
import jp.selrerex.android.renew.domain.usecase.GetSchedulesOutlineUseCase;
import jp.selrerex.android.renew.domain.usecase.RemoveScheduleUseCase;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter;
import jp.selrerex.android.renew.core.data.RequestResultListener;
import jp.selrerex.android.renew.presentation.utils.CalendarDataCache;
import jp.selrerex.android.renew.presentation.utils.ScheduleDataHolder;
import jp.selrerex.android.renew.presentation.widget.agendaview.model.AgendaItemEvent;
import jp.selrerex.android.ui.util.PeriodStart;
import jp.selrerex.common.data.calendar.CalendarDay;
import jp.selrerex.common.data.calendar.CalendarType;
import jp.selrerex.common.data.calendar.ScheduleItem;
import jp.selrerex.common.data.schedule.RemoveScheduleResponse;
import jp.selrerex.common.data.schedule.SchedulesOutlineResponse;

import org.joda.time.DateTime;

public class CalendarByAgendaPresenter extends BaseApiPresenter<CalendarListView> implements CalendarListPresenter {
    GetSchedulesOutlineUseCase schedulesOutlineUseCase;
    private RemoveScheduleUseCase removeScheduleUseCase;

    private int providerNo;
    private String folderId;
    /**
     * Flat list of events built from every received day; the view is handed this same list object,
     * which keeps growing as pages arrive.
     */
    List<ScheduleItem> calendarsData;
    /**
     * Days received so far for the current load; replaced by a new list on each getListSchedule,
     * and that identity is what page callbacks compare to drop stale loads.
     */
    List<CalendarDay> schedulesDaysData;
    /**
     * Stored with deletedDate by setNeedReload only for callers to read back; nothing in this
     * class acts on either value.
     */
    private boolean needReload;

    private DateTime deletedDate;
    /**
     * Paging cursor: the first day the next page request starts from.
     */
    Calendar currentLoadTime;

    @Inject
    public CalendarByAgendaPresenter(GetSchedulesOutlineUseCase schedulesOutlineUseCase, RemoveScheduleUseCase removeScheduleUseCase) {
        this.schedulesOutlineUseCase = schedulesOutlineUseCase;
        this.removeScheduleUseCase = removeScheduleUseCase;
    }

    private String buildKeyForCache(int providerNo) {
        return ScheduleDataHolder.getScheduleGroupList().get(0).getGroupMember().get(0).toString() + providerNo;
    }

    @Override
    public void getListSchedule(String sessionID, DateTime mCurrentTime) {
        // Whatever day mCurrentTime falls on, beginCal is CalendarUtil's start of that month and
        // endCal its end, so a load always covers the whole month.
        Calendar beginCal = CalendarUtil.getBeginDate(PeriodStart.beginningOfMonth,
                mCurrentTime.toCalendar(Locale.JAPAN));
        Calendar endCal = CalendarUtil.createEndOfMonth(mCurrentTime.getYear(), mCurrentTime.getMonthOfYear());

        // New lists rather than clear(): callbacks from an older chain still hold the old days
        // list and are discarded by the identity check instead of adding into these.
        calendarsData = new ArrayList<>();
        schedulesDaysData = new ArrayList<>();
        // The cursor starts at the month's first day as its own copy, kept separate from beginCal,
        // which every page request in the chain passes again.
        currentLoadTime = (Calendar) beginCal.clone();
        if (isViewAttached()) {
            getView().showLoading();
        }
        // The first page is requested with isGetCache false; follow-up pages pass true.
        getListScheduleByWeek(sessionID, beginCal, endCal,false);
    }

    final void getListScheduleByWeek(String sessionID, Calendar beginCal, Calendar endCal,boolean isGetCache) {
        // Identity of the list this chain fills, checked in onRequestSuccess.
        final List<CalendarDay> requestDaysData = schedulesDaysData;
        // currentLoadTime is read at call time, so each page starts where the previous one
        // stopped, while beginCal and endCal stay fixed for the month.
        fetch(schedulesOutlineUseCase.getSchedulesOutlineResponse(providerNo, folderId, null, beginCal, currentLoadTime, endCal, isGetCache, 0, 0, CalendarType.MONTHLY, sessionID),
                new RequestResultListener<SchedulesOutlineResponse>() {

                    @Override
                    public void onRequestStart() {
                    }

                    @Override
                    public void onRequestError(Throwable e) {
                        handleError(e);
                    }

                    @Override
                    public void onRequestSuccess(SchedulesOutlineResponse data) {
                        // A newer getListSchedule replaced the lists; this page belongs to an older load.
                        if (requestDaysData != schedulesDaysData) {
                            return;
                        }
                        if (!isSuccess(data)) {
                            handleError(data);
                            return;
                        }

                        // Both lists grow in step: days keep the per-day structure that
                        // removeScheduleData edits, events are the flattened form sent to the
                        // view.
                        schedulesDaysData.addAll(data.getCalendars());
                        calendarsData.addAll(CalendarDataCache
                                .getInstance().getListEventFromDayData(data.getCalendars()));

                        if (data.isReachedMax()) {
                            if (!isViewAttached()) {
                                return;
                            }
                            getView().hideLoading();
                        } else {
                            // Continue loading from the day after the last received day
                            int size = data.getCalendars().size();
                            // Cloned so advancing the cursor never shifts the received day's own
                            // date. Example: if the last day received is 31 January, the cursor
                            // becomes 1 February, since Calendar.add rolls the month. A non-final
                            // page must hold at least one day for this index to be valid.
                            currentLoadTime = (Calendar) data.getCalendars().get(size - 1).getDate().clone();
                            currentLoadTime.add(Calendar.DATE, 1);
                            // The next page is requested before this one is shown, so pages load
                            // back to back.
                            getListScheduleByWeek(sessionID, beginCal, endCal, true);
                            // When the use case already holds cached data for the rest of the
                            // month, the partial list is not shown now; a later page's callback
                            // delivers it.
                            if (schedulesOutlineUseCase.hasCacheData(currentLoadTime, endCal)) {
                                return;
                            }
                            if (!isViewAttached()) {
                                return;
                            }
                        }
                        // Reached on the last page and also for partial pages with no cached
                        // remainder, so the view may receive the same growing list several times.
                        getView().onGetListScheduleSuccess(calendarsData);
                    }
                });
    }

    /**
     * Shows a delete spinner from request start until success or error, then drops the schedule
     * from the cached days before telling the view.
     */
    @Override
    public void removeEvent(final String sessionID, final AgendaItemEvent eventDetail,
                            Calendar calendar, String repeatFlag) {
        fetch(removeScheduleUseCase.removeEvent(
                sessionID,
                providerNo,
                eventDetail.schedulesData.getScheduleID(),
                repeatFlag,
                calendar
        ), new RequestResultListener<RemoveScheduleResponse>() {
            @Override
            public void onRequestStart() {
                if (isViewAttached()) {
                    getView().showLoadingForDelete();
                }
            }

            @Override
            public void onRequestSuccess(RemoveScheduleResponse data) {
                // The spinner is hidden before the result check so it also goes away when the
                // server reports failure.
                if (isViewAttached()) {
                    getView().hideLoadingForDelete();
                }

                if (!isSuccess(data)) {
                    handleError(data);
                    return;
                }

                // Local data is edited only after the server confirms the delete.
                removeScheduleData(eventDetail.schedulesData);

                if (isViewAttached()) {
                    getView().onRemoveEventSuccess(eventDetail);
                }
            }

            @Override
            public void onRequestError(Throwable e) {
                handleError(e);

                if (isViewAttached()) {
                    getView().hideLoadingForDelete();
                }
            }
        });
    }

    /**
     * Removes every item whose schedule ID equals the given one, across all days, so a schedule
     * listed on several days disappears from each; IDs are compared with equals, not by reference.
     */
    final void removeScheduleData(ScheduleItem scheduleItem) {
        for (CalendarDay itemDay : schedulesDaysData) {
            Iterator<ScheduleItem> scheduleItemIterator = itemDay.getSchedulesData().iterator();
            while (scheduleItemIterator.hasNext()) {
                ScheduleItem scheduleItemTemp = scheduleItemIterator.next();
                if (scheduleItem.getScheduleID().equals(scheduleItemTemp.getScheduleID())) {
                    // Iterator.remove avoids the ConcurrentModificationException that removing
                    // from the list inside this loop would throw.
                    scheduleItemIterator.remove();
                }
            }
        }

    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    public void setProviderNo(int providerNo) {
        this.providerNo = providerNo;
    }

    public void setNeedReload(boolean needReload, DateTime deletedDate) {
        this.needReload = needReload;
        this.deletedDate = deletedDate;
    }

    public boolean isNeedReload() {
        return needReload;
    }

    public DateTime getDeletedDate() {
        return deletedDate;
    }

    /**
     * Both getters return the live lists, not copies, so callers see later pages and deletions.
     */
    public List<ScheduleItem> getCalendarsData() {
        return calendarsData;
    }

    public List<CalendarDay> getSchedulesDaysData() {
        return schedulesDaysData;
    }
}
