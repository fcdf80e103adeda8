/*
 * Loads schedule outlines for one month-grid cell in pages and in several phases. Each page goes
 * to the attached CalendarMonthView, and the merged day list is sent once at the end.
 * getListSchedule starts the main range, and getListScheduleByWeek fetches one page. Until the
 * response reports it has reached its maximum, it requests again from the day after the last
 * returned day. When a phase ends, handleLoadData advances loadingState and starts the next range:
 * earlier days of the current month, then leading and trailing cells from adjacent months.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_month_grid.calendar_grid_item.di;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import jp.selrerex.android.data.calendar.model.CalendarUtil;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter;
import jp.selrerex.android.renew.core.data.RequestResultListener;
import jp.selrerex.android.renew.core.preferences.AppSettings;
import jp.selrerex.android.renew.domain.usecase.GetSchedulesOutlineUseCase;
import jp.selrerex.android.renew.presentation.utils.CalendarDataCache;
import jp.selrerex.android.renew.presentation.utils.ScheduleDataHolder;
import jp.selrerex.android.ui.util.PeriodStart;
import jp.selrerex.common.data.calendar.CalendarDay;
import jp.selrerex.common.data.calendar.CalendarType;
import jp.selrerex.common.data.schedule.SchedulesOutlineResponse;

import org.joda.time.DateTime;

public class CalendarByMonthItemPresenter extends BaseApiPresenter<CalendarMonthView> implements
        CalendarMonthPresenter {
    @Inject
    public CalendarByMonthItemPresenter(GetSchedulesOutlineUseCase schedulesOutlineUseCase, AppSettings preferences) {
        this.schedulesOutlineUseCase = schedulesOutlineUseCase;
        this.preferences = preferences;
    }

    /**
     * Begin date of the next request; moved forward after each page and reset at the start of
     * every phase.
     */
    Calendar currentLoadTime;
    /**
     * Load phase: -1 main range, 1 earlier current-month days, 0 leading cells, 2 trailing cells,
     * 3 done; phases run in that order, not in numeric order.
     */
    int loadingState = -1;
    int providerNo;
    private String folderId;
    /**
     * Every day received since getListSchedule cleared it, across all phases; sorted and sent
     * whole only once loadingState reaches 3.
     */
    List<CalendarDay> calendarsData = new ArrayList<>();
    /**
     * Begin date of the main range, kept so phase 1 can load the days before it.
     */
    private Calendar defaultLoadTime;
    /**
     * Must be set before handleLoadData reaches phases 1 and 0, which read it.
     */
    private Calendar firstCellDate;
    private Calendar lastCellDate;
    private PeriodStart calendarBeginDateType;
    private GetSchedulesOutlineUseCase schedulesOutlineUseCase;
    private AppSettings preferences;

    public void setProviderNo(int providerNo) {
        this.providerNo = providerNo;
    }

    public void setLastCellDate(Calendar lastCellDate) {
        this.lastCellDate = lastCellDate;
    }

    public void setFirstCellDate(Calendar firstCellDate) {
        this.firstCellDate = firstCellDate;
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    final void getListScheduleByWeek(final String sessionId, final Calendar baseBeginDate, final Calendar baseEndDate, final boolean isCurrentMonth, final boolean isHandleNext) {
        final GetSchedulesOutlineUseCase getSchedulesOutlineUseCase = schedulesOutlineUseCase;
        // isHandleNext is false only for the first page of the main range; every continuation and
        // later phase passes true.
        fetch(getSchedulesOutlineUseCase.getSchedulesOutlineResponse(providerNo, folderId, null, baseBeginDate, currentLoadTime, baseEndDate, isHandleNext, 0, 0, CalendarType.MONTHLY, sessionId), new RequestResultListener<SchedulesOutlineResponse>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestError(Throwable t) {
                handleError(t);
                // While the failed page still starts before the range end, skip ahead by the day
                // count stored under the monthlyScheduleContinuedNumberOfDays key and keep
                // loading; otherwise report failure, and no later phase starts.
                if (currentLoadTime.before(baseEndDate)) {
                    currentLoadTime.add(Calendar.DAY_OF_MONTH, ScheduleDataHolder.getLoadCountByKey(providerNo, "monthlyScheduleContinuedNumberOfDays"));
                    getListScheduleByWeek(sessionId, baseBeginDate, baseEndDate, isCurrentMonth, true);
                } else {
                        if (isViewAttached()) {
                            getView().loadDataFail();
                        }
                }
            }

            @Override
            public void onRequestSuccess(SchedulesOutlineResponse response) {
                if (isSuccess(response)) {
                    // handleLoadData runs before this page is added below, so if it reaches state
                    // 3 this page still joins the final sort.
                    if (response.isReachedMax()) {
                            if (isViewAttached()) {
                                handleLoadData(sessionId, isCurrentMonth);
                            }
                    } else {
                        // Cloned so that advancing the cursor leaves the returned day unchanged; a
                        // last day of the 14th gives a next request starting on the 15th.
                        currentLoadTime = (Calendar) response.getCalendars().get(response.getCalendars().size() - 1).getDate().clone();
                        currentLoadTime.add(Calendar.DAY_OF_MONTH, 1);
                        getListScheduleByWeek(sessionId, baseBeginDate, baseEndDate, isCurrentMonth, true);
                    }
                    if (isViewAttached()) {
                        getView().onGetListScheduleSuccess(response.getCalendars());
                        calendarsData.addAll(response.getCalendars());
                        if (loadingState == 3) {
                            // Ascending by timestamp, so days from the leading-cell phase, though
                            // fetched later, end up first.
                            Collections.sort(calendarsData, new Comparator<CalendarDay>() {
                                @Override
                                public int compare(CalendarDay y1, CalendarDay y2) {
                                    return Long.valueOf(y1.getDate().getTimeInMillis()).compareTo(y2.getDate().getTimeInMillis());
                                }
                            });
                            calendarsData = CalendarDataCache.cloneData(calendarsData);
                            CalendarDataCache.mergeDataSchedule(calendarsData);
                            getView().onGetAllSchedule(calendarsData);
                        }
                    }
                } else {
                    if (isViewAttached()) {
                        getView().loadDataFail();
                    }
                    handleError(response);
                }
            }
        });
    }

    /**
     * Phase 1 spans the start of the month holding currentLoadTime up to the day before
     * defaultLoadTime; a main range that began on the 10th gives the 1st to the 9th.
     */
    private void loadDataForCurrentMonth(String sessionId, boolean isCurrentMonth) {
        loadingState = 1;
        if (isViewAttached()) {
            getView().showLoading();
        }
        Calendar dateCompare = CalendarUtil.getBeginDate(PeriodStart.beginningOfMonth, currentLoadTime);
        Calendar endCompare = (Calendar) defaultLoadTime.clone();
        endCompare.add(Calendar.DAY_OF_MONTH, -1);
        currentLoadTime = (Calendar) dateCompare.clone();
        getListScheduleByWeek(sessionId, dateCompare, endCompare, isCurrentMonth, true);
    }

    /**
     * Phase 0 spans firstCellDate to the end of its month, the leading cells, for example the 28th
     * to the 31st.
     */
    private void loadDataForLastMonth(String sessionId, boolean isCurrentMonth) {
        loadingState = 0;
        if (isViewAttached()) {
            getView().showLoading();
        }
        Calendar dateCompare = (Calendar) firstCellDate.clone();
        Calendar endCompare = CalendarUtil.createEndOfMonth(firstCellDate);
        currentLoadTime = (Calendar) dateCompare.clone();
        getListScheduleByWeek(sessionId, dateCompare, endCompare, isCurrentMonth, true);
    }

    /**
     * Phase 2 spans the 1st of lastCellDate's month up to lastCellDate, the trailing cells, for
     * example the 1st to the 8th.
     */
    private void loadDataForNextMonth(String sessionId, boolean isCurrentMonth) {
        loadingState = 2;
        if (isViewAttached()) {
            getView().showLoading();
        }
        Calendar dateCompare = CalendarUtil.getBeginDate(PeriodStart.beginningOfMonth, lastCellDate);
        Calendar endCompare = (Calendar) lastCellDate.clone();
        currentLoadTime = (Calendar) dateCompare.clone();
        getListScheduleByWeek(sessionId, dateCompare, endCompare, isCurrentMonth, true);
    }

    public boolean dayIsEndOfMonth(Calendar indexDay) {
        int currentDay = indexDay.get(Calendar.DAY_OF_MONTH);
        // Uses the month's actual length, so 29 February counts as the end in a leap year.
        int lastDayOfMonth = indexDay.getActualMaximum(Calendar.DAY_OF_MONTH);
        return currentDay == lastDayOfMonth;
    }

    public boolean dayIsStartOfMonth(Calendar indexDay) {
        int currentDay = indexDay.get(Calendar.DAY_OF_MONTH);
        return currentDay == 1;
    }

    public int getFirstDayOfWeek() {
        return preferences.getStartDay();
    }

    @Override
    public void getListSchedule(String sessionId, DateTime date, boolean isCurrentMonth) {
        // Only the current month uses the provider's default begin type; other months start at day
        // 1 and skip phase 1.
        calendarBeginDateType = ScheduleDataHolder.getDefaultBeginType(providerNo);
        if (!isCurrentMonth) {
            calendarBeginDateType = PeriodStart.beginningOfMonth;
        }
        // Resetting the phase and clearing the collected days starts a fresh sequence.
        loadingState = -1;
        calendarsData.clear();
        Calendar beginDate = CalendarUtil.getBeginDate(calendarBeginDateType, date.toCalendar(Locale.getDefault()));
        Calendar endDate = CalendarUtil.createEndOfMonth(date.getYear(), date.getMonthOfYear());
        currentLoadTime = (Calendar) beginDate.clone();
        defaultLoadTime = (Calendar) beginDate.clone();
        if (isViewAttached()) {
            getView().showLoading();
        }
        getListScheduleByWeek(sessionId, beginDate, endDate, isCurrentMonth, false);
    }

    // Each step falls through to the next one when it has nothing left to load; state 3 means all cells are loaded.
    public void handleLoadData(
            String sessionId,
            boolean isCurrentMonth
    ) {
        // A non-current month whose grid starts on day 1 and ends mid-month goes from -1 to 1 and
        // then to 0 in one call; case 0 starts phase 2 and breaks, and when that phase completes,
        // case 2 finishes the sequence.
        switch (loadingState) {
            case -1:
                if (isCurrentMonth) {
                    loadDataForCurrentMonth(sessionId, isCurrentMonth);
                    break;
                } else {
                    loadingState = 1;
                }
            case 1:
                if (!dayIsStartOfMonth(firstCellDate)) {
                    loadDataForLastMonth(sessionId, isCurrentMonth);
                    break;
                } else {
                    loadingState = 0;
                }
            case 0:
                if (!dayIsEndOfMonth(lastCellDate)) {
                    loadDataForNextMonth(sessionId, isCurrentMonth);
                    break;
                } else {
                    loadingState = 2;
                }
            case 2:
                loadingState = 3;
                getView().hideLoading();
                break;
            case 3:
                break;
        }
    }
}
